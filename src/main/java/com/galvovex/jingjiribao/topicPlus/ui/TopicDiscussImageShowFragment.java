/*
 * Shows one discussion image full screen and closes the activity on a tap. For a remote address it
 * first asks OssImageInfoLoader for the original width and height. getOssImageInfo then chooses
 * between the zoomable PhotoView and the tiled SubsamplingScaleImageView, which is used for images
 * more than twice as tall as wide; a local path always goes to PhotoView. useLongImageMode is set
 * only in getOssImageInfo, and showImage reads it to pick the branch. Each Glide target hides the
 * progress indicator once its image is ready, and onDestroyView releases the size loader when one
 * was created.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.jingjiribao.common.OssImageInfoCommon.OssImageInfoCallback;
import com.galvovex.jingjiribao.common.OssImageInfoCommon.OssImageInfoLoader;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TopicDiscussImageShowFragment extends BaseFragment implements OssImageInfoCallback {


    @Bind(R.id.fl_topic_discuss_image_show)
    FrameLayout flTopicDiscussImageShow;
    @Bind(R.id.img_topic_discuss_image_show)
    PhotoView imgTopicDiscussImageShow;
    @Bind(R.id.img_topic_discuss_image_show_big)
    SubsamplingScaleImageView imgTopicDiscussImageShowBig;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * Address as passed in; it is used unchanged for the size lookup and for the remote-or-local
     * decision.
     */
    private String imageUrl;
    /**
     * Address actually loaded into the views: an http or https address carries the suffix added in
     * initView, and a local path stays as it is.
     */
    private String imageLoadUrl;
    private boolean useLongImageMode = false;//标示是否超长图模式，此标识只在overwriter的getOssImageInfo中设置，而其中设置，是说明当前方式是ossloader，
    // 为下面的会showimage做准备，showimage会根据标识决定走哪个分支


    private OssImageInfoLoader ossImageInfoLoader;
    private boolean imageSizeChecked = false;

    @Override
    protected void initArguments(Bundle arg) {
        // May be null if the argument is missing; both URL checks in initView then fail and the
        // image is treated as a local path.
        imageUrl = arg.getString("topic_discuss_image_url");
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topicdiscuss_imageshow;
    }

    @Override
    protected void initView() {
        // The indicator stays visible until one of the Glide targets receives its image; no other
        // path hides it.
        avloadingprogressbar.setVisibility(View.VISIBLE);
        Logger.verbose(TAG,TAG+"topicDisucssImageUrl:"+imageUrl);
        //1、初始化图片地址（判断地址是否是url地址）；
        imageLoadUrl=imageUrl;
        // Only remote addresses get the suffix. imageUrl keeps the bare address, so the size
        // lookup below is made on it.
        if(URLUtil.isHttpsUrl(imageLoadUrl) || URLUtil.isHttpUrl(imageLoadUrl)) {
            imageLoadUrl=imageUrl+"@!lg";
        }
        //2、根据图片地址确定需要使用的控件 和加载方式【判断地址是本地图片还是网络图片】；
        if(URLUtil.isHttpsUrl(imageUrl) || URLUtil.isHttpUrl(imageUrl)) {
            //当前为网络图片
            //imgTopicDiscussImageShow需要进行的尺寸的设置；这个设置是通过判断宽长比例是否超过2倍而进行的；
            ossImageInfoLoader = new OssImageInfoLoader(this);
            // Display continues in getOssImageInfo, which receives the size result and decides
            // which view to use.
            ossImageInfoLoader.load(imageUrl);
        }else {
            //当前为本地图片（无法判断是否是超长图和超宽图）；
            Bitmap bitmap= BitmapLoader.loadBitmap(imageLoadUrl);
            // The full bitmap is decoded only to read its size and is recycled at once.
            // useLongImageMode stays false here, so showImage takes the PhotoView branch.
            int width=bitmap.getWidth();
            int height=bitmap.getHeight();
            bitmap.recycle();
            showImage(width,height);
        }
        //点击关闭Activity；
        flTopicDiscussImageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only if the frame is in the pressed state when the click is delivered.
                if(v.isPressed()){
                    getActivity().finish();
                }
            }
        });
        imgTopicDiscussImageShowBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // PhotoView handles touches itself for zooming, so its attacher's tap callback closes the
        // screen instead of a click listener.
        imgTopicDiscussImageShow.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View pView, float pX, float pY) {
                getActivity().finish();
            }
        });

    }
    //此处尺寸若获取成功（原图的宽高），若获取失败为0，0；
    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean) {
        //此处的宽高皆是后台获取的原图宽高；
        int ImageHeight=0;
        int ImageWidth=0;
        if(ossImageInfoBean!=null) {
            // getValue is called on both entries without a null check, so a non-null bean must
            // carry both.
            String ImageWidthText=ossImageInfoBean.getImageWidth().getValue();
            String ImageHeightText = ossImageInfoBean.getImageHeight().getValue();
            if(!StringUtils.isEmpty(ImageWidthText) && !StringUtils.isEmpty(ImageHeightText)) {
                // Both texts must be decimal integers, since Integer.valueOf throws on anything
                // else and nothing here catches it. If either text is empty, both sizes stay 0.
                ImageWidth=Integer.valueOf(ImageWidthText);
                ImageHeight=Integer.valueOf(ImageHeightText);
            }
            //获取到图片的尺寸，判断是否是超长图片
            //当高度大于宽度两倍时，认定为超长图
            if (ImageHeight > ImageWidth * 2) {
                useLongImageMode = true;
            } else if (ImageWidth > ImageHeight *2) {
                //超宽图，业务方面不限制
                imageSizeChecked = true;
            } else {
                //既没有超长，也没有超宽
                imageSizeChecked = true;
            }
            showImage(ImageWidth,ImageHeight);
        }else{
            //尺寸获取失败，以改变后的imageLoadUrl为标准；
            Glide.with(this).load(imageLoadUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgTopicDiscussImageShow){
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                    super.onResourceReady(bitmap, anim);
                    Logger.verbose("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-souce-Heigh:" + bitmap.getHeight() + ",Width:" + bitmap.getWidth());
                    ViewGroup.LayoutParams para = imgTopicDiscussImageShow.getLayoutParams();
                    // Height that keeps the bitmap's aspect ratio at the view's content width; 1f
                    // forces float division. Example: a content width of 1080 and a 540 by 900
                    // bitmap give 1080 / 540 * 900 = 1800.
                    int autoHeight = Math.round(1f * (imgTopicDiscussImageShow.getWidth() - imgTopicDiscussImageShow.getPaddingLeft() - imgTopicDiscussImageShow.getPaddingRight()) / bitmap.getWidth() * bitmap.getHeight());
                    para.height = autoHeight + imgTopicDiscussImageShow.getPaddingTop() + imgTopicDiscussImageShow.getPaddingBottom();
                    imgTopicDiscussImageShow.setLayoutParams(para);
                    avloadingprogressbar.setVisibility(View.GONE);
                    imgTopicDiscussImageShow.setImageBitmap(bitmap);
                }
            });
        }

    }
    /**
     * Picks the view by useLongImageMode alone and hides the other one, so only a single view is
     * visible.
     */
    private void showImage(int width, int height){
        if (useLongImageMode) {
            //超长图组件显示
            imgTopicDiscussImageShowBig.setVisibility(View.VISIBLE);
            imgTopicDiscussImageShow.setVisibility(View.GONE);
            // Zooming out stops at the center-crop scale, where the image fills the view in both
            // directions, and zooming in is capped at 10x.
            imgTopicDiscussImageShowBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);//最小缩放比例为裁剪
            imgTopicDiscussImageShowBig.setMinScale(0.5F);
            imgTopicDiscussImageShowBig.setMaxScale(10F);
            //超长图处理逻辑，需要使用Glide获取本地路径；
            Glide.with(this).load(imageLoadUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                    avloadingprogressbar.setVisibility(View.GONE);
                    // Starts at scale 1, centred on source point 0,0 with orientation 0, so
                    // viewing begins at the image's top-left corner rather than a fitted overview.
                    imgTopicDiscussImageShowBig.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(1, new PointF(0, 0), 0));
                }
            });

        }else{
            imgTopicDiscussImageShowBig.setVisibility(View.GONE);
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so a later load of
            // the same address can be served from it.
            Glide.with(this).load(imageLoadUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgTopicDiscussImageShow){
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                    super.onResourceReady(bitmap, anim);
                    Logger.verbose("imgTopicDiscussOnePic", "imgTopicDiscussOnePic-souce-Heigh:" + bitmap.getHeight() + ",Width:" + bitmap.getWidth());
                    ViewGroup.LayoutParams para = imgTopicDiscussImageShow.getLayoutParams();
                    int autoHeight = Math.round(1f * (imgTopicDiscussImageShow.getWidth() - imgTopicDiscussImageShow.getPaddingLeft() - imgTopicDiscussImageShow.getPaddingRight()) / bitmap.getWidth() * bitmap.getHeight());
                    para.height = autoHeight + imgTopicDiscussImageShow.getPaddingTop() + imgTopicDiscussImageShow.getPaddingBottom();
                    imgTopicDiscussImageShow.setLayoutParams(para);
                    avloadingprogressbar.setVisibility(View.GONE);
                    imgTopicDiscussImageShow.setImageBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //本地图片不会创建ossImageInfoLoader
        if (ossImageInfoLoader != null) {
            // Releases the size loader together with the fragment's views.
            ossImageInfoLoader.release();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
