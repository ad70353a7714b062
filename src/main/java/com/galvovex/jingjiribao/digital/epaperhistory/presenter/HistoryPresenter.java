/*
 * Presenter contract: attach a view, load data into it, then detach.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.presenter;

import com.galvovex.jingjiribao.digital.epaperhistory.view.HistoryView;

public interface HistoryPresenter<T> {
    public void loadData();
    public void attachView(HistoryView<T> view);
    public void detachView();
}
