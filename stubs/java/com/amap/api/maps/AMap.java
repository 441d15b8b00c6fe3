// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real classes load a native library:
// see TextureMapView. The map keeps its markers, lines, camera and listeners. Camera moves take
// effect at once (no animation frames); the camera listeners and callbacks are posted to the main
// thread. My location comes from the device: the last known location of Android's location
// service, when the app holds a location permission.
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap implements Marker.Host, Polyline.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final TextureMapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private LatLng target = new LatLng(39.909187, 116.397451);
    private float zoom = 10f;
    private int mapType = MAP_TYPE_NORMAL;
    private CustomMapStyleOptions customMapStyle;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private final Runnable locate = this::locate;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The type is only stored: drawing ignores it, so satellite, night and the other types look
     * the same as normal in this stub, while the real map switches its tiles.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        // Tilt and bearing are always 0 in this stub, which has no tilt or rotate gestures,
        // whereas the real map reports the camera's actual tilt and bearing.
        return new CameraPosition(target, zoom, 0, 0);
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /**
     * The duration is ignored and only onFinish is ever posted, because the move is applied at
     * once; the real map animates over durationMs and calls onCancel when the animation is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        apply(update);
        if (callback != null) main.post(callback::onFinish);
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            int w = view.getWidth() - update.left - update.right;
            int h = view.getHeight() - update.top - update.bottom;
            if (w > 0 && h > 0) {
                double dx = Math.max(1e-9, mercatorX(ne.longitude) - mercatorX(sw.longitude));
                double dy = Math.max(1e-9, mercatorY(sw.latitude) - mercatorY(ne.latitude));
                double scale = Math.min(w / dx, h / dy) / tileSize();
                zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
            }
        }
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = clampZoom(update.zoom);
        cameraChanged(true);
    }

    private void cameraChanged(boolean finished) {
        view.invalidate();
        OnCameraChangeListener l = cameraChangeListener;
        if (l == null) return;
        CameraPosition position = getCameraPosition();
        main.post(() -> {
            l.onCameraChange(position);
            if (finished) l.onCameraChangeFinish(position);
        });
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean keepMyLocationOverlay) {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        for (Polyline p : new ArrayList<>(polylines)) p.remove();
        if (!keepMyLocationOverlay) myLocation = null;
        view.invalidate();
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        view.invalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    @Override
    public void onPolylineChanged(Polyline polyline) {
        view.invalidate();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
        view.invalidate();
    }

    // ---- listeners ----

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.clear();
        if (listener != null) markerClickListeners.add(listener);
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null) markerClickListeners.add(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    // ---- my location ----

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style == null ? new MyLocationStyle() : style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Enabling reads the device location now, and again at the style's interval unless the style locates once. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        main.removeCallbacks(locate);
        if (enabled) main.post(locate);
    }

    private void locate() {
        if (!myLocationEnabled) return;
        Location device = deviceLocation(view.getContext());
        Location reported;
        if (device != null) {
            myLocation = device;
            reported = device;
            int type = myLocationStyle.getMyLocationType();
            boolean center = type == MyLocationStyle.LOCATION_TYPE_LOCATE || type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                    || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
            if (center) {
                target = new LatLng(device.getLatitude(), device.getLongitude());
                cameraChanged(true);
            }
            view.invalidate();
        } else {
            // No fix: a location at (0, 0) carrying the error code, as the real map reports it.
            reported = new Location("lbs");
            Bundle extras = new Bundle();
            extras.putInt("errorCode", 13);
            extras.putString("errorInfo", "no location available");
            reported.setExtras(extras);
        }
        OnMyLocationChangeListener l = myLocationChangeListener;
        if (l != null) l.onMyLocationChange(reported);
        if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATE && myLocationStyle.getInterval() > 0) {
            main.postDelayed(locate, Math.max(1000, myLocationStyle.getInterval()));
        }
    }

    /** The device's last known location, or null without a fix or a location permission. */
    static Location deviceLocation(Context context) {
        boolean granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) return null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    void destroy() {
        myLocationEnabled = false;
        main.removeCallbacks(locate);
    }

    // ---- projection (Web Mercator) ----

    private float tileSize() {
        return 256f * view.getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private double worldSize() {
        return tileSize() * Math.pow(2, zoom);
    }

    PointF toScreen(LatLng p, int width, int height) {
        double world = worldSize();
        float x = (float) ((mercatorX(p.longitude) - mercatorX(target.longitude)) * world + width / 2f);
        float y = (float) ((mercatorY(p.latitude) - mercatorY(target.latitude)) * world + height / 2f);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y, int width, int height) {
        double world = worldSize();
        double mx = mercatorX(target.longitude) + (x - width / 2f) / world;
        double my = mercatorY(target.latitude) + (y - height / 2f) / world;
        double lng = mx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    // ---- drawing ----

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : polylines) {
            if (!line.isVisible()) continue;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            PointF prev = null;
            for (LatLng p : line.getPoints()) {
                PointF s = toScreen(p, width, height);
                if (prev != null) canvas.drawLine(prev.x, prev.y, s.x, s.y, paint);
                prev = s;
            }
        }
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.sort(ordered, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker m : ordered) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            drawIcon(canvas, m.getIcon(), toScreen(m.getPosition(), width, height), m.getAnchorU(), m.getAnchorV());
        }
        if (myLocationEnabled && myLocation != null) {
            PointF s = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), width, height);
            BitmapDescriptor icon = myLocationStyle.getMyLocationIcon();
            if (icon != null) {
                drawIcon(canvas, icon, s, 0.5f, 0.5f);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
                canvas.drawCircle(s.x, s.y, 8 * view.getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, PointF at, float u, float v) {
        if (icon != null && icon.getBitmap() != null) {
            canvas.drawBitmap(icon.getBitmap(), at.x - u * icon.getWidth(), at.y - v * icon.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(at.x, at.y, 6 * view.getResources().getDisplayMetrics().density, paint);
        }
    }

    // ---- touch ----

    boolean interceptTouch(MotionEvent ev) {
        // Children (e.g. views laid over the map) keep their taps; a drag goes to the map.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            dragging = false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && movedPastSlop(ev);
    }

    private boolean movedPastSlop(MotionEvent ev) {
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        return Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop;
    }

    /**
     * Only one-finger panning is handled here: no pinch or double-tap zoom and no rotate or tilt
     * gesture, even while those gesture flags are on, unlike the real map, which supports them.
     */
    boolean touch(MotionEvent ev) {
        OnMapTouchListener touchListener = mapTouchListener;
        if (touchListener != null) touchListener.onTouch(ev);
        int w = view.getWidth();
        int h = view.getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedPastSlop(ev)) dragging = true;
                if (dragging && uiSettings.isScrollGesturesEnabled()) {
                    PointF c = toScreen(target, w, h);
                    target = fromScreen(c.x - (ev.getX() - lastX), c.y - (ev.getY() - lastY), w, h);
                    cameraChanged(false);
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    cameraChanged(true);
                } else {
                    tap(ev.getX(), ev.getY(), w, h);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) cameraChanged(true);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y, int w, int h) {
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.sort(ordered, (a, b) -> Float.compare(b.getZIndex(), a.getZIndex()));
        float touch = 12 * view.getResources().getDisplayMetrics().density;
        for (Marker m : ordered) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            PointF s = toScreen(m.getPosition(), w, h);
            BitmapDescriptor icon = m.getIcon();
            float iw = icon == null ? touch * 2 : icon.getWidth();
            float ih = icon == null ? touch * 2 : icon.getHeight();
            float left = s.x - m.getAnchorU() * iw;
            float top = s.y - m.getAnchorV() * ih;
            if (x >= left && x <= left + iw && y >= top && y <= top + ih) {
                boolean consumed = false;
                for (OnMarkerClickListener l : markerClickListeners) consumed |= l.onMarkerClick(m);
                if (!consumed) {
                    target = m.getPosition();
                    cameraChanged(true);
                }
                return;
            }
        }
        OnMapClickListener l = mapClickListener;
        if (l != null) l.onMapClick(fromScreen(x, y, w, h));
    }
}
