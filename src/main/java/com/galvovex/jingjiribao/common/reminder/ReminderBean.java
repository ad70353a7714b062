/*
 * Serializable reminder data that travels as an intent extra and is stored by ReminderDbHelper;
 * fileID also serves as the alarm request code and the notification id.
 */
package com.galvovex.jingjiribao.common.reminder;

import java.io.Serializable;

public class ReminderBean  implements Serializable {
    private int fileID;
    private int linkID;
    private String title;
    /**
     * Wall-clock time in milliseconds at which the alarm fires; zero or less leaves the reminder
     * unscheduled.
     */
    private long alarm;

    public void setFileId(int fileID) {
        this.fileID = fileID;
    }
    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }

    public int getFileID() {
        return this.fileID;
    }
    public int getLinkID() {
        return this.linkID;
    }
    public String getTitle() {
        return this.title;
    }
    public long getAlarm()
    {
        return this.alarm;
    }

}
