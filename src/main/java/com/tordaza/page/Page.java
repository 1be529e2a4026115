/*
 * Base for a view-backed part of a screen: a Page is bound to one root view and takes its context
 * and resources from it. It offers helpers that find child views by id and change their text,
 * visibility, checked state, drawables and fonts, skipping ids that are not found. Binding happens
 * directly through bindView, or through inflateContextView or inflateFragmentView. These also
 * record fragment managers, resolve theme attributes once through onResolveAttrs, and call
 * onViewAttached. Subclasses react through empty hooks and send events to one PageListener through
 * notifyListener.
 */
package com.tordaza.page;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordaza.util.ArrayUtils;
import com.tordaza.util.DefaultUtils;
import com.tordaza.util.FlagUtils;
import com.tordaza.util.Logger;

public class Page {

    /**
     * rootView, context and resources are always set together by bindView; the last two come from
     * the root view, or are null when it is null.
     */
    private View rootView = null;
    private Context context = null;
    private Resources resources = null;
    /**
     * Created on first use and shared by every view passed to setClickListeners.
     */
    private View.OnClickListener clickListener = null;
    /**
     * Filled from a Bundle by restoreState and handed to onDataLoaded.
     */
    private com.tordaza.prefs.BundlePrefs state = new com.tordaza.prefs.BundlePrefs();
    /**
     * Set from the host fragment or activity during inflation. When childFragmentManager is also
     * set, it is offered first for fragment replacement and dialogs.
     */
    private FragmentManager fragmentManager = null;
    private FragmentManager childFragmentManager = null;
    /**
     * Resolved once, on the first inflation with a context, and kept afterwards even if the page
     * later inflates with a different context.
     */
    private SparseIntArray themeResIds = null;
    private PageListener listener = null;
    private View.OnClickListener tapListener = null;

    /**
     * Static, so a font loaded by one page is reused by all pages, keyed by its asset path.
     */
    private static final com.tordaza.cache.ExpiringCache typefaceCache = new com.tordaza.cache.ExpiringCache(10000);


    /**
     * TextView.setCompoundDrawables draws with each drawable's existing bounds, so the bounds are
     * set to the intrinsic size here; null passes through unchanged.
     */
    private final Drawable withBounds(Drawable drawable){
        if(drawable != null){
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();

            drawable.setBounds(0, 0, width, height);
        }

        return drawable;
    }

    private final void createClickListener(){
        clickListener = new PageClickListener(this);
    }

    private final void resolveThemeAttrs(Context context){
        // Subclasses register attributes in onResolveAttrs; the resolver runs only while
        // themeResIds is unset.
        if(themeResIds == null){
            AttrResolver resolver = new AttrResolver(this);
            onResolveAttrs(resolver);

            themeResIds = resolver.resolveAttrs(context);
        }
    }

    private final void createTapListener(){
        tapListener = new PageIdClickListener(this);
    }
    /**
     * Uses the bound context's theme, so the page must be bound before this is called.
     */
    private final TypedArray obtainAttrs(int... resId){
        return context.obtainStyledAttributes(resId);
    }

    /**
     * Returns null when type is null or the id is not found. A view of another class makes cast
     * throw ClassCastException.
     */
    public final View findView(int resId, Class type){
        if(type != null){
            return (View) type.cast(getView2(resId));
        }
        return null;
    }

    /**
     * 进行View的非关联填充
     * @param context Activity上下文
     * @param layout 页面布局
     * @return 返回页面填充的布局，可能为null
     */
    public View inflateContextView(Context context, int layout){
        View layoutView = null;
        if(context != null){
            // An existing manager, such as one set by inflateFragmentView, is kept; otherwise a
            // FragmentActivity context supplies one.
            if(fragmentManager == null
                    && FragmentActivity.class.isInstance(context)){

                fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            }
            resolveThemeAttrs(context);
            layoutView = View.inflate(context, layout, null);
        }
        // Runs even when nothing was inflated, which leaves the page unbound with null context and
        // resources.
        bindView(layoutView);
        if(layoutView != null){
            onViewAttached(layoutView);
        }
        return layoutView;
    }

