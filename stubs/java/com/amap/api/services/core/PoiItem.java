// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
// A place of the stand-in's table (Places) as a search result.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String adCode;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String adCode) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.adCode = adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getAdCode() {
        return adCode;
    }
}
