/*
 * Stand-in for the app server's launch and home endpoints (backend replacement, test class path only): guest
 * login, channel sync, extra user info, the base config (its switches are settings a test may change), the
 * app-open report, the tracking events (insert-code/add, kept and logged), the active-event report, the latest
 * version (its appSort is a setting a test or -Dbackend.appSort may raise), and the resource details that deep links ask for.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class HomeRoutes {

    /** Log line prefixes: "guest login <guestId> -> <userId>", "event <eventName> <pageName>", "app open <token>". */
    public static final String LOG_GUEST_LOGIN = "guest login ";
    public static final String LOG_EVENT = "event ";
    public static final String LOG_APP_OPEN = "app open ";

    /**
     * The switches of the base config (matrix/app/switch/v1/config/list), by field name. A test may change them
     * before the app starts; the entry is answered for the app version the app asks with.
     */
    public static final Map<String, Object> config = new ConcurrentHashMap<>();
    /** The latest version: appSort above the app's versionCode offers an update; upgradeStrategy 1 forces it. */
    public static final Map<String, Object> version = new ConcurrentHashMap<>();
    /** The extra user info (channels) the server knows for a user. */
    public static final Map<String, Object> extraInfo = new ConcurrentHashMap<>();
    /** Tracking events received through insert-code/add, in order. */
    public static final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Resource details by id, for the deep links (other parts may add theirs). */
    public static final Map<String, Map<String, Object>> resources = new ConcurrentHashMap<>();
    /** guestId -> userId; token -> userId of the guests. */
    static final Map<String, String> guests = new ConcurrentHashMap<>();
    static final Map<String, String> guestTokens = new ConcurrentHashMap<>();
    /** userId -> last synced sub channel. */
    public static final Map<String, String> syncedChannels = new ConcurrentHashMap<>();

    private static final AtomicInteger SEQ = new AtomicInteger(5000);

    private HomeRoutes() {
    }

    static {
        resetSettings();
    }

    /** Puts the config, version and extra info back to their defaults (no ads, no pre-login, no update unless -Dbackend.appSort). */
    public static void resetSettings() {
        config.clear();
        config.put("adPlatform", "csj");
        config.put("adSwitchStatus", 0);
        config.put("defaultPayType", 0);
        config.put("firstVisitPage", "");
        config.put("firstVisitPageCategoryId", "");
        config.put("membershipProductId", "");
        config.put("newUserFirstVisitPage", "");
        config.put("phoneBillPaySwitchStatus", 0);
        config.put("preHomeLoginType", 0);
        config.put("touristBuyMembershipStatus", 0);
        config.put("defaultFirstVisitPage", "");
        config.put("homePopupSwitchStatus", 0);
        config.put("thirdPayHalfScreenStatus", 0);
        config.put("membershipProductSignSwitch", 0);
        config.put("paymentTriggerTiming", "");
        config.put("defaultFirstVisitPageCategoryCode", "");
        version.clear();
        version.put("upgradeCopywriting", "1. 修复已知问题\n2. 优化使用体验");
        version.put("upgradeStrategy", 0);
        version.put("apkUrl", Backend.fileUrl("home/app-release.apk"));
        version.put("appReleaseVersion", "1.0");
        // The app's versionCode is 1: the same appSort offers no update. It starts from the system property
        // backend.appSort (the start command's -Dbackend.appSort=2 offers one), else 1.
        version.put("appSort", Integer.getInteger("backend.appSort", 1));
        extraInfo.clear();
    }

    public static void register(Backend b) {
        b.post("api/app/v1/login", HomeRoutes::guestLogin);
        b.post("api/app/v1/syncCurrentSubSourceChannel", HomeRoutes::syncChannel);
        b.get("api/app/v1/getExtraUserInfo", HomeRoutes::extraUserInfo);
        b.get("api/app/v1/getUserInfo", r -> Backend.fail(511, "请先登录"));
        b.get("matrix/app/switch/v1/config/list", HomeRoutes::baseConfig);
        b.post("api/app/v1/app-open", r -> {
            Backend.log(LOG_APP_OPEN + r.header("Authorization"));
            return Backend.ok("");
        });
        b.post("insert-code/add", HomeRoutes::insertCode);
        b.post("matrix/app/ad/report", HomeRoutes::activeReport);
        b.get("matrix/app/version/v1/latest", r -> Backend.ok(new LinkedHashMap<>(version)));
        b.get("matrix/app/catalog/v1/resourceDetail", HomeRoutes::resourceDetail);
    }

    /** The guest login: one user per guestId (the device fingerprint), a new token each time. */
    static Object guestLogin(Backend.Req r) {
        if (!"GUEST".equals(r.str("channelCode"))) return null;
        JsonObject p = r.json().has("channelParams") ? r.json().getAsJsonObject("channelParams") : new JsonObject();
        String guestId = p.has("guestId") && !p.get("guestId").isJsonNull() ? p.get("guestId").getAsString() : "";
        if (guestId.isEmpty()) return Backend.fail(400, "缺少设备标识");
        String userId = guests.computeIfAbsent(guestId, k -> "g" + SEQ.incrementAndGet());
        String token = "guest-" + UUID.randomUUID();
        guestTokens.put(token, userId);
        Backend.log(LOG_GUEST_LOGIN + guestId + " -> " + userId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", userId);
        info.put("accessToken", token);
        info.put("tokenType", "Bearer");
        return Backend.ok(info);
    }

    static Object syncChannel(Backend.Req r) {
        String channel = r.str("currentSubSourceChannel");
        String userId = r.str("userId");
        syncedChannels.put(userId == null ? "" : userId, channel == null ? "" : channel);
        Backend.log("sub channel " + userId + " " + channel);
        return Backend.ok("");
    }

    static Object extraUserInfo(Backend.Req r) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", guestTokens.get(String.valueOf(r.header("Authorization"))));
        info.put("sourceChannel", extraInfo.getOrDefault("sourceChannel", ""));
        info.put("subSourceChannel", extraInfo.getOrDefault("subSourceChannel", ""));
        info.put("currentSubSourceChannel", extraInfo.getOrDefault("currentSubSourceChannel", ""));
        info.put("firstAdPromotionId", extraInfo.getOrDefault("firstAdPromotionId", ""));
        return Backend.ok(info);
    }

    static Object baseConfig(Backend.Req r) {
        Map<String, Object> entry = new LinkedHashMap<>(config);
        entry.put("id", "cfg1");
        entry.put("appCode", r.query("appCode"));
        entry.put("appVersion", r.query("appVersion"));
        entry.put("sourceChannel", r.query("sourceChannel"));
        entry.put("subSourceChannel", r.query("subSourceChannel"));
        entry.put("membershipProductPriorityType", 0);
        entry.put("openAppPrepaidPayStatus", 0);
        entry.put("payTriggerType", 0);
        entry.put("phoneBillPayChannel", "");
        entry.put("adSwitchStatus", Backend.store.getOrDefault(AdsRoutes.SWITCH_KEY, config.get("adSwitchStatus")));
        List<Object> list = new ArrayList<>();
        list.add(entry);
        return Backend.ok(list);
    }

    static Object insertCode(Backend.Req r) {
        JsonObject event = r.json();
        events.add(event);
        Backend.log(LOG_EVENT + text(event, "eventName") + " " + text(event, "pageName"));
        return Backend.ok(null);
    }

    static Object activeReport(Backend.Req r) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("reportNo", "r" + SEQ.incrementAndGet());
        result.put("reportStatus", 1);
        result.put("touchpointId", "");
        Backend.log("active report " + r.str("packageName"));
        return Backend.ok(result);
    }

    static Object resourceDetail(Backend.Req r) {
        Map<String, Object> bean = resources.get(String.valueOf(r.query("resId")));
        return bean == null ? Backend.fail(404, "资源不存在") : Backend.ok(bean);
    }

    /** The names of the tracking events received so far. */
    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (JsonObject e : events) names.add(text(e, "eventName"));
        return names;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
