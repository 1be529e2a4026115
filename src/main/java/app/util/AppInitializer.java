/*
 * Runs the theme setup and then the debug checks, both with the given context.
 */
package app.util;

import android.content.Context;

import app.check.Preconditions;
import app.theme.ThemeManager;

public class AppInitializer {

    public static void initAll(Context context) {
        ThemeManager.init(context);
        Preconditions.enableDebugChecks(context);
    }
}
