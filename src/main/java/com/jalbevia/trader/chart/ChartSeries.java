/*
 * Base for indicator series that report a value range per index through fillBounds. It caches the
 * minimum, the maximum and their indices over the visible viewport. refresh asks computeRanges for
 * the single window from the viewport start to its end, and subclasses supply update to recompute
 * their data.
 */
package com.jalbevia.trader.chart;

abstract class ChartSeries extends IndicatorKey {
    private double minValue;
    private double maxValue;
    private int minIndex;
    private int maxIndex;

    // 构造函数
    public ChartSeries(String path) {
        super(path);
    }

    protected abstract void fillBounds(int position, double[] values);

    /**
     * Scans backwards from endPosition - 1 and keeps the min and max across start positions, so
     * each window extends the previous one. With starts {10, 5} and end 20, ranges[0] covers
     * 10..19 and ranges[1] covers 5..19. A start above the scan position gives zeros in ranges,
     * while indexes keep the running indices, or -1 if nothing was scanned yet.
     */
    public final void computeRanges(int[] startPositions, int endPosition, double[][] ranges, int[][] indexes) {
        double minValue = Double.MAX_VALUE;
        double maxValue = -Double.MAX_VALUE;
        int minIndex = -1;
        int maxIndex = -1;
        double[] values = new double[2];
        int index = endPosition - 1;
        for (int i = 0; i < startPositions.length; i++) {
            int startPosition = startPositions[i];
            if (index >= startPosition) {
                while (index >= startPosition) {
                    fillBounds(index, values);
                    if (minValue > values[0]) {
                        minValue = values[0];
                        minIndex = index;
                    }
                    if (maxValue < values[1]) {
                        maxValue = values[1];
                        maxIndex = index;
                    }
                    index--;
                }
                ranges[i][0] = minValue;
                ranges[i][1] = maxValue;
            } else {
                ranges[i][0] = 0.0;
                ranges[i][1] = 0.0;
            }
            if (indexes != null) {
                indexes[i][0] = minIndex;
                indexes[i][1] = maxIndex;
            }
        }
    }

    /**
     * Base default of 0 for series with no latest value.
     */
    public double lastValue() {
        return 0.0;
    }

    public final double getMinValue() {
        return minValue;
    }

    public abstract void update();

    public final double getMaxValue() {
        return maxValue;
    }

    public final int getMinIndex() {
        return minIndex;
    }

    public final int getMaxIndex() {
        return maxIndex;
    }

    public final void refresh() {
        ChartViewport viewport = (ChartViewport) ChartManager.getInstance().viewports.get(getRootKey());
        int[] startPositions = {viewport.getStartIndex()};
        double[][] ranges = new double[1][2];
        int[][] indexes = new int[1][2];
        computeRanges(startPositions, viewport.getEndIndex(), ranges, indexes);
        minValue = ranges[0][0];
        maxValue = ranges[0][1];
        minIndex = indexes[0][0];
        maxIndex = indexes[0][1];
    }
}
