/*
 * A MediaController that shows fast-forward and rewind buttons only when asked for and the stream
 * is not live.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.widget.MediaController;

/**
 * 视频播放控制条; 直播不能快进快退
 */
public class LiveVideoMediaController extends MediaController {

    public LiveVideoMediaController(Context context, boolean useFastForward, boolean isLiveStreaming) {
        super(context, useFastForward && !isLiveStreaming);
    }
}
