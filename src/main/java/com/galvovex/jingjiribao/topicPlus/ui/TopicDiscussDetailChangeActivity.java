/*
 * Edits an existing topic discussion: its text and picture URLs come from a serialized entry in
 * the launch bundle and are sent back as a modification. imagePaths is the model for the image
 * strip and is shared with the adapter by reference. A trailing "show_add_new_image_btn" entry
 * stands for the add tile while there are fewer than nine images. On submit, non-tile entries pass
 * through PhotoPublisher's compress-then-upload callbacks, which drive one reusable progress
 * dialog and end in commitDiscuss. Without images, the text goes straight to TopicModifyPresenter,
 * and the text and IDs are held in fields across these asynchronous steps.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.base.PermissionActivity;
import com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.topicPlus.presenter.PhotoPublisher;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicModifyPresenter;
import com.galvovex.jingjiribao.topicPlus.adapter.TopicDiscussCommitImagesAdapter;
import com.galvovex.jingjiribao.topicPlus.view.ImagesCompressUploadListener;
import com.galvovex.jingjiribao.topicPlus.view.TopicListBaseView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.GridDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopicDiscussDetailChangeActivity extends BaseActivity implements TopicDiscussCommitImagesAdapter.OnItemClickListener,
        TopicDiscussCommitImagesAdapter.OnDiscussDeleteListener, ImagesCompressUploadListener, TopicListBaseView {


    private TopicModifyPresenter discussPresenter;
    private PhotoPublisher imageUploader;
    /**
     * The adapter holds this same list object. In-place edits need only refreshImages, but
     * replacing the list also needs setImages.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private TopicDiscussCommitImagesAdapter imagesAdapter;
    @Bind(R.id.topic_discuss_change_title_tv)
    TextView detailTitleTv;
    @Bind(R.id.topic_discuss_content_tv)
    EditText detailContentTv;
    @Bind(R.id.home_title_tv)
    TextView detailHomeTitleTv;
    @Bind(R.id.home_sure_tv)
    TextView detailSureTv;
    @Bind(R.id.topic_discuss_url_iv)
    ImageView detailUrlIv;
    @Bind(R.id.topic_discuss_url_rv)
    RecyclerView detailUrlRv;
    @Bind(R.id.discuss_change_name_rb)
    RadioButton detailNameRb;
    @Bind(R.id.topic_discuss_url_line_v)
    View detailLineV;
    @Bind(R.id.back_img)
    ImageView detailBackIv;

    /**
     * The entry being edited, read from the "discussBean" extra. When it is null, initData fills
     * no fields and no views.
     */
    private TopicDetailDiscussListResponse.ListEntity discussBean;
    /**
     * content, userId, discussId and topicId are overwritten by submitDiscuss so that
     * onEndUploadedImages can hand them to commitDiscuss once the uploads finish.
     */
    private String content;
    private String discussId;
    private String userId;
    private String topicId;
    /**
     * Set only in initData when an entry exists; the submit branch uses it to hide the keyboard.
     */
    private SoftInputHelper contentHelper;

    private MaterialDialog mdDialog;
    @Override
    protected void initView() {

        setSwipeBackEnable(false);

        // The shared title bar hides its title and shows the sure button, which acts as the submit
        // action.
        detailHomeTitleTv.setVisibility(View.GONE);
        detailSureTv.setVisibility(View.VISIBLE);
        detailSureTv.setText("完成");

        imageUploader = new PhotoPublisher(mContext, this);
        discussPresenter = new TopicModifyPresenter(this);

        // This activity is passed as both the item-click and the delete listener, so taps on the
        // strip come back to onItemClick and onDiscussDelete.
        imagesAdapter = new TopicDiscussCommitImagesAdapter(mContext, imagePaths, this,this);
        detailUrlRv.addItemDecoration(new GridDividerDecoration(mContext, mContext.getResources().getDrawable(R.drawable.topic_discuss_comment_image_show_divider)));
        detailUrlRv.setAdapter(imagesAdapter);
        imagesAdapter.refreshImages();
    }

    @Override
    protected void initData() {
        // Starts loading the upload configuration before any submit can need it; its outcome is
        // only logged.
        l();

        if (discussBean != null) {
            content = discussBean.getContent();
            // Concatenating with "" turns whatever the getters return into the strings passed on
            // to the presenter.
            topicId = "" + discussBean.getTopicID();
            discussId = "" + discussBean.getDiscussID();

            detailTitleTv.setText(discussBean.getTitle());
            detailContentTv.setText(content);
            // Focus plus setSelection places the cursor after the existing text. content must be
            // non-null here, or length() throws.
            detailContentTv.requestFocus();
            detailContentTv.setSelection(content.length());

            contentHelper = SoftInputHelper.of(detailContentTv);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TopicDiscussDetailChangeActivity.this);
            detailUrlRv.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // The strip is filled only when the entry carries at least one picture. Otherwise only
            // the divider is hidden.
            if (discussBean.getAttUrls() != null && discussBean.getAttUrls().getPics() != null && discussBean.getAttUrls().getPics().size() > 0) {
                detailLineV.setVisibility(View.VISIBLE);
                // Clearing first keeps a repeated initData from listing the same pictures twice.
                if (imagePaths != null && imagePaths.size() > 0) {
                    imagePaths.clear();
                }

                for (int j = 0; j < discussBean.getAttUrls().getPics().size(); j++) {
                    imagePaths.add(discussBean.getAttUrls().getPics().get(j).getUrl());
                }

                detailLineV.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                detailUrlRv.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
                // Example: 3 pictures give 4 entries, the last being the add tile, while 9
                // pictures get no tile, capping the strip at nine images. The contains check stops
                // a second tile from being added.
                if (imagePaths != null && imagePaths.size() > 0 && imagePaths.size() < 9) {
                    if (!imagePaths.contains("show_add_new_image_btn")) {
                        imagePaths.add("show_add_new_image_btn");
                    }
                }
                // The list was mutated in place, so refreshing is enough for the adapter to see
                // it.
                imagesAdapter.refreshImages();

            } else {
                detailLineV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic_discuss_change;
    }

    /**
     * The cast expects a ListEntity under "discussBean"; any other serialized type throws
     * ClassCastException.
     */
    @Override
    protected void initBundleExtras(Bundle bundle) {
        discussBean = (TopicDetailDiscussListResponse.ListEntity) bundle.getSerializable("discussBean");
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * Removes the image at delIndex, then restores the trailing add tile if the list is now under
     * nine and its last entry is not already the tile. Example: nine images with no tile, delete
     * index 2, and the result is eight images plus the tile.
     */
    @Override
    public void onDiscussDelete(int delIndex) {
        imagePaths.remove(delIndex);
        if (imagePaths != null && imagePaths.size() < 9) {
            if (!imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn")) {
                imagePaths.add("show_add_new_image_btn");//添加增加图片的选项
            }
        }
        imagesAdapter.setImages(imagePaths);
        imagesAdapter.refreshImages();
    }

    /**
     * Tracks the radio button by hand. onClick flips this flag and writes it back to the button,
     * so a second tap unchecks it, which tapping a RadioButton alone does not do.
     */
    private boolean nameChecked = false;
    @OnClick({R.id.topic_discuss_url_iv, R.id.discuss_change_name_rb, R.id.home_sure_tv, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_discuss_url_iv:
                // The add icon opens the picker only while the strip is empty. Once images exist,
                // adding goes through the add tile in onItemClick.
                if (imagePaths.size() == 0) {
                    // Needs camera and external-storage write permission; if they are denied, the
                    // user is sent toward settings with the rationale text.
                    checkPermissions(new  PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intentSelectedPictures = new Intent(TopicDiscussDetailChangeActivity.this
                                    .mContext, AlbumActivity.class);
                            Bundle bundleSelectedData = new Bundle();
                            // The picker gets the current list and a limit of nine, and it answers
                            // under request code 200, which onActivityResult handles.
                            bundleSelectedData.putStringArrayList("dataList", imagePaths);
                            bundleSelectedData.putString("activityType", "LivingAddContentActivity");
                            bundleSelectedData.putString("whoCalled", "picture");
                            bundleSelectedData.putInt("modifyPosition", -1);
                            int selectimgnum = 9;
                            bundleSelectedData.putInt("selectedImgNum", selectimgnum);
                            bundleSelectedData.putBoolean("isAddChangeSingleImage", false);
                            intentSelectedPictures.putExtras(bundleSelectedData);
                            startActivityForResult(intentSelectedPictures, 200);
                        }

                        @Override
                        public void onDenied() {
                            onPermissionsGoSetting(getString(R.string.permission_camera_rationale));
                        }
                    }, R.string.permission_camera_rationale, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
                }
                break;
            case R.id.discuss_change_name_rb:
                nameChecked = !nameChecked;
                detailNameRb.setChecked(nameChecked);
                break;
            case R.id.back_img:
                // Leaving asks for confirmation. The dialog is not cancelable, so only its two
                // buttons close it, and only the positive one finishes the activity.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.topic_discuss_commit_cancel_commit)
                        .cancelable(false)
                        .positiveText(R.string.topic_discuss_commit_cancel_commit_ok)
                        .negativeText(R.string.topic_discuss_commit_cancel_commit_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;

            case R.id.home_sure_tv:
                // Submit is refused only when the trimmed text is empty and the list has no
                // entries; text alone or images alone both pass.
                if (detailContentTv.getText().toString().trim().equals("") && (imagePaths == null || imagePaths.size() <= 0)) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_input_discuss_content));
                } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.network_error));
                } else {

                    contentHelper.hide();

                    // With images attached and no Wi-Fi, the user first confirms the upload. The
                    // uid is read from the logged-in account at the moment of submit.
                    if (imagePaths != null && imagePaths.size() > 0 && !NetworkUtils.isWifiConnected(mContext)) {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.topic_discuss_commit_content)
                                .cancelable(false)
                                .positiveText(R.string.topic_discuss_commit_ok)
                                .negativeText(R.string.topic_discuss_commit_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        TopicDiscussDetailChangeActivity.this.submitDiscuss(detailContentTv.getText().toString().trim(), String.valueOf(TopicDiscussDetailChangeActivity.this.getAccountInfo().getUid()), discussId, topicId, imagePaths);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        TopicDiscussDetailChangeActivity.this.submitDiscuss(detailContentTv.getText().toString().trim(), String.valueOf(TopicDiscussDetailChangeActivity.this.getAccountInfo().getUid()), discussId, topicId, imagePaths);
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Request 200 comes from both the album picker and the image preview. Any result that carries
     * data replaces the list with its "dataList" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (data != null) {
                // Because this is a new list object rather than an in-place edit, the adapter is
                // handed it with setImages below.
                imagePaths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (imagePaths != null && imagePaths.size() > 0) {
                    detailLineV.setVisibility(View.VISIBLE);
                    // Example: the picker returns 4 paths, the last is not the tile, so the tile
                    // is appended, giving 5 entries. Nine returned paths get no tile.
                    if (imagePaths != null && imagePaths.size() < 9) {
                        if (!imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn")) {
                            imagePaths.add("show_add_new_image_btn");//添加增加图片的选项
                        }
                    }
                } else {
                    detailLineV.setVisibility(View.GONE);
                }

                // This overrides the visibility set just above: a non-empty list shows the
                // divider, and an empty one makes it INVISIBLE rather than GONE.
                detailLineV.setVisibility(imagePaths.size() > 0? View.VISIBLE:View.INVISIBLE);
                detailUrlRv.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
                imagesAdapter.setImages(imagePaths);
                imagesAdapter.refreshImages();
            } else {
                // No data, for example after backing out of the picker: onItemClick removed the
                // tile before launching, so it is put back when 1 to 8 images remain.
                if (imagePaths.size() > 0 && imagePaths.size() < 9 && !imagePaths.contains("show_add_new_image_btn")) {
                    imagePaths.add("show_add_new_image_btn");//添加增加图片的选项
                }
                detailLineV.setVisibility(imagePaths.size() > 0 ? View.VISIBLE : View.GONE);
                imagesAdapter.refreshImages();
            }
        }

    }

    @Override
    public void onStartCompressImages() {
        showMdDialog("准备压缩图片");
        Logger.verbose("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        // Logging happens on the calling thread; only the dialog update is posted to the main
        // thread.
        Logger.verbose("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);

        // runOnUiThread makes sure the dialog is touched on the main thread, whichever thread
        // reports progress.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(HashMap<String, String> images) {
        Logger.verbose("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + images);
        // Compression is done, and the map of compressed images goes straight into the upload
        // step.
        imageUploader.uploadImages(images);
    }

    @Override
    public void onStartUploadedImages() {
        showMdDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + progress + "%");
            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> images) {
        // The same dialog instance is dismissed here and then shown again further down with the
        // commit message.
        dimissMdDialog(true);
        Logger.verbose("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + images);
        ArrayList<String> imagesList = new ArrayList<>();

        // Only the map's values are sent to the server, and their order follows HashMap iteration.
        for (Map.Entry<String, String> entry : images.entrySet()) {
            imagesList.add(entry.getValue());
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交话题内容");
            }
        });

        // Uses the fields stored by submitDiscuss, since this callback receives only the uploaded
        // image map.
        commitDiscuss(content, userId, discussId, topicId, imagesList);
    }


    /**
     * Stores the submit arguments in fields, then either starts compression or commits directly.
     */
    private void submitDiscuss(String content, String userId, String discussId, String topicId, ArrayList<String> attachments) {
        TopicDiscussDetailChangeActivity.this.content = content;
        TopicDiscussDetailChangeActivity.this.userId = userId;
        TopicDiscussDetailChangeActivity.this.discussId = discussId;
        TopicDiscussDetailChangeActivity.this.topicId = topicId;

        if (attachments != null && attachments.size() > 0) {

            HashMap<String, String> compressPicHashMap = new HashMap<>();
            for (String str : attachments) {
                if (!str.equals("show_add_new_image_btn")) {
                    // Each path is both key and value, so duplicate paths collapse into one entry.
                    // Example: ["a.jpg", "show_add_new_image_btn"] gives {a.jpg=a.jpg}. A list
                    // holding only the tile gives an empty map, which commits with null images.
                    compressPicHashMap.put(str, str);
                }
            }
            if (compressPicHashMap.size() > 0) {
                imageUploader.compressImages(compressPicHashMap);
            } else {
                commitDiscuss(content, userId, discussId, topicId, null);
            }
        } else {
            // A null or empty list is passed through unchanged, and nothing is uploaded.
            commitDiscuss(content, userId, discussId, topicId, attachments);
        }
    }

    /**
     * Sends the modification through the presenter. The callback casts both success and failure
     * payloads to String.
     */
    private void commitDiscuss(String content, final String userId, String discussId, String topicId, ArrayList<String> imageArrayList) {
        discussPresenter.modifyDiscuss(content, userId, discussId, topicId, imageArrayList, new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String) object);
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            @Override
            public void onComplete() {
            }

            public void handleSuccess(String result) {
                // The dialog is dismissed on every path through here, including empty responses
                // and JSON errors. The toast and navigation happen only when "success" is true,
                // and optBoolean reads a missing flag as false.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        boolean success = jsonObj.optBoolean("success");
                        if (success) {
                            ToastUtils.showShort(mContext, "您的话题修改内容已经提交，请等待审核");
                            Intent intent = new Intent();
                            intent.setClass(mContext, MyTopicPlusActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if MyTopicPlusActivity is already in
                            // the task, the activities above it are closed and it comes to the
                            // front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dimissMdDialog(true);
            }

            public void handleFailure(String result) {
                dimissMdDialog(true);
                ToastUtils.showShort(mContext, "您的话题修改内容提交失败，请稍后等待");
            }
        });

    }

    /**
     * Creates the progress dialog once, non-cancelable and indeterminate; later calls only change
     * its message and show it again. The first call's builder .show() is taken to show it.
     */
    public void showMdDialog(String message) {
        if (mdDialog == null) {
            mdDialog = new MaterialDialog.Builder(mContext).content(message).cancelable(false).progress(true, 0).show();
        } else {
            mdDialog.setContent(message);
            mdDialog.show();
        }
    }

    /**
     * Dismisses only when isAuto is true and the dialog exists and is showing. Every caller in
     * this activity passes true.
     */
    public void dimissMdDialog(boolean isAuto) {
        if (mdDialog != null && mdDialog.isShowing() && isAuto) {
            mdDialog.dismiss();
        }
    }

    /**
     * These view hooks do nothing here. Progress and errors are shown through mdDialog and toasts
     * instead.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    public void modifyTopicDiscuss() {
        dimissMdDialog(true);
    }

    /**
     * Asks the OssUploadManager singleton to load its upload settings. Both outcomes arrive as a
     * Boolean payload and are only logged here.
     */
    private void l() {
        OssUploadManager.getInstance().loadUploadConfig(new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object object) {
                handleFail((Boolean)object);
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((Boolean)object);
            }

            @Override
            public void onComplete() {
            }

            public void handleSuccess(Boolean object) {
                Logger.verbose(TAG, TAG + "-UploadOSSService-initialized-onSuccess-" + object);
            }

            public void handleFail(Boolean object) {
                Logger.verbose(TAG, TAG + "-UploadOSSService-initialized-onFail-" + object);
            }
        });
    }

    /**
     * A reused buffer for the preview list, cleared before each preview launch.
     */
    private ArrayList<String> displayImages = new ArrayList<>();
    @Override
    public void onItemClick(final int index) {
        // index points into imagePaths, the tile included, as the adapter reports it.
        final String imagePath = imagePaths.get(index);
        if (!StringUtils.isEmpty(imagePath)) {
            checkPermissions(new PermissionActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Tapping the add tile removes it from the tail before opening the picker, so
                    // the picker gets only real images; onActivityResult puts the tile back. This
                    // relies on the tile being the last entry.
                    if (imagePath.contains("show_add_new_image_btn") && imagePaths.contains("show_add_new_image_btn")) {
                        imagePaths.remove(imagePaths.size() - 1);
                        Intent intent = new Intent(mContext, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("dataList", imagePaths);
                        bundle.putString("activityType", "LivingAddContentActivity");
                        bundle.putString("whoCalled", "picture");
                        bundle.putInt("modifyPosition", -1);
                        int selectimgnum = 9;
                        bundle.putInt("selectedImgNum", selectimgnum);
                        bundle.putBoolean("isAddChangeSingleImage", false);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    } else {
                        if (displayImages != null) {
                            displayImages.clear();
                        }
                        // The preview gets the images without the trailing tile. The tapped index
                        // still lines up because the tile can only be last.
                        if (imagePaths != null && imagePaths.size() > 0) {
                            if (!imagePaths.get(imagePaths.size() - 1).equals("show_add_new_image_btn")) {
                                for (int i = 0; i < imagePaths.size(); i++) {
                                    displayImages.add(imagePaths.get(i));
                                }
                            } else {
                                for (int i = 0; i < imagePaths.size() - 1; i++) {
                                    displayImages.add(imagePaths.get(i));
                                }
                            }

                        }
                        //显示图片
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", displayImages);
                        bundle.putInt("current_image_positon", index);
                        // The preview is opened with deletion enabled, and its result comes back
                        // under request code 200 into onActivityResult, like the picker's.
                        bundle.putBoolean("isDelete", true);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    }
                }
                @Override
                public void onDenied() {
                    onPermissionsGoSetting(getString(R.string.permission_camera_rationale));
                }
            },R.string.permission_camera_rationale, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
