/*
 * Activity base that reports Page as its page class and turns the final page-ready callback into a
 * parameterless onContentReady hook.
 */
package com.tordaza.prefs.pager.base;

import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

public abstract class BaseFragmentAdapter extends BaseActivity {
    @Override
    protected Class getPageClass() {
        return Page.class;
    }

    @Override
    @Deprecated
    protected final void onPageReady(Page page) {
        onContentReady();
    }

    protected void onContentReady() {

    }

}
