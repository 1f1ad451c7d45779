/*
 * Tile data a move works with: grid position, value, king flag, starting definition, and a moving
 * flag that GameView clears when a drag ends.
 */
package com.norvonex.android.shogun;

import java.io.Serializable;

interface IMoveTile extends Serializable {
    public int GetPosX();

    public int GetPosY();

    public void SetPos(Point2D aPos);

    public int GetValue();

    public boolean IsKing();

    public IInitTile GetInitTile();

    public boolean IsMoving();

    public void SetMoving(boolean aIsMoving);
}
