/*
 * Holds one player's tiles and answers queries about them by board position. The tiles are filled
 * by an IInitPlayer or copied one by one from another player. Loss and no-move checks ask the
 * IGame for each tile's allowed moves, and a blocked king under shogun counts as fatal unless the
 * game says the shogun state can be solved.
 */
package com.norvonex.android.shogun;

import java.util.ArrayList;
import java.util.List;

public class Player implements IPlayer {

	List<ITile> mTiles = new ArrayList<ITile>();

	public Player(IInitPlayer init, int playerNo, int maxCol, int maxRow) {
		mTiles = init.InitTilesOfPlayer(playerNo, maxCol, maxRow);
	}

	public Player(IPlayer clone) {
		// Copy another player
		for (ITile tile : clone.GetTiles()) {
			Tile newTile = new Tile(tile);
			mTiles.add(newTile);
		}
	}

	@Override
	public boolean Delete(int x, int y) {
		// Delete tile at position x,y
		int tileIndex = FindTilePosition(x, y);
		if (tileIndex >= 0) {
			mTiles.remove(tileIndex);
		}
		return (tileIndex >= 0);
	}

	@Override
	public boolean HasPlayerLost(boolean hasShogun, IGame game) {
		// Two or fewer remaining tiles count as a loss before any moves are checked.
		if (mTiles.size() <= 2) {
			return true;
		}
		boolean hasKing = false;
		boolean hasNoAllowedMove = true;
		for (ITile tile : mTiles) {
			if (tile.IsKing()) {
				hasKing = true;
			}
			// Moves are requested for the game's current player, not a stored player number.
			List<Point2D> allowedMoves = game.GetAllowedMoves(game.GetCurrentPlayer(), tile);
			if (allowedMoves.isEmpty()) {
				// A blocked king under shogun ends the game at once unless CanSolveStateShogun
				// finds a way out.
				if (tile.IsKing() && hasShogun) {
					if (!game.CanSolveStateShogun(game.GetCurrentPlayer())) {
						return true;
					}
				}
			} else {
				hasNoAllowedMove = false;
			}
		}

		// After the loop the player has lost when no king was seen or no tile could move. For
		// example, 5 tiles with a king and one tile that can move gives false.
		if (!hasKing) {
			return true;
		}
		return hasNoAllowedMove;
	}

	@Override
	public boolean HasNoMoreMoves(boolean hasShogun, IGame game) {
		// Returns false at the first tile with any allowed move, so later tiles are not checked;
		// an empty tile list returns true.
		for (ITile tile : mTiles) {
			List<Point2D> allowedMoves = game.GetAllowedMoves(game.GetCurrentPlayer(), tile);
			if (allowedMoves.isEmpty()) {
				if (tile.IsKing() && hasShogun) {
					if (!game.CanSolveStateShogun(game.GetCurrentPlayer())) {
						return true;
					}
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public List<ITile> GetTiles() {
        return mTiles;
	}

	/**
	 * The given list itself is stored, so later changes the caller makes to it show up here.
	 */
	@Override
	public void SetTiles(List<ITile> tiles) {
		this.mTiles = tiles;
	}

	@Override
	public List<Point2D> GetPossibleMoves(ITile tile) {
		if (tile != null) {
			return tile.GetPossibleMoves();
		}
		return null;
	}

	@Override
	public int FindTilePosition(int x, int y) {
		// The index starts at -1 and is increased before the test, so it equals the current tile's
		// position in the list.
		int index = -1;
		for (ITile tile : mTiles) {
			index++;
			if ((tile.GetPosX() == x) && (tile.GetPosY() == y)) {
				return index;
			}
		}
		return -1;
	}

	@Override
	public ITile FindTile(int x, int y) {
		for (ITile tile : mTiles) {
			if ((tile.GetPosX() == x) && (tile.GetPosY() == y)) {
				return tile;
			}
		}
		return null;
	}

	@Override
	public ITile GetKingTile() {
		// Go through tiles and look for king
		for (ITile tile : mTiles) {
			if (tile.IsKing()) {
				return tile;
			}
		}
		return null;
	}

	@Override
	public void ResetAllIsMoving() {
		for (ITile tile : mTiles) {
			tile.SetMoving(false);
		}

	}
}
