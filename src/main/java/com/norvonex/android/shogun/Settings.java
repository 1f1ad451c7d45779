/*
 * Reads the opponent, difficulty, sound and finish-display preferences once, at construction, so
 * later changes to the preferences are not seen by this object.
 */
package com.norvonex.android.shogun;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings implements ISettings {

	private final SharedPreferences mSettings;
	private final String mOpponentType;
	private final String mDifficultyType;
	private final boolean mSound;
	private final boolean mShowFinish;
	private String mNamePlayer1;

	@SuppressWarnings("deprecation")
	public Settings(GameActivity gameActivity) {
		mSettings = PreferenceManager.getDefaultSharedPreferences(gameActivity.getBaseContext());
		// Defaults apply when a key is missing: Computer, Easy, sound on, finish shown. The key is
		// spelled "pref_oppenent_type", the same spelling PrefActivity binds, so both must change
		// together.
		mOpponentType = mSettings.getString("pref_oppenent_type", "Computer");
		mDifficultyType = mSettings.getString("pref_difficulty_type", "Easy");
		mSound = mSettings.getBoolean("pref_sound", true);
		mShowFinish = mSettings.getBoolean("pref_showfinish", true);
	}

	@Override
	public String GetOpponentType() {
		return mOpponentType;
	}

	@Override
	public String GetDifficulty() {
		return mDifficultyType;
	}

	@Override
	public boolean UseSound() {
		return mSound;
	}

	@Override
	public boolean UseShowFinish() {
		return mShowFinish;
	}
}
