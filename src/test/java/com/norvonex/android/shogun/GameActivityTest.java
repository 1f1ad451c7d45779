/*
 * Drives GameActivity under Robolectric through PlayHelper. Each test stores the opponent and
 * difficulty settings, starts a game, and often replaces both players' tiles with fixed-number
 * positions. It then plays by dragging on the board and checks the game model, the drawn info
 * line, the started screens, the vibration patterns and the media player. Draw must run before
 * texts are read, because the info line and the finish button are only set while the board is
 * drawn. Main-looper work is run after each start and each drag, so that computer replies and
 * other posted steps have happened before the asserts.
 */
package com.norvonex.android.shogun;

import static com.norvonex.android.shogun.PlayHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Vibrator;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	/**
	 * Patterns as the shadow vibrator last received them: a zero delay, then alternating on and
	 * off times in milliseconds; Shogun and exit use the same pattern.
	 */
	private static final long[] VIBRATE_SHOGUN = {0, 100, 100};
	private static final long[] VIBRATE_WIN = {0, 50, 50, 50, 50, 50, 50};
	private static final long[] VIBRATE_EXIT = {0, 100, 100};

	@Test
	public void NewGameShowsTheStandardBoard()
	{
		GameActivity activity = StartGame("Computer", "Easy", IGame.PLAYER_1).get();
		IGame game = activity.GetGame();
		// Player 0 fills row 8 with its king on column 5, and player 1 fills row 1 with its king
		// on column 4; kings carry 1 or 2 and the other tiles 1 to 4.
		for (int player = 0; player < 2; player++)
		{
			List<ITile> tiles = game.GetTiles(player);
			assertEquals(8, tiles.size());
			for (ITile tile : tiles)
			{
				assertEquals(player == 0 ? 8 : 1, tile.GetPosY());
				assertEquals(tile.IsKing(), tile.GetPosX() == (player == 0 ? 5 : 4));
				assertTrue(tile.GetValue() >= 1 && tile.GetValue() <= (tile.IsKing() ? 2 : 4));
			}
		}
		// Without drawing a frame, the info text and the finish button label would not be set yet.
		Draw(activity);
		assertEquals("Player 1's turn", Text(activity, R.id.InfoTurnText));
		assertEquals("Quit", Text(activity, R.id.FinishText));
	}

	@Test
	public void TouchMovesOnlyToAllowedSquaresAndCaptures()
	{
		GameActivity activity = StartGame("Human", "Easy", IGame.PLAYER_1).get();
		IGame game = activity.GetGame();
		Place(game, IGame.PLAYER_1, FixedTile(5, 8, 1, true), FixedTile(1, 8, 1, false), FixedTile(4, 5, 2, false));
		Place(game, IGame.PLAYER_2, FixedTile(4, 1, 1, true), FixedTile(8, 1, 1, false), FixedTile(7, 1, 1, false), FixedTile(2, 5, 1, false));

		// The tile on (4,5) carries 2, so a one-square step to (3,5) is refused: the tile stays
		// put and the turn does not pass.
		Drag(activity, 4, 5, 3, 5);
		assertNotNull(game.FindTile(IGame.PLAYER_1, new Point2D(4, 5)));
		assertEquals(IGame.PLAYER_1, game.GetCurrentPlayer());

		// Two squares to the left lands on player 2's tile at (2,5), which is taken, so player 2
		// goes from four tiles to three and gets the turn.
		Drag(activity, 4, 5, 2, 5);
		assertNotNull(game.FindTile(IGame.PLAYER_1, new Point2D(2, 5)));
		assertNull(game.FindTile(IGame.PLAYER_2, new Point2D(2, 5)));
		assertEquals(3, game.GetTiles(IGame.PLAYER_2).size());
		assertEquals(IGame.PLAYER_2, game.GetCurrentPlayer());
	}

	@Test
	public void ComputerRepliesAndTakesACapture()
	{
		for (String difficulty : new String[] {"Medium", "Hard"})
		{
			GameActivity activity = StartGame("Computer", difficulty, IGame.PLAYER_1).get();
			IGame game = activity.GetGame();
			Place(game, IGame.PLAYER_1, FixedTile(5, 8, 1, true), FixedTile(1, 8, 1, false), FixedTile(2, 8, 1, false), FixedTile(6, 5, 1, false));
			Place(game, IGame.PLAYER_2, FixedTile(4, 1, 1, true), FixedTile(8, 1, 1, false), FixedTile(7, 1, 1, false), FixedTile(6, 3, 2, false));

			// The computer's reply runs within the same idle, so the turn is player 1's again.
			// Player 2's tile on (6,3) carries 2 and reaches (6,5), and at both levels it takes
			// player 1's tile there, which leaves player 1 three of its four tiles.
			Drag(activity, 1, 8, 1, 7);
			assertEquals(IGame.PLAYER_1, game.GetCurrentPlayer());
			assertNotNull(game.FindTile(IGame.PLAYER_2, new Point2D(6, 5)));
			assertEquals(3, game.GetTiles(IGame.PLAYER_1).size());
		}
	}

	@Test
	public void HumanAndNetworkOpponentsMoveOnlyByTouch()
	{
		for (String opponent : new String[] {"Human", "Network"})
		{
			GameActivity activity = StartGame(opponent, "Easy", IGame.PLAYER_1).get();
			IGame game = activity.GetGame();
			// The first allowed square from (1,8); any allowed square would do.
			Point2D to = game.GetAllowedMoves(IGame.PLAYER_1, 1, 8).get(0);
			Drag(activity, 1, 8, to.x, to.y);
			assertEquals(IGame.PLAYER_2, game.GetCurrentPlayer());
			// With every player 2 tile still on row 1, no reply was played on its behalf.
			for (ITile tile : game.GetTiles(IGame.PLAYER_2))
			{
				assertEquals(1, tile.GetPosY());
			}

			to = game.GetAllowedMoves(IGame.PLAYER_2, 8, 1).get(0);
			Drag(activity, 8, 1, to.x, to.y);
			assertNotNull(game.FindTile(IGame.PLAYER_2, to));
			assertEquals(IGame.PLAYER_1, game.GetCurrentPlayer());
		}
	}

	@Test
	public void ComputerOpensWhenPlayer2Starts()
	{
		IGame game = StartGame("Computer", "Easy", IGame.PLAYER_2).get().GetGame();
		int moved = 0;
		for (ITile tile : game.GetTiles(IGame.PLAYER_2))
		{
			// Counts tiles that left row 1; exactly one means the computer made a single opening
			// move before player 1's first turn.
			moved += tile.GetPosY() == 1 ? 0 : 1;
		}
		assertEquals(1, moved);
		assertEquals(IGame.PLAYER_1, game.GetCurrentPlayer());
	}

	@Test
	public void ShogunThenWinShowTheirInfoAndTheWonScreen()
	{
		GameActivity activity = StartGame("Human", "Easy", IGame.PLAYER_2).get();
		PlaceShogunThenWin(activity.GetGame());

		// The tile on (5,4) carries 2 and moves two squares down to (5,6), from where it threatens
		// player 1's king on (5,8).
		Drag(activity, 5, 4, 5, 6);
		Draw(activity);
		assertEquals(IGame.PLAYER_1, activity.GetGame().GetShogunPlayer());
		// During Shogun the info line shows no text; an image takes its place, and the middle
		// pixel of that image is compared with a fixed colour.
		assertEquals("", Text(activity, R.id.InfoTurnText));
		Bitmap info = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.InfoTurn)).getDrawable()).getBitmap();
		assertEquals(0xffff6d00, info.getPixel(info.getWidth() / 2, info.getHeight() / 2));

		// Player 1 takes the threatening tile from (3,6); player 2 is left with two tiles and
		// loses, and because the finish screen is wanted by default, WonActivity is started with
		// the winner.
		Drag(activity, 3, 6, 5, 6);
		Draw(activity);
		assertEquals("Player 1 wins", Text(activity, R.id.InfoTurnText));
		assertEquals("Finish", Text(activity, R.id.FinishText));
		Intent won = shadowOf(activity).getNextStartedActivity();
		assertEquals(WonActivity.class.getName(), won.getComponent().getClassName());
		assertEquals(IGame.PLAYER_1, won.getIntExtra(GameActivity.EXTRA_WINNING_PLAYER, -1));
	}

	@Test
	public void WonScreenStaysOffWhenNotWanted()
	{
		// With pref_showfinish off, the same win must start no screen at all.
		Setting("pref_showfinish", false);
		GameActivity activity = StartGame("Human", "Easy", IGame.PLAYER_2).get();
		PlayShogunThenWin(activity);
		assertEquals(IGame.PLAYER_1, activity.GetGame().GetWinningPlayer());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void FinishButtonClosesTheGame()
	{
		GameActivity activity = StartGame("Computer", "Easy", IGame.PLAYER_1).get();
		activity.findViewById(R.id.FinishButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void RecreatedGameKeepsItsState()
	{
		ActivityController<GameActivity> controller = StartGame("Human", "Easy", IGame.PLAYER_2);
		GameActivity activity = controller.get();
		PlayShogunThenWin(activity);

		// After recreation it is player 2's turn, because player 1 made the last move; the Shogun,
		// the winner, the tile counts and the capturing tile's value 2 must all survive.
		IGame game = controller.recreate().get().GetGame();
		assertNotSame(activity, controller.get());
		assertEquals(IGame.PLAYER_2, game.GetCurrentPlayer());
		assertEquals(IGame.PLAYER_1, game.GetShogunPlayer());
		assertEquals(IGame.PLAYER_1, game.GetWinningPlayer());
		assertEquals(2, game.GetTiles(IGame.PLAYER_2).size());
		assertNotNull(game.FindTile(IGame.PLAYER_1, new Point2D(5, 6)));
		assertEquals(2, game.FindTile(IGame.PLAYER_1, new Point2D(5, 6)).GetValue());

		// After the system ended the process, the saved state comes back through a Parcel.
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(saved);
		parcel.setDataPosition(0);
		// setup(Bundle) hands the read Bundle to the new activity as its saved state; the tile now
		// on (5,6) must still know that it began on (3,6).
		game = Robolectric.buildActivity(GameActivity.class).setup(parcel.readBundle(getClass().getClassLoader())).get().GetGame();
		assertEquals(new Point2D(3, 6), game.FindTile(IGame.PLAYER_1, new Point2D(5, 6)).GetInitTile().GetPos());
	}

	@Test
	public void SoundSettingSwitchesVibration()
	{
		ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
		GameActivity activity = StartGame("Human", "Easy", IGame.PLAYER_2).get();
		PlaceShogunThenWin(activity.GetGame());
		Drag(activity, 5, 4, 5, 6);
		// Each event leaves its own pattern on the shared shadow vibrator: Shogun first, then the
		// win, then leaving with the finish button.
		assertArrayEquals(VIBRATE_SHOGUN, vibrator.getPattern());
		Drag(activity, 3, 6, 5, 6);
		assertArrayEquals(VIBRATE_WIN, vibrator.getPattern());
		activity.findViewById(R.id.FinishButton).performClick();
		assertArrayEquals(VIBRATE_EXIT, vibrator.getPattern());

		// Clears the recorded pattern, so a null pattern afterwards shows that nothing vibrated
		// with pref_sound off.
		ShadowVibrator.reset();
		Setting("pref_sound", false);
		activity = StartGame("Human", "Easy", IGame.PLAYER_2).get();
		PlayShogunThenWin(activity);
		activity.findViewById(R.id.FinishButton).performClick();
		assertFalse(vibrator.isVibrating());
		assertNull(vibrator.getPattern());

		// Sounds that the host can play: a second Shogun starts the playing Shogun sound again.
		List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
		// Every created player reports a 1000 ms duration, and each one is collected so that the
		// first can be inspected later.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
		Setting("pref_sound", true);
		activity = StartGame("Human", "Easy", IGame.PLAYER_2).get();
		// EMULATE makes calls made in a wrong player state behave as on a device instead of being
		// silently ignored, so a restart that breaks the state rules would show up.
		shadowOf(sounds.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Player 2 puts player 1 in Shogun with (5,4) to (5,6). Player 1 then takes that tile from
		// (3,6), and from (5,6) it threatens player 2's king on (6,5), so Shogun passes to player
		// 2.
		Place(activity.GetGame(), IGame.PLAYER_1, FixedTile(5, 8, 1, true), FixedTile(1, 8, 1, false), FixedTile(3, 6, 2, false));
		Place(activity.GetGame(), IGame.PLAYER_2, FixedTile(6, 5, 1, true), FixedTile(8, 1, 1, false), FixedTile(1, 1, 1, false), FixedTile(5, 4, 2, false));
		Drag(activity, 5, 4, 5, 6);
		Drag(activity, 3, 6, 5, 6);
		assertEquals(IGame.PLAYER_2, activity.GetGame().GetShogunPlayer());
		assertTrue(sounds.get(0).isPlaying());
	}
}
