/*
 * Builds the chart layout for one key. It decides whether earlier price data must be reset, then
 * stacks a timeline strip along the bottom and a grid panel that fills the rest under a root
 * layer. Each pane is registered with the shared ChartManager. Finally it initialises layers,
 * applies the theme, links the range and marks the manager ready.
 */
package com.jalbevia.trader.chart;

class ChartSetup {
    
    public static void setupChart(String key, String periodId) {
        ChartManager manager = ChartManager.getInstance();
        boolean reset = false;
        
        CandleStore oldSeries = manager.prices.get(key);
        // A reset is needed when there is no store for this key yet, or when its path differs from
        // the requested period.
        if (oldSeries==null || !oldSeries.getPath().equals(periodId))
            reset = true;
        
        manager.reset(reset);
        
        StackedLayer root = new StackedLayer(key + ".root");
        manager.roots.put(root.getPath(), root);
        manager.panes.put(root.getPath(), root);
        PlotArea horizontalAxis;
        PanelGridRenderer panel;
        
        horizontalAxis = new PlotArea(key + ".timeline");
        manager.panes.put(horizontalAxis.getPath(), horizontalAxis);
        horizontalAxis.setSide(AxisSide.Bottom);
        // The timeline must be added before the panel, because StackedLayer lays out children in
        // order and the Fill child takes whatever space is left.
        root.addChild(horizontalAxis);
        horizontalAxis.changeListeners.addListener( ChartBuilder.timelineBinder);
        
        panel = new PanelGridRenderer(key + ".charts");
        manager.panes.put(panel.getPath(), panel);
        panel.setSide(AxisSide.Fill);
        root.addChild(panel);
        
        ChartBuilder.initChartLayers(key, panel, reset);
        
        manager.setTheme(new DefaultChartTheme());
        
        ChartBuilder.linkRange(key, periodId);
        
        manager.markReady();
    }

}
