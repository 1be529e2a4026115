package app.color;

import android.content.res.ColorStateList;
import android.util.SparseArray;

/**
 * Class used to map colors to their corresponding states.
 * It acts as a relation table.
 * <p/>
 * It is thread safe.
 */
public class ColorStateResolver {
    private SparseArray stateMap;
    private boolean dirty;
    private ColorStateList compiledColors, defaultColors;

    public ColorStateResolver() {
        this(null);
    }

    public ColorStateResolver(ColorStateList defaultColors) {
        this.stateMap = new SparseArray();
        this.dirty = false;
        this.compiledColors = null;
        this.defaultColors = defaultColors;
    }

    /**
     * Color of {@code colorList} for {@code state}; 1 marks a missing color.
     */
    private static int getColorForState(ColorStateList colorList, int[] state) {
        return colorList != null ? colorList.getColorForState(state, 1) : 1;
    }

    /**
     * Rebuild the color-state relations.
     * It compiles the state-to-color mappings.
     */
    private void rebuild() {
        int size = stateMap.size();
        if (size == 0) {
            compiledColors = null;
        } else {
            int[][] states = new int[size][];
            int[] colors = new int[size];
            for (int i = 0; i < size; i++) {
                states[i] = (int[]) stateMap.valueAt(i);
                colors[i] = stateMap.keyAt(i);
            }
            compiledColors = new ColorStateList(states, colors);
        }
    }

    private static boolean isSet(int color) {
        return color != 1;
    }

    /**
     * Find the matching color for the current state. If no match can occur then return the default value
     * as provided by {@code ifUnset}.
     */
    public synchronized int getColor(int[] stateSet, int ifUnset) {
        if (dirty) {
            dirty = false;
            rebuild();
        }
        int color;

        if (!isSet(color = getColorForState(compiledColors, stateSet)) &&
                !isSet(color = getColorForState(defaultColors, stateSet))) {
            return ifUnset;
        }
        return color;
    }
}
