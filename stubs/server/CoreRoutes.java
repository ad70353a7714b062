package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static server.LocalServer.data;

/**
 * The foundation's calls (shared/api.md E51-E55): points and the user's base info, the points
 * mall's address, the upload (OSS) settings. A user's points are the "scores" of its record in
 * data/features_users.json; what was awarded is kept in data/core_score_log.json. The mall address
 * and the OSS settings go out encrypted as the app's SignUtils decrypts them: AES/ECB/PKCS5Padding,
 * the key being the MD5 of the key text, Base64 text.
 */
public class CoreRoutes {
    /** Keys the app decrypts with (OssUploadManager, MallUrlPresenter). */
    static final String OSS_INFO_KEY = "YOUR_OSS_INFO_KEY";
    static final String MALL_URL_KEY = "YOUR_MALL_URL_DECRYPT_KEY";
    /** Points for each uType: 1 register (once), 2 login (once a day), 3 comment, 4 share, 5 read. */
    static final int[] POINTS = {0, 10, 5, 2, 3, 1};
    private static final AtomicLong uploads = new AtomicLong(System.currentTimeMillis());

    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getUserBaseInfo", CoreRoutes::userBaseInfo);
        routes.put("scoreEvent", CoreRoutes::scoreEvent);
        routes.put("removeInteractionStatus", CoreRoutes::removeInteractionStatus);
        routes.put("getMall", CoreRoutes::mall);
        routes.put("getOSSInfo", CoreRoutes::ossInfo);
    }

    static JsonObject user(String uid) throws Exception {
        return Pages.find(MemberRoutes.users(), "uid", uid);
    }

    /** The user's interaction counts, {activityReply, askPlusReply, commentReply, couponReply}, kept on its record. */
    static JsonObject interaction(JsonObject user) {
        if (!user.has("interaction")) {
            JsonObject interaction = new JsonObject();
            for (String key : new String[]{"activityReply", "askPlusReply", "commentReply", "couponReply"}) {
                interaction.addProperty(key, 0);
            }
            user.add("interaction", interaction);
        }
        return user.getAsJsonObject("interaction");
    }

    /** {scores, inviteNum, interaction}; an unknown uid gets {success:false}. */
    static synchronized JsonObject userBaseInfo(LocalServer.Request request) throws Exception {
        JsonObject user = user(request.param("uid", ""));
        if (user == null) {
            return Routes.result(false, "用户不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("scores", user.get("scores").getAsInt());
        info.addProperty("inviteNum", user.get("inviteNum").getAsInt());
        info.add("interaction", interaction(user).deepCopy());
        return info;
    }

    /** {success, msg, score}: the points this event earned (0 once its limit is reached). */
    static synchronized JsonObject scoreEvent(LocalServer.Request request) throws Exception {
        String uid = request.param("uid", "");
        int type = request.intParam("uType", 0);
        JsonObject user = user(uid);
        if (user == null || type < 1 || type >= POINTS.length) {
            JsonObject result = Routes.result(false, user == null ? "用户不存在" : "未知的积分类型");
            result.addProperty("score", 0);
            return result;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray log = data.array("core_score_log");
        boolean limited = false;
        for (JsonElement element : log) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("uid").getAsString().equals(uid) && entry.get("uType").getAsInt() == type) {
                limited |= type == 1 || (type == 2 && entry.get("day").getAsString().equals(day));
            }
        }
        int score = limited ? 0 : POINTS[type];
        if (score > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid);
            entry.addProperty("uType", type);
            entry.addProperty("day", day);
            entry.addProperty("score", score);
            log.add(entry);
            user.addProperty("scores", user.get("scores").getAsInt() + score);
        }
        JsonObject result = Routes.result(true, "");
        result.addProperty("score", score);
        return result;
    }

    /** Clears one of the user's interaction counts (key: activityReply, commentReply, askPlusReply, couponReply). */
    static synchronized JsonObject removeInteractionStatus(LocalServer.Request request) throws Exception {
        JsonObject user = user(request.param("uid", ""));
        String key = request.param("key", "");
        if (user == null || !interaction(user).has(key)) {
            return Routes.result(false, "参数错误");
        }
        interaction(user).addProperty(key, 0);
        return Routes.result(true, "");
    }

    /** {success, mallUrl}: the mall page for this user (and the page to go to), encrypted. */
    static JsonObject mall(LocalServer.Request request) throws Exception {
        StringBuilder url = new StringBuilder("https://h5.mallservice.example/mall/index.html?uid=")
                .append(URLEncoder.encode(request.param("uid", ""), "UTF-8"));
        String redirect = request.param("redirect", "");
        if (!redirect.isEmpty()) {
            url.append("&redirect=").append(URLEncoder.encode(redirect, "UTF-8"));
        }
        JsonObject result = Routes.result(true, "");
        result.addProperty("mallUrl", encrypt(MALL_URL_KEY, url.toString()));
        return result;
    }

    /**
     * {info}: the encrypted upload settings of the OSS stand-in's store (OssRoutes); each answer names a
     * new upload file, so uploads of different calls don't overwrite each other.
     */
    static JsonObject ossInfo(LocalServer.Request request) throws Exception {
        String endpoint = "http://oss.cloudhost.example:" + OssRoutes.PORT;
        JsonObject params = new JsonObject();
        params.addProperty("endpoint", endpoint);
        params.addProperty("bucket", "jjrb");
        params.addProperty("accessKeyId", "local-access-key");
        params.addProperty("accessKeySecret", "local-access-secret");
        params.addProperty("uploadDir", "upload/");
        params.addProperty("uploadFile", "f" + uploads.incrementAndGet());
        params.addProperty("webRoot", endpoint + "/jjrb");
        params.addProperty("picRoot", endpoint + "/jjrb");
        params.addProperty("webUrl", endpoint + "/jjrb");
        params.addProperty("appKey", "jjrb");
        params.addProperty("siteID", 1);
        params.addProperty("code", "jjrb");
        params.addProperty("name", "jjrb");
        JsonObject result = new JsonObject();
        result.addProperty("info", encrypt(OSS_INFO_KEY, params.toString()));
        return result;
    }

    static String encrypt(String key, String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher;
    }
}
