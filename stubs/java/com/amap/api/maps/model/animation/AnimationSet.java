// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose real classes load a native library: see TextureMapView.
package com.amap.api.maps.model.animation;

/** No frames are drawn (see Animation): the set's parts are not kept. */
public class AnimationSet extends Animation {

    public AnimationSet(boolean shareInterpolator) {
    }

    public void addAnimation(Animation animation) {
    }
}
