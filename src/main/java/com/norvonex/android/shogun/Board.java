package com.norvonex.android.shogun;

import android.graphics.Point;

import com.norvonex.android.Common.library.CommonGrid;
import com.norvonex.android.Common.library.IGrid;

/**
 * Board layout, delegated entirely to one grid.
 */
public class Board implements IBoard
{
    private final IGrid mGrid;
    
    public Board()
    {
    	mGrid = new CommonGrid();
    }

    /**
     * Gets its own CommonGrid copy, so later changes to this board's layout leave the other board
     * unchanged.
     */
    public Board(IBoard other)
    {
    	mGrid = new CommonGrid(other.GetGrid());
    }
    
	/**
	 * Get the grid.
	 * @return The grid.
	 */
    public IGrid GetGrid()
    {
    	return mGrid;
    }

	/**
	 * Gets the pixel width of each cell of the board.
	 * @return The pixel width of each cell of the board.
	 */
    public int GetSizeX()
    {
    	return mGrid.GetSizeX();
    }

	/**
	 * Gets the pixel height of each cell of the board.
	 * @return The pixel height of each cell of the board.
	 */
    public int GetSizeY()
    {
    	return mGrid.GetSizeY();
    }

	/**
	 * Gets the board top-left X pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 * @return The board top-left X pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 */
    public int GetOffsetX()
    {
    	return mGrid.GetOffsetX();
    }

	/**
	 * Gets the board top-left Y pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 * @return The board top-left Y pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 */
    public int GetOffsetY()
    {
    	return mGrid.GetOffsetY();
    }

	public int GetNoOfColumns()
	{
		return mGrid.GetNoOfColumns();
	}
	
	public int GetNoOfRows()
	{
		return mGrid.GetNoOfRows();
	}
	
    public boolean GetPosition(Point position, Point out)
    {
    	return mGrid.GetPosition(position, out);
    }

	public void GetMovePosition(Point position, Point out)
	{
		mGrid.GetMovePosition(position, out);
	}

	public void SetNoOfColumns(int value)
	{
		mGrid.SetNoOfColumns(value);
	}
	
	public void SetNoOfRows(int value)
	{
		mGrid.SetNoOfRows(value);
	}

	public void SetUseSquareGrid(boolean value)
	{
		mGrid.SetUseSquareGrid(value);
	}

	/**
	 * Equal sides switch square mode on. Unequal sides leave the flag as it was and do not switch
	 * it off.
	 */
	public void SetPixelSize(int x, int y)
	{
		if (x == y)
		{
			mGrid.SetUseSquareGrid(true);
		}
		mGrid.SetSize(x, y);
	}
}
