/*
 * Builds, once at class load, an id-to-label map and a label list from two parallel arrays, both
 * in the same order.
 */
package com.jalbevia.trader.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeLabels {
    public static final Map<Integer, String> labelsById = new LinkedHashMap<Integer, String>();
    public static final List<String> labels = new ArrayList<String>();

    static {
        // Keep both arrays the same length and aligned: id 3 sits third, so it gets the third
        // name, 3分, also found at labels.get(2).
        int[] types = {-1, 0, 3, 10, 9, 2, 1, 4, 7, 11, 12, 13, 14, 15};
        String[] names = {"分时", "1分", "3分", "5分", "10分", "15分", "30分", "1小时", "2小时", "4小时", "6小时", "12小时", "日线", "周线"};
        for (int i = 0; i < types.length; i++) {
            labelsById.put(types[i], names[i]);
            labels.add(names[i]);
        }
    }
}
