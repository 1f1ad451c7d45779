/*
 * Opens whatever activity the package's launch intent names and clicks each of its four menu
 * buttons in turn. For each click it checks the class of the screen that was started and the
 * start-player extra: the button's own index for the two game buttons, and -1 (absent) for the
 * others. The button texts are collected after the title and activity name and printed once.
 */
package com.norvonex.android.shogun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: what the launcher icon opens, shown on the console. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void LauncherOpensTheMenuWhoseButtonsStartEachScreen() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norvonex.android.shogun");
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(start, launch).setup().get();

		int[] buttons = {R.id.StartPlayer1, R.id.StartPlayer2, R.id.Settings, R.id.Help};
		Class<?>[] screens = {GameActivity.class, GameActivity.class, PrefActivity.class, HelpActivity.class};
		StringBuilder shown = new StringBuilder(menu.getTitle() + " (" + start.getSimpleName() + "):");
		for (int i = 0; i < buttons.length; i++)
		{
			Button button = menu.findViewById(buttons[i]);
			shown.append(" [").append(button.getText()).append("]");
			button.performClick();
			// Taking the next started intent removes it, so each click is checked against its own
			// intent only.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(i < 2 ? i : -1, started.getIntExtra(GameActivity.EXTRA_START_PLAYER, -1));
		}
		System.out.println(shown);
	}
}
