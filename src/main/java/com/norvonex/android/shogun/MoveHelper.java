/*
 * Tracks whether a drag is in progress and which tile was flagged as moving, so StopMoving can
 * clear that tile's flag. The pos argument is not stored.
 */
package com.norvonex.android.shogun;

public class MoveHelper {
	private boolean mIsMoving = false;
	private ITile mTile;

	public void StartMoving(ITile tile, Point2D pos) {
		mIsMoving = true;
		mTile = tile;
		tile.SetMoving(true);
	}

	public void StopMoving() {
		mIsMoving = false;
		if (mTile != null) {
			mTile.SetMoving(false);
		}
	}

	public boolean IsMoving() {
		return mIsMoving;
	}
}
