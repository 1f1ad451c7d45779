/*
 * Supplies a tile's position and value, either a fixed number or a fresh random draw on every
 * GetValue call.
 */
package com.norvonex.android.shogun;

import java.io.Serializable;
import java.util.Random;

public class InitTileStandard implements IInitTile, Serializable {

	protected static final int MAX_VALUE_KING = 2;
	protected static final int MAX_VALUE_TILE = 4;
	private final Point2D mPos;
	private final Random mRnd;
	/**
	 * Set only by the fixed-value constructor; with the Random constructor it stays 0 and is never
	 * read.
	 */
	private int mFixedValue;

	public InitTileStandard(Point2D pos, Random rnd) {
		mPos = pos;
		mRnd = rnd;
	}

	public InitTileStandard(Point2D pos, int fixedValue) {
		mPos = pos;
		mRnd = null;
		mFixedValue = fixedValue;
	}

	@Override
	public Point2D GetPos() {
		return mPos;
	}

	@Override
	public int GetValue(boolean isShogun) {
		// With a Random, a shogun tile gets 1 to 2 (nextInt(2) + 1) and any other tile 1 to 4; two
		// calls can return different values.
		if (mRnd != null) {
			if (isShogun) {
				return mRnd.nextInt(MAX_VALUE_KING) + 1;
			} else {
				return mRnd.nextInt(MAX_VALUE_TILE) + 1;
			}
		} else {
			return mFixedValue;
		}
	}

}
