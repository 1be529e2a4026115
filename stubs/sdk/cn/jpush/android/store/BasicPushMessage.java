// Stand-in for a JPush SDK internal (a plain message), only what cn/jpush/** uses.
package cn.jpush.android.store;

import android.content.Context;

import org.json.JSONObject;

public class BasicPushMessage extends PushMessage {
    @Override
    protected boolean handle(Context ctx, JSONObject json) {
        return false;
    }

    @Override
    public void init(Context ctx) {
    }
}
