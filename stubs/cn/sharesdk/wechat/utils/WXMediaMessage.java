package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage, as ShareSDK passes it on (not served): a message
 * from WeChat and the media object it carries.
 */
public class WXMediaMessage {
    /**
     * This is typed Object here, where the WeChat SDK types it IMediaObject.
     */
    public Object mediaObject;
}
