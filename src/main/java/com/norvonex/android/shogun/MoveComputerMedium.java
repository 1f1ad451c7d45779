/*
 * Prefers a move that hits. It searches tiles and their targets in random order for one that IsHit
 * accepts, and if none is found it falls back to the easy strategy's random move. That fallback
 * returns null when it finds no tile that can move.
 */
package com.norvonex.android.shogun;

import java.util.List;
import java.util.Random;

public class MoveComputerMedium implements IMove {

    private final Random mRnd;

    public MoveComputerMedium() {
        mRnd = new Random();
    }

    public MoveComputerMedium(MoveComputerMedium com) {
        mRnd = new Random();
    }

    @Override
    public boolean IsAutoMove() {
        return true;
    }

    @Override
    public IMoveResult GetNextMove(IMoveInfo moveInfo) {
        IMoveResult moveResult = SearchForAHit(moveInfo);
        if (moveResult != null) {
            return moveResult;
        }
        MoveComputerEasy com = new MoveComputerEasy();
        return com.GetNextMove(moveInfo);
    }

    private IMoveResult SearchForAHit(IMoveInfo moveInfo) {
        int currentPlayer = moveInfo.GetCurrentPlayer();
        List<IMoveTile> tiles = moveInfo.GetTileList(currentPlayer);
        while (!tiles.isEmpty()) {
            int index = mRnd.nextInt(tiles.size());
            IMoveTile moveTile = tiles.get(index);
            // The moving flag is set only for the GetAllowedMoves call, as in the easy strategy.
            moveTile.SetMoving(true);
            List<Point2D> moves = moveInfo.GetAllowedMoves(currentPlayer, moveTile.GetPosX(), moveTile.GetPosY());
            moveTile.SetMoving(false);
            if (moves.isEmpty()) {
                // Tile cannot move, drop it from the candidates
                tiles.remove(index);
            } else {
                // Each target is drawn at random and removed after a miss, so it is tested once; a
                // tile with 3 targets costs at most 3 IsHit checks.
                while (!moves.isEmpty()) {
                    int moveIndex = mRnd.nextInt(moves.size());
                    if (moveInfo.IsHit(currentPlayer,moves.get(moveIndex))) {
                        return new MoveResult(moveTile, moves.get(moveIndex));
                    }
                    moves.remove(moveIndex);
                }
                // A tile whose targets are all misses is dropped too, so the search ends after
                // each tile has been looked at once.
                tiles.remove(index);
            }
        }
        return null;
    }
}
