/*
 * Text input field that accepts only a full email-address match and sets its editor to single-line
 * email input with a hint.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

import com.youzan.androidsdk.hybrid.R;

/**
 * 邮箱类型的留言项
 */
final class EmailInputField extends TextInputField {
    public EmailInputField(Context context) {
        super(context);
    }

    @Override
    protected boolean isValueValid(Context context, String value) {
        // value must be non-null; surrounding spaces are trimmed before the whole string is
        // matched.
        return Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
    }

    @Override
    protected void configureEditText(EditText editText, boolean isMultiLine, boolean required) {
        // isMultiLine and required are ignored, so the editor is always single line.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setSingleLine(true);
        editText.setHint(R.string.yzappsdk_input_hint_text);
    }
}