    /**
     * fragment填充view
     * @param fragment
     * @param layout
     * @return
     */
    public View inflateFragmentView(Fragment fragment, int layout){
        View layoutView = null;
        if(fragment != null){
            // The managers are set before inflating so that inflateContextView keeps the
            // fragment's manager rather than the activity's. A fragment without an activity yields
            // null and an unbound page.
            fragmentManager = fragment.getFragmentManager();
            this.childFragmentManager = fragment.getChildFragmentManager();
            layoutView = inflateContextView(fragment.getActivity(), layout);
        }

        return layoutView;
    }

    public final String formatString(int resId, Object... args){
        return resources.getString(resId, args);
    }
    protected final void setCompoundDrawablesRes(int resId,
                                                 int flags, int... resIds){
        Drawable[] drawables = null;
        // Null or empty resIds leave drawables null, which clears all four compound drawables.
        if(resIds != null && resIds.length != 0){
            drawables = new Drawable[resIds.length];
            int index = 0;
            for(int res : resIds){
                drawables[index++] = resources.getDrawable(res);
            }
        }

        setCompoundDrawables(resId, flags, drawables);
    }

    /**
     * flags: 1左 2上 4右 8下，按顺序依次取drawables中的元素
     */
    protected final void setCompoundDrawables(int resId,
                                              int flags,
                                              Drawable...drawables){

        TextView textView = getTextView(resId);

        if(textView != null){
            Drawable leftDrawable = null,
                    topDrawable = null,
                    rightDrawable = null,
                    bottomDrawable = null;
            if(drawables != null){
                int index = 0;
                // Drawables are taken in left, top, right, bottom order, one for each side whose
                // flag FlagUtils.hasFlag reports. Example: flags 9 (1|8) with two drawables puts
                // the first on the left and the second at the bottom. Sides without a flag are
                // cleared.
                if(FlagUtils.hasFlag(flags, 1)){
                    leftDrawable = withBounds((Drawable) ArrayUtils.safeGet(drawables, index++));
                }

                if(FlagUtils.hasFlag(flags, 2)){
                    topDrawable = withBounds((Drawable) ArrayUtils.safeGet(drawables, index++));
                }

                if(FlagUtils.hasFlag(flags, 4)){
                    rightDrawable = withBounds((Drawable) ArrayUtils.safeGet(drawables, index++));
                }

                if(FlagUtils.hasFlag(flags, 8)){
                    bottomDrawable = withBounds((Drawable) ArrayUtils.safeGet(drawables, index++));
                }
            }



            textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
    }

    public void replaceFragment(int containerId, Fragment fragment){
        // The child manager is passed first to DefaultUtils.firstNonNull and the page's own
        // manager second.
        FragmentManager fragmentManager_ =
                DefaultUtils.firstNonNull(childFragmentManager, this.fragmentManager);
        if(fragmentManager_ != null
                && fragment != null){
            // Does nothing if there is no manager or no fragment. commit schedules the transaction
            // rather than running it at once.
            fragmentManager_.beginTransaction().replace(containerId, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }
    }

    public final void setText2(int resId, CharSequence charSequence){
        TextView textView = getTextView(resId);
        if(textView != null){
            textView.setText(charSequence);
        }
    }

    public void onEvent(int event, Object arg){

    }

    public final void setEnabled(int resId, boolean enabled){
        View view = getView2(resId);
        if(view != null){
            view.setEnabled(enabled);
        }
    }

    protected final void setVisibilityOf(int visibility, int... resIds){
        if(resIds == null || resIds.length == 0){
            return;
        }
        for(int resId : resIds){
            View view = getView2(resId);
            if(view != null){
                view.setVisibility(visibility);
            }
        }
    }

    protected void showDialog(DialogFragment dialog){
        if(dialog != null){
            FragmentManager dialogFragmentManager =
                    DefaultUtils.firstNonNull(childFragmentManager, fragmentManager);
            if(dialogFragmentManager != null){
                // The dialog is shown with a null tag.
                dialog.show(dialogFragmentManager, null);
            }
        }
    }

    /**
     * 点击回调
     * @param view
     */
    protected void onViewClick(View view){

    }

    public final void setListener(PageListener listener){
        this.listener = listener;
    }

    protected void onResolveAttrs(AttrResolver attrResolver){

    }

    protected void onDataLoaded(com.tordaza.prefs.BundlePrefs state){

    }

    /**
     * toast信息
     * @param content
     * @param duration
     */
    public void toast(String content, int duration){
        // Empty or null content is only logged; otherwise the toast uses the bound context.
        if(TextUtils.isEmpty(content)){
            Logger.debug("PAGE", "toast content not found");
        }else{
            Toast.makeText(context, content, duration).show();
        }
    }

    /**
     * 为指定id的TextView设置assets中的字体
     */
    protected final void setTypefaceByIds(String fontPath, int... resIds){
        if(resIds == null){
            return;
        }
        // Ids with no matching view become null entries, which setTypeface skips.
        TextView[] textViews = new TextView[resIds.length];
        for(int i = 0; i < resIds.length; i++){
            textViews[i] = getTextView(resIds[i]);
        }
        setTypeface(fontPath, textViews);
    }

    /**
     * 设置assets中的字体，字体对象会被缓存
     */
    protected final void setTypeface(String fontPath, TextView... textViews){
        if(TextUtils.isEmpty(fontPath) || textViews == null){
            return;
        }
        // On a cache miss, the font is loaded from the bound context's assets and cached under its
        // path.
        Typeface typeface = (Typeface) typefaceCache.get(fontPath);
        if(typeface == null){
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaceCache.put(fontPath, typeface);
        }
        for(TextView textView : textViews){
            if(textView != null){
                textView.setTypeface(typeface);
            }
        }
    }

    protected final void hide(int... resIds){
        setVisibilityOf(View.GONE, resIds);
    }

    public void toastRes(int resId, int duration){
        toast(getStringRes(resId), duration);
    }

    public final void notifyListener(int event, Object arg){
        if(listener != null){
            listener.onPageEvent(event, arg);
        }
    }

    protected final void setChecked(int resId, boolean checked){
        CompoundButton buttonView = getCompoundButton(resId);
        if(buttonView != null){
            buttonView.setChecked(checked);
        }
    }

    protected final void setClickListeners(int... resIds){
        if(resIds == null || resIds.length == 0){
            return;
        }

        // Created lazily; every view from every call shares this one listener.
        if(clickListener == null){
            createClickListener();
        }

        for(int id : resIds){
            View view = getView2(id);
            if(view != null){
                view.setOnClickListener(clickListener);
            }
        }
    }

    public synchronized void restoreState(Bundle state){
        if(state != null){
            // A null bundle is ignored and onDataLoaded is not called.
            this.state.setBundle(state);
            onDataLoaded(this.state);
        }
    }

    protected void onViewAttached(View view){}

    /**
     * 组件点击Listener
     * @param resIds
     */
    protected final void setTapListeners(int...resIds){
        if(resIds == null || resIds.length == 0){
            return;
        }

        if(tapListener == null){
            createTapListener();
        }

        for(int id : resIds){
            View view = getView2(id);
            if(view != null){
                view.setOnClickListener(tapListener);
            }
        }
    }


    protected void onPrepare(){

    }

    public final void init(){
        // onPrepare runs only when isReady, so call init after binding.
        if(isReady()){
            onPrepare();
        }
    }

    /**
     * Passing null unbinds the page. ItemPage rebinds the same page to each row view it is given.
     */
    public final void bindView(View view){
        Context context = null;
        Resources resources = null;
        if(view != null){
            context = view.getContext();
            resources = context.getResources();
        }

        this.context = context;
        this.resources = resources;
        this.rootView = view;
    }

    protected final void setHtmlText(int resId, String htmlContent){
        TextView textView = getTextView(resId);
        if(textView != null){
            textView.setText(Html.fromHtml(htmlContent));
        }
    }

    protected final void setViewVisibility(int id, int visibility){
        View view = getView2(id);
        if(view != null){
            view.setVisibility(visibility);
        }
    }

    public void release(){

    }

    public final void toastShort(String content){
        toast(content, Toast.LENGTH_SHORT);
    }

    public final boolean isVisible(int resId){
        View view = getView2(resId);
        // False when the view is missing, GONE or INVISIBLE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    protected final void setTextRes(int resId, int strResId){
        TextView textView = getTextView(resId);
        if(textView != null){
            textView.setText(strResId);
        }
    }

    public final String getStringRes(int resId){
        // Needs a bound page, since resources is null until bindView gets a view.
        return resources.getString(resId);
    }

    protected final void setTextColor2(int resId, int color){
        TextView textView = getTextView(resId);
        if(textView != null){
            textView.setTextColor(color);
        }
    }

    public final String getText(int resId){
        TextView textView = getTextView(resId);
        // Returns an empty string when the view is missing.
        String content = "";
        if(textView != null){
            content = textView.getText().toString();
        }
        return content;
    }

    protected final void setCompoundDrawablePadding(int resId, int padding){
        TextView textView = getTextView(resId);
        if(textView != null){
            textView.setCompoundDrawablePadding(padding);
        }
    }

    protected final int getThemeColor(int resId, int defValue){
        final int[] attrs = new int[]{resId};
        // Looks up a single attribute in the bound context's theme. defValue is returned when the
        // theme lacks a color for it, and the array is recycled after reading.
        TypedArray typedArray = obtainAttrs(attrs);
        int color = typedArray.getColor(0, defValue);
        typedArray.recycle();
        return color;
    }

    //visibility
    public final void show2(int resId){
        setViewVisibility(resId, View.VISIBLE);
    }

    public final View getView2(int resId){
        // Throws NullPointerException when the page has no root view, and returns null when the id
        // is absent.
        return rootView.findViewById(resId);
    }
    public final TextView getTextView(int resId){
        return (TextView) findView(resId, TextView.class);
    }

    public final CheckBox getCheckBox(int resId){
        return (CheckBox) findView(resId, CheckBox.class);
    }

    public final CompoundButton getCompoundButton(int resId){
        return (CompoundButton) findView(resId, CompoundButton.class);
    }
    public final ListView getListView(int resId){
        return (ListView) findView(resId, ListView.class);
    }
    public final ViewPager getViewPager(int resId){
        return (ViewPager) findView(resId, ViewPager.class);
    }


    public final Context getContext(){
        return context;
    }
    protected final String[] getStringArray2(int resId){
        // Like getStringRes, this needs a bound page.
        return resources.getStringArray(resId);
    }

    public final void emitEvent(int event){
        notifyListener(event, null);
    }

    protected final Resources getResources(){
        return this.resources;
    }

    protected boolean isReady(){
        // True after binding to a non-null view, since bindView sets both fields from it.
        return rootView != null && resources != null;
    }

    protected final int getThemeColorOrZero(int resId){
        return getThemeColor(resId, 0);
    }

    public final void toastShortRes(int resId){
        toastRes(resId, Toast.LENGTH_SHORT);
    }
    protected FragmentManager getFragmentManager(){
        return this.fragmentManager;
    }

    protected final Drawable getThemeDrawable(int resId){
        final int[] attrs = new int[]{resId};
        TypedArray typedArray = obtainAttrs(attrs);
        // Null when the theme does not define the attribute.
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    protected final void setInvisible(int resId){
        setViewVisibility(resId, View.INVISIBLE);
    }

    protected final View getRootView(){
        return this.rootView;
    }

    public final void setGone(int resId){
        setViewVisibility(resId, View.GONE);
    }

    protected FragmentManager getChildFragmentManager(){
        return this.childFragmentManager;
    }

    protected final void enable(int resId){
        setEnabled(resId, true);
    }

    protected final void disable(int resId){
        setEnabled(resId, false);
    }

    protected final void toggleChecked(int resId){
        CompoundButton button = getCompoundButton(resId);
        // A missing view is skipped.
        if(button != null){
            button.setChecked(!button.isChecked());
        }
    }



}
