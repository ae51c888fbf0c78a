/*
 * Stand-in for the app server's chat-skin, keyboard-skin and screen-time reminder (jiewan) endpoints (backend
 * replacement, test class path only). Serves the two skin catalogs (catalog/v1/list by styleCode, then
 * resourceList by category id), the jiewan component detail with its characters (quitPlayResourceRules) and the
 * tutorial videos (wallpaperTutorialVideo), all pointing at the generated placeholder files under
 * stubs/backend/files/skins/.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SkinsRoutes {

    public static final String CHAT_STYLE_CODE = "wexin_qq_skin";
    public static final String KEYBOARD_STYLE_CODE = "keyboard_skin_category";
    /** The jiewan component's id; the widget list's jiewan entry carries it as resId. */
    public static final String JIEWAN_COMPONENT_ID = "jiewan_01";

    private SkinsRoutes() {
    }

    public static void register(Backend b) {
        b.get("matrix/app/catalog/v1/list", SkinsRoutes::catalogList);
        b.get("matrix/app/catalog/v1/resourceList", SkinsRoutes::resourceList);
        b.get("matrix/app/component/v1/detail", SkinsRoutes::componentDetail);
        b.get("matrix/app/component/v1/wallpaperTutorialVideo", r -> Backend.ok(tutorials()));
    }

    /** Tabs of the chat or keyboard skin list; null for any other styleCode. */
    public static Object catalogList(Backend.Req r) {
        String code = r.query("styleCode");
        String prefix = CHAT_STYLE_CODE.equals(code) ? "chat" : KEYBOARD_STYLE_CODE.equals(code) ? "kb" : null;
        if (prefix == null) return null;
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(tab(prefix + "_img", "图片皮肤"));
        tabs.add(tab(prefix + "_vid", "视频皮肤"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", code);
        m.put("name", prefix.equals("chat") ? "聊天皮肤" : "键盘皮肤");
        m.put("childrenList", tabs);
        return Backend.ok(m);
    }

    /** The skins of one tab (resourceList?id=chat_img|chat_vid|kb_img|kb_vid); null for any other request. */
    public static Object resourceList(Backend.Req r) {
        String id = r.query("id");
        if (id == null || !(id.startsWith("chat_") || id.startsWith("kb_"))) return null;
        boolean chat = id.startsWith("chat_");
        boolean video = id.endsWith("_vid");
        String prefix = chat ? "chat" : "kb";
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String file = prefix + (video ? "_vid_" : "_img_") + i;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", file);
            m.put("name", (chat ? "聊天皮肤" : "键盘皮肤") + (video ? "视频" : "图片") + i);
            m.put("coverUrl", Backend.fileUrl("skins/" + file + ".png"));
            m.put("coverPreviewUrl", Backend.fileUrl("skins/" + file + ".png"));
            m.put("videoUrl", video ? Backend.fileUrl("skins/" + file + ".mp4") : null);
            // Chat skins carry resType; keyboard skins carry skinType (1 image, 2 video), which the list maps to resType.
            m.put("resType", video ? 4 : 3);
            m.put("skinType", video ? 2 : 1);
            // The third skin of each tab is for members only.
            m.put("userRange", i == 3 ? 2 : 0);
            m.put("isFavorite", false);
            m.put("functionType", 1);
            m.put("appStyleCode", chat ? CHAT_STYLE_CODE : KEYBOARD_STYLE_CODE);
            all.add(m);
        }
        return Backend.ok(page(all, intOr(r.query("pageNum"), 1), intOr(r.query("pageSize"), 20)));
    }

    /** The jiewan component with its three characters; null for any other component. */
    public static Object componentDetail(Backend.Req r) {
        String id = r.query("componentId");
        if (id == null || !id.startsWith("jiewan")) return null;
        List<Map<String, Object>> rules = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("name", "形象" + i);
            rule.put("staticResourceUrl", Backend.fileUrl("skins/jiewan_" + i + ".png"));
            rule.put("dynamicResourceUrl", Backend.fileUrl("skins/jiewan_" + i + ".webp"));
            rule.put("selectedTextResourceUrl", Backend.fileUrl("skins/jiewan_" + i + "_on.png"));
            rule.put("unselectedTextResourceUrl", Backend.fileUrl("skins/jiewan_" + i + "_off.png"));
            rules.add(rule);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", "戒玩组件");
        m.put("resId", id);
        m.put("componentStyleCode", "jiewan");
        m.put("coverUrl", Backend.fileUrl("skins/jiewan_1.png"));
        m.put("userRange", 2);
        m.put("resType", 2);
        m.put("quitPlayResourceRules", rules);
        return Backend.ok(m);
    }

    /** Every tutorial code the app asks for, each pointing at the one placeholder video. */
    static List<Map<String, Object>> tutorials() {
        String[][] codes = {
            {"permission", "聊天皮肤权限教程"},
            {"lock_tutorial", "锁定后台任务教程"},
            {"keyboard_skin", "键盘皮肤教程"},
            {"wechat_chat_background", "微信聊天背景教程"},
            {"qq_chat_background", "QQ聊天背景教程"},
            {"recharging_animation", "充电动画教程"},
            {"huawei_wallpaper", "华为动态壁纸教程"},
        };
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : codes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", c[0]);
            m.put("name", c[1]);
            m.put("videoUrl", Backend.fileUrl("skins/tutorial.mp4"));
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> tab(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("coverUrl", null);
        m.put("jumpUrl", null);
        m.put("childrenList", new ArrayList<>());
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

    private static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
