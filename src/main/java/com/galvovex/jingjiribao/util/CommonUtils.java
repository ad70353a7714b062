/*
 * Static helpers: dp and px conversion from screen density, checks for phone number and email
 * format, phone masking, a help flag kept in SharedPreferences, file suffix and file type checks,
 * opening a URL, comparing hosts and checking permissions for the app's own package.
 * maskPhoneNumber relies on isPhoneNumber. hasPermission takes its package from the
 * ReaderApplication singleton instead of a passed Context.
 */
package com.galvovex.jingjiribao.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galvovex.jingjiribao.ReaderApplication;

import java.io.File;
import java.util.regex.Pattern;

public class CommonUtils {

	/**
	 * dp转为像素px
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
		// 2.75 is 27.5 + 0.5, giving 28.
		int pixel = (int) (dp * scale + 0.5f);
		return pixel;
	}

	/**
	 * 像素px转为dp
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 28 px at density 2.75 is about 10.18; adding 0.5 and truncating gives 10.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * 判断电话号码
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumber(String str) {
		// Needs exactly 11 digits, with 1 first and 3, 4, 5, 7 or 8 second; an empty string
		// returns false before the regex runs.
		return !StringUtils.isEmpty(str) && str.matches("^[1][34578]\\d{9}$");
	}

	/**
	 * 隐藏手机号中间四位
	 * @param phoneNumber
	 * @return
	 */
	public static String maskPhoneNumber(String phoneNumber) {
		// Example: "13812345678" becomes "138****5678". Any input that fails isPhoneNumber,
		// including null, comes back unchanged.
		if(isPhoneNumber(phoneNumber)) {
			StringBuilder sb = new StringBuilder();
			sb.append(phoneNumber.substring(0, 3));
			sb.append("****");
			sb.append(phoneNumber.substring(7));
			return sb.toString();
		} else {
			return phoneNumber;
		}
	}

	/**
	 * With autoShowFirst false, it returns the stored flag. That flag is true only until the first
	 * call, because every call stores false. With autoShowFirst true, it compares the APK file's
	 * modification time with the stored last_installed_time and returns true only when the file is
	 * newer.
	 */
	public static boolean shouldShowHelp(Context context, boolean autoShowFirst) {
	    // 是否应该显示版本功能的提示。
        boolean isShowHelp = true;
		SharedPreferences settings = context.getSharedPreferences("helpMsg",
				Context.MODE_PRIVATE);
		isShowHelp = settings.getBoolean("isShowHelp", true);
		SharedPreferences.Editor editor = settings.edit();
		// 通过安装时间来判断是否再次显示帮助。
		if(autoShowFirst) {
			try {
				String packageName = context.getPackageName();
				ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
						packageName, 0);
				String sourceDir = applicationInfo.sourceDir;
				long lastModifiedTime = new File(sourceDir).lastModified();

				long last_installed_time_temp = settings.getLong("last_installed_time", 0);
				Logger.verbose("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);

                // The stored time defaults to 0, so the first run returns true and records the
                // file time; later runs return false until an install or update changes the file.
                if (lastModifiedTime > last_installed_time_temp) {
                    editor.putLong("last_installed_time", lastModifiedTime);
                    isShowHelp  = true;
                } else {
                    isShowHelp = false;
                }
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// 执行到这里，应该说明未安装，所以也不可能显示新功能介绍。
                isShowHelp = false;
			}

		}

		// Written whatever the outcome; apply saves it without blocking the caller.
		editor.putBoolean("isShowHelp", false);
		editor.apply();

        return isShowHelp;
	}

	/**
	 * 判断电子邮箱格式
	 * @param str 邮箱地址
	 * @return 正确格式返回true，否则返回false
	 */
	public static boolean isEmail(String str) {
		Pattern pattern = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 获取文件后缀名(不带.)
	 * @param path
	 * @return
	 */
	public static String getFileSuffix(String path) {
		// Returns the text after the last dot: "a.tar.gz" gives "gz". Input with no dot, or with a
		// dot at the end such as "file.", comes back unchanged, and so does null or empty input.
		if(path != null && path.length() > 0) {
			int point = path.lastIndexOf('.');
			if(point > -1) {
				if (point < path.length() - 1) {
					path = path.substring(point + 1);
				}

			}
		}

		return path;
	}

	public static boolean isSupportedFileType(String ext) {
		boolean ret = false;
		final String SUPPORT_FILE_TYPE = "apk|APK|zip|ZIP|rar|RAR|txt|TXT|doc|DOC|docs|DOCS|docx|DOCX|xlsx|XLSX|ppt|PPT|pptx|PPTX|mp4|MP4|mp3|MP3|png|PNG|jpg|JPG|gif|GIF";
		String[] arr = SUPPORT_FILE_TYPE.split("\\|");
		if(arr.length > 0) {
			for(String s : arr) {
				// The check is exact and case-sensitive against the listed all-lower and all-upper
				// forms, without a dot: "Jpg" and ".jpg" both give false.
				if(s.equals(ext)) return true;
			}
		}

		return ret;
	}

	/**
	 * Opens a document link in the app that views it; with no such app the link is only logged.
	 */
	public static void viewFile(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.info("CommonUtils", "no activity to view " + url);
		}
	}

	/**
	 * True when both addresses are given and name the same host, in any case; a web page gets the
	 * reader's details only from the host that its screen was opened on.
	 */
	public static boolean isSameHost(String url, String otherUrl) {
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(otherUrl)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		// If either URL has no host, such as a relative path, the result is false, because a null
		// host fails here and equalsIgnoreCase(null) is false.
		return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
	}

	/**
	 * 判断是否有权限
	 *
	 * @param permisionName 权限名称
	 * @return
	 */
	public static boolean hasPermission(String permisionName){
		return PackageManager.PERMISSION_GRANTED == ReaderApplication.getInstace().getPackageManager().checkPermission(permisionName, ReaderApplication.getInstace().getPackageName());
	}
}
