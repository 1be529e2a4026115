package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.color.TintedStateListDrawable;
import app.util.ArrayJoiner;
import app.util.DrawableTint;

/**
 * Class used to automatically theme resources like drawables, styles, colors, themes, etc..
 *
 * @see ThemeManager
 * @see ThemedView
 */
public class ThemeResolver {
    private Resources resources;
    private String packageName;

    public ThemeResolver(Context context) {
        // Only the resources and package name are kept, not the context.
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    /**
     * Get the drawable with the provided resource id.
     */
    private Drawable getDrawable(int resId) {
        return resources.getDrawable(resId);
    }

    private static String joinWithDots(String ... args) {
        return ArrayJoiner.join(args, ".", true);
    }

    /**
     * Get the identifier of a resource named {@code prefix + currentTheme suffix} and having the provided {@code defType}.
     */
    private int getThemedIdentifier(String prefix, String defType) {
        // Example: prefix "button_bg" with current theme name "dark" gives "button_bg_dark"; with
        // no theme found, just "button_bg".
        String currentName = prefix + ThemeManager.getCurrentSuffix();
        return getIdentifier(currentName, defType);
    }

    private int getIdentifier(String resourceName, String defType) {
        // Returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(resourceName, defType, packageName);
    }

    /**
     * Get the default theme id.
     *
     * @see #getThemeId(String)
     */
    public int getDefaultThemeId() {
        // null fills the final position of the style name.
        return getThemeId(null);
    }

    /**
     * Get the theme provided by {@code prefix} and {@link app.theme.ThemeManager#getCurrentThemeValue()}.
     */
    public int getThemeId(String prefix) {
        return getStyleId("Theme", prefix);
    }

    /**
     * Get the style named {@code prefix.baseName.currentThemeValue.suffix}.
     */
    public int getStyleId(String prefix, String suffix) {
        // Example: base name "App", current theme "dark" and suffix "Light" look up
        // "Theme.App.Dark.Light" when prefix is "Theme".
        String currentName = joinWithDots(prefix, ThemeManager.getBaseName(), ThemeManager.getCurrentThemeValue(), suffix);
        return getIdentifier(currentName, "style");
    }

    /**
     * Tint the drawable with the color having {@code colorName}.
     */
    public Drawable getDrawable(int drawableId, String colorName) {
        // An unresolved color name gives id 0, and getColor then throws
        // Resources.NotFoundException.
        return DrawableTint.tint(getDrawable(drawableId), getColor(colorName));
    }

    /**
     * Get the themed drawable id having {@code resourceName}.
     *
     * @see app.theme.ThemeManager#getCurrentSuffix()
     */
    public int getDrawableId(String resourceName) {
        return getThemedIdentifier(resourceName, "drawable");
    }

    public Drawable getDrawableFor(int drawableId, String colorStateListName) {
        int colorStateListId = getColorId(colorStateListName);
        // Only the color state list name gets the theme suffix; the drawable id is used as given.
        return new TintedStateListDrawable(resources, colorStateListId, drawableId);
    }

    /**
     * Get the color id having {@code resourceName}.
     *
     * @see app.theme.ThemeManager#getCurrentSuffix()
     */
    public int getColorId(String resourceName) {
        return getThemedIdentifier(resourceName, "color");
    }

    /**
     * Get the color having {@code resourceName}.
     *
     * @see #getColorId(String)
     */
    public int getColor(String resourceName) {
        return resources.getColor(getColorId(resourceName));
    }
}
