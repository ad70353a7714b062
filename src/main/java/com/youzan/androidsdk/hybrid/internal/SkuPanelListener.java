/*
 * Two callbacks; SkuPanelDialog implements them and routes onMessage text as a page.
 */
package com.youzan.androidsdk.hybrid.internal;

public interface SkuPanelListener {

    void onMessage(String message);

    void setupWindow();

}
