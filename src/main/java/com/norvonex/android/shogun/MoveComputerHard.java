/*
 * Has no strategy of its own. Each call builds a new medium computer and returns its move, so Hard
 * plays exactly like Medium.
 */
package com.norvonex.android.shogun;

public class MoveComputerHard implements IMove {

    public MoveComputerHard() {

    }

    public MoveComputerHard(MoveComputerHard com) {
    }

    @Override
    public boolean IsAutoMove() {
        return true;
    }

    @Override
    public IMoveResult GetNextMove(IMoveInfo moveInfo) {
        // Uses the medium strategy
        MoveComputerMedium com = new MoveComputerMedium();
        return com.GetNextMove(moveInfo);
    }
}
