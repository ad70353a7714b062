/*
 * Free-text form field that accepts any value and switches between a single-line and a multi-line
 * editor, each with its own hint.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import com.youzan.androidsdk.hybrid.R;

/**
 * 默认类型，也可以输入多行文本
 */
final class DefaultTextInputField extends TextInputField {
    public DefaultTextInputField(Context context) {
        super(context);
    }

    @Override
    protected boolean isValueValid(Context context, String value) {
        // Any text, including empty, passes.
        return true;
    }

    @Override
    protected void configureEditText(EditText editText, boolean isMultiLine, boolean required) {
        // Plain text class with the no-suggestions flag.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setSingleLine(!isMultiLine);
        // Multi-line mode grows from one to three lines and is centered vertically.
        if (isMultiLine) {
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setMinLines(1);
            editText.setMaxLines(3);
            editText.setHint(R.string.yzappsdk_input_hint_multi_lines);
        } else {
            editText.setHint(R.string.yzappsdk_input_hint_text);
        }
    }
}
