/*
 * Checks the screens other than the game: WonActivity's text and its closing after a delay,
 * PrefActivity's summaries and multi-pane header, and HelpActivity's page. Time is moved forward
 * on the main looper's clock instead of waiting. A game built after a setting changes reads that
 * setting back from the stored preferences.
 */
package com.norvonex.android.shogun;

import static com.norvonex.android.shogun.PlayHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Test
	public void WonScreenShowsTheWinnerAndClosesByItself()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WonActivity.class);
		intent.putExtra(GameActivity.EXTRA_WINNING_PLAYER, IGame.PLAYER_2);
		WonActivity activity = Robolectric.buildActivity(WonActivity.class, intent).setup().get();
		assertEquals("Player 2 wins", Text(activity, R.id.WonText));

		// Still open after 12 seconds but finishing by 14, so the close is due somewhere in
		// between.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());

		// Left before its time: the timers end with the screen.
		ActivityController<WonActivity> left = Robolectric.buildActivity(WonActivity.class, intent).setup();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		// Fourteen seconds after destruction the screen was never asked to finish, so the pending
		// close did not run.
		assertFalse(left.get().isFinishing());
	}

	@Test
	public void SettingsShowTheirValuesAndTheNextGamePlaysThem()
	{
		PrefActivity activity = Robolectric.buildActivity(PrefActivity.class).setup().get();
		@SuppressWarnings("deprecation")
		ListPreference opponent = (ListPreference) activity.findPreference("pref_oppenent_type");
		@SuppressWarnings("deprecation")
		ListPreference difficulty = (ListPreference) activity.findPreference("pref_difficulty_type");
		assertEquals("Computer", opponent.getSummary());
		assertEquals("Easy", difficulty.getSummary());

		// As the list's dialog does when "Human" is picked.
		if (opponent.getOnPreferenceChangeListener().onPreferenceChange(opponent, "Human"))
		{
			opponent.setValue("Human");
		}
		assertEquals("Human", opponent.getSummary());

		// Built without an intent, so this game takes its opponent from the value stored just
		// above and must not play by itself.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertFalse(game.GetGame().IsAutoMove());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void SettingsOnAnXLargeScreenShowTheHeader()
	{
		// The xlarge qualifier makes the activity report multi-pane, and then exactly one header
		// naming GeneralPreferenceFragment is built.
		PrefActivity activity = Robolectric.buildActivity(PrefActivity.class).setup().get();
		assertTrue(activity.onIsMultiPane());
		List<PreferenceActivity.Header> headers = new ArrayList<PreferenceActivity.Header>();
		activity.onBuildHeaders(headers);
		assertEquals(1, headers.size());
		assertEquals(PrefActivity.GeneralPreferenceFragment.class.getName(), headers.get(0).fragment);
		assertTrue(activity.hasHeaders());
	}

	@Test
	public void HelpLoadsTheHelpPage() throws Exception
	{
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		WebView page = activity.findViewById(R.id.help_webView);
		// The page comes from the app's assets; opening the same asset checks that it is actually
		// packaged.
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		assertNotNull(activity.getAssets().open("help.html"));
	}
}
