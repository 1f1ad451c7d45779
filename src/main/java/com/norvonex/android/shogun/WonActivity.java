/*
 * Shows the end-of-game screen: a video plays while the winner's text spins and grows, then the
 * activity closes itself. onCreate picks the text and its colour from the winning-player extra,
 * then starts a 12 s animation timer. When that timer finishes, it starts a 2 s timer that calls
 * finish(). onDestroy cancels both timers, so their callbacks do not run after the activity is
 * gone.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.VideoView;

public class WonActivity extends Activity
{
    private TextButton mWinningText;
	private int textId;
	private int textColour;
	private CountDownTimer mWinText;
	private CountDownTimer mFinishEndGame;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	Intent intent = getIntent();
        // A missing extra counts as a player 1 win, and any value other than player 1 shows the
        // player 2 text.
        int playerWon = intent.getIntExtra(GameActivity.EXTRA_WINNING_PLAYER, IGame.PLAYER_1);
    	Uri fileUri = Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.won);

        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.won);
    	
    	VideoView videoView = findViewById(R.id.WonVideo);
    	videoView.setVideoURI(fileUri);
    	videoView.requestFocus();
    	videoView.start();
    	
    	if(playerWon == IGame.PLAYER_1)
    	{
    		textId = R.string.player1_win;
    		textColour = Color.RED;
    	}
    	else
    	{
    		textId = R.string.player2_win;
    		textColour = Color.parseColor("#e6e64c");
    	}
    	
    	// Bitmap id 0 skips the image lookup, so only the text and its shadow are driven.
    	mWinningText = new TextButton(this, 0, R.id.WonText, R.id.WonTextShadow);
    	mWinningText.setText(getResources().getString(textId));
    	mWinningText.setTextSize(2.0f);
    	mWinningText.setGravity(Gravity.CENTER);
    	mWinningText.setTextColour(textColour);
    	
    	mWinText = new CountDownTimer(12000, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            	// Elapsed time drives both values, so the rotation reaches 3 × 120 = 360 degrees
            	// and the size reaches 50 at 12000 ms. At 6000 ms the text is at 180 degrees and
            	// size 25.
            	float currTime = 12000 - millisUntilFinished;
            	mWinningText.setRotation(3.0f * currTime / 100.0f);
            	mWinningText.setTextSize((5.0f/12.0f) * currTime / 100.0f);
            }

            @Override
            public void onFinish()
            {
            	// Sets the end state directly, because the last tick may come before 12000 ms; 0
            	// degrees looks the same as 360.
            	mWinningText.setRotation(0.0f);
            	mWinningText.setTextSize(50.0f);
            	
            	mFinishEndGame = new CountDownTimer(2000, 2000) 
            	{
                     @Override
                     public void onTick(long millisUntilFinished) { }

                     @Override
                     public void onFinish()
                     {
                         finish();
                     }      
                 };
                 
            	mFinishEndGame.start();
            }
        };
        
        mWinText.start();
    }

    @Override
    protected void onDestroy()
    {
    	mWinText.cancel();
    	// This timer exists only after the first timer has finished, so it may still be null here.
    	if (mFinishEndGame != null)
    	{
    		mFinishEndGame.cancel();
    	}
    	super.onDestroy();
    }
}
