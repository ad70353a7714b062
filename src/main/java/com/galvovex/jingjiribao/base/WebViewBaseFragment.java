/*
 * Base fragment that hosts a ScrollWebView and answers its file-upload requests with a system
 * chooser. initView builds and configures the web view, and onResume and onPause forward to it.
 * When a page asks for files, one of the two FileChooserCallback methods stores the matching
 * ValueCallback and accept type. openFileChooser then asks the host PermissionActivity for storage
 * and camera permission. On a grant it launches a chooser with request code 10000, offering a file
 * picker plus camera, video and audio capture. onActivityResult passes the chosen URIs, the camera
 * photo file, or null to whichever callback is waiting, and then clears it.
 */
package com.galvovex.jingjiribao.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.widget.ScrollWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * @ClassName: WebViewBaseFragment
 * @Description: WebViewFragment基类,带有文件选择器
 */
public abstract class WebViewBaseFragment extends BaseFragment implements
        FileChooserClient.FileChooserCallback {

    public ScrollWebView webView;

    /**
     * Single-URI callback from the older chooser path. If both callbacks are set, onActivityResult
     * serves the multi-URI one instead.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallbackAboveL;
    private String acceptType;
    /**
     * The path the camera intent writes its photo to. It also serves as the fallback result when
     * the chooser returns no data.
     */
    private String cameraFilePath;

    @Override
    protected void initView() {
        webView = new ScrollWebView(context);
        webView.setScrollbarFadingEnabled(false);
        initWebSettings();
    }

    /**
     * 初始化WebView的配置
     * */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    public void initWebSettings() {
        if (webView != null) {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging is turned on only for debuggable builds on KitKat or later.
                if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                    WebView.setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLayoutAlgorithm(
                    com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // Reads the current user agent and appends " xkyApp" to it.
            String userAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(userAgent + " xkyApp");
        }
    }

    @Override
    public void onResume() {
        // Forwarding the lifecycle lets the web view pause and resume its own work along with the
        // fragment.
        super.onResume();
        if(webView!=null){
            webView.onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null){
            webView.onPause();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
        // Older path: stores the single-URI callback and the accept type, then uses the shared
        // chooser flow.
        fileCallback = uploadMsg;
        this.acceptType = acceptType;

        openFileChooser();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView,
                                                   ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        filePathCallbackAboveL = filePathCallback;
        // Only the first accept type is kept, and it is used only in a log message.
        acceptType = fileChooserParams.getAcceptTypes()[0];

        openFileChooser();
        // Returning true tells the WebView that a result will be delivered through
        // filePathCallback.
        return true;
    }

    /**
     * The cast requires the host activity to be a PermissionActivity; any other host throws
     * ClassCastException.
     */
    public void openFileChooser() {
        ((PermissionActivity) getActivity()).checkPermissions(
                new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Logger.verbose(logTag, logTag + "-superPermission-");
                        Logger.verbose(logTag, logTag + "-openChooserFile-acceptType:" + acceptType);

                        Intent intent = createFileIntent();
                        // 10000 is the request code that onActivityResult and
                        // handleFileResultAboveL check for.
                        startActivityForResult(Intent.createChooser(intent, "文件选择"),
                                10000);
                    }

                    @Override
                    public void onDenied() {
                        Logger.verbose(logTag, logTag + "-onPermissionsDenied-");
                        // On denial, each pending callback receives null and is cleared, so the
                        // page's file input is released instead of left waiting.
                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(null);
                            fileCallback = null;
                        }
                        if (filePathCallbackAboveL != null) {
                            filePathCallbackAboveL.onReceiveValue(null);
                            filePathCallbackAboveL = null;
                        }
                    }
                }, R.string.storage,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    private Intent createFileIntent() {
        Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileSelectionIntent.setType("*/*");

        Intent resultIntent = createChooserIntent(createCameraIntent(), createVideoIntent(),
                createAudioIntent());
        resultIntent.putExtra(Intent.EXTRA_INTENT, fileSelectionIntent);

        return resultIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);

        chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");

        return chooserIntent;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from the current time to the second, in the form IMG_yyyyMMdd_HHmmss.jpg,
        // under DCIM/Camera on external storage.
        String name = "IMG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                + ".jpg";
        // cameraFilePath is set each time the chooser is built, even if the user then picks an
        // existing file.
        cameraFilePath = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/" + name;
        System.out.println("mcamerafilepath:" + cameraFilePath);
        File cameraFile = new File(cameraFilePath);
        // Creates the parent folders when the file is absent, or deletes a file of the same name,
        // so the camera writes a fresh file.
        if (!cameraFile.exists()) {
            cameraFile.getParentFile().mkdirs();
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(cameraFilePath)));

        return cameraIntent;
    }

    private Intent createVideoIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createAudioIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 10000) {
            // Does nothing unless a callback is waiting, so a result that arrives after a denial
            // has already cleared both callbacks is ignored.
            if (fileCallback != null || filePathCallbackAboveL != null) {
                // The result is null on cancel, when no intent comes back, or for any result code
                // other than RESULT_OK.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                // The multi-URI callback takes priority. The single-URI path passes only getData
                // and does not fall back to the camera file.
                if (filePathCallbackAboveL != null) {
                    handleFileResultAboveL(requestCode, resultCode, intent);
                } else {
                    if (fileCallback != null) {
                        Logger.verbose(logTag, logTag + "-onActivityResult:" + result);
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                        cameraFilePath = null;
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResultAboveL(int requestCode, int resultCode,
                                        Intent data) {
        if (requestCode == 10000
                && filePathCallbackAboveL != null) {
            Uri[] results = null;
            // A multi-select ClipData is read first. If the intent also has a data string, that
            // replaces it with a single URI.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();

                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // With no data, for example after a camera capture that wrote to EXTRA_OUTPUT, the
            // photo file is returned if it exists. Otherwise null tells the WebView that nothing
            // was chosen.
            if (results != null) {
                filePathCallbackAboveL.onReceiveValue(results);
            } else {
                if (StringUtils.isEmpty(cameraFilePath) || !new File(cameraFilePath).exists()) {
                    filePathCallbackAboveL.onReceiveValue(null);
                } else {
                    results = new Uri[]{Uri.fromFile(new File(cameraFilePath))};
                    filePathCallbackAboveL.onReceiveValue(results);
                }
            }

            Logger.verbose(logTag, logTag + "-onActivityResultAboveL:" + Arrays.toString(results));
            Logger.verbose(logTag, logTag + "-onActivityResultAboveL-mCameraFilePath:" + cameraFilePath + "," + cameraFilePath.isEmpty() + "," + new File(cameraFilePath).exists());

            // Both are cleared so the next chooser starts fresh and does not reuse an old camera
            // path.
            filePathCallbackAboveL = null;
            cameraFilePath = null;
        }
    }

}
