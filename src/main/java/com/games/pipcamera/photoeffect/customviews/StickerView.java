/*
 * Draws one bitmap at a floating position and moves it by the finger's travel. The move only
 * happens when the press starts on the bitmap.
 */
package com.games.pipcamera.photoeffect.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one sticker over the photo; dragging the sticker moves it.
 */
public class StickerView extends View {

    private Bitmap sticker;
    /**
     * Top-left corner of the sticker, in this view's pixel coordinates.
     */
    private float left, top;
    /**
     * Position of the previous touch event; a move shifts the sticker by the change from this
     * point.
     */
    private float lastX, lastY;
    private boolean dragging;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the sticker with its top-left corner at start, or centred when start is null.
     */
    public void setWaterMark(Bitmap bitmap, PointF start) {
        sticker = bitmap;
        if (bitmap != null) {
            // Centring uses the current view size. With a view 400 wide and a sticker 100 wide,
            // left is 150, but before layout the width is 0 and left becomes -50.
            left = start != null ? start.x : (getWidth() - bitmap.getWidth()) / 2f;
            top = start != null ? start.y : (getHeight() - bitmap.getHeight()) / 2f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker != null) {
            canvas.drawBitmap(sticker, left, top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The bounds check is half-open, so the pixel just past the right or bottom edge
                // counts as a miss.
                dragging = sticker != null && x >= left && x < left + sticker.getWidth()
                        && y >= top && y < top + sticker.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    left += x - lastX;
                    top += y - lastY;
                    invalidate();
                }
                break;
            // Up, cancel and pointer events all end the drag.
            default:
                dragging = false;
        }
        // Recorded on every event, so the first move measures from the down position.
        lastX = x;
        lastY = y;
        // Returning false on a down outside the sticker lets the view above handle the gesture,
        // and this view then gets none of its later events.
        return dragging;
    }
}
