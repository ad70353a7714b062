/*
 * A text field filled only from a date picker dialog. The EditText is made non-editable, and
 * tapping it opens a DatePickerDialog that is built once and then reused. onDateSet writes the
 * picked date as year-month-day with zero padding. The dialog's neutral button empties the text,
 * and any value, including an empty one, is accepted as valid.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.youzan.androidsdk.hybrid.R;

import java.util.Calendar;
import java.util.Locale;

final class DatePickerField extends TextInputField implements DatePickerDialog.OnDateSetListener {

    private DatePickerDialog dialog;

    /**
     * constructor.
     *
     * @param context activity.
     */
    public DatePickerField(final Context context) {

        super(context);
    }

    @Override
    protected void configureEditText(final EditText editText,
                                     final boolean isMultiline, final boolean isError) {
        // Together these calls stop the keyboard and cursor from appearing, so the text can change
        // only through the dialog.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        // A color of 0 is fully transparent, which removes the default EditText background.
        editText.setBackgroundColor(0);
        editText.setHint(R.string.yzappsdk_input_hint_input_date);

        // Each tap on the field shows the cached dialog again.
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(v.getContext());
            }
        });
    }

    private void showDialog(final Context context) {

        DatePickerDialog dialog = createDialog(context);
        dialog.show();
    }

    private DatePickerDialog createDialog(final Context context) {

        // Get now and reference this picker dialog.
        if (dialog == null) {
            // The dialog is built once and cached, so today's date seeds the picker only on first
            // use. Later taps reuse the same dialog, which stays tied to the context of the first
            // tap.
            Calendar calendar = Calendar.getInstance();

            dialog = new DatePickerDialog(
                    context,
                    this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            // Adds a third button that clears the text instead of picking a date.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                    getResources().getString(R.string.yzappsdk_input_hint_clear),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Clear
                            EditText view = (EditText) getInputView();
                            view.setText("");
                        }
                    });
        }

        return dialog;
    }

    @Override
    protected boolean isValueValid(final Context context, final String value) {

        // Always valid, because the field can legitimately be cleared to nothing.
        return true;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year,
                          final int monthOfYear, final int dayOfMonth) {

        // month starts from 0.
        int month = monthOfYear + 1;

        EditText editText = (EditText) getInputView();
        // Month and day are padded to two digits: a monthOfYear of 0 and a day of 9 are written as
        // 01 and 09. Locale.CHINA keeps the digits ASCII whatever the device locale is.
        editText.setText(String.format(Locale.CHINA, "%d-%02d-%02d",
                year, month, dayOfMonth));
    }
}
