/*
 * Stand-in (backend replacement, test class path only) for the desktop-widget endpoints: the widget catalog
 * (banner row and categories, an item of every style code), widget details, the install tutorial video and the
 * invalid-widget list; and for the weather service that util.WeatherUtils asks (weather/city, weather/query),
 * answered from the small city and weather tables below.
 */
package stubs.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WidgetsRoutes {

    /** CatalogCode values of the widgets tab. */
    public static final String TOP_AREA_CODE = "desktopComponentKingKongArea";
    public static final String CATEGORY_CODE = "desktop_component_category_list";
    /** Backend.store key: the style codes the invalid-widget list names (a test may set it). */
    public static final String INVALID_KEY = "widgets.invalidStyleCodes";
    /** The catalog's screen-time (jiewan) item, whose editor the skins part serves. */
    public static final String JIEWAN_ID = "jiewan_01";

    /** style code, name, category, VIP (userRange 2) */
    private static final Object[][] WIDGETS = {
            {"001", "夏日空调", "toy", false}, {"002", "答案之书", "toy", false}, {"003", "日历-大号", "clock", false},
            {"004", "时钟-大号", "clock", false}, {"005", "双图照片01", "photo", false}, {"006", "电子上香-大号", "toy", false},
            {"007", "电子上香-小号", "toy", false}, {"008", "风扇", "toy", false}, {"009", "翻页时钟", "clock", false},
            {"010", "财神木鱼", "toy", false}, {"011", "财富符", "toy", false}, {"012", "抽奖", "toy", false},
            {"013", "单图照片01", "photo", false}, {"014", "多图照片01", "photo", false}, {"015", "木鱼", "toy", false},
            {"016", "打工人日历-大号", "clock", false}, {"017", "打工人日历-小号", "clock", false}, {"018", "时钟-小号", "clock", false},
            {"019", "表盘时钟", "clock", false}, {"020", "单图照片02", "photo", false}, {"021", "双图照片02", "photo", false},
            {"022", "多图照片02", "photo", false}, {"023", "单图轮播", "photo", false}, {"024", "滚动相册", "photo", true},
            {"025", "日历-小号", "clock", false}, {"026", "纪念日样式1", "anniversary", false},
            {"027", "纪念日样式2", "anniversary", false}, {"028", "纪念日样式3", "anniversary", false},
            {"029", "纪念日样式4", "anniversary", false}, {"030", "倒数日样式1", "anniversary", false},
            {"031", "天气样式1", "weather", false}, {"032", "天气样式2", "weather", false},
            {"033", "天气样式3", "weather", true}, {"034", "天气样式4", "weather", false},
            {"035", "天气样式5", "weather", false}, {"036", "倒数日样式2", "anniversary", false},
            {"037", "倒数日样式3", "anniversary", false}, {"038", "倒数日样式4", "anniversary", false},
            {"039", "倒数日样式5", "anniversary", false}, {"040", "纪念日样式5", "anniversary", false},
            {"041", "纪念日样式6", "anniversary", false}, {"042", "纪念日样式7", "anniversary", true},
            {"043", "电量样式1", "battery", false}, {"044", "电量样式2", "battery", false},
            {"045", "电量样式3", "battery", false}, {"046", "电量样式4", "battery", false},
            {"047", "电量样式5", "battery", false}, {"048", "电量样式6", "battery", true},
            {"050", "电子吧唧-圆形", "toy", false}, {"051", "电子吧唧-心形", "toy", false},
            {"052", "电子吧唧-方形", "toy", true},
            // the screen-time widget: its item opens the jiewan editor (SkinsRoutes answers its details)
            {"jiewan", "戒玩组件", "toy", true},
    };
    /** The 2x4 style codes (the others are 2x2), for the cover shape. */
    private static final List<String> BIG = List.of("001", "003", "004", "006", "009", "014", "016", "022", "024",
            "032", "033", "035");

    /** category id, name */
    private static final String[][] CATEGORIES = {
            {"hot", "热门"}, {"photo", "照片"}, {"clock", "时钟日历"}, {"anniversary", "纪念日"}, {"weather", "天气"},
            {"battery", "电量"}, {"toy", "趣味"},
    };
    /** Style codes shown under 热门. */
    private static final List<String> HOT = List.of("031", "026", "008", "018", "013", "043", "050", "024");

    private WidgetsRoutes() {
    }

    public static void register(Backend b) {
        b.get("matrix/app/catalog/v1/list", WidgetsRoutes::catalogList);
        b.get("matrix/app/catalog/v1/resourceList", WidgetsRoutes::resourceList);
        b.get("matrix/app/component/v1/detail", WidgetsRoutes::detail);
        b.get("matrix/app/component/v1/tutorialVideo", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoUrl", Backend.fileUrl("widgets/tutorial.mp4"));
            m.put("deviceBrand", r.query("deviceBrand"));
            return Backend.ok(m);
        });
        b.get("matrix/app/component/v1/invalidDesktopComponentIds", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String code : invalidStyleCodes()) list.add(item(code));
            return Backend.ok(list);
        });
        b.get("weather/city", r -> weatherResult(cities()));
        b.get("weather/query", WidgetsRoutes::weather);
    }

    @SuppressWarnings("unchecked")
    static List<String> invalidStyleCodes() {
        Object o = Backend.store.get(INVALID_KEY);
        return o instanceof List ? (List<String>) o : Collections.emptyList();
    }

    // ---- catalog

    static Object catalogList(Backend.Req r) {
        String code = r.query("styleCode");
        if (TOP_AREA_CODE.equals(code)) {
            List<Map<String, Object>> banners = new ArrayList<>();
            // type 1: open the widget editor for a catalog item; type 0: a web page
            banners.add(titleItem("banner_weather", "天气组件上新", Backend.fileUrl("widgets/banner_1.png"),
                    "{\"type\":1,\"url\":\"\",\"id\":\"widget_031\"}"));
            banners.add(titleItem("banner_photo", "照片组件", Backend.fileUrl("widgets/banner_2.png"),
                    "{\"type\":1,\"url\":\"\",\"id\":\"widget_013\"}"));
            return Backend.ok(titleBean(code, "金刚区", banners));
        }
        if (CATEGORY_CODE.equals(code)) {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (String[] c : CATEGORIES) tabs.add(titleItem("widget_cat_" + c[0], c[1], null, null));
            return Backend.ok(titleBean(code, "组件分类", tabs));
        }
        return null;
    }

    /** The widgets of one category (resourceList?id=widget_cat_...); null for any other id. */
    static Object resourceList(Backend.Req r) {
        String id = r.query("id");
        if (id == null || !id.startsWith("widget_cat_")) return null;
        String cat = id.substring("widget_cat_".length());
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object[] w : WIDGETS) {
            if (cat.equals(w[2]) || ("hot".equals(cat) && HOT.contains((String) w[0]))) records.add(item((String) w[0]));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", cat);
        m.put("records", records);
        return Backend.ok(m);
    }

    /** Details of one widget (componentId widget_NNN); null for any other id. */
    static Object detail(Backend.Req r) {
        String id = r.query("componentId");
        if (id == null || !id.startsWith("widget_")) return null;
        Map<String, Object> m = item(id.substring("widget_".length()));
        if (m == null) return Backend.fail(404, "组件不存在");
        m.put("resType", 1);
        m.put("functionType", 1);
        return Backend.ok(m);
    }

    static Map<String, Object> item(String code) {
        for (Object[] w : WIDGETS) {
            if (!w[0].equals(code)) continue;
            boolean big = BIG.contains(code);
            String id = "jiewan".equals(code) ? JIEWAN_ID : "widget_" + code;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", w[1]);
            m.put("resId", id);
            m.put("resType", 1);
            m.put("componentStyleCode", code);
            m.put("coverUrl", Backend.fileUrl("widgets/cover_" + w[2] + (big ? "_big" : "_small") + ".png"));
            m.put("userRange", (Boolean) w[3] ? 2 : 1);
            m.put("jumpUrl", "");
            m.put("cornerUrl", "");
            return m;
        }
        return null;
    }

    private static Map<String, Object> titleBean(String id, String name, List<Map<String, Object>> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("childrenList", children);
        return m;
    }

    private static Map<String, Object> titleItem(String id, String name, String coverUrl, String jumpUrl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("coverUrl", coverUrl);
        m.put("jumpUrl", jumpUrl);
        m.put("childrenList", null);
        return m;
    }

    // ---- weather (status 0 = success, as WeatherUtils reads it)

    /** cityid, parentid, citycode, name, latitude, longitude, base temperature, weather, img, aqi, quality */
    private static final Object[][] CITIES = {
            {1, 0, "101010000", "北京", 39.9, 116.4, 8, "晴", "0", 45, "优"},
            {2, 1, "101010100", "北京", 39.9, 116.4, 8, "晴", "0", 45, "优"},
            {3, 0, "101020000", "上海", 31.2, 121.5, 14, "多云", "1", 60, "良"},
            {4, 3, "101020100", "上海", 31.2, 121.5, 14, "多云", "1", 60, "良"},
            {5, 0, "101280000", "广东", 23.1, 113.3, 22, "阴", "2", 55, "良"},
            {6, 5, "101280101", "广州", 23.1, 113.3, 22, "阴", "2", 55, "良"},
            {7, 5, "101280601", "深圳", 22.5, 114.1, 23, "小雨", "7", 40, "优"},
            {8, 0, "101270000", "四川", 30.7, 104.1, 12, "阴", "2", 80, "良"},
            {9, 8, "101270101", "成都", 30.7, 104.1, 12, "阴", "2", 80, "良"},
            {10, 0, "101210000", "浙江", 30.3, 120.2, 15, "中雨", "8", 35, "优"},
            {11, 10, "101210101", "杭州", 30.3, 120.2, 15, "中雨", "8", 35, "优"},
            {12, 0, "101200000", "湖北", 30.6, 114.3, 13, "晴", "0", 95, "良"},
            {13, 12, "101200101", "武汉", 30.6, 114.3, 13, "晴", "0", 95, "良"},
            {14, 0, "101190000", "江苏", 32.1, 118.8, 12, "雾", "18", 130, "轻度污染"},
            {15, 14, "101190101", "南京", 32.1, 118.8, 12, "雾", "18", 130, "轻度污染"},
            {16, 14, "101190401", "苏州", 31.3, 120.6, 13, "小雪", "14", 50, "优"},
            {17, 2, "101010200", "海淀", 40.0, 116.3, 7, "晴", "0", 48, "优"},
            {18, 2, "101010300", "朝阳", 39.9, 116.5, 8, "多云", "1", 52, "良"},
    };
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private static Map<String, Object> weatherResult(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", result == null ? 201 : 0);
        m.put("msg", result == null ? "城市不存在" : "ok");
        m.put("result", result);
        return m;
    }

    static List<Map<String, Object>> cities() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : CITIES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cityid", c[0]);
            m.put("parentid", c[1]);
            m.put("citycode", c[2]);
            m.put("city", c[3]);
            list.add(m);
        }
        return list;
    }

    /** weather/query?citycode=... or ?location=lat,lng (the nearest city in the table). */
    static Object weather(Backend.Req r) {
        Object[] city = null;
        String code = r.query("citycode");
        String location = r.query("location");
        if (code != null) {
            for (Object[] c : CITIES) if (c[2].equals(code)) city = c;
        } else if (location != null && location.contains(",")) {
            double lat = Double.parseDouble(location.split(",")[0]);
            double lng = Double.parseDouble(location.split(",")[1]);
            double best = Double.MAX_VALUE;
            for (Object[] c : CITIES) {
                if ((Integer) c[1] == 0) continue;
                double d = Math.pow((Double) c[4] - lat, 2) + Math.pow((Double) c[5] - lng, 2);
                if (d < best) {
                    best = d;
                    city = c;
                }
            }
        }
        return weatherResult(city == null ? null : weatherOf(city));
    }

    static Map<String, Object> weatherOf(Object[] c) {
        int base = (Integer) c[6];
        LocalDate today = LocalDate.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("city", c[3]);
        m.put("cityid", c[0]);
        m.put("citycode", c[2]);
        m.put("date", today.toString());
        m.put("week", week(today.getDayOfWeek()));
        m.put("temp", base + ".5");
        m.put("temphigh", String.valueOf(base + 5));
        m.put("templow", String.valueOf(base - 4));
        Map<String, Object> aqi = new LinkedHashMap<>();
        aqi.put("aqi", String.valueOf(c[9]));
        aqi.put("quality", c[10]);
        m.put("aqi", aqi);
        m.put("weather", c[7]);
        m.put("img", c[8]);
        List<Map<String, Object>> daily = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            // the days after today alternate between the city's weather and sunny / cloudy
            String img = i % 2 == 0 ? (String) c[8] : (i % 4 == 1 ? "0" : "1");
            String text = i % 2 == 0 ? (String) c[7] : (i % 4 == 1 ? "晴" : "多云");
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", d.toString());
            day.put("week", week(d.getDayOfWeek()));
            day.put("sunrise", "06:40");
            day.put("sunset", "18:10");
            day.put("night", Map.of("weather", text, "templow", String.valueOf(base - 4 + i % 3), "img", img));
            day.put("day", Map.of("weather", text, "temphigh", String.valueOf(base + 5 - i % 2), "img", img));
            daily.add(day);
        }
        m.put("daily", daily);
        List<Map<String, Object>> hourly = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            Map<String, Object> hour = new LinkedHashMap<>();
            hour.put("time", String.format("%02d:00", h));
            hour.put("weather", c[7]);
            hour.put("temp", String.valueOf(base - 3 + Math.abs(14 - h) % 7));
            hour.put("img", c[8]);
            hourly.add(hour);
        }
        m.put("hourly", hourly);
        return m;
    }

    private static String week(DayOfWeek d) {
        return WEEK[d.getValue() - 1];
    }
}
