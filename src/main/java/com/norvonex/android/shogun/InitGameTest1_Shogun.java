/*
 * Keeps the standard board size and player count but builds players with the test initializer. All
 * players share the one Random passed to the constructor.
 */
package com.norvonex.android.shogun;

import android.app.Activity;

import java.util.Random;

public class InitGameTest1_Shogun extends InitGameStandard implements IInitGame {

	private final Random mRnd;

	public InitGameTest1_Shogun(Random rnd, Activity activity) {
		super(activity);
		mRnd = rnd;
	}

	@Override
	public IPlayer GetPlayer(int playerNo) {
		InitPlayerTest1_Shogun init = new InitPlayerTest1_Shogun(mRnd,
				mActivity);
		return new Player(init, playerNo, GetNoOfColumns(), GetNoOfRows());
	}

}
