/*
 * Checks the game rules directly on a Game built with InitGameTest1_Shogun, a Random with a fixed
 * seed and a GameActivity as context. Most tests replace both players' tiles with Place and then
 * ask the model about allowed moves, Shogun, losing, mapping pixels to squares, and the move
 * strategy chosen from the opponent and difficulty names. Each test gets a new activity and game
 * from SetUp.
 */
package com.norvonex.android.shogun;

import static com.norvonex.android.shogun.PlayHelper.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	private GameActivity mActivity;
	private Game mGame;

	@Before
	public void SetUp()
	{
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
		mGame = new Game(new InitGameTest1_Shogun(new Random(7), mActivity), IGame.PLAYER_1, mActivity);
		mGame.SetOpponent("Human", "Easy");
	}

	@Test
	public void FixedValueSetupKeepsTheNumbersWhenTilesMove()
	{
		ITile tile = mGame.FindTile(IGame.PLAYER_1, new Point2D(1, 8));
		int value = tile.GetValue();
		// The first allowed square of the tile on (1,8); after the move the tile's number must be
		// unchanged and no tile of player 2 lost.
		Point2D to = mGame.GetAllowedMoves(IGame.PLAYER_1, tile).get(0);
		mGame.Move(IGame.PLAYER_1, new MoveResult(tile, to));
		assertEquals(to, tile.GetPos());
		assertEquals(value, tile.GetValue());
		assertEquals(8, mGame.GetTiles(IGame.PLAYER_2).size());
	}

	@Test
	public void TilesMoveExactlyTheirNumberAndOverNoTile()
	{
		Place(mGame, IGame.PLAYER_1, FixedTile(8, 8, 1, true), FixedTile(4, 4, 2, false), FixedTile(4, 3, 1, false));
		Place(mGame, IGame.PLAYER_2, FixedTile(1, 1, 1, true), FixedTile(3, 4, 1, false), FixedTile(6, 4, 1, false));
		// From (4,4) a tile of value 2 goes exactly two orthogonal steps. (2,4) and (4,2) are cut
		// off by the tiles on (3,4) and (4,3), and (3,3) is cut off on both of its paths. (6,4)
		// holds player 2's tile and may be taken.
		assertEquals(Squares(3, 5, 4, 6, 5, 3, 5, 5, 6, 4), new HashSet<Point2D>(mGame.GetAllowedMoves(IGame.PLAYER_1, 4, 4)));
	}

	@Test
	public void MoveThatOpensTheOwnShogunIsNotAllowed()
	{
		Place(mGame, IGame.PLAYER_1, FixedTile(4, 8, 1, true), FixedTile(4, 6, 1, false), FixedTile(8, 8, 1, false));
		Place(mGame, IGame.PLAYER_2, FixedTile(1, 1, 1, true), FixedTile(4, 5, 3, false), FixedTile(8, 1, 1, false));
		assertFalse(mGame.HasPlayerShogun(IGame.PLAYER_1));
		// Player 2's tile of value 3 on (4,5) would reach the king on (4,8) once (4,6) empties. So
		// the blocking tile may only go to (4,7) or take on (4,5); (3,6) and (5,6) are left out.
		assertEquals(Squares(4, 7, 4, 5), new HashSet<Point2D>(mGame.GetAllowedMoves(IGame.PLAYER_1, 4, 6)));

		// Player 1 blocks at (4,7) and so threatens player 2's Shogun: taking it leaves none to fear.
		Place(mGame, IGame.PLAYER_1, FixedTile(4, 8, 1, true), FixedTile(5, 7, 1, false), FixedTile(8, 8, 1, false));
		Place(mGame, IGame.PLAYER_2, FixedTile(4, 6, 2, true), FixedTile(1, 1, 1, false), FixedTile(8, 1, 1, false));
		mGame.Move(IGame.PLAYER_1, new MoveResult(mGame.FindTile(IGame.PLAYER_1, new Point2D(5, 7)), new Point2D(4, 7)));
		mGame.CheckState(IGame.PLAYER_1);
		assertEquals(IGame.PLAYER_2, mGame.GetShogunPlayer());
	}

	@Test
	public void PlayerLosesWithTwoTilesWithoutShogunOrWithoutMove()
	{
		mGame.SetCurrentPlayer(IGame.PLAYER_2);
		assertFalse(mGame.HasPlayerLost(IGame.PLAYER_2));

		// Boxed into the corner by its own tiles and player 1's: no move left.
		Place(mGame, IGame.PLAYER_1, FixedTile(8, 8, 1, true), FixedTile(3, 1, 1, false), FixedTile(2, 2, 1, false), FixedTile(1, 3, 1, false));
		Place(mGame, IGame.PLAYER_2, FixedTile(1, 1, 2, true), FixedTile(2, 1, 4, false), FixedTile(1, 2, 4, false));
		// The king, carrying 2, and both tiles, carrying 4, are hemmed in by the tiles on (2,1),
		// (1,2), (3,1), (2,2) and (1,3), so no move is left.
		assertTrue(mGame.HasPlayerLost(IGame.PLAYER_2));
		mGame.CheckState(IGame.PLAYER_1);
		assertEquals(IGame.PLAYER_1, mGame.GetWinningPlayer());
		assertTrue(mGame.IsGameOver());

		// Three tiles but no king also counts as lost.
		Place(mGame, IGame.PLAYER_2, FixedTile(5, 1, 1, false), FixedTile(6, 1, 1, false), FixedTile(7, 1, 1, false));
		assertTrue(mGame.HasPlayerLost(IGame.PLAYER_2));
		// A king with only one other tile, two tiles in all, counts as lost too.
		Place(mGame, IGame.PLAYER_2, FixedTile(5, 1, 1, true), FixedTile(6, 1, 1, false));
		assertTrue(mGame.HasPlayerLost(IGame.PLAYER_2));
	}

	@Test
	public void TileDataComesFromTheXml()
	{
		ParseTileData parser = new ParseTileData();
		List<ParseTileData.TileData> tiles = parser.GetTileInfoFromXML(R.xml.initstandard, IGame.PLAYER_2, new Random(3), mActivity);
		assertEquals(8, tiles.size());
		for (ParseTileData.TileData tile : tiles)
		{
			assertEquals(1, tile.GetPos().y);
			assertEquals(tile.GetPos().x == 4, tile.IsKing());
			assertFalse(tile.HasFixedValue());
			assertTrue(tile.GetValue() >= 1 && tile.GetValue() <= (tile.IsKing() ? 2 : 4));
		}
		// A player number outside the two players and a resource id of 0 each give an empty list
		// rather than an error.
		assertTrue(parser.GetTileInfoFromXML(R.xml.initstandard, 2, new Random(3), mActivity).isEmpty());
		assertTrue(parser.GetTileInfoFromXML(0, IGame.PLAYER_1, new Random(3), mActivity).isEmpty());
	}

	@Test
	public void GridMapsPixelsToSquares()
	{
		mGame.SetUseSquareGrid(true);
		// With a square grid the smaller side decides: 322 / 8 and 402 / 8 round down to 40 and
		// 50, so squares are 40 pixels and the 320-pixel board is centred vertically at (402 -
		// 320) / 2 = 41.
		mGame.SetPixelSize(322, 402);
		assertEquals(40, mGame.GetSizeX());
		assertEquals(40, mGame.GetSizeY());
		assertEquals(41, mGame.GetOffsetY());
		Point2D square = new Point2D();
		// (1,41) is the first pixel of (1,1) and (320,360) the last of (8,8), which fits a left
		// offset of (322 - 320) / 2 = 1; x = 321 lies just past the right edge.
		assertTrue(mGame.GetPosition(new Point2D(1, 41), square));
		assertEquals(new Point2D(1, 1), square);
		assertTrue(mGame.GetPosition(new Point2D(320, 360), square));
		assertEquals(new Point2D(8, 8), square);
		assertFalse(mGame.GetPosition(new Point2D(321, 50), square));
	}

	@Test
	public void OpponentAndDifficultyPickTheStrategy()
	{
		for (String difficulty : new String[] {"Easy", "Medium", "Hard"})
		{
			Move computer = new Move("Computer", difficulty);
			assertTrue(computer.IsAutoMove());
			assertTrue(computer.GetNextMove(mGame).HasMove());
		}
		Move human = new Move("Human", "Easy");
		assertFalse(human.IsAutoMove());
		assertNull(human.GetNextMove(mGame));
		// A network opponent does not move by itself, yet it still hands out a move.
		Move network = new Move("Network", "Easy");
		assertFalse(network.IsAutoMove());
		assertTrue(network.GetNextMove(mGame).HasMove());

		// An unknown difficulty gives neither automatic play nor a move, even after a move was set
		// with SetNextMove.
		Move unknown = new Move("Computer", "Impossible");
		unknown.SetNextMove(new MoveResult(mGame.FindTile(IGame.PLAYER_1, new Point2D(1, 8)), new Point2D(1, 7)));
		assertFalse(unknown.IsAutoMove());
		assertNull(unknown.GetNextMove(mGame));
	}

	/**
	 * Reads the values as x, y pairs, so Squares(3, 5, 4, 6) holds (3,5) and (4,6); the count must
	 * be even.
	 */
	private static HashSet<Point2D> Squares(int... xy)
	{
		HashSet<Point2D> squares = new HashSet<Point2D>();
		for (int i = 0; i < xy.length; i += 2)
		{
			squares.add(new Point2D(xy[i], xy[i + 1]));
		}
		return squares;
	}
}
