// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real classes load a native library: see TextureMapView.
package com.amap.api.maps.model;

/** Kept only: the stand-in map draws a blank map whatever the style. */
public class CustomMapStyleOptions {
    private boolean enable = true;
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public CustomMapStyleOptions setStyleData(byte[] styleData) {
        this.styleData = styleData;
        return this;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] styleExtraData) {
        this.styleExtraData = styleExtraData;
        return this;
    }

    public byte[] getStyleExtraData() {
        return styleExtraData;
    }
}
