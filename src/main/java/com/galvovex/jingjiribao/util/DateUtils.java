/*
 * Date helpers built on SimpleDateFormat that also produce Chinese relative-time labels. The
 * parsing methods catch ParseException and give null or an empty string, so callers must handle
 * that. formatPublishTime is the composite path: it parses an ISO UTC string or a local string,
 * asks timeAgo for a relative label, then swaps labels of two or more days for an absolute date
 * through formatIsoDate or formatDate. Each call creates its own formatter, so none is shared
 * across threads.
 */
package com.galvovex.jingjiribao.util;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * 返回当前时间
	 * @return 返回时间类型 yyyy-MM-dd HH:mm:ss
	 */
	public final static String currentDateTime() {
		Date nowTime=new Date();
	    // Formats in the device's default time zone.
	    SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	    return matter.format(nowTime);
	}
	
	/**
	 * 格式化一个ISO8601时间到指定Format的时间
	 * @param isoDate
	 * @param format
	 * @return
	 */
	public static String formatIsoDate(String isoDate, String format) {
		
		String formatDate = null;
		
		// The pattern has no zone letter, so the trailing Z is removed before parsing, and the UTC
		// zone set below supplies the offset.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// 以Z结尾的ISO时间为UTC时间
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date date = null;
		try {
			// replace removes every Z. parse(String) stops at the end of the pattern, so
			// fractional seconds are ignored. A null isoDate throws NullPointerException, since
			// only ParseException is caught.
			date = simpleDateFormat.parse(isoDate.replace("Z", ""));
		} catch (ParseException e1) {
			
			e1.printStackTrace();
		}
		
		// Unparsable input returns null.
		if (date != null) {
			// This formatter uses the device zone, so the UTC input is shifted: 12:00Z shows as
			// 20:00 on a device at UTC+8.
			SimpleDateFormat df = new SimpleDateFormat(format);		
			formatDate = df.format(date);			
		}
		
		return formatDate;
	}
	
	
	/**
	 * 格式化一个 yyyy-MM-dd HH:mm:ss 时间到指定Format的时间
	 * @param isoDate
	 * @param format
	 * @return
	 */
	public static String formatDate(String isoDate, String format) {
		
		String formatDate = null;
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
		  		"yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			// Read in the device's default time zone.
			date = simpleDateFormat.parse(isoDate);
		} catch (ParseException e1) {
			
			e1.printStackTrace();
		}
		
		if (date != null) {
			SimpleDateFormat df = new SimpleDateFormat(format);		
			formatDate = df.format(date);			
		}
		
		return formatDate;
	}
	
	/**
	 * 获取分钟间隔
	 * @param start 开始时间
	 * @param end  结束时间
	 * @return 时间间隔
	 */
	public static long minutesBetween(Timestamp start,Timestamp end)
	{
		// Milliseconds divided down to whole minutes, truncated toward zero: 119999 ms gives 1.
		// The result is negative when end is before start.
		long cha = end.getTime() - start.getTime();
	    return (cha / (1000 * 60));
	}
	
	/**
	 * 获取秒的间隔
	 * @param start 开始时间
	 * @param end  结束时间
	 * @return 时间间隔
	 */
	public static long secondsBetween(Timestamp start,Timestamp end)
	{		
	    return minutesBetween(start, end) * 60;
	}
	
	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string in the device zone, with any Z removed, and returns null
	 * when it cannot be parsed.
	 */
	public static Timestamp parseTimestamp(String dateStr){
     	SimpleDateFormat format1 = new SimpleDateFormat(  
     	  		"yyyy-MM-dd HH:mm:ss");  		
    	//解析
     	Date date = null;
    	try {
			date = format1.parse(dateStr.replace("Z", ""));
		} catch (ParseException e) {
			e.printStackTrace();
		} 
    	
    	if (date != null) {
    		//把java.util.Date  转时成 java.sql.Timestamp
    		format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		// Timestamp.valueOf reads the yyyy-mm-dd hh:mm:ss form that this formatter writes, so
    		// milliseconds are always zero.
    		return  Timestamp.valueOf(format1.format(date));
    	} else {
    		return null;
    	}
		
	}
	
	/**
	 * 时间格式字符串转换为Date类型对象
	 * @param dateStr  时间
	 * @param formatStr 时间格式 
	 * @return  
	 */
	public static Date parseDate(String dateStr,String formatStr)
	{
		Date date = null;
		if(!StringUtils.isEmpty(dateStr))
		{		
			// A null or empty pattern falls back to one with milliseconds; an empty dateStr
			// returns null without parsing.
			if (formatStr == null  || "".equals(formatStr)) {
				formatStr = "yyyy-MM-dd HH:mm:ss.SSS";
			}
		    SimpleDateFormat sdf = new SimpleDateFormat(formatStr);  		
	    	//解析	    	
	    	try {
				date = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			} 	    	
		}
		
		return date;

	}
	/**
	 * 两个时间相差时间<br>
	 *1、不足一分钟显示：刚刚；<br>
	 *2、大于一分钟显示：2分钟前；<br>
	 *3、大于一小时显示：1小时前；<br>
	 *4、大于一天显示：1天前、2天前……<br>

	 * @param nowSec 现在日期 毫秒数
	 * @param specificSec 指定时间日期毫秒数
	 * @return 当前时间与指定时间差
	 */
	public static String timeAgo(long nowSec, long specificSec) {
		String diffTime = "";
		
		// Both arguments are epoch milliseconds; a zero in either one gives "正在".
		if (nowSec == 0 || specificSec == 0) {
			diffTime = "正在";
		} else {
			//newSec与 new 对象所表示的数字“日期”之间的时间差（以毫秒为单位）。如果newSec对象表示此时间之前的一个时间，则结果为负值。
			long secondDiff = (nowSec-specificSec)/1000;//秒为单位差
			
			// Example: a difference of 150000 ms is 150 s, which gives minuteDiff 2 and "2 分钟前".
			// Any difference under 60 s, including a negative one, gives the gangang string.
			if (secondDiff < 60) {
				diffTime = ReaderApplication.getInstace().getString(R.string.gangang);
			} else {
				long minuteDiff = secondDiff / 60;
				if (minuteDiff < 60) {
				         diffTime = minuteDiff==0?1+" 分钟前": minuteDiff+" 分钟前";
				} else {
				        long hourDiff = minuteDiff / 60;
				        if (hourDiff < 24) {
				        	diffTime = hourDiff==0? 1+" 小时前": hourDiff+" 小时前";
				        } else {
				            // Example: 259200 s is 4320 minutes, then 72 hours, then 3 days,
				            // giving "3 天前".
				            long dayDiff = hourDiff / 24;
				            diffTime = dayDiff==0? 1+" 天前": dayDiff+" 天前";
				        }
				}
			}

		}
		
		// 时间保护
		
		if(diffTime.startsWith("-")){
			diffTime = ReaderApplication.getInstace().getString(R.string.gangang);
		}
		return  diffTime; 
	}
	
	
	
	public static String formatMillis(long millis, String format){
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
		  		format);		
		 String d = simpleDateFormat.format(millis); 

		
		return  d; 
	}
	
	/**
	 * 比较时间，输出相对天数，包括今天，明天，后天，以及年-月-日<br>
	 * @param strTime 时间字符串
	 * @param cmDate 新闻发布时间
	 * @param todayDate	当天日期
	 * @return 时间
	 */
	public static String formatRelativeDay(String strTime,Date cmDate, Date todayDate){
		String strDate="";
		// getDate, getHours, getMinutes and the other deprecated getters read fields in the
		// device's default time zone.
		int cmDay = (cmDate.getDate()); //新闻发布时间
		int today = todayDate.getDate(); //当前时间

		if(cmDay != 0 || today != 0 ){// 保证时间不为0 ，则时间错乱
			int compare = today - cmDay;
			// Counts whole 24-hour periods, truncated: 36 hours apart gives 1.
			long days = (todayDate.getTime()-cmDate.getTime())/(long)86400000;
			Logger.verbose("compressDataTime", "compressDataTime-days-1:"+days+",cmDate："+compare);
			// Within one period, the day-of-month difference picks the label 0, 1 or 2. Any other
			// value, such as one across a month boundary, leaves the result empty.
			if (days <= 1) {
				if(compare == 0){
					String minuteSrc = todayDate.getMinutes()<10?"0":"";
					// Zero-pads todayDate's hour and minute: 9 and 5 become "09:05".
					strDate = "今天" + (todayDate.getHours()<10?"0":"") + todayDate.getHours() + ":"+minuteSrc+todayDate.getMinutes();
				}else if(compare == 1){
					String minuteSrc = todayDate.getMinutes()<10?"0":"";
					strDate = "明天" + (todayDate.getHours()<10?"0":"") + todayDate.getHours() + ":"+minuteSrc+todayDate.getMinutes();
				}else if(compare == 2){
					String minuteSrc = todayDate.getMinutes()<10?"0":"";
					strDate = "后天" + (todayDate.getHours()<10?"0":"") + todayDate.getHours() + ":"+minuteSrc+todayDate.getMinutes();
				}
				
			}else{
				String month="";
				String day="";
				if (todayDate.getDate() < 10) {
					day = "0"+todayDate.getDate();
					
				} else {
					day = todayDate.getDate() + "";
				}
				if (todayDate.getMonth() + 1 < 10) {
					month = "0" +  (todayDate.getMonth() + 1);
				} else {
					month =  (todayDate.getMonth() + 1) + "";
				}						
				Logger.verbose("compressData", "-compressData-strMonth- : " + month);
				// Builds a four-digit year with zero-padded month and day from todayDate;
				// substring(2) then drops the first two year digits, giving yy-MM-dd.
				strDate = (todayDate.getYear()+1900)+ "-" + month + "-" + day;
				strDate = strDate.substring(2, strDate.length());
					
			}		
		}
		
		Logger.verbose("compressData", "-compressData-strDate- : " + strDate+",,,,,strMonth:");
		
		return strDate;
	}
	
	/**
	 * 比较时间，输出相对天数，包括多少天后，多少小时后多少分钟后<br>
	 * @param todayDate	当天日期
	 * @param eventDate 事件时间
	 * @return 时间
	 */
	public static String formatTimeAfter(Date todayDate, Date eventDate){
		String strDate="";
		int cmDay = (eventDate.getDate());
		int today = todayDate.getDate(); //当前时间
		if(cmDay != 0 || today != 0 ){// 保证时间不为0 ，则时间错乱
			int compare = cmDay - today;
			
			// Positive when eventDate is in the future. An event less than 60 s away, or already
			// past, leaves the result empty.
			long seconds = (eventDate.getTime()-todayDate.getTime())/1000;
			
			if(seconds >= 60){// 大于1分钟才显示，否则不显示
			    
			    // Example: 5400 s is 90 minutes, which becomes 1 hour, giving "1 小时后"; 3000 s
			    // gives "50 分钟后".
			    long minute = seconds/60;  //分钟				
			    if(minute >= 60){ // 大于1小时才显示，否则不显示
			    	
			    	long hour = minute/60;  //小时
			    	if(hour >= 24){  // 大于一天显示天
			    		
			    		long day = hour/24;  //天数
			    		day = day==0? 1: day;			    							
						strDate = day+" 天后" ;		
			    	} else {
			    		
			    		hour = hour==0? 1: hour;
			    		strDate =  hour +" 小时后"; 
			    	} 
			        		    
			    } else{
			    	minute = minute==0? 1: minute;
					strDate = minute +" 分钟后";
			    }			    
			   
				
			}
			if(strDate.contains("天后")){//若天数时间此类性，则返回月.日
				
				// Reads the number before "天"; more than 3 days switches the label to the event's
				// month and day.
				if(Integer.parseInt(String.valueOf(strDate.substring(0, strDate.indexOf("天"))).trim())>3){//若天数大于三天，则显示月.日
					String day="";
					if (eventDate.getDate() < 10) {
						day = "0"+eventDate.getDate();
						
					} else {
						day = eventDate.getDate() + "";
					}
					if (eventDate.getMonth() + 1 < 10) {
						// Example: month index 2 and day 7 give "03.07".
						strDate = "0" +  (eventDate.getMonth() + 1) + "." + day ;
					} else {
						strDate =  (eventDate.getMonth() + 1) + "."+day;
					}	
				}	
			}
		}
		
		Logger.verbose("compressData", "-compressData-strDate- : " + strDate);
		
		return strDate;
	}
	
	/**
	 * 比较时间，输出相对天数，包括多少天后，多少小时后多少分钟后<br>
	 * @param todayDate	当天日期
	 * @param eventDate 事件时间
	 * @return 时间
	 */
	public static String formatTimeAfterShort(Date todayDate, Date eventDate){
		String strDate="";
		int cmDay = (eventDate.getDate());
		int today = todayDate.getDate(); //当前时间
		if(cmDay != 0 || today != 0 ){// 保证时间不为0 ，则时间错乱
			int compare = cmDay - today;
			
			long seconds = (eventDate.getTime()-todayDate.getTime())/1000;
			
			if(seconds >= 60){// 大于1分钟才显示，否则不显示
			    
			    long minute = seconds/60;  //分钟				
			    if(minute >= 60){ // 大于1小时才显示，否则不显示
			    	
			    	long hour = minute/60;  //小时
			    	if(hour >= 24){  // 大于一天显示天
			    		
			    		long day = hour/24;  //天数
			    		day = day==0? 1: day;			    							
						strDate = day+" 天后" ;		
			    	} else {
			    		
			    		hour = hour==0? 1: hour;
			    		strDate =  hour +" 小时后"; 
			    	} 
			        		    
			    } else{
			    	minute = minute==0? 1: minute;
					strDate = minute +" 分钟后";
			    }			    
			   
				
			}
			if(strDate.contains("天后")){
				
				// The same countdown as formatTimeAfter, but here an event more than 3 days away
				// gives an empty string.
				if (Integer.parseInt(String.valueOf(strDate.substring(0, strDate.indexOf("天"))).trim())>3) {//若天数大于三天，则显示空
					strDate ="";	
				}	
				
			}
		}
		
		Logger.verbose("compressData", "-compressData-strDate- : " + strDate);
		
		return strDate;
	}
	
	/**
	 * 格式化日期(供文章/专栏的列表页和文章详情页使用)
	 * @param gmtDate 原始时间字符串
	 * @return
	 */
	public static String formatPublishTime(String gmtDate) {
		
    	SimpleDateFormat simpleDateFormatIso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	

		String pubTime = "";    	

    	try {
    		
    		Date newsDate = null; 
    		
    		// A string containing T and ending in Z is read as UTC; the Z lies past the pattern,
    		// so parse ignores it. Any other string is read as yyyy-MM-dd HH:mm:ss in the device
    		// zone. A null gmtDate throws NullPointerException.
    		if (gmtDate.contains("T") && gmtDate.endsWith("Z")) {
    			simpleDateFormatIso.setTimeZone(TimeZone.getTimeZone("UTC"));
    			newsDate = simpleDateFormatIso.parse(gmtDate);
    		} else {
    			newsDate = simpleDateFormat.parse(gmtDate);
    		}
    		
    		Date now = new Date();
    		
    		// The relative label from timeAgo, such as "刚刚", "5 分钟前" or "3 天前".
    		pubTime = timeAgo(now.getTime(), newsDate.getTime());

    		if(pubTime != null && pubTime.contains("天前"))
			{
				int pos = pubTime.indexOf("天");
				// Example: "5 天前" gives 5, which becomes MM-dd HH:mm; 45 days becomes yyyy-MM-dd;
				// "1 天前" is kept.
				int diff = Integer.parseInt(String.valueOf(pubTime.substring(0, pos)).trim());
				
				// 天(2，30)
				if (diff >= 2 && diff <= 30) {
					
					if (gmtDate.contains("T") && gmtDate.endsWith("Z")) {
						pubTime = formatIsoDate(gmtDate, "MM-dd HH:mm");
					} else {
						pubTime = formatDate(gmtDate, "MM-dd HH:mm");
					}					
					
				} else if (diff > 30) {
					
					if (gmtDate.contains("T") && gmtDate.endsWith("Z")) {
						pubTime = formatIsoDate(gmtDate, "yyyy-MM-dd");
					} else {
						pubTime = formatDate(gmtDate, "yyyy-MM-dd");
					}
	
				}			
			}    		
    		
    		
    	} catch (ParseException e) {
			
			
			// An unparsable string returns the initial empty pubTime.
			e.printStackTrace();
		}  
    	
		return pubTime;
	}
}
