/*
 * A full board tile. It extends IMoveTile with its possible moves, its position as a point, direct
 * position setting and a king flag setter.
 */
package com.norvonex.android.shogun;

import java.io.Serializable;
import java.util.List;

public interface ITile extends IMoveTile, Serializable {
    public List<Point2D> GetPossibleMoves();

    public Point2D GetPos();

    public void SetPos(int aX, int aY);

    public void SetKing(boolean aIsKing);

    @Override
    public void SetMoving(boolean aIsMoving);
}
