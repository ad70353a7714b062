/*
 * Base class for form fields whose input is a single styled EditText: createInputView builds it,
 * readValue returns its text and refreshView clears it. Subclasses finish the setup in
 * configureEditText, which runs last so it can override the defaults set before it. When the field
 * loses focus, validate() runs. An IllegalStateException it throws is shown as a short toast with
 * the exception message instead of propagating.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

abstract class TextInputField extends FormFieldView implements View.OnFocusChangeListener {
    @Override
    protected View createInputView(Context context, boolean isTextArea, boolean isDecimal) {
        return createEditText(context, isTextArea, isDecimal);
    }

    @Override
    protected String readValue(View view) {
        return getTextString((EditText) view);
    }

    public TextInputField(Context context) {
        super(context);
    }

    protected EditText createEditText(Context context, boolean isTextArea, boolean isDecimal) {
        EditText editText = new EditText(context);
        editText.setHintTextColor(0xff999999);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(0xff333333);
        editText.setBackgroundDrawable(null);
        editText.setCursorVisible(true);
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setOnFocusChangeListener(this);
        // Input is capped at 200 characters. setFilters replaces any existing filters, so a
        // subclass that sets its own filters in configureEditText must include a length filter to
        // keep the cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        setCursorColor(editText, 0xff666666);
        configureEditText(editText, isTextArea, isDecimal);
        return editText;
    }

    /**
     * Reads the cursor drawable resource id from TextView's private field by reflection and loads
     * two copies of it tinted with the color in SRC_IN mode. It then writes them into the editor's
     * mCursorDrawable array. Any failure, such as a field missing on some platform version, is
     * swallowed and the default cursor stays.
     */
    private void setCursorColor(EditText editText, int color) {
        try {
            // Get the resource ID associated with the mCursorDrawableRes field
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);

            // Get a reference to the actual TextView mEditor instance
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            // Get a reference to the Editor class
            Class<?> eEditor = editor.getClass();
            // Get a reference to mCursorDrawable from the Editor class as an array
            Field fCursorDrawable = eEditor.getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);

            // Get our drawable
            Drawable[] drawables = new Drawable[2];
            Context context = editText.getContext();
            // Context.getDrawable exists only from Lollipop (API 21), so older versions go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
                drawables[0] = context.getResources().getDrawable(mCursorDrawableRes);
                drawables[1] = context.getResources().getDrawable(mCursorDrawableRes);
            } else {
                drawables[0] = context.getDrawable(mCursorDrawableRes);
                drawables[1] = context.getDrawable(mCursorDrawableRes);
            }

            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // Set the guts of the editor to the cursor we just tweaked
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    protected abstract void configureEditText(EditText editText, boolean isTextArea, boolean isNumber);

    protected String getTextString(EditText editText) {
        // Returns the raw text without trimming; an empty field gives an empty string.
        return editText.getText().toString();
    }

    @Override
    public void refreshView() {
        //Clear user input
        ((EditText) getInputView()).setText("");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when focus is lost, never when it is gained.
        if (!hasFocus) {
            try {
                validate();
            } catch (IllegalStateException ex) {
                Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
