/*
 * Base fragment that holds a ScrollWebViewNative field. When the field is set, the fragment
 * forwards its onResume and onPause to it, so the web view pauses and resumes along with the
 * fragment.
 */
package com.galvovex.jingjiribao.base;

import com.galvovex.jingjiribao.widget.ScrollWebViewNative;

/**
 * @ClassName: WebViewNomalBaseFragment
 * @Description: WebViewFragment基类
 */
public abstract class WebViewNomalBaseFragment extends BaseFragment {

    public ScrollWebViewNative webView;

    @Override
    public void onResume() {
        super.onResume();
        if(webView!=null){
            webView.onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null){
            webView.onPause();
        }
    }

}
