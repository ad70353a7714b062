package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's InitListener (the speech SDK is not served): the synthesizer is ready
 * (code 0) or failed to start (any other code).
 */
public interface InitListener {
    void onInit(int code);
}
