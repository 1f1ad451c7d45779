/*
 * Sound effects for win, draw, exit and shogun, plus releasing resources.
 */
package com.norvonex.android.shogun;

public interface ISound {
    public void PlayWin();

    public void PlayDraw();

    public void PlayExit();

    public void PlayShogun();

    public void Release();
}
