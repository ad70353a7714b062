/*
 * Runs a bottom-sheet dialog for writing a discussion post on a topic, with up to nine optional
 * images. The owner goes through DialogController and must call show() first, because show()
 * builds the holder, adapter, keyboard helper and sheet that the other methods use. The flow is:
 * showSheet displays the sheet; a tap on "add image" calls permissionCallback; openAlbum(result)
 * starts the picker; and the picked paths come back through setDiscussImages. On submit, images
 * are compressed and uploaded by PhotoPublisher, whose callbacks drive one shared progress dialog,
 * and then commitDiscuss posts through TopicDetailPresenter. selectedImages is shared by the
 * adapter, the album, the preview and submission, and it may end with the marker entry
 * "show_add_new_image_btn", which is removed before the list leaves this class.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.comment.ui.dialog.AskBarBottomSheetDialog;
import com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumActivity;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.topicPlus.adapter.TopicDiscussCommitImagesAdapter;
import com.galvovex.jingjiribao.topicPlus.presenter.PhotoPublisher;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDetailPresenter;
import com.galvovex.jingjiribao.topicPlus.view.ImagesCompressUploadListener;
import com.galvovex.jingjiribao.topicPlus.view.TopicMarkerView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.GridDividerDecoration;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own listener for image taps and deletes in the adapter and for PhotoPublisher's
 * compress and upload stages, and passes itself to TopicDetailPresenter as its view.
 */
