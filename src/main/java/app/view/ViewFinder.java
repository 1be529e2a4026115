/*
 * Abstract lookup of a view by its resource id.
 */
package app.view;

import android.view.View;

public abstract class ViewFinder {
    public abstract View findView(int resId);
}
