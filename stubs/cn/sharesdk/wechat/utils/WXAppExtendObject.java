package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat SDK's WXAppExtendObject, as ShareSDK passes it on (not served): an
 * app-extend media object and its custom info.
 */
public class WXAppExtendObject {
    public String extInfo;
}
