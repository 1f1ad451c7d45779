/*
 * A chosen move: the tile, its target cell, and whether a move exists.
 */
package com.norvonex.android.shogun;

public interface IMoveResult {
    public IMoveTile GetMoveTile();

    public Point2D GetMovePos();

    public boolean HasMove();
}
