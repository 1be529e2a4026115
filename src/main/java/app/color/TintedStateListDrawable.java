/*
 * A state-list drawable that tints itself: on each state change it asks its ColorStateResolver for
 * the color matching the new state set and, when one is found, applies it as a MULTIPLY color
 * filter before StateListDrawable picks the drawable. The color-aware constructors register a
 * single fill drawable under the wildcard state, so the same image shows in all states and only
 * the tint varies.
 */
package app.color;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import app.check.Preconditions;
import app.drawable.DrawableUtils;

/**
 * Stateful {@link StateListDrawable} derivative that also acts as tint manager.
 * <p/>
 * Each time the drawable state changes, the matching color is applied as a color filter.
 *
 * @see StateListDrawable
 */
public class TintedStateListDrawable extends StateListDrawable {
    private Resources resources;
    private ColorStateResolver stateResolver;

    public TintedStateListDrawable(Resources resources) {
        Preconditions.checkNotNull(resources, "invalid resources");
        stateResolver = new ColorStateResolver();
        this.resources = resources;
    }

    public TintedStateListDrawable(Resources resources, int colorId, int fillDrawableId) {
        this(resources, colorId, DrawableUtils.getDrawable(resources, fillDrawableId));
    }

    public TintedStateListDrawable(Resources resources, int colorId, Drawable fillDrawable) {
        this(resources);
        ColorStateList colors = resources.getColorStateList(colorId);
        Preconditions.checkNotNull(colors, "invalid color state list, id: " + colorId);
        addState(StateSet.WILD_CARD, fillDrawable);
        // Replaces the resolver created by this(resources) with one built from the loaded color
        // list.
        stateResolver = new ColorStateResolver(colors);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (stateResolver != null) {
            // 1 marks a missing color
            int color = stateResolver.getColor(stateSet, 1);
            if (color != 1) {
                setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
        return super.onStateChange(stateSet);
    }
}
