/*
 * Holds one game's state (each player's tiles, the board layout, whose turn it is, the winner and
 * the player in shogun) and works out legal moves. GetAllowedMoves filters a tile's raw moves by
 * board bounds, own pieces and blocked paths, and, while the nesting depth is below
 * MAX_CALL_DEPTH, by whether the move would leave the mover's king attacked; that last test plays
 * the move on a copy built by the copy constructor. HasPlayerShogun, CanSolveStateShogun and
 * CheckState build on these checks, and CheckState, which the activity calls after each move,
 * reports a win, draw or shogun back to it. SetOpponent must run before any move accessor, since
 * it creates mMove.
 */
package com.norvonex.android.shogun;

import java.util.ArrayList;
import java.util.List;

public class Game implements IGame
{
    /**
     * GetAllowedMoves raises mCallDepth on entry, so when it runs the king-safety test the copy
     * inherits depth 1; the copy's own GetAllowedMoves calls then reach 2 and skip the test, which
     * ends the recursion.
     */
    private static final int MAX_CALL_DEPTH = 2;
    
	private final GameActivity mActivity;
	private final IPlayer[] mPlayers;
	private IBoard mBoard =	new Board();
	private Move mMove;
	private int mPlayer = PLAYER_1;
	private int mWinningPlayer = PLAYER_INVALID;
	private int mShogunPlayer = PLAYER_INVALID;
	/**
	 * Nesting counter shared by the GetAllowedMoves calls; every return path there decrements it
	 * again.
	 */
	private int mCallDepth = 0;
	private int mNoOfPlayers = 2;
	private int mStartPlayer = PLAYER_1;

	public Game(IInitGame initGame, int startPlayer, GameActivity activity)
	{
		mActivity = activity;
		mStartPlayer = startPlayer;
		mBoard.SetNoOfColumns(initGame.GetNoOfColumns());
		mBoard.SetNoOfRows(initGame.GetNoOfRows());		
		// Must come before the array allocation below, whose length comes from GetNoOfPlayers.
		mNoOfPlayers = initGame.GetNoOfPlayers();
		mPlayer = startPlayer;
		
        mPlayers = new Player[GetNoOfPlayers()];
        for (int i = 0; i < GetNoOfPlayers(); i++)
        {
        	mPlayers[i] = initGame.GetPlayer(i);
        }
	}

	/**
	 * Builds the game used for simulated moves: players and board are rebuilt through their own
	 * copy constructors, mMove only when it is set, and the activity reference is shared.
	 */
	public Game(Game other)
	{
	    // Copy constructor.
		if (other.mMove != null)
		{
			mMove = new Move(other.mMove);
		}
		mNoOfPlayers = other.GetNoOfPlayers();
        mPlayers = new Player[GetNoOfPlayers()];
        for (int i = 0; i < GetNoOfPlayers(); i++)
        {
        	mPlayers[i] = new Player(other.mPlayers[i]);
        }
		mBoard = new Board(other.mBoard);
		mPlayer = other.mPlayer;
		mWinningPlayer = other.mWinningPlayer;
		mShogunPlayer = other.mShogunPlayer;
		// Without this the simulation would start again at 0 and run its own king-safety tests,
		// recursing further.
		mCallDepth = other.mCallDepth;
		mActivity = other.mActivity;
	}
	
	@Override
	public void SetNextMove(IMoveResult move)
	{
		mMove.SetNextMove(move);
	}

	@Override
	public IMoveResult GetNextMove()
	{
		return mMove.GetNextMove();
	}
	
	@Override
	public boolean IsAutoMove()
	{
		return mMove.IsAutoMove();
	}

	@Override
	public int GetCurrentPlayer()
	{
		return mPlayer; 
	}

	@Override
	public void SetCurrentPlayer(int value)
	{
		mPlayer = value; 
	}
	
	@Override
	public List<IMoveTile> GetTileList(int player)
	{
		// The tiles are the same objects; only the list is new, with its element type widened to
		// IMoveTile.
		List<ITile> tiles = mPlayers[player].GetTiles();
		List<IMoveTile> moveTiles = new ArrayList<IMoveTile>();
		moveTiles.addAll(tiles);
		return moveTiles;
	}
	
	@Override
	public List<Point2D> GetAllowedMoves(int player, int x, int y)
	{
		ITile tile = mPlayers[player].FindTile(x, y);
		if (tile != null)
		{
			return GetAllowedMoves(player, tile);
		}
		
		// Null when the player has no tile there, whereas the tile overload returns an empty list
		// for a null tile.
		return null;
	}
	
