package app.theme;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.drawable.ViewBinder;

/**
 * Extends {@link app.drawable.ViewBinder} to add thematic views.
 * It establishes automatic theming for views that require it.
 */
public class ThemedView extends ViewBinder {
    private ThemeResolver themeResolver;

    public ThemedView(View rootView) {
        super(rootView);
        initThemeResolver();
    }

    private void initThemeResolver() {
        themeResolver = new ThemeResolver(getContext());
    }

    /**
     * Get the theme resolver.
     */
    public ThemeResolver getThemeResolver() {
        return themeResolver;
    }

    /**
     * Apply a themed background - provided by {@code drawableResourceId} and a tint color provided by {@code colorState}
     * having the id {@code viewId}
     */
    public void applyThemedBackgroundById(int viewId, int drawableResourceId, String colorState) {
        View view = findView(viewId);
        applyThemedBackground(view, drawableResourceId, colorState);
    }

    /**
     * Apply a themed background - provided by {@code drawableResourceId} and a tint color provided by {@code colorState}
     */
    public void applyThemedBackground(View view, int drawableResourceId, String colorState) {
        Drawable drawable = themeResolver.getDrawable(drawableResourceId, colorState);
        applyBackground(view, drawable);
    }
}
