/*
 * Validates an identity-number text field. After trimming, an 18-character value must be 17 digits
 * plus a digit or X, and its last character must equal a weighted mod-11 check code. A
 * 15-character value goes to checkIdCard15, and any other length is rejected.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.youzan.androidsdk.hybrid.R;

import java.util.regex.Pattern;

final class IdCardField extends TextInputField {

    /**
     * Seventeen digits followed by a digit or x/X; the value is upper-cased before it is matched.
     */
    private static final Pattern ID_PATTERN = Pattern.compile("\\d{17}[0-9xX]");

    /**
     * One weight for each of the first 17 characters; digit i is multiplied by WEIGHTS[i].
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum mod 11, so all remainders 0 to 10 have a code.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};


    public IdCardField(Context context) {
        super(context);
    }

    @Override
    protected boolean isValueValid(Context context, String value) {
        int idValueSize;
        // The value must be non-null. Surrounding whitespace is ignored both for the length test
        // and for the check itself.
        idValueSize = value.trim().length();
        boolean idCard;
        if (idValueSize == 18) {
            String ID = value.trim();
            idCard = checkIdCard18(ID);

        } else if (idValueSize == 15) {
            String ID = value.trim();
            idCard = checkIdCard15(ID);
        } else {
            idCard = false;
        }
        return idCard;
    }

    private boolean checkIdCard18(String idCard) {
        boolean isIdCardValid = false;
        idCard = idCard.toUpperCase();
        if (ID_PATTERN.matcher(idCard).matches()) {
            // Covers only the 17 weighted digits; the last character is the check code.
            final int size = idCard.length() - 1;
            int sum = 0;
            for (int i = 0; i < size; i++) {
                char idc = idCard.charAt(i);
                // The pattern has already ensured these 17 characters are digits, so parsing
                // cannot fail.
                int idi = Integer.valueOf(String.valueOf(idc));
                int wi = WEIGHTS[i];
                sum += idi * wi;
            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X.
            int seed = sum % 11;
            char validCheckCode = CHECK_CODES[seed];
            char finalCode = idCard.charAt(idCard.length() - 1);
            if (validCheckCode == finalCode) {
                isIdCardValid = true;
            }
        }
        return isIdCardValid;
    }

    private boolean checkIdCard15(String ID) {
        return true;
    }

    @Override
    protected void configureEditText(EditText editText, boolean messageError, boolean isError) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setHint(R.string.yzappsdk_input_hint_id_number);
    }
}
