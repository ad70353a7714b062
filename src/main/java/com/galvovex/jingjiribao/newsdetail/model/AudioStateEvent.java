/*
 * A plain holder of audio playback flags, the audio URL, and the news detail as both a response
 * object and a string map.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;

import java.util.HashMap;

public class AudioStateEvent {

    public boolean isNext;
    public boolean isStop;
    public boolean isPlaying;
    public boolean isKill;
    public boolean isAudioCompletion;
    public String audioUrl;
    public NewsDetailResponse newsDetailResponse;
    public HashMap<String,String> curNewsDetailInfo;


}
