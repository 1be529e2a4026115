/*
 * Strategy interface for attaching a background drawable to a view.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

interface BackgroundSetter {
    public void setBackground(View view, Drawable background);
}
