/*
 * Shows the start menu and links its four buttons to other screens: the two start buttons open
 * GameActivity for player 1 or player 2, and the others open PrefActivity and HelpActivity. Each
 * button gets its own MyButtonListener, which holds the target screen and a starting player. On a
 * click, the listener builds the Intent and adds the start-player extra only when that player is
 * zero or more.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        findViewById(R.id.StartPlayer1).setOnClickListener(new MyButtonListener(GameActivity.class, IGame.PLAYER_1));
        findViewById(R.id.StartPlayer2).setOnClickListener(new MyButtonListener(GameActivity.class, IGame.PLAYER_2));
        findViewById(R.id.Settings).setOnClickListener(new MyButtonListener(PrefActivity.class, IGame.PLAYER_INVALID));
        findViewById(R.id.Help).setOnClickListener(new MyButtonListener(HelpActivity.class, IGame.PLAYER_INVALID));
    }

    /**
     * Inner rather than static so onClick can use MainActivity.this as the Intent's context; one
     * instance is made per button.
     */
    private class MyButtonListener implements View.OnClickListener
	{
		private final Class<?> mActivityClass;
		private final int mStartPlayer;

		public MyButtonListener(Class<?> activityClass, int startPlayer)
		{
			mActivityClass = activityClass;
			mStartPlayer = startPlayer;
		}

		public void onClick(View v)
		{
			Intent intent = new Intent(MainActivity.this, mActivityClass);
			// A negative player such as PLAYER_INVALID leaves the extra out, so a reader that asks
			// with a default gets that default.
			if (mStartPlayer >= 0)
			{
				intent.putExtra(GameActivity.EXTRA_START_PLAYER, mStartPlayer);
			}
			startActivity(intent);
		}
	}
}
