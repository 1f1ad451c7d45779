/*
 * Board dimensions, player count and access to each player for game setup.
 */
package com.norvonex.android.shogun;

public interface IInitGame {
    public int GetNoOfRows();

    public int GetNoOfColumns();

    public int GetNoOfPlayers();

    public IPlayer GetPlayer(int aPlayerNo);
}
