package com.obrevo.taishan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 抽象的图片信息接口
 * 主要定义图片的处理接口
 **/
public interface ImageInfo {

    /**
    * 获取类型值，压缩时作为旋转角度使用
    **/
    int getType();

    /**
     * 获取媒体画面的宽
     */
    int getWidth();

    /**
     * 获取媒体画面的高
     */
    int getHeight();

    /**
     * 获取媒体的大小（以字节为单位）
     */
    int getByteCount();

    /**
     * 将媒体内容转换为 bitmap
     */
    Bitmap decode(BitmapFactory.Options options);

    /**
     * 将媒体内容转换为 byte[] 数组
     */
    byte[] toBytes();
}
