/*
 * Creates the ImageLoaderProvider used for hybrid image loading.
 */
package com.youzan.androidsdk.hybrid.image.interfaces;

/**
 * hybrid 自定义图片加载的工厂
 */

public interface ImageLoaderFactory {

    ImageLoaderProvider createProvider();

}
