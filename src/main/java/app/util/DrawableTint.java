/*
 * Recolors a drawable's shape with one color; null comes back as is.
 */
package app.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableTint {

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable != null) {
            // Mutating first keeps the tint off other drawables that share this one's state.
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }
}
