package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Abstract class for rendering text.
 */
abstract class TextPainter extends ChartComponent {
	/**
	 * Colors to be used for text shapes.
	 */
	protected Paint[] colors = new Paint[4];

	/**
	 * Default paint instance for rendering text shapes.
	 */
	protected Paint paint = new Paint();

	/**
	 * Distance between the plot area's left border and the text drawing.
	 */
	protected float padding;

	/**
	 * Baseline offset from top. This value is the blank space from the top of a
	 * text row until the baseline is reached.
	 */
	protected final float baseline;

	/**
	 * Initializes a new instance of {@link TextPainter}.
	 * 
	 * @param subKey
	 *            Identifier of the target plot area.
	 */
	public TextPainter(String subKey) {
		super(subKey);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(spToPx(12));

		// Copies are made after anti-alias, alignment and size are set, so every color paint
		// shares them.
		for (int a = 0; a < colors.length; a++)
			colors[a] = new Paint(paint);

		padding = spToPx(2);
		// FontMetrics.top is negative, measured upward from the baseline. Negating it gives the
		// distance from the row top down to the baseline.
		baseline = -paint.getFontMetrics().top;
	}

	/**
	 * Nothing needs to be prepared for rendering text.
	 */
	@Override
	public void prepare() {
	}

	/**
	 * Renders the text (as assigned by {@link #getText()}) within its plot
	 * area.
	 * 
	 * @param canvas
	 *            Target for rendering.
	 */
	@Override
	public void draw(Canvas canvas) {
		ChartManager instance = ChartManager.getInstance();
		PlotArea area = instance.panes.get(getSubKey());

		if (area != null) {
			String text = getText();

			// The base getText returns null, so nothing is drawn unless a subclass supplies text.
			if (text != null)
				canvas.drawText(text, area.getLeft() + padding, area.getTop()
						+ baseline, paint);
		}
	}

	/**
	 * Applies the theme's colors to the default paint and the text colors.
	 * 
	 * @param theme
	 *            The theme to be applied.
	 */
	@Override
	public void applyStyle(ChartTheme theme) {
		// The default paint uses up color 3, while the per-value paints take fill colors 0 to 3.
		paint.setColor(theme.getUpColorAt(3));

		for (int a = 0; a < colors.length; a++)
			colors[a].setColor(theme.getFillColorAt(a));
	}

	/**
	 * Draws text into a given rectangle with a given color.
	 * 
	 * @param canvas
	 *            Renderer to draw the series to.
	 * @param text
	 *            The text to render.
	 * @param rect
	 *            The rectangle to render to. The remaining rectangle will be
	 *            adjusted.
	 * @param color
	 *            The text's drawing color.
	 * @return true if the text was drawn entirely; false else.
	 */
	protected boolean drawFittedText(Canvas canvas, String text, Rect rect,
			Paint color) {
		float width = color.measureText(text);

		// When the text does not fit, nothing is drawn and rect is left unchanged.
		if (rect.width() < width)
			return false;

		// Drawn at rect.left without the padding that draw() applies.
		canvas.drawText(text, rect.left, rect.top + baseline, color);
		// The compound assignment truncates the float width. For example, 37.6 advances left by
		// 37.
		rect.left += width;
		return true;
	}

	/**
	 * Gets text to be rendered.
	 * 
	 * @return Text or null if no text is to be rendered.
	 */
	protected String getText() {
		return null;
	}
}
