/*
 * Wraps the move strategy chosen from opponent and difficulty names, plus at most one queued move.
 * GetNextMove(IMoveInfo) hands out a queued move first and clears it; otherwise it asks the
 * strategy.
 */
package com.norvonex.android.shogun;

public class Move {
	private IMove mMoveType = null;
	private IMoveResult mMoveInfo = null;

	/**
	 * The copy gets a new strategy object of the same class, made through its no-argument
	 * constructor; if creating it fails, the strategy stays null.
	 */
	public Move(Move moveStrategy) {
		// Clone the move type
		if (moveStrategy.mMoveType != null) {
			try {
				mMoveType = moveStrategy.mMoveType.getClass().newInstance();
			} catch (Exception ex) {

			}
		}
		// Clone the pending move info
		if (moveStrategy.mMoveInfo != null) {
			mMoveInfo = new MoveResult(moveStrategy.mMoveInfo);
		}
	}

	public Move(String opponentType, String difficultyType) {
		mMoveType = GetMoveStrategy(opponentType, difficultyType);
	}

	public void SetNextMove(IMoveResult moveInfo) {
		mMoveInfo = moveInfo;
	}

	public boolean IsAutoMove() {
		if (mMoveType != null) {
			return mMoveType.IsAutoMove();
		}
		return false;
	}

	public IMoveResult GetNextMove() {
		// Reading consumes the queued move, so a second call returns null until SetNextMove is
		// called again.
		IMoveResult moveInfo = mMoveInfo;
		mMoveInfo = null;
		return moveInfo;
	}

	/**
	 * Without a strategy this returns null even when a move is queued.
	 */
	public IMoveResult GetNextMove(IMoveInfo moveInfo) {
		if (mMoveType != null) {
			if (mMoveInfo != null) {
				return GetNextMove();
			} else {
				return mMoveType.GetNextMove(moveInfo);
			}
		}
		return null;
	}

	/**
	 * For example "Computer" with "Medium" loads MoveComputerMedium. Any opponent other than
	 * Computer or Human maps to MoveNetwork, and a class that cannot be loaded or created gives
	 * null.
	 */
	private IMove GetMoveStrategy(String opponent, String difficulty) {
		String moveStrategy = "";
		if (opponent.compareTo("Computer") == 0) {
			moveStrategy = "MoveComputer" + difficulty;
		} else if (opponent.compareTo("Human") == 0) {
			moveStrategy = "MoveHuman";
		} else {
			moveStrategy = "MoveNetwork";
		}
		moveStrategy = "com.norvonex.android.shogun." + moveStrategy;
		try {
			return (IMove) Class.forName(moveStrategy).newInstance();
		} catch (Exception ex) {

		}
		return null;
	}
}
