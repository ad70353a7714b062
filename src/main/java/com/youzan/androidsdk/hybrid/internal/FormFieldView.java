/*
 * Base class for one labeled form row: a title label, a colon and an input view made by the
 * subclass, laid out in one horizontal line. Nothing is added until bind stores the title,
 * multiline and required flags and builds the row, so getValue, hasContent and isValid depend on
 * bind having run. Subclasses decide how the input is created, read and checked. validate combines
 * hasContent and isValid and throws an IllegalStateException carrying a user-facing message.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

@SuppressWarnings("unchecked")
abstract class FormFieldView<VIEW extends View> extends LinearLayout {

    /**
     * Given in dp; only the single-argument constructor converts these margins to pixels.
     */
    private int sideMargin = 8;
    private int verticalMargin = 12;
    /**
     * Created by createInputView during bind, and null before that.
     */
    private VIEW inputView;
    private String title;
    private boolean multiline;
    private boolean required;

    public FormFieldView(Context context) {
        super(context);
        scaleMargins(context);
        initLayout(context);
    }

    public FormFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public FormFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void scaleMargins(Context context) {
        sideMargin = UiHelper.Dimens.dpToPx(sideMargin);
        verticalMargin = UiHelper.Dimens.dpToPx(verticalMargin);
    }

    private void initLayout(Context context) {
        setOrientation(HORIZONTAL);
    }

    private TextView createLabel(Context context, String text, boolean multiline, boolean diffColor) {
        TextView label = new TextView(context);
        if (!multiline) {
            label.setSingleLine();
        }
        if (diffColor) {
            // Required labels get a leading asterisk: for "Name" the text is "*Name", with index 0
            // in red and indices 1 to 4 in grey.
            Spannable s = new SpannableString(String.format("*%s", text));
            int len = s.length();
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(0xff515151), 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setText(s);
        } else {
            // Optional labels get two leading spaces where a required label would show its
            // asterisk.
            text = "  " + text;
            label.setTextColor(0xff333333);
            label.setText(text);
        }
        label.setEms(5);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    /**
     * Each call appends another label, colon and input, so bind is meant to run once per view.
     */
    private void buildLayout() {
        final int label_width = LayoutParams.WRAP_CONTENT;
        final int label_height = LayoutParams.WRAP_CONTENT;
        TextView label = createLabel(getContext(), title, multiline, required);
        // Replaces the centered gravity that createLabel set.
        label.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams labelParams = new LayoutParams(
                label_width, label_height);
        labelParams.setMargins(0, verticalMargin, 0, verticalMargin);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        addView(label, labelParams);

        // the colon ':'
        final int colon_width = LayoutParams.WRAP_CONTENT;
        final int colon_height = LayoutParams.MATCH_PARENT;
        TextView colon = createColon(getContext());
        colon.setTextColor(0xff909090);
        LayoutParams lp = new LayoutParams(colon_width, colon_height);
        lp.setMargins(sideMargin, 0, sideMargin, 0);
        addView(colon, lp);

        // the input view
        final boolean resizable = multiline;
        final boolean directional = multiline;
        inputView = createInputView(getContext(), directional, resizable);
        // MATCH_PARENT lets the input take the width left over after the label and colon in this
        // horizontal row.
        LayoutParams contentParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        if (inputView != null) {
            addView(inputView, contentParams);
        }
    }

    private TextView createColon(Context context) {
        // set colon which used to separate name and value
        TextView colon = new TextView(context);
        colon.setBackgroundDrawable(null);
        colon.setTextColor(0xff515151);
        colon.setGravity(Gravity.CENTER_VERTICAL);
        colon.setSingleLine();
        colon.setText(":");
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return colon;
    }

    public String getTitle() {
        return (title == null ? "" : title);
    }

    public void bind(String title, boolean multiline, boolean required) {
        this.title = title;
        this.multiline = multiline;
        this.required = required;
        buildLayout();
    }

    boolean validate() throws IllegalStateException {
        String fieldName = getTitle();
        if (!hasContent()) {
            // A required, empty field titled "Phone" gives "Phone " followed by the fill-in hint
            // string.
            String error = fieldName + " " + getResources().getString(R.string.yzappsdk_input_hint_to_write);
            throw new IllegalStateException(error);
        }
        if (!isValid()) {
            // A ClearableItemField gets a separate message resource without the title; other
            // fields get the title followed by the format-error string.
            String error = this instanceof ClearableItemField ? getResources().getString(R.string.yzappsdk_upload_picture_wait_a_minute) : fieldName + getResources().getString(R.string.yzappsdk_input_error_format);
            throw new IllegalStateException(error);
        }
        return true;
    }

    public boolean isValid() {
        String value = readValue(inputView);
        // An optional empty field counts as valid without calling isValueValid. A required field,
        // or any non-empty value, goes to isValueValid.
        return !(required || !TextUtils.isEmpty(value)) || isValueValid(getContext(), value);

    }

    public boolean hasContent() {
        String value = readValue(inputView);
        // False only when a required field's value is empty or null.
        return !required || !TextUtils.isEmpty(value);
    }

    public String getValue() {
        return readValue(inputView);
    }

    public VIEW getInputView() {
        return inputView;
    }

    protected abstract String readValue(VIEW inputView);

    protected abstract boolean isValueValid(Context context, String value);

    protected abstract VIEW createInputView(Context context, boolean directional, boolean resizable);

    public abstract void refreshView();

}
