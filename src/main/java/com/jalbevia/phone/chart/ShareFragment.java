/*
 * Turns taps on five share targets into event codes 237 to 242, skipping 241, which are emitted
 * for whatever handles them. onPrepare registers click listeners on the same five ids.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class ShareFragment extends Page {
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.share_wechat:
            emitEvent(237);
            break;
        case R.id.share_wechat_favorite:
            emitEvent(238);
            break;
        case R.id.share_weibo:
            emitEvent(239);
            break;
        case R.id.share_qq:
            emitEvent(240);
            break;
        case R.id.share_qzone:
            emitEvent(242);
            break;
        }
    }

    @Override
    protected void onPrepare() {
        setClickListeners(new int[] {
                R.id.share_wechat,
                R.id.share_wechat_favorite,
                R.id.share_weibo,
                R.id.share_qq,
                R.id.share_qzone
        });
    }
}
