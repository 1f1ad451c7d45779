/*
 * Plays fixed vibration patterns for game events through the system Vibrator. If vibration is
 * disabled at construction, the vibrator stays null and every call does nothing.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class Vibrate implements IVibrate 
{
	/**
	 * Each array starts with a 0 ms wait, then alternates on and off times in milliseconds, so the
	 * win pattern gives three 50 ms pulses.
	 */
	private static final long[] VIBRATE_WIN = {0, 50, 50, 50, 50, 50, 50};
	private static final long[] VIBRATE_SHOGUN = {0, 100, 100};
	private static final long[] VIBRATE_DRAW = {0, 100, 100};
	private static final long[] VIBRATE_EXIT = {0, 100, 100};
	
	private Vibrator mVibrator;
	
	public Vibrate(Activity activity, boolean isEnabled)
	{
		if(isEnabled)
			mVibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	@Override
	public void VibrateShogun()
	{
		Vibrate(VIBRATE_SHOGUN);
	}
	
	@Override
	public void VibrateWin()
	{
		Vibrate(VIBRATE_WIN);
	}
	
	@Override
	public void VibrateDraw()
	{
		Vibrate(VIBRATE_DRAW);		
	}	
	
	@Override
	public void VibrateExit()
	{
		Vibrate(VIBRATE_EXIT);
	}
	
	private void Vibrate(long[] pattern)
	{
		if(mVibrator != null)
			mVibrator.vibrate(pattern, -1);
	}
}
