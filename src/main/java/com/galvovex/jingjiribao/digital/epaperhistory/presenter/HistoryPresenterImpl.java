/*
 * Loads the paper list and passes each stage of the request to whichever view is attached. Every
 * callback checks for a null view, so results that arrive after detachView are dropped. Failure
 * stops the loading state and reports a new, empty Throwable; the failed response itself is not
 * passed on.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.presenter;

import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaperhistory.view.HistoryView;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.EPaperResponse;

public class HistoryPresenterImpl implements HistoryPresenter<EPaperResponse> {
    private HistoryView<EPaperResponse> view;
    @Override
    public void loadData() {
        EpaperApiManager.getInstance().loadPapers(new ResponseCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }
            }

            @Override
            public void onSuccess(EPaperResponse result) {
                if (view != null) {
                    view.setLoading(false);
                    view.setView(result);
                }
            }

            @Override
            public void onFail(EPaperResponse response) {
                if (view != null) {
                    view.setLoading(false);
                    // The error passed on carries no message or cause, so the view can only show a
                    // generic failure.
                    view.showError(new Throwable());
                }
            }
        });
    }

    @Override
    public void attachView(HistoryView<EPaperResponse> view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
