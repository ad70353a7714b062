package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static server.LocalServer.data;

/**
 * The Youzan shop: the app's shop login (shared/api.md section 14: sso/open/initToken for a
 * guest, sso/open/login for a reader) and the calls of the bundled shop SDK (its HttpRequest sends
 * them to https://api.shop.example/sdk/NAME with client_id and access_token). Answers are
 * {code, msg, data}; code 40010 asks for a logged-in reader, 40001 for a client id, 40404 means not
 * found. Goods and shops come from data/youzan_goods.json and youzan_shops.json; carts and trades
 * (youzan_carts, youzan_trades) are kept per reader, so what is added or booked is listed after.
 * The shop's home page (v2/showcase/homepage, the app's youZanMallUrl) lists its goods as links.
 */
public class YouzanRoutes {
    /** access token -> reader id ("" for a guest) */
    private static final Map<String, String> TOKENS = new HashMap<>();
    /** upload token -> reader id */
    private static final Map<String, String> UPLOAD_TOKENS = new HashMap<>();
    private static int orderCount;

    static void register(Map<String, LocalServer.Route> routes) {
        routes.put("open/initToken", request -> ssoToken(request, "", "success"));
        routes.put("open/login", request -> request.param("open_user_id", null) == null
                ? error(40010, "open_user_id missing")
                : ssoToken(request, request.param("open_user_id", ""), "登录成功"));

        routes.put("showcase/homepage", YouzanRoutes::homepage);
        routes.put("sdk/goods.status", request -> sdk(request, false, user -> {
            JsonObject shop = shop(request.param("kdt_id", ""));
            JsonObject status = new JsonObject();
            status.addProperty("status", shop != null && shop.get("is_closed").getAsBoolean() ? 1 : 0);
            for (String key : new String[]{"default_offline_id", "separate_stock", "separate_price", "sold_out_recommend"}) {
                status.addProperty(key, 0);
            }
            return ok(status);
        }));
        routes.put("sdk/goods.detail", request -> sdk(request, false, user -> {
            JsonObject goods = goods(request.param("num_iid", request.param("alias", "")));
            return goods == null ? error(40404, "商品不存在") : ok(goods);
        }));
        routes.put("sdk/goods.spec", request -> sdk(request, false, user -> {
            JsonObject goods = goods(request.param("item_id", request.param("item_alias", "")));
            if (goods == null) return error(40404, "商品不存在");
            JsonObject spec = new JsonObject();
            spec.add("rules", goods.get("rules"));
            if (goods.has("gift_info")) spec.add("gift_info", goods.get("gift_info"));
            return ok(spec);
        }));
        routes.put("sdk/shop.info", request -> sdk(request, false, user -> {
            JsonObject shop = shop(request.param("kdt_id", ""));
            return shop == null ? error(40404, "店铺不存在") : ok(shop);
        }));
        routes.put("sdk/shop.cert", request -> sdk(request, false, user -> {
            JsonObject shop = shop(request.param("kdt_id", ""));
            if (shop == null) return error(40404, "店铺不存在");
            JsonObject cert = new JsonObject();
            cert.add("cert_type", shop.get("cert_type"));
            cert.add("name", shop.get("name"));
            cert.add("logo", shop.get("logo"));
            cert.add("url", shop.get("url"));
            cert.add("sid", shop.get("kdt_id"));
            return ok(cert);
        }));
        routes.put("sdk/review.list", request -> sdk(request, false, user -> reviews(request)));
        routes.put("sdk/review.stats", request -> sdk(request, false, user -> {
            JsonObject goods = goods(request.param("supplierGoodsId", ""));
            int[] counts = new int[4];
            if (goods != null) {
                for (JsonElement review : goods.getAsJsonArray("reviews")) {
                    counts[review.getAsJsonObject().get("rate").getAsInt() / 10]++;
                }
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("good_count", counts[3]);
            stats.addProperty("normal_count", counts[2]);
            stats.addProperty("bad_count", counts[1]);
            return ok(stats);
        }));
        routes.put("sdk/config.openapp", request -> sdk(request, false, user -> {
            JsonObject config = new JsonObject();
            config.addProperty("enabled", true);
            return ok(config);
        }));
        routes.put("sdk/user.checkbind", request -> sdk(request, true, user -> ok(true)));
        routes.put("sdk/upload.token", request -> sdk(request, true, user -> {
            String token = UUID.randomUUID().toString();
            UPLOAD_TOKENS.put(token, user);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return ok(answer);
        }));
        routes.put("sdk/upload.image", YouzanRoutes::upload);
        routes.put("sdk/cart.count", request -> sdk(request, true, user -> {
            int count = 0;
            for (JsonElement item : cart(user)) {
                if (item.getAsJsonObject().get("kdt_id").getAsString().equals(request.param("kdt_id", ""))) {
                    count += item.getAsJsonObject().get("num").getAsInt();
                }
            }
            return ok(count);
        }));
        routes.put("sdk/cart.list", request -> sdk(request, true, user -> cartList(user, request.param("kdt_id", ""))));
        routes.put("sdk/cart.update", request -> sdk(request, true, user -> cartUpdate(user, request)));
        routes.put("sdk/trade.book", request -> sdk(request, true, user -> book(user, request)));
        routes.put("sdk/trade.list", request -> sdk(request, true, user -> tradeList(user, request)));
        routes.put("sdk/trade.cancel", request -> sdk(request, true,
                user -> changeTrade(user, request, "WAIT_BUYER_PAY", "TRADE_CLOSED", "已关闭")));
        routes.put("sdk/trade.confirm", request -> sdk(request, true,
                user -> changeTrade(user, request, "WAIT_BUYER_CONFIRM_GOODS", "TRADE_SUCCESS", "已完成")));
        routes.put("sdk/trade.delay", request -> sdk(request, true, user -> delay(user, request)));
        routes.put("sdk/trade.paid", request -> sdk(request, true, user -> paid(user, request.param("order_no", ""))));
    }

    interface Call {
        JsonObject answer(String user) throws Exception;
    }

    /** Checks the client id, and the reader when the call needs one, before answering. */
    static JsonObject sdk(LocalServer.Request request, boolean needsReader, Call call) throws Exception {
        // Only the presence of client_id is checked, never its value, and any token ssoToken
        // handed out is accepted; the real Youzan API rejects a client id that is not registered
        // with it.
        if (request.param("client_id", null) == null) {
            return error(40001, "client_id 未授权");
        }
        String user = TOKENS.get(request.param("access_token", ""));
        if (needsReader && (user == null || user.isEmpty())) {
            return error(40010, "需要登录");
        }
        return call.answer(user);
    }

    static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        answer.add("data", LocalServer.GSON.toJsonTree(data));
        return answer;
    }