	@Override
	public boolean HasPlayerShogun(int player)
	{
		ITile tile = mPlayers[player].GetKingTile();
		if (tile != null)
		{
			// The king is attacked when any opposing tile has an allowed move onto its cell; a
			// player without a king is never in shogun.
			return HasPossibleHit(GetNextPlayer(player), tile);
		}
		
		return false;
	}

	@Override
	public boolean IsHit(int player, Point2D match)
	{
		// True when the square holds an opposing tile, so that moving there captures it.
		return (FindTile(GetNextPlayer(player), match) != null);
	}

	@Override
	public int GetNoOfPlayers()
	{
		return mNoOfPlayers;
	}
	
	@Override
	public boolean DeleteTileAtLocation(int player, Point2D match)
	{
		return mPlayers[player].Delete(match.x, match.y);
	}
	
	@Override
	public List<ITile> GetTiles(int player)
	{
		return mPlayers[player].GetTiles();
	}

	@Override
	public void SetTiles(int player, List<ITile> tiles)
	{
		mPlayers[player].SetTiles(tiles);
	}
	
	@Override
	public ITile FindTile(int player, Point2D match)
	{
		return mPlayers[player].FindTile(match.x, match.y);
	}

	@Override
	public boolean HasPlayerLost(int player)
	{
		return mPlayers[player].HasPlayerLost(HasPlayerShogun(player), this);
	}
	
	@Override
	public void SetWinningPlayer(int player)
	{
		mWinningPlayer = player;
	}

	@Override
	public int GetWinningPlayer()
	{
		return mWinningPlayer;
	}
	
	@Override
	public void SetShogunPlayer(int player)
	{
		mShogunPlayer = player;
	}
	
	@Override
	public int GetShogunPlayer()
	{
		return mShogunPlayer;
	}
	
	@Override
	public boolean IsGameOver()
	{
		return GetWinningPlayer() >= 0 || GetWinningPlayer() == PLAYER_DRAW;
	}
	
	@Override
	public boolean IsGameTie(int player)
	{
        return mPlayers[player].HasNoMoreMoves(HasPlayerShogun(player), this);
	}
	
	@Override
	public void NextPlayer()
	{
		mPlayer = GetNextPlayer(mPlayer);
	}
	
	@Override
	public void Move(int player, IMoveResult move)
	{
        Point2D newPos = move.GetMovePos();
		move.GetMoveTile().SetPos(newPos);
		// The turn is switched before the delete, so the current player is now the opponent, and
		// that player's tile on the destination is captured.
		SetCurrentPlayer(GetNextPlayer(player));
		DeleteTileAtLocation(GetCurrentPlayer(), newPos);
	}
	
	@Override
	public boolean IsYou(int player)
	{
		return player == PLAYER_1;
	}

	@Override
	public boolean IsPlayer2(int player)
	{
		return player == PLAYER_2;
	}
	
	@Override
	public void CheckState(int player)
	{
		int nextPlayer = GetNextPlayer(player);
		
		// The checks for the player about to move run in the order loss, tie, shogun; when none
		// applies, the shogun marker is cleared.
		if (HasPlayerLost(nextPlayer))
		{
			SetWinningPlayer(player);
			mActivity.PlayWin();
		}
		else if (IsGameTie(nextPlayer))
		{
			SetWinningPlayer(PLAYER_DRAW);
			mActivity.PlayTie();
		}
		else if (HasPlayerShogun(nextPlayer))
		{
			SetShogunPlayer(nextPlayer);
			mActivity.PlayShogun();
		}
		else
		{
			SetShogunPlayer(PLAYER_INVALID);
		}
	}
	
	@Override
	public void SetOpponent(String type, String difficulty)
	{
		mMove = new Move(type, difficulty);
	}
	
	@Override
    public IMoveResult GetNextMove(IMoveInfo info)
    {
		return mMove.GetNextMove(info);
    }
	
	@Override
	public int GetSizeX()
	{
		return mBoard.GetSizeX();
	}
	
	@Override
	public int GetSizeY()
	{
		return mBoard.GetSizeY();
	}
	
	@Override
	public int GetOffsetX()
	{
		return mBoard.GetOffsetX();
	}
	
	@Override
	public int GetOffsetY()
	{
		return mBoard.GetOffsetY();
	}
	
	@Override
	public int GetNoOfColumns()
	{
		return mBoard.GetNoOfColumns();
	}
	
	@Override
	public int GetNoOfRows()
	{
		return mBoard.GetNoOfRows();
	}
	
