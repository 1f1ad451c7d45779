/*
 * Runs the game screen: it builds the Game from the standard setup and stored settings, wires up
 * the view and finish button, plays the sound and vibration cues the Game calls back for, and
 * saves and restores tiles and player markers across recreation. Computer moves go through
 * mHandler: NextPlayer posts the current player, and the callback fetches a move, applies it,
 * checks state, redraws and posts again while an automatic player 2 is due and the game continues.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity
{
    private static final String SAVE_CURRENT_PLAYER = "current_player";
    private static final String SAVE_SHOGUN_PLAYER = "shogun_player";
    private static final String SAVE_WINNING_PLAYER = "winning_player";

    public static final String EXTRA_WINNING_PLAYER = "com.sampledev.android.GameActivity.EXTRA_WINNING_PLAYER";
    public static final String EXTRA_START_PLAYER = "com.sampledev.android.GameActivity.EXTRA_START_PLAYER";
    
	private GameView mGameView;
    private IGame mGame;
    private boolean mShowWinFinish;
    private ISound mSound;
    private IVibrate mVibrate;
    /**
     * Messages are queued and handled later on the thread that built the activity, so NextPlayer
     * returns before any move is made.
     */
    private final Handler mHandler = new Handler(new MyHandlerCallback());
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ISettings settings = new Settings(this);
        
		int startPlayer = getIntent().getIntExtra(EXTRA_START_PLAYER, IGame.PLAYER_1);
        
        mGame = new Game(new InitGameStandard(this), startPlayer, this);
        // Must follow construction and come before any move is requested, because it creates the
        // game's opponent move object.
        mGame.SetOpponent(settings.GetOpponentType(), settings.GetDifficulty());
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        mGameView = findViewById(R.id.game_view);
        mGameView.setFocusable(true);
        mGameView.setFocusableInTouchMode(true);
        
        View button = findViewById(R.id.FinishButton);
    	button.setOnClickListener(new MyButtonListener());
    	
    	// Decides whether a win by player 1 opens WonActivity.
    	mShowWinFinish = settings.UseShowFinish();
    }

    @Override
    protected void onStart()
    {
        ISettings settings = new Settings(this);
    	super.onStart();
		// Recreated on every start because onStop releases the sound.
		mSound = new Sound(this, settings.UseSound());
		mVibrate = new Vibrate(this, settings.UseSound());
    }

    @Override
    protected void onStop()
    {
    	mSound.Release();
    	super.onStop();
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
    	// Store the players tile positions.
    	for (int i = 0; i < mGame.GetNoOfPlayers(); i++)
    	{
    		String name = "player_" + i;
    		List<ITile> tiles = mGame.GetTiles(i);
    		// Copied into an ArrayList because putSerializable needs a Serializable object; the
    		// tiles themselves must be serializable too.
    		bundle.putSerializable(name, new ArrayList<ITile>(tiles));
    	}
    	
		bundle.putInt(SAVE_CURRENT_PLAYER, mGame.GetCurrentPlayer());
		bundle.putInt(SAVE_SHOGUN_PLAYER, mGame.GetShogunPlayer());
		bundle.putInt(SAVE_WINNING_PLAYER, mGame.GetWinningPlayer());
    	
    	super.onSaveInstanceState(bundle);
    }

    @Override
	public void onRestoreInstanceState(Bundle bundle)
    {
    	// Runs after onCreate has built a fresh game, whose tiles and markers are then overwritten
    	// with the saved ones; the keys must match those written in onSaveInstanceState.
    	super.onRestoreInstanceState(bundle);
    	
    	// Restore the players tile positions.
    	for (int i = 0; i < mGame.GetNoOfPlayers(); i++)
    	{
    		String name = "player_" + i;
			@SuppressWarnings("unchecked")
			List<ITile> tiles = (List<ITile>) bundle.getSerializable(name);
    		mGame.SetTiles(i, tiles);
    	} 		
    	
    	mGame.SetCurrentPlayer(bundle.getInt(SAVE_CURRENT_PLAYER));
    	mGame.SetShogunPlayer(bundle.getInt(SAVE_SHOGUN_PLAYER));
    	mGame.SetWinningPlayer(bundle.getInt(SAVE_WINNING_PLAYER));
    }
    
    public void NextPlayer()
    {
    	// The message code is the player index; the callback ignores anything but PLAYER_1 and
    	// PLAYER_2.
    	mHandler.sendEmptyMessage(mGame.GetCurrentPlayer());
    }

    public IGame GetGame()
    {
    	return mGame;
    }

    public void PlayShogun()
    {
    	mSound.PlayShogun();
    	mVibrate.VibrateShogun();
    }

	public void PlayWin()
	{
		mSound.PlayWin();
		mVibrate.VibrateWin();
		
		if (mShowWinFinish &&
			mGame.IsYou(mGame.GetWinningPlayer()))
		{
			Intent winnerIntent = new Intent(this, com.norvonex.android.shogun.WonActivity.class);
			winnerIntent.putExtra(EXTRA_WINNING_PLAYER, mGame.GetWinningPlayer());
			startActivity(winnerIntent);
		}
	}
	
    public void PlayTie()
    {
    	mSound.PlayDraw();
    	mVibrate.VibrateDraw();
    }
    
    private class MyButtonListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			mSound.PlayExit();
			mVibrate.VibrateExit();
			finish();
		}
	}
    
    private class MyHandlerCallback implements Handler.Callback
	{
		public boolean handleMessage(Message msg)
		{
			if (msg.what == IGame.PLAYER_1 ||
				msg.what == IGame.PLAYER_2)
			{
				IMoveResult nextMove = mGame.GetNextMove(mGame);
            	// With no move available nothing is applied and no further message is posted, so
            	// automatic play stops here.
            	if (nextMove != null &&
            		nextMove.HasMove())
            	{
	                move(mGameView, nextMove);
            	}

                return true;
			}

			return false;
		}

		private void move(View view, IMoveResult nextMove)
		{
			// Read before Move, which switches the current player, because CheckState needs the
			// player who just moved.
			int currentPlayer = mGame.GetCurrentPlayer();
			mGame.Move(currentPlayer, nextMove);
			mGame.CheckState(currentPlayer);
			view.invalidate();
			
            // Advance to next player.
			if (!mGame.IsGameOver() &&
				mGame.IsPlayer2(mGame.GetCurrentPlayer()) &&
				mGame.IsAutoMove())
			{
				// Posts the next turn only when it belongs to a player 2 that moves automatically;
				// otherwise the chain ends here.
				NextPlayer();
			}
		}
	}
}
