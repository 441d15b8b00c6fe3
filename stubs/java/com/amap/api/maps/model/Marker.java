// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real classes load a native library: see TextureMapView.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

/**
 * Keeps a marker's state, copied from MarkerOptions. Until the marker is removed, it tells its
 * Host of each change to position, icon, anchor, z-index or visibility, but not of title changes.
 * remove tells the host only once, and destroy does the same. startAnimation calls the listener's
 * start at once and posts its end to the main looper after the duration; it returns false only
 * when no animation is set.
 */
public final class Marker {
    /** What the marker lives on: the map, told when a marker changes or goes. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private static int nextId;

    private final String id = "Marker" + (++nextId);
    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private String title;
    private float zIndex;
    private boolean visible;
    private boolean removed;
    private Animation animation;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.getPosition();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        title = options.getTitle();
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** No frames are drawn: the listener hears the start now and the end after the duration. */
    public boolean startAnimation() {
        Animation a = animation;
        if (a == null) return false;
        Animation.AnimationListener l = a.getAnimationListener();
        if (l != null) {
            l.onAnimationStart();
            new Handler(Looper.getMainLooper()).postDelayed(l::onAnimationEnd, a.getDuration());
        }
        return true;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        host.onMarkerRemoved(this);
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }

    private void changed() {
        if (!removed) host.onMarkerChanged(this);
    }
}
