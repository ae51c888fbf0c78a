/*
 * Stand-in for the app server's wallpaper endpoints (backend replacement, test class path only).
 * Serves the wallpaper home's banner and category row (catalog/v1/list by styleCode), the static and live tab rows,
 * the wallpaper pages of each category (resourceList by id) with items of every function type (plain image, video,
 * clock, time of day, weather, emotion, gravity, lenticular, touch), the users' favourites (favorite/v1/add, remove,
 * list) and the live-wallpaper tutorial videos, all pointing at the generated placeholder files under
 * stubs/backend/files/wallpapers/.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WallpapersRoutes {

    /** Every wallpaper id starts with this, so the shared endpoints answer only for wallpapers. */
    public static final String ID_PREFIX = "wp_";
    public static final String STATIC_HOT = "wp_static_hot";
    public static final String STATIC_SCENERY = "wp_static_scenery";
    public static final String LIVE_VIDEO = "wp_live_video";
    public static final String LIVE_FUN = "wp_live_fun";
    public static final String LIVE_INTERACTIVE = "wp_live_interactive";
    public static final String TOPIC = "wp_topic";
    private static final String FAVORITES = "wallpapers.favorites";

    private WallpapersRoutes() {
    }

    public static void register(Backend b) {
        b.get("matrix/app/catalog/v1/list", WallpapersRoutes::catalogList);
        b.get("matrix/app/catalog/v1/resourceList", WallpapersRoutes::resourceList);
        b.get("matrix/app/catalog/v1/resourceDetail", r -> {
            Map<String, Object> w = byId(r.query("resId"), favorites(r));
            return w == null ? null : Backend.ok(w);
        });
        b.post("matrix/app/user/component/favorite/v1/add", r -> favorite(r, true));
        b.post("matrix/app/user/component/favorite/v1/remove", r -> favorite(r, false));
        b.get("matrix/app/user/component/favorite/v1/list", WallpapersRoutes::favoriteList);
        b.get("matrix/app/component/v1/wallpaperTutorialVideo", WallpapersRoutes::tutorials);
    }

    /** Banner, category row and the static / live tab rows; null for any other styleCode. */
    public static Object catalogList(Backend.Req r) {
        String code = r.query("styleCode");
        if (code == null) return null;
        switch (code) {
            case "wallpaper_top_banner":
                return Backend.ok(children(Arrays.asList(
                        topTab("wp_banner_topic", "壁纸专题", "banner_1.png", 0, null, "wallpaper_topic"),
                        topTab("wp_banner_web", "活动", "banner_2.png", 1, Backend.fileUrl("wallpapers/banner.html"), "web"))));
            case "wallpaper_top_category":
                return Backend.ok(children(Arrays.asList(
                        topTab("wp_cat_chat", "聊天皮肤", "cat_chat.png", 0, null, "wexin_qq_skin"),
                        topTab("wp_cat_charging", "充电动画", "cat_charging.png", 0, null, "charging_animation"),
                        topTab("wp_cat_keyboard", "键盘皮肤", "cat_keyboard.png", 0, null, "keyboard_skin_category"),
                        topTab("wp_cat_avatar", "头像", "cat_avatar.png", 0, null, "avatar_wallpaper"),
                        topTab("wp_cat_diy", "DIY壁纸", "cat_diy.png", 0, null, "diy_wallpaper"),
                        topTab(TOPIC, "精选专题", "cat_topic.png", 0, null, "wallpaper_topic"))));
            case "static_wallpaper":
                return Backend.ok(titleBean(code, "静态壁纸", new String[][]{{STATIC_HOT, "热门"}, {STATIC_SCENERY, "风景"}}));
            case "dynamic_wallpaper":
                return Backend.ok(titleBean(code, "动态壁纸",
                        new String[][]{{LIVE_VIDEO, "视频"}, {LIVE_FUN, "趣味"}, {LIVE_INTERACTIVE, "互动"}}));
            default:
                return null;
        }
    }

    /** One page of a wallpaper category (resourceList?id=wp_...); null for any other request. */
    public static Object resourceList(Backend.Req r) {
        String id = r.query("id");
        if (id == null || !id.startsWith(ID_PREFIX)) return null;
        return Backend.ok(page(category(id, favorites(r)), intOr(r.query("pageNum"), 1), intOr(r.query("pageSize"), 20)));
    }

    /** The wallpapers of one category, each with isFavorite from what the user collected. */
    static List<Map<String, Object>> category(String id, Set<String> favorites) {
        List<Map<String, Object>> list = new ArrayList<>();
        switch (id) {
            case STATIC_HOT:
                for (int i = 1; i <= 6; i++) list.add(staticImage(i));
                // Enough pages for the grid to page in more as it scrolls.
                for (int n = 0; n < 3; n++) for (int i = 1; i <= 6; i++) list.add(copy(staticImage(i), "_" + n));
                break;
            case STATIC_SCENERY:
                for (int i = 4; i <= 6; i++) list.add(staticImage(i));
                break;
            case LIVE_VIDEO:
                for (int i = 1; i <= 4; i++) list.add(video(i));
                break;
            case LIVE_FUN:
                list.add(clock());
                list.add(timeOfDay());
                list.add(weather());
                list.add(emotion());
                list.add(clock("14"));
                break;
            case LIVE_INTERACTIVE:
                list.add(gravity());
                list.add(lenticular());
                list.add(touch());
                break;
            case TOPIC:
            default:
                list.add(staticImage(1));
                list.add(video(1));
                list.add(clock());
                list.add(touch());
                break;
        }
        for (Map<String, Object> w : list) w.put("isFavorite", favorites.contains((String) w.get("id")));
        return list;
    }

    static Map<String, Object> staticImage(int i) {
        Map<String, Object> m = base("wp_static_0" + i, "静态壁纸" + i, "static_0" + i + ".png", 3, 1);
        // The third and sixth are for members only.
        m.put("userRange", i % 3 == 0 ? 2 : 0);
        return m;
    }

    static Map<String, Object> video(int i) {
        Map<String, Object> m = base("wp_video_0" + i, "视频壁纸" + i, "video_0" + i + "_cover.png", 4, 1);
        m.put("videoUrl", file("video_0" + i + ".mp4"));
        m.put("userRange", i == 2 ? 2 : 0);
        return m;
    }

    static Map<String, Object> clock() {
        return clock("05");
    }

    /** A clock of one style of the app's ClockStyleRegistry, on the same background and dial. */
    static Map<String, Object> clock(String style) {
        Map<String, Object> m = base("wp_clock_" + style, "时钟壁纸", "clock_cover.png", 3, 2);
        m.put("appStyleCode", style);
        m.put("backgroundUrl", file("clock_bg.png"));
        m.put("dialImageUrl", file("clock_dial.png"));
        return m;
    }

    static Map<String, Object> timeOfDay() {
        Map<String, Object> m = base("wp_time_01", "时间壁纸", "time_cover.png", 4, 3);
        m.put("videoUrl", file("time_morning.mp4"));
        m.put("timeWallpaperShowRules", Arrays.asList(
                timeRule("morning", "早", "06:00", "12:00", "time_morning.mp4"),
                timeRule("noon", "中", "12:00", "18:00", "time_noon.mp4"),
                timeRule("evening", "晚", "18:00", "06:00", "time_evening.mp4")));
        return m;
    }

    static Map<String, Object> weather() {
        Map<String, Object> m = base("wp_weather_01", "天气壁纸", "weather_cover.png", 4, 6);
        m.put("videoUrl", file("weather_sunny.mp4"));
        Map<String, Object> cfg = new LinkedHashMap<>();
        cfg.put("sunnyUrl", file("weather_sunny.mp4"));
        cfg.put("cloudyUrl", file("weather_cloudy.mp4"));
        cfg.put("rainyUrl", file("weather_rainy.mp4"));
        m.put("weatherWallpaperConfig", cfg);
        return m;
    }

    static Map<String, Object> emotion() {
        Map<String, Object> m = base("wp_emotion_01", "情绪壁纸", "emotion_cover.png", 4, 7);
        m.put("videoUrl", file("emotion_happy.mp4"));
        m.put("emotionWallpaperShowRules", Arrays.asList(
                emotionRule("开心", "emotion_happy.mp4"),
                emotionRule("平静", "emotion_calm.mp4"),
                emotionRule("难过", "emotion_sad.mp4")));
        return m;
    }

    static Map<String, Object> gravity() {
        Map<String, Object> m = base("wp_gravity_01", "3D重力壁纸", "gravity_cover.png", 3, 4);
        Map<String, Object> cfg = new LinkedHashMap<>();
        cfg.put("foregroundUrl", file("gravity_fg.png"));
        cfg.put("midgroundUrl", null);
        cfg.put("backgroundUrl", file("gravity_bg.png"));
        m.put("gravityWallpaperConfig", cfg);
        return m;
    }

    static Map<String, Object> lenticular() {
        Map<String, Object> m = base("wp_lenticular_01", "光栅壁纸", "lenticular_cover.png", 3, 5);
        m.put("gratingMaterialUrlList", Arrays.asList(file("lenticular_1.png"), file("lenticular_2.png"), file("lenticular_3.png")));
        return m;
    }

    static Map<String, Object> touch() {
        Map<String, Object> m = base("wp_touch_01", "触碰壁纸", "touch_cover.png", 3, 8);
        Map<String, Object> cfg = new LinkedHashMap<>();
        cfg.put("upperLayerUrl", file("touch_upper.png"));
        cfg.put("lowerLayerUrl", file("touch_lower.png"));
        m.put("touchWallpaperConfig", cfg);
        return m;
    }

    /** Every wallpaper once, for lookups by id. */
    static List<Map<String, Object>> all() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) list.add(staticImage(i));
        for (int i = 1; i <= 4; i++) list.add(video(i));
        list.addAll(Arrays.asList(clock(), clock("14"), timeOfDay(), weather(), emotion(), gravity(), lenticular(), touch()));
        return list;
    }

    static Map<String, Object> byId(String id, Set<String> favorites) {
        if (id == null || !id.startsWith(ID_PREFIX)) return null;
        for (Map<String, Object> w : all()) {
            if (id.equals(w.get("id")) || id.startsWith(w.get("id") + "_")) {
                w.put("isFavorite", favorites.contains(id));
                return w;
            }
        }
        return null;
    }

    /** favorite/v1/add and remove for a wallpaper id; null for other components. */
    static Object favorite(Backend.Req r, boolean add) {
        String id = r.str("componentId");
        if (id == null || !id.startsWith(ID_PREFIX)) return null;
        synchronized (WallpapersRoutes.class) {
            Set<String> favorites = favorites(r);
            if (add) favorites.add(id); else favorites.remove(id);
        }
        Backend.log("wallpapers: favorite " + (add ? "add " : "remove ") + userId(r) + " " + id);
        return Backend.ok("ok");
    }

    /** The collected wallpapers for componentType 2 (static) or 3 (live); null for other types. */
    static Object favoriteList(Backend.Req r) {
        int type = intOr(r.query("componentType"), 0);
        if (type != 2 && type != 3) return null;
        String functionType = r.query("functionType");
        if ("100".equals(functionType)) return null; // the avatar tab: avatars and their favourites are AccountRoutes'
        List<Map<String, Object>> records = new ArrayList<>();
        Set<String> favorites = favorites(r);
        for (String id : new ArrayList<>(favorites)) {
            Map<String, Object> w = byId(id, favorites);
            if (w == null) continue;
            int resType = (Integer) w.get("resType");
            if ((type == 2) != (resType == 3)) continue;
            if (functionType != null && !functionType.equals("0")
                    && !functionType.equals(String.valueOf(w.get("functionType")))) continue;
            w.put("id", id);
            w.put("resId", id);
            w.put("resName", w.get("name"));
            w.put("isFavorite", true);
            records.add(w);
        }
        int pageNum = intOr(r.query("pageNo"), 1);
        int size = Math.max(intOr(r.query("pageSize"), 20), 1);
        Map<String, Object> page = page(records, pageNum, size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", pageNum);
        m.put("orders", new ArrayList<>());
        m.put("pages", page.get("pages"));
        m.put("records", page.get("records"));
        m.put("searchCount", true);
        m.put("size", size);
        m.put("total", records.size());
        return Backend.ok(m);
    }

    /**
     * The tutorial videos: the skins part's list (it holds huawei_wallpaper) plus the Xiaomi live-wallpaper-service one
     * that the wallpapers' tip dialog plays. This handler is registered last, so it answers the whole path.
     */
    static Object tutorials(Backend.Req r) {
        List<Map<String, Object>> list = new ArrayList<>(SkinsRoutes.tutorials());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "xiaomi_wallpaper");
        m.put("name", "小米动态壁纸服务设置教程");
        m.put("videoUrl", file("tutorial.mp4"));
        list.add(m);
        return Backend.ok(list);
    }

    /** The ids that user collected, kept per user id as AccountRoutes keeps its users (tests read it). */
    @SuppressWarnings("unchecked")
    public static Set<String> favorites(String userId) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) Backend.store.computeIfAbsent(FAVORITES, k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(String.valueOf(userId), k -> new LinkedHashSet<>());
    }

    /** The user of the request's token, else the uid its body names. */
    static String userId(Backend.Req r) {
        return AccountRoutes.userIdOf(r, r.str("uid"));
    }

    static Set<String> favorites(Backend.Req r) {
        return favorites(userId(r));
    }

    private static Map<String, Object> base(String id, String name, String cover, int resType, int functionType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("coverUrl", file(cover));
        m.put("coverPreviewUrl", file(cover));
        m.put("videoUrl", null);
        m.put("resType", resType);
        m.put("functionType", functionType);
        m.put("userRange", 0);
        m.put("isFavorite", false);
        m.put("appStyleCode", null);
        return m;
    }

    private static Map<String, Object> copy(Map<String, Object> w, String suffix) {
        Map<String, Object> m = new LinkedHashMap<>(w);
        m.put("id", w.get("id") + suffix);
        return m;
    }

    private static Map<String, Object> timeRule(String code, String label, String start, String end, String video) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("label", label);
        m.put("startTime", start);
        m.put("endTime", end);
        m.put("videoUrl", file(video));
        return m;
    }

    private static Map<String, Object> emotionRule(String name, String video) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("emotionName", name);
        m.put("resourceUrl", file(video));
        return m;
    }

    private static Map<String, Object> topTab(String id, String name, String cover, int jumpType, String jumpUrl, String styleCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appCode", "aiyongComponent");
        m.put("backgroundUrl", "");
        m.put("childrenList", new ArrayList<>());
        m.put("coverUrl", file(cover));
        m.put("id", id);
        m.put("jumpType", jumpType);
        m.put("jumpUrl", jumpUrl);
        m.put("name", name);
        m.put("resCategoryId", id);
        m.put("styleCode", styleCode);
        m.put("styleType", 1);
        m.put("subResourceType", 0);
        return m;
    }

    private static Map<String, Object> children(List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("childrenList", list);
        return m;
    }

    private static Map<String, Object> titleBean(String id, String name, String[][] tabs) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] t : tabs) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", t[0]);
            item.put("name", t[1]);
            item.put("coverUrl", null);
            item.put("jumpUrl", null);
            item.put("childrenList", null);
            items.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("childrenList", items);
        return m;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
        int size = Math.max(pageSize, 1);
        int pages = (all.size() + size - 1) / size;
        int from = Math.min(Math.max(pageNum - 1, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(from, to)));
        m.put("total", all.size());
        m.put("pageNum", pageNum);
        m.put("pageSize", size);
        m.put("pages", pages);
        return m;
    }

    private static String file(String name) {
        return Backend.fileUrl("wallpapers/" + name);
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
