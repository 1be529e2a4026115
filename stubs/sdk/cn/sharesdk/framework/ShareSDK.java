// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): the platforms the app shares to and signs in with.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Platform[] platforms = new Platform[0];

    public static void initSDK(Context context) {
        // Always these four platforms, unlike ShareSDK, where the list comes from the platforms
        // the app configures.
        platforms = new Platform[] { new Wechat(context), new WechatMoments(context), new SinaWeibo(context), new QQ(context) };
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : platforms) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    public static Platform[] getPlatformList() {
        return platforms;
    }
}
