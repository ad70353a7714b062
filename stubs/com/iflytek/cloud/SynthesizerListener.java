package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for iFlytek's SynthesizerListener (the speech SDK is not served): what SpeechSynthesizer
 * reports while it speaks, on the main thread. Positions are character offsets in the text given
 * to startSpeaking.
 */
public interface SynthesizerListener {
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** error is null when the whole text has been spoken. */
    void onCompleted(SpeechError error);
}
