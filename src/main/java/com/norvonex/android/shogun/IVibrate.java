/*
 * Vibration feedback for win, draw, exit and shogun events.
 */
package com.norvonex.android.shogun;

public interface IVibrate {
    public void VibrateWin();

    public void VibrateDraw();

    public void VibrateExit();

    public void VibrateShogun();
}
