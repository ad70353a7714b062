/*
 * View side of the history screen: loading state, data and errors.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.view;

public interface HistoryView<T> {
    public void setLoading(boolean isLoading);
    public void setView(T object);
    public void showError(Throwable e);
}
