/*
 * Host of a page that exposes its Android context and can refresh.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;

public interface PageContainer {

    Context getContext();

    void refresh();
}
