/*
 * Shows or hides the soft keyboard for one view through InputMethodManager. hide uses the view's
 * window token, so it only works while the view is attached to a window. shown records the last
 * request, not the keyboard's real state.
 */
package com.galvovex.jingjiribao.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputHelper {

    private final View view;
    private final InputMethodManager inputMethodManager;

    private boolean shown = false;

    private SoftInputHelper(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    public static SoftInputHelper of(View view) {
        // The InputMethodManager is taken from the view's own context.
        return new SoftInputHelper(view, (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public void show() {
        inputMethodManager.showSoftInput(view, 0);
        shown = true;
    }

    public void hide() {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        shown = false;
    }
}
