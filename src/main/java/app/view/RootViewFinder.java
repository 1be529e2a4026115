/*
 * ViewFinder that searches for views by resource id within one root view fixed at construction,
 * via View.findViewById.
 */
package app.view;

import android.view.View;

import app.check.Preconditions;

public class RootViewFinder extends ViewFinder {
    private View rootView;

    public RootViewFinder(View rootView) {
        Preconditions.checkNotNull(rootView, "invalid root view");
        this.rootView = rootView;
    }

    @Override
    public View findView(int resId) {
        return rootView.findViewById(resId);
    }
}
