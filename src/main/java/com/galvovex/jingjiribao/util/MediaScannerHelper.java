package com.galvovex.jingjiribao.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScannerHelper {

	/**
	 * Asks the system media scanner to index one path. A null MIME type lets the scanner infer it
	 * from the extension, and the completion callback only logs through Logger.
	 */
	public static void scanFile(Context context, String filePath) {
	    MediaScannerConnection.scanFile(context,new String[]{filePath},null,
	            new MediaScannerConnection.OnScanCompletedListener() {
	                @Override
	                public void onScanCompleted(String path, Uri uri) {
	                    Logger.verbose("ExternalStorage", "Scanned " + path + ":");
	                    Logger.verbose("ExternalStorage", "-> uri=" + uri);
	                }
	            });
	}
}
