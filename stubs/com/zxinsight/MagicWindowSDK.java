package com.zxinsight;

/**
 * Stand-in for MagicWindowSDK (the deep-link marketing SDK is not served): initSDK keeps the
 * configuration; no campaign service is reached.
 */
public class MagicWindowSDK {
    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
