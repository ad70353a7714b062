package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for OnekeyShare's ShareContentCustomizeCallback (ShareSDK is not served): adjusts what
 * is shared once a platform has been picked in the share sheet.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
