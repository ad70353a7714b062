/*
 * Base fragment for screens that host a YouzanBrowser: subclasses supply the layout and the
 * browser's view id, and this class inflates the layout, keeps the browser and forwards pause,
 * resume and destroy to it. viewReady is true from onCreateView until onDestroyView.
 */
package com.galvovex.jingjiribao.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.jingjiribao.base.BaseFragment;
import com.youzan.androidsdk.basic.YouzanBrowser;

public abstract class WebViewFragment extends BaseFragment {

    protected abstract int getContentLayoutId();

    protected abstract int getBrowserViewId();

    private YouzanBrowser browser;
    private boolean viewReady;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created view replaces the browser, so the previous instance is destroyed first.
        if (browser != null) {
            browser.destroy();
        }

        View rootView = inflater.inflate(getContentLayoutId(), container, false);
        browser = (YouzanBrowser) rootView.findViewById(getBrowserViewId());
        viewReady = true;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        browser.onPause();
    }

    @Override
    public void onResume() {
        browser.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (browser != null) {
            // The browser is nulled after destroy so a later onCreateView does not destroy the
            // same instance again.
            browser.destroy();
            browser = null;
        }
        super.onDestroy();
    }
}
