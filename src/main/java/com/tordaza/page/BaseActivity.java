/*
 * Hosts a Page inside a FragmentActivity. The constructor creates the page from getPageClass.
 * onCreate inflates the page with getLayoutId, initialises it, restores it from getPageArgs and
 * reports it through onPageReady. Only then does the activity register as the page's listener, so
 * it is not the listener while init and restoreState run.
 */
package com.tordaza.page;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tordaza.util.ReflectionUtil;

/**
 * 支持Page的Activity
 */
public abstract class BaseActivity extends FragmentActivity implements PageListener{
    private Page page = null;

    protected abstract int getLayoutId();
    protected Bundle getPageArgs(){return null;}
    protected abstract Class getPageClass();

    public BaseActivity(){
        // getPageClass runs during superclass construction, so it must not depend on subclass
        // instance fields. A null instance aborts construction.
        page = (Page) ReflectionUtil.newInstance(getPageClass());
        if(page == null){
            throw new IllegalArgumentException("page type not found");
        }
    }

    public final Page getPage(){
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(page.inflateContextView(this, getLayoutId()));
        page.init();
        page.restoreState(getPageArgs());
        onPageReady(page);
        page.setListener(this);
    }

    /**
     * page准备完成回调
     * 此时page已经加载了数据
     * @param page
     */
    protected void onPageReady(Page page){

    }

    @Override
    public void onPageEvent(int event, Object arg) {

    }

    @Override
    protected void onDestroy() {
        page.setListener(null);
        page.release();
        super.onDestroy();
    }
}
