/*
 * Loads the e-paper through EpaperApiManager and forwards the result, together with the requested
 * layout index, to an attached EpaperView. The view may be set or detached at any time. Every
 * callback checks it for null, so a response that arrives after detachView changes nothing on
 * screen.
 */
package com.galvovex.jingjiribao.digital.epaper.presenter;

import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.view.EpaperView;

import com.galvovex.jingjiribao.digital.epaperhistory.bean.EPaperResponse;

/**
 * 报纸详情
 */
public class EpaperLayoutPresenter implements EpaperPresenter {
    private EpaperView view;
    private int layoutIndex;
    private String date;

    /**
     * Holds the last successful response, even when no view is attached. A failure leaves the
     * previous value in place.
     */
    EPaperResponse layoutResponse;

    @Override
    public void loadLayout(int layoutIndex, String date) {
        this.layoutIndex = layoutIndex;
        this.date = date;
        EpaperApiManager.getInstance().loadEPaper(new ResponseCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }

            }

            @Override
            public void onSuccess(EPaperResponse layout) {
                layoutResponse = layout;
                if (view != null) {
                    view.setLoading(false);
                    // The index is read from the field when the response arrives, so after a
                    // second loadLayout the index given last is the one shown.
                    view.showLayout(layout, EpaperLayoutPresenter.this.layoutIndex);
                }

            }

            @Override
            public void onFail(EPaperResponse data) {
                if (view != null) {
                    view.setLoading(false);
                    // On failure the view gets null data but still receives the index.
                    view.showLayout(null, EpaperLayoutPresenter.this.layoutIndex);
                }
            }
        });
    }

    @Override
    public void setView(EpaperView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
