// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
// The stand-in's own small table of places (no map data can be had here): a few well-known places
// in each district of res/raw/area_code.json (and Chengdu's centre), each with its name, street
// address, district code and position. Geocoding and POI search compute their answers from it.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static final double EARTH_RADIUS = 6371000.0;

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final String adCode;
        public final LatLonPoint point;

        Place(String name, String province, String city, String district, String address, String adCode, double lat, double lng) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
            this.adCode = adCode;
            this.point = new LatLonPoint(lat, lng);
        }

        /** Province, city (where it differs), district and street, as AMap writes a full address. */
        public String formatAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }

        public PoiItem toPoi() {
            return new PoiItem(point, name, address, adCode);
        }
    }

    private static final List<Place> TABLE = Arrays.asList(
            new Place("天安门", "北京市", "北京市", "东城区", "东长安街", "110101", 39.908823, 116.397470),
            new Place("王府井百货大楼", "北京市", "北京市", "东城区", "王府井大街255号", "110101", 39.914160, 116.410870),
            new Place("东单体育中心", "北京市", "北京市", "东城区", "东单北大街甲1号", "110101", 39.910930, 116.418480),
            new Place("北京站", "北京市", "北京市", "东城区", "毛家湾胡同甲13号", "110101", 39.902950, 116.427360),
            new Place("雍和宫", "北京市", "北京市", "东城区", "雍和宫大街12号", "110101", 39.947080, 116.417280),
            new Place("国贸商城", "北京市", "北京市", "朝阳区", "建国门外大街1号", "110105", 39.909600, 116.459890),
            new Place("三里屯太古里", "北京市", "北京市", "朝阳区", "三里屯路19号", "110105", 39.933510, 116.454440),
            new Place("朝阳公园", "北京市", "北京市", "朝阳区", "朝阳公园南路1号", "110105", 39.944900, 116.478950),
            new Place("人民广场", "上海市", "上海市", "黄浦区", "人民大道120号", "310101", 31.232530, 121.473720),
            new Place("外滩", "上海市", "上海市", "黄浦区", "中山东一路", "310101", 31.240010, 121.490570),
            new Place("东方明珠", "上海市", "上海市", "浦东新区", "世纪大道1号", "310115", 31.239700, 121.499770),
            new Place("世纪公园", "上海市", "上海市", "浦东新区", "锦绣路1001号", "310115", 31.216290, 121.552420),
            new Place("黄龙体育中心", "浙江省", "杭州市", "西湖区", "黄龙路1号", "330106", 30.270560, 120.136520),
            new Place("西湖文化广场", "浙江省", "杭州市", "西湖区", "中山北路", "330106", 30.276920, 120.164880),
            new Place("星光大道", "浙江省", "杭州市", "滨江区", "江南大道228号", "330108", 30.208320, 120.211720),
            new Place("北京路步行街", "广东省", "广州市", "越秀区", "北京路", "440104", 23.125340, 113.269090),
            new Place("越秀公园", "广东省", "广州市", "越秀区", "解放北路988号", "440104", 23.139440, 113.266040),
            new Place("天河城", "广东省", "广州市", "天河区", "天河路208号", "440106", 23.131880, 113.323080),
            new Place("广州塔", "广东省", "广州市", "天河区", "阅江西路222号", "440106", 23.106450, 113.324540),
            new Place("深圳市民中心", "广东省", "深圳市", "福田区", "福中三路", "440304", 22.543100, 114.057870),
            new Place("华强北", "广东省", "深圳市", "福田区", "华强北路", "440304", 22.545960, 114.085720),
            new Place("深圳湾公园", "广东省", "深圳市", "南山区", "滨海大道", "440305", 22.509520, 113.946440),
            new Place("科兴科学园", "广东省", "深圳市", "南山区", "科苑路15号", "440305", 22.548020, 113.943890),
            new Place("春熙路", "四川省", "成都市", "锦江区", "春熙路", "510104", 30.657230, 104.080590),
            new Place("天府广场", "四川省", "成都市", "青羊区", "人民南路一段86号", "510105", 30.659760, 104.065730),
            new Place("宽窄巷子", "四川省", "成都市", "青羊区", "长顺街127号", "510105", 30.670160, 104.053380)
    );

    private Places() {
    }

    /** The place nearest to the point. */
    public static Place nearest(LatLonPoint point) {
        Place best = null;
        for (Place p : TABLE) if (best == null || distance(point, p.point) < distance(point, best.point)) best = p;
        return best;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> around(LatLonPoint point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : TABLE) if (distance(point, p.point) <= radius) found.add(p);
        found.sort(Comparator.comparingDouble(p -> distance(point, p.point)));
        return found;
    }

    /**
     * The places whose name or address holds the keyword; with a city given, that city's places
     * come first ("北京" and "北京市" name the same city).
     */
    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) return found;
        for (Place p : TABLE) if (p.name.contains(keyword) || p.formatAddress().contains(keyword)) found.add(p);
        String c = city == null ? "" : city.replaceAll("市$", "");
        if (!c.isEmpty()) found.sort(Comparator.comparingInt(p -> p.city.startsWith(c) ? 0 : 1));
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
