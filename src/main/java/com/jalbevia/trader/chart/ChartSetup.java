package com.jalbevia.trader.chart;

class ChartSetup {
    
    public static void setupChart(String key, String periodId) {
        ChartManager manager = ChartManager.getInstance();
        boolean reset = false;
        
        PriceSeries2 oldSeries = manager.prices.get(key);
        if (oldSeries==null || !oldSeries.getId().equals(periodId))
            reset = true;
        
        manager.reset(reset);
        
        StackedLayer root = new StackedLayer(key + ".root");
        manager.roots.put(root.getId(), root);
        manager.panes.put(root.getId(), root);
        PlotArea horizontalAxis;
        PanelGridRenderer panel;
        
        horizontalAxis = new PlotArea(key + ".timeline");
        manager.panes.put(horizontalAxis.getId(), horizontalAxis);
        horizontalAxis.setListener(AxisSide.Bottom);
        root.addChild(horizontalAxis);
        horizontalAxis.changeListeners.add( ChartBuilder.valueBinder);
        
        panel = new PanelGridRenderer(key + ".charts");
        manager.panes.put(panel.getId(), panel);
        panel.setListener(AxisSide.Fill);
        root.addChild(panel);
        
        ChartBuilder.initChartLayers(key, panel, reset);
        
        manager.setTheme(new DefaultChartTheme());
        
        ChartBuilder.linkRange(key, periodId);
        
        manager.markReady();
    }

}
