package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.util.Strings;

public class ThemeManager {
    private static String prefsName = "theme";
    /**
     * Set only by init; saving or reading preferences before init throws NullPointerException.
     */
    private static Context context;
    private static String baseName = "App";
    /**
     * Keyed by theme id: names hold raw names for resource suffixes, values hold capitalized names
     * for style names.
     */
    private static SparseArray names = new SparseArray();
    private static SparseArray values = new SparseArray();
    private static int currentIndex;
    /**
     * A theme key, used as the fallback when a requested id is not registered.
     */
    private static int defaultIndex;

    private static Object getEntry(int idx, SparseArray array) {
        int index = indexOfEntry(idx, array);
        return index < 0 ? null : array.valueAt(index);
    }

    /**
     * Get the current theme suffix.
     *
     * @see #getThemeSuffix(int)
     */
    public static String getCurrentSuffix() {
        return getThemeSuffix(currentIndex);
    }

    /**
     * Set the current theme having {@code themeId}.
     */
    public static void setCurrentTheme(int themeId) {
        // Not checked against registered themes; an unknown id falls back to the default at
        // lookup.
        currentIndex = themeId;
        saveInt("current", themeId);
    }

    /**
     * Add a theme as a {@code resId} and a {@code resName}.
     * <p/>
     * {@code resId} - the theme key.<br/>
     * {@code resName} - the theme name.
     */
    public static void registerTheme(int resId, String resName) {
        names.put(resId, resName);
        // Registering the same id again overwrites both entries.
        values.put(resId, Strings.capitalize(resName));
    }

    /**
     * Save the ThemeManager app context and load the stored current and default themes.
     */
    public static void init(Context context) {
        ThemeManager.context = context;
        SharedPreferences prefs = getPreferences();
        // Both are 0 when nothing has been stored yet.
        currentIndex = prefs.getInt("current", 0);
        defaultIndex = prefs.getInt("default", 0);
    }

    /**
     * Add an array of themes.
     */
    public static void registerAll(SparseArray themes) {
        for (int i = 0, size = themes.size(); i < size; ++i) {
            int key = themes.keyAt(i);
            String value = (String) themes.valueAt(i);
            registerTheme(key, value);
        }
    }

    private static void saveInt(String propertyName, int theme) {
        // commit writes synchronously on the calling thread.
        getPreferences().edit().putInt(propertyName, theme).commit();
    }

    /**
     * Index of {@code idx} in {@code array}, falling back to the default theme's index.
     */
    private static int indexOfEntry(int idx, SparseArray array) {
        int index = array.indexOfKey(idx);
        // If the default is not registered either, this stays negative and getEntry returns null.
        return index < 0 ? array.indexOfKey(defaultIndex) : index;
    }

    /**
     * Get the style id of the current theme.
     */
    public static int getCurrentThemeId(Context context) {
        // Resolves a style named from "Theme", the base name and the current capitalized theme
        // name.
        return new ThemeResolver(context).getDefaultThemeId();
    }

    /**
     * Get the current capitalized theme name.
     */
    public static String getCurrentThemeValue() {
        return (String) getEntry(currentIndex, values);
    }

    /**
     * Set the default theme having {@code themeId}.
     */
    public static void setDefaultTheme(int themeId) {
        defaultIndex = themeId;
        saveInt("default", themeId);
    }

    public static String getBaseName() {
        return baseName;
    }

    /**
     * Get the suffix ({@code '_' + name}) of the theme with the given id, or an empty string.
     */
    public static String getThemeSuffix(int resId) {
        String value = (String) getEntry(resId, names);
        // Example: registered name "dark" gives "_dark"; with no match and no default it gives "".
        return value == null ? "" : '_' + value;
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
