package com.norvonex.android.shogun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helper: starts games as the menu does, with the settings that PrefActivity writes,
 * sets up exact positions and plays by touch on the board.
 */
final class PlayHelper
{
	private PlayHelper()
	{
	}

	/**
	 * Takes only Boolean and String values. Anything else fails at the String cast.
	 */
	static void Setting(String key, Object value)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		if (value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
		}
		else
		{
			editor.putString(key, (String) value);
		}
		// commit writes at once, so the activity built next reads the new value.
		editor.commit();
	}

	static ActivityController<GameActivity> StartGame(String opponent, String difficulty, int startPlayer)
	{
		// The key spelling must match the one PrefActivity and GameActivity use.
		Setting("pref_oppenent_type", opponent);
		Setting("pref_difficulty_type", difficulty);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra(GameActivity.EXTRA_START_PLAYER, startPlayer);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		// Runs queued main-looper work, such as the computer's opening move, before the test looks
		// at the game.
		Idle();
		return controller;
	}

	/** A tile with a fixed number, as InitGameTest1_Shogun makes them. */
	static ITile FixedTile(int x, int y, int value, boolean isKing)
	{
		ITile tile = new Tile(new InitTileTest1_Shogun(new Point2D(x, y), value));
		tile.SetKing(isKing);
		return tile;
	}

	static void Place(IGame game, int player, ITile... tiles)
	{
		// Copies into an ArrayList because Arrays.asList is fixed size and captures remove tiles.
		game.SetTiles(player, new ArrayList<ITile>(Arrays.asList(tiles)));
	}

	/**
	 * Player 2 (moving first) can put player 1 in Shogun by moving (5,4) to (5,6);
	 * player 1 then captures that tile from (3,6), which leaves player 2 two tiles.
	 */
	static void PlaceShogunThenWin(IGame game)
	{
		Place(game, IGame.PLAYER_1, FixedTile(5, 8, 1, true), FixedTile(1, 8, 1, false), FixedTile(3, 6, 2, false));
		Place(game, IGame.PLAYER_2, FixedTile(4, 1, 1, true), FixedTile(8, 1, 1, false), FixedTile(5, 4, 2, false));
	}

	/** Plays PlaceShogunThenWin's two moves by touch: player 1 wins. */
	static void PlayShogunThenWin(GameActivity activity)
	{
		PlaceShogunThenWin(activity.GetGame());
		Drag(activity, 5, 4, 5, 6);
		Drag(activity, 3, 6, 5, 6);
	}

	/** Down on one square of the board, up on another, then lets the game's handler run. */
	static void Drag(GameActivity activity, int fromX, int fromY, int toX, int toY)
	{
		GameView view = activity.findViewById(R.id.game_view);
		Touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		Touch(view, MotionEvent.ACTION_UP, toX, toY);
		// Lets posted work run, such as the computer's reply, before the caller checks the game.
		Idle();
	}

	private static void Touch(GameView view, int action, int x, int y)
	{
		// Squares count from 1. With offset 0 and size 40, square 3 aims at 0 + 2*40 + 20 = 100.
		IGame game = ((GameActivity) view.getContext()).GetGame();
		// Aim at the middle of the square.
		float px = game.GetOffsetX() + (x - 1) * game.GetSizeX() + game.GetSizeX() / 2;
		float py = game.GetOffsetY() + (y - 1) * game.GetSizeY() + game.GetSizeY() / 2;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled only after dispatch has finished with it.
		event.recycle();
	}

	/** Draws one frame of the board, which sets the info line and the finish button. */
	static void Draw(GameActivity activity)
	{
		GameView view = activity.findViewById(R.id.game_view);
		// Needs a measured view, because a zero width or height makes createBitmap throw.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static String Text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void Idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
