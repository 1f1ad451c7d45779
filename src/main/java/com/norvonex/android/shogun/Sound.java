/*
 * Plays short game sound clips and frees them on shutdown. When sound is enabled, the constructor
 * creates one MediaPlayer per clip and sets the music stream volume. When it is disabled, every
 * player stays null, so each Play and Release call does nothing. Release should be the last call,
 * because the fields still point to the released players afterwards.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class Sound implements ISound
{
	private MediaPlayer mShogunSong;
	private MediaPlayer mFinishSong;
	private MediaPlayer mWinSong;
	private MediaPlayer mDrawSong;
	private MediaPlayer mExitSong;
	
	public Sound(Activity activity, boolean isEnabled)
	{
		if(isEnabled)
		{
			AudioManager audioManager = (AudioManager) activity.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
			
			mShogunSong = MediaPlayer.create(activity, R.raw.shogun);
			mFinishSong = MediaPlayer.create(activity, R.raw.finish);
			mWinSong = MediaPlayer.create(activity, R.raw.yeah);
			mDrawSong = MediaPlayer.create(activity, R.raw.oh);
			mExitSong = MediaPlayer.create(activity, R.raw.byebye);
			
			// Sets the device's music stream to index 12 with no UI flags.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
		}
	}
	
	@Override
	public void PlayShogun()
	{
		Play(mShogunSong);
	}
	
	@Override
	public void PlayWin()
	{
		Play(mWinSong);
	}
	
	@Override
	public void PlayDraw()
	{
		Play(mDrawSong);
	}
	
	@Override
	public void PlayExit()
	{
		Play(mExitSong);
	}
	
	@Override
	public void Release()
	{
		Release(mShogunSong);
		Release(mFinishSong);
		Release(mWinSong);
		Release(mDrawSong);
		Release(mExitSong);
	}
	
	private void Play(MediaPlayer sound)
	{
		// Covers both a disabled sound and a clip that MediaPlayer.create could not load.
		if(sound != null)
		{
			// A repeated trigger rewinds a clip that is still playing, so it restarts from the
			// beginning.
			if(sound.isPlaying())
				sound.seekTo(0);
			
			sound.start();
		}
	}
	
	private void Release(MediaPlayer sound)
	{
		if(sound != null)
		{
			// Wait until the sound has finished playing
			while(sound.isPlaying());
			
			sound.stop();
			sound.release();
		}
	}

}
