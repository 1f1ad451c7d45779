/*
 * User preferences: sound, finish display, opponent type and difficulty.
 */
package com.norvonex.android.shogun;

public interface ISettings {
    public boolean UseSound();

    public boolean UseShowFinish();

    public String GetOpponentType();

    public String GetDifficulty();
}
