/*
 * Exercises HttpRequest on Robolectric: how its put calls become a GET query, a form POST or a
 * multipart upload. It also checks that a reply with a non-zero code reaches the callback as a
 * YouzanException. Finally, it shows that a call held by LoginRequiredChecker goes on once the
 * hybrid view is synced with a logged-in token. Callbacks fire only after the main looper is
 * idled, so each asynchronous check first spins waitFor until a value is stored.
 */
package com.youzan.androidsdk.loader.http;

import android.app.Activity;
import android.content.Context;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.callback.BooleanCallback;
import com.youzan.androidsdk.callback.GoodsDetailCallback;
import com.youzan.androidsdk.callback.JsonCallback;
import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.e_2;
import com.youzan.androidsdk.hybrid.YouzanHybrid;
import com.youzan.androidsdk.hybrid.internal.LoginRequiredChecker;
import com.youzan.androidsdk.trade.CartResponse;
import com.youzan.androidsdk.util.PrefsCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsCache.initialize(context);
        // Clearing the token makes the tests independent of order. The first test stores t1
        // itself, and the login test starts as a guest.
        PrefsCache.getInstance().remove("access_token");
    }

    @Test
    public void buildsAGetQueryAFormOrAMultipartBodyWithOnlyTheFieldsWhoseConditionHolds() throws Exception {
        PrefsCache.getInstance().putString("access_token", "t1");
        Request get = HttpRequest.create(context)
                .put("kdt_id", "1").put("num", 3).put("message", "x", false).put("sku_id", null).build("cart.list");
        assertEquals("GET", get.method());
        assertEquals("/sdk/cart.list", get.url().encodedPath());
        assertEquals("1", get.url().queryParameter("kdt_id"));
        assertEquals("3", get.url().queryParameter("num"));
        assertNull(get.url().queryParameter("message"));
        assertNull(get.url().queryParameter("sku_id"));
        // The stored token and the client id from resources are added to the query without any
        // put.
        assertEquals("t1", get.url().queryParameter("access_token"));
        assertEquals(context.getString(com.galvovex.jingjiribao.R.string.youzanClientId), get.url().queryParameter("client_id"));

        // newRequest with true makes a POST whose fields go into a form body, with the put field
        // first.
        Request post = HttpRequest.newRequest(context, true).put("goods_id", "1001").build("cart.update");
        assertEquals("POST", post.method());
        FormBody form = (FormBody) post.body();
        assertEquals("goods_id", form.name(0));
        assertEquals("1001", form.value(0));

        File image = File.createTempFile("upload", ".jpg");
        // A File value makes a multipart POST even from create. Four parts from two puts show that
        // the builder adds parts of its own.
        Request upload = HttpRequest.create(context).put("token", "k").put("file", image).build("upload.image");
        assertEquals("POST", upload.method());
        assertEquals(4, ((MultipartBody) upload.body()).size());
    }

    @Test
    public void aGuestIsAskedToLogInAndALoggedInReaderGetsTheGoodsItAddedToTheCart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouzanHybrid hybrid = new YouzanHybrid(activity);
        activity.setContentView(hybrid);
        final AtomicReference<Boolean> needLogin = new AtomicReference<>();
        hybrid.subscribe(new com.youzan.androidsdk.b.a() {
            @Override
            public void a(Context context, boolean login) {
                needLogin.set(login);
            }
        });

        // Syncing the guest token from initToken means the next request is asked to log in.
        hybrid.sync(token("sso/open/initToken", ""));
        final AtomicReference<Object> answer = new AtomicReference<>();
        // LoginRequiredChecker holds this call instead of answering it. The subscriber hears true,
        // and the callback stays empty until a login arrives.
        HttpRequest.create(activity).put("kdt_id", "1").intercept(new LoginRequiredChecker(true))
                .with(new JsonCallback() {
                    @Override
                    protected void onSuccess(Object o) {
                        answer.set(o);
                    }

                    @Override
                    protected void onError(YouzanException reason) {
                        answer.set(reason);
                    }
                });
        waitFor(needLogin);
        assertTrue(needLogin.get());
        assertNull(answer.get());

        // the app's login: the call that waited for it goes on
        hybrid.sync(token("sso/open/login", "&open_user_id=42&nick_name=reader"));
        // The held request goes on without the test sending it again, and answers with the cart.
        waitFor(answer);
        assertTrue(answer.get() instanceof CartResponse);
        answer.set(null);
        // Adds two of goods 1002 in SKU 2002; the BooleanCallback must report TRUE.
        HttpRequest.newRequest(activity, true).put("goods_id", "1002").put("sku_id", "2002").put("num", 2)
                .put("kdt_id", "1").intercept(new LoginRequiredChecker(true))
                .with(new BooleanCallback() {
                    @Override
                    protected void onResponse(Object response) {
                        answer.set(response);
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        answer.set(exception);
                    }
                });
        waitFor(answer);
        assertEquals(Boolean.TRUE, answer.get());

        answer.set(null);
        // There is no interceptor here, because the session from the login is enough to read the
        // cart.
        HttpRequest.create(activity).put("kdt_id", "1").with(new JsonCallback() {
            @Override
            protected void onSuccess(Object o) {
                answer.set(o);
            }
        });
        waitFor(answer);
        CartResponse cart = (CartResponse) answer.get();
        // the goods that can be bought, as the cart reads them
        assertEquals(1, cart.getInvalidGoods().size());
        assertEquals(1002, cart.getInvalidGoods().get(0).getGoodsId());
        assertEquals(2, cart.getInvalidGoods().get(0).getNum());
        // The cart gives the integer 3900, where the goods detail in the next test reports 39.0
        // for the same goods 1002.
        assertEquals(3900, cart.getInvalidGoods().get(0).getPrice());
        assertEquals("颜色:藏青", cart.getInvalidGoods().get(0).getSkuDesc());
    }

    @Test
    public void aCodeOtherThanZeroReachesTheCallbackAsTheErrorWithItsCode() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        // An unknown num_iid comes back through onFailure with code 40404, not through onSuccess.
        HttpRequest.create(context, true).put("num_iid", "no-such-goods").with(new GoodsDetailCallback() {
            @Override
            protected void onSuccess(GoodsDetail data) {
                answer.set(data);
            }

            @Override
            protected void onFailure(YouzanException exception) {
                answer.set(exception);
            }
        });
        waitFor(answer);
        assertEquals(40404, ((YouzanException) answer.get()).getCode());

        answer.set(null);
        // Looked up by alias, the same goods 1002 arrives with two SKUs.
        HttpRequest.create(context, true).put("alias", "3gmz7e1y2v").with(new GoodsDetailCallback() {
            @Override
            protected void onSuccess(GoodsDetail data) {
                answer.set(data);
            }

            @Override
            protected void onFailure(YouzanException exception) {
                answer.set(exception);
            }
        });
        waitFor(answer);
        GoodsDetail detail = (GoodsDetail) answer.get();
        assertEquals("1002", detail.getGoodsId());
        assertEquals(2, detail.getSkuList().size());
        assertEquals(39.0, detail.getPriceValue(), 0);
        assertTrue(detail.getSkuDimensionsJson().contains("藏青"));
    }

    /** The app's shop login (section 14): a token for the guest or the reader. */
    private e_2 token(String path, String extra) throws Exception {
        String clientId = context.getString(com.galvovex.jingjiribao.R.string.youzanClientId);
        // Posts the client id and the extra fields as one form to the given path, blocking until
        // the body is read. Because extra is appended as it is, it must start with an ampersand or
        // be empty.
        String body = new OkHttpClient().newCall(new Request.Builder().url("https://uic.youzan.com/" + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"),
                        "client_id=" + clientId + "&client_secret=s" + extra))
                .build()).execute().body().string();
        // The reply must hold a data object with access_token, cookie_key and cookie_value, or
        // JSONObject throws and the test fails.
        JSONObject data = new JSONObject(body).getJSONObject("data");
        e_2 sync = new e_2();
        // The three values go to a, b and c in that order, and the filled e_2 is what hybrid.sync
        // receives.
        sync.a(data.getString("access_token"));
        sync.b(data.getString("cookie_key"));
        sync.c(data.getString("cookie_value"));
        return sync;
    }

    private static void waitFor(AtomicReference<?> value) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s in all.
        // On timeout it returns quietly, so the caller's next assertion fails on the still-null
        // value.
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
