/*
 * Page variant for list adapters, where one item page is rebound to whichever row view the adapter
 * passes in. getView first attaches the page to a recycled or newly inflated row. It then calls
 * onPositionBound only when the page is bound, so subclasses fill the row for each position.
 */
package com.tordaza.page;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.prefs.BundlePrefs;

/**
 * 对于列表类型的Page
 * 需要注意
 * ----> 先拿到Item的convertView，然后再setPosition
 */
public abstract class ItemPage extends Page {

    /**
     * Empty and deprecated: item pages fill their rows through onPositionBound instead.
     */
    @Deprecated
    @Override
    protected void onPrepare() {

    }

    @Deprecated
    @Override
    protected void onDataLoaded(BundlePrefs prefs) {

    }

    @Override
    protected void onViewAttached(View rootView) {

    }

    @Override
    protected void onViewClick(View view){

    }

    final View createItemView(View convertView, ViewGroup parent){
        if(convertView == null){
            // With no context yet, binding to the parent borrows its context for inflation. With
            // neither a context nor a parent, inflation gets null, the page is left unbound, and
            // null is returned.
            if(getContext() == null && parent != null){
                bindView(parent);
            }

            convertView = inflateContextView(getContext(), getItemLayoutId());
        }else{
            // A reused row is rebound rather than reinflated.
            bindView(convertView);
        }

        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = createItemView(convertView, parent);

        if(isReady()){
            onPositionBound(position);
        }

        return convertView;
    }

    /**
     * 当数据初始就绪之后进行回调
     * @param position
     */
    protected abstract void onPositionBound(int position);

    /**
     * 创建Item的View时调用
     * @return 这里返回需要创建的Item的布局id
     */
    protected abstract int getItemLayoutId();
}
