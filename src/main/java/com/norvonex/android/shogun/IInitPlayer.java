/*
 * Creates a player's starting tiles for a board of the given size.
 */
package com.norvonex.android.shogun;

import java.util.List;

public interface IInitPlayer {
    public List<ITile> InitTilesOfPlayer(int aPlayerNo, int aNoOfColumns, int aNoOfRows);
}
