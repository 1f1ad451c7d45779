/*
 * Keeps an optional image view, a text view and a shadow copy of the text in step, so they can be
 * updated together. Each view is looked up by resource id, and an id of zero or less leaves that
 * view null. Every setter skips null views, so a button with only some of the views still works.
 * setData repeats the lookup first to fill in any view that is still missing.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

public class TextButton
{
	private ImageView mImageView;
	private TextView mTextView;
	private TextView mTextShadowView;
	
	private final int mBitmapId;
	private final int mTextId;
	private final int mTextShadowId;
	
	public TextButton(Activity activity, int bitmapId, int textId, int textShadowId)
	{
		mBitmapId = bitmapId;
		mTextId = textId;
		mTextShadowId = textShadowId;
		
		Init(activity);
	}
	
	private void Init(Activity activity)
	{
		// The null checks keep views that were already found, so Init can run again from setData
		// without repeating those lookups.
		if(mBitmapId > 0 && mImageView == null)
			mImageView = activity.findViewById(mBitmapId);

		if(mTextId > 0 && mTextView == null)
			mTextView = activity.findViewById(mTextId);

		if(mTextShadowId > 0 && mTextShadowView == null)
			mTextShadowView = activity.findViewById(mTextShadowId);
	}
	
	public void setData(Activity activity, Bitmap bitmap, String text)
	{
		Init(activity);
		
		setBitmap(bitmap);
		setText(text);
	}
	
	public void setRotation(float rotation)
	{
		if(mImageView != null)
			mImageView.setRotation(rotation);
		
		if(mTextView != null)
		   mTextView.setRotation(rotation);
		
		if(mTextShadowView != null)
		   mTextShadowView.setRotation(rotation);
	}

	public void setGravity(int gravity)
	{
		if(mTextView != null)
			mTextView.setGravity(gravity);
		
		if(mTextShadowView != null)
			mTextShadowView.setGravity(gravity);
	}
	
	/**
	 * Only the main text gets the colour; the shadow view keeps whatever colour it already has.
	 */
	public void setTextColour(int colour)
	{
		if(mTextView != null)
		   mTextView.setTextColor(colour);
	}
	
	public void setTextSize(float textSize)
	{
		if(mTextView != null)
		   mTextView.setTextSize(textSize);
		
		if(mTextShadowView != null)
		   mTextShadowView.setTextSize(textSize);
	}
	
	public void setText(String text)
	{
		// A null text leaves both views showing their current text.
		if(text != null)
		{
			if(mTextView != null)
			   mTextView.setText(text);
			
			if(mTextShadowView != null)
			   mTextShadowView.setText(text);			
		}
	}
	
	private void setBitmap(Bitmap bitmap)
	{
		if(bitmap != null)
		{
			if(mImageView != null)
				mImageView.setImageBitmap(bitmap);
		}
	}
	

}
