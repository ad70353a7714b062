/*
 * Adds a non-selectable footer holding a state text and, optionally, a custom empty layout.
 * setState picks which footer view shows and what text it has; the desc setters store texts and
 * re-apply the current state. loadMore, reached from a footer tap or from scrolling to the end,
 * switches to loading and calls the listener, which must later set the resulting state.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that pages: its footer shows the load state, and asks the listener for more when the last
 * row comes into view or the footer is tapped while more can be loaded or loading failed.
 * States: 0 empty, 1 loading, 2 no more, 3 load failed, 4 more can be loaded.
 */
public class ReviewListView extends ListView implements View.OnClickListener, AbsListView.OnScrollListener {

    public interface LoadListener {
        void onLoadMore();
    }

    private final LinearLayout footer;
    private final TextView stateView;
    private View customEmptyView;
    private LoadListener loadListener;
    /**
     * Starts in the loading state, but the footer shows no text until a setter calls setState.
     */
    private int state = 1;
    private String emptyDesc;
    private String loadingDesc;
    private String noMoreDesc;
    private String loadMoreDesc;
    private String loadFailedDesc;

    public ReviewListView(Context context) {
        super(context);
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(0xFF999999);
        stateView.setTextSize(12);
        int padding = UiHelper.Dimens.dpToPx(12.0F);
        stateView.setPadding(padding, padding, padding, padding);
        stateView.setOnClickListener(this);
        footer.addView(stateView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The false marks the footer as not selectable, so it raises no item click; taps reach
        // stateView's own click listener instead.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setEmptyDesc(String desc) {
        emptyDesc = desc;
        setState(state);
    }

    public void setLoadingDesc(String desc) {
        loadingDesc = desc;
        setState(state);
    }

    public void setNoMoreDesc(String desc) {
        noMoreDesc = desc;
        setState(state);
    }

    public void setLoadMoreDesc(String desc) {
        loadMoreDesc = desc;
        setState(state);
    }

    public void setLoadFailedDesc(String desc) {
        loadFailedDesc = desc;
        setState(state);
    }

    /** A layout shown in place of the empty text. */
    public void setCustomEmptyView(int layoutId) {
        // Inflated with the footer as parent only to get its layout params, then added to the
        // footer explicitly.
        customEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, footer, false);
        footer.addView(customEmptyView);
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        // The custom view replaces the text only in state 0; every other state, and state 0
        // without a custom view, shows the text.
        boolean custom = state == 0 && customEmptyView != null;
        if (customEmptyView != null) {
            customEmptyView.setVisibility(custom ? VISIBLE : GONE);
        }
        stateView.setVisibility(custom ? GONE : VISIBLE);
        switch (state) {
            case 0:
                stateView.setText(emptyDesc);
                break;
            case 2:
                stateView.setText(noMoreDesc);
                break;
            case 3:
                stateView.setText(loadFailedDesc);
                break;
            case 4:
                stateView.setText(loadMoreDesc);
                break;
            // State 1 and any unknown value show the loading text.
            default:
                stateView.setText(loadingDesc);
                break;
        }
    }

    private void loadMore() {
        if (loadListener != null && (state == 3 || state == 4)) {
            // Switching to loading before calling the listener stops repeated scroll callbacks
            // from asking again, since onScroll requires state 4.
            setState(1);
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer, so more than 1 means at least one row. For example, 10
        // rows plus the footer make 11, and first 5 with 6 visible reaches 11, so the footer is
        // showing and loading starts. A failed state reloads only on a tap.
        if (state == 4 && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
