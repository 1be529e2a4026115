// Stand-in for a JPush SDK internal (a custom/rich message), only the fields cn/jpush/** uses.
package cn.jpush.android.store;

import java.util.ArrayList;

public abstract class CustomPushMessage extends PushMessage {
    public String payload;
    public String richContent;
    public ArrayList contentParts;
}
