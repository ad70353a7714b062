/*
 * Builds a report form with a type, free text, contact name and phone, plus up to nine pictures or
 * a video chosen through a popup, and hands the result to BaoliaoPresenter for upload. imagePaths
 * backs the grid and ends with a "camera_default" placeholder that acts as the add tile.
 * onActivityResult rewrites it when the camera (100), album (200) or delete (300) screen returns,
 * and mediaType records whether the list holds pictures or videos. On submit the input is
 * validated and the placeholder stripped. Pictures or video thumbnails are then compressed on a
 * worker thread whose Message reaches the main-thread handler, which calls sendBaoliao.
 * onSubmitResult parses the reply, clears submitting and either resets the form or puts the
 * placeholder back.
 */
package com.galvovex.jingjiribao.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.base.PermissionActivity;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.crypto.BaoliaoPresenter;
import com.galvovex.jingjiribao.home.model.BaoliaoPostBean;
import com.galvovex.jingjiribao.home.model.BaoliaoResponse;
import com.galvovex.jingjiribao.home.view.HomeView;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ImageDelActivity;
import com.galvovex.jingjiribao.util.multiplechoicealbun.adapter.ImageGridAdapter;
import com.galvovex.jingjiribao.util.multiplechoicealbun.util.ImageFileUtils;
import com.galvovex.jingjiribao.common.multiplechoicealbun.bitmap.ImageStore;
import com.galvovex.jingjiribao.widget.MarQueeTextView;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.jingjiribao.widget.TypefaceButton;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeBaoliaoFragment
        extends BaseFragment
        implements HomeView {

    /**
     * Trimmed copies of the form text, captured by submit; validateInput and sendBaoliao read
     * these copies rather than the live edit fields.
     */
    private String content;
    private String userName;
    private String phone;
    private ImageGridAdapter imageAdapter;
    /**
     * Path the camera intent is told to write to; it is set just before the capture starts and
     * read back in the 100 result to decode the photo.
     */
    private String cameraImagePath;

    /**
     * Mirrors cbAgreement: initView seeds it and the checkbox listener keeps it current.
     * validateInput refuses to submit while it is false.
     */
    private boolean agreementChecked;

    private ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Backs the grid, so index i here is grid position i, which both the item click and the 300
     * result rely on. In picture mode, or with nothing chosen, the last entry is "camera_default"
     * while there are fewer than nine entries.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Thumbnail paths for the chosen videos, indexed like imagePaths. The grid click reads it by
     * position in video mode, and uploadVideos compresses each entry.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * Raw list returned by the album in the 200 result, before the placeholder is added; it is
     * cleared on a successful reset.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private SoftInputHelper keyboardHelper;
    private boolean selectionEnabled = false;
    /**
     * Empty until a radio button is checked, then one of the first three typeNames entries.
     */
    private String selectedType = "";
    private String[] typeNames = {"线索", "投诉", "举报", "求助"};
    /**
     * Holds null, "picture" or "video". The camera and album results set it, and a successful
     * reset or a deleted video clears it. submit branches on it, and the popup uses it to hide the
     * video option.
     */
    private String mediaType;
    /**
     * True from the start of an upload until onSubmitResult or onDetach. While it is set, the
     * submit button shows a waiting toast instead of submitting again.
     */
    private boolean submitting = false;
    /**
     * Worker that compresses pictures; onSubmitResult interrupts it and drops the reference.
     */
    public Thread uploadThread;
    /**
     * Read from the "isHomeLeft" argument. When true, a successful submit finishes the host
     * activity instead of resetting the form.
     */
    private boolean fromHomeLeft;
    private BaoliaoPresenter presenter;
    /**
     * Non-cancelable spinner built in initView. The upload threads show it on the UI thread and
     * rebuild it if it is null; onSubmitResult and onDetach cancel it.
     */
    public MaterialDialog loadingDialog;
    public static final Object LOCK = new Object();

    /**
     * A null bundle leaves fromHomeLeft false, so a successful submit resets the form in place.
     */
    @Override
    protected void initArguments(Bundle bundel) {
        if (null != bundel) {
            fromHomeLeft = bundel.getBoolean("isHomeLeft");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    @Bind(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @Bind(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @Bind(R.id.et_baoliao_content)
    TypefaceEditText etBaoliaoContent;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;
    @Bind(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;
    @Bind(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;
    @Bind(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;
    @Bind(R.id.tv_agreement)
    TypefaceTextView tvAgreement;
    @Bind(R.id.grideview_images_bl)
    NoScrollGridView grideviewImagesBl;
    @Bind(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.ll_baoliao_marquee)
    LinearLayout llBaoLiaoMarquee;
    @Bind(R.id.tv_baoliao_marquee)
    MarQueeTextView tvBaoLiaoMarquee;

    /**
     * This and the HomeView callbacks below are left empty, so calling them changes nothing on
     * screen.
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

    @Override
    public void showNetError() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The null check covers calls made before bind or after unbind, when progressBar is null; GONE
     * also frees the space the bar took.
     */
    public void setProgressVisible(boolean visible) {
        if (progressBar != null)
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setErrorVisible(boolean visible) {
        if (layoutError != null)
            layoutError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters here: the dialog and presenter come first, then the listeners, then the
     * placeholder and adapter, and the account prefill comes last.
     */
    @Override
    protected void initView() {
        // Built here so that the upload threads normally only need to show it.
        loadingDialog = new MaterialDialog.Builder(getActivity()).progress(true, 0).title(getString(R.string.uploadfile_waiting_title)).cancelable(false).content(getString(R.string.uploadfile_waiting_content)).build();

        presenter = new BaoliaoPresenter(this);
        // Starts loading straight away; a click on layoutError repeats this same call as a retry.
        presenter.loadData();
        // 报料选项
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the three radio buttons are mapped, so typeNames[3] is never chosen here,
                // and any other id leaves selectedType as it was.
                switch (checkedId) {
                    case R.id.radio_btn01_bl:
                        selectedType = typeNames[0];
                        break;
                    case R.id.radio_btn02_bl:
                        selectedType = typeNames[1];
                        break;
                    case R.id.radio_btn03_bl:
                        selectedType = typeNames[2];
                        break;
                }
            }
        });
        // Seeds the flag from the current checkbox state, because the listener only fires on later
        // changes.
        agreementChecked = cbAgreement.isChecked();
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
            }
        });
        // 末尾的 camera_default 占位项显示为添加按钮
        if (imagePaths.size() < 9) {
            // On a fresh fragment imagePaths is empty, so the grid starts with this one entry as
            // its only tile.
            imagePaths.add("camera_default");
        }
        // Used to hide the keyboard before the source popup opens and before submit validates.
        keyboardHelper = SoftInputHelper.of(etBaoliaoContent);
        imageAdapter = new ImageGridAdapter(context, imagePaths);
        grideviewImagesBl.setAdapter(imageAdapter);
        grideviewImagesBl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the source popup only when the last tile is a placeholder and there are
                // not already nine items before it. For example, 3 pictures plus the placeholder
                // gives size 4: position 3 opens the popup, while positions 0 to 2 open the delete
                // screen.
                if ((imagePaths.get(position)).contains("default")
                        && position == imagePaths.size() - 1 && (imagePaths.size() - 1) != 9) {
                    keyboardHelper.hide();
                    // The popup's constructor shows the popup itself, so nothing further is called
                    // on it here.
                    ImageSourcePopup imageSourcePopup = new ImageSourcePopup(context);
                    imageSourcePopup.setOutsideTouchable(true);
                } else {
                    // Any real tile opens ImageDelActivity with its position. Request 300 returns
                    // that position and the media type so the entry can be removed.
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Logger.info("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        // In video mode the preview path comes from videoThumbnails at the same
                        // position, since imagePaths holds the video files.
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });
        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second submit while one is in flight; the flag is cleared in
                // onSubmitResult or onDetach.
                if (!submitting) {
                    submit();
                } else {
                    ToastUtils.showShort(context, getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recreates the presenter if it is null so the retry always has something to call.
                if (null == presenter) {
                    presenter = new BaoliaoPresenter(HomeBaoliaoFragment.this);
                }
                presenter.loadData();
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LinkWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The agreement page is the configured base URL with "/protocol.html" appended,
                // opened in LinkWebViewActivity.
                bundle.putString("url", ReaderApplication.getInstace().configUrl
                        + "/protocol.html");
                bundle.putString("title", getResources().getString(R.string.baoliao_user_rule));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Prefills name and phone only when account info exists; the user can still edit both
        // before submitting.
        if (null != getAccountInfo()) {
            etBaoliaoName.setText(getAccountInfo().getNickName());
            etBaoliaoPhone.setText(getAccountInfo().getMobile());
        }
    }

    /**
     * Checks content, name, phone, agreement and then phone length, in that order, and shows a
     * toast for the first failure only. The phone passes with 11 or more characters after
     * trimming: ten characters fail with the format toast, eleven pass, and the characters
     * themselves are not checked.
     */
    private boolean validateInput() {
        boolean validate = false;
        if (StringUtils.isEmpty(content))
            ToastUtils.showShort(context, getString(R.string.baoliao_content_tips));
        else if (StringUtils.isEmpty(userName))
            ToastUtils.showShortRes(context, R.string.baoliao_lianxiren_tips);
        else if (StringUtils.isEmpty(phone))
            ToastUtils.showShort(context, getString(R.string.baoliao_mobile_tijiao));
        else if (!agreementChecked)
            ToastUtils.showShortRes(context, R.string.baoliao_fuwutiaokuan);
        else if (phone != null && phone.length() >= 11) {
            // Reached only when all earlier checks passed, so true here means the form can be
            // sent.
            validate = true;
        } else {
            ToastUtils.showShortRes(context, R.string.baoliao_mobile_right_tijiao);
        }
        return validate;
    }

    /**
     * Captures and validates the form, strips the placeholder and sets submitting. It then
     * branches on mediaType: pictures go through uploadThread, videos through uploadVideos, and
     * anything else posts text only.
     */
    private void submit() {
        // Repeated taps inside FastClickUtil's window return before any field is read.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // The trimmed values are stored in fields because validateInput and sendBaoliao read them
        // later, possibly from the handler.
        content = etBaoliaoContent.getText().toString().trim();
        userName = etBaoliaoName.getText().toString().trim();
        phone = etBaoliaoPhone.getText().toString().trim();

        Logger.info("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
        Logger.info("AAA", "AAA-mDataListName-size-1:" + imageNames.size());

        keyboardHelper.hide();
        if (!validateInput()) {
            return;
        }
        // Drops placeholder entries so that they are neither compressed nor uploaded.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).contains("camera_default")) {
                imagePaths.remove(i);
            }
        }
        // Set only after validation passes, so a rejected form leaves the button usable.
        submitting = true;
        if ("picture".equalsIgnoreCase(mediaType)) {
            Logger.verbose(TAG, TAG + "-0");
            // Filled on the worker thread and passed to the handler as msg.obj, where it replaces
            // imagePaths.
            final List compressList = new ArrayList();
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose(TAG, TAG + "-0-1");
                    // arg1 0 makes the handler relabel the submit button before compression
                    // starts.
                    Message msg = new Message();
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    // Dialogs may only be shown from the UI thread, so the show is posted there. A
                    // missing dialog is rebuilt with the same title and content and made
                    // non-cancelable.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            } else {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .content(getString(R.string.uploadfile_waiting_content));
                                loadingDialog = builder.build();
                                loadingDialog.setCanceledOnTouchOutside(false);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }
                    });
                    // Compresses in list order, so the compressed list lines up with the original
                    // paths.
                    for (String image : imagePaths) {
                        compressList.add(ImageFileUtils.compressImage(image));
                    }
                    // arg1 1 hands the compressed list to the handler, which swaps it into
                    // imagePaths and calls sendBaoliao.
                    Message msg1 = new Message();
                    msg1.arg1 = 1;
                    msg1.obj = compressList;
                    handler.sendMessage(msg1);
                }
            });
            uploadThread.start();
        } else if ("video".equalsIgnoreCase(mediaType)) {
            // Video uploads also send compressed thumbnails; uploadVideos starts that work.
            Logger.verbose(TAG, TAG + "-1");
            uploadVideos();
        } else {
            // With no media chosen, the text is posted at once with an empty path list.
            Logger.verbose(TAG, TAG + "-2");
            sendBaoliao();
        }
    }

    /**
     * Rebuilt in every sendBaoliao call and kept in a field so the upload thread's runnable can
     * read it.
     */
    BaoliaoPostBean postBean;

    /**
     * Fills postBean from the captured text and the post_sid string resource. For pictures it
     * calls the presenter on the current thread; for any other type it uploads from a new thread
     * with a copy of imagePaths.
     */
    public void sendBaoliao() {
        postBean = new BaoliaoPostBean();
        postBean.sid = String.valueOf(ReaderApplication.getInstace().getResources()
                .getString(R.string.post_sid));
        postBean.content = content;
        postBean.userName = userName;
        postBean.phone = phone;

        if ("picture".equalsIgnoreCase(mediaType)) {
            presenter.uploadPictureBaoliao(postBean, imagePaths, mediaType);
        } else {
            // The copy matters for videos: the handler removes the thumbnails from imagePaths
            // right after this returns, and the copy keeps the list the thread uploads unchanged.
            final ArrayList<String> uploadPaths = new ArrayList<>(imagePaths);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.uploadBaoliao(postBean, uploadPaths, mediaType);
                }
            }).start();
        }
    }

    /**
     * Compresses every video thumbnail on a new thread and posts the result with arg1 2. The video
     * paths themselves stay in imagePaths.
     */
    private void uploadVideos() {
        Logger.verbose(TAG, TAG + "-getBaoliaoFialMap-" + imagePaths.toString());
        // With no thumbnails nothing starts and no message is posted.
        if (videoThumbnails != null && videoThumbnails.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Shows the waiting dialog on the UI thread while the thumbnails compress,
                    // rebuilding it if it is null.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            } else {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .content(getString(R.string.uploadfile_waiting_content));
                                loadingDialog = builder.build();
                                loadingDialog.setCanceledOnTouchOutside(false);
                                loadingDialog.show();
                            }
                        }
                    });
                    final ArrayList<String> compressedThumbnails = new ArrayList<>();
                    for (String thumbnailsPath : videoThumbnails) {
                        // Compressed thumbnail paths are passed to the handler, which sends
                        // them after the video paths, so the upload receives both.
                        compressedThumbnails.add(ImageFileUtils.compressImage(thumbnailsPath));
                    }
                    // arg1 2 routes the thumbnail list to the handler's video branch.
                    Message msg1 = new Message();
                    msg1.arg1 = 2;
                    msg1.obj = compressedThumbnails;
                    handler.sendMessage(msg1);
                }
            }).start();
        }
    }

    /**
     * Message codes: 0 relabels the button, 1 swaps imagePaths for the compressed list and sends,
     * 2 sends the video paths together with the compressed thumbnails from uploadVideos.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created with the looper of the thread that constructs the fragment,
            // so these branches run there and may touch btnCommitBl and imagePaths.
            if (msg.arg1 == 1) {
                btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                // The compressed paths replace the originals. After a picture submit, imagePaths
                // therefore holds the compressed files and no placeholder until onSubmitResult
                // runs.
                imagePaths.clear();
                if (msg.obj != null) {
                    imagePaths.addAll((ArrayList<String>) msg.obj);
                }
                sendBaoliao();
            } else if (msg.arg1 == 0) {
                btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
            } else if (msg.arg1 == 2) {
                // Video branch: the button is relabeled before the upload starts.
                btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                ArrayList<String> thumbnails = (ArrayList<String>) msg.obj;
                // Thumbnails are in imagePaths only while sendBaoliao runs, and it copies the list
                // for its thread. Removing them afterwards leaves just the video paths.
                imagePaths.addAll(thumbnails);
                sendBaoliao();
                imagePaths.removeAll(thumbnails);
            }
        }
    };


    /**
     * Takes the raw server reply. It clears submitting first, so the next submit is allowed
     * whatever the outcome.
     */
    public void onSubmitResult(String results) {
        Logger.verbose(TAG, TAG + "-submitBaoliaoResilt-" + results);
        submitting = false;
        BaoliaoResponse submitBaoliaoResult = null;
        // Any parse exception leaves the result null, which is then handled as a failed upload.
        try {
            submitBaoliaoResult = BaoliaoResponse.objectFromData(results);
        } catch (Exception e) {

        }

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // Success needs both a parsed reply and its success flag; anything else shows the failure
        // toast.
        if (submitBaoliaoResult != null
                && submitBaoliaoResult.success) {
            ToastUtils.showShort(context,
                    getResources().getString(R.string.ask_submint_success));
            // When opened from the home left entry, the host activity closes after success instead
            // of the form resetting.
            if (fromHomeLeft) {
                getActivity().finish();
            } else {
                // Resets the media lists to a lone placeholder, builds a new adapter, clears the
                // content and button label, and clears mediaType. Name and phone are kept.
                selectedList.clear();
                imagePaths.clear();
                videoThumbnails.clear();
                imageNames.clear();
                imagePaths.add("camera_default");
                imageNames.add("camera_default");
                imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                grideviewImagesBl.setAdapter(imageAdapter);
                etBaoliaoContent.setText("");
                btnCommitBl.setText(getString(R.string.submit));
                mediaType = null;
            }
        } else {
            // After a text-only submit, imagePaths is empty, so the add tile is restored. After a
            // picture or video submit it still holds the uploaded paths and is left as it is.
            if (imagePaths != null && imagePaths.size() == 0) {
                imagePaths.add("camera_default");
                imageNames.add("camera_default");
            }
            btnCommitBl.setText(getString(R.string.submit));
            ToastUtils.showShort(context, getString(R.string.base_upload_fail));
        }
        // Stops the picture worker if one is still running and drops the reference. Any exception
        // from the interrupt is ignored.
        try {
            if (uploadThread != null) {
                uploadThread.interrupt();
                uploadThread = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The form counts as empty when the trimmed content is blank and the grid has at most one
     * entry, that is, the lone placeholder. For example, one picture plus the placeholder gives
     * size 2 and counts as a draft. The call also overwrites the content field.
     */
    public boolean isDraftEmpty() {
        content = etBaoliaoContent.getText().toString().trim();
        return (content == null || StringUtils.isEmpty(content)) && (imagePaths == null || imagePaths.size() <= 1);
    }

    public boolean isSubmitting() {
        return submitting;
    }

    /**
     * Detaches the view from the presenter, cancels the dialog and clears submitting. All three
     * are skipped when no presenter was ever created.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            submitting = false;
        }
    }

    /**
     * Blank text hides the marquee strip; otherwise the text is set and the strip is shown.
     */
    public void showMarquee(String text) {
        if (!StringUtils.isEmpty(text)) {
            tvBaoLiaoMarquee.setText(text);
            tvBaoLiaoMarquee.setFocusable(true);
            llBaoLiaoMarquee.setVisibility(View.VISIBLE);
        } else {
            llBaoLiaoMarquee.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds imagePaths from whichever screen returned and installs a fresh adapter, then
     * notifies. Results other than RESULT_OK only reach the final notify.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo is decoded from cameraImagePath within 400 by 400 and
                // saved through ImageStore under a millisecond-timestamp name. Its path replaces
                // the trailing placeholder, which is appended again while there are fewer than
                // nine entries.
                case 100://摄像
                    mediaType = "picture";
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Bitmap bmp = ImageFileUtils.decodeBitmap(activity, cameraImagePath, 400, 400);
                        String path = ImageStore.saveImage(bmp, System.currentTimeMillis() + ".jpg");
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).contains("camera_default")) {
                                imagePaths.remove(imagePaths.size() - 1);
                            }
                        }
                        imagePaths.add(path);
                        imageNames.add("CameraName.jpg");
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            imageNames.add("camera_default");
                        }
                        imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                        grideviewImagesBl.setAdapter(imageAdapter);
                    } else {
                        // Without mounted external storage, the method returns before the final
                        // notify and the list is left unchanged.
                        return;
                    }
                    break;
                case 200:
                    // Album result: the album reports the media type, and the branches below
                    // rebuild the list from its dataList.
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    if ("picture".equals(mediaType)) {
                        selectedList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (selectedList != null) {
                            // The returned selection replaces imagePaths entirely rather than
                            // being appended to it.
                            imagePaths.clear();
                            for (int i = 0; i < selectedList.size(); i++) {
                                String imgName = selectedList.get(i);
                                imagePaths.add(imgName);
                                File file = new File(imgName);
                                imageNames.add(file.getName());
                            }
                            // For example, 8 selections plus the placeholder give 9 tiles, while 9
                            // selections leave no add tile.
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            imageAdapter = new ImageGridAdapter(context, imagePaths);
                            grideviewImagesBl.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // Video selections get no placeholder, so the grid shows only the chosen
                        // videos and no add tile.
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        selectedList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (selectedList != null) {
                            imagePaths.clear();
                            for (int i = 0; i < selectedList.size(); i++) {
                                String videoPath = selectedList.get(i);
                                imagePaths.add(videoPath);
                                File file = new File(videoPath);
                                imageNames.add(file.getName());
                            }
                            imageAdapter = new ImageGridAdapter(context, imagePaths, videoThumbnails);
                            grideviewImagesBl.setAdapter(imageAdapter);
                        }
                    }

                    break;
                case 300:
                    // Delete result: position is the grid index that was sent in request 300.
                    int position = data.getIntExtra("position", -1);
                    String mediaType1 = data.getStringExtra("mediaType");
                    if (mediaType1.equals("picture")) {
                        // Removing a picture re-adds the placeholder if it is missing and space
                        // allows. For example, nine pictures with no placeholder drop to 8 and
                        // then regain the add tile.
                        imagePaths.remove(position);
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    } else if (mediaType1.equals("video")) {
                        // Deleting a video drops the whole selection and clears mediaType, so
                        // either pictures or a video can be chosen next.
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                        videoThumbnails = new ArrayList<>();
                        mediaType = null;
                    }
                    // This adapter is built without thumbnails, unlike the one in the camera
                    // branch.
                    imageAdapter = new ImageGridAdapter(context, imagePaths);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Full-screen popup anchored to the bottom of the fragment's view and shown by its own
     * constructor. It offers album pictures, album video and the camera, plus two dismiss buttons.
     * Each action first asks for permissions through the host activity, which must be a
     * PermissionActivity.
     */
    public class ImageSourcePopup extends PopupWindow {

        /**
         * Calling the constructor both builds the popup and shows it, so it has to be created
         * while getView() is non-null.
         */
        public ImageSourcePopup(Context context) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            // 设置弹出窗体可点击
            this.setOutsideTouchable(true);
            this.setContentView(view);
            showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            this.update();
            Button picturefile = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button video = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button catchImage = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button cancel = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button cancel2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);

            // Video is hidden once pictures are chosen, that is, more than just the placeholder,
            // so one report never mixes pictures and a video.
            if (mediaType != null && !mediaType.equals("") && "picture".equals(mediaType) && imagePaths.size() > 1) {
                video.setVisibility(View.GONE);
            }
            // 选择图片
            picturefile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(activity, AlbumActivity.class);
                            Bundle bundle = new Bundle();
                            // The current selection is sent to the album without the placeholder
                            // entries.
                            bundle.putStringArrayList("dataList", withoutDefaultPaths(imagePaths));
                            bundle.putString("activityType", "BaoLiaoActivity");
                            bundle.putString("whoCalled", "picture");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 200);
                            dismiss();
                        }

                        @Override
                        public void onDenied() {
                            dismiss();
                            ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.permission_picture_selected));
                        }

                    }, R.string.storage, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            // 选择视频
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (imagePaths.size() > 0) {
                                Intent intent = new Intent(activity, AlbumActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("activityType", "BaoLiaoActivity");
                                bundle.putString("whoCalled", "video");
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                                dismiss();
                            }
                        }

                        @Override
                        public void onDenied() {
                            dismiss();
                            ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.permission_video_selected));
                        }

                    }, R.string.storage, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            // 拍照
            catchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PermissionActivity) getActivity()).checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The file name uses the pattern IMG_yyyyMMdd_HHmmss.jpg, so two shots
                            // taken in the same second get the same name.
                            String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                            cameraImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + fileName;
                            File file = new File(cameraImagePath);
                            // A new path gets its parent folders created; an existing file at that
                            // path is deleted first.
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                            } else if (file.exists()) {
                                file.delete();
                            }
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues(1);
                            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            // Inserts a MediaStore row whose DATA column is the target path, to
                            // get the content Uri for EXTRA_OUTPUT. The 100 result later decodes
                            // from cameraImagePath.
                            Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(cameraIntent, 100);
                            dismiss();
                        }

                        @Override
                        public void onDenied() {
                            dismiss();
                            ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.permission_camera_rationale));
                        }

                    }, R.string.permission_storage_rationale, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            // Both cancel buttons, and a tap on the popup's background, only dismiss the popup.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            cancel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            //Click other area closing popupwindow
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Keeps every path that does not contain "default". This is the same substring test the
         * grid click uses to spot the placeholder.
         */
        private ArrayList<String> withoutDefaultPaths(ArrayList<String> allPaths) {
            ArrayList<String> paths = new ArrayList<>();
            for (String p : allPaths) {
                if (!p.contains("default")) {
                    paths.add(p);
                }
            }
            return paths;
        }
    }


}
