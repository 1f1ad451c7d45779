/*
 * Starting definition of a tile: its position and a value that depends on shogun.
 */
package com.norvonex.android.shogun;

import java.io.Serializable;

public interface IInitTile extends Serializable {
    public Point2D GetPos();

    public int GetValue(boolean aIsShogun);
}
