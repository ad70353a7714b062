/*
 * A plain message carrying audio playback commands and state: next, stop, play and kill flags, the
 * audio URL, the news detail it belongs to, a completion flag and a progress value.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;

public class AudioMessageEvent {
    public boolean isNext;
    public boolean isStop;
    public boolean isPlaying;
    public boolean isKill;
    public String audioUrl;
    public NewsDetailResponse newsDetailResponse;
    public boolean isNewDetail;
    public  boolean isAudioCompletion;
    public int progress;

    /**
     * The summary lists every field except progress.
     */
    @Override
    public String toString() {
        return "AudioMessageEvent{" +
                "isNext=" + isNext +
                ", isStop=" + isStop +
                ", isPlaying=" + isPlaying +
                ", isKill=" + isKill +
                ", audioUrl='" + audioUrl + '\'' +
                ", newsDetailResponse=" + newsDetailResponse +
                ", isNewDetail=" + isNewDetail +
                ", isAudioCompletion=" + isAudioCompletion +
                '}';
    }
}
