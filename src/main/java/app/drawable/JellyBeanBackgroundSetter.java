/*
 * Sets a view's background through View.setBackground, the newer platform API replacing
 * setBackgroundDrawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

class JellyBeanBackgroundSetter implements BackgroundSetter {
    @Override
    public void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
