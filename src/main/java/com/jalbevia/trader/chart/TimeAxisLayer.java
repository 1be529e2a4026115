/*
 * Draws the time axis: a short tick and a label under chosen visible candles, with labels kept at
 * least one label width apart. The spacing between the first two candles picks the smallest
 * interval in the table that is a whole multiple of it and leaves more than a label width between
 * ticks. Candles at local midnight get month and day, and other candles on that interval get hour
 * and minute. When no interval qualifies, only first-of-month candles are labelled, with year and
 * month, or the year alone in January. All of this runs only when the pane or viewport is dirty.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.TypedValue;

import com.jalbevia.trader.util.Dimens;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeAxisLayer extends ChartComponent {
	/*
	 * 定义日期格式化器，用于坐标轴显示时间
	 */
	private static final SimpleDateFormat yearFormat = new SimpleDateFormat(
			"yyyy");
	private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat(
			"yyyy-MM");
	private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM-dd");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm");

	/*
	 * 绘制坐标轴所用的各种时间间隔，注意：时间从小到大排列
	 */
	private final long[] timeIntervals = new long[] {
	// 以分钟为显示单位
			5 * DateUtils.MINUTE_IN_MILLIS, 10 * DateUtils.MINUTE_IN_MILLIS,
			15 * DateUtils.MINUTE_IN_MILLIS, 30 * DateUtils.MINUTE_IN_MILLIS,
			1 * DateUtils.HOUR_IN_MILLIS, 2 * DateUtils.HOUR_IN_MILLIS,
			3 * DateUtils.HOUR_IN_MILLIS, 6 * DateUtils.HOUR_IN_MILLIS,
			12 * DateUtils.HOUR_IN_MILLIS, 1 * DateUtils.DAY_IN_MILLIS };
	/*
	 * 绘制坐标轴的各种需用的属性信息
	 */
	private Paint textPaint = new Paint();
	private Paint gridPaint;
	private float textHeight;
	private float textBaseline;
	private float tickLength;
	private float labelWidth;

	public TimeAxisLayer(String path) {
		super(path);
		/*
		 * 初始化绘制文本的x轴时间刻度的相关属性
		 * 绘制刻度的坐标，即绘制刻度的文本的居中线，labelWidth为一个刻度标签所需的最小宽度
		 */
		textPaint.setAntiAlias(true);// 抗锯齿
		textPaint.setTextAlign(Paint.Align.CENTER);// 居中对齐
		textPaint.setTextSize(Dimens.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F));
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		textHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
		textBaseline = -textHeight / 2.0F - fontMetrics.top;
		labelWidth = textPaint.measureText("0000-00")
				+ Dimens.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);// 绘制线则采用空心
		tickLength = Dimens.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F);// x轴的坐标尺的高度
	}

	@Override
	public void prepare() {

	}

	@Override
	public void draw(Canvas canvas) {

		final ChartManager mgr = ChartManager.getInstance();
		final PlotArea area = mgr.panes.get(getSubKey());// 获得绘制区域
		final ChartViewport viewport = mgr.viewports
				.get(getRootKey());// 获得视区
		/* 当主图或者是坐标需要重绘时，再绘制 */
		if (area.isDirty() || viewport.isDirty()) {
			ChartSeries line = mgr.indicators
					.get(getRootKey() + ".main" + ".m");// 获得主要指标线图,
			ArrayList<Candle> values = ((KlineSeries) line).getCandles();// 获得蜡烛图的实体
			if (values != null && values.size() >= 2) {
				long timeDelta = values.get(1).time - values.get(0).time;// 获得蜡烛图的时间跨度
				int unit, count = timeIntervals.length;
				// With 5-minute candles the search starts at 10 minutes. With 12-pixel slots and
				// an 80-pixel label, 10, 15 and 30 minutes give 24, 36 and 72 pixels, so hourly
				// ticks at 144 pixels are chosen.
				for (unit = 0; unit < count; ++unit) {
					if (timeDelta < timeIntervals[unit]) {
						break;
					}
				}
				/*
				 * 寻找合适的时间单位
				 */
				while (unit < count
						&& (timeIntervals[unit] % timeDelta != 0 || timeIntervals[unit]
								/ timeDelta * viewport.getSlotWidth() <= labelWidth)) {
					unit++;
				}
				long time;
				long localTime;
				SimpleDateFormat format;
				float left;
				float x, y = area.getCenterY() + textBaseline;
				final int startX = viewport.getStartIndex();// 获得可视化区域K线开始下标
				final int endX = viewport.getEndIndex();// 获得可视化区域K线结束下标
				final int slotWidth = viewport.getSlotWidth();
				int left0 = viewport.getStartX() + viewport.getCenterOffset();
				// Starting at −labelWidth lets the first label through at any x of 0 or more.
				left = -labelWidth;
				for (int i = startX;i<endX;++i) {
					time = values.get(i).time;// 返回时间片
					// For example, in a zone one hour ahead, 23:00 UTC becomes a whole number of
					// days and gets a month-day label.
					localTime = time + TimeZone.getDefault().getOffset(time);// 按本机时区判断整日、整点，与标签一致
					/*
					 * 根据时间片的情况，查找到对应的时间格式
					 */
					if (unit < count) {
						if (localTime % DateUtils.DAY_IN_MILLIS == 0) {
							format = monthDayFormat;
						} else if (localTime % timeIntervals[unit] == 0) {
							format = timeFormat;
						} else {
							format = null;
						}
					} else {
						// Calendar uses the default zone, so the first day of the month is judged
						// in local time as well.
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(new Date(time));
						if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
							format = (calendar.get(Calendar.MONTH) == 0 ? yearFormat
									: yearMonthFormat);
						} else {
							format = null;
						}
					}
					/*
					 * 如果查找到对应的时间的格式，则显示该时间信息
					 */
					if (format != null) {
						x = (i - startX) * slotWidth + left0;
						if (x - left < labelWidth) {
							continue;// 标签间距不足时跳过该标签
						}

						canvas.drawLine(x, area.getTop(), x, area.getTop()
								+ tickLength, gridPaint);
						canvas.drawText(format.format(new Date(time)), x, y,
								textPaint);
						// left holds the x of the last drawn label, which the spacing check above
						// compares against.
						left = x;
					}
				}
			}
		}
	}

	@Override
	public void applyStyle(ChartTheme theme) {
		textPaint.setColor(theme.getUpColorAt(1));// 设置时间刻度的文字的颜色
		gridPaint.setColor(theme.getDownColorAt(1));// 设置时间坐标的刻度线的颜色
	}

	public float getLineHeight() {
		// This is the text height with 20% extra space.
		return textHeight * 1.2F;
	}

}