public class ShowCommitDiscussDialogView implements TopicDiscussCommitImagesAdapter.OnItemClickListener,
        TopicDiscussCommitImagesAdapter.OnDiscussDeleteListener, ImagesCompressUploadListener,TopicMarkerView{

    /**
     * Called whenever the user asks to add images; the result is expected back through openAlbum.
     */
    private PermissionCallback permissionCallback;
    public Context context;
    private AskBarBottomSheetDialog commentSheet;
    private Activity activity;
    private ViewHolder viewHolder;
    private TopicDiscussCommitImagesAdapter imagesAdapter;

    /**
     * Paths of the chosen images, possibly followed by the add-button marker. setDiscussImages
     * replaces it with the caller's own list, which this class then changes.
     */
    private ArrayList<String> selectedImages=new ArrayList<>();;

    private SoftInputHelper inputHelper;
    private PhotoPublisher imageUploader;
    /**
     * Created on the first showProgress call and reused afterwards, so every stage updates one
     * dialog.
     */
    private MaterialDialog progressDialog;
    private TopicDetailPresenter commitPresenter;
    private TopicUpdateListener updateListener;

    private String commentTitle,commentHint,topicId;
    private Account account=null;

    /**
     * These three fields, together with topicId, are saved by submitDiscuss so that
     * onEndUploadedImages can finish the post after the upload, which completes asynchronously.
     */
    private String content;
    private String userId;
    private String replyId;

    /**
     * Turns the send button to the theme colour as soon as the field holds any character, and back
     * to grey when it is empty. Whitespace alone counts as text here, while the submit check trims
     * it and refuses.
     */
    private TextWatcher commentWatcher=new  TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0){
                viewHolder.commentBtnRight.setTextColor(
                        context.getResources().getColor(R.color.theme_color));
            }else{
                viewHolder.commentBtnRight.setTextColor(
                        context.getResources().getColor(R.color.text_color_666));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The context must be an Activity, because it is cast here and later used for
     * startActivityForResult, runOnUiThread and dialogs.
     */
    public ShowCommitDiscussDialogView(Context context, PermissionCallback requestPermission, TopicUpdateListener mUpdateListener) {
        activity= (Activity) context;
        this.context = context;
        commitPresenter=new TopicDetailPresenter(this);
        imageUploader=new PhotoPublisher(context,this);
        this.permissionCallback =requestPermission;
        updateListener=mUpdateListener;
    }


    /**
     * Each call inflates a new layout and creates a new holder, adapter and sheet, so earlier text
     * is discarded. It does not display anything; showSheet does that.
     */
    public void show(String commentTitle,String topicId,String commentHint){
        this.topicId=topicId;
        this.commentTitle=commentTitle;
        this.commentHint=commentHint;

        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_bottom_sheet_dialog_topic_discuss, null);
        viewHolder = new ViewHolder(dialogView);

        if(!StringUtils.isEmpty(this.commentTitle))
        {
            viewHolder.commentTitleText.setText(commentTitle);
            viewHolder.commentTitleText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.commentTitleText.setVisibility(View.GONE);
        }

        viewHolder.editTopicDicussContent.setHint(this.commentHint);
        viewHolder.editTopicDicussContent.addTextChangedListener(commentWatcher);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.rvTopicDiscussImages.setLayoutManager(manager);

        // Passes this twice: once as the tap listener and once as the delete listener.
        imagesAdapter = new TopicDiscussCommitImagesAdapter(context, selectedImages, this,this);
        //设置列表分割线
        viewHolder.rvTopicDiscussImages.addItemDecoration(new GridDividerDecoration(
                context, context.getResources().getDrawable(R.drawable.topic_discuss_comment_image_show_divider)
        ));
        viewHolder.rvTopicDiscussImages.setAdapter(imagesAdapter);
        // The image strip stays hidden until setDiscussImages receives at least one path. The
        // divider is INVISIBLE rather than GONE, so it still takes up its space.
        viewHolder.rvTopicDiscussImages.setVisibility(View.GONE);
        viewHolder.viewTopicDiscussAddPiscLines.setVisibility(View.INVISIBLE);

        //键盘帮助类
        inputHelper = SoftInputHelper.of(viewHolder.editTopicDicussContent);
        commentSheet = new AskBarBottomSheetDialog(context, dialogView, viewHolder.bottomSheetDialogLayouttopicDiscuss);
        // Back presses and outside touches do not close the sheet; it closes only through the
        // cancel button, a successful post, or resetSheet.
        commentSheet.setCancelable(false);
    }


    //选择图片回调后的方法
    private void setDiscussImages(ArrayList<String> discussImages) {
        // Adopts the caller's list as selectedImages and may append the marker to it, so the
        // caller's list is changed too.
        Logger.verbose("setDiscussImages", "discussImages-1:" + discussImages.size() + "," + discussImages.toString());

        this.selectedImages = discussImages;
        viewHolder.rvTopicDiscussImages.setVisibility(this.selectedImages.size() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.viewTopicDiscussAddPiscLines.setVisibility(this.selectedImages.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        //不足9张时在末尾追加"添加图片"按钮占位
        if (this.selectedImages.size() > 0 && this.selectedImages.size() < 9) {
            if (!this.selectedImages.contains("show_add_new_image_btn")) {
                this.selectedImages.add("show_add_new_image_btn");
            }
        }

        imagesAdapter.setImages(this.selectedImages);
        imagesAdapter.notifyDataSetChanged();
        // discussImages is the same list object, so the marker counts in this size: with 3 paths
        // it scrolls to index 3, the add tile.
        if (discussImages.size() > 0) {
            viewHolder.rvTopicDiscussImages.scrollToPosition(discussImages.size() - 1);
        }
    }


    @Override
    public void onItemClick(int position) {
        // position indexes selectedImages, marker included, so a tap on the marker tile opens the
        // album flow rather than the preview.
        String url = this.selectedImages.get(position);
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("show_add_new_image_btn")) {
                //动态获取读取相册权限
                permissionCallback.checkPemission();
            } else {
                // The preview gets a copy without the marker. Since the marker is always last,
                // each real image keeps the same index, and position can be passed on unchanged.
                ArrayList<String> previewImages = new ArrayList<>(this.selectedImages);
                previewImages.remove("show_add_new_image_btn");

                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", previewImages);
                bundle.putInt("current_image_positon", position);
                bundle.putBoolean("isDelete", true);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 200);
            }
        }
    }


    @Override
    public void onDiscussDelete(final int position) {
        this.selectedImages.remove(position);

        // Example: nine images with no marker; deleting index 2 leaves 8 entries whose last is not
        // the marker, so the marker is appended and 9 entries remain. The strip's visibility is
        // not recalculated here.
        if(this.selectedImages.size()<9&&!this.selectedImages.get(this.selectedImages.size()-1).equals("show_add_new_image_btn"))
             this.selectedImages.add("show_add_new_image_btn");

        imagesAdapter.setImages(this.selectedImages);
        imagesAdapter.notifyDataSetChanged();
    }

    private void showSheet()
    {
        if(commentSheet!=null)
         {
             commentSheet.show();
             inputHelper.show();
         }
    }

    /**
     * Returns false until show() has created the sheet.
     */
    private boolean isSheetShowing() {
        if(commentSheet!=null)
            return commentSheet.isShowing();
        return false;
    }

    /**
     * Hides the keyboard before dismissing. The text and the images are kept, so a later showSheet
     * shows them again until show() rebuilds the sheet.
     */
    private void resetSheet() {
        inputHelper.hide();

        if(commentSheet!=null)
        commentSheet.dismiss();
    }

    //调用相册选择图片
    private void openAlbum(boolean success) {
        // success carries the permission result. When it is false, only a toast is shown.
        if (success) {
            Intent intent = new Intent(context, AlbumActivity.class);
            Bundle bundle = new Bundle();
            // Hands the album a copy without the marker, so the picker receives only real paths,
            // capped at 9 selections.
            ArrayList<String> albumImages = new ArrayList<>(selectedImages);
            albumImages.remove("show_add_new_image_btn");
            bundle.putStringArrayList("dataList", albumImages);
            bundle.putString("activityType", "LivingAddContentActivity");
            bundle.putString("whoCalled", "picture");
            bundle.putInt("modifyPosition", -1);
            bundle.putInt("selectedImgNum", 9);
            bundle.putBoolean("isAddChangeSingleImage", false);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 200);
        } else {
            ToastUtils.showShort(context, "没有获取到权限");
        }
    }

    /**
     * Keeps the arguments in fields because, when there are images, the post is finished later by
     * onEndUploadedImages.
     */
    private void submitDiscuss(String content, String user_id,String replyId,String topicId,ArrayList<String> images) {
        this.content=content;
        this.userId=user_id;
        this.replyId=replyId;
        this.topicId=topicId;

        if(images!=null&&images.size()>0)
         {
             // Maps each path to itself and skips the marker, so duplicate paths collapse. For
             // example, [a, b, marker] gives {a:a, b:b}. A list holding only the marker yields an
             // empty map, which still goes to compressImages.
             HashMap<String,String> uploadedImageMap=new HashMap<>();
             for (String imageUrl: images)
             {
                 if(!imageUrl.equals("show_add_new_image_btn"))
                 uploadedImageMap.put(imageUrl,imageUrl);
             }
            imageUploader.compressImages(uploadedImageMap);
         }else{
            commitDiscuss(content,user_id,replyId,topicId,images);
        }
    }

    /**
     * Reached directly when there are no images, or after the upload with the uploaded paths. Its
     * two outcomes differ: success closes the sheet, and failure leaves it open with the text
     * kept, so the user can try again.
     */
    private void commitDiscuss(String content, String user_id,String replyId,String topicId,ArrayList<String> images) {
        //发表话题讨论
        commitPresenter.publishDiscuss(content, user_id, replyId, topicId, images, new ResponseCallback() {

            @Override
            public void onFail(Object obj) {
                handleFailure((String) obj);
            }

            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            @Override
            public void onStart() {

            }

            // The listener gets true whenever the response parses as JSON, even when "success" is
            // false. The toast appears only when "success" is true. An unparsable response reports
            // false, and an empty response reports nothing.
            public void handleSuccess(String response) {
                if(!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.optBoolean("success");
                        int publishStatus = jsonObject.optInt("publishStatus");
                        String msg = jsonObject.optString("msg");

                        if (success) {
                            ToastUtils.showShort(context,msg);
                        }
                        updateListener.isUpdateTopicList(true);
                    } catch (Exception e) {
                        updateListener.isUpdateTopicList(false);
                    }
                }

                // Runs for every response, empty ones included, so the progress dialog, keyboard
                // and sheet always close after a reply.
                dismissProgress(true);
                inputHelper.hide();
                commentSheet.dismiss();
            }

            // The sheet stays open, so the typed content survives for another attempt.
            public void handleFailure(String volleyError) {
                dismissProgress(true);
                inputHelper.hide();
                updateListener.isUpdateTopicList(false);
            }

        });
    }

    /**
     * 取出登录信息
     */
    public Account getAccount() {
        // Reads the JSON stored under "login" in the application cache and returns null when it is
        // missing or blank.
        String accountJson = ReaderApplication.getInstace().mCache.getAsString("login");
        Logger.verbose("ShowCommitDiscussDialogView","ShowCommitDiscussDialogView-baseActivity-get-"+accountJson);
        if (accountJson != null&&!accountJson.trim().equals("")) {
            Account account = Account.objectFromData(accountJson);
            return account;
        }
        return null;
    }

    /**
     * An inner, non-static class, so onClick can read the outer selectedImages,
     * permissionCallback, topicId and dialogs directly.
     */
    class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout_topic_discuss)
        LinearLayout bottomSheetDialogLayouttopicDiscuss;
        @Bind(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @Bind(R.id.edit_topic_discuss_content)
        TypefaceEditText editTopicDicussContent;
        @Bind(R.id.img_topic_discuss_add_image)
        ImageView imgTopicDiscussAddImage;
        @Bind(R.id.view_topic_discuss_add_pisc_lines)
        View viewTopicDiscussAddPiscLines;
        @Bind(R.id.rv_topic_discuss_images)
        RecyclerView rvTopicDiscussImages;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right,R.id.img_topic_discuss_add_image,R.id.comment_title_text})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_topic_discuss_add_image:
                    // The header add button asks for permission only while no image is chosen;
                    // once images exist, more are added through the marker tile in the strip.
                    if(selectedImages.size()==0){
                        permissionCallback.checkPemission();
                    }
                    break;
                case R.id.comment_btn_left:
                    // 取消提交讨论
                    if ((editTopicDicussContent.getText().toString().trim().equals("")&&
                            (selectedImages==null||selectedImages.size()<=0))) {
                        resetSheet();
                    } else {
                        // With no text, a list holding only the marker counts as empty, so the
                        // sheet closes without asking for confirmation.
                        if(editTopicDicussContent.getText().toString().trim().equals("")&&
                                selectedImages.size()==1&&selectedImages.contains("show_add_new_image_btn")){
                            resetSheet();
                        }else{
                            new MaterialDialog.Builder(activity)
                                    .content(R.string.topic_discuss_commit_cancel_commit)
                                    .cancelable(false)
                                    .positiveText(R.string.topic_discuss_commit_cancel_commit_ok)
                                    .negativeText(R.string.topic_discuss_commit_cancel_commit_cancel)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            resetSheet();
                                        }
                                    })
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }

                    break;
                case R.id.comment_btn_right:
                    // 发布讨论

                    if(!editTopicDicussContent.getText().toString().trim().equals("")){
                        //如果网络不可用
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                                ToastUtils.showShort(context,context.getResources().getString(R.string.network_error));
                        }else{
                            //是否选择了图片
                            if(selectedImages!=null&&selectedImages.size()>0)
                            {
                                //是否是wifi网络
                                if (!NetworkUtils.isWifiConnected(context)) {
                                    new MaterialDialog.Builder(activity)
                                            .content(R.string.topic_discuss_commit_content)
                                            .cancelable(false)
                                            .positiveText(R.string.topic_discuss_commit_ok)
                                            .negativeText(R.string.topic_discuss_commit_cancel)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                submitDiscuss(editTopicDicussContent.getText().toString().trim(),
                                                        String.valueOf(getAccount().getUid()), "0",topicId,selectedImages);
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }else{
                                    submitDiscuss(editTopicDicussContent.getText().toString().trim(),
                                            String.valueOf(getAccount().getUid()), "0", topicId,selectedImages);
                                }
                            }else{
                                submitDiscuss(editTopicDicussContent.getText().toString().trim(),
                                        String.valueOf(getAccount().getUid()), "0", topicId,selectedImages);
                            }

                        }
                    }else{
                        ToastUtils.showShort(context,context.getResources().getString(R.string.please_input_discuss_content));
                    }
                    break;
            }
        }
    }



    public interface PermissionCallback{
         void checkPemission();
    }

    public interface TopicUpdateListener{
        void isUpdateTopicList(boolean isUpdateSuccess);
    }


    public static class DialogController{
        public ShowCommitDiscussDialogView view;

        public DialogController(Context context,PermissionCallback requestPermission,TopicUpdateListener mCommitStatus){
            view =new ShowCommitDiscussDialogView(context,requestPermission,mCommitStatus);
        }

        public void show(String commentTitle,String topicId,String commentHint){
            view.show(commentTitle, topicId, commentHint);
        }

        public void setDiscussImages(ArrayList<String> discussImages){
            Logger.verbose("setDiscussImages","discussImages-0:"+discussImages.size());
            view.setDiscussImages(discussImages);
        }

        public void openAlbum(boolean success){
            view.openAlbum(success);
        }

        public boolean isSheetShowing(){
            return view.isSheetShowing();
        }

        public void showSheet(){
            view.showSheet();
        }

        public void resetSheet(){
            view.resetSheet();
        }
    }


    @Override
    public void onStartCompressImages() {
            showProgress("准备压缩图片");
        Logger.verbose("onStartCompressImages","onStartCompressImages-1234-"+"onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        Logger.verbose("onCompressImagesProgress","onCompressImagesProgress-"+"onCompressImagesProgress"+"--progress:"+progress);
        // Posted to the UI thread because progress may be reported from a worker thread; each
        // update rewrites the text of the single dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在压缩图片,压缩进度:"+progress+"%");
            }
        });
    }

    @Override
    public void onEndCompressImages(HashMap<String, String> uploadImagePathList) {
        Logger.verbose("ShowCommitDiscussDialogView","ShowCommitDiscussDialogView-1234-"+"onEndCompressImages:"+uploadImagePathList);
        // Passes the compressed paths straight to the upload stage, with no check of their own.
        imageUploader.uploadImages(uploadImagePathList);
    }

    @Override
    public void onStartUploadedImages() {
            showProgress("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在上传图片,上传进度:"+progress+"%");
            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> uploadedImagePathList) {
        // Dismisses the dialog and then reopens it with new text through showProgress. The posted
        // call runs after this dismissal, so the dialog ends up visible for the commit.
        dismissProgress(true);
        Logger.verbose("onEndUploadedImages","onEndUploadedImages-"+"onEndUploadedImages-"+uploadedImagePathList);
        ArrayList<String> uploadedImageList=new ArrayList<>();
        Iterator<Map.Entry<String,String>> iterator=uploadedImagePathList.entrySet().iterator();
        // Collects the map's values in HashMap iteration order, so the posted images may not keep
        // the order in which they were selected.
        while (iterator.hasNext()){
            Map.Entry<String,String> entry=iterator.next();
            uploadedImageList.add(entry.getValue());
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("正在提交内容");
            }
        });

        // Reads back the fields saved by submitDiscuss, so those fields must not change while an
        // upload is running.
        commitDiscuss(content,userId,replyId,topicId,uploadedImageList);
    }


    public void showProgress(String msg)
    {
        // The first call builds an indeterminate, non-cancelable dialog; later calls only change
        // its text and show it again.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(activity)
                    .content(msg)
                    .cancelable(false)
                    .progress(true, 0).show();
        } else {
            progressDialog.setContent(msg);
            progressDialog.show();
        }
    }

    public void dismissProgress(boolean isSuccess)
    {
        // Dismisses only when isSuccess is true and the dialog is showing; with false the dialog
        // stays up.
        if(progressDialog !=null&& progressDialog.isShowing()&&isSuccess)
            progressDialog.dismiss();
    }
}
