/*
 * Returns a position and one preset value. GetValue ignores isShogun, so shogun and plain tiles
 * alike get that value.
 */
package com.norvonex.android.shogun;

import java.io.Serializable;

public class InitTileTest1_Shogun implements IInitTile, Serializable {

	protected static final int MAX_VALUE_KING = 2;
	protected static final int MAX_VALUE_TILE = 4;
	private final Point2D mPos;
	private final int mValue;

	public InitTileTest1_Shogun(Point2D pos, int value) {
		mPos = pos;
		mValue = value;
	}

	@Override
	public Point2D GetPos() {
		return mPos;
	}

	@Override
	public int GetValue(boolean isShogun) {
		return mValue;
	}
}
