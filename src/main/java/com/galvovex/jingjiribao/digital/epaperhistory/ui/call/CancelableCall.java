/*
 * Lets an owner stop a pending request through one method, whatever kind of request it is.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.ui.call;

/**
 * A request that can be stopped before its reply arrives.
 */
public interface CancelableCall {
    void cancel();
}
