/*
 * Subclasses BasicClient and overrides start, setLast and init only to pass each call straight to
 * the superclass, adding no behavior of its own.
 */
package com.youzan.androidsdk.hybrid;

import android.content.Context;

import com.youzan.androidsdk.basic.BasicClient;

public class BaseHybridClient extends BasicClient{

    @Override
    public void start(Context context, String s) {
        super.start(context, s);
    }

    @Override
    public void setLast(boolean last) {
        super.setLast(last);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }
}
