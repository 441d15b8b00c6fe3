// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real classes load a native library: see TextureMapView.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int left, right, top, bottom;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    static CameraUpdate of(CameraPosition position) {
        return new CameraUpdate(position.target, position.zoom, null, 0, 0, 0, 0);
    }
}
