/*
 * Picks a random move for the computer. It tries the current player's tiles in random order and
 * returns a random allowed target of the first tile that has one, or null when no tile can move.
 */
package com.norvonex.android.shogun;

import java.util.List;
import java.util.Random;

public class MoveComputerEasy implements IMove {

    private final Random mRnd;

    public MoveComputerEasy() {
        mRnd = new Random();
    }

    /**
     * The source object is ignored; the copy makes its own Random.
     */
    public MoveComputerEasy(MoveComputerEasy com) {
        mRnd = new Random();
    }

    @Override
    public boolean IsAutoMove() {
        return true;
    }

    @Override
    public IMoveResult GetNextMove(IMoveInfo moveInfo) {
        int currentPlayer = moveInfo.GetCurrentPlayer();
        List<IMoveTile> tiles = moveInfo.GetTileList(currentPlayer);
        while (!tiles.isEmpty()) {
            int index = mRnd.nextInt(tiles.size());
            IMoveTile moveTile = tiles.get(index);
            // The tile is flagged as moving only while its allowed moves are computed, and is
            // cleared again before any return.
            moveTile.SetMoving(true);
            List<Point2D> moves = moveInfo.GetAllowedMoves(currentPlayer, moveTile.GetPosX(), moveTile.GetPosY());
            moveTile.SetMoving(false);
            // Removing the tile shrinks the candidate list, so each blocked tile is drawn at most
            // once and the loop ends.
            if (moves.isEmpty()) {
                // Tile cannot move, drop it from the candidates
                tiles.remove(index);
            } else {
                int moveIndex = mRnd.nextInt(moves.size());
                return new MoveResult(moveTile, moves.get(moveIndex));
            }
        }
        return null;
    }
}
