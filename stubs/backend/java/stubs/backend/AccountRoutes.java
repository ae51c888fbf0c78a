/*
 * Stand-in for the app server's account and membership endpoints (backend replacement, test class path only):
 * verify codes (made at random, kept, and written to the log, which stands in for the SMS gateway), code login,
 * user info, account deletion, favourites, the price list, orders (they stay unpaid: nothing here ever marks an
 * order paid or grants membership), WeChat auto-renew sign info and cancel, the carrier pay strategy, feedback
 * with its upload signature and upload, and the avatar and pendant catalogs and details (placeholder files under
 * stubs/backend/files/account/).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountRoutes {

    public static final String AVATAR_STYLE_CODE = "avatar_wallpaper";
    public static final String HANGING_STYLE_CODE = "hanging_wallpaper";
    /** Log line prefixes a test reads the codes from: "sms login <mobile> <code>", "sms logout <mobile> <code>". */
    public static final String LOG_LOGIN_CODE = "sms login ";
    public static final String LOG_LOGOUT_CODE = "sms logout ";

    /** mobile -> code, kept until used. */
    static final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    static final Map<String, String> logoutCodes = new ConcurrentHashMap<>();
    /** userId -> user info; token -> userId. */
    static final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** userId -> favourite records. */
    static final Map<String, List<Map<String, Object>>> favourites = new ConcurrentHashMap<>();
    /** orderNo -> order; every order stays "UNPAID". */
    public static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** userId -> signed auto-renew contract (none is ever made here; a test may put one). */
    public static final Map<String, Map<String, Object>> signs = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> feedbacks = new CopyOnWriteArrayList<>();
    /** object key -> uploaded bytes. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private static final Random RANDOM = new Random();
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    private AccountRoutes() {
    }

    public static void register(Backend b) {
        b.post("api/app/v1/sendVerifyCode", r -> sendCode(r, loginCodes, LOG_LOGIN_CODE));
        b.post("api/app/v1/sendLoginOutVerifyCode", r -> sendCode(r, logoutCodes, LOG_LOGOUT_CODE));
        b.post("api/app/v1/login", AccountRoutes::login);
        b.get("api/app/v1/getUserInfo", AccountRoutes::userInfo);
        b.post("api/app/v1/logout/user", AccountRoutes::deleteUser);

        b.get("matrix/app/user/component/favorite/v1/list", AccountRoutes::favouriteList);
        b.post("matrix/app/user/component/favorite/v1/add", AccountRoutes::addFavourite);
        b.post("matrix/app/user/component/favorite/v1/remove", AccountRoutes::removeFavourite);

        b.get("matrix/app/pay/queryProduct", r -> Backend.ok(products()));
        b.post("matrix/app/pay/createAppOrder", AccountRoutes::createOrder);
        b.post("matrix/app/pay/wechat/sign/create", AccountRoutes::createSignOrder);
        b.get("matrix/app/pay/wechat/sign/subscription", r -> Backend.ok(signs.get(String.valueOf(userIdOf(r, r.query("userId"))))));
        b.post("matrix/app/pay/wechat/sign/cancel", AccountRoutes::cancelSign);
        b.get("matrix/app/pay/cancelTransferBill", r -> {
            Backend.log("transfer bill cancelled " + r.query("outBillNo"));
            return Backend.ok("");
        });
        b.get("matrix/app/mobile-pay-link/matchStrategyLinkV2", AccountRoutes::payStrategy);

        b.post("matrix/app/upload/v1/oss-sign", AccountRoutes::ossSign);
        b.post("oss/upload", AccountRoutes::upload);
        b.post("matrix/app/feedback/v1/submit", AccountRoutes::feedback);

        b.get("matrix/app/catalog/v1/list", AccountRoutes::catalogList);
        b.get("matrix/app/catalog/v1/resourceList", AccountRoutes::resourceList);
        b.get("matrix/app/catalog/v1/resourceDetail", AccountRoutes::resourceDetail);
    }

    // ---- login and account

    static Object sendCode(Backend.Req r, Map<String, String> codes, String logPrefix) {
        String mobile = r.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Backend.fail(400, "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(mobile, code);
        Backend.log(logPrefix + mobile + " " + code);
        return Backend.ok("");
    }

    /** SMS login; one-key login answers unavailable; any other channel (the guest login) is left to its handler. */
    static Object login(Backend.Req r) {
        String channel = r.str("channelCode");
        JsonObject p = r.json().has("channelParams") ? r.json().getAsJsonObject("channelParams") : new JsonObject();
        if ("CHUANG_LAN_FAST_LOGIN".equals(channel)) return Backend.fail(400, "一键登录不可用");
        if (!"SMS".equals(channel)) return null;
        String mobile = p.has("mobile") ? p.get("mobile").getAsString() : "";
        String code = p.has("verifyCode") ? p.get("verifyCode").getAsString() : "";
        if (mobile.isEmpty()) return Backend.fail(400, "请输入手机号");
        if (!code.equals(loginCodes.get(mobile))) return Backend.fail(400, "验证码错误");
        loginCodes.remove(mobile);
        Map<String, Object> user = userByMobile(mobile);
        if (user == null) user = newUser(mobile);
        String token = "tk-" + UUID.randomUUID();
        tokens.put(token, (String) user.get("id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.get("id"));
        info.put("accessToken", token);
        info.put("tokenType", "Bearer");
        Backend.log("code login " + mobile + " -> " + user.get("id"));
        return Backend.ok(info);
    }

    /** The signed-in user's info; tokens this class did not give out are left to other handlers. */
    static Object userInfo(Backend.Req r) {
        String userId = tokens.get(String.valueOf(r.header("Authorization")));
        if (userId == null) return null;
        Map<String, Object> user = users.get(userId);
        return user == null ? Backend.fail(511, "登录信息已过期") : Backend.ok(user);
    }

    static Object deleteUser(Backend.Req r) {
        JsonObject p = r.json().has("channelParams") ? r.json().getAsJsonObject("channelParams") : new JsonObject();
        String mobile = p.has("mobile") ? p.get("mobile").getAsString() : "";
        String code = p.has("verifyCode") ? p.get("verifyCode").getAsString() : "";
        if (!code.equals(logoutCodes.get(mobile))) return Backend.fail(400, "验证码错误");
        logoutCodes.remove(mobile);
        Map<String, Object> user = userByMobile(mobile);
        if (user == null) return Backend.fail(400, "账号不存在");
        String id = (String) user.get("id");
        users.remove(id);
        tokens.values().removeIf(id::equals);
        favourites.remove(id);
        signs.remove(id);
        Backend.log("account deleted " + mobile);
        return Backend.ok("");
    }

    static Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users.values()) {
            if (mobile.equals(u.get("mobile"))) return u;
        }
        return null;
    }

    static Map<String, Object> newUser(String mobile) {
        String id = "u" + SEQ.incrementAndGet();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("mobile", mobile);
        u.put("nickName", "用户" + mobile.substring(mobile.length() - 4));
        u.put("avatar", "");
        u.put("currentMemberId", "");
        u.put("currentMemberName", "");
        u.put("currentMemberType", "");
        u.put("currentProductCode", "");
        u.put("memberExpireTime", "");
        // 1: not a member. Nothing in this class ever sets 2 (member).
        u.put("memberStatus", 1);
        u.put("memberType", 1);
        u.put("payFlat", 0);
        u.put("registerTime", "2024-01-01 00:00:00");
        u.put("status", 1);
        u.put("contractSigned", 0);
        users.put(id, u);
        return u;
    }

    /** The user of the request's token, else the id the request names. */
    static String userIdOf(Backend.Req r, String named) {
        String id = tokens.get(String.valueOf(r.header("Authorization")));
        return id != null ? id : named;
    }

    // ---- favourites

    static Object favouriteList(Backend.Req r) {
        String uid = userIdOf(r, null);
        int type = intOr(r.query("componentType"), 2);
        String functionType = r.query("functionType");
        int pageNo = intOr(r.query("pageNo"), 1);
        int size = intOr(r.query("pageSize"), 20);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> f : favourites.getOrDefault(String.valueOf(uid), new ArrayList<>())) {
            if (((Number) f.get("componentType")).intValue() != type) continue;
            boolean head = ((Number) f.get("functionType")).intValue() == 100;
            if (functionType != null && head != "100".equals(functionType)) continue;
            all.add(f);
        }
        int from = Math.min((pageNo - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", pageNo);
        page.put("orders", new ArrayList<>());
        page.put("pages", (all.size() + size - 1) / size);
        page.put("records", new ArrayList<>(all.subList(from, to)));
        page.put("searchCount", true);
        page.put("size", size);
        page.put("total", all.size());
        return Backend.ok(page);
    }

    static Object addFavourite(Backend.Req r) {
        String uid = userIdOf(r, r.str("uid"));
        String id = r.str("componentId");
        int type = r.json().has("componentType") ? r.json().get("componentType").getAsInt() : 2;
        List<Map<String, Object>> list = favourites.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        list.removeIf(f -> id.equals(f.get("resId")));
        list.add(0, favouriteRecord(id, type));
        Backend.log("favourite added " + uid + " " + id);
        return Backend.ok("");
    }

    static Object removeFavourite(Backend.Req r) {
        String uid = userIdOf(r, r.str("uid"));
        String id = r.str("componentId");
        List<Map<String, Object>> list = favourites.get(uid);
        if (list != null) list.removeIf(f -> id.equals(f.get("resId")));
        Backend.log("favourite removed " + uid + " " + id);
        return Backend.ok("");
    }

    /** A favourite record built from the catalog item of that id (Backend.store "catalog.items"), if any part put it there. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> favouriteRecord(String id, int componentType) {
        Map<String, Object> item = catalogItems().get(id);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", "fav_" + id);
        f.put("resId", id);
        f.put("componentType", componentType);
        f.put("name", item != null ? item.get("name") : id);
        f.put("resName", item != null ? item.get("name") : id);
        f.put("coverUrl", item != null ? item.get("coverUrl") : "");
        f.put("coverPreviewUrl", item != null ? item.get("coverUrl") : "");
        f.put("videoUrl", item != null ? item.get("videoUrl") : null);
        f.put("resType", item != null ? item.get("resType") : 1);
        f.put("functionType", item != null ? item.get("functionType") : 0);
        f.put("userRange", item != null ? item.get("userRange") : 0);
        f.put("appStyleCode", item != null ? item.get("appStyleCode") : "");
        f.put("isFavorite", true);
        f.put("adUnlockFlag", 0);
        f.put("category", 0);
        f.put("payFlag", 0);
        f.put("resStatus", 1);
        f.put("status", 1);
        return f;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> catalogItems() {
        return (Map<String, Map<String, Object>>) Backend.store.computeIfAbsent("catalog.items", k -> new ConcurrentHashMap<>());
    }

    // ---- membership and pay

    static List<Map<String, Object>> products() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(product("p_month_auto", "连续包月", "9.90", "19.90", 31, 3, "首月特惠"));
        list.add(product("p_year", "年卡会员", "68.00", "198.00", 365, 1, "超值"));
        list.add(product("p_forever", "永久会员", "98.00", "298.00", 36500, 2, "推荐"));
        return list;
    }

    static Map<String, Object> product(String id, String name, String price, String original, int days, int type, String badge) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("displayName", name);
        m.put("productName", name);
        m.put("price", price);
        m.put("originalPrice", original);
        m.put("showPriceFlag", 1);
        m.put("quantity", days);
        m.put("badgeText", badge);
        m.put("productType", type);
        m.put("serviceType", 1);
        m.put("availableCount", 1);
        m.put("status", 1);
        m.put("createBy", "");
        m.put("createTime", "");
        m.put("productShelfTime", "");
        m.put("sysOrgCode", "");
        m.put("foreverStatus", type == 2 ? 1 : 0);
        m.put("retainPrice", type == 3 ? "6.90" : price);
        m.put("retainCountdown", 600);
        m.put("priceDisplayMode", 0);
        return m;
    }

    static Object createOrder(Backend.Req r) {
        String userId = userIdOf(r, r.str("userId"));
        String productId = r.str("productId");
        String payType = r.str("payType");
        Map<String, Object> product = null;
        for (Map<String, Object> p : products()) if (p.get("id").equals(productId)) product = p;
        if (product == null) return Backend.fail(400, "商品不存在");
        String orderNo = "ord" + SEQ.incrementAndGet();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("userId", userId);
        order.put("productId", productId);
        order.put("amount", r.str("amount"));
        order.put("payType", payType);
        order.put("status", "UNPAID");
        orders.put(orderNo, order);
        Backend.log("order created " + orderNo + " " + productId + " " + payType + " UNPAID");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderNo", orderNo);
        if ("alipay".equals(payType)) {
            // A real payment order string carries a signature computed over its content. In this
            // stub the sign field is a fixed value and the content is only the order number.
            result.put("payInfo", "app_id=local&biz_content=" + orderNo + "&sign=local");
        } else {
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appId", "YOUR_WX_APP_ID");
            wx.put("partnerId", "local");
            wx.put("prepayId", "prepay_" + orderNo);
            wx.put("packageValue", "Sign=WXPay");
            wx.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            // The sign is a fixed value here, whereas a real server computes it over these pay
            // parameters before the app hands them to the WeChat SDK.
            wx.put("sign", "local");
            result.put("wechatPayParam", wx);
        }
        return Backend.ok(result);
    }

    static Object createSignOrder(Backend.Req r) {
        String preId = "pre_" + SEQ.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("signMiniJumpEnabled", false);
        m.put("signJumpUrl", "");
        m.put("miniOriginalId", "");
        m.put("appid", "YOUR_WX_APP_ID");
        m.put("mchId", "local");
        m.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        m.put("preEntrustwebId", preId);
        m.put("resultCode", "SUCCESS");
        m.put("returnCode", "SUCCESS");
        m.put("returnMsg", "OK");
        // The merchant id and sign are fixed values in this stub, where a real sign response
        // carries values signed for the merchant.
        m.put("sign", "local");
        Backend.log("sign order created " + preId + " " + r.str("productId"));
        return Backend.ok(m);
    }

    static Object cancelSign(Backend.Req r) {
        String userId = userIdOf(r, r.str("userId"));
        Map<String, Object> sign = signs.get(String.valueOf(userId));
        if (sign == null || !sign.get("signOrderId").equals(r.str("signOrderId"))) return Backend.fail(400, "未找到签约");
        signs.remove(userId);
        Backend.log("sign cancelled " + r.str("signOrderId"));
        return Backend.ok("");
    }

    /** Phone-bill pay is offered only when a test sets Backend.store "account.payStrategy" to 1. */
    static Object payStrategy(Backend.Req r) {
        Object strategy = Backend.store.getOrDefault("account.payStrategy", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payStrategy", strategy);
        m.put("promotionalLink", Backend.fileUrl("account/h5pay.html"));
        m.put("promotionalChannel", "local");
        m.put("payAmount", "9.90");
        m.put("pageType", 1);
        return Backend.ok(m);
    }

    // ---- feedback

    /** The upload signature; this endpoint answers code 0 on success, as the app's upload helper reads it. */
    static Object ossSign(Backend.Req r) {
        String suffix = r.str("suffix") == null ? "png" : r.str("suffix");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessId", "local");
        m.put("dir", "feedback/");
        m.put("host", Backend.baseUrl() + "oss/upload");
        m.put("policy", "policy-" + UUID.randomUUID());
        // The policy is a random string and the signature a fixed value. A real signed-form upload
        // uses an encoded policy and a signature computed over it.
        m.put("signature", "local");
        m.put("objectKey", "feedback/" + UUID.randomUUID() + "." + suffix);
        Map<String, Object> res = Backend.ok(m);
        res.put("code", 0);
        return res;
    }

    static Object upload(Backend.Req r) {
        String key = r.form("key");
        byte[] file = r.files.get("file");
        // Only the presence of the policy and signature fields is checked, so any values are
        // accepted. A real signed-form upload service verifies the signature against the policy
        // before it stores the file.
        if (key == null || file == null || r.form("policy") == null || r.form("signature") == null) {
            return Backend.fail(400, "缺少上传参数");
        }
        uploads.put(key, file);
        Backend.log("upload " + key + " " + file.length + " bytes");
        return Backend.ok("");
    }

    static Object feedback(Backend.Req r) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("uid", r.str("uid"));
        f.put("contact", r.str("contact"));
        f.put("content", r.str("content"));
        f.put("imageUrls", r.json().has("imageUrls") ? r.json().get("imageUrls").toString() : "[]");
        feedbacks.add(f);
        Backend.log("feedback " + r.str("content") + " " + f.get("imageUrls"));
        return Backend.ok("");
    }

    // ---- avatar and pendant catalogs

    static Object catalogList(Backend.Req r) {
        String code = r.query("styleCode");
        List<Map<String, Object>> tabs = new ArrayList<>();
        String name;
        if (AVATAR_STYLE_CODE.equals(code)) {
            tabs.add(tab("avatar_boy", "男生头像"));
            tabs.add(tab("avatar_girl", "女生头像"));
            name = "头像";
        } else if (HANGING_STYLE_CODE.equals(code)) {
            tabs.add(tab("hanging_all", "挂件"));
            name = "挂件";
        } else {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", code);
        m.put("name", name);
        m.put("childrenList", tabs);
        return Backend.ok(m);
    }

    static Object resourceList(Backend.Req r) {
        String id = r.query("id");
        if (id == null || !(id.startsWith("avatar_") || id.equals("hanging_all"))) return null;
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 1; i <= 3; i++) all.add(item(id, i));
        int pageNum = intOr(r.query("pageNum"), 1);
        int size = intOr(r.query("pageSize"), 20);
        int from = Math.min((pageNum - 1) * size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        page.put("pages", (all.size() + size - 1) / size);
        page.put("pageNum", pageNum);
        page.put("pageSize", size);
        page.put("total", all.size());
        return Backend.ok(page);
    }

    /** Item i of an avatar or pendant list (list id + "_" + i), as the list and the details serve it. */
    static Map<String, Object> item(String id, int i) {
        boolean hanging = id.equals("hanging_all");
        String itemId = id + "_" + i;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", itemId);
        m.put("name", (hanging ? "挂件" : id.equals("avatar_boy") ? "男生头像" : "女生头像") + i);
        m.put("coverUrl", Backend.fileUrl("account/" + itemId + ".png"));
        m.put("coverPreviewUrl", Backend.fileUrl("account/" + itemId + ".png"));
        m.put("videoUrl", null);
        // The third of each list is for members only.
        m.put("userRange", i == 3 ? 2 : 0);
        m.put("resType", 1);
        m.put("isFavorite", false);
        m.put("functionType", hanging ? 101 : 100);
        m.put("appStyleCode", hanging ? HANGING_STYLE_CODE : AVATAR_STYLE_CODE);
        catalogItems().put(itemId, m);
        return m;
    }

    /** The details of an avatar or pendant by resId (a deep link's headDetails), from the lists' table; null for other ids. */
    static Object resourceDetail(Backend.Req r) {
        String id = String.valueOf(r.query("resId"));
        int cut = id.lastIndexOf('_');
        int i = cut < 0 ? 0 : intOr(id.substring(cut + 1), 0);
        String list = cut < 0 ? "" : id.substring(0, cut);
        boolean known = list.equals("avatar_boy") || list.equals("avatar_girl") || list.equals("hanging_all");
        return known && i >= 1 && i <= 3 ? Backend.ok(item(list, i)) : null;
    }

    static Map<String, Object> tab(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    static int intOr(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
