/*
 * TextWatcher whose three callbacks do nothing, so attaching it has no effect on edits;
 * KotlinActivityK adds one to its phone field.
 */
package com.galvovex.jingjiribao

import android.text.Editable
import android.text.TextWatcher

class NoOpTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
