package com.zxinsight;

import android.content.Context;

/**
 * Stand-in for MagicWindow's MWConfiguration (the deep-link marketing SDK is not served): the
 * settings the app hands to MagicWindowSDK.initSDK.
 */
public class MWConfiguration {
    private final Context context;
    private boolean debugModel;
    private boolean pageTrackWithFragment;
    private int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }

    public MWConfiguration setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }
}
