package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (ShareSDK is not served; third-party sign-in and sharing are
 * not rebuilt): no platform's client or account is available here, so signing in (showUser,
 * action 8) and sharing (share, action 9) report an error to the listener, as the SDK does for a
 * platform that is not installed or authorised.
 */
public abstract class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** With false the SDK would sign in through the platform's own app (SSO); there is none here. */
    public void SSOSetting(boolean disabled) {
    }

    /** Forgets the signed-in account; none is kept here. */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in and fetches the user's profile. */
    public void showUser(String account) {
        // With a listener set, the error reaches it at once on the calling thread, whereas
        // ShareSDK reports the outcome later from a worker thread.
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + " is not available: its client is not installed"));
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " is not available: its client is not installed"));
        }
    }

    /** What is shared to a platform; nothing is shared here, so the values are not kept. */
    public static class ShareParams {
        public ShareParams(String platformName) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }
    }
}
