/*
 * Draws the K, D and J values of a KdjIndicator as three polylines, one segment per bar between
 * adjacent slot centers, using the viewport's visible index range and the axis's value-to-pixel
 * mapping. applyStyle takes the colors from the theme's first three fill colors, the same indices
 * the KDJ legend uses for its text.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class LineSeriesPainter extends ChartComponent {

	private Paint paint0 = new Paint();
	private Paint paint1;
	private Paint paint2;

	public LineSeriesPainter(String subKey) {
		super(subKey);
		paint0.setStyle(Paint.Style.STROKE);
		paint1 = new Paint();
		paint1.setStyle(Paint.Style.STROKE);
		paint2 = new Paint();
		paint2.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void prepare() {
	}

	@Override
	public void draw(Canvas canvas) {
		ChartManager instance = ChartManager.getInstance();
		PlotArea area = instance.panes.get(getSubKey());
		ChartViewport view = instance.viewports
				.get(getRootKey());
		ValueAxis axis = instance.axes.get(getSubKey());

		if (axis.getRange() == 0)
			return;

		KdjIndicator set = (KdjIndicator) instance.indicators
				.get(getPath());
		ArrayList vl = set.values;

		if (vl.size() >= 1) {
			KdjPoint point;
			int slotWidth, startIndex, slotIndex, slotEndIndex;
			slotWidth = view.getSlotWidth();
			startIndex = view.getStartIndex();
			// slotEndIndex is exclusive; with start 10 and end 50 and nothing dirty, drawing
			// begins at slot 48.
			slotEndIndex = view.getEndIndex();

			// Only the last slots need repainting if nothing else changed
			if (!area.isDirty() && !view.isDirty() && !axis.isDirty())
				slotIndex = Math.max(startIndex, slotEndIndex - 2);
			else
				slotIndex = startIndex;

			int slotCenterX, aY, bY, cY;
			slotCenterX = view.getBarCenter(slotIndex);
			int slotLeft;
			slotLeft = 0;
			bY = cY = 0;
			aY = 0;

			// Seeding from the previous point lets the first redrawn slot connect back to its left
			// neighbour.
			if (slotIndex > 0) {
				slotLeft = slotCenterX - slotWidth;
				point = (KdjPoint) vl.get(slotIndex - 1);
				aY = axis.toPixel(point.kValue);
				bY = axis.toPixel(point.dValue);
				cY = axis.toPixel(point.jValue);
			}

			while (slotIndex < slotEndIndex) {
				point = (KdjPoint) vl.get(slotIndex);

				int newAY = axis.toPixel(point.kValue);
				// No segment is drawn into the first visible slot, as its predecessor lies
				// off-screen.
				if (slotIndex > startIndex)
					canvas.drawLine(slotLeft, aY, slotCenterX, newAY, paint0);
				int newBY = axis.toPixel(point.dValue);
				if (slotIndex > startIndex)
					canvas.drawLine(slotLeft, bY, slotCenterX, newBY, paint1);
				int newCY = axis.toPixel(point.jValue);
				if (slotIndex > startIndex)
					canvas.drawLine(slotLeft, cY, slotCenterX, newCY, paint2);

				++slotIndex;
				cY = newCY;
				bY = newBY;
				aY = newAY;
				slotLeft = slotCenterX;
				slotCenterX += slotWidth;
			}
		}
	}

	@Override
	public void applyStyle(ChartTheme theme) {
		paint0.setColor(theme.getFillColorAt(0));
		paint1.setColor(theme.getFillColorAt(1));
		paint2.setColor(theme.getFillColorAt(2));
	}
}
