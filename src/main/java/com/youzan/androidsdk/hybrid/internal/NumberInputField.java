/*
 * Numeric form field with a digits keyboard and a number hint; it accepts any value and ignores
 * the multi-line and required flags.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.youzan.androidsdk.hybrid.R;

/**
 * 数字输入框
 */
final class NumberInputField extends TextInputField {
    public NumberInputField(Context context) {
        super(context);
    }

    @Override
    protected boolean isValueValid(Context context, String value) {
        // No range or format check is applied.
        return true;
    }

    @Override
    protected void configureEditText(EditText editText, boolean isMultiLine, boolean required) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(R.string.yzappsdk_input_hint_number);
    }
}
