/*
 * Loads the upload settings from the server through OssUploadManager. It then uploads a small
 * cache file and fetches it back over HTTP from the returned address to compare the bytes. Both
 * steps share the callback helper, which stores the outcome in a one-element array. ServerWait
 * polls that array until it is non-null. The upload needs the settings loaded first.
 */
package com.galvovex.jingjiribao.core.oss;

import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OssUploadHelperTest {

    /** The upload settings come encrypted from getOSSInfo; the file goes to their bucket and is served at the returned address. */
    @Test
    public void aFileUploadedWithTheServersSettingsIsServedAtTheReturnedAddress() throws Exception {
        // A one-element array lets the anonymous callback and the lambda share a mutable slot. A
        // value of null means no answer yet.
        final Object[] loaded = {null};
        OssUploadManager.getInstance().loadUploadConfig(callback(loaded));
        ServerWait.until(() -> loaded[0] != null);
        // A successful load hands Boolean true to onSuccess. A failure stores a "fail: " string
        // instead, and that string fails this equality check.
        assertEquals(true, loaded[0]);

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("picture bytes".getBytes("UTF-8"));
        }
        final Object[] uploaded = {null};
        // Runs on the singleton whose settings were loaded just above.
        OssUploadManager.getInstance().uploadFile(file.getPath(), callback(uploaded));
        ServerWait.until(() -> uploaded[0] != null);

        String url = (String) uploaded[0];
        // The URL is the assertion message, so a failure string or an unexpected address shows up
        // in the report.
        assertTrue(url, url.startsWith("http://oss.cloudhost.example:8090/jjrb/upload/") && url.endsWith(".png"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            // Reads the body byte by byte until read returns -1, then compares it with the text
            // written above.
            for (int b; (b = in.read()) != -1; ) body.write(b);
        }
        assertEquals("picture bytes", body.toString("UTF-8"));
    }

    private static ResponseCallback callback(final Object[] result) {
        return new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                result[0] = o;
            }

            @Override
            public void onFail(Object o) {
                // The prefix makes a failure non-null, which ends the wait, and shows clearly in
                // later assertion messages.
                result[0] = "fail: " + o;
            }
        };
    }
}
