// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real classes load a native library: see TextureMapView.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** What the line lives on: the map, told when a line changes or goes. */
    public interface Host {
        void onPolylineChanged(Polyline polyline);

        void onPolylineRemoved(Polyline polyline);
    }

    private static int nextId;

    private final String id = "Polyline" + (++nextId);
    private final Host host;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private boolean visible = true;
    private boolean removed;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (!removed) host.onPolylineChanged(this);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!removed) host.onPolylineChanged(this);
    }

    public void remove() {
        if (removed) return;
        removed = true;
        host.onPolylineRemoved(this);
    }
}
