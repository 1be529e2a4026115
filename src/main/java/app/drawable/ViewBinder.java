package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.check.Preconditions;
import app.view.RootViewFinder;
import app.view.ViewFinder;

/**
 * Abstraction used to map the content view of an Activity or the content view of a dialog and
 * simplifying access to Android drawable APIs.
 */
public class ViewBinder {
    private Context context;
    private ViewFinder viewFinder;
    private Resources resources;

    public ViewBinder(Context context, ViewFinder viewFinder) {
        Preconditions.checkNotNull(context, "invalid context");
        Preconditions.checkNotNull(viewFinder, "invalid viewFinder");

        this.context = context;
        this.viewFinder = viewFinder;
        this.resources = context.getResources();
    }

    public ViewBinder(View rootView) {
        this(rootView.getContext(), new RootViewFinder(rootView));
    }

    /**
     * Find a view given by its {@code resId}.
     */
    public View findView(int resId) {
        return viewFinder.findView(resId);
    }

    /**
     * Set the provided drawable as the background of {@code view}.
     */
    public void applyBackground(View view, Drawable background) {
        DrawableUtils.setBackground(view, background);
    }

    protected Context getContext() {
        return context;
    }
}
