/*
 * Turns a millisecond duration into Chinese day, hour, minute and second text, leaving out only
 * leading zero units and dropping leftover milliseconds.
 */
package com.youzan.androidsdk.hybrid.internal;

final class TimeFormatter {

    public static String formatDuration(long duration){
        long day = duration / (1000 * 3600 * 24);
        duration = duration - (1000 * 3600 * 24)*day;
        long hour = duration / (1000 * 3600 );
        duration = duration - (1000 * 3600 )*hour;
        long minute = duration / (1000 * 60 );
        duration = duration - (1000 * 60 )*minute;
        long second = duration / 1000 ;
        // 3,723,500 ms gives 0 days, 1 hour, 2 minutes and 3.5 seconds truncated to 3, so the
        // result is 1小时2分3秒. Zeros after the first shown unit stay, as in 1天0小时5分0秒.
        return day == 0 ? (hour == 0 ? (minute == 0 ? String.format("%d秒", second) :
                String.format("%d分%d秒", minute, second)) :
                String.format("%d小时%d分%d秒", hour, minute, second)) :
                String.format("%d天%d小时%d分%d秒", day, hour, minute, second);
    }

}
