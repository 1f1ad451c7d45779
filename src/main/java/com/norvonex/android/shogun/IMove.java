/*
 * Move source that says whether it moves automatically and supplies the next move.
 */
package com.norvonex.android.shogun;

public interface IMove {
    public boolean IsAutoMove();

    public IMoveResult GetNextMove(IMoveInfo aMoveInfo);
}
