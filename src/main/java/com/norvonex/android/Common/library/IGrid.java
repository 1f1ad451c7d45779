package com.norvonex.android.Common.library;

import android.graphics.Point;

/**
 * Pixel layout of a rectangular board whose cells are numbered from 1.
 */
public interface IGrid
{
	/**
	 * Gets the pixel width of each cell of the board.
	 * @return The pixel width of each cell of the board.
	 */
	int GetSizeX();
	
	/**
	 * Gets the pixel height of each cell of the board.
	 * @return The pixel height of each cell of the board.
	 */
	int GetSizeY();
	
	/**
	 * Gets the board top-left X pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 * @return The board top-left X pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 */
	int GetOffsetX();

	/**
	 * Gets the board top-left Y pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 * @return The board top-left Y pixel, that the board cell at (1, 1) 
	 * should be drawn at.
	 */
	int GetOffsetY();
	
	int GetNoOfColumns();
	
	void SetNoOfColumns(int value);
	
	int GetNoOfRows();
	
	void SetNoOfRows(int value);
	
	int GetMargin();
	
	void SetMargin(int value);
	
	boolean IsSquareGrid();
	
	void SetUseSquareGrid(boolean value);
	
	/**
	 * Derives cell size and offsets from the pixel size. Columns, rows, margin and square mode
	 * must be set first.
	 */
	void SetSize(int x, int y);
	
	/**
	 * Returns false when the pixel is off the board, otherwise writes the 1-based cell into out.
	 */
	boolean GetPosition(Point position, Point out);
	
	/**
	 * Clamps the pixel position to the limits given by the margin
	 * and GetSizeX(), GetSizeY().
	 * @param position The pixel position, adjusted in place.
	 */
	void GetMovePosition(Point position, Point out);
}
