/*
 * Checks SignUtils' keyed signing and its reversible encryption, and that MallUrlPresenter reads
 * the mall address the server sends encrypted. The last case waits with ServerWait for a
 * background reply.
 */
package com.galvovex.jingjiribao.home.crypto;

import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.jifenMall.MallUrlPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    @Test
    public void signIsTheKeysHmacSha256InLowerHex() throws Exception {
        // The expected digest is 64 lower-case hex digits, which is 32 bytes, the size of an
        // HMAC-SHA256 output.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                SignUtils.sign("key", "The quick brown fox jumps over the lazy dog"));
        // The same message under a different key must give a different signature, so the key
        // really enters the result.
        assertNotEquals(SignUtils.sign("key", "a"), SignUtils.sign("key2", "a"));
    }

    @Test
    public void encryptedTextComesBackOnlyWithItsKey() throws Exception {
        String plain = "jjrb|13800000000|密码";
        String secret = SignUtils.encrypt("k1", plain);
        assertNotEquals(plain, secret);
        assertEquals(plain, SignUtils.decrypt("k1", secret));
        try {
            // Decrypting with the wrong key must throw GeneralSecurityException rather than return
            // other text. Any other exception type fails the test.
            SignUtils.decrypt("k2", secret);
            fail("decrypted with another key");
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void theServersEncryptedMallAddressIsRead() throws Exception {
        // A one-slot array lets the callback lambda store the address, because a lambda can only
        // capture effectively final locals.
        final String[] mallUrl = {null};
        new MallUrlPresenter(url -> mallUrl[0] = url).fetchHomeMallUrl("7", "https://h5.mallservice.example/item/3");
        ServerWait.until(() -> mallUrl[0] != null);
        // The presenter adds the uid and passes the item address percent-encoded as the redirect
        // parameter.
        assertEquals("https://h5.mallservice.example/mall/index.html?uid=7&redirect="
                + "https%3A%2F%2Fh5.mallservice.example%2Fitem%2F3", mallUrl[0]);
    }
}
