/*
 * Builds the chart by creating series, axes, panes, renderers and the viewport and registering
 * each in ChartManager's maps under a dotted path. Components find one another only through these
 * paths: ".m" holds the main series and its renderer, ".a" the auxiliary series, ".b" the
 * background, ".g" grid lines, ".i" legend text, ".s" the crosshair and ".d" price labels or
 * markers. Every plot pane P gets a sibling pane P+"Range" for its axis labels, and ValueAxis
 * reads P+".m" and P+".a" to fit its range. initChartLayers drives the whole build, adding each
 * pane pair before filling that layer.
 */
package com.jalbevia.trader.chart;

import com.jalbevia.trader.util.Listener;

import java.text.DecimalFormat;

public class ChartBuilder {

    public static Listener timelineBinder = new TimelineBinder();

    protected static void initMainLayer(final String path) {

        final ChartManager manager = ChartManager.getInstance();

        // main data
        ChartSeries data = null;
        // Candle data sits under ".m", which ValueAxis.fitRange reads for the axis at the same
        // path.
        data = new KlineSeries(path + ".m");
        manager.indicators.put(data.getPath(), data);

        // auxiliary data
        final String type = ChartConfig.getInstance().getMainType();
        // The auxiliary overlay depends on the configured main type. MA and EMA compute one line
        // per output of the shared "MA/EMA" spec; BOLL is created without parameters here.
        if (type == "MA") {
            data = new MovingAverageSeries(path + ".a");
            final IndicatorRegistry registry = IndicatorRegistry.getInstance();
            final IndicatorSpec spec = (IndicatorSpec) registry.getIndicators().get("MA/EMA");

            // One series per output index: with three outputs, computeSeries runs for indices 0, 1
            // and 2, each with that output's value.
            IndicatorParam[] params = spec.outputs();
            for (int i = 0; i < params.length; i++)
                ((IndicatorSeries) data).computeSeries(i, params[i].getValue());
        } else if (type == "EMA") {
            data = new EmaIndicator(path + ".a");
            final IndicatorRegistry registry = IndicatorRegistry.getInstance();
            final IndicatorSpec spec = (IndicatorSpec) registry.getIndicators().get("MA/EMA");

            IndicatorParam[] params = spec.outputs();
            for (int i = 0; i < params.length; i++)
                ((IndicatorSeries) data).computeSeries(i, params[i].getValue());
        } else if (type == "BOLL") {
            data = new BollingerIndicator(path + ".a");
        }
        // If the type matches none of the three, data is still the candle series and this repeats
        // its own entry.
        manager.indicators.put(data.getPath(), data);

        // y Axis
        final ValueAxis axis = new TickAxis(path);
        manager.axes.put(axis.getPath(), axis);
        // ValueAxis.layout adds the offset to the top and subtracts the margin from the bottom; on
        // a 0..400 px pane at density 1, values map to 40..392, leaving room above for the legend.
        axis.setOffset(ChartComponent.spToPx(40));
        axis.setMargin(ChartComponent.spToPx(8));

        // background
        ChartComponent renderer = new BackgroundDrawer(path + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        // data lines
        renderer = new DashedLine(path + ".g");
        manager.renderers.put(renderer.getPath(), renderer);

        // series
        if (ChartConfig.getInstance().getInterval() == -1) {
            renderer = new SolidLine(path + ".m");
        } else {
            renderer = new CandleRenderer(path + ".m");
        }
        manager.renderers.put(renderer.getPath(), renderer);

        // etc
        if (type == "MA" || type == "EMA") {
            renderer = new LineLayer(path + ".a");
        } else if (type == "BOLL") {
            renderer = new BandLineRenderer(path + ".a");
        }
        manager.renderers.put(renderer.getPath(), renderer);

        // information text
        renderer = new PriceLabelRenderer(path + ".d");
        manager.renderers.put(renderer.getPath(), renderer);
        renderer = new LegendRenderer(path + ".i");
        manager.renderers.put(renderer.getPath(), renderer);

        // decorations
        renderer = new CrosshairRenderer(path + ".s");
        manager.renderers.put(renderer.getPath(), renderer);

        // Must equal the name addPanelPair gives the sibling pane, since the range renderers strip
        // "Range" back off to find this layer's axis.
        final String range = path + "Range";

        // decorations
        renderer = new RangeRectRenderer(range + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        renderer = new AxisLabelRenderer(range + ".m");
        manager.renderers.put(renderer.getPath(), renderer);
        ((AxisLabelRenderer) renderer).setShowUnitPrefix(true);
        ((AxisLabelRenderer) renderer).setShortFormat(new DecimalFormat("#.##"));
        ((AxisLabelRenderer) renderer).setFixedFormat(new DecimalFormat("#.00"));

        renderer = new PriceMarker(range + ".d");
        manager.renderers.put(renderer.getPath(), renderer);
        ((PriceMarker) renderer).setShape(MarkerShape.Polygon);
    }

    protected static void initTimelineLayer(final String path, int count, final boolean defaultOrientation) {

        final ChartManager manager = ChartManager.getInstance();

        // viewport
        if (defaultOrientation) {
            // The viewport sits under the bare root path, where CrosshairRenderer and
            // PanelGridRenderer look it up through their root key.
            final ChartViewport viewport = new ChartViewport(path);
            // A negative count keeps the viewport's default zoom.
            if (count >= 0) {
                viewport.setZoomLevel(count);
            }
            manager.viewports.put(viewport.getPath(), viewport);
        }

        // timeline
        final String fname = path + ".timeline";

        // background
        ChartComponent renderer = new HighlightLayer(fname + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        renderer = new TimeAxisLayer(fname + ".m");
        manager.renderers.put(renderer.getPath(), renderer);

        // cursor
        renderer = new SelectionDateLayer(fname + ".s");
        manager.renderers.put(renderer.getPath(), renderer);
    }

    /**
     * The main pane must be added before its range pane: PanelGridRenderer treats even children as
     * plot panes on the left and odd children as their label panes on the right, and finds labels
     * at the plot path plus "Range.m".
     */
    protected static void addPanelPair(final String id, final PanelGridRenderer container) {

        final ChartManager manager = ChartManager.getInstance();

        PlotArea pane = new PlotArea(id);
        manager.panes.put(pane.getPath(), pane);
        container.addChild(pane);

        pane = new PlotArea(id + "Range");
        manager.panes.put(pane.getPath(), pane);
        container.addChild(pane);
    }

    protected static void initChartLayers(final String path, final PanelGridRenderer container,
            final boolean defaultOrientation) {

        // Each pane pair is added before its layer is filled, keeping container order equal to
        // layer order.
        addPanelPair(path + ".main", container);
        initMainLayer(path + ".main");

        addPanelPair(path + ".indic0", container);
        initIndicatorLayer(path + ".indic0");

        final String type = ChartConfig.getInstance().getIndicatorType();

        // A third pane pair exists only for MACD or KDJ, so a KDJ chart has three pairs (six
        // children) while other types have two.
        if (type == "MACD") {
            addPanelPair(path + ".indic1", container);
            initMacdLayer(path + ".indic1");
        } else if (type == "KDJ") {
            addPanelPair(path + ".indic1", container);
            initKdjLayer(path + ".indic1");
        }

        // The timeline comes last and creates the viewport only in the default orientation.
        initTimelineLayer(path, ChartConfig.getInstance().getCount(), defaultOrientation);
    }

    protected static void linkRange(final String primary, final String detached) {

        // Delegates linking of the two paths to ChartManager.bindSource.
        ChartManager.getInstance().bindSource(primary, detached);
    }

    /**
     * Fills the second pane like the main layer but with PriceSeries data, a smaller top offset
     * and bottom margin, volume legend text and no currency prefix. The overlay choice reads the
     * same main type as the main layer.
     */
    protected static void initIndicatorLayer(final String path) {

        final ChartManager manager = ChartManager.getInstance();

        // main data
        ChartSeries data = null;
        data = new PriceSeries(path + ".m");
        manager.indicators.put(data.getPath(), data);

        // auxiliary data
        final String type = ChartConfig.getInstance().getMainType();
        if (type == "MA") {
            data = new MovingAverageSeries(path + ".a");
            final IndicatorRegistry registry = IndicatorRegistry.getInstance();
            final IndicatorSpec spec = (IndicatorSpec) registry.getIndicators().get("MA/EMA");

            IndicatorParam[] params = spec.outputs();
            for (int i = 0; i < params.length; i++)
                ((IndicatorSeries) data).computeSeries(i, params[i].getValue());
        } else if (type == "EMA") {
            data = new EmaIndicator(path + ".a");
            final IndicatorRegistry registry = IndicatorRegistry.getInstance();
            final IndicatorSpec spec = (IndicatorSpec) registry.getIndicators().get("MA/EMA");

            IndicatorParam[] params = spec.outputs();
            for (int i = 0; i < params.length; i++)
                ((IndicatorSeries) data).computeSeries(i, params[i].getValue());
        } else if (type == "BOLL") {
            data = new BollingerIndicator(path + ".a");
        }
        manager.indicators.put(data.getPath(), data);

        // y Axis
        final ValueAxis axis = new TickAxis(path);
        manager.axes.put(axis.getPath(), axis);
        // A 16sp top offset and 4sp bottom margin, against 40sp and 8sp on the main pane.
        axis.setOffset(ChartComponent.spToPx(16));
        axis.setMargin(ChartComponent.spToPx(4));

        // background
        ChartComponent renderer = new BackgroundDrawer(path + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        // data lines
        renderer = new DashedLine(path + ".g");
        manager.renderers.put(renderer.getPath(), renderer);

        // series
        renderer = new CandleLayer(path + ".m");
        manager.renderers.put(renderer.getPath(), renderer);

        // etc
        if (type == "MA" || type == "EMA") {
            renderer = new LineLayer(path + ".a");
        } else if (type == "BOLL") {
            renderer = new BandLineRenderer(path + ".a");
        }

        manager.renderers.put(renderer.getPath(), renderer);

        // information text
        renderer = new VolumeLegendLayer(path + ".i");
        manager.renderers.put(renderer.getPath(), renderer);

        // decorations
        renderer = new CrosshairRenderer(path + ".s");
        manager.renderers.put(renderer.getPath(), renderer);

        final String range = path + "Range";

        // decorations
        renderer = new RangeRectRenderer(range + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        renderer = new AxisLabelRenderer(range + ".m");
        manager.renderers.put(renderer.getPath(), renderer);
        ((AxisLabelRenderer) renderer).setShortFormat(new DecimalFormat("#.##"));
        ((AxisLabelRenderer) renderer).setFixedFormat(new DecimalFormat("#.00"));

        renderer = new PriceMarker(range + ".d");
        manager.renderers.put(renderer.getPath(), renderer);
        ((PriceMarker) renderer).setShape(MarkerShape.Arrow);
    }

    /**
     * Builds the MACD pane with no auxiliary series and no price marker. The "MACD" spec must have
     * at least three outputs, read in order as the three recalculate arguments.
     */
    protected static void initMacdLayer(final String path) {

        final ChartManager manager = ChartManager.getInstance();

        // main data
        ChartSeries data;
        data = new MacdSeries(path + ".m");
        manager.indicators.put(data.getPath(), data);

        final IndicatorRegistry registry = IndicatorRegistry.getInstance();
        final IndicatorSpec spec = (IndicatorSpec) registry.getIndicators().get("MACD");

        final IndicatorParam[] params = spec.outputs();
        ((MacdSeries) data).recalculate(params[0].getValue(), params[1].getValue(), params[2].getValue());

        // y Axis
        final ValueAxis axis = new GridAxis(path);
        manager.axes.put(axis.getPath(), axis);
        axis.setOffset(ChartComponent.spToPx(16));
        axis.setMargin(ChartComponent.spToPx(8));

        // background
        ChartComponent renderer = new BackgroundDrawer(path + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        // data lines
        renderer = new DashedLine(path + ".g");
        manager.renderers.put(renderer.getPath(), renderer);

        // series
        renderer = new MacdHistogram(path + ".m");
        manager.renderers.put(renderer.getPath(), renderer);

        // information text
        renderer = new MacdLegend(path + ".i");
        manager.renderers.put(renderer.getPath(), renderer);

        // decorations
        renderer = new CrosshairRenderer(path + ".s");
        manager.renderers.put(renderer.getPath(), renderer);

        final String range = path + "Range";

        // decorations
        renderer = new RangeRectRenderer(range + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        renderer = new AxisLabelRenderer(range + ".m");
        manager.renderers.put(renderer.getPath(), renderer);
        ((AxisLabelRenderer) renderer).setShortFormat(new DecimalFormat("#.###"));
        ((AxisLabelRenderer) renderer).setFixedFormat(new DecimalFormat("#.000"));
    }

    /**
     * Builds the KDJ pane the same way as MACD, passing the first three "KDJ" spec outputs to
     * setParams and labelling values with one decimal.
     */
    protected static void initKdjLayer(final String path) {

        final ChartManager manager = ChartManager.getInstance();

        // main data
        ChartSeries data;
        data = new KdjIndicator(path + ".m");
        manager.indicators.put(data.getPath(), data);

        final IndicatorRegistry registry = IndicatorRegistry.getInstance();
        final IndicatorSpec spec = (IndicatorSpec) registry.getIndicators().get("KDJ");

        final IndicatorParam[] params = spec.outputs();
        ((KdjIndicator) data).setParams(params[0].getValue(), params[1].getValue(), params[2].getValue());

        // y Axis
        final ValueAxis axis = new PriceAxis(path);
        manager.axes.put(axis.getPath(), axis);
        axis.setOffset(ChartComponent.spToPx(16));
        axis.setMargin(ChartComponent.spToPx(8));

        // background
        ChartComponent renderer = new BackgroundDrawer(path + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        // data lines
        renderer = new DashedLine(path + ".g");
        manager.renderers.put(renderer.getPath(), renderer);

        // series
        renderer = new LineSeriesPainter(path + ".m");
        manager.renderers.put(renderer.getPath(), renderer);

        // information text
        renderer = new KdjLegendPainter(path + ".i");
        manager.renderers.put(renderer.getPath(), renderer);

        // decorations
        renderer = new CrosshairRenderer(path + ".s");
        manager.renderers.put(renderer.getPath(), renderer);

        final String range = path + "Range";

        // decorations
        renderer = new RangeRectRenderer(range + ".b");
        manager.renderers.put(renderer.getPath(), renderer);

        renderer = new AxisLabelRenderer(range + ".m");
        manager.renderers.put(renderer.getPath(), renderer);
        ((AxisLabelRenderer) renderer).setShortFormat(new DecimalFormat("#.#"));
        ((AxisLabelRenderer) renderer).setFixedFormat(new DecimalFormat("#.0"));
    }
}
