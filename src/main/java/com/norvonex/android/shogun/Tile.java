/*
 * Holds a piece's position, king flag and move range, and lists the squares it could move to.
 * Whenever the position or the king flag changes, the range in mValue is recomputed from the
 * initial tile's GetValue(isKing). GetPossibleMoves uses that range to build candidate squares. A
 * tile can also be copied field by field from another IMoveTile, keeping the same initial tile
 * reference.
 */
package com.norvonex.android.shogun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tile implements IMoveTile, ITile, Serializable
{
	private int mPosX = 1;
	private int mPosY = 1;
	private int mValue = 1;
	private boolean mIsKing = false;
	private boolean mIsMoving = false;
	private final IInitTile mInitTile;
	
	public Tile(IInitTile initTile)
	{
		mInitTile = initTile;
		// Routing through SetPos also sets mValue from the initial tile, so the default of 1 is
		// replaced straight away.
		SetPos(mInitTile.GetPos());
	}
	
	public Tile(IMoveTile moveTile)
	{
		mInitTile = moveTile.GetInitTile();
		mPosX = moveTile.GetPosX();
		mPosY = moveTile.GetPosY();
		mValue = moveTile.GetValue();
		mIsKing = moveTile.IsKing();
		mIsMoving = moveTile.IsMoving();
	}
	
	@Override
	public int GetPosX()
	{
		return mPosX;
	}
	
	@Override
	public int GetPosY()
	{
		return mPosY;
	}
	
	@Override
	public int GetValue()
	{
		return mValue;
	}
	
	@Override
	public boolean IsKing()
	{
		return mIsKing;
	}

	@Override
	public boolean IsMoving()
	{
		return mIsMoving;
	}
	
	@Override
	public Point2D GetPos()
	{
		return new Point2D(GetPosX(), GetPosY());
	}

	@Override
	public void SetPos(Point2D pos)
	{
		SetPos(pos.x, pos.y);
	}

	@Override
	public IInitTile GetInitTile()
	{
		return mInitTile;
	}

	@Override
	public void SetMoving(boolean isMoving)
	{
		mIsMoving = isMoving;
	}
	
	@Override
	public void SetKing(boolean isKing)
	{
		mIsKing = isKing;
		mValue = mInitTile.GetValue(mIsKing);
	}
	
	@Override
	public void SetPos(int posX, int posY)
	{
		mPosX = posX;
		mPosY = posY;
		mValue = mInitTile.GetValue(mIsKing);
	}

	@Override
	public List<Point2D> GetPossibleMoves()
	{
		List<Point2D> possibleMovesList = new ArrayList<Point2D>();
		// Returns a new list, so callers can change it without affecting later calls.
		possibleMovesList.addAll(GetPossibleMoves(mPosX, mPosY, mValue));
		
		return possibleMovesList;
	}
	
	private List<Point2D> GetPossibleMoves(int posX, int posY, int moveRange)
	{
		List<Point2D> possibleMovesList = new ArrayList<Point2D>();
		// Only ranges 1 to 4 produce moves; any other value, such as 0, gives an empty list.
		switch(moveRange)
		{
		case 1:
		{
			possibleMovesList.addAll(GetAdditionalMoves(posX, posY, moveRange));
			
			break;
		}
		case 2:
		{
			possibleMovesList.addAll(GetAdditionalMoves(posX, posY, moveRange));
			
			break;
		}
		case 3:
		{
			possibleMovesList.addAll(GetAdditionalMoves(posX, posY, moveRange));
			
			break;
		}
		case 4:
		{
			possibleMovesList.addAll(GetAdditionalMoves(posX, posY, moveRange));
			
			break;
		}
		}

		return possibleMovesList; 
	}
	
	// Collects all positions within a diamond of the given range around the position
	private List<Point2D> GetAdditionalMoves(int posX, int posY, int moveRange)
	{
		List<Point2D> possibleMovesList = new ArrayList<Point2D>();
		// j rises by one while i is negative and falls by one from i = 0 on, so |i| + |j| equals
		// moveRange at every point. The result is the diamond's outline, 4 × moveRange points with
		// no centre. For range 2 at (5,5) this gives (3,5), (4,6), (4,4), (5,7), (5,3), (6,6),
		// (6,4), (7,5). Coordinates are not bounded here and can be negative.
		for(int i = -moveRange, j = 0; i <= moveRange; ++i)
		{
			Point2D tempMove = new Point2D();
			tempMove.set(posX + i, posY + j);
			possibleMovesList.add(tempMove);
			// j is 0 only at the two end columns, and skipping the mirrored point there stops the
			// same square being added twice.
			if(j != 0)
			{
				tempMove = new Point2D();
				tempMove.set(posX + i,  posY - j);
				possibleMovesList.add(tempMove);
			}
			
			if(i >= 0)
			--j;
			else if(i < 0)
			++j;
		}
		
		return possibleMovesList;
	}
}
