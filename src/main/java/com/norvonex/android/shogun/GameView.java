/*
 * Renders the game board and handles moving tiles by touch. onDraw reads everything from IGame on
 * each pass: cell sizes and offsets, each player's tiles, and the winning, shogun and current
 * player. It draws a two-bitmap checkerboard, grid lines, green frames on allowed cells, tile
 * images and the tile being dragged, then updates the turn and finish displays through the
 * InfoBase subclasses. onTouchEvent runs a press, drag and release cycle whose state (mTile,
 * mMovePos, mAllowedPos) onDraw also reads; a release on an allowed cell hands a MoveResult to the
 * game and asks GameActivity for the next player. onMeasure keeps the view square and passes its
 * pixel size to the game.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameView extends View {
    /**
     * Number of alternating field bitmaps in the checkerboard; fieldActive in onDraw cycles modulo
     * this value.
     */
    private static final int NO_OF_FIELD = 2;

    /**
     * Bitmap indexes are player * count + value - 1, with four plain values and two king values
     * per player; the info tables hold three entries per player (win, turn, shogun), and the
     * finish table holds two (finish, quit).
     */
    private static final int NO_OF_TILE_VALUES = 4;
    private static final int NO_OF_KING_VALUES = 2;
    private static final int NO_OF_INFO = 3;
    private static final int NO_OF_FINISH = 2;

    private static final int LINE_WIDTH = 1;

    private final GameActivity mActivity;
    private final IGame mGame;
    private final Paint mBmpPaint;
    private final Paint mTextPaint;
    private final Paint mLinePaint;
    private final Paint mMovePaint;

    /**
     * Each array holds the upright images in its first half and their 180-degree rotated copies in
     * its second half; with two players mPlayerBitmap has 16 slots and mPlayerKingBitmap has 8.
     */
    private final Bitmap mPlayerBitmap[];
    private final Bitmap mPlayerKingBitmap[];
    private final TurnInfo mTurnInfo;
    private final FinishInfo mFinishInfo;
    private final Bitmap mFieldBitmap[];

    /**
     * Drag state. It is set on touch down when the current player touches one of their own tiles
     * and cleared on touch up; mMovePos is the finger position in pixels, and mAllowedPos holds
     * the target cells to highlight.
     */
    private ITile mTile;
    private Point2D mMovePos;
    private ImageView mInfoView;
    private List<Point2D> mAllowedPos;
    /** Touch move. */
    private final MoveHelper mMoveHelper = new MoveHelper();
    /**
     * One rectangle reused for every shape drawn, so onDraw allocates no Rect.
     */
    private final Rect drawRect = new Rect();

    public GameView(Context context, AttributeSet aSet) {
        super(context, aSet);
        this.requestFocus();

        // The view works only inside a GameActivity; any other host context makes this cast throw.
        this.mActivity = (GameActivity)getContext();
        this.mGame = mActivity.GetGame();

        mPlayerBitmap = new Bitmap[mGame.GetNoOfPlayers() * NO_OF_TILE_VALUES * 2]; // 2 -> Rotated.
        mPlayerKingBitmap = new Bitmap[mGame.GetNoOfPlayers() * NO_OF_KING_VALUES * 2]; // 2 -> Rotated.
        mTurnInfo = new TurnInfo(mActivity, mGame.GetNoOfPlayers() * NO_OF_INFO + 1, R.id.InfoTurn, R.id.InfoTurnText, R.id.InfoTurnTextShadow);
        mFinishInfo = new FinishInfo(mActivity, NO_OF_FINISH, R.id.FinishButton, R.id.FinishText, R.id.FinishTextShadow);

        mFieldBitmap = new Bitmap[NO_OF_FIELD];

        // Slots 0 to 7 are filled by hand for exactly two players with four values each; the loop
        // below then copies a rotated version of slot i - 8 into slot i.
        mPlayerBitmap[0] = getResBitmap(R.drawable.player_1_1);
        mPlayerBitmap[1] = getResBitmap(R.drawable.player_1_2);
        mPlayerBitmap[2] = getResBitmap(R.drawable.player_1_3);
        mPlayerBitmap[3] = getResBitmap(R.drawable.player_1_4);
        mPlayerBitmap[4] = getResBitmap(R.drawable.player_2_1);
        mPlayerBitmap[5] = getResBitmap(R.drawable.player_2_2);
        mPlayerBitmap[6] = getResBitmap(R.drawable.player_2_3);
        mPlayerBitmap[7] = getResBitmap(R.drawable.player_2_4);

        // For example, with two players i runs from 8 to 15, and slot 13 receives the rotated copy
        // of slot 5.
        for (int i = mGame.GetNoOfPlayers() * NO_OF_TILE_VALUES; i < mPlayerBitmap.length; ++i) {
            mPlayerBitmap[i] = RotateBitmap(mPlayerBitmap[i - (mGame.GetNoOfPlayers() * NO_OF_TILE_VALUES)]);
        }
        mPlayerKingBitmap[0] = getResBitmap(R.drawable.player_king_1_1);
        mPlayerKingBitmap[1] = getResBitmap(R.drawable.player_king_1_2);
        mPlayerKingBitmap[2] = getResBitmap(R.drawable.player_king_2_1);
        mPlayerKingBitmap[3] = getResBitmap(R.drawable.player_king_2_2);

        for (int i = mGame.GetNoOfPlayers() * NO_OF_KING_VALUES; i < mPlayerKingBitmap.length; ++i) {
            mPlayerKingBitmap[i] = RotateBitmap(mPlayerKingBitmap[i - (mGame.GetNoOfPlayers() * NO_OF_KING_VALUES)]);
        }

        mFieldBitmap[0] = getResBitmap(R.drawable.field1);
        mFieldBitmap[1] = getResBitmap(R.drawable.field2);

        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(20);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(LINE_WIDTH);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mMovePaint = new Paint();
        mMovePaint.setColor(Color.GREEN);
        mMovePaint.setStrokeWidth(5);
        mMovePaint.setStyle(Paint.Style.STROKE);
        // When moves are made automatically and player 2 is already to move, the activity is asked
        // to advance the turn at once.
        if (mGame.IsAutoMove() && mGame.IsPlayer2(mGame.GetCurrentPlayer())) {
            mActivity.NextPlayer();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        int sizeX = mGame.GetSizeX();
        int sizeY = mGame.GetSizeY();
        int offsetX = mGame.GetOffsetX();
        int offsetY = mGame.GetOffsetY();
        int sizeXWidth = sizeX * mGame.GetNoOfColumns();
        int sizeYHeight = sizeY * mGame.GetNoOfRows();

        int currentPlayer = mGame.GetCurrentPlayer();
        int winningPlayer = mGame.GetWinningPlayer();
        int shogunPlayer = mGame.GetShogunPlayer();
        int offsetP = 0;
        int offsetKP = 0;

        // In games without automatic moves, while player 2 is to move, every tile is drawn with
        // the rotated bitmaps from the second half of the arrays.
        if (!mGame.IsAutoMove() && mGame.IsPlayer2(mGame.GetCurrentPlayer())) {
            offsetP = mGame.GetNoOfPlayers() * NO_OF_TILE_VALUES;
            offsetKP = mGame.GetNoOfPlayers() * NO_OF_KING_VALUES;
        }
        int fieldActive = 0;

        for (int x = 0; x < mGame.GetNoOfColumns(); ++x) {
            for (int y = 0; y < mGame.GetNoOfRows(); ++y) {
                int dx = offsetX + x * sizeX;
                int dy = offsetY + y * sizeY;

                // The cell is inset by one pixel at the top and left, so the 1-pixel grid lines
                // drawn afterwards are not covered.
                drawRect.set(dx + 1, dy + 1, dx + sizeX, dy + sizeY);
                c.drawBitmap(mFieldBitmap[fieldActive], null, drawRect, mBmpPaint);
                ++fieldActive;
                fieldActive %= NO_OF_FIELD;
            }
            // This extra toggle runs once per column. With an even row count such as 8, a column
            // ends on the bitmap it started with, so the flip makes the next column start on the
            // other bitmap, which gives a checkerboard.
            ++fieldActive;
            fieldActive %= NO_OF_FIELD;
        }

        // The border rectangle is set now and stroked after the inner lines; the line loops below
        // leave drawRect untouched.
        drawRect.set(offsetX, offsetY, offsetX + sizeXWidth - 1, offsetY + sizeYHeight - 1);
        int dx = offsetX + sizeX;

        // Only inner column lines are drawn here, because i starts at 1; the outer edges come from
        // the border rectangle.
        for (int i = 1; i < mGame.GetNoOfColumns(); ++i) {
            c.drawLine(dx, offsetY, dx, sizeYHeight, mLinePaint);
            dx += sizeX;
        }
        int dy = offsetY + sizeY;

        for (int i = 1; i < mGame.GetNoOfRows(); ++i) {
            c.drawLine(offsetX, dy, sizeXWidth, dy, mLinePaint);
            dy += sizeY;
        }
        c.drawRect(drawRect, mLinePaint);

        // Each allowed target cell gets a thick green frame; cells are 1-based, so cell (1,1) is
        // framed starting at pixel (0,0).
        if (mAllowedPos != null) {
            for (Point2D p : mAllowedPos) {
                dx = (p.x - 1) * sizeX;
                dy = (p.y - 1) * sizeY;

                drawRect.set(dx, dy, dx + sizeX, dy + sizeY);
                c.drawRect(drawRect, mMovePaint);
            }
        }

        for (int player = 0; player < mGame.GetNoOfPlayers(); ++player) {
            List<ITile> tiles = mGame.GetTiles(player);
            Iterator<ITile> it = tiles.iterator();

            while (it.hasNext()) {
                ITile t = it.next();
                // Tile positions are 1-based. A tile at (3,2) with 100-pixel cells and zero offset
                // is drawn from (201,101) to (300,200).
                dx = offsetX + (t.GetPosX() - 1) * sizeX;
                dy = offsetY + (t.GetPosY() - 1) * sizeY;
                drawRect.set(dx + 1, dy + 1, dx + sizeX, dy + sizeY);

                // A tile that is being dragged is skipped here and drawn at the finger position
                // further down instead.
                if (!t.IsMoving()) {
                    if (t.IsKing()) {
                        c.drawBitmap(mPlayerKingBitmap[offsetKP + player * NO_OF_KING_VALUES + t.GetValue() - 1], null, drawRect, mBmpPaint);
                    } else {
                        // Index example: player 1, value 3, with the rotated set (offsetP 8) gives
                        // 8 + 1 * 4 + 3 - 1 = 14.
                        c.drawBitmap(mPlayerBitmap[offsetP + player * NO_OF_TILE_VALUES + t.GetValue() - 1], null, drawRect, mBmpPaint);
                    }
                }
            }
        }

        // The dragged tile is centred on the finger and uses the current player's images, because
        // only the current player's tiles can be picked up.
        if (mTile != null && mMovePos != null) {
            drawRect.set(mMovePos.x - sizeX / 2, mMovePos.y - sizeY / 2, mMovePos.x + sizeX / 2, mMovePos.y + sizeY / 2);

            if (mTile.IsKing()) {
                c.drawBitmap(mPlayerKingBitmap[offsetKP + currentPlayer * NO_OF_KING_VALUES + mTile.GetValue() - 1], null, drawRect, mBmpPaint);
            } else {
                c.drawBitmap(mPlayerBitmap[offsetP + currentPlayer * NO_OF_TILE_VALUES + mTile.GetValue() - 1], null, drawRect, mBmpPaint);
            }
        }

        // A win takes precedence, then a draw, then a shogun state, and otherwise whose turn it
        // is. The draw uses the single entry after all players, which is index 6 for two players.
        if (winningPlayer >= 0) {
            SetInfoBitmap(c, winningPlayer * NO_OF_INFO + 0);
        } else if (winningPlayer == IGame.PLAYER_DRAW) {
            SetInfoBitmap(c, mGame.GetNoOfPlayers() * NO_OF_INFO);
        } else if (shogunPlayer >= 0) {
            SetInfoBitmap(c, shogunPlayer * NO_OF_INFO + 2);
        } else {
            SetInfoBitmap(c, currentPlayer * NO_OF_INFO + 1);
        }

        // The finish display uses entry 0 (finish text) once the game is over and entry 1 (quit
        // text) while it is running.
        if (mGame.IsGameOver()) {
            SetFinishButtonText(c, 0);
        } else {
            SetFinishButtonText(c, 1);
        }
    }

    @Override
    protected void onMeasure(int aWidth, int aHeight) {
        // The width is kept unless it is zero or at least as large as a nonzero height, so the
        // view becomes the largest square that fits: 1200 x 800 gives 800 x 800, and 1080 x 1500
        // gives 1080 x 1080.
        int l_Width = MeasureSpec.getSize(aWidth);
        int l_Height = MeasureSpec.getSize(aHeight);

        if (l_Width == 0 || l_Height != 0 && l_Width >= l_Height) {
            l_Width = l_Height;
        }
        setMeasuredDimension(l_Width, l_Width);
        // The game is told to lay out a square grid over the square pixel area.
        mGame.SetUseSquareGrid(true);
        mGame.SetPixelSize(l_Width, l_Width);
    }

    @Override
    protected void onSizeChanged(int aNewWidth, int aNewHeight, int aOldWidth, int aOldHeight) {
        super.onSizeChanged(aNewWidth, aNewHeight, aOldWidth, aOldHeight);
        // Keeps the game's pixel mapping in step with the size the view actually received, which
        // may differ from what was measured.
        mGame.SetPixelSize(aNewWidth, aNewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Touches are neither handled nor consumed while the view is disabled or once the game is
        // over.
        if (!isEnabled() || mGame.IsGameOver()) {
            return false;
        }
        switch (action) {
            // Only a tile of the current player under the finger starts a drag; a touch on an
            // empty cell or off the grid clears any highlight.
            case MotionEvent.ACTION_DOWN: {
                Point2D p = new Point2D((int)event.getX(), (int)event.getY());
                Point2D pos = new Point2D();
                boolean onField = mGame.GetPosition(p, pos);
                int player = mGame.GetCurrentPlayer();

                if (onField) {
                    ITile t = mGame.FindTile(player, pos);

                    if (t != null) {
                        mTile = t;
                        mMoveHelper.StartMoving(t, p);
                        // The allowed moves are copied into a list the view owns, which is checked
                        // against the release cell on ACTION_UP.
                        mAllowedPos = new ArrayList<Point2D>(mGame.GetAllowedMoves(player, pos.x, pos.y));
                        mMovePos = new Point2D(p);
                    } else {
                        mAllowedPos = null;
                        mMovePos = null;
                    }
                } else {
                    mAllowedPos = null;
                    mMovePos = null;
                }
                break;
            }
            // A move is submitted only if the finger is released on a highlighted cell
            // (List.contains, which relies on Point2D equality) while the tile is still flagged as
            // moving; the activity then advances to the next player.
            case MotionEvent.ACTION_UP: {
                Point2D p = new Point2D((int)event.getX(), (int)event.getY());
                Point2D pos = new Point2D();

                if (mGame.GetPosition(p, pos)) {
                    if (mAllowedPos != null && mTile != null) {
                        if (mAllowedPos.contains(pos) && mTile.IsMoving()) {
                            IMoveResult moveResult = new MoveResult(mTile, pos);

                            mGame.SetNextMove(moveResult);
                            mActivity.NextPlayer();
                        }
                    }
                }
                // Drag state is cleared in every case, including a drop on a cell that is not
                // allowed, which leaves the tile where it was.
                if (mTile != null) {
                    mTile.SetMoving(false);
                }
                if (mAllowedPos != null) {
                    mAllowedPos = null;
                }
                if (mMovePos != null) {
                    mMovePos = null;
                }
                mMoveHelper.StopMoving();
                break;
            }
            // The dragged image follows the finger only while it stays over the grid, so dragging
            // off the board leaves it at the last point on the grid.
            case MotionEvent.ACTION_MOVE: {
                if (mMovePos != null) {
                    Point2D p = new Point2D((int)event.getX(), (int)event.getY());
                    Point2D pos = new Point2D();
                    Point2D movePos = new Point2D();

                    mGame.GetMovePosition(p, movePos);
                    if (mGame.GetPosition(p, pos)) {
                        mMovePos.set((int)event.getX(), (int)event.getY());
                    }
                }
                break;
            }
            // Other actions are not consumed and trigger no redraw.
            default:
                return false;
        }
        // Every handled action redraws the view, so highlights and the dragged tile match the new
        // state.
        invalidate();
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Set the Info bitmaps.

    private void SetInfoBitmap(Canvas c, int aPos) {
        // Shows entry aPos of the turn table by passing its bitmap and text to the TextButton.
        mTurnInfo.setData(mActivity, aPos);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Set the Finish button texts.

    private void SetFinishButtonText(Canvas c, int aPos) {
        mFinishInfo.setData(mActivity, aPos);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Get the bitmap from the resource id.

    public Bitmap getResBitmap(int aResBitmapId) {
        // Decodes the resource without dithering. If decoding returns null inside the layout
        // editor, the drawable is instead rendered into a new ARGB_8888 bitmap of its intrinsic
        // size.
        BitmapFactory.Options l_Options = new BitmapFactory.Options();
        Bitmap l_Bitmap;

        l_Options.inDither = false;

        final Resources l_Res = getResources();

        l_Bitmap = BitmapFactory.decodeResource(l_Res, aResBitmapId, l_Options);
        if (l_Bitmap == null && isInEditMode()) {
            Drawable l_Drawable = l_Res.getDrawable(aResBitmapId);
            int l_Width = l_Drawable.getIntrinsicWidth();
            int l_Height = l_Drawable.getIntrinsicHeight();

            l_Bitmap = Bitmap.createBitmap(l_Width, l_Height, Bitmap.Config.ARGB_8888);
            Canvas l_Canvas = new Canvas(l_Bitmap);

            l_Drawable.setBounds(0, 0, l_Width - 1, l_Height - 1);
            l_Drawable.draw(l_Canvas);
        }

        return l_Bitmap;
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // Rotate the bitmap 180 degree.

    public static Bitmap RotateBitmap(Bitmap source) {
        // Builds a filtered copy turned 180 degrees; width and height stay the same.
        Matrix l_Matrix = new Matrix();

        l_Matrix.postRotate(180);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), l_Matrix, true);
    }

    /**
     * Pairs a TextButton with a table of Info entries that subclasses fill in; setData shows one
     * entry, and aPos must be below aNoOfInfo.
     */
    public abstract class InfoBase {
        protected TextButton mTextButton;
        protected Info mInfo[];

        public InfoBase(Activity aActivity, int aNoOfInfo, int aInfoTurn, int aInfoTurnText, int aInfoTurnTextShadow) {
            mTextButton = new TextButton(aActivity, aInfoTurn, aInfoTurnText, aInfoTurnTextShadow);
            // Slots start as null, so each subclass must fill every index that setData can be
            // called with.
            mInfo = new Info[aNoOfInfo];
        }

        public void setData(Activity aActivity, int aPos) {
            // The bitmap is decoded from resources again on every call; nothing is cached.
            mTextButton.setData(aActivity, mInfo[aPos].getBitmap(), mInfo[aPos].getText());
        }
    }

    private class FinishInfo extends InfoBase {
        public FinishInfo(Activity aActivity, int aNoOfInfo, int aInfoTurn, int aInfoTurnText, int aInfoTurnTextShadow) {
            super(aActivity, aNoOfInfo, aInfoTurn, aInfoTurnText, aInfoTurnTextShadow);

            // Both entries use the same button image and differ only in their text.
            mInfo[0] = new Info(R.drawable.buttonquit1, R.string.finish);
            mInfo[1] = new Info(R.drawable.buttonquit1, R.string.quit);
        }
    }

    private class TurnInfo extends InfoBase {
        public TurnInfo(Activity aActivity, int aNoOfInfo, int aInfoTurn, int aInfoTurnText, int aInfoTurnTextShadow) {
            super(aActivity, aNoOfInfo, aInfoTurn, aInfoTurnText, aInfoTurnTextShadow);

            // Each player has three entries (win, turn, shogun), followed by one draw entry; the
            // shogun entries have no text (-1).
            mInfo[0] = new Info(R.drawable.player1, R.string.player1_win);
            mInfo[1] = new Info(R.drawable.player1, R.string.player1_turn);
            mInfo[2] = new Info(R.drawable.playershogun, -1);
            mInfo[3] = new Info(R.drawable.player2, R.string.player2_win);
            mInfo[4] = new Info(R.drawable.player2, R.string.player2_turn);
            mInfo[5] = new Info(R.drawable.playershogun, -1);
            mInfo[6] = new Info(R.drawable.draw, R.string.draw);
        }
    }

    public class Info {
        private final int mBitmapId;
        private final int mTextId;

        public Info(int aBitmapId, int aStringId) {
            mBitmapId = aBitmapId;
            mTextId = aStringId;
        }

        public Bitmap getBitmap() {
            return getResBitmap(mBitmapId);
        }

        public String getText() {
            // -1 marks an entry without text, which is then shown as an empty string.
            if (mTextId == -1) {
                return "";
            }
            return getResources().getString(mTextId);
        }

        public Bitmap getResBitmap(int aResBitmapId) {
            // Decodes the same way as the outer getResBitmap, which this method hides inside Info.
            BitmapFactory.Options l_Options = new BitmapFactory.Options();
            Bitmap l_Bitmap;

            l_Options.inDither = false;

            final Resources l_Res = getResources();

            l_Bitmap = BitmapFactory.decodeResource(l_Res, aResBitmapId, l_Options);
            if (l_Bitmap == null && isInEditMode()) {
                Drawable l_Drawable = l_Res.getDrawable(aResBitmapId);
                int l_Width = l_Drawable.getIntrinsicWidth();
                int l_Height = l_Drawable.getIntrinsicHeight();

                l_Bitmap = Bitmap.createBitmap(l_Width, l_Height, Bitmap.Config.ARGB_8888);
                Canvas l_Canvas = new Canvas(l_Bitmap);

                l_Drawable.setBounds(0, 0, l_Width - 1, l_Height - 1);
                l_Drawable.draw(l_Canvas);
            }
            return l_Bitmap;
        }
    }
}
