/*
 * A form widget for picking and uploading one image. Its button opens a file chooser through
 * BridgeDispatcher, the chosen path comes back as an event to handle(), and an ImageUploader
 * presenter uploads it while this view implements the onUrlReady, onUploaded and onError
 * callbacks. Those callbacks switch the button's text and enabled state, attach the 64 dp preview
 * and the hint, and track the uploading flag and uploadedUrl. reset() returns to the idle state
 * with only the button shown, and callers read the outcome through getUploadedUrl and isUploading.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.event.model.FileChooserRequest;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.image.ImageStub;

final class UploadImageView extends RelativeLayout
        implements View.OnClickListener, EventListener,
        ImageUploadContract.ImageUploadView {

    private TextView uploadButton;
    private ImageStub previewImage;
    private TextView hintView;
    private SpannableString hintText;

    private ImageUploadContract.ImageUploadPresenter presenter;

    /**
     * Set only by onUploaded; it is null while idle, while an upload runs and after an error.
     */
    private String uploadedUrl;

    private boolean uploading = false;

    /**
     * Overwritten in initialize by ClipboardUtil.generateRequestCode. The same code goes into the
     * chooser request and into this view's event name, which pairs the request with the result
     * event this view listens for.
     */
    private Integer requestCode = 16;

    public UploadImageView(Context context) {
        super(context);
        initialize(context);
        setupViews(context);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        setupViews(context);
    }

    /**
     * Must run before setupViews, because setupViews ends with reset(), which calls
     * presenter.cancel() and puts hintText on the button.
     */
    private void initialize(Context context) {
        requestCode = ClipboardUtil.generateRequestCode();
        presenter = new ImageUploader(this);
        hintText = buildHintText(context);
    }

    private void setupViews(Context context) {
        int cornerRadius = UiHelper.Dimens.dpToPx(2.0f);
        int smallPadding = UiHelper.Dimens.spacingSmall;
        int padding = UiHelper.Dimens.spacingDefault;
        int dp64 = UiHelper.Dimens.dpToPx(64.0f);

        uploadButton = new TextView(context);
        uploadButton.setOnClickListener(this);
        uploadButton.setId(UiHelper.ViewUtils.generateId());
        uploadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        uploadButton.setClickable(true);
        uploadButton.setGravity(Gravity.CENTER);
        uploadButton.setPadding(padding, smallPadding, padding, smallPadding);
        uploadButton.setSingleLine();
        uploadButton.setTextColor(0xFF333333);
        uploadButton.setBackgroundDrawable(
                UiHelper.Drawables.createStrokeButton(cornerRadius,
                        UiHelper.Dimens.strokeWidth));

        LayoutParams buttonParams
                = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        buttonParams.setMargins(0, UiHelper.Dimens.spacingSmall, 0, UiHelper.Dimens.spacingSmall);
        buttonParams.addRule(ALIGN_PARENT_TOP);
        buttonParams.addRule(ALIGN_PARENT_LEFT);
        uploadButton.setLayoutParams(buttonParams);

        // The preview sits below the button, left-aligned with it. Like the hint, it is not added
        // here; setPreviewVisible attaches it later with these layout params.
        previewImage = new ImageStub(context);
        previewImage.setId(UiHelper.ViewUtils.generateId());
        LayoutParams thumbnailImageParams = new LayoutParams(dp64, dp64);

        thumbnailImageParams.addRule(BELOW, uploadButton.getId());
        thumbnailImageParams.addRule(ALIGN_LEFT, uploadButton.getId());
        thumbnailImageParams.setMargins(0, 0, 0, smallPadding);
        previewImage.setLayoutParams(thumbnailImageParams);

        hintView = new TextView(context);
        hintView.setId(UiHelper.ViewUtils.generateId());
        hintView.setSingleLine(false);
        hintView.setText(R.string.yzappsdk_upload_hint);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        LayoutParams hintParams
                = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The hint sits to the right of the button, on the same baseline.
        hintParams.addRule(ALIGN_BASELINE, uploadButton.getId());
        hintParams.addRule(RIGHT_OF, uploadButton.getId());
        hintParams.setMargins(padding, 0, padding, 0);
        hintView.setLayoutParams(hintParams);

        // Only the button is attached now. reset() below leaves the preview and hint detached and
        // sets the idle label on the button.
        addView(uploadButton);

        reset();
    }

    /**
     * Builds the idle button label from the camera text, the or-text and the gallery text, with
     * icons drawn over single spaces. With a 6-character camera text and a 2-character or-text,
     * the camera icon covers index 0 and the gallery icon covers index 12.
     */
    private SpannableString buildHintText(Context context) {

        String cameraText = getResources().getString(R.string.yzappsdk_input_camera);
        String galleryText = getResources().getString(R.string.yzappsdk_input_gallery);
        String text = getResources().getString(R.string.yzappsdk_input_or);
        final String uploadString = String.format("  %s %s   %s", cameraText, text, galleryText);

        int cameraXStart = 0, cameraXEnd = 1, galleryXStart, galleryXEnd;

        int cameraTextLength = cameraText != null ? cameraText.length() : 0;
        int orTextLength = text != null ? text.length() : 0;

        // the gallery icon replaces the middle one of the three spaces before the gallery text
        galleryXStart = cameraTextLength + 4 + orTextLength;
        galleryXEnd = cameraTextLength + 5 + orTextLength;

        SpannableString uploadStringSpannable = new SpannableString(uploadString);
        final Drawable cameraIcon = getResources().getDrawable(R.drawable.yzappsdk_icon_camera);
        final Drawable galleryIcon = getResources().getDrawable(R.drawable.yzappsdk_icon_gallery);

        // If either drawable is null, no spans are set and the label stays plain text with the
        // spaces left blank.
        if (cameraIcon != null && galleryIcon != null) {
            DynamicDrawableSpan cameraDynamicDrawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                @Override
                public Drawable getDrawable() {
                    return cameraIcon;
                }
            };

            DynamicDrawableSpan galleryDynamicDrawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                @Override
                public Drawable getDrawable() {
                    return galleryIcon;
                }
            };
            // Each span covers exactly one space character, which is drawn as its icon aligned to
            // the text baseline.
            uploadStringSpannable.setSpan(cameraDynamicDrawableSpan, cameraXStart, cameraXEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            uploadStringSpannable.setSpan(galleryDynamicDrawableSpan, galleryXStart, galleryXEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return uploadStringSpannable;
    }

    private void setPreviewVisible(boolean visible){
        setChildVisible(previewImage, visible);
        setChildVisible(hintView, visible);
    }

    /**
     * For an ImageStub, its inner image view, when present, is what gets attached or detached
     * instead of the stub itself. Adding only when there is no parent and removing only when there
     * is one makes repeated calls harmless.
     */
    private void setChildVisible(View child, boolean visible){

        if(child instanceof ImageStub){
            View imageView = ((ImageStub)child).getImageView();

            if(imageView != null){
                child = imageView;
            }
        }

        if(visible){
            if(child.getParent() == null){
                addView(child);
            }
        }else{
            if(child.getParent() != null){
                ViewParent parent = child.getParent();

                if(parent instanceof ViewGroup){
                    ((ViewGroup)parent).removeView(child);
                }
            }
        }
    }

    /**
     * On failure, the preview stays visible with a failure hint, any uploaded URL is cleared and
     * the button is re-enabled for another try. The exception message is only logged.
     */
    @Override
    public void onError(Exception exception) {
        setPreviewVisible(true);
        uploadedUrl = null;
        uploading = false;
        uploadButton.setEnabled(true);
        uploadButton.setText(R.string.yzappsdk_upload_picture_again);
        hintView.setText(R.string.yzappsdk_upload_picture_failed);

        Logger.log(exception.getMessage());
    }

    /**
     * The preview is not reattached here, because onUrlReady has already made it visible. The URL
     * becomes the result that getUploadedUrl returns and is also loaded into the preview.
     */
    @Override
    public void onUploaded(String url) {
        uploadedUrl = url;
        uploading = false;
        uploadButton.setEnabled(true);
        uploadButton.setText(R.string.yzappsdk_upload_picture_again);
        hintView.setText(R.string.yzappsdk_upload_hint);
        previewImage.setImageURI(url);
    }

    /**
     * Shows the picked image before the upload finishes, disables the button and marks the view as
     * uploading until onUploaded or onError runs.
     */
    @Override
    public void onUrlReady(String url) {
        setPreviewVisible(true);
        uploading = true;
        hintView.setText("");
        uploadButton.setEnabled(false);
        uploadButton.setText(R.string.yzappsdk_upload_picture_in_progress);
        previewImage.setImageURI(url);
    }

    /**
     * Returns to the idle state: hides the preview and hint, drops any result, cancels any running
     * upload through the presenter and restores the icon label on the button.
     */
    public void reset() {
        setPreviewVisible(false);
        uploading = false;
        uploadedUrl = null;
        presenter.cancel();
        uploadButton.setEnabled(true);
        uploadButton.setText(hintText);
    }

    /**
     * The request accepts images only and carries this view's requestCode. It is sent as a
     * "showFileChooser" message through the shared BridgeDispatcher.
     */
    private void openFileChooser(Context context) {
        FileChooserRequest builder = new FileChooserRequest();
        builder.acceptType = "image/*";
        builder.requestCode = requestCode;

        BridgeDispatcher.instance
                .sendWithData("showFileChooser", builder.build());
    }

    private void subscribeToBus() {
        BridgeDispatcher.instance
                .subscribe(this);
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    /**
     * The view subscribes only after sending the chooser request; the subscription is tied to this
     * view's event name.
     */
    @Override
    public void onClick(View view) {
        if (view == uploadButton) {
            openFileChooser(getContext());
            subscribeToBus();
        }
    }

    public boolean isUploading() {
        return uploading;
    }

    @Override
    public void refresh() {
        return; // do nothing
    }

    /**
     * The event name is "showFileChooser" followed by the request code, for example
     * "showFileChooser16" for code 16, matching the code sent in openFileChooser.
     */
    @Override
    public String getEventName() {
        return "showFileChooser" + requestCode;
    }

    /**
     * A null or empty path returns early and leaves the state unchanged. Otherwise, the path is
     * parsed as a URI and handed to the presenter to upload.
     */
    @Override
    public void handle(Context context, String ouputPath) {
        if (TextUtils.isEmpty(ouputPath)) {
            return;
        }

        Uri imageUri = Uri.parse(ouputPath);
        presenter.uploadImage(imageUri);
    }
}
