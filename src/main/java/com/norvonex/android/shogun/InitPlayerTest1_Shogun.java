/*
 * Builds one player's tiles from the same initstandard XML as the standard initializer, but every
 * tile keeps the value resolved while parsing.
 */
package com.norvonex.android.shogun;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InitPlayerTest1_Shogun implements IInitPlayer {

	private final Random mRnd;
	private final Activity mActivity;

	public InitPlayerTest1_Shogun(Random rnd, Activity activity) {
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
			// Even "Rnd_" entries become fixed here, because the parser has already drawn their
			// value from mRnd once.
			tile = new Tile(new InitTileTest1_Shogun(tileData.GetPos(),
					tileData.GetValue()));
			if (tileData.IsKing()) {
				tile.SetKing(true);
			}
			result.add(tile);
		}
		return result;
	}
}
