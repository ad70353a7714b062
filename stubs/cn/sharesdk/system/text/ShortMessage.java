package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's ShortMessage platform (ShareSDK is not served): see cn.sharesdk.framework.Platform.
 */
public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
