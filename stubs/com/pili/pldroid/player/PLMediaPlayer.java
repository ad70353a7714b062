package com.pili.pldroid.player;

import android.media.MediaPlayer;

/**
 * Stand-in for Pili's PLMediaPlayer (the Pili player SDK is not served): an android.media.MediaPlayer,
 * with the Pili listener interfaces that PLVideoTextureView calls back through. Its own listener
 * types hide MediaPlayer's of the same names; MediaPlayer's are reached as MediaPlayer.OnXxxListener.
 */
public class PLMediaPlayer extends MediaPlayer {
    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    /** errorCode: -3 network I/O, -2 the stream could not be opened, else MediaPlayer's error. */
    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer mp);
    }
}
