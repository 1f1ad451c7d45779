/*
 * Never moves by itself; the move is whatever moveInfo.GetNextMove supplies.
 */
package com.norvonex.android.shogun;

public class MoveHuman implements IMove {

    public MoveHuman() {

    }

    public MoveHuman(MoveHuman move) {

    }

    @Override
    public boolean IsAutoMove() {
        return false;
    }

    @Override
    public IMoveResult GetNextMove(IMoveInfo moveInfo) {
        return moveInfo.GetNextMove();
    }
}
