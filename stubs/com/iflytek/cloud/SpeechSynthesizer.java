package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechSynthesizer (the speech SDK is not served): it hands the text on to
 * Android's TextToSpeech and reports start, progress (the word being spoken) and completion to the
 * SynthesizerListener on the main thread. Parameters: "speed" and "pitch" (0-100, 50 is normal),
 * "volume" (0-100, 50 and above is full) and "stream_type" (an AudioManager stream) are applied;
 * "params" = null clears them; the voice, engine and audio file settings are left to the device's
 * TextToSpeech. TextToSpeech cannot pause, so pauseSpeaking stops at the word reached and
 * resumeSpeaking speaks the rest.
 */
public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    /** Where the utterance being spoken starts in text, and how far speaking has got. */
    private int offset;
    private int position;
    private String utterance;
    private int utterances;
    private boolean paused;
    private boolean resuming;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    private SpeechSynthesizer(Context context, final InitListener listener) {
        // TextToSpeech.SUCCESS is 0, the code InitListener takes for success
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (listener != null) {
                    listener.onInit(status);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new Progress());
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key)) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Returns 0 when TextToSpeech took the text, else its error code. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        paused = false;
        resuming = false;
        return speak(0);
    }

    public void pauseSpeaking() {
        if (utterance != null && !paused) {
            paused = true;
            utterance = null;
            tts.stop();
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            resuming = true;
            speak(position);
        }
    }

    public void stopSpeaking() {
        paused = false;
        utterance = null;
        tts.stop();
    }

    public void destroy() {
        stopSpeaking();
        tts.shutdown();
    }

    private int speak(int from) {
        offset = from;
        position = from;
        tts.setSpeechRate(number("speed", 50) / 50f);
        tts.setPitch(number("pitch", 50) / 50f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(1f, number("volume", 50) / 50f));
        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, (int) number("stream_type", 3));
        utterance = "utterance" + (++utterances);
        int result = tts.speak(text.substring(from), TextToSpeech.QUEUE_FLUSH, bundle, utterance);
        if (result != TextToSpeech.SUCCESS) {
            utterance = null;
        }
        return result;
    }

    private float number(String key, float fallback) {
        try {
            return params.containsKey(key) ? Float.parseFloat(params.get(key)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** TextToSpeech's callbacks (on its own thread), passed to the listener on the main thread. */
    private class Progress extends UtteranceProgressListener {
        private void post(final String id, final Runnable report) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // callbacks of an utterance that was stopped or paused are dropped
                    if (id.equals(utterance)) {
                        report.run();
                    }
                }
            });
        }

        @Override
        public void onStart(String id) {
            post(id, new Runnable() {
                @Override
                public void run() {
                    if (resuming) {
                        resuming = false;
                        listener.onSpeakResumed();
                    } else {
                        listener.onSpeakBegin();
                    }
                }
            });
        }

        @Override
        public void onRangeStart(String id, final int start, final int end, int frame) {
            post(id, new Runnable() {
                @Override
                public void run() {
                    position = offset + start;
                    listener.onSpeakProgress((offset + end) * 100 / Math.max(1, text.length()), offset + start, offset + end);
                }
            });
        }

        @Override
        public void onDone(String id) {
            post(id, new Runnable() {
                @Override
                public void run() {
                    utterance = null;
                    listener.onSpeakProgress(100, text.length(), text.length());
                    listener.onCompleted(null);
                }
            });
        }

        @Override
        public void onError(String id) {
            onError(id, TextToSpeech.ERROR);
        }

        @Override
        public void onError(String id, final int errorCode) {
            post(id, new Runnable() {
                @Override
                public void run() {
                    utterance = null;
                    listener.onCompleted(new SpeechError(errorCode, "TextToSpeech could not speak the text"));
                }
            });
        }
    }
}
