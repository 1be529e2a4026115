/*
 * Hosts a Page inside a support Fragment. The constructor creates the page from getPageClass, and
 * onCreateView inflates it with getLayoutId. onActivityCreated initialises the page, restores it
 * from getPageArgs and reports it through onPageReady. The fragment registers as the page's
 * listener last, and onDestroy clears that listener before releasing the page.
 */
package com.tordaza.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaza.util.ReflectionUtil;

public abstract class BaseFragment extends Fragment implements PageListener{

    private Page page = null;
    /**
     * Set in onActivityCreated and cleared in onDestroyView, so isActive is false before the view
     * exists and after it is torn down.
     */
    private boolean active = false;

    protected abstract Class getPageClass();
    protected abstract int getLayoutId();
    protected Bundle getPageArgs(){return null;}


    public final Page getPage(){
        return page;
    }

    public BaseFragment(){
        page = (Page) ReflectionUtil.newInstance(getPageClass());
        if(page == null){
            throw new IllegalArgumentException("page type not found");
        }
    }

    /**
     * 判断当前是否处于显示状态
     * @return
     */
    public final boolean isActive(){
        return active;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return page.inflateFragmentView(this, getLayoutId());
    }

    @Override
    public void onPageEvent(int event, Object arg) {}

    /**
     * page准备完成回调
     * 此时page已经加载了数据
     * @param page
     */
    protected void onPageReady(Page page){}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        active = true;
        page.init();
        page.restoreState(getPageArgs());
        onPageReady(page);
        page.setListener(this);
    }

    @Override
    public void onDestroyView() {
        active = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        page.setListener(null);
        page.release();
        super.onDestroy();
    }
}
