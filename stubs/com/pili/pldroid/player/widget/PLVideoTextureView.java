package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Stand-in for Pili's PLVideoTextureView (the Pili player SDK is not served): a FrameLayout that
 * plays a stream or file with android.media.MediaPlayer onto a TextureView. setVideoPath opens the
 * source (prepared in the background), start/pause/seekTo act once it is prepared, and the
 * MediaPlayer's events reach the Pili listeners that the app sets. The buffering indicator shows
 * while opening and buffering; an android.widget.MediaController, if set, is shown or hidden by a
 * tap. Display aspect ratio: 0 the video's size, 1 fit inside, 2 fill (cropped), 3 16:9, 4 4:3.
 */
public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int ERROR_IO = -3;
    private static final int ERROR_OPEN_FAILED = -2;

    private final TextureView textureView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PLMediaPlayer player;
    private Surface surface;
    private AVOptions options = new AVOptions();
    private View bufferingIndicator;
    private MediaController mediaController;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean screenOnWhilePlaying;
    private long seekWhenPrepared;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = 1;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(new Control());
        controller.setAnchorView(this);
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    /** Opens a new source, dropping the one before; "timeout" ms without it opening is a network error. */
    public void setVideoPath(String path) {
        release();
        final PLMediaPlayer mp = new PLMediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                prepared = true;
                showBuffering(false);
                videoWidth = m.getVideoWidth();
                videoHeight = m.getVideoHeight();
                requestLayout();
                if (seekWhenPrepared > 0) {
                    m.seekTo((int) seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                setKeepScreenOn(false);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    error(mp, ERROR_IO);
                } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                    error(mp, ERROR_OPEN_FAILED);
                } else {
                    error(mp, what);
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                bufferPercentage = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(mp);
                }
            }
        });
        if (surface != null) {
            mp.setSurface(surface);
        }
        showBuffering(true);
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    error(mp, ERROR_OPEN_FAILED);
                }
            });
            return;
        }
        int timeout = options.getInteger("timeout", 0);
        if (timeout > 0) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player == mp && !prepared) {
                        error(mp, ERROR_IO);
                    }
                }
            }, timeout);
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            player.start();
            setKeepScreenOn(screenOnWhilePlaying);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            setKeepScreenOn(false);
        }
    }

    public void stopPlayback() {
        release();
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        } else {
            seekWhenPrepared = position;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isLooping() {
        return player != null && player.isLooping();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    /** Rotates the picture by 0, 90, 180 or 270 degrees. */
    public void setDisplayOrientation(int degrees) {
        textureView.setRotation(degrees);
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    private void error(PLMediaPlayer mp, int code) {
        if (player != mp) {
            return;
        }
        release();
        if (onErrorListener != null) {
            onErrorListener.onError(mp, code);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
        bufferPercentage = 0;
        showBuffering(false);
        setKeepScreenOn(false);
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (width == 0 || height == 0 || (videoWidth == 0 && aspectRatio < 3)) {
            return;
        }
        float ratio = aspectRatio == 3 ? 16f / 9 : aspectRatio == 4 ? 4f / 3 : (float) videoWidth / videoHeight;
        int w = width;
        int h = height;
        if (aspectRatio == 0) {
            w = videoWidth;
            h = videoHeight;
        } else if ((aspectRatio == 2) == ((float) width / height > ratio)) {
            h = (int) (width / ratio);
        } else {
            w = (int) (height * ratio);
        }
        textureView.layout((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mediaController != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** What the MediaController drives. */
    private class Control implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            PLVideoTextureView.this.start();
        }

        @Override
        public void pause() {
            PLVideoTextureView.this.pause();
        }

        @Override
        public int getDuration() {
            return (int) PLVideoTextureView.this.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return (int) PLVideoTextureView.this.getCurrentPosition();
        }

        @Override
        public void seekTo(int position) {
            PLVideoTextureView.this.seekTo(position);
        }

        @Override
        public boolean isPlaying() {
            return PLVideoTextureView.this.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return player == null ? 0 : player.getAudioSessionId();
        }
    }
}
