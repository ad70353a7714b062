/*
 * Downloads the new APK through RetrofitClient and reports each stage to the ResultReceiver passed
 * in the intent. Code 0 means the download started, 3 means progress with a percentage, 1 means
 * finished with a file path, and 2 means failure. The same code is also stored under
 * "download_new_version". The service passes itself to RetrofitClient.getInstance, and progress
 * arrives through onDownloadProgress. That method uses the receiver field that onHandleIntent
 * sets, so every message goes to the receiver of the request being handled.
 */
package com.galvovex.jingjiribao.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.glide.ProgressListener;
import com.galvovex.jingjiribao.core.network.request.RetrofitClient;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;

import java.io.File;

public class DownloadNewVersionService extends IntentService implements ProgressListener {

    private ReaderApplication app = null;

    private String downloadUrl;
    private String versionCode;
    private ResultReceiver receiver = null;
    //标志位
    private boolean downloading = false;

    private Context context;

    public DownloadNewVersionService() {
        super("DownloadNewVersionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReaderApplication) getApplication();
        // The application context is used for string lookups while the download runs.
        context = app.getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadUrl = intent.getStringExtra("new_version_url");
        versionCode = intent.getStringExtra("new_version_code");
        receiver = intent.getParcelableExtra("receiver");

        // The file name is the app_name_en string, then "_", then the version code, then ".apk".
        // For versionCode "25" the name ends in "_25.apk".
        RetrofitClient.getInstance(this).downloadFile(downloadUrl, context.getString(R.string.app_name_en) + "_" + versionCode + ".apk", new ResponseCallback() {
            @Override
            public void onFail(Object object) {
                onDownloadFailed((String) object);
            }

            @Override
            public void onSuccess(Object object) {
                onDownloadFinished((String) object);
            }

            public void onDownloadFailed(String error) {
                //失败
                Bundle bundle = new Bundle();
                bundle.putInt("download_new_version", 2);
                receiver.send(2, bundle);
            }

            public void onDownloadFinished(String filePath) {
                // Success counts only if a file exists at the reported path. Otherwise the
                // receiver gets failure code 2 with no path.
                if (new File(filePath).exists()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_new_version", 1);
                    bundle.putString("download_new_version_path", filePath);
                    receiver.send(1, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_new_version", 2);
                    receiver.send(2, bundle);
                }
            }

            @Override
            public void onStart() {
                //开始
                Bundle bundle = new Bundle();
                bundle.putInt("download_new_version", 0);
                receiver.send(0, bundle);
            }
        });
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        // The percentage is rounded down. For example, 1,500,000 of 4,000,000 bytes gives 37.5,
        // which becomes 37. Every callback sends a message, and the receiver decides how often to
        // update the notification.
        int progress = (int) ((double) bytesRead / contentLength * 100.0);
        Logger.verbose("DownloadNewVersionService", "-DownloadNewVersionService-progress-:" + progress);

        Bundle bundle = new Bundle();
        bundle.putInt("download_new_version", 3);
        bundle.putInt("download_new_version_progress", progress);
        receiver.send(3, bundle);
    }
}