	@Override
	public boolean GetPosition(Point2D position, Point2D out)
	{
		return mBoard.GetPosition(position, out);
	}

	@Override
	public void GetMovePosition(Point2D position, Point2D out)
	{
		mBoard.GetMovePosition(position, out);
	}

	@Override
	public void SetUseSquareGrid(boolean value)
	{
		mBoard.SetUseSquareGrid(value);
	}
	
	@Override
	public void SetPixelSize(int x, int y)
	{
		mBoard.SetPixelSize(x, y);
	}
	
	@Override
	public boolean IsBlocked(int x, int y, int player, Point2D to)
	{
    	int toX = to.x;
    	int toY = to.y;
    	int incX = (x == toX) ? 0 : 1;
    	int incY = (y == toY) ? 0 : 1;
    	int startX;
    	int endX;
    	int startY;
    	int endY;
    	// The ranges between the start and the target, excluding the start cell.
    	if (x > toX)
    	{
    		if (y <= toY)
    		{
	    		startX = toX;
	    		endX = x - incX;
    			startY = y + incY;
    			endY = toY;
    		}
	    	else
	    	{
	    		startX = toX;
	    		endX = x - incX;
	    		startY = toY;
	    		endY = y - incY;
	    	}
        }
        else
        {
    		if (y <= toY)
    		{
	    		startX = x + incX;
	    		endX = toX;
    			startY = y + incY;
    			endY = toY;
    		}
	    	else
	    	{
	    		startX = x + incX;
	    		endX = toX;
	    		startY = toY;
	    		endY = y - incY;
	    	}
        }
    	
		// Two L-shaped routes are tried, along the start row then the target column, or along the
		// start column then the target row, and the move is blocked only when both are. Example:
		// (2,2) to (3,3) gives the ranges x 3..3 and y 3..3, so it is blocked only if (3,3)
		// blocks, or both (3,2) and (2,3) do.
		return (IsBlockedX(startX, endX, y, player, to) || IsBlockedY(startY, endY, to.x, player, to))
                && (IsBlockedY(startY, endY, x, player, to) || IsBlockedX(startX, endX, to.y, player, to));
    }
    
    /**
     * Get the list of valid moves for the tile.
     * @param player The player owning the tile.
     * @param tile The tile to move.
     * @return The valid move positions.
     */
    @Override
    public List<Point2D> GetAllowedMoves(int player, ITile tile)
    {
    	mCallDepth++;
    	
    	List<Point2D> moves = new ArrayList<Point2D>();

    	if (tile == null)
    	{
        	// Keeps the counter balanced on this early exit.
        	mCallDepth--;
    		return moves;
    	}
    	
        moves = mPlayers[player].GetPossibleMoves(tile);
    	int moveCount = moves.size() - 1;
    	
        // Walks backwards so that remove(moveIndex) never shifts an entry not yet visited.
        for (int moveIndex = moveCount; moveIndex >= 0; moveIndex--)
        {
        	Point2D move = moves.get(moveIndex);
        	// Columns and rows are 1-based, so 0 and anything past the counts lie off the board.
        	if (move.x > 0 && move.y > 0 &&
        		move.x <= mBoard.GetNoOfColumns() && move.y <= mBoard.GetNoOfRows())
        	{
	            ITile moveTile = mPlayers[player].FindTile(move.x, move.y);
	            if (moveTile != null)
	            {
	            	moves.remove(moveIndex);
	            }
	        	else if (IsBlocked(tile.GetPosX(), tile.GetPosY(), player, move))
	        	{
	            	moves.remove(moveIndex);
	        	}
	        	else if (mCallDepth < MAX_CALL_DEPTH)
	        	{
		            // Without a king there is nothing to protect, so the simulation is skipped.
		            if (mPlayers[player].GetKingTile() != null)
		            {
			            if (TestMoveForShogun(player, tile, move))
			            {
			            	moves.remove(moveIndex);
			            }
		            }
	        	}
        	}
        	else
        	{
	    		moves.remove(moveIndex);
        	}
        }
        
        mCallDepth--;
        return moves;
    }

