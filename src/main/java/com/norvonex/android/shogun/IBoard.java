package com.norvonex.android.shogun;

import android.graphics.Point;

import com.norvonex.android.Common.library.IGrid;

/**
 * Pixel geometry of the grid: cell size, offset and the number of rows and columns. GetPosition
 * turns a pixel location into a grid position.
 */
public interface IBoard {
    public int GetSizeX();

    public int GetSizeY();

    public int GetOffsetX();

    public int GetOffsetY();

    public void SetUseSquareGrid(boolean aUseSquareGrid);

    public int GetNoOfColumns();

    public void SetNoOfColumns(int aNoOfColumn);

    public int GetNoOfRows();

    public void SetNoOfRows(int aNoOfRows);

    /**
     * Set the dimensions of the field
     *
     * @param aWidth The width of the field.
     * @param aHeight The height of the field.
     */
    public void SetPixelSize(int aWidth, int aHeight);

    public IGrid GetGrid();

    /**
     * Given a point on the screen, return a valid grid position.
     *
     * @param aPos The location in pixels.
     * @param aPoint Where to put the grid position
     *
     * @return true, if the location was inside the grid.
     */
    public boolean GetPosition(Point aPos, Point aPoint);


    /**
     * Fills aPoint from aPos but reports nothing back.
     */
    public void GetMovePosition(Point aPos, Point aPoint);
}
