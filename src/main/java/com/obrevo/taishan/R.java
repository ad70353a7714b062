package com.obrevo.taishan;

/**
 * 自动生成的文件. 不要修改.
 */
public final class R {
	public static final class string {
		public static final int app_name=0x7f090349;
	}
}
