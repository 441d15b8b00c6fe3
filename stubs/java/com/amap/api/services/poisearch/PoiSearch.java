// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
// A keyword search answers from the stand-in's table of places (core/Places): the places whose name
// or address holds the keyword, the query's city first, at most a page of them.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.Places;

public class PoiSearch {

    public static class Query {
        final String query;
        final String city;
        private boolean distanceSort;
        private String extensions = "base";
        private int pageSize = 20;

        /** The category narrows nothing here: the table's places have none. */
        public Query(String query, String category, String city) {
            this.query = query;
            this.city = city;
        }

        /** No search bound is given, so there is no centre to sort by: the city's places come first. */
        public boolean isDistanceSort() {
            return distanceSort;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        /** Every answer carries what the table holds, whichever extensions are asked for. */
        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Query query;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public PoiResult searchPOI() {
        PoiResult result = new PoiResult();
        for (Places.Place p : Places.search(query.query, query.city)) {
            if (result.getPois().size() >= query.getPageSize()) break;
            result.getPois().add(p.toPoi());
        }
        return result;
    }
}
