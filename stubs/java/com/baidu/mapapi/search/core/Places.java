// Part of the Baidu search SDK stand-ins (the SDK is not served by any registry): the small place
// list that GeoCoder and PoiSearch search instead of Baidu's place database.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A dozen places in 上海 and 北京 and the city hall of the other seed cities: name, address, city
 * (as Baidu names it, with 市), latitude and longitude. Looked up by keyword and by distance.
 */
public final class Places {

    /** One place of the list, with its point. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;

        Place(String name, String address, String city, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = new LatLng(lat, lng);
        }

        /** The place as the SDK hands it out. */
        public PoiInfo toPoiInfo() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address;
            poi.city = city;
            return poi;
        }
    }

    private static final Place[] ALL = {
            new Place("上海市政府", "上海市黄浦区人民大道200号", "上海市", 31.230416, 121.473701),
            new Place("人民广场", "上海市黄浦区人民大道120号", "上海市", 31.232380, 121.475520),
            new Place("南京东路步行街", "上海市黄浦区南京东路300号", "上海市", 31.237700, 121.481600),
            new Place("外滩", "上海市黄浦区中山东一路", "上海市", 31.240200, 121.490600),
            new Place("东方明珠", "上海市浦东新区世纪大道1号", "上海市", 31.239700, 121.499800),
            new Place("静安寺", "上海市静安区南京西路1686号", "上海市", 31.223700, 121.445600),
            new Place("中山公园", "上海市长宁区长宁路780号", "上海市", 31.222000, 121.417000),
            new Place("临空经济园区", "上海市长宁区金钟路999号", "上海市", 31.217200, 121.353100),
            new Place("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", 31.194500, 121.320000),
            new Place("上海浦东国际机场", "上海市浦东新区启航路900号", "上海市", 31.144300, 121.808300),
            new Place("北京市政府", "北京市通州区运河东大街57号", "北京市", 39.909600, 116.660700),
            new Place("天安门", "北京市东城区东长安街", "北京市", 39.908700, 116.397500),
            new Place("王府井", "北京市东城区王府井大街", "北京市", 39.914900, 116.411000),
            new Place("北京站", "北京市东城区毛家湾胡同甲13号", "北京市", 39.902900, 116.427100),
            new Place("国家体育场", "北京市朝阳区国家体育场南路1号", "北京市", 39.992900, 116.396500),
            new Place("北京首都国际机场", "北京市顺义区首都机场路", "北京市", 40.079900, 116.603100),
            new Place("广州市政府", "广州市越秀区府前路1号", "广州市", 23.129100, 113.264400),
            new Place("深圳市政府", "深圳市福田区福中三路", "深圳市", 22.543100, 114.057900),
            new Place("成都市政府", "成都市高新区锦城大道366号", "成都市", 30.572800, 104.066800),
            new Place("杭州市政府", "杭州市上城区解放东路18号", "杭州市", 30.246000, 120.210000),
    };

    private Places() {
    }

    /** Places of the city (with or without its 市) whose name or address holds the keyword. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim();
        for (Place place : ALL) {
            if (inCity(place, city) && (place.name.contains(key) || place.address.contains(key))) {
                found.add(place);
            }
        }
        return found;
    }

    /** Places within radiusMeters of the point, nearest first. */
    public static List<Place> near(final LatLng point, double radiusMeters) {
        List<Place> found = new ArrayList<>();
        for (Place place : ALL) {
            if (distance(point, place.location) <= radiusMeters) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    private static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        return bare(place.city).equals(bare(city.trim()));
    }

    private static String bare(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
