// Backend replacement (stubs/backend), ads part: the ad placements of each scene, the self-owned materials they
// point at (placeholder image, gif and video files served from stubs/backend/files/ads), and the finish reports.
// Information-flow scenes and the component full-screen scene are placed with the CSJ provider, whose SDK stand-in
// has no ad; the others are self-owned.
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdsRoutes {

    /**
     * Backend.store key that the base-config route answers as adSwitchStatus (1 = ads on). It starts from the system
     * property backend.adSwitchStatus, else 0 (ads off); a test or the start command may set it.
     */
    public static final String SWITCH_KEY = "ads.adSwitchStatus";
    /** Backend.store key: the placementAdIds whose finish was reported, oldest first. */
    public static final String FINISHED_KEY = "ads.finished";
    /** Backend.store key: each placement request as "scene adType userScope", oldest first. */
    public static final String REQUESTS_KEY = "ads.requests";

    private static final AtomicInteger SEQ = new AtomicInteger();

    /** scene -> { adType, providerCode, providerSlotId, materialType } */
    private static final Map<String, String[]> PLACEMENTS = new LinkedHashMap<>();

    static {
        PLACEMENTS.put("splash", new String[]{"splashScreen", "selfOwned", "self-splash", "image"});
        PLACEMENTS.put("new_user_ad", new String[]{"interstitial", "selfOwned", "self-new-user", "image"});
        PLACEMENTS.put("wallpaper_interstitial", new String[]{"interstitial", "selfOwned", "self-wallpaper-interstitial", "image"});
        PLACEMENTS.put("component_interstitial", new String[]{"interstitial", "selfOwned", "self-component-interstitial", "gif"});
        PLACEMENTS.put("mine_interstitial", new String[]{"interstitial", "selfOwned", "self-mine-interstitial", "video"});
        PLACEMENTS.put("wallpaper_full_screen", new String[]{"fullScreenInsertion", "selfOwned", "self-wallpaper-full", "group"});
        PLACEMENTS.put("component_full_screen", new String[]{"fullScreenInsertion", "csj", "csj-component-full", "video"});
        PLACEMENTS.put("mine_full_screen", new String[]{"fullScreenInsertion", "selfOwned", "self-mine-full", "group"});
        PLACEMENTS.put("wallpaper_list_information_flow", new String[]{"informationFlow", "csj", "csj-wallpaper-feed", "express"});
        PLACEMENTS.put("component_list_information_flow", new String[]{"informationFlow", "csj", "csj-component-feed", "express"});
        PLACEMENTS.put("mine_bottom_information_flow", new String[]{"informationFlow", "csj", "csj-mine-feed", "express"});
    }

    private AdsRoutes() {
    }

    public static void register(Backend b) {
        Backend.store.putIfAbsent(SWITCH_KEY, Integer.getInteger("backend.adSwitchStatus", 0));
        Backend.store.putIfAbsent(FINISHED_KEY, Collections.synchronizedList(new ArrayList<String>()));
        Backend.store.putIfAbsent(REQUESTS_KEY, Collections.synchronizedList(new ArrayList<String>()));

        b.post("matrix/app/adAccess/request", r -> {
            String scene = r.str("adScene");
            String adType = r.str("adType");
            list(REQUESTS_KEY).add(scene + " " + adType + " " + r.str("userScope"));
            Backend.log("ads: request scene=" + scene + " adType=" + adType + " userScope=" + r.str("userScope"));
            String[] p = scene == null ? null : PLACEMENTS.get(scene);
            if (p == null || !p[0].equals(adType)) {
                return Backend.fail(404, "no ad for scene " + scene);
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("providerSlotId", p[2]);
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("placementAdId", "pa-" + scene + "-" + SEQ.incrementAndGet());
            ad.put("shakeToEnterAdStatus", 0);
            ad.put("materialPayload", payload);
            ad.put("materialType", p[3]);
            ad.put("placementId", "pos-" + scene);
            ad.put("providerCode", p[1]);
            return Backend.ok(ad);
        });

        b.post("matrix/app/selfAd/getAdSelfOwnedConfigByAdPositionId", r -> {
            Map<String, Object> material = material(r.str("positionId"));
            return material == null ? Backend.fail(404, "no self-owned ad at " + r.str("positionId")) : Backend.ok(material);
        });

        b.post("matrix/app/adAccess/finish", r -> {
            String id = r.str("placementAdId");
            list(FINISHED_KEY).add(id);
            Backend.log("ads: finish placementAdId=" + id + " uid=" + r.str("uid"));
            return Backend.ok(true);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(String key) {
        return (List<String>) Backend.store.get(key);
    }

    /** The self-owned material at a position, with the URLs of the files this server holds. */
    static Map<String, Object> material(String positionId) {
        if (positionId == null) return null;
        switch (positionId) {
            case "self-splash": {
                Map<String, Object> m = base("splash", "开屏广告", "splashScreen", "image", "ads/splash.png");
                m.put("skipBtnPosition", "rightTop");
                m.put("skipDuration", 5);
                m.put("closeBtnMaterialUrl", Backend.fileUrl("ads/close.png"));
                m.put("closeBtnPosition", "leftTop");
                return m;
            }
            case "self-new-user":
                return base("new-user", "新用户广告", "interstitial", "image", "ads/new_user.png");
            case "self-wallpaper-interstitial":
                return withClose(base("wallpaper-interstitial", "壁纸插屏广告", "interstitial", "image", "ads/interstitial.png"));
            case "self-component-interstitial":
                return withClose(base("component-interstitial", "组件插屏广告", "interstitial", "gif", "ads/interstitial.gif"));
            case "self-mine-interstitial":
                return withClose(base("mine-interstitial", "个人中心插屏广告", "interstitial", "video", "ads/ad_video.mp4"));
            case "self-wallpaper-full": {
                Map<String, Object> m = withClose(base("wallpaper-full", "壁纸全屏广告", "fullScreenInsertion", "image", "ads/full_middle.png"));
                m.put("materialGroupList", List.of(
                        group("top", "image", "ads/full_top.png"),
                        group("middle", "video", "ads/ad_video.mp4"),
                        group("bottom", "image", "ads/full_bottom.png")));
                m.put("closeBtnMaterialRef", "middle");
                m.put("closeBtnPosition", "rightTop");
                return m;
            }
            case "self-mine-full": {
                Map<String, Object> m = withClose(base("mine-full", "个人中心全屏广告", "fullScreenInsertion", "image", "ads/full_middle.png"));
                m.put("materialGroupList", List.of(
                        group("top", "gif", "ads/interstitial.gif"),
                        group("middle", "image", "ads/full_middle.png"),
                        group("bottom", "image", "ads/full_bottom.png")));
                m.put("closeBtnMaterialRef", "top");
                m.put("closeBtnPosition", "rightTop");
                return m;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> base(String id, String name, String adType, String materialType, String file) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("adId", "ad-" + id);
        m.put("materialId", "m-" + id);
        m.put("adName", name);
        m.put("adType", adType);
        m.put("jumpType", "h5");
        m.put("jumpSource", Backend.fileUrl("ads/landing.html"));
        m.put("materialType", materialType);
        m.put("materialUrl", Backend.fileUrl(file));
        m.put("skipBtnPosition", null);
        m.put("skipDuration", 0);
        return m;
    }

    private static Map<String, Object> withClose(Map<String, Object> m) {
        m.put("closeBtnMaterialUrl", Backend.fileUrl("ads/close.png"));
        return m;
    }

    private static Map<String, Object> group(String position, String materialType, String file) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupPosition", position);
        g.put("materialType", materialType);
        g.put("materialUrl", Backend.fileUrl(file));
        return g;
    }
}
