/*
 * Plays one news audio stream at a time through a single static MediaPlayer that lives as long as
 * the service. AudioStateEvent messages posted on EventBus drive it: play the next URL, resume,
 * pause, shut down, or play a detail-page item. Before each play, the static audioUrl (and for
 * list items, curNewsInfo) must be set, because prepareAndPlay reads them. prepareAndPlay resets
 * the player and prepares it in the background; onPrepared posts an AudioDurationEvent and starts
 * playback, and onCompletion posts an AudioMessageEvent. Other classes read the static fields to
 * learn what is playing, and isServiceRunning finds the service by class name.
 */
package com.galvovex.jingjiribao.newsdetail.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.model.AudioDurationEvent;
import com.galvovex.jingjiribao.newsdetail.model.AudioMessageEvent;
import com.galvovex.jingjiribao.newsdetail.model.AudioStateEvent;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final IBinder binder = new LocalBinder();
    /**
     * Created in onCreate and released in onDestroy; being static, it and the fields below are
     * reachable without a service instance.
     */
    public static MediaPlayer mediaPlayer;
    public static NewsDetailResponse curNews;
    /**
     * Data source for prepareAndPlay, so it must be assigned before each call; cleared to "" in
     * onDestroy and to null by a kill event.
     */
    public static String audioUrl;
    public static String curTitle;
    /**
     * Map from the last list event; it is attached unchanged to every AudioDurationEvent posted
     * once the player has prepared.
     */
    public HashMap<String, String> curNewsInfo;
    // set when playback was started from a news detail page
    private boolean fromNewsDetail;

    public static String curDuration; // formatted as mm:ss

    /**
     * isServiceRunning compares running services' class names against this exact string, so it
     * must equal this class's full name.
     */
    public static String serviceClassName = ReaderApplication.getInstace().packageName
            + ".newsdetail.service." + AudioService.class.getSimpleName();

    /**
     * Declares no methods, so binding gives clients no handle on the player; control goes through
     * EventBus events instead.
     */
    public class LocalBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        // The subscriber is sticky, so registering here at once delivers the most recently posted
        // AudioStateEvent, if any.
        EventBus.getDefault().register(this);//注册eventBus
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Plays whatever audioUrl already holds; START_NOT_STICKY keeps the system from recreating
        // the service after it is killed.
        prepareAndPlay();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Player state calls can throw IllegalStateException, so release and the checks before it
        // are guarded and only logged.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
            mediaPlayer.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        audioUrl = "";
        // Unregistering last stops further events reaching a released player.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("onCompletion", "onCompletion");
        // The event carries the finished URL and news item so listeners can choose what to play
        // next.
        AudioMessageEvent messageEvent = new AudioMessageEvent();
        messageEvent.isAudioCompletion = true;
        messageEvent.newsDetailResponse = curNews;
        // curNews is non-null only for detail-page playback, so list playback keeps the title it
        // got from its map.
        if(curNews !=null)
        curTitle = curNews.title;
        messageEvent.audioUrl = audioUrl;
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 处理新闻详情页面或者列表页面消息事件
     *
     * @param stateEvent 播放状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void fromNewsListMessage(AudioStateEvent stateEvent) {

        // Cleared on every event; only the isAudioCompletion branch sets it again, so list playback
        // never carries a news object.
        curNews = null;
        // Flags are tested in a fixed order and only the first true one acts; an event with both
        // isNext and isStop set plays the next item and does not pause.
        if (stateEvent.isNext) {
            Logger.info("fromNewsListMessage ", "isNext");
            audioUrl = stateEvent.audioUrl;
            curNewsInfo = stateEvent.curNewsDetailInfo;
            if(curNewsInfo !=null)
                curTitle = MapValues.getString(curNewsInfo, "title");
            Logger.info("curAudioUrl 2 ", audioUrl + "");
            prepareAndPlay();
        } else if (stateEvent.isPlaying) {
            // Skipping start while already playing means a repeated resume event does not disturb
            // playback.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else if (stateEvent.isStop) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }else if (stateEvent.isKill) {
            // Clears every piece of shared state before the reset event is posted, so listeners
            // reading the statics see nothing playing.
            audioUrl=null;
            curTitle=null;
            curDuration=null;
            curNews=null;
            curNewsInfo=null;
            AudioDurationEvent durationEvent = new AudioDurationEvent();
            durationEvent.duration = "0";
            // curDuration ends as "0", matching the posted event, not the null set just above.
            curDuration="0";
            durationEvent.flag = 1;
            durationEvent.isCurPlaying = false;
            durationEvent.isKill = true;
            EventBus.getDefault().post(durationEvent);
            // stopSelf leads to onDestroy, which releases the player and unregisters from
            // EventBus.
            stopSelf();

        }else if(stateEvent.isAudioCompletion){
            fromNewsDetail=true;
            curNews=stateEvent.newsDetailResponse;
            if(curNews !=null)
                curTitle=curNews.title;
            audioUrl=stateEvent.audioUrl;
            Logger.info("curAudioUrl 2 ",audioUrl +"");
            prepareAndPlay();
        }

    }

    /**
     * Stops, resets, loads audioUrl and starts playback once the player has prepared in the
     * background; a null URL leaves the exception logged.
     */
    public void prepareAndPlay() {
        if (mediaPlayer != null) {
            try {
                // stop is guarded because isPlaying and stop can throw in some player states; the
                // error is ignored so the reset below still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
            if (!mediaPlayer.isPlaying()) {
                // reset returns the player to its idle state, which setDataSource requires.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(audioUrl);
                    // The listener is installed again for each track and runs only after
                    // prepareAsync finishes.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            AudioDurationEvent durationEvent = new AudioDurationEvent();
                            int duration = mp.getDuration();
                            String current = DateUtils.formatMillis(duration, "mm:ss");
                            // When formatting yields null or the text "null", duration stays at
                            // its default and curDuration keeps the previous track's value.
                            if (current != null && !"null".equalsIgnoreCase(current)) {
                                durationEvent.duration = current;
                                curDuration = current;
                            }
                            durationEvent.curNewsDetailInfo = curNewsInfo;
                            durationEvent.flag = 1;
                            durationEvent.durationInt = duration;
                            durationEvent.isCurPlaying = true;
                            // Posted before start, so listeners receive the duration before any
                            // audio is heard.
                            EventBus.getDefault().post(durationEvent);
                            mp.start();
                        }
                    });
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != null) {
            // reset puts the player back to idle so a later prepareAndPlay can load a new source;
            // returning false makes MediaPlayer also call its completion listener.
            mp.reset();
        }
        return false;
    }

    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        ActivityManager activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            String curServiceClassName=serviceList.get(i).service.getClassName().toString();
            // Exact string match; the loop stops at the first hit, and a list with no match
            // returns false.
            if (curServiceClassName.equals(serviceClassName)) {
                isRunning = true;// 如果找到的话，把标志改为true
                Logger.info("++++++++++++++++++++++++:", curServiceClassName+" : "+serviceClassName);
                break;
            }
        }
        return isRunning;
    }
}
