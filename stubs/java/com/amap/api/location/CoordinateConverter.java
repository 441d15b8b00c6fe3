// Stand-in for the AMap location SDK (com.amap.api.location): see AMapLocationClient.
package com.amap.api.location;

public class CoordinateConverter {
    /** Whether AMap has data there: a point inside China's bounding box (73.66–135.05 E, 3.86–53.55 N). */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 73.66 && longitude <= 135.05 && latitude >= 3.86 && latitude <= 53.55;
    }
}
