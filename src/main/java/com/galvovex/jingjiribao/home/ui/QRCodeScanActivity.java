/*
 * Scans QR codes from the live camera preview or from a picked gallery image, and routes the
 * decoded text. Camera results arrive through the QRCodeView.Delegate callback. A gallery pick
 * goes through onActivityResult, which resolves the image to a file path and posts it as a sticky
 * EventBus event; syncDecodeQRCode then decodes it on a background thread and passes the text back
 * on the UI thread. Both paths end in handleScanResult, where a valid URL opens
 * HomeServiceWebViewActivity and any other text is shown in a Snackbar with a copy action.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodeScanActivity extends BaseActivity implements QRCodeView.Delegate{

    @Bind(R.id.zxingview)
    QRCodeView   mQRCodeView;
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.img_right_galley)
    TextView imgRightGalley;
    /**
     * Ties the gallery pick started in initView to the check in onActivityResult, so the two uses
     * must keep the same value.
     */
    private int galleryRequestCode = 1001;

    /**
     * Signing key combined with the push client id by SignUtils.sign in appendDeviceParams.
     */
    private String signKey = "YOUR_SIGN_KEY";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }


    @Override
    protected void initView() {
        // The shared toolbar's submit icon is hidden and made inert, leaving the gallery text as
        // the only toolbar action.
        imgRightSubmit.setVisibility(View.INVISIBLE);
        imgRightSubmit.setEnabled(false);
        imgRightSubmit.setClickable(false);
        imgRightGalley.setVisibility(View.VISIBLE);
        // Without this delegate, neither decoded camera results nor camera-open failures reach
        // this activity.
        mQRCodeView.setDelegate(this);
        imgRightGalley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks from the external image store; the returned content Uri is turned into a
                // file path in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.arcode_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recognition starts on every resume and is stopped in onPause, so the two calls stay
        // paired across each foreground period.
        mQRCodeView.startSpot();
    }

    @Override
    protected void initBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onStart() {
        // Registration here and unregistration in onPause bracket when syncDecodeQRCode can
        // receive events; because the gallery event is sticky, one posted while unregistered is
        // delivered at the next registration.
        EventBus.getDefault().register(this);
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mQRCodeView.stopSpot();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        // The camera is released on every stop and reopened by startCamera in onStart.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.verbose(TAG, TAG + "result:" + result);
        handleScanResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera-open failure is only logged; the user gets no message.
        Logger.info(TAG, TAG + "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the scan frame again on return from the picker, whatever the outcome.
        mQRCodeView.showScanRect();
        // A cancelled pick, another request code or missing data leaves the screen in plain camera
        // scanning.
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            Uri imgUri = data.getData();
            // Asks only for the DATA column because the decoder below takes a file path, not a
            // content Uri.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imgUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    // An empty cursor or a missing DATA column (index -1) posts nothing, so no
                    // decode happens for that pick.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        String filePath = cursor.getString(columnIndex);
                        // Decoding is handed to syncDecodeQRCode through EventBus rather than run
                        // in this UI callback.
                        EventBus.getDefault().postSticky(new AppSession.FlagTextResult(true, filePath));
                    }
                } finally {
                    // Closing in finally frees the cursor even if reading the path throws.
                    cursor.close();
                }
            }
        }
    }

    /**
     * 解码从相册选择的二维码图片
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void syncDecodeQRCode(AppSession.FlagTextResult eventResult) {
        // Events flagged unsuccessful or with an empty path skip decoding but are still removed
        // below.
        if (eventResult.success && !StringUtils.isEmpty(eventResult.message)) {
            // Runs on an EventBus background thread, so decoding a large image does not block the
            // UI; an empty result leads handleScanResult to show the not-found toast.
            final String decoded = cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(eventResult.message);
            // handleScanResult touches views and starts activities, so it is posted back to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleScanResult(decoded);
                }
            });
        }
        // Without removal, the sticky event would be delivered again at the next registration in
        // onStart and the same image decoded again.
        EventBus.getDefault().removeStickyEvent(eventResult);
    }

    /**
     * 对二维码解码后的数据做验证
     * @param result 解码后的数据
     */
    private void handleScanResult(final String result) {
        // The device vibrates for every result, including an empty one.
        this.vibrateDevice();
        if (StringUtils.isEmpty(result)) {
            ToastUtils.showShort(mContext, getResources().getString(R.string.arcode_no_find));
            // Restarts recognition so the user can aim at another code after the not-found toast.
            mQRCodeView.startSpot();
        } else {
            // Text that is not a valid URL falls through to the Snackbar branch.
            if(!StringUtils.isEmpty(result) && StringUtils.isValidUrl(result)){
                Logger.verbose(TAG, TAG + "-startRrcodeResult-");
                this.appendDeviceParams(result);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("columnName", this.getResources().getString(R.string.arcode_title));
                // 设备标识和签名只带给本应用的网页
                bundle.putString("url", CommonUtils.isSameHost(result, BaseUrlManager.getInstance().getBaseUrl()) ? this.appendDeviceParams(result) : result);
                intent.putExtras(bundle);
                intent.setClass(mContext, HomeServiceWebViewActivity.class);
                this.startActivity(intent);
            }else{
                // Raw decoded text is shown for the long duration, anchored to the scan view.
                Snackbar  bar = Snackbar.make(mQRCodeView, result, Snackbar.LENGTH_LONG);
                bar.setAction(getResources().getString(R.string.arcode_copy), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringUtils.copyToClipboard(mContext, result);
                    }
                });
                // Recognition restarts only when the bar is dismissed, whether by timeout, swipe
                // or its copy action.
                bar.setCallback(new Snackbar.Callback(){
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        Logger.verbose(TAG, TAG + "-SnackBar-onDismissed");
                        mQRCodeView.startSpot();
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        Logger.verbose(TAG, TAG + "-SnackBar-onShown");
                    }
                });
                bar .show();
            }

        }
    }
    private String appendDeviceParams(String result){
        String deviceId = "";
        try {
            // An empty client id is replaced by "", so the parameter is still appended, only
            // blank.
            deviceId = !StringUtils.isEmpty(PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))? PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()):"";
            String signStr = SignUtils.sign(signKey, deviceId);
            Logger.verbose(TAG, TAG + "-xky_deviceid-" + deviceId);
            // The check is a plain substring test anywhere in the URL: if either name already
            // appears, nothing is added, so an already-signed URL is not signed twice.
            if(!result.contains("xky_deviceid") && !result.contains("xky_sign")){
                result += "&xky_deviceid="+deviceId+"&xky_sign="+signStr;
            }
        } catch (Exception e) {
            // Any exception from the client id lookup or signing returns the URL unchanged,
            // without either parameter.
            Logger.verbose(TAG, TAG + "-verifyQRCodeResult-" + e.getMessage());
        }
        return result;
    }
    /**
     * 控制震动
     */
    private void vibrateDevice() {
        // Vibrates for 200 ms.
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(200);
    }

    /**
     * Swipe hooks do nothing; swipe-back is disabled for this screen.
     */
    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }


}
