package com.norvonex.android.shogun;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.List;

public class PrefActivity extends PreferenceActivity {

	/**
	 * Determines whether to always show the simplified settings UI, where
	 * settings are presented in a single list. When false, settings are shown
	 * as a master/detail two-pane view on tablets. When true, a single pane is
	 * shown on tablets.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = false;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate. On multi-pane tablets nothing is added here and the headers are
		// used instead.
		setupSimplePreferencesScreen();
	}

	private void setupSimplePreferencesScreen() {
		if (!isSimplePreferences(this)) {
			return;
		}

		// In the simplified UI, fragments are not used at all and we instead
		// use the older PreferenceActivity APIs.

		// Add 'general' preferences.
		addPreferencesFromResource(R.xml.pref_general);

		// Bind the summaries of the list preferences to their values. When
		// their values change, their summaries are updated to reflect the
		// new value.
		bindPreferenceSummaryToValue(findPreference("pref_oppenent_type"));
		// Both keys must match the keys that Settings reads.
		bindPreferenceSummaryToValue(findPreference("pref_difficulty_type"));
	}

	@Override
	public boolean onIsMultiPane() {
		// Two panes only on extra-large screens that are not in simple mode.
		return isXLargeTablet(this) && !isSimplePreferences(this);
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Only the general fragment may be loaded through this activity; any other fragment name
		// is refused.
		return fragmentName.equals("com.norvonex.android.shogun.PrefActivity$GeneralPreferenceFragment");
	}

	private static boolean isXLargeTablet(Context context) {
		// Masks the size bits out of screenLayout and compares them with the extra-large size.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private static boolean isSimplePreferences(Context context) {
		// Simple mode when forced, on platforms older than Honeycomb, or on any screen that is not
		// extra-large.
		return ALWAYS_SIMPLE_PREFS || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isXLargeTablet(context);
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		// Headers are loaded only in multi-pane mode; setupSimplePreferencesScreen covers the
		// other case.
		if (!isSimplePreferences(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	private static final Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();
			if (preference instanceof ListPreference) {
				// For list preferences, look up the correct display value in
				// the preference's 'entries' list.
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);

				// Set the summary to reflect the new value.
				preference.setSummary((index >= 0) ? listPreference.getEntries()[index] : null);
			} else {
				// For all other preferences, set the summary to the value's
				// simple string representation.
				preference.setSummary(stringValue);
			}
			// Returning true lets the new value be stored.
			return true;
		}
	};

	private static void bindPreferenceSummaryToValue(Preference preference) {
		// Set the listener to watch for value changes.
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

		// Trigger the listener immediately with the preference's
		// current value.
		sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
	}

	public static class GeneralPreferenceFragment extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_general);

			// Bind the summaries of the list preferences to their values.
			// When their values change, their summaries are updated to
			// reflect the new value.
			bindPreferenceSummaryToValue(findPreference("pref_oppenent_type"));
			bindPreferenceSummaryToValue(findPreference("pref_difficulty_type"));
		}
	}
}
