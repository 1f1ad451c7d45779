/*
 * Fits a board of columns by rows cells into a pixel area and maps pixel points back to cells.
 * SetSize reads the counts, margin and square flag, so set those first; GetPosition relies on the
 * cell size and centering offsets that SetSize stores.
 */
package com.norvonex.android.Common.library;

import android.graphics.Point;

/**
 * The grid calculations for a board.
 */
public class CommonGrid implements IGrid
{
	private int mSizeX = 1;   // grid size X axis.
	private int mSizeY = 1;   // grid size Y axis.
	private int mOffsetX = 0; // grid offset X axis.
	private int mOffsetY = 0; // grid offset Y axis.
	private int mNoOfColumns = 1; // no of grid columns.
	private int mNoOfRows = 1;    // no of grid rows.
	/**
	 * Subtracted on both sides of each axis before the area is divided into cells.
	 */
	private int mMargin = 1;
	private boolean mUseSquareGrid = true;
	
	public CommonGrid()
	{
		
	}
	
	public CommonGrid(IGrid other)
	{
		// copy constructor.
		mSizeX = other.GetSizeX();
		mSizeY = other.GetSizeY();
		mOffsetX = other.GetOffsetX();
		mOffsetY = other.GetOffsetY();
		mNoOfColumns = other.GetNoOfColumns();
		mNoOfRows = other.GetNoOfRows();
		mMargin = other.GetMargin();
		mUseSquareGrid = other.IsSquareGrid();
	}

	public int GetSizeX()
	{
		return mSizeX;
	}

	public int GetSizeY()
	{
		return mSizeY;
	}

	public int GetOffsetX()
	{
		return mOffsetX;
	}

	public int GetOffsetY()
	{
		return mOffsetY;
	}
	
	public int GetNoOfColumns()
	{
		return mNoOfColumns;
	}
	
	public void SetNoOfColumns(int value)
	{
		mNoOfColumns = value;
	}
	
	public int GetNoOfRows()
	{
		return mNoOfRows;
	}
	
	public void SetNoOfRows(int value)
	{
		mNoOfRows = value;
	}
	
	public int GetMargin()
	{
		return mMargin;
	}
	
	public void SetMargin(int value)
	{
		mMargin = value;
	}
	
	public boolean IsSquareGrid()
	{
		return mUseSquareGrid;
	}
	
	public void SetUseSquareGrid(boolean value)
	{
		mUseSquareGrid = value;
	}

	public void SetSize(int x, int y)
	{
    	// Example: 800 by 600 pixels, margin 1, 9 by 9 cells gives 798 / 9 = 88 and 598 / 9 = 66,
    	// and square mode makes both 66.
    	int sizeX = (x - (mMargin * 2)) / mNoOfColumns;
	    int sizeY = (y - (mMargin * 2)) / mNoOfRows;
	    
	    if (mUseSquareGrid)
	    {
	    	if (sizeX < sizeY)
	    	{
	    		sizeY = sizeX;
	    	}
	    	else
	    	{
	    		sizeX = sizeY;
	    	}
	    }
	    
	    mSizeX = sizeX;
	    mSizeY = sizeY;
	    
	    // Centers the board over the full area, not the margin-reduced one: (800 - 594) / 2 = 103
	    // and (600 - 594) / 2 = 3.
	    mOffsetX = (x - (mSizeX * mNoOfColumns)) / 2;
	    mOffsetY = (y - (mSizeY * mNoOfRows)) / 2;
	}
	
	public boolean GetPosition(Point position, Point out)
	{
		int relX = position.x - mOffsetX;
		int relY = position.y - mOffsetY;

    	// floorDiv makes points above or left of the offset negative, so relX = -3 gives -1 and is
    	// rejected instead of rounding to cell 0.
    	int x = Math.floorDiv(relX, mSizeX);
	    int y = Math.floorDiv(relY, mSizeY);
	    
    	if (x < 0 || x >= mNoOfColumns ||
    		y < 0 || y >= mNoOfRows)
    	{
    		return false;
    	}
	    
	    // Cells are 1-based, and out is only written when the result is true.
	    out.x = x + 1;
	    out.y = y + 1;
	    return true;
	}

	public void GetMovePosition(Point position, Point out)
	{
		int relX = position.x - mMargin;
		int relY = position.y - mMargin;

    	if (relX < 0)
    	{
    		position.x = mMargin;
    	}
    	
    	if (relX >= GetSizeX())
    	{
    		position.x = GetSizeX();
    	}

    	if (relY < 0)
    	{
    		position.y = mMargin;
    	}
    	
    	if (relY >= GetSizeY())
    	{
    		position.y = GetSizeY();
    	}
	}
}
