/*
 * Reads picturePath from the extras, decodes it through BitmapUtil into picture and shows it; the
 * sure button crops and saves the image, while cancel closes without a result.
 */
package com.galvovex.jingjiribao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.multiplechoicealbun.bitmap.BitmapUtil;
import com.galvovex.jingjiribao.common.multiplechoicealbun.bitmap.ImageStore;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;

import java.io.File;

/**
 * 头像裁剪: 显示拍照或相册选中的图片(picturePath), 确定后取图片中间的正方形另存,
 * 以 clip_img 返回新图片的路径
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {

    private String picturePath;
    private Bitmap picture;

    @Override
    protected void initBundleExtras(Bundle extras) {
        // A missing key gives null, which makes initData skip decoding and show an empty image.
        picturePath = extras.getString("picturePath");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.screens_b_clip_picture);
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_select_picture_cancel).setOnClickListener(this);
        findViewById(R.id.tv_select_picture_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(picturePath)) {
            // 800 by 800 is the size handed to BitmapUtil; the crop below works on this decoded
            // bitmap, not on the original file.
            picture = BitmapUtil.decodeSampledBitmap(mContext, Uri.fromFile(new File(picturePath)), 800, 800);
        }
        ((ImageView) findViewById(R.id.img_select_picture)).setImageBitmap(picture);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_picture_cancel:
                // No setResult is called, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_select_picture_sure:
                // Nothing was decoded, so this shows an error and closes, again with a canceled
                // result.
                if (picture == null) {
                    ToastUtils.showShort(mContext, getString(R.string.login_updateinfo_imgerror));
                    finish();
                    return;
                }
                //取中间的正方形
                int side = Math.min(picture.getWidth(), picture.getHeight());
                // Example: an 800x600 bitmap gives side 600, an x offset of (800-600)/2 = 100 and
                // a y offset of 0, which keeps columns 100 to 699.
                Bitmap clip = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                        (picture.getHeight() - side) / 2, side, side);
                // The timestamp in the name gives each saved crop its own file.
                String clipPath = ImageStore.saveImage(clip, "clip_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent();
                // The caller reads the saved path from clip_img.
                intent.putExtra("clip_img", clipPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
