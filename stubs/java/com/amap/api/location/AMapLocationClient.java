// Stand-in for the AMap location SDK (com.amap.api.location). The device here is Android's own
// location service: a fix is the newest last known location of its providers (under Robolectric a
// test sets one through the shadow LocationManager), reported when the app holds a location
// permission. Address fields (adCode, city, district, address, poiName, ...) are read from that
// location's extras under those names; without them they are empty. No permission gives error
// code 12, no fix error code 13. Results are posted to the main thread; without once-location the
// client reports again every interval until it is stopped.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastKnown;
    private boolean started;
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started) return;
        AMapLocation location = locate();
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) lastKnown = location;
        AMapLocationListener l = listener;
        if (l != null) l.onLocationChanged(location);
        if (option.isOnceLocation()) {
            started = false;
        } else {
            main.postDelayed(report, Math.max(1000, option.getInterval()));
        }
    }

    private AMapLocation locate() {
        boolean granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "missing location permission");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        }
        if (best == null) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location available");
        }
        return AMapLocation.of(best);
    }
}