    static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** YouZanBean: {code, msg, data: {access_token, cookie_key, cookie_value}} */
    static JsonObject ssoToken(LocalServer.Request request, String user, String msg) {
        // Any non-null client_id and client_secret get a fresh token here, which lives only in the
        // TOKENS map; the real Youzan open API checks the pair against the registered app and
        // refuses a wrong secret.
        if (request.param("client_id", null) == null || request.param("client_secret", null) == null) {
            return error(40001, "client_id 或 client_secret 为空");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("cookie_key", "open_cookie_" + request.param("client_id", ""));
        data.addProperty("cookie_value", token);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    static JsonObject shop(String kdtId) throws Exception {
        for (JsonElement shop : data.array("youzan_shops")) {
            if (shop.getAsJsonObject().get("kdt_id").getAsString().equals(kdtId)) return shop.getAsJsonObject();
        }
        return null;
    }

    /**
     * The shop's home page (the app's youZanMallUrl; kdt_id names the shop, else the first one): its
     * goods, each a link to its goods page (the goods' url, which the SDK opens as its own page).
     */
    static String homepage(LocalServer.Request request) throws Exception {
        JsonObject shop = shop(request.param("kdt_id", data.array("youzan_shops").get(0).getAsJsonObject().get("kdt_id").getAsString()));
        if (shop == null) return DetailRoutes.notFound();
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonElement element : Pages.where(data.array("youzan_goods"), "kdt_id", shop.get("kdt_id").getAsString())) {
            JsonObject goods = element.getAsJsonObject();
            list.append("<li><a href=\"").append(DetailRoutes.text(goods.get("url").getAsString())).append("\">")
                    .append(DetailRoutes.text(goods.get("title").getAsString())).append("</a> ¥")
                    .append(goods.get("price").getAsString()).append("</li>");
        }
        return DetailRoutes.page(shop.get("name").getAsString(), list.append("</ul>").toString());
    }

    /** By goods id, item id or alias. */
    static JsonObject goods(String id) throws Exception {
        for (JsonElement element : data.array("youzan_goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("goods_id").getAsString().equals(id) || goods.get("item_id").getAsString().equals(id)
                    || goods.get("alias").getAsString().equals(id)) {
                return goods;
            }
        }
        return null;
    }

    /** One page of a goods' reviews, rate 0 for all of them: {paginator: {page, pageSize, totalCount}, items}. */
    static JsonObject reviews(LocalServer.Request request) throws Exception {
        JsonObject goods = goods(request.param("supplierGoodsId", ""));
        int rate = request.intParam("rate", 0);
        int page = Math.max(1, request.intParam("page", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray matching = new JsonArray();
        if (goods != null) {
            for (JsonElement review : goods.getAsJsonArray("reviews")) {
                if (rate <= 0 || review.getAsJsonObject().get("rate").getAsInt() == rate) matching.add(review);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            items.add(matching.get(i));
        }
        JsonObject paginator = new JsonObject();
        paginator.addProperty("page", page);
        paginator.addProperty("pageSize", pageSize);
        paginator.addProperty("totalCount", matching.size());
        JsonObject answer = new JsonObject();
        answer.add("paginator", paginator);
        answer.add("items", items);
        return ok(answer);
    }

    /** multipart: token, file -> {url} */
    static Object upload(LocalServer.Request request) {
        Map<String, String> parts = multipart(request);
        String user = UPLOAD_TOKENS.remove(parts.getOrDefault("token", ""));
        if (user == null) {
            return error(40010, "上传 token 无效");
        }
        String file = parts.get("file");
        if (file == null || file.isEmpty()) {
            return error(40000, "没有图片");
        }
        // No image is kept: the URL is only built from the reader id and the hash of the file
        // text, whereas the real upload stores the picture and answers with the address it can be
        // fetched from.
        JsonObject answer = new JsonObject();
        answer.addProperty("url", "https://img.cdn.example/upload_files/" + user + "/"
                + Integer.toHexString(file.hashCode()) + ".jpg");
        return ok(answer);
    }

    /** The parts of a multipart/form-data body by name (file contents as ISO-8859-1 text). */
    static Map<String, String> multipart(LocalServer.Request request) {
        Map<String, String> parts = new HashMap<>();
        int at = request.contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + request.contentType.substring(at + 9).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(headerEnd + 4).replaceAll("\r\n$", "");
            parts.put(key, key.equals("file") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    static JsonArray cart(String user) throws Exception {
        JsonObject carts = data.object("youzan_carts");
        if (!carts.has(user)) carts.add(user, new JsonArray());
        return carts.getAsJsonArray(user);
    }

    /** The reader's cart in a shop; goods gone off the shelf or out of stock are listed as invalid. */
    static JsonObject cartList(String user, String kdtId) throws Exception {
        JsonObject shop = shop(kdtId);
        if (shop == null) return error(40404, "店铺不存在");
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonElement element : cart(user)) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("kdt_id").getAsString().equals(kdtId)) continue;
            JsonObject goods = goods(item.get("goods_id").getAsString());
            boolean available = goods != null && goods.get("on_shelf").getAsBoolean() && goods.get("stock").getAsInt() > 0;
            if (!available) item.addProperty("unavailable_desc", "商品已失效");
            (available ? valid : invalid).add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("shop_name", shop.get("name"));
        answer.add("shop_logo", shop.get("logo"));
        answer.add("shop_url", shop.get("url"));
        answer.add("valid_goods", valid);
        answer.add("invalid_goods", invalid);
        return ok(answer);
    }

    /** With goods_list the listed goods leave the cart; otherwise one goods (goods_id, sku_id, num) is added. */
    static JsonObject cartUpdate(String user, LocalServer.Request request) throws Exception {
        JsonArray cart = cart(user);
        if (request.params.containsKey("goods_list")) {
            for (JsonElement listed : new JsonParser().parse(request.param("goods_list", "[]")).getAsJsonArray()) {
                JsonObject item = find(cart, listed.getAsJsonObject().get("goods_id").getAsString(),
                        listed.getAsJsonObject().has("sku_id") ? listed.getAsJsonObject().get("sku_id").getAsString() : "0");
                if (item != null) cart.remove(item);
            }
            return ok(true);
        }
        JsonObject goods = goods(request.param("goods_id", ""));
        if (goods == null) return error(40404, "商品不存在");
        String skuId = request.param("sku_id", "0");
        JsonObject sku = sku(goods, skuId);
        if (sku == null && goods.getAsJsonArray("skus").size() > 0) return error(40000, "请选择规格");
        int num = request.intParam("num", 1);
        JsonObject item = find(cart, goods.get("goods_id").getAsString(), skuId);
        if (item == null) {
            item = new JsonObject();
            item.add("kdt_id", goods.get("kdt_id"));
            item.add("goods_id", goods.get("goods_id"));
            item.addProperty("sku_id", skuId);
            item.add("title", goods.get("title"));
            item.add("thumb_url", goods.get("image_url"));
            item.addProperty("sku_desc", sku == null ? "" : skuDesc(goods, sku));
            item.addProperty("price", Math.round(Double.parseDouble(goods.get("price").getAsString()) * 100));
            item.add("limit_num", goods.get("quota_count"));
            item.add("total_num", sku == null ? goods.get("stock") : sku.get("quantity"));
            item.addProperty("num", 0);
            item.addProperty("item_message", request.param("message", ""));
            cart.add(item);
        }
        int total = item.get("num").getAsInt() + num;
        if (total > item.get("total_num").getAsInt()) return error(40000, "库存不足");
        item.addProperty("num", total);
        return ok(true);
    }

    static JsonObject find(JsonArray cart, String goodsId, String skuId) {
        for (JsonElement element : cart) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("goods_id").getAsString().equals(goodsId) && item.get("sku_id").getAsString().equals(skuId)) {
                return item;
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("sku_id").getAsString().equals(skuId)) return sku.getAsJsonObject();
        }
        return null;
    }

    /** "颜色:藏青" from the sku's "1:12" and the goods' sku_tree. */
    static String skuDesc(JsonObject goods, JsonObject sku) {
        StringBuilder desc = new StringBuilder();
        for (String pair : sku.get("properties_name").getAsString().split(";")) {
            String[] ids = pair.split(":");
            for (JsonElement dimension : goods.getAsJsonArray("sku_tree")) {
                JsonObject d = dimension.getAsJsonObject();
                if (d.get("k_id").getAsString().equals(ids[0]) && d.getAsJsonObject("values").has(ids[1])) {
                    if (desc.length() > 0) desc.append(' ');
                    desc.append(d.get("k").getAsString()).append(':')
                            .append(d.getAsJsonObject("values").get(ids[1]).getAsString());
                }
            }
        }
        return desc.toString();
    }

    static JsonObject trades(String user) throws Exception {
        JsonObject all = data.object("youzan_trades");
        if (!all.has(user)) all.add(user, new JsonObject());
        return all.getAsJsonObject(user);
    }

    /** Books the goods of goods_list (taking them out of the cart) or the one goods of goods_id; {book_key, url}. */
    static synchronized JsonObject book(String user, LocalServer.Request request) throws Exception {
        JsonArray lines = new JsonArray();
        if (request.params.containsKey("goods_list")) {
            lines = new JsonParser().parse(request.param("goods_list", "[]")).getAsJsonArray();
        } else {
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", request.param("goods_id", ""));
            line.addProperty("sku_id", request.param("sku_id", "0"));
            line.addProperty("num", request.intParam("num", 1));
            line.addProperty("item_message", request.param("message", ""));
            lines.add(line);
        }
        if (lines.size() == 0) return error(40000, "没有要购买的商品");
        JsonArray items = new JsonArray();
        long pay = 0;
        String kdtId = null;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject goods = goods(line.get("goods_id").getAsString());
            if (goods == null) return error(40404, "商品不存在");
            kdtId = goods.get("kdt_id").getAsString();
            String skuId = line.has("sku_id") ? line.get("sku_id").getAsString() : "0";
            JsonObject sku = sku(goods, skuId);
            int num = line.get("num").getAsInt();
            long price = Math.round(Double.parseDouble(goods.get("price").getAsString()) * 100);
            pay += price * num;
            JsonObject item = new JsonObject();
            item.add("title", goods.get("title"));
            item.add("thumb_url", goods.get("image_url"));
            item.addProperty("sku_desc", sku == null ? "" : skuDesc(goods, sku));
            item.addProperty("price", String.format("%.2f", price / 100.0));
            item.addProperty("num", num);
            item.add("shop", shop(kdtId));
            items.add(item);
            if ("cart".equals(request.param("source", ""))) {
                JsonObject inCart = find(cart(user), goods.get("goods_id").getAsString(), skuId);
                if (inCart != null) cart(user).remove(inCart);
            }
        }
        String orderNo = String.format("E%08d%04d", Math.abs(user.hashCode()) % 100000000, ++orderCount);
        JsonObject trade = new JsonObject();
        trade.addProperty("id", orderNo);
        trade.addProperty("order_no", orderNo);
        trade.addProperty("kdt_id", kdtId);
        trade.addProperty("real_pay", String.format("%.2f", pay / 100.0));
        trade.addProperty("pay_amount", pay);
        trade.add("items", items);
        trade.addProperty("num", items.size());
        trade.addProperty("buyer_detail_url", "https://h5.youzan.com/v2/trade/order/detail?order_no=" + orderNo);
        setState(trade, "WAIT_BUYER_PAY", "待付款");
        trades(user).add(orderNo, trade);
        JsonObject answer = new JsonObject();
        answer.addProperty("book_key", orderNo);
        answer.addProperty("url", "https://h5.youzan.com/v2/trade/order/paid?order_no=" + orderNo);
        return ok(answer);
    }

    /** The order's state, its text and what the buyer may do in it. */
    static void setState(JsonObject trade, String state, String text) {
        trade.addProperty("order_state", state);
        trade.addProperty("state_str", text);
        JsonArray permissions = new JsonArray();
        if (state.equals("WAIT_BUYER_PAY")) {
            permissions.add(permission("cancel_order", "取消订单"));
        } else if (state.equals("WAIT_BUYER_CONFIRM_GOODS")) {
            if (!trade.has("delayed")) permissions.add(permission("delay_confirm_receive", "延长收货"));
            permissions.add(permission("confirm_receive", "确认收货"));
        }
        trade.add("buyer_permissions", permissions);
        trade.addProperty("isAllowConfirmReceive", state.equals("WAIT_BUYER_CONFIRM_GOODS"));
        trade.addProperty("isAllowLaterReceive", state.equals("WAIT_BUYER_CONFIRM_GOODS") && !trade.has("delayed"));
    }

    static JsonObject permission(String action, String text) {
        JsonObject permission = new JsonObject();
        permission.addProperty("action", action);
        permission.addProperty("text", text);
        permission.addProperty("type", "native");
        return permission;
    }

    /** {total_results, trades}: the reader's orders in order_state (ALL for every one), newest first, one page. */
    static JsonObject tradeList(String user, LocalServer.Request request) throws Exception {
        String state = request.param("order_state", "ALL");
        int size = Math.max(1, request.intParam("page_size", 20));
        int page = Math.max(1, request.intParam("page_no", 1));
        JsonArray matching = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : trades(user).entrySet()) {
            JsonObject trade = entry.getValue().getAsJsonObject();
            if (state.equals("ALL") || trade.get("order_state").getAsString().equals(state)) {
                matching.add(trade);
            }
        }
        JsonArray pageTrades = new JsonArray();
        for (int i = matching.size() - 1 - (page - 1) * size; i >= 0 && i > matching.size() - 1 - page * size; i--) {
            pageTrades.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_results", matching.size());
        answer.add("trades", pageTrades);
        return ok(answer);
    }

    static JsonObject changeTrade(String user, LocalServer.Request request, String from, String to, String text) throws Exception {
        JsonElement trade = trades(user).get(request.param("tid", ""));
        if (trade == null) return error(40404, "订单不存在");
        if (!trade.getAsJsonObject().get("order_state").getAsString().equals(from)) {
            return error(40000, "订单当前状态不能这样操作");
        }
        setState(trade.getAsJsonObject(), to, text);
        return ok(true);
    }

    static JsonObject delay(String user, LocalServer.Request request) throws Exception {
        JsonElement trade = trades(user).get(request.param("tid", ""));
        if (trade == null) return error(40404, "订单不存在");
        JsonObject t = trade.getAsJsonObject();
        if (!t.get("order_state").getAsString().equals("WAIT_BUYER_CONFIRM_GOODS") || t.has("delayed")) {
            return error(40000, "每个订单只能延长一次收货时间");
        }
        t.addProperty("delayed", true);
        setState(t, "WAIT_BUYER_CONFIRM_GOODS", t.get("state_str").getAsString());
        return ok(true);
    }

    /** The paid page of an order: its trade info, item count, and the order shared as it is. */
    static JsonObject paid(String user, String orderNo) throws Exception {
        JsonElement element = trades(user).get(orderNo);
        if (element == null) return error(40404, "订单不存在");
        JsonObject trade = element.getAsJsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("status", trade.get("order_state").getAsString().equals("WAIT_BUYER_PAY") ? 1 : 5);
        info.add("status_text", trade.get("state_str"));
        info.addProperty("order_type", 0);
        info.add("pay_amount", trade.get("pay_amount"));
        // pay_way is a fixed value in this stub, whatever the order's state; the real paid page
        // reports the way the order was actually paid.
        info.addProperty("pay_way", "微信支付");
        info.add("detail_url", trade.get("buyer_detail_url"));
        JsonObject orderInfo = new JsonObject();
        orderInfo.add("detail_url", trade.get("buyer_detail_url"));
        JsonObject summary = new JsonObject();
        int count = 0;
        for (JsonElement item : trade.getAsJsonArray("items")) count += item.getAsJsonObject().get("num").getAsInt();
        summary.addProperty("item_count", count);
        JsonObject share = new JsonObject();
        JsonObject first = trade.getAsJsonArray("items").get(0).getAsJsonObject();
        share.add("title", first.get("title"));
        share.addProperty("desc", "我在店里买了：");
        share.add("link", trade.get("buyer_detail_url"));
        share.add("img_url", first.get("thumb_url"));
        share.add("url", trade.get("buyer_detail_url"));
        JsonObject answer = new JsonObject();
        answer.add("trade_info", info);
        answer.add("order_info", orderInfo);
        answer.add("item_summary", summary);
        answer.addProperty("shareable", true);
        answer.add("share_data", share);
        return ok(answer);
    }
}
