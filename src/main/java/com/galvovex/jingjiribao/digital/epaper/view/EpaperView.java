package com.galvovex.jingjiribao.digital.epaper.view;

/**
 * epaper view
 */
public interface EpaperView<T> {
    /**
     * 展示版面数据
     *
     * @param layout 版面数据
     */
    public void showLayout(T layout, int pageId);

    /**
     * 设置是否显示加载中
     */
    public void setLoading(boolean state);
}
