/*
 * Base activity for screens built on a TextureMapView. It forwards activity lifecycle calls to the
 * view from getMapView and adds camera-fitting and bitmap-scaling helpers. getMapView is called on
 * every forward, so it must return the same view each time and be ready once super.onCreate
 * returns. The map is created after the superclass setup and then handed to MapManager.initMap.
 */
package com.zaldero.app.base.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.MapManager

abstract class BaseMapActivity: BaseFloatActivity() {

    abstract fun getMapView(): TextureMapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        getMapView().onCreate(savedInstanceState)
        // Called after the view's own onCreate, so MapManager receives a created map.
        MapManager.initMap(getMapView())
    }

    /**
     * 方法必须重写
     */
    override fun onResume() {
        // Each forward runs after the superclass step, pairing the map view's lifecycle with the
        // activity's.
        super.onResume()
        getMapView().onResume()
    }

    /**
     * 方法必须重写
     */
    override fun onPause() {
        super.onPause()
        getMapView().onPause()
    }

    /**
     * 方法必须重写
     */
    override fun onDestroy() {
        super.onDestroy()
        getMapView().onDestroy()
    }

    /**
     * 方法必须重写
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getMapView().onSaveInstanceState(outState);
    }

    /**
     * 范围缩放至合适大小
     */
    fun zoomToSpan(padding: Int = 100, vararg latlngs: LatLng) {
        if (latlngs.isEmpty())
            return
        val builder = LatLngBounds.builder()
        latlngs.forEach {
            builder.include(it)
        }
        getMapView().map.animateCamera(
            CameraUpdateFactory.newLatLngBounds(builder.build(),padding.toDp()),
            300,
            null
        )
    }

    /**
     * 范围缩放至合适大小
     */
    fun zoomToSpan(latlngs: Array<LatLng>, leftPadding: Int = 40, rightPadding: Int = 40, topPadding: Int = 60, bottomPadding: Int = 40) {
        if (latlngs.isEmpty())
            return
        val builder = LatLngBounds.builder()
        latlngs.forEach {
            builder.include(it)
        }
        getMapView().map.animateCamera(
            CameraUpdateFactory.newLatLngBoundsRect(
                builder.build(),
                leftPadding.toDp(),
                rightPadding.toDp(),
                topPadding.toDp(),
                bottomPadding.toDp()
            ),
            300,
            null
        )
    }

    /**
     * 改变图片大小
     */
    protected fun changeBitmapSize(
        id: Int,
        width: Int,
        height: Int
    ): Bitmap {
        // Scales each axis on its own, so the aspect ratio is not kept. For example, a 60x30
        // decoded image asked to be 40x40 gets wScale 0.667 and hScale 1.333. Filtering is on, for
        // smoother scaling.
        var bitmap = BitmapFactory.decodeResource(resources, id)
        val w = bitmap.width
        val h = bitmap.height
        val wScale = width.toFloat() / w.toFloat()
        val hScale = height.toFloat() / h.toFloat()
        val matrix = Matrix()
        matrix.postScale(wScale, hScale)
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
        return bitmap
    }

}
