package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

import static server.LocalServer.data;

/**
 * The member centre (shared/api.md E41-E47, E50): users registered here are kept in
 * data/features_users.json with the password as the app sends it (already encrypted), and can log in
 * after. Answers are the Account shape, its password left out. SMS codes are "sent" to the server's
 * log and go back encrypted, as NewRegisterActivity2 decrypts them to check the reader's input.
 */
public class MemberRoutes {
    /** The key NewRegisterActivity2 decrypts the SMS code with (SignUtils.decrypt). */
    static final String SMS_CODE_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final SecureRandom random = new SecureRandom();

    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("getSMSCode", MemberRoutes::smsCode);
        routes.put("registerEx", MemberRoutes::register);
        routes.put("loginEx", MemberRoutes::login);
        routes.put("loginByOtherEx", MemberRoutes::loginByOther);
        routes.put("forgetPassword", MemberRoutes::forgetPassword);
        routes.put("modifyUserInfo", MemberRoutes::modify);
        routes.put("activateInviteEx", MemberRoutes::activateInvite);
    }

    static JsonArray users() throws Exception {
        return data.array("features_users");
    }

    /** The user as an Account: {success, msg, uid, userID, nickName, ...}. */
    static JsonObject account(JsonObject user, boolean firstRegister) {
        JsonObject account = user.deepCopy();
        account.remove("password");
        account.remove("code");
        account.addProperty("success", true);
        account.addProperty("msg", "");
        account.addProperty("isFirstRegister", firstRegister);
        return account;
    }

    static JsonObject newUser(String mobile, String nickName) throws Exception {
        JsonObject user = new JsonObject();
        int uid = Pages.nextId(users(), "uid");
        user.addProperty("uid", uid);
        user.addProperty("userID", String.valueOf(uid));
        user.addProperty("nickName", nickName);
        user.addProperty("fullName", nickName);
        user.addProperty("mobile", mobile);
        user.addProperty("faceUrl", "");
        user.addProperty("sex", 0);
        user.addProperty("address", "");
        user.addProperty("scores", 0);
        user.addProperty("inviteNum", 0);
        user.addProperty("inviteCode", "JJ" + (1000 + uid));
        user.addProperty("uType", 0);
        users().add(user);
        return user;
    }

    /** {success, code, msg}: a new 6-digit code for the mobile (country code and phone), encrypted. */
    static JsonObject smsCode(LocalServer.Request request) throws Exception {
        String mobile = request.param("mobile", "");
        if (mobile.isEmpty()) {
            return Routes.result(false, "手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + mobile + " (" + request.param("appName", "") + "): " + code);
        JsonObject answer = Routes.result(true, "");
        answer.addProperty("code", CoreRoutes.encrypt(SMS_CODE_KEY, code));
        return answer;
    }

    static JsonObject register(LocalServer.Request request) throws Exception {
        String mobile = request.param("mobile", "");
        String password = request.param("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            return Routes.result(false, "手机号和密码不能为空");
        }
        if (Pages.find(users(), "mobile", mobile) != null) {
            return Routes.result(false, "该手机号已注册");
        }
        JsonObject user = newUser(mobile, request.param("nickName", mobile));
        user.addProperty("password", password);
        return account(user, true);
    }

    static JsonObject login(LocalServer.Request request) throws Exception {
        JsonObject user = Pages.find(users(), "mobile", request.param("mobile", ""));
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(request.param("password", ""))) {
            return Routes.result(false, "手机号或密码错误");
        }
        return account(user, false);
    }

    /** A third-party user is found by uType and code, or made on its first login. */
    static JsonObject loginByOther(LocalServer.Request request) throws Exception {
        String code = request.param("code", "");
        int uType = request.intParam("uType", 0);
        if (code.isEmpty() || uType <= 0) {
            return Routes.result(false, "登录失败");
        }
        for (com.google.gson.JsonElement e : Pages.where(users(), "code", code)) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("uType").getAsInt() == uType) {
                return account(user, false);
            }
        }
        JsonObject user = newUser("", request.param("nickName", code));
        user.addProperty("uType", uType);
        user.addProperty("code", code);
        user.addProperty("faceUrl", request.param("faceUrl", ""));
        return account(user, true);
    }

    static JsonObject forgetPassword(LocalServer.Request request) throws Exception {
        JsonObject user = Pages.find(users(), "mobile", request.param("mobile", ""));
        if (user == null || request.param("password", "").isEmpty()) {
            return Routes.result(false, "该手机号未注册");
        }
        user.addProperty("password", request.param("password", ""));
        return account(user, false);
    }

    /**
     * The profile changes that are sent (nickName, address, faceUrl, newPassword, otherPhone), once
     * password (the stored one, or a third-party user's code) matches.
     */
    static JsonObject modify(LocalServer.Request request) throws Exception {
        JsonObject user = Pages.find(users(), "uid", request.param("uid", "-1"));
        String password = request.param("password", "");
        boolean known = user != null && (user.has("password") && user.get("password").getAsString().equals(password)
                || user.has("code") && user.get("code").getAsString().equals(password));
        if (!known) {
            return Routes.result(false, "修改失败");
        }
        for (String key : new String[]{"nickName", "address", "faceUrl"}) {
            if (request.params.containsKey(key)) user.addProperty(key, request.param(key, ""));
        }
        if (!request.param("newPassword", "").isEmpty()) user.addProperty("password", request.param("newPassword", ""));
        if (!request.param("otherPhone", "").isEmpty()) user.addProperty("mobile", request.param("otherPhone", ""));
        return account(user, false);
    }

    /** The invite code's owner counts one more invitation: {success}. */
    static JsonObject activateInvite(LocalServer.Request request) throws Exception {
        JsonObject inviter = Pages.find(users(), "inviteCode", request.param("code", ""));
        if (inviter == null || inviter.get("uid").getAsString().equals(request.param("uid", ""))) {
            return Routes.result(false, "邀请码无效");
        }
        Pages.add(inviter, "inviteNum", 1);
        return Routes.result(true, "");
    }
}
