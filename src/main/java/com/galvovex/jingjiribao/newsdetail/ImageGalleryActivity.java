/*
 * Shows a swipeable gallery of the image URLs from the launching bundle, opening on a given index,
 * with a page counter and a button that saves the shown image. initBundleExtras reads the list and
 * start index before initData builds the pager. onPageSelected keeps the counter text and
 * currentUrl in step with the visible page. downloadImage fetches currentUrl through RequestHelper
 * and reports the outcome on the UI thread. setButtonBarInvisible swaps the header and back views
 * for the download bar with slide animations, and buttonBarVisible records which set is showing.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.newsdetail.fragments.ImageGalleryFragment;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.MediaScannerHelper;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_page_header)
    TextView tvPageHeader;
    @Bind(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;
    @Bind(R.id.see_image_gallery_back)
    ImageView seeImageGalleryBack;
    @Bind(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    @Bind(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @Bind(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @Bind(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;

    /**
     * Its size is both the pager's page count and the denominator in the counter text.
     */
    private ArrayList<String> imageUrls;
    /**
     * The start index. Every page fragment receives this same value, not its own index.
     */
    private int position;
    /**
     * The URL of the image on screen, which is the one downloadImage saves.
     */
    private String currentUrl;
    /**
     * True while the header and back image are shown and the download bar is hidden, matching the
     * state initData sets up.
     */
    private boolean buttonBarVisible = true;

    @Override
    protected void initBundleExtras(Bundle arguments) {
        // The bundle must carry a "urls" list that holds the given position, or the get below
        // throws.
        imageUrls = arguments.getStringArrayList("urls");
        position = arguments.getInt("position", 0);
        // Set here so that a download works before the user has swiped at all.
        currentUrl = imageUrls.get(position);

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_image_gallery;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return "Image Gallery";
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // A rightward gesture closes the gallery. The leftward one does nothing.
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter must be set before setCurrentItem, or there are no pages to select.
        viewPager.setAdapter(new GalleryPagerAdapter());
        // The listener is registered before the jump to the start page, so the counter logic in
        // onPageSelected covers every later page change.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Evaluated left to right, so the int addition happens before concatenation: with position
        // 2 and 5 URLs this shows "3/5", not "21/5".
        tvPageHeader.setText(position + 1 + "/" + imageUrls.size());
        // Only the total is set here. tvPageHeaderSingle gets its number from onPageSelected.
        tvPageHeaderSum.setText("/" + imageUrls.size());
        // The download bar starts hidden, which agrees with buttonBarVisible starting as true.
        layoutDetailDownloadImage.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager index starts at 0, so index 0 of 4 URLs shows "1/4".
        tvPageHeader.setText((position + 1) + "/" + imageUrls.size());
        tvPageHeaderSingle.setText("" + (position + 1));
        currentUrl = imageUrls.get(position);
    }

    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.see_image_gallery_back})
    public void onClick(View view) {
        // Both bound buttons share this handler, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.img_btn_detail_photo_download_news:
                downloadImage();
                break;
            case R.id.see_image_gallery_back:
                finish();
                break;
        }
    }

    public void setButtonBarInvisible() {
        // The four TranslateAnimation values are from-X, to-X, from-Y and to-Y, each as a multiple
        // of the view's own size. This one moves the view from one height above its place down
        // into it.
        Animation topOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        topOutAnim.setDuration(300);
        // Moves the view from its place up by one height, out of sight above.
        Animation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        topInAnim.setDuration(300);
        // Moves the view from one height below its place up into it.
        Animation bottomOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        bottomOutAnim.setDuration(300);
        // Moves the view from its place down by one height, out of sight below.
        Animation bottomInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        bottomInAnim.setDuration(300);
        // Each call flips the state. Going from header mode to download mode, the header slides up
        // out, the back image slides down out, and the download bar rises into place. The other
        // branch plays the reverse motions.
        if (buttonBarVisible) {
            tvPageHeader.setVisibility(View.GONE);
            seeImageGalleryBack.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);
            buttonBarVisible = false;
            seeImageGalleryBack.setAnimation(bottomInAnim);
            layoutDetailDownloadImage.setAnimation(bottomOutAnim);
            tvPageHeader.setAnimation(topInAnim);
        } else {
            tvPageHeader.setVisibility(View.VISIBLE);
            seeImageGalleryBack.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
            buttonBarVisible = true;
            seeImageGalleryBack.setAnimation(bottomOutAnim);
            layoutDetailDownloadImage.setAnimation(bottomInAnim);
            tvPageHeader.setAnimation(topOutAnim);
        }
    }

    private void downloadImage() {
        Logger.verbose(TAG, TAG + "-downloadImage-imageUrl:" + currentUrl);
        // A null or empty URL ends the method silently, before any toast is shown.
        if (currentUrl == null || currentUrl.equals("")) return;
        ToastUtils.showShort(mContext, getResources().getString(R.string.setting_down));
        // The file name is the last path segment: ".../a/pic.jpg" gives "pic.jpg". Because split
        // drops trailing empty strings, ".../a/b/" gives "b". Any query string stays in the name.
        String[] urlSplit = currentUrl.split("/");
        String name = urlSplit[urlSplit.length - 1];

        // The download only starts when external storage is available. Otherwise the user gets the
        // down_fail toast.
        if (FileUtils.isExternalStorageAvailable()) {

            // Both outcome handlers post their UI work with runOnUiThread, so they do not depend
            // on which thread the callback arrives on.
            RequestHelper.getInstance().downloadFileChecked(currentUrl, name, new ResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to String and treated as the saved file's path.
                    onDownloadSuccess((String) result);
                }

                @Override
                public void onFail(Object result) {
                    onDownloadFailure((String) result);
                }

                public void onDownloadSuccess(final String result) {
                    Logger.verbose(TAG, TAG + "-downloadImage-result:" + result);
                    // An empty or null path produces no scan and no success toast.
                    if (result == null || result.equals("")) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The saved path goes to MediaScannerHelper before the success toast
                            // is shown.
                            MediaScannerHelper.scanFile(mContext, result);
                            ToastUtils.showShort(mContext, getResources().getString(R.string.setting_down_success));
                        }

                    });
                }

                public void onDownloadFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure message is not shown. The user always sees the same
                            // down_fail_2 text.
                            ToastUtils.showShort(mContext, getResources().getString(R.string.down_fail_2));
                        }

                    });
                }

            });

        } else {
            ToastUtils.showShort(ReaderApplication.getInstace(), getResources().getString(R.string.down_fail));
        }
    }

    /**
     * Builds one ImageGalleryFragment per URL. FragmentStatePagerAdapter may drop the fragments of
     * far-away pages and create them again on return.
     */
    private class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        public GalleryPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getItemPosition(Object object) {
            // Any fragment still attached reports POSITION_NONE, so on a data-set change the pager
            // rebuilds every attached page instead of keeping it.
            boolean isNeedRefresh = ((Fragment) object).isAdded();
            return isNeedRefresh ? POSITION_NONE : super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImageGalleryFragment fragment = new ImageGalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgGalleryUrl", imageUrls.get(position));//图片
            // This passes the activity's start index, so every page gets the same number whatever
            // its own position.
            bundle.putInt("mImgGalleryPosition", ImageGalleryActivity.this.position);//位置
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
