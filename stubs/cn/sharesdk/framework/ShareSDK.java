package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's ShareSDK (ShareSDK is not served): the platforms the app names, one
 * instance each, looked up by NAME.
 */
public class ShareSDK {
    /**
     * A fixed set of eight is built once, where ShareSDK lists the platforms the app has
     * configured.
     */
    private static final Platform[] PLATFORMS = {new Wechat(), new WechatMoments(), new SinaWeibo(), new QQ(),
            new QZone(), new Facebook(), new Email(), new ShortMessage()};

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
