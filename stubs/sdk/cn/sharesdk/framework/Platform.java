// Stand-in for ShareSDK's Platform: share() hands the content to the target app (an ACTION_SEND intent) and reports completion on a worker thread; showUser() reports the signed-in user held in getDb() (an error when none is set) on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;
    private boolean valid;

    public Platform(Context context) {
        this.context = context;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public PlatformDb getDb() {
        return new PlatformDb(context, getName());
    }

    public boolean isValid() {
        return valid;
    }

    public void removeAccount() {
        valid = false;
        getDb().removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; in ShareSDK this turns single sign-on through the platform's own app off or
     * on.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(getDb().getUserId())) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no signed-in user"));
                } else {
                    valid = true;
                    // Reports an empty map, whereas ShareSDK's result for showUser carries the
                    // user's profile fields.
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                }
            }
        });
    }

    public void share(ShareParams params) {
        context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("platform", getName()).putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, params.text)
                .putExtra("url", params.url).putExtra("imageUrl", params.imageUrl));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public static class ShareParams {
        String title, text, url, imageUrl;

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * The bitmap is dropped here, and every share goes out as plain text; ShareSDK shares the
         * image.
         */
        public void setImageData(Bitmap imageData) {
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
