// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    /** Metres around the point in which places are listed. */
    final float radius;
    private String extensions = "base";

    /** The point is taken in AMap's coordinates (latLonType "autonavi", as the app passes). */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public String getExtensions() {
        return extensions;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
