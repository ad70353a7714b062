package com.galvovex.jingjiribao.digital.epaper.presenter;

import com.galvovex.jingjiribao.digital.epaper.view.EpaperView;

/**
 * epaper presenter
 */
public interface EpaperPresenter<T> {

    /**
     * 加载版面
     *
     * @param layoutIndex 版面id
     * @param date        时间字符串
     */
    public void loadLayout(int layoutIndex, String date);

    /**
     * 设置view
     */
    public void setView(EpaperView<T> view);

    /**
     * 撤销view
     */
    public void detachView();

}
