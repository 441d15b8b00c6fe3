// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
// Reverse geocoding answers from the stand-in's table of places (core/Places): the address of the
// place nearest to the point and, with extensions "all", the places within the query's radius,
// nearest first.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String EXTENSIONS_ALL = "all";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress(Places.nearest(query.point));
        if (EXTENSIONS_ALL.equals(query.getExtensions())) {
            for (Places.Place p : Places.around(query.point, query.radius)) address.getPois().add(p.toPoi());
        }
        return address;
    }
}
