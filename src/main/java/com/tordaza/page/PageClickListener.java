/*
 * Forwards a click to the page: event 0 with the view id goes to its listener, then onViewClick
 * runs.
 */
package com.tordaza.page;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final Page page;

    PageClickListener(final Page page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.notifyListener(0, v.getId());
        page.onViewClick(v);
    }
}
