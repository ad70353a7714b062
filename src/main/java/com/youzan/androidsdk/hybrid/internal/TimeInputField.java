/*
 * Time form field whose text box cannot be typed in; tapping it opens a time picker, and the
 * chosen time is written back as a zero-padded HH:mm string. The dialog is built on the first tap
 * and reused after that, and its neutral button empties the field.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.youzan.androidsdk.hybrid.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 输入时间
 */
final class TimeInputField extends TextInputField implements TimePickerDialog.OnTimeSetListener {
    public TimeInputField(Context context) {
        super(context);
    }

    @Override
    protected void configureEditText(EditText editText, boolean isMultiLine, boolean required) {
        // No keyboard, focus, cursor or key listener, so the text changes only through the picker.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setHint(R.string.yzappsdk_input_hint_input_time);
        // setOnClickListener makes the view clickable even though it cannot take focus, so a
        // single tap opens the picker.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog(v.getContext());
            }
        });
    }

    private TimePickerDialog pickerDialog;

    private TimePickerDialog getPickerDialog(Context context) {
        // Created once, from the context of the first tap, starting at the current hour and
        // minute; later taps reuse it.
        if (pickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            pickerDialog = new TimePickerDialog(context, TimeInputField.this,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(context)
            );
            // The neutral button clears the text instead of choosing a time.
            pickerDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    getResources().getString(R.string.yzappsdk_input_hint_clear),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((EditText) getInputView()).setText("");
                        }
                    }
            );
        }
        return pickerDialog;
    }

    @Override
    protected boolean isValueValid(Context context, String value) {
        // Any value, including empty, is accepted.
        return true;
    }

    private void showPickerDialog(Context context) {
        TimePickerDialog dialog = getPickerDialog(context);
        dialog.show();
    }

    /**
     * Writes 24-hour time whatever the dialog's 12/24-hour display, so 9 and 5 become "09:05" and
     * 21, 30 stays "21:30"; the fixed locale keeps the digits independent of the device locale.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ((EditText) getInputView()).setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
    }
}
