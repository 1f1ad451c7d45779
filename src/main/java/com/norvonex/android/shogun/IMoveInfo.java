/*
 * Game state a move source needs: each player's tiles, shogun and hit checks, allowed moves, and
 * getting and setting the next move.
 */
package com.norvonex.android.shogun;

import java.util.List;

interface IMoveInfo {
    public List<IMoveTile> GetTileList(int aPlayer);

    public boolean HasPlayerShogun(int aPlayer);

    public boolean IsHit(int aPlayer, Point2D aPos);

    public List<Point2D> GetAllowedMoves(int aPlayer, int aX, int aY);

    public int GetCurrentPlayer();

    public IMoveResult GetNextMove();

    public void SetNextMove(IMoveResult aMoveResult);
}
