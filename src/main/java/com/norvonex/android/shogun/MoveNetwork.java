/*
 * Not an auto-move strategy, yet GetNextMove chooses a random allowed move like the easy computer:
 * random tile order, random target, and null if no tile can move. Unlike the computer strategies
 * it does not flag the tile as moving while its allowed moves are computed.
 */
package com.norvonex.android.shogun;

import java.util.List;
import java.util.Random;

public class MoveNetwork implements IMove {

	private final Random mRnd;

	public MoveNetwork() {
		mRnd = new Random();
	}

    public MoveNetwork(MoveNetwork com) {
        mRnd = new Random();
    }
	
	@Override
	public boolean IsAutoMove() {
		return false;
	}

	@Override
	public IMoveResult GetNextMove(IMoveInfo moveInfo) {
		int currentPlayer = moveInfo.GetCurrentPlayer();
		List<IMoveTile> tiles = moveInfo.GetTileList(currentPlayer);
		while (!tiles.isEmpty()) {
			int index = mRnd.nextInt(tiles.size());
			IMoveTile moveTile = tiles.get(index);
			List<Point2D> moves = moveInfo.GetAllowedMoves(currentPlayer, moveTile.GetPosX(), moveTile.GetPosY());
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
