/*
 * Vertical form that builds one input view per MessageField and collects the entered values as a
 * JSON array string. setFields replaces all children with a divider line followed by a field for
 * each item, and the item's type picks the field class. getMessages walks the children in order,
 * keeps the values of fields that validate and serializes them. refresh asks each field to redraw.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.youzan.androidsdk.model.message.MessageField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class FormFieldLayout extends LinearLayout {
    public FormFieldLayout(Context context) {
        super(context);
        init(context);
    }

    public void refresh() {
        View child;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            child = getChildAt(i);
            // Divider lines are plain Views and are skipped.
            if (child instanceof FormFieldView) {
                ((FormFieldView) child).refreshView();
            }
        }
    }

    public void setFields(List<MessageField> list) {
        addFields(getContext(), list);
    }

    private List<String> getMessageList() throws IllegalStateException {
        String value;
        int count = getChildCount();
        List<String> result = new ArrayList<>(count);
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child instanceof FormFieldView) {
                FormFieldView field = (FormFieldView) child;
                // A field that fails validate is left out, so the list can be shorter than the
                // number of fields, and positions then no longer line up with fields.
                if (field.validate()) {
                    value = field.getValue();
                    // Null or empty values become "", so the JSON array holds no nulls.
                    result.add(TextUtils.isEmpty(value) ? "" : value);
                }
            }
        }
        return result;
    }

    public String getMessages() throws IllegalStateException {
        String messages = null;
        List<String> list = getMessageList();
        // Returns null rather than "[]" when nothing was collected; two fields holding "Tom" and
        // nothing give ["Tom",""].
        if (list != null && list.size() > 0) {
            JSONArray array = new JSONArray();
            for (String s : list) {
                array.put(s);
            }
            messages = array.toString();
        }
        return messages;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    private void addFields(Context context, List<MessageField> list) {
        // Old fields are dropped first, so each call rebuilds the whole form; a null list leaves
        // it empty.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (list != null) {
            FormFieldView field;
            for (MessageField item : list) {
                field = createField(context, item);
                View line = new View(context);
                line.setBackgroundColor(0xffe5e5e5);
                // Each field is preceded by a full-width divider of stroke height, so n fields
                // give 2n children.
                line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.Dimens.strokeWidth));
                addView(line);
                if (field != null) {
                    addView(field);
                }
            }
        }
    }

    private FormFieldView createField(Context context, MessageField m) {
        String type = m.getType();
        String title = m.getTitle();
        // Any positive multiple or required value turns the flag on.
        boolean multiLine = m.getMultiple() > 0;
        boolean required = m.getRequired() > 0;

        FormFieldView field;
        if ("date".equals(type)) {
            field = new DatePickerField(context);
        } else if ("email".equals(type)) {
            field = new EmailInputField(context);
        } else if ("id_no".equals(type)) {
            field = new IdCardField(context);
        } else if ("tel".equals(type)) {
            field = new NumberInputField(context);
        } else if ("image".equals(type)) {
            field = new ClearableItemField(context);
        } else if ("text".equals(type)) {
            field = new DefaultTextInputField(context);
        } else if ("time".equals(type)) {
            field = new TimeInputField(context);
        } else {
            field = new DefaultTextInputField(context);
        }
        field.bind(title, multiLine, required);
        return field;
    }
}
