/*
 * Stand-in for the app server's charging-animation endpoints (backend replacement, test class path only).
 * Serves the charging wallpaper list (resourceList?styleCode=charging_animation) and the resources by type:
 * progress effects (resType 14), prompt sounds (15) and sound packs (16), all pointing at the tiny generated
 * placeholder media under stubs/backend/files/charging/.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChargingRoutes {

    public static final String STYLE_CODE = "charging_animation";

    private ChargingRoutes() {
    }

    public static void register(Backend b) {
        // resourceList is shared with other parts (they ask by catalog id): this handler answers only the charging
        // style code and gives null for the rest.
        b.get("matrix/app/catalog/v1/resourceList", ChargingRoutes::resourceList);
        b.get("matrix/app/catalog/v1/resourceByType", r -> {
            List<Map<String, Object>> all;
            switch (intOr(r.query("resType"), 0)) {
                case 14: all = effects(); break;
                case 15: all = sounds(); break;
                case 16: all = soundPacks(); break;
                default: all = new ArrayList<>();
            }
            return Backend.ok(page(all, intOr(r.query("pageNum"), 1), intOr(r.query("pageSize"), 10)));
        });
    }

    /** The charging list for resourceList?styleCode=charging_animation; null for any other request. */
    public static Object resourceList(Backend.Req r) {
        if (!STYLE_CODE.equals(r.query("styleCode"))) return null;
        return Backend.ok(page(wallpapers(), intOr(r.query("pageNum"), 1), intOr(r.query("pageSize"), 10)));
    }

    /** 12 charging wallpapers: 1-6 are videos (resType 4), 7-12 images (resType 3); every third needs VIP. */
    static List<Map<String, Object>> wallpapers() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            String n = String.format("%02d", i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "charging_" + n);
            m.put("name", "充电动画" + n);
            m.put("coverUrl", Backend.fileUrl("charging/cover_" + n + ".png"));
            m.put("coverPreviewUrl", Backend.fileUrl("charging/cover_" + n + ".png"));
            m.put("videoUrl", i <= 6 ? Backend.fileUrl("charging/video_" + n + ".mp4") : null);
            m.put("resType", i <= 6 ? 4 : 3);
            m.put("userRange", i % 3 == 0 ? 2 : 0);
            m.put("isFavorite", false);
            m.put("functionType", 0);
            m.put("appStyleCode", STYLE_CODE);
            list.add(m);
        }
        return list;
    }

    /** 6 progress effects (animated GIF material + cover); 5 and 6 need VIP. */
    static List<Map<String, Object>> effects() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            String n = String.format("%02d", i);
            Map<String, Object> m = resource(14, "effect_" + n, "特效" + n, i >= 5 ? 2 : 0, i);
            m.put("coverUrl", Backend.fileUrl("charging/effect_" + n + "_cover.png"));
            m.put("materialUrl", Backend.fileUrl("charging/effect_" + n + ".gif"));
            list.add(m);
        }
        return list;
    }

    /** 9 single sounds: charge (eventType 1), disconnect (2) and full (3), three each; the third of each needs VIP. */
    static List<Map<String, Object>> sounds() {
        String[][] kinds = {{"charge", "充电提示音"}, {"disconnect", "断电提示音"}, {"full", "满电提示音"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int j = 1; j <= 3; j++) {
            for (int k = 0; k < kinds.length; k++) {
                list.add(sound(kinds[k][0], kinds[k][1], k + 1, j));
            }
        }
        return list;
    }

    /** 3 sound packs, each holding a charge, a disconnect and a full sound; the third needs VIP. */
    static List<Map<String, Object>> soundPacks() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int j = 1; j <= 3; j++) {
            Map<String, Object> m = resource(16, "pack_" + j, "提示音套装" + j, j == 3 ? 2 : 0, j);
            m.put("description", "充电、断电、满电三段提示音");
            m.put("connectedSound", sound("charge", "充电提示音", 1, j));
            m.put("disconnectedSound", sound("disconnect", "断电提示音", 2, j));
            m.put("fullSound", sound("full", "满电提示音", 3, j));
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> sound(String kind, String label, int eventType, int j) {
        Map<String, Object> m = resource(15, "sound_" + kind + "_" + j, label + j, j == 3 ? 2 : 0, j);
        m.put("eventType", eventType);
        m.put("audioUrl", Backend.fileUrl("charging/sound_" + kind + "_" + j + ".mp3"));
        return m;
    }

    private static Map<String, Object> resource(int resType, String id, String name, int userRange, int order) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resType", resType);
        m.put("resId", id);
        m.put("resName", name);
        m.put("id", id);
        m.put("name", name);
        m.put("userRange", userRange);
        m.put("status", 1);
        m.put("resStatus", 1);
        m.put("orderBy", order);
        return m;
    }

    /** The paged shape both WallpaperResult and ChargingResourcePageResult read. */
    static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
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
