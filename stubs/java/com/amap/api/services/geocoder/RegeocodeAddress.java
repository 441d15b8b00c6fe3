// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** Empty: without the server no address is known for a point. */
public class RegeocodeAddress {
    private final List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
