package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's SpeechError (the speech SDK is not served): why speaking failed, with the
 * error code that Android's TextToSpeech gave.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The description, followed by the error code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
