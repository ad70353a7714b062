/*
 * Adapter whose init runs the base client's init first and then installs a Glide-backed image
 * loader factory in YouzanHybrid.
 */
package com.youzan.androidsdk.hybrid;

import android.content.Context;

import com.youzan.androidsdk.hybrid.image.loaders.glide.GlideLoaderFactory;

/**
 * 有赞 SDK 初始化时交给 c_2 的适配器（hybrid 版）：原生页面的图片用 Glide 加载。
 */
public class a extends BaseHybridClient {

    @Override
    public void init(Context context) {
        super.init(context);
        YouzanHybrid.setImageLoaderFactory(new GlideLoaderFactory());
    }
}
