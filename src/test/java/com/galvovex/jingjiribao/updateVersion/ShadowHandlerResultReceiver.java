/*
 * Replaces Robolectric's ResultReceiver shadow so that send runs the framework code and results
 * reach the receiver's Handler thread.
 */
package com.galvovex.jingjiribao.updateVersion;

import android.os.Bundle;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * For the test host: Robolectric's own ResultReceiver shadow calls onReceiveResult on the sender's
 * thread; Android hands it to the receiver's Handler. This one runs Android's send, so a receiver
 * made with a Handler gets its results on that Handler's thread, as on a device.
 */
@Implements(ResultReceiver.class)
public class ShadowHandlerResultReceiver {
    /**
     * The receiver instance this shadow belongs to, filled in by Robolectric.
     */
    @RealObject
    private ResultReceiver realReceiver;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        // directlyOn calls the real ResultReceiver.send without going through this shadow, whose
        // own send would otherwise call itself.
        Shadow.directlyOn(realReceiver, ResultReceiver.class, "send",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
    }
}
