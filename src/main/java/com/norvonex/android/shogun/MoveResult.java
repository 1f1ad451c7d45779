/*
 * Pairs a tile with the position it moves to.
 */
package com.norvonex.android.shogun;

public class MoveResult implements IMoveResult {

    private final IMoveTile mMoveTile;
    private final Point2D mNewPos;
    private boolean mHasMove = false;

    public MoveResult(IMoveTile moveTile, Point2D newPos) {
        mHasMove = true;
        mMoveTile = moveTile;
        mNewPos = newPos;
    }

    /**
     * Builds new Tile and Point2D objects from the source's values, and copies HasMove as it is.
     */
    public MoveResult(IMoveResult clone) {
        // Copy another IMoveResult
        mHasMove = clone.HasMove();
        mMoveTile = new Tile(clone.GetMoveTile());
        mNewPos = new Point2D(clone.GetMovePos());
    }

    @Override
    public boolean HasMove() {
        return mHasMove;
    }

    @Override
    public IMoveTile GetMoveTile() {
        return mMoveTile;
    }

    @Override
    public Point2D GetMovePos() {
        return mNewPos;
    }

}
