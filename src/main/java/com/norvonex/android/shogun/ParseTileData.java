package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Helper class to parse the xml file with each players tile information.
 */
public class ParseTileData {

    /**
     * Reads the xmlResource and returns a list with TileData.
     *
     * @param xmlResource     The xml file to be parsed.
     * @param playerNumber    The accociated player number in the xml file.
     * @param rng                A pseudo random number generator to get some random tile values.
     * @param activity        The current activity used to access the resources.
     * @return        A list of TileData, empty if no tile has been added.
     */
    public List<TileData> GetTileInfoFromXML(int xmlResource, int playerNumber, Random rng, Activity activity) {
        List<TileData> listTileData = new ArrayList<TileData>();
        XmlResourceParser xmlparser = null;
        // If anything throws, the parser is still closed and the tiles read so far are returned.
        try {
            Resources res = activity.getResources();
            xmlparser = res.getXml(xmlResource);
            boolean playerFound = false;
            // Walks the whole document but collects tags only inside the matching Player element,
            // and stops at that Player's end tag.
            while (xmlparser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlparser.getEventType() == XmlPullParser.START_TAG) {
                    // Check if we are in the correct player
                    if (xmlparser.getName().equals("Player")) {
                        // Number is 1-based and playerNumber is 0-based: Number="1" matches player
                        // 0. A missing Number gives -2, which matches no player.
                        if ((xmlparser.getAttributeIntValue(null, "Number", -1) - 1) == playerNumber) {
                            playerFound = true;
                            // Steps past the Player start tag so that only its children are
                            // examined.
                            xmlparser.next();
                            continue;
                        }
                    }
                } else if (xmlparser.getEventType() == XmlPullParser.END_TAG) {
                    // Check if we are no more in the correct player
                    if (xmlparser.getName().equals("Player")) {
                        if (playerFound) {
                            playerFound = false;
                            break;
                        }
                    }
                }
                // we are in correct player, fetch all tiles
                if (playerFound == true) {
                    if (xmlparser.getEventType() == XmlPullParser.START_TAG) {
                        if (xmlparser.getName().equals("tile")) {
                            // A missing PosX or PosY defaults to 1.
                            int posX = xmlparser.getAttributeIntValue(null, "PosX", 1);
                            int posY = xmlparser.getAttributeIntValue(null, "PosY", 1);
                            String value = xmlparser.getAttributeValue(null, "Value");
                            boolean isKing = xmlparser.getAttributeBooleanValue(null, "IsKing", false);
                            int tileValue;
                            boolean hasFixedValue;
                            // Rnd_N draws 1 to N, e.g. Rnd_4 gives 1, 2, 3 or 4. Any other value
                            // must be a plain integer.
                            if (value.startsWith("Rnd_")) {
                                hasFixedValue = false;
                                int intValue = Integer.parseInt(value.substring(4));
                                tileValue = rng.nextInt(intValue) + 1;
                            } else {
                                hasFixedValue = true;
                                tileValue = Integer.parseInt(value);
                            }
                            TileData tileData = new TileData(new Point2D(posX, posY), tileValue, isKing, hasFixedValue);
                            listTileData.add(tileData);
                        }
                    }
                }
                xmlparser.next();
            }
        } catch (Exception e) {
        } finally {
            if (xmlparser != null) {
                xmlparser.close();
            }
        }
        return listTileData;
    }

    /**
     * Class to hold tile information.
     */
    public class TileData {

        private final Point2D mTilePos;
        private final int mValue;
        private final boolean mIsKing;
        private final boolean mHasFixedValue;

        public TileData(Point2D tilePos, int value, boolean isKing, boolean hasFixedValue)
        {
            mTilePos = tilePos;
            mValue = value;
            mIsKing = isKing;
            mHasFixedValue = hasFixedValue;
        }

        public Point2D GetPos() {
            return mTilePos;
        }
        public int GetValue() {
            return mValue;
        }
        public boolean IsKing() {
            return mIsKing;
        }
        public boolean HasFixedValue() {
            return mHasFixedValue;
        }
    }
}
