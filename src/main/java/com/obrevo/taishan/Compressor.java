package com.obrevo.taishan;

/**
 * 压缩策略
 * 定义了 multiple strategies 的族每一个都封装在了独立的类中且可被切换（剥离压缩算法逻辑）
 * 使得独立的变化形成
 **/
public interface Compressor {
    /**
     * Returns encoded image bytes. Each strategy picks its own target size and kilobyte limit.
     */
    byte[] compress(ImageInfo imageInfo);
}
