/*
 * Sets a view's background through the deprecated setBackgroundDrawable, for platforms lacking
 * setBackground.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

class LegacyBackgroundSetter implements BackgroundSetter {
    @Override
    public void setBackground(View view, Drawable background) {
        view.setBackgroundDrawable(background);
    }
}
