// Stand-in for a JPush SDK internal (a pushed message), only the fields and members cn/jpush/** uses.
package cn.jpush.android.store;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public abstract class PushMessage implements Serializable {
    public String msgId;
    public int msgType;
    public String title;
    public String content;
    public String extras;
    public String appKey;
    public String value;
    public String type;
    public int notificationId;
    public long timestamp;
    public String notificationKey;
    public int iconId;
    public int notifyFlags;
    public int defaultsMode;
    public boolean useDefaults;
    public boolean isNotification;
    public String bigPictureUrl;
    public String bigPicturePath;
    public boolean bigPictureDownloaded;
    public String largeIconUrl;
    public String largeIconPath;
    public String extra;
    public String targetPackage;
    public int builderType;
    public int pushType;
    public List actions;
    public int displayType;
    public String imageUrl;
    public String pendingUrl;
    public boolean resolved;

    protected abstract boolean handle(Context ctx, JSONObject json);

    public abstract void init(Context ctx);

    public static PushMessage resolve(Context ctx, PushMessage message) {
        return null;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public boolean opensActivity() {
        return false;
    }
}
