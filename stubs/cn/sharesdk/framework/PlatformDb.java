package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (ShareSDK is not served): the signed-in account of a
 * platform; no platform signs in here, so it holds none.
 */
public class PlatformDb {
    /**
     * This is always null, where ShareSDK returns the stored id after sign-in.
     */
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
