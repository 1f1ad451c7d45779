/*
 * Game model used by the view and the activity: players and their tiles, whose turn it is, win,
 * draw and shogun state, allowed moves, and conversion between screen pixels and board cells. It
 * extends IMoveInfo, so the game itself can be passed wherever an IMoveInfo is expected, such as
 * GetNextMove.
 */
package com.norvonex.android.shogun;

import java.util.List;

public interface IGame extends IMoveInfo {
    /**
     * Players are numbered 0 and 1; GameView derives bitmap and info indexes directly from these
     * numbers.
     */
    public static final int PLAYER_INVALID = -1;
    public static final int PLAYER_1 = 0;
    public static final int PLAYER_2 = 1;
    /**
     * These negative markers lie outside the player range, so GameView checks for a winner with >=
     * 0 before checking for a draw.
     */
    public static final int PLAYER_DRAW = -2;

    public void SetOpponent(String opponent, String difficulty);

    public ITile FindTile(int aPlayer, Point2D aPoint);

    public boolean DeleteTileAtLocation(int aPlayer, Point2D aPoint);

    public void SetCurrentPlayer(int aPlayer);

    public void Move(int aPlayer, IMoveResult aMoveResult);

    public void CheckState(int aPlayer);

    public boolean IsYou(int aPlayer);

    public boolean IsBlocked(int aX, int aY, int aPlayer, Point2D aMovePos);

    public boolean IsPlayer2(int aPlayer);

    public boolean HasPlayerLost(int aPlayer);

    public boolean CanSolveStateShogun(int aPlayer);

    public boolean IsGameTie(int aPlayer);

    public boolean IsGameOver();

    public List<ITile> GetTiles(int aPlayerNo);

    public void SetTiles(int aPlayerNo, List<ITile> aTile);

    @Override
    public int GetCurrentPlayer();

    public int GetWinningPlayer();

    public void SetWinningPlayer(int aPlayer);

    public int GetShogunPlayer();

    public void SetShogunPlayer(int aPlayer);

    public void NextPlayer();

    public boolean IsAutoMove();

    public List<Point2D> GetAllowedMoves(int aPlayer, ITile aTile);

    public void GetMovePosition(Point2D aPos, Point2D aPoint);

    public IMoveResult GetNextMove(IMoveInfo aMoveInfo);

    /**
     * GameView treats a true result as meaning the point is on the board and reads the cell from
     * aPoint.
     */
    public boolean GetPosition(Point2D aPos, Point2D aPoint);

    public void SetPixelSize(int aWidth, int aHeight);

    public int GetNoOfPlayers();

    public int GetSizeX();

    public int GetSizeY();

    public int GetOffsetX();

    public int GetOffsetY();

    public void SetUseSquareGrid(boolean aUseSquareGrid);

    public int GetNoOfColumns();

    public int GetNoOfRows();
}
