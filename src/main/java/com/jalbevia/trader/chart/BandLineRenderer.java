/*
 * Draws the upper, middle and lower band lines of the indicator registered at this renderer's
 * path. The lines are connected segments between the bar centers of the visible viewport. The
 * renderer looks up its pane, viewport and value axis in the ChartManager registries. It converts
 * each BandPoint value to a pixel through the axis and joins each slot to the slot before it. When
 * pane, viewport and axis are all clean, it redraws only the last two visible slots.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BandLineRenderer extends ChartComponent {

    private Paint upperPaint = new Paint();
    private Paint middlePaint;
    private Paint lowerPaint;

    // 构造函数
    public BandLineRenderer(String path) {
        super(path);
        // All three paints only stroke lines, and their colors are set later in applyStyle.
        upperPaint.setStyle(Paint.Style.STROKE);
        middlePaint = new Paint();
        middlePaint.setStyle(Paint.Style.STROKE);
        lowerPaint = new Paint();
        lowerPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void draw(Canvas canvas) {
        ChartManager manager = ChartManager.getInstance();
        PlotArea pane = manager.panes.get(getSubKey());
        ChartViewport viewport = manager.viewports.get(getRootKey());
        ValueAxis axis = manager.axes.get(getSubKey());
        BollingerIndicator indicator;
        ArrayList<BandPoint> points;
        int x;
        int y;
        // A zero axis range gives nothing to scale against, so nothing is drawn.
        if (axis.getRange() != 0) {
            indicator = (BollingerIndicator) manager.indicators.get(getPath());
            points = indicator.points;
            if (points.size() >= 1) {
                int w = viewport.getSlotWidth();
                int s = viewport.getStartIndex();
                int e = viewport.getEndIndex();
                int first = s;
                int prev_x = 0;
                int y0_upper = 0;
                int y0_middle = 0;
                int y0_lower = 0;
                // ChartManager.drawAll clears these dirty flags after each pass. When none is set,
                // drawing starts at e - 2 instead of s; for example, s = 40 and e = 100 start at
                // 98.
                if (!pane.isDirty() && !viewport.isDirty() && !axis.isDirty()) {
                    first = Math.max(s, e - 2);
                }
                x = viewport.getBarCenter(first);
                // 加载前一个数据，实现连续性
                if (first > 0) {
                    // prev_x sits one slot left of the first center, which is the x of point first
                    // - 1.
                    prev_x = x - w;
                    BandPoint point = points.get(first - 1);
                    y0_middle = axis.toPixel(point.middle);
                    y0_upper = axis.toPixel(point.upper);
                    y0_lower = axis.toPixel(point.lower);
                }
                // The update clause carries x and the middle y into prev_x and y0_middle. The
                // upper and lower ends are carried over at the bottom of the body.
                for (int i = first; i < e; ++i, prev_x = x, y0_middle = y, x += w) {
                    BandPoint point = points.get(i);
                    y = axis.toPixel(point.middle);
                    // No segment ends at the start index itself, because nothing to its left is
                    // visible. From s + 1 onward, each slot links back to the one before it.
                    if (s < i) {
                        canvas.drawLine(prev_x, y0_middle, x, y, middlePaint);
                    }
                    int y1_upper = axis.toPixel(point.upper);
                    if (s < i) {
                        canvas.drawLine(prev_x, y0_upper, x, y1_upper, upperPaint);
                    }
                    int y1_lower = axis.toPixel(point.lower);
                    if (s < i) {
                        canvas.drawLine(prev_x, y0_lower, x, y1_lower, lowerPaint);
                    }
                    y0_lower = y1_lower;
                    y0_upper = y1_upper;
                }
            }
        }
    }

    @Override
    public void applyStyle(ChartTheme theme) {
        // Theme fill colors 0, 1 and 2 go to the upper, middle and lower lines.
        upperPaint.setColor(theme.getFillColorAt(0));
        middlePaint.setColor(theme.getFillColorAt(1));
        lowerPaint.setColor(theme.getFillColorAt(2));
    }
}
