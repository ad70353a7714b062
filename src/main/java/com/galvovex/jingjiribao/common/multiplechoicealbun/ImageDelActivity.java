/*
 * Shows one picked photo or video as a preview with cancel and delete buttons. When the item is a
 * video, a play flag is shown and tapping the image opens the video in an external player. Delete
 * returns the item's position and media type to the caller as an OK result. Cancel finishes
 * without setting a result, so the caller gets RESULT_CANCELED. Both exits go through the
 * overridden finish, which plays the slide-out animation.
 */
package com.galvovex.jingjiribao.common.multiplechoicealbun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

public class ImageDelActivity extends AppCompatActivity {
    private ImageView imageShow;
    private ImageView imageShowVideoFlag;

    String type;
    private String videoPath;
    private String mediaType;
   private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_img_del);
        Intent intent = getIntent();
        // Defaults to -1 when the caller gives no position, and the value is passed back unchanged
        // by delete.
        position=intent.getIntExtra("position",-1);
        videoPath  = intent.getStringExtra("videoPath");
        // The caller must supply mediaType, because it is compared with "video" without a null
        // check here and in the image click handler.
        mediaType = intent.getStringExtra("mediaType");
        String path = intent.getStringExtra("path");
       type= intent.getStringExtra("type");
        imageShow = (ImageView) findViewById(R.id.image_show);
        imageShowVideoFlag = (ImageView) findViewById(R.id.image_show_video_flag);
        //是视频的话在点开大图的时候显示播放符号
        if (mediaType.equals("video") ) {
            imageShowVideoFlag.setVisibility(View.VISIBLE);
        } else {
            imageShowVideoFlag.setVisibility(View.GONE);
        }
        Logger.verbose("AAA","AAAA--deleteImage--path:"+path);
        // With an empty path nothing is loaded and the image stays blank.
        if (!StringUtils.isEmpty(path)) {
            // Any path starting with "http", which includes "https", is loaded remotely through
            // Glide with a 300 ms cross-fade. Any other path is treated as a local file and
            // decoded by BitmapLoader.
            if (path.startsWith("http")  ||path.startsWith("https")){
                Glide.with(this).load(path).crossFade(300).into(imageShow);
            }
            else{
                Bitmap bmp = BitmapLoader.loadBitmap(path);
                imageShow.setImageBitmap(bmp);
            }

        }
        //点击 视频的时候会跳转到播放器里播放视频
        imageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaType.equals("video")) {
                    if (!StringUtils.isEmpty(videoPath)) {
                        Intent intentv = new Intent(Intent.ACTION_VIEW);
                        intentv.setDataAndType(Uri.parse(videoPath), "video/*");
                        try {
                            // If no app can play the video, the exception is caught and the tap
                            // does nothing.
                            startActivity(intentv);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            }
        });
        //===========点击取消===================
        findViewById(R.id.group_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //===========点击删除===================
        findViewById(R.id.group_photo_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    public void delete() {
        Intent intent = new Intent();
        intent.putExtra("position",position);
        intent.putExtra("mediaType",mediaType);
        // The type extra is added only when it is exactly "video", so the caller gets no type
        // extra otherwise.
        if(type!=null &&type.equals("video")) {
            intent.putExtra("type", type);
        }
        // The result must be set before finish() so it reaches the calling activity.
        ImageDelActivity.this.setResult(RESULT_OK, intent);
         finish();
    }

    @Override
    public void finish() {
        // The slide-out animation is set right after super.finish(), so both cancel and delete
        // leave with the same transition.
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }
}
