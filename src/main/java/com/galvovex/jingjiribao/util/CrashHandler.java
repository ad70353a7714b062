package com.galvovex.jingjiribao.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Installed as the process-wide default handler through the singleton.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	@SuppressWarnings("unused")
	private Map<String, String> extraInfo = new HashMap<String, String>();
	@SuppressWarnings("unused")
	private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMdd_HH-mm-ss");
	private CrashHandler() {}
	public static CrashHandler getInstance() {
		return instance;
	}
	
	public void init(Context ctx) {
		context = ctx;
		// The previous handler is saved before replacing it, so unhandled cases can still be
		// passed on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// isHandled is true for any non-null throwable, so only a null throwable reaches the saved
		// handler.
		if (!isHandled(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Sleep to process the exception
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Restart application 
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// After a one-second pause, the package is restarted and then this process is killed.
			am.restartPackage(context.getPackageName());
			
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * True whenever error is non-null.
	 */
	public boolean isHandled(Throwable error) {
		
		if (error != null) {
			return true;
		}
		
		return false;
	}

}
