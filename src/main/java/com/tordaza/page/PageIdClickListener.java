/*
 * Forwards every click to the page's listener as event 0, with the clicked view's id as the
 * argument.
 */
package com.tordaza.page;

import android.view.View;

class PageIdClickListener implements View.OnClickListener{
    final Page page;
    PageIdClickListener(Page page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.notifyListener(0, v.getId());
    }
}
