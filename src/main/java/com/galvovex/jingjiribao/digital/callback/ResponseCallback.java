/*
 * onFail takes the same type T as onSuccess, so the callers here report failure with null; the
 * other hooks are optional no-ops.
 */
package com.galvovex.jingjiribao.digital.callback;

/**
 * 请求回调：开始、成功（结果）、失败（原因）
 */
public interface ResponseCallback<T> {
    /** 请求开始时，默认不做事 */
    default void onStart() {
    }

    void onSuccess(T t);

    void onFail(T t);

    /** 请求结束时，默认不做事 */
    default void onFinish() {
    }

    /** 同 onFinish */
    default void onComplete() {
    }
}
