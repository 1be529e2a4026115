package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.tordaza.util.FlagUtils;
import app.util.EmptyChecks;

/**
 * Utility class used to safely get/set drawables from resource id.
 */
public class DrawableUtils {
    private static BackgroundSetter backgroundSetter;
    // flag values: 1 = left, 2 = top, 4 = right, 8 = bottom; drawables are consumed in this order
    private static final int[] drawableFlags = new int[]{2, 1, 4, 8};

    static {
        // Chosen once per process; View.setBackground exists only from JellyBean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backgroundSetter = new JellyBeanBackgroundSetter();
        } else {
            backgroundSetter = new LegacyBackgroundSetter();
        }
    }

    /**
     * Equivalent to {@code resources.getDrawable(drawableResId)}.
     */
    public static Drawable getDrawable(Resources resources, int drawableResId) {
        return resources == null ? null : resources.getDrawable(drawableResId);
    }

    /**
     * Set a drawable as the background for a {@code target} view.
     * It provides backwards compatibility.
     */
    public static void setBackground(View target, Drawable drawable) {
        if (target != null) {
            backgroundSetter.setBackground(target, drawable);
        }
    }

    /**
     * Set {@code drawables} as compound drawables specified by the {@code flags}.
     *
     * @param target    the view that will receive the compound drawables
     * @param flags     the flags to be used
     * @param drawables an array of drawables to be matched to their flag location
     * @see Drawable#setBounds(int, int, int, int)
     * @see TextView#setCompoundDrawables(Drawable, Drawable, Drawable, Drawable)
     */
    public static void setCompoundDrawablesByFlags(TextView target, int flags, Drawable... drawables) {
        // This early return leaves the view's current compound drawables as they were.
        if (EmptyChecks.anyEmpty(target, drawables)) {
            return;
        }
        SparseArray drawablesByFlag = new SparseArray();
        int i = 0, drawablesLen = drawables.length;
        for (int flag : drawableFlags) {
            if (FlagUtils.hasFlag(flags, flag)) {
                // Each set flag takes the next drawable, even a null one, so positions stay
                // aligned. Example: flags 3 with {a, b} puts a on top and b on the left.
                Drawable drawable = drawables[i++];
                if (drawable != null) {
                    // setCompoundDrawables needs bounds already set; the minimum size is used as
                    // those bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    drawablesByFlag.put(flag, drawable);
                }
                // Stops when drawables run out, so flags left over get no drawable.
                if (i >= drawablesLen) {
                    break;
                }
            }
        }
        // Sides without a drawable get null, which clears whatever was there.
        target.setCompoundDrawables((Drawable) drawablesByFlag.get(1),
                (Drawable) drawablesByFlag.get(2),
                (Drawable) drawablesByFlag.get(4),
                (Drawable) drawablesByFlag.get(8));
    }
}
