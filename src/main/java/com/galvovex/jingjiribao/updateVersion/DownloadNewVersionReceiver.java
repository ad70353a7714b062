/*
 * Takes download status codes from DownloadNewVersionService and uses them to drive the update
 * dialog, the progress notification and the APK install. Code 0 posts the notification and shows
 * the dialog. Code 3 moves the dialog bar and, in larger steps, the notification. Code 1 makes the
 * dialog button an install trigger and starts the installer. Code 2 closes the dialog and removes
 * the notification. forceUpdate decides whether the dialog can be dismissed, whether the back key
 * works, and whether a failure, or a back press after completion, ends the app. downloadComplete
 * and newVersionPath are shared by onReceiveResult and the dialog listeners.
 */
package com.galvovex.jingjiribao.updateVersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseAppCompatActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.igexin.sdk.GTServiceManager;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressLint("ParcelCreator")
public class DownloadNewVersionReceiver extends ResultReceiver {
    private static final String TAG = DownloadNewVersionReceiver.class.getSimpleName();
    NotificationCompat.Builder notificationBuilder;
    private MaterialDialog dialog = null;
    private NotificationManager notificationManager;
    private MaterialProgressBar progressBar;
    /**
     * The last percentage pushed to the notification. It is used to space out notification
     * updates.
     */
    private int lastProgress = 0;
    private LinearLayout bottomLayout;
    private TextView completeMsgView;

    /**
     * The same id is used to post, update and cancel the one notification.
     */
    private int notificationId = 10086;

    private boolean forceUpdate = false;
    private boolean downloadComplete = false;

    private String newVersionPath;
    private Context context;
    private Activity activity;
    private String updateContent;

    public DownloadNewVersionReceiver(Activity activity, Handler handler, boolean forceUpdate, String updateContent) {
        super(handler);
        this.activity = activity;
        this.context = activity;
        this.forceUpdate = forceUpdate;
        this.updateContent = updateContent;
        initDialog();
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        Logger.verbose(TAG, TAG + "-onReceiveResult-resultCode-" + resultCode);
        if (resultCode == 0) {
            // The notification manager and builder are only created here. Later codes use them, so
            // code 0 must arrive first.
            showNotification();
            dialog.show();
        } else if (resultCode == 3) {//更新中
            int value = resultData.getInt("download_new_version_progress");
            int currentProgress = value;

            // The notification is updated only when progress rises by more than 5 points. Starting
            // at 0, a value of 5 is skipped, 6 is posted, and the next post needs 12 or more. The
            // dialog bar gets every value.
            if (currentProgress - lastProgress > 5) {
                lastProgress = currentProgress;
                updateProgressNotification(lastProgress);
            }

            // runOnUiThread is used so that progress bar changes run on the UI thread.
            activity.runOnUiThread(new ProgressRunnable(value));
        } else if (resultCode == 1) {
            ToastUtils.showShort(context, activity.getString(R.string.down_success));

            downloadComplete = true;

            // With a forced update the dialog stays open. Its button is enabled again and can
            // restart the installer if the user leaves it.
            if (!forceUpdate) {
                dialog.dismiss();
            }
            completeMsgView.setEnabled(true);//重新开启点击事件
            completeMsgView.setText(activity.getString(R.string.down_success_install));
            // The path must be stored before installApk, which reads it.
            newVersionPath = resultData.getString("download_new_version_path");

            //下载完成安装
            installApk();
        } else if (resultCode == 2) {
            ToastUtils.showShort(context, activity.getString(R.string.download_new_version_fail));

            dialog.dismiss();
            //取消通知
            notificationManager.cancel(notificationId);
            // A failed forced update closes the app, because it cannot be used without the new
            // version.
            if (forceUpdate) {
                ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                System.exit(0);
            }
        }
    }

    private void initDialog() {
        // Taps outside the dialog do not close it. The back key is handled by the key listener
        // below.
        dialog = new MaterialDialog.Builder(activity).customView(R.layout.home_update_custom_view, false).canceledOnTouchOutside(false).build();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.md_transparent));
        }
        View view = dialog.getCustomView();

        if (view != null) {
            TextView tvUpdateContent = (TextView) ButterKnife.findById(view, R.id.tv_update_content);
            // Lets long update notes scroll inside the text view.
            tvUpdateContent.setMovementMethod(new ScrollingMovementMethod());

            //更新的内容
            if (!StringUtils.isBlank(updateContent)) {
                tvUpdateContent.setText(updateContent);
            }

            //更新的进度条
            progressBar = (MaterialProgressBar) view.findViewById(R.id.md_progress_update);
            progressBar.setVisibility(View.VISIBLE);

            //隐藏下面的确定与取消按钮
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_update_bottom_ok_cancel);
            bottomLayout.setVisibility(View.GONE);

            //下载成功按钮
            completeMsgView = (TextView) view.findViewById(R.id.tv_update_download_complete_msg);
            completeMsgView.setVisibility(View.VISIBLE);
            completeMsgView.setText(activity.getString(forceUpdate ? R.string.update_hold_on_text : R.string.update_background_text));

            // When the update is optional, the button works from the start and sends the download
            // to the background. When it is forced, the button stays disabled until code 1 enables
            // it.
            completeMsgView.setEnabled(forceUpdate == false);
            completeMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果不是强制更新,让其在后台下载
                    if (forceUpdate == false) {
                        dialog.dismiss();
                        ToastUtils.showShort(context, activity.getResources().getString(R.string.new_downing_service));
                    } else {//downloadComplete是否下载完成

                        // In forced mode the button only installs once the download is complete
                        // and a path is known.
                        if (downloadComplete && !StringUtils.isBlank(newVersionPath)) {
                            //更新APK
                            installApk();
                        }
                    }
                }
            });
        }
        //强制更新时拦截返回键
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key. Every key except a first back press is
                // consumed. A first back press is passed on to the dialog, which closes it, only
                // when the update is optional.
                boolean isNoReturn = true;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    Logger.verbose(TAG, TAG + "-onKeyDown-update-强制更新下载中-");

                    if (forceUpdate) {
                        // In forced mode, a back press after completion exits the app, and a back
                        // press before completion does nothing.
                        if (downloadComplete) {//强制更新完成
                            ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                            System.exit(0);
                        }

                        isNoReturn = true;
                    } else {
                        isNoReturn = false;
                    }
                }
                return isNoReturn;
            }
        });
    }

    private void showNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi))
                .setContentTitle(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service1))
                .setContentText(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service_progress));
        // On Lollipop and later, this small icon and accent color replace the icon set in the
        // builder above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_notifi);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void updateProgressNotification(final int progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Shows a bar that fills from 0 to 100, matching the percentage the service sends.
                notificationBuilder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        }).start();
    }

    private void installApk() {
        //移除通知
        notificationManager.cancel(notificationId);

        if (!StringUtils.isBlank(newVersionPath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N on, the APK is shared as a FileProvider content URI with read
            // permission granted. Older versions get a plain file URI.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(GTServiceManager.context, "com.galvovex.jingjiribao.fileprovider", new File(newVersionPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0中间有一句这个
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(newVersionPath)), "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Each runnable keeps the value it was created with, so updates that run late still show their
     * own progress.
     */
    private class ProgressRunnable implements Runnable {
        int progress;

        private ProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            Logger.verbose(TAG, TAG + "-currentProgress-" + progress + " ,max progress:" + dialog.getMaxProgress());
            progressBar.setProgress(progress);
        }
    }
}
