/*
 * Acts as the single shared registry that ties the chart together. String-keyed maps hold roots,
 * price stores, panes, viewports, axes, indicator series and renderers, and components look their
 * peers up here by path. updateData merges new bars into a root's CandleStore, then updates each
 * pane's ".m" and ".a" series. resize lays out the root layer and viewport again and refits the
 * axes, while drawSeries paints pane layers and then overlays. drawAll clears the dirty flags of
 * panes, axes and viewport after each pass, which lets renderers redraw only the newest slots next
 * time.
 */
package com.jalbevia.trader.chart;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import com.jalbevia.trader.model.ChartData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ChartManager {
    private static ChartManager instance = null;
    /**
     * Keyed by the root key plus ".root".
     */
    public final HashMap<String, ChartLayer> roots = new HashMap<String, ChartLayer>();
    /**
     * Maps a root key to the price store it reads. Several roots can point to the same store from
     * sources.
     */
    public final HashMap<String, CandleStore> prices = new HashMap<String, CandleStore>();
    private double scale;
    /**
     * Maps a source key to its CandleStore. reset leaves this map alone, so stores and their
     * candles outlive a reset.
     */
    public final HashMap<String, CandleStore> sources = new HashMap<String, CandleStore>();
    private ChartTheme theme;
    public final HashMap<String, PlotArea> panes = new HashMap<String, PlotArea>();
    public final HashMap<String, ChartViewport> viewports = new HashMap<String, ChartViewport>();
    public final HashMap<String, ValueAxis> axes = new HashMap<String, ValueAxis>();
    public final HashMap<String, ChartSeries> indicators = new HashMap<String, ChartSeries>();
    /**
     * Keyed by pane path plus a layer suffix such as ".b" or ".m".
     */
    public final HashMap<String, ChartComponent> renderers = new HashMap<String, ChartComponent>();
    private boolean ready = false;
    private ArrayList pendingItems = new ArrayList();
    private String currencySymbol = "";
    private String symbol;
    private boolean useYuan = false;
    private String periodKey = "";
    private ChartManager() {
    }

    private void drawPane(PlotArea pane, Canvas canvas) {
        CandleStore priceSeries = prices.get(pane.getRootKey());
        // Without candles only the ".b" layer is drawn. Otherwise ".b", ".g", ".m" and ".a" follow
        // in that order, so later layers paint over earlier ones.
        if (priceSeries == null || priceSeries.count() < 1) {
            drawLayers(pane.getPath(), new String[]{".b"}, canvas);
        } else {
            drawLayers(pane.getPath(), new String[]{".b", ".g", ".m", ".a"}, canvas);
        }
    }

    private void drawLayers(String path, String[] suffixes, Canvas canvas) {
        int i = 0;
        int j = suffixes.length;
        while (i < j) {
            ChartComponent chartComponent = renderers.get(path + suffixes[i]);
            // Suffixes with no registered renderer are skipped.
            if (chartComponent != null) {
                chartComponent.draw(canvas);
            }
            i++;
        }
    }

    private void drawVolumeLayers(PlotArea pane, Canvas canvas) {
        drawLayers(pane.getPath(), new String[]{".d", ".i", ".s"}, canvas);
    }

    private void refreshAxes(String rootKey) {
        CandleStore priceSeries = prices.get(rootKey);
        // Without candles there is nothing to fit.
        if (priceSeries == null || priceSeries.count() < 1) {
            return;
        }
        String[] suffixes = {".m", ".a"};
        for (Iterator iter = panes.values().iterator(); iter.hasNext(); ) {
            PlotArea pane = (PlotArea) iter.next();
            if (pane.getRootKey().equals(rootKey)) {
                // Series refresh first, so the min and max values they expose cover the current
                // viewport before the axis is fitted and laid out to the pane's top and bottom.
                for (int i = 0; i < suffixes.length; i++) {
                    ChartSeries series = indicators.get(pane.getPath() + suffixes[i]);
                    if (series != null) {
                        series.refresh();
                    }
                }
                ValueAxis axis = axes.get(pane.getPath());
                if (axis != null) {
                    axis.fitRange();
                    axis.layout(pane.getTop(), pane.getBottom());
                }
            }
        }
    }

    public static ChartManager getInstance() {
        // Created lazily on first use; every later call returns the same instance.
        if (instance == null) {
            instance = new ChartManager();
        }
        return instance;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public final void setTheme(ChartTheme theme) {
        this.theme = theme;
        Iterator iter = panes.values().iterator();
        while (iter.hasNext()) {
            PlotArea pane = (PlotArea) iter.next();
            // Only ChartLayer panes take the theme directly, and then every renderer restyles its
            // paints.
            if (pane instanceof ChartLayer) {
                ((ChartLayer) pane).applyTheme(theme);
            }
        }
        iter = renderers.values().iterator();
        while (iter.hasNext()) {
            ChartComponent renderer = (ChartComponent) iter.next();
            renderer.applyStyle(theme);
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @SuppressLint("WrongCall")
    public void resize(String key, int left, int top, int right, int bottom) {
        ChartManager manager = ChartManager.getInstance();
        ChartLayer layer = manager.roots.get(key + ".root");
        // The root layer gets its new size before its bounds. Then the viewport reloads its layout
        // and the axes are refitted.
        layer.setOffsetAndNotify(right - left, bottom - top);
        layer.setBounds(left, top, right, bottom);
        manager.viewports.get(key).loadLayout();
        refreshAxes(key);
    }

    public void drawAll(String rootKey, Canvas canvas) {
        Iterator iter = panes.values().iterator();
        while (iter.hasNext()) {
            PlotArea pane = (PlotArea) iter.next();
            if (pane.getRootKey().equals(rootKey)) {
                if (pane instanceof PlotArea) {
                    drawPane(pane, canvas);
                }
                // Dirty flags are cleared after drawing so the renderers can take their
                // incremental path on the next pass.
                pane.clearDirty();
            }
        }

        iter = axes.values().iterator();
        while (iter.hasNext()) {
            ValueAxis axis = (ValueAxis) iter.next();
            if (axis.getRootKey().equals(rootKey)) {
                axis.clearDirty();
            }
        }
        ChartViewport viewport = viewports.get(rootKey);
        viewport.markClean();
    }

    public void bindSource(String rootKey, String sourceKey) {
        CandleStore priceSeries = sources.get(sourceKey);
        // Roots bound to the same source key share one CandleStore, and a new key gets an empty
        // store.
        if (priceSeries == null) {
            priceSeries = new CandleStore(sourceKey);
            sources.put(sourceKey, priceSeries);
        }
        prices.put(rootKey, priceSeries);
        // Null data forces mode 1, so every series of this root rebuilds from the store.
        updateData(rootKey, null);
    }

    public final void reset(boolean clearViewports) {
        // Clears every registry except sources, and clears viewports only when asked. The chart is
        // not ready again until markReady is called.
        roots.clear();
        prices.clear();
        panes.clear();
        if (clearViewports) {
            viewports.clear();
        }
        axes.clear();
        indicators.clear();
        renderers.clear();
        ready = false;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void markReady() {
        ready = true;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void drawOverlays(String rootKey, Canvas canvas) {
        Iterator iter = panes.values().iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            // ChartLayer panes draw themselves first, then every pane's ".d", ".i" and ".s" layers
            // go on top.
            if ((obj instanceof ChartLayer) && ((ChartLayer) obj).getRootKey().equals(rootKey)) {
                ((ChartLayer) obj).draw(canvas);
            }
        }

        iter = panes.values().iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if ((obj instanceof PlotArea) && ((PlotArea) obj).getRootKey().equals(rootKey)) {
                drawVolumeLayers((PlotArea) obj, canvas);
            }
        }
    }

    public void setYuan(boolean useYuan) {
        this.useYuan = useYuan;
    }

    public void refreshRenderers() {
        Iterator iter = renderers.values().iterator();
        while (iter.hasNext()) {
            ChartComponent renderer = (ChartComponent) iter.next();
            renderer.prepare();
        }
    }

    public void setPeriodKey(String periodKey) {
        this.periodKey = periodKey;
    }

    public void drawSeries(String rootKey, Canvas canvas) {
        // drawAll runs first, so the overlays paint over the panes after the dirty flags are
        // already cleared.
        drawAll(rootKey, canvas);
        drawOverlays(rootKey, canvas);
    }

    public String getCurrencySymbol() {
        // Yuan mode always shows "¥" in place of the set symbol.
        return useYuan ? "¥" : currencySymbol;
    }

    public boolean isYuan() {
        return useYuan;
    }

    public double getScale() {
        return scale;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPeriodKey() {
        return periodKey;
    }

    public void updateData(String rootKey, ChartData data) {
        CandleStore priceSeries = prices.get(rootKey);
        if (priceSeries != null) {
            // Null data forces a full rebuild. Otherwise mergeKline sets the mode, and an
            // unchanged last candle (mode 0) stops here.
            if (data == null) {
                priceSeries.setUpdateMode(1);
            } else {
                priceSeries.mergeKline(data);
                if (priceSeries.getUpdateMode() == 0) {
                    return;
                }
            }
            if (priceSeries.count() > 0) {
                ChartViewport viewport = viewports.get(rootKey);
                viewport.updateDataCount();

                String[] suffixes = {".m", ".a"};

                Iterator iter = panes.values().iterator();
                while (true) {
                    while (iter.hasNext()) {
                        PlotArea pane = (PlotArea) iter.next();
                        if (pane.getRootKey().equals(rootKey)) {
                            // For each pane of this root, ".m" updates before ".a", and a missing
                            // ".m" also skips that pane's ".a". The outer while runs only once.
                            for (int i = 0; i < suffixes.length; i++) {
                                ChartSeries series = indicators.get(pane.getPath() + suffixes[i]);
                                if (series == null) {
                                    break;
                                }
                                series.update();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
