/*
 * Draws one filled rectangle over the full height, its width set by the length ratio and its side
 * by the align value; each setter stores its value and invalidates so the bar is redrawn.
 */
package com.jalbevia.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar whose width is the current length out of the max length, drawn from the left (1) or the right (3). */
public class HistoView extends View {
    private final Paint paint = new Paint();
    private int maxLength = 1;
    private float currentLength = 0;
    private int align = 1;

    public HistoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        invalidate();
    }

    public void setCurrentLength(float currentLength) {
        this.currentLength = currentLength;
        invalidate();
    }

    public void setAlign(int align) {
        this.align = align;
        invalidate();
    }

    public void setHistoColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ratio is capped at 1, and a max of zero or less draws nothing; e.g. length 30 of max
        // 120 on a 400 px view gives 100 px.
        float width = maxLength > 0 ? getWidth() * Math.min(1f, currentLength / maxLength) : 0;
        // Any align other than 3 draws from the left.
        float left = align == 3 ? getWidth() - width : 0;
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }
}
