/*
 * A form field whose input is an UploadImageView. Its value is the uploaded URL, it is rejected
 * while an upload is running, and a long press resets the image.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.View;

final class ClearableItemField extends FormFieldView implements View.OnLongClickListener {
    /**
     * constructor.
     *
     * @param context activity.
     */
    public ClearableItemField(final Context context) {
        super(context);
    }

    @Override
    protected View createInputView(final Context context, final boolean isMessageError,final boolean showError) {
        // isMessageError and showError arrive at createItemView as isMultiline and isError, which
        // it never reads.
        return createItemView(context, isMessageError,showError);
    }

    @Override
    protected String readValue(final View view) {

        return getItemText((UploadImageView) view);
    }

    protected UploadImageView createItemView(final Context context, final boolean isMultiline,final boolean isError) {
        UploadImageView item = new UploadImageView(context);
        // The field itself handles long presses and routes them to refreshView.
        item.setOnLongClickListener(this);

        return item;
    }

    @Override
    protected boolean isValueValid(final Context context, final String value) {

        final UploadImageView itemView = (UploadImageView) getInputView();

        // The value string is not checked at all; validity depends only on the view's upload
        // state.
        return !itemView.isUploading();
    }

    protected String getItemText(final UploadImageView view) {

        return view.getUploadedUrl();
    }

    @Override
    public void refreshView() {
        final UploadImageView itemView = (UploadImageView) getInputView();
        itemView.reset();
    }

    @Override
    public boolean onLongClick(View v) {
        refreshView();
        // Returning true consumes the long press, so no further handling follows it.
        return true;
    }
}
