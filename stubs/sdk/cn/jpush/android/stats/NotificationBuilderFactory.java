// Stand-in for a JPush SDK internal (notification styles by id), only what cn/jpush/** calls; knows no style, so builds no notification.
package cn.jpush.android.stats;

import android.app.Notification;

import java.util.Map;

class NotificationBuilderFactory {
    static NotificationBuilder create(final int builderType) {
        return new NotificationBuilder() {
            @Override
            public String getBuilderId() {
                return String.valueOf(builderType);
            }

            @Override
            public Notification build(String content, Map extras) {
                return null;
            }
        };
    }

    static boolean isSilent(int builderType) {
        return false;
    }
}
