// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** The address of the table's place nearest to the point asked about, and the places around it. */
public class RegeocodeAddress {
    private final Places.Place place;
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public String getAdCode() {
        return place.adCode;
    }

    public String getDistrict() {
        return place.district;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
