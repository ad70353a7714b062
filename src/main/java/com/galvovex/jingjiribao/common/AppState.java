/*
 * Keeps one eagerly created instance, reached through a(), whose public field c is read and
 * written directly.
 */
package com.galvovex.jingjiribao.common;

/**
 * 应用的全局状态：c 为应用是否已切换到后台（由 ReaderApplication 的前后台监听设置）。
 */
public class AppState {
    private static final AppState instance = new AppState();
    public boolean c;

    public static AppState a() {
        return instance;
    }
}
