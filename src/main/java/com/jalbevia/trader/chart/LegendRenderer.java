/*
 * Draws one line of text at the top left of its pane with the time and the open, high, low and
 * close of a candle from the pane's ".m" series. The selected candle is shown when the viewport's
 * selection is within the list; otherwise the newest candle is shown. Labels come from string
 * resources loaded in prepare and use the base text paint. Values use a separate paint that
 * applyStyle copies from it.
 */
package com.jalbevia.trader.chart;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalbevia.phone.R;
import com.jalbevia.phone.SosoApplication;
import com.jalbevia.trader.util.NumberFormats;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//读取KlineSeries,显示所选择K线的数据
class LegendRenderer extends TextPainter {
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    protected Paint valuePaint;
    private String openTitle;
    private String highTitle;
    private String lowTitle;
    private String closeTitle;

    // 构造函数
    public LegendRenderer(String path) {
        super(path);
        // Labels are loaded at construction so draw has them before refreshRenderers calls prepare
        // again.
        prepare();
    }

    /**
     * Height in pixels of a 12sp text line, rounded up from the font's top-to-bottom extent.
     */
    public static int textHeight() {
        Paint paint = new Paint();
        paint.setTextSize(spToPx(12));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) (Math.ceil(fontMetrics.bottom - fontMetrics.top));
    }

    @Override
    public void prepare() {
        Resources res = SosoApplication.getAppContext().getResources();
        openTitle = res.getString(R.string.chart_open_title);
        highTitle = res.getString(R.string.chart_high_title);
        lowTitle = res.getString(R.string.chart_low_title);
        closeTitle = res.getString(R.string.chart_close_title);
    }

    @Override
    public void draw(Canvas canvas) {
        ChartManager manager = ChartManager.getInstance();
        ChartLayer layer = manager.roots.get((new StringBuilder()).append(getRootKey()).append(".root").toString());
        PlotArea pane = manager.panes.get(getSubKey());
        ChartViewport viewport = manager.viewports.get(getRootKey());
        KlineSeries series = (KlineSeries) manager.indicators.get((new StringBuilder()).append(getSubKey()).append(".m").toString());
        ArrayList candles = series.getCandles();
        // Nothing is drawn until the series has candles.
        if (candles != null && candles.size() >= 1) {
            Candle candle = null;
            // An index outside the list, such as a negative one, falls back to the newest candle.
            if (viewport.getSelectedIndex() >= 0 && viewport.getSelectedIndex() < candles.size()) {
                candle = (Candle) candles.get(viewport.getSelectedIndex());
            } else {
                candle = (Candle) candles.get(candles.size() - 1);
            }
            // Each item moves x right by its measured width plus padding. A label and its value
            // are separated only by the label's trailing space.
            float x = pane.getLeft() + padding;
            float y = pane.getTop() + baseline;
            // Candle time is read as epoch milliseconds for the yyyy-MM-dd HH:mm stamp.
            String time = dateFormat.format(new Date(candle.time));
            canvas.drawText(time, x, y, paint);
            x += paint.measureText(time) + padding;

            String title = openTitle + " ";
            canvas.drawText(title, x, y, paint);
            x += paint.measureText(title);
            String value = NumberFormats.formatPrice(candle.open);
            canvas.drawText(value, x, y, valuePaint);
            x += valuePaint.measureText(value) + padding;

            title = highTitle + " ";
            canvas.drawText(title, x, y, paint);
            x += paint.measureText(title);
            value = NumberFormats.formatPrice(candle.high);
            canvas.drawText(value, x, y, valuePaint);
            x += valuePaint.measureText(value) + padding;

            title = lowTitle + " ";
            canvas.drawText(title, x, y, paint);
            x += paint.measureText(title);
            value = NumberFormats.formatPrice(candle.low);
            canvas.drawText(value, x, y, valuePaint);
            x += valuePaint.measureText(value) + padding;

            title = closeTitle + " ";
            canvas.drawText(title, x, y, paint);
            x += paint.measureText(title);

            value = NumberFormats.formatPrice(candle.close);
            canvas.drawText(value, x, y, valuePaint);
        }
    }

    @Override
    public void applyStyle(ChartTheme theme) {
        super.applyStyle(theme);
        // valuePaint is copied after the base styling but before paint changes, so values keep the
        // text size set by the base styling while labels drop to 11sp. Labels use up color 2 and
        // values use up color 4.
        valuePaint = new Paint(paint);
        paint.setColor(theme.getUpColorAt(2));
        paint.setTextSize(spToPx(11));
        valuePaint.setColor(theme.getUpColorAt(4));
    }
}
