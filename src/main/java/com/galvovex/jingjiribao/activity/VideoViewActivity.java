/*
 * Plays one video URL full screen with the PLDroid player and closes itself when playback ends or
 * fails. The URL arrives through the bundle extras and must be set before initData, which wires
 * the listeners, options and media controller and then starts playback. Pausing and resuming the
 * activity pause and restart the player, and the paused flag is shared with the reconnect handler.
 * A network IO error does not close the screen; instead it schedules retries every 500 ms until
 * the network is back or the activity is paused, and other errors finish the activity. Toasts are
 * shown one at a time on the UI thread.
 */
package com.galvovex.jingjiribao.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.widget.LiveVideoMediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoViewActivity extends BaseActivity {
    private PLVideoTextureView videoView;
    private LinearLayout loadingView;

    private LiveVideoMediaController mediaController;

    private Toast toast = null;
    private String videoUrl = null;
    /**
     * Display rotation in degrees, stepped by onClickRotate through 0, 90, 180 and 270.
     */
    private int rotation = 0;
    /**
     * Index into the player's aspect-ratio modes, cycled 0 to 4 by onClickSwitchScreen.
     */
    private int aspectRatio = 1; //default

    /**
     * Starts true and is cleared only in onResume; while true, the reconnect handler drops its
     * retry messages.
     */
    private boolean paused = true;

    @Override
    protected void initBundleExtras(Bundle bundle) {
        videoUrl = bundle.getString("url");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.video_view_activity;
    }

    @Override
    protected void initView() {
        TextView text = new TextView(mContext);
        text.setBackgroundResource(R.color.white);
        text.setText("video");
        text.setTextColor(getResources().getColor(R.color.gray));
        FrameLayout.LayoutParams textlayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(textlayoutParams);
    }

    @Override
    protected void initData() {
        videoView = (PLVideoTextureView) findViewById(R.id.show_video_view);
        loadingView = (LinearLayout) findViewById(R.id.layout_loading_video);
        // The loading layout is handed to the player as its buffering indicator and made visible
        // by hand until the first frames arrive.
        videoView.setBufferingIndicator(loadingView);
        loadingView.setVisibility(View.VISIBLE);

        // Set some listeners
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);


        AVOptions options = new AVOptions();
        int isLiveStreaming = getIntent().getIntExtra("liveStreaming", 1);
        // the unit of timeout is ms
        options.setInteger("timeout", 15 * 1000);
        // Hardware or software decoding is chosen by the caller's "mediaCodec" extra, with 0 used
        // when the extra is absent.
        options.setInteger("mediacodec", getIntent().getIntExtra("mediaCodec", 0));
        videoView.setAVOptions(options);

        // You can also use a custom `MediaController` widget
        mediaController = new LiveVideoMediaController(this, false, false);
        videoView.setMediaController(mediaController);

        // Needs videoUrl from initBundleExtras to be set before this runs.
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.videoview_activity_title);
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        // A right swipe closes the player, while a left swipe is ignored.
        finish();
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {//当屏幕检测到第一个触点按下之后就会触发到这个事件。
            Logger.verbose(TAG, "触摸屏幕");
        }
        // Returning false leaves the touch unconsumed, so it is only logged here.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        super.onPause();
        // Dropping the reference means the next showToast will not cancel a toast that is still on
        // screen.
        toast = null;
        videoView.pause();
        // Set after pausing so any reconnect message still queued is ignored while the screen is
        // in the background.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Resumes the same video path; after a failed reconnect, this is the only call that starts
        // it again.
        videoView.start();
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
        // Releases the player after the base class has torn down the activity.
        videoView.stopPlayback();
    }

    public void onClickRotate(View v) {
        // Wraps after four taps: 270 + 90 = 360, and 360 % 360 = 0.
        rotation = (rotation + 90) % 360;
        videoView.setDisplayOrientation(rotation);
    }

    public void onClickSwitchScreen(View v) {
        // Cycles 1, 2, 3, 4, 0, 1; for example, from 4 the result is (4 + 1) % 5 = 0.
        aspectRatio = (aspectRatio + 1) % 5;
        videoView.setDisplayAspectRatio(aspectRatio);
        switch (videoView.getDisplayAspectRatio()) {
            default:
                break;
        }
    }

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // Only code -3 (network IO) leads to a reconnect. Codes -4 and -2 and any unlisted
            // code show a toast and close the screen, and -1 closes it with no message.
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case -4:
                    showToast("failed to seek !");
                    break;
                case -3:
                    showToast("Network IO Error !");
                    isNeedReconnect = true;
                    break;
                case -2:
                    showToast("failed to open player !");
                    break;
                case -1:
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }
            if (isNeedReconnect) {
                sendReconnectMessage();
            } else {
                finish();
            }
            // Return true means the error has been handled
            return true;
        }
    };


    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Shown just before finishing, so the toast outlives the activity briefly.
            showToast("Play Completed !");
            finish();
        }
    };

    protected Handler reconnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled, and nothing happens while the activity is paused;
            // that leaves the retry loop stopped until onResume starts the player directly.
            if (msg.what != 1 || paused) {
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(VideoViewActivity.this)) {
                // With no network, another attempt is queued 500 ms later, so retries continue
                // until the network returns or the activity pauses.
                sendReconnectMessage();
                return;
            }
            // The path is set again before start so the player reopens the stream instead of
            // resuming the failed session.
            videoView.setVideoPath(videoUrl);
            videoView.start();
        }
    };

    private void sendReconnectMessage() {
        showToast("正在重连...");
        loadingView.setVisibility(View.VISIBLE);
        // Clearing earlier messages keeps at most one retry pending, even if several errors arrive
        // close together.
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler.sendMessageDelayed(reconnectHandler.obtainMessage(1), 500);
    }

    private void showToast(final String str) {
        // Posting to the UI thread keeps Toast creation and the shared toast field on one thread
        // whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast replaces it instead of queuing messages one after
                // another.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(VideoViewActivity.this, str, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
