/*
 * Shows a single picked image full screen, loading it from the file path passed in the intent
 * extra "mediaPath". Views are bound by field annotations once the layout is set. The back button
 * closes the screen, and taps on the image or the video flag are accepted but do nothing.
 */
package com.galvovex.jingjiribao.common.multiplechoicealbun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.StringUtils;

import java.io.File;

/**
 * 图片选择页面选中的图片进行全屏展示的界面
 */

public class AlbumSingleShowActivity extends AppCompatActivity {
    @Bind(R.id.group_photo_go_back)
    TextView groupPhotoGoBack;
    @Bind(R.id.image_show)
    ImageView imageShow;
    @Bind(R.id.image_show_video_flag)
    ImageView imageShowVideoFlag;

    private String mediaPath;
    private String mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a slide-in-from-right animation for this screen's entrance.
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        /**去掉标题栏**/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after the content is added.
        setContentView(R.layout.activity_album_image_show);

        // Binding needs the content view in place, since it looks up each annotated field's view
        // in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mediaPath = intent.getStringExtra("mediaPath");
        mediaType= intent.getStringExtra("mediaType");

        // file is null when the path is empty. The isEmpty check below short-circuits before
        // file.exists(), so the null is never dereferenced.
        File file = StringUtils.isEmpty(mediaPath) ? null : new File(mediaPath);
        // If the file is missing, the image view just stays empty.
        if (!StringUtils.isEmpty(mediaPath) && file.exists()) {
            Bitmap bmp = BitmapLoader.loadBitmap(mediaPath);
            imageShow.setImageBitmap(bmp);
        }
    }

    @OnClick({R.id.group_photo_go_back, R.id.image_show, R.id.image_show_video_flag})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back button does anything; the other two ids are registered but ignored.
            case R.id.group_photo_go_back:
                finish();
                break;
            case R.id.image_show:
                break;
            case R.id.image_show_video_flag:
                break;
        }
    }
}
