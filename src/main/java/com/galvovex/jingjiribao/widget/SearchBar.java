/*
 * Header search bar that, on the first touch of its keyword field, makes the field editable, shows
 * the soft keyboard and animates the search layout's right margin. The touch listener moves
 * searchState from 1 to 2 and calls updateSearchState, which starts a 300 ms Scroller run;
 * computeScroll then turns the Scroller's current x into a new right margin on each frame until
 * the run ends.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchBar extends LinearLayout {

    private LinearLayout searchLayout;
    private TextView keywordView;

    private Scroller scroller;
    private int screenWidth;
    private int searchLayoutWidth;
    /**
     * 1 and 2 are the states handled by updateSearchState; only the touch listener changes it,
     * from 1 to 2.
     */
    private int searchState = 1;

    public SearchBar(Context context) {
        super(context);
        initViews();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        View rootView = inflate(getContext(), R.layout.view_header_searchbar, this);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.searchbar_layout);
        // inflate with this as root returns this view itself, so these list-style params let the
        // bar sit inside an AbsListView.
        rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Read before any layout pass, so this is normally 0; updateSearchState then takes the
        // laid-out width instead.
        searchLayoutWidth = searchLayout.getMeasuredWidth();
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
            // setMargins takes pixels, so these are fixed pixel insets, not dp.
            params.setMargins(16, 14, 16, 14);
            searchLayout.setLayoutParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        keywordView = (TextView) findViewById(R.id.et_search_keyword);
        keywordView.setOnTouchListener(touchListener);
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (searchState == 1) {
                searchState = 2;
                updateSearchState();
            }
            // Returning false leaves the touch to the TextView's own handling, so focus and cursor
            // placement still happen.
            return false;
        }
    };


    private void updateSearchState() {
        if (searchLayoutWidth == 0) {
            searchLayoutWidth = searchLayout.getWidth();
        }
        // Case 1 moves the Scroller's x up by the layout width, which computeScroll turns into a
        // smaller right margin; case 2 moves it down by the same amount and so widens the margin.
        switch (searchState) {
            case 1:
                keywordView.setText("");
                setTextEditable(false);
                scroller.startScroll(searchLayout.getLeft(), 0, searchLayoutWidth, 0, 300);
                invalidate();
                break;
            case 2:
                setTextEditable(true);
                scroller.startScroll(searchLayout.getLeft(), 0, -searchLayoutWidth, 0, 300);
                invalidate();
                break;
        }
    }


    public void setTextEditable(final boolean b) {
        if (b) {
            keywordView.setFocusableInTouchMode(true);
            keywordView.setFocusable(true);
            keywordView.requestFocus();
        } else {
            keywordView.clearFocus();
            keywordView.setFocusable(false);
        }
        // The keyboard call waits 300 ms, the length of the slide, and runs on the Timer's own
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) keywordView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is shown when editing starts and hidden when it ends.
                if (b) {
                    inputManager.showSoftInput(keywordView, 0);
                } else {
                    inputManager.hideSoftInputFromWindow(keywordView.getWindowToken(), 0);
                }
            }
        }, 300);
    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            Log.i("", String.valueOf(scroller.getCurrX()));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
            // Right margin = screenWidth - currX - searchLayoutWidth; e.g. width 1080, layout 1000
            // and currX 40 give 40, and each pixel currX drops adds one pixel of margin.
            params.setMargins(0, 0, screenWidth - scroller.getCurrX() - searchLayoutWidth, 0);
            searchLayout.setLayoutParams(params);
            // Asks for another frame so computeScroll runs again until computeScrollOffset reports
            // the run finished.
            postInvalidate();
        }
        super.computeScroll();
    }

}
