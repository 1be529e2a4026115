/*
 * Android view that draws a chart held by the shared ChartManager singleton and turns touch
 * gestures into panning, bar selection and pinch zoom. Every lookup goes through the key in
 * dataSource, so the view keeps no series data of its own. onTouchEvent routes events to
 * startDrag, startZoom, drag and zoom, which change the keyed ChartViewport and call invalidate.
 * onDraw then lays out and renders into an offscreen bitmap that onSizeChanged grows, or straight
 * onto the screen when no bitmap exists.
 */
package com.jalbevia.trader.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.util.Dimens;

/**
 * Chart view that renders the configured data source and handles panning and
 * zooming via touch events.
 */
public class Chart extends View {
	private static boolean initialized = false;

	private Bitmap buffer;

	private Canvas bufferCanvas;

	/**
	 * Key prefix for every ChartManager lookup; pane keys append suffixes such as ".main" to it.
	 */
	private String dataSource = "ds0";

	/**
	 * downX is the x of the first touch, so drag offsets are measured from the gesture start;
	 * zoomBaseDistance is the finger spacing when the second finger went down.
	 */
	private float downX, zoomBaseDistance;

	/**
	 * Minimum movement, 8 dp converted to pixels, before a drag or pinch has any effect.
	 */
	private final float touchSlop = Dimens.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8);

	private TouchMode touchMode = TouchMode.None;

	public Chart(Context context) {
		super(context);
		init();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Distance between the first two pointers; if the second pointer lookup throws, 0 is returned,
	 * which is below touchSlop and so never starts or changes a zoom.
	 */
	private float spacing(MotionEvent event) {
		float spacing = 0;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			spacing = (float) Math.sqrt(x * x + y * y);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return spacing;
	}

	public final void resetSeries() {
		ChartManager charts = ChartManager.getInstance();
		CandleStore prices = charts.prices.get(dataSource);
		prices.clearCandles();
	}

	/**
	 * The viewport saves its start index before panning, any selection is cleared, and a touch
	 * inside one of the three panes selects the bar under the finger.
	 */
	public void startDrag(MotionEvent event) {
		touchMode = TouchMode.Drag;
		downX = event.getX();
		ChartManager instance = ChartManager.getInstance();
		ChartViewport view = instance.viewports.get(dataSource);
		view.saveStartIndex();
		view.clearSelection();

		for (String s : new String[] { ".main", ".indic0", ".indic1" }) {
			PlotArea plotArea = instance.panes.get(dataSource + s);

			if ((plotArea != null) && plotArea.contains(downX, event.getY()))
				view.selectAt((int) downX);
		}

		invalidate();
	}

	public void setDataSet(ChartData data) {
		ChartManager.getInstance().updateData(dataSource, data);
		invalidate();
	}

	protected void init() {

		ChartManager.getInstance().refreshRenderers();
	}

	/**
	 * A pinch is only entered when the fingers start more than touchSlop apart; otherwise the mode
	 * stays as startDrag set it.
	 */
	public void startZoom(MotionEvent event) {
		zoomBaseDistance = spacing(event);

		if (zoomBaseDistance > touchSlop) {
			touchMode = TouchMode.Zoom;
			ChartManager instance = ChartManager.getInstance();
			ChartViewport view = instance.viewports
					.get(dataSource);
			view.saveZoomLevel();
		}
	}

	public void disallowParentIntercept() {
		ViewParent v = getParent();

		if (v != null)
			v.requestDisallowInterceptTouchEvent(true);
	}

	public void drag(MotionEvent event) {
		// dx is the total distance from downX, not from the previous move, so a finger that stays
		// within touchSlop of its start neither pans nor blocks the parent.
		float dx = event.getX() - downX;

		if (Math.abs(dx) > touchSlop) {
			ChartManager instance = ChartManager.getInstance();
			ChartViewport view = instance.viewports
					.get(dataSource);
			view.dragTo((int) dx);
			invalidate();
			disallowParentIntercept();
		}
	}

	public void zoom(MotionEvent event) {
		float distance = spacing(event);

		if (distance > touchSlop) {
			// The ratio is against the spacing at startZoom, so fingers moving from 100 px to 150
			// px apart give 1.5; zoomBaseDistance exceeds touchSlop here, since Zoom mode is only
			// set then, so it is never zero.
			float scale = distance / zoomBaseDistance;

			if (scale != 1) {
				ChartManager instance = ChartManager.getInstance();
				ChartViewport view = instance.viewports
						.get(dataSource);
				view.zoom(scale);
				invalidate();
			}

			disallowParentIntercept();
		}
	}

	public Bitmap getBitmap() {
		return buffer;
	}

	public final int getDataLength() {
		ChartManager instance = ChartManager.getInstance();
		CandleStore prices = instance.prices.get(dataSource);
		return prices.count();
	}

	public final long getLastDate() {
		ChartManager instance = ChartManager.getInstance();
		CandleStore prices = instance.prices.get(dataSource);
		return prices.getLatestTime();
	}

	public String getMoneySymbol() {
		return ChartManager.getInstance().getCurrencySymbol();
	}

	public String getTimeInterval() {
		return ChartManager.getInstance().getPeriodKey();
	}

	public String getTitle() {
		return ChartManager.getInstance().getSymbol();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		ChartManager instance = ChartManager.getInstance();

		if (instance.isReady()) {
			if (buffer != null) {
				// Update the chart's layout
				instance.resize(dataSource, 0, 0, getWidth(), getHeight());
				// Render all the series
				instance.drawAll(dataSource, bufferCanvas);
				// Blit the buffered chart
				canvas.drawBitmap(buffer, 0, 0, null);
				// Overlays are drawn onto the screen canvas after the blit, so they are not kept
				// in the buffer.
				instance.drawOverlays(dataSource, canvas);
			} else {
				// Without a buffer the series are drawn directly onto the screen.
				instance.resize(dataSource, 0, 0, getWidth(), getHeight());
				instance.drawSeries(dataSource, canvas);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int cx = (buffer != null) ? buffer.getWidth() : 0;
		int cy = (buffer != null) ? buffer.getHeight() : 0;

		// The buffer only grows: each side becomes the larger of old and new and the old content
		// is copied over, so 800x600 resized to 700x900 becomes 800x900.
		if ((cx < w) || (cy < h))
			try {
				Bitmap tmp = Bitmap.createBitmap((cx >= w) ? cx : w,
						(cy >= h) ? cy : h, Bitmap.Config.ARGB_8888);
				Canvas cnv = new Canvas();
				cnv.setBitmap(tmp);

				if (buffer != null)
					cnv.drawBitmap(buffer, 0, 0, null);

				buffer = tmp;
				bufferCanvas = cnv;
			} catch (Throwable x) {
				// Any failure, such as running out of memory for the bitmap, drops the buffer so
				// onDraw takes its direct path.
				buffer = null;
				bufferCanvas = null;
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ChartManager instance = ChartManager.getInstance();
		CandleStore prices = instance.prices.get(dataSource);

		// Gestures are ignored while there are no candles, but the event is still consumed by
		// returning true.
		if (prices.candles.size() != 0) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startDrag(event);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				startZoom(event);
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == TouchMode.Drag)
					drag(event);
				else if (touchMode == TouchMode.Zoom)
					zoom(event);
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture; a pinch does not fall back to dragging with
				// the remaining finger.
				touchMode = TouchMode.None;
				break;
			}
		}

		return true;
	}

	public final void setConvertCNY(boolean convertCNY) {
		ChartManager.getInstance().setYuan(convertCNY);
	}

	public final void setCurrentDataSource(String currentDataSource) {
		// Passes the view's key and the requested source to ChartSetup; the dataSource field
		// itself stays unchanged.
		ChartSetup.setupChart(dataSource, currentDataSource);
		invalidate();
	}

	final public void setMoneySymbol(String moneySymbol) {
		ChartManager.getInstance().setCurrencySymbol(moneySymbol);
	}

	public final void setTimeInterval(String timeInterval) {
		ChartManager.getInstance().setPeriodKey(timeInterval);
	}

	final public void setTitle(String title) {
		ChartManager.getInstance().setSymbol(title);
	}

	public final void setUsdCnyRate(double usdCnyRate) {
		ChartManager.getInstance().setScale(usdCnyRate);
	}
}
