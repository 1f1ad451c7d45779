/*
 * Sets up a two-player game on an 8x8 board. Each player is built by handing a standard tile
 * initializer to Player, which asks it for that player's starting tiles.
 */
package com.norvonex.android.shogun;

import android.app.Activity;

import java.util.Random;

public class InitGameStandard implements IInitGame {

	protected static final int PLAYERS = 2;
	protected static final int ROWS = 8;
	protected static final int COLUMNS = 8;
	protected Activity mActivity;

	public InitGameStandard(Activity activity) {
		mActivity = activity;
	}

	@Override
	public int GetNoOfRows() {
		return ROWS;
	}

	@Override
	public int GetNoOfColumns() {
		return COLUMNS;
	}

	@Override
	public int GetNoOfPlayers() {
		return PLAYERS;
	}

	@Override
	public IPlayer GetPlayer(int playerNo) {
		// A new Random is created on every call, so each player's random tile values come from a
		// separate generator.
		Random rnd = new Random();
		InitPlayerStandard init = new InitPlayerStandard(rnd, mActivity);
		return new Player(init, playerNo, GetNoOfColumns(), GetNoOfRows());
	}

}
