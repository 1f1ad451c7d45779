/*
 * Turns one player's tile entries from the initstandard XML resource into Tile objects. maxCol and
 * maxRow are accepted but not used here.
 */
package com.norvonex.android.shogun;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InitPlayerStandard implements IInitPlayer {

	private final Random mRnd;
	private final Activity mActivity;

	public InitPlayerStandard(Random rnd, Activity activity) {
		mRnd = rnd;
		mActivity = activity;
	}

	@Override
	public List<ITile> InitTilesOfPlayer(int playerNo, int maxCol, int maxRow) {
		ParseTileData parseTileData = new ParseTileData();

		List<ParseTileData.TileData> tileDataList = parseTileData
				.GetTileInfoFromXML(R.xml.initstandard, playerNo, mRnd,
						mActivity);
		List<ITile> result = new ArrayList<ITile>();
		for (ParseTileData.TileData tileData : tileDataList) {
			ITile tile;
			// A fixed value is passed through. For a random entry the value already drawn by the
			// parser is dropped, and the tile gets mRnd so InitTileStandard draws a value when
			// asked.
			if (tileData.HasFixedValue())
				tile = new Tile(new InitTileStandard(tileData.GetPos(),
						tileData.GetValue()));
			else
				tile = new Tile(new InitTileStandard(tileData.GetPos(), mRnd));
			// Only entries marked as king in the XML get the king flag; all others keep the
			// default.
			if (tileData.IsKing()) {
				tile.SetKing(true);
			}
			result.add(tile);
		}
		return result;
	}

}
