/*
 * One player's tiles: lookup and deletion by grid cell, the king tile, possible moves for a tile,
 * and checks for losing or running out of moves given the shogun state.
 */
package com.norvonex.android.shogun;

import java.util.List;

public interface IPlayer {
    public ITile GetKingTile();

    public List<ITile> GetTiles();

    public void SetTiles(List<ITile> aTileList);

    public ITile FindTile(int aX, int aY);

    public int FindTilePosition(int x, int y);

    public void ResetAllIsMoving();

    public boolean Delete(int aX, int aY);

    public List<Point2D> GetPossibleMoves(ITile aTile);

    public boolean HasPlayerLost(boolean aHasShogun, IGame aGame);

    public boolean HasNoMoreMoves(boolean aHasShogun, IGame aGame);

}
