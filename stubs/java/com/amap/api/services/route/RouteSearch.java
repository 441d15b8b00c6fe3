// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
// A driving route is computed from the inputs: one path of one step, the straight line from start
// to end (through any pass-by points), its great-circle length, and a time at 30 km/h.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Computes a driving route locally. The start, any pass-by points in order, and the end form the
 * polyline of a single step. The distance is the sum of great-circle legs in metres, and the time
 * is in seconds at 30 km/h, so 1000 m gives 120 s. The asynchronous call computes on the calling
 * thread and posts only the listener call, with code 1000, to the main looper.
 */
public class RouteSearch {
    private static final double EARTH_RADIUS = 6371000.0;
    private static final double SPEED_M_PER_S = 30000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** The mode (fastest, shortest, ...), areas and road to avoid change nothing on a straight line. */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.from);
        if (query.passedByPoints != null) points.addAll(query.passedByPoints);
        points.add(query.fromAndTo.to);
        float distance = 0;
        for (int i = 1; i < points.size(); i++) distance += distance(points.get(i - 1), points.get(i));
        long duration = Math.round(distance / SPEED_M_PER_S);
        DriveStep step = new DriveStep(points);
        DrivePath path = new DrivePath(distance, duration, Collections.singletonList(step));
        return new DriveRouteResult(Collections.singletonList(path));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        DriveRouteResult result = calculateDriveRoute(query);
        new Handler(Looper.getMainLooper()).post(() -> {
            OnRouteSearchListener l = listener;
            if (l != null) l.onDriveRouteSearched(result, 1000);
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