	@Override
	public boolean CanSolveStateShogun(int player)
	{
    	ITile kingTile = GetKingTile(player);
    	if (kingTile == null)
    	{
    		return false;
    	}
		
    	List<ITile> hitTiles = GetPossibleHitTiles(GetNextPlayer(player), kingTile);
    	
    	for (ITile hitTile : hitTiles)
    	{
	    	List<ITile> moveTiles = GetPossibleHitTiles(player, hitTile);

	    	// First try capturing the attacker with any own tile that can reach it.
	    	for (ITile moveTile : moveTiles)
	    	{
	    		if (!TestMoveForShogun(player, moveTile, hitTile.GetPos()))
	    		{
	    			return true;
	    		}
	    	}
	    	
	    	// Then try every allowed move of every own tile; the first whose simulation leaves the
	    	// king unattacked gives true.
	    	moveTiles = GetTiles(player);
	    	for (ITile moveTile : moveTiles)
	    	{
	    		List<Point2D> positions = GetAllowedMoves(player, moveTile);
	    		for (Point2D pos : positions)
	    		{
		    		if (!TestMoveForShogun(player, moveTile, pos))
		    		{
		    			return true;
		    		}
	    		}
	    	}
    	}

    	// Also reached when there is no attacker at all, since the outer loop then never runs.
    	return false;
    }
    
	public ITile GetKingTile(int player)
	{
		return mPlayers[player].GetKingTile();
	}    
	
    private int GetNextPlayer(int current)
    {
    	// Wraps around, so with two players index 1 goes to 0.
    	return (current + 1) % GetNoOfPlayers();
    }
    
    private boolean HasPossibleHit(int player, ITile tile)
    {
    	List<ITile> hitTiles = GetPossibleHitTiles(player, tile);
    	return !hitTiles.isEmpty();
    }
    
    private List<ITile> GetPossibleHitTiles(int player, ITile tile)
    {
    	List<ITile> hitTiles = new ArrayList<ITile>();
    	
    	List<ITile> tiles = GetTiles(player);
    	for (ITile playerTile : tiles)
    	{
            List<Point2D> moves = GetAllowedMoves(player, playerTile);
            for (Point2D move : moves)
            {
            	if (tile.GetPosX() == move.x &&
            		tile.GetPosY() == move.y)
            	{
            		hitTiles.add(playerTile);
            	}
            }
    	}
    	
    	return hitTiles;
    }
    
    /**
     * Clears the moving flags after a simulated move so that every tile counts as an obstacle in
     * the shogun check that follows, because IsBlockedPos ignores moving tiles.
     */
    private void ResetAllIsMoving()
    {
    	for (int i = 0; i < GetNoOfPlayers(); i++)
        {
	    	mPlayers[i].ResetAllIsMoving();
        }
    }
    
    private boolean IsBlockedX(int startX, int endX, int y, int player, Point2D allowed)
    {
    	boolean blocked = false;
    	// The range is inclusive, and an empty range (start past end) is never blocked.
    	for (int x = startX; x <= endX; x++)
    	{
    		if (IsBlockedPos(x, y, player, allowed))
    		{
    			blocked = true;
    			break;
    		}
    	}
    	
    	return blocked;
    }

    private boolean IsBlockedY(int startY, int endY, int x, int player, Point2D allowed)
    {
    	boolean blocked = false;
    	for (int y = startY; y <= endY; y++)
    	{
    		if (IsBlockedPos(x, y, player, allowed))
    		{
    			blocked = true;
    			break;
    		}
    	}
    	
    	return blocked;
    }

    /**
     * A cell blocks when any player has a non-moving tile there, except an opposing tile standing
     * exactly on the target, which may be captured; an own tile on the target blocks.
     */
    private boolean IsBlockedPos(int x, int y, int player, Point2D allowed)
    {
    	boolean blocked = false;
    	
        for (int i = 0; i < GetNoOfPlayers(); i++)
        {
            ITile tile = mPlayers[i].FindTile(x, y);
            if (tile != null)
            {
            	if (!tile.IsMoving())
            	{
	    	    	if (player == i || 
	    	    		allowed.x != tile.GetPosX() ||
	    	    		allowed.y != tile.GetPosY())
	    	    	{
	        			blocked = true;
	        			break;
	    	    	}
            	}
            }
        }
        
        return blocked;
    }

    private boolean TestMoveForShogun(int player,
			ITile tile, Point2D move)
	{
		Game simulatedGame = new Game(this);
		// Looks the tile up in the copy by its position, since the move must act on the copy's
		// state.
		ITile simTile = simulatedGame.FindTile(player, 
				new Point2D(tile.GetPosX(), tile.GetPosY())
				);
		
		IMoveResult simMove = new MoveResult(simTile, move);
		simulatedGame.Move(player, simMove);
		simulatedGame.ResetAllIsMoving();
		
		// Check for Shogun
		return simulatedGame.HasPlayerShogun(player);
	}
}
