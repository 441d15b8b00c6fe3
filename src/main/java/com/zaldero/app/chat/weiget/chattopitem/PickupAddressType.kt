/*
 * Shows a map preview inside a chat list item with markers for the work place, the pickup place
 * and the user's own location. It also draws driving routes between them and opens a navigation
 * screen when the map is tapped. The object keeps a single inflated view, the three points last
 * drawn and the two route jobs as shared state, and clear resets all of them. getView builds the
 * view that bindView draws into. bindView redraws only when the points change. Route searches run
 * on IO coroutines, and their polylines are added back on the main thread.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatTopBean

import java.io.Serializable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PickupAddressType : ItemType<ChatTopBean> {

    /**
     * This is the single item view handed to every caller of getView. Because it is held in an
     * object, it outlives any one list until clear releases it.
     */
    private var mView: View? = null

    override val contentView: Int
        get() {
            return R.layout.listitem_chat_top_pickup_address
        }

    /**
     * Destroys the map view and forgets the cached points so the next bindView redraws. It also
     * cancels the route jobs.
     */
    fun clear() {
        mView?.findViewById<TextureMapView>(R.id.mapview)?.onDestroy()
        mView = null

        mWorkLatLng = null
        mPickupLatLng = null
        mLocationLatLng = null

        mWorkJob?.cancel()
        mPickupJob?.cancel()
    }

    /**
     * Builds the item view lazily, only once. Later calls return the same instance whatever parent
     * is passed, so the map setup below runs only the first time.
     */
    fun getView(parent: ViewGroup): View {
        mView ?: run {
            //创建视图
            mView = parent.context.layout(contentView, parent, false).apply {
                MapManager.initMap(findViewById(R.id.mapview))
                // Passing null gives the TextureMapView no saved state to restore.
                findViewById<TextureMapView>(R.id.mapview).onCreate(null)

                // With gestures off the map acts as a static preview, and touches are handled by
                // the touch listener set in addMarker.
                findViewById<TextureMapView>(R.id.mapview).map.uiSettings.isAllGesturesEnabled = false
                //拦截标记点击，不执行默认行为
                findViewById<TextureMapView>(R.id.mapview).map.setOnMarkerClickListener { true }

            }
        }
        return mView!!
    }

    /**
     * These are the points last drawn; isSame compares them so an unchanged bean is not redrawn.
     */
    private var mWorkLatLng: LatLng? = null
    private var mPickupLatLng: LatLng? = null
    private var mLocationLatLng: LatLng? = null

    /**
     * 视图重绘部分属性
     * @param view 子视图
     * @param position 数据下标
     * @param bean 数据
     * @param list 完整数据
     *
     */
    override fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatTopBean, list: MutableList<ChatTopBean>?) {

        // The cache is updated before drawing, so a rebind with the same three points does
        // nothing.
        if (!isSame(bean)) {
            mWorkLatLng = bean.workLatLng
            mPickupLatLng = bean.pickupLatLng
            mLocationLatLng = bean.locationLatLng
            addMarker(view, bean)
        }

    }

    /**
     * Points are compared by latitude and longitude, and two nulls count as equal. So a bean with
     * all three points null matches the cleared state and draws nothing.
     */
    private fun isSame(data: ChatTopBean): Boolean {
        val workPointsSame = mWorkLatLng?.latitude == data.workLatLng?.latitude && mWorkLatLng?.longitude == data.workLatLng?.longitude
        val pickupPointsSame = mPickupLatLng?.latitude == data.pickupLatLng?.latitude && mPickupLatLng?.longitude == data.pickupLatLng?.longitude
        val locationPointsSame = mLocationLatLng?.latitude == data.locationLatLng?.latitude && mLocationLatLng?.longitude == data.locationLatLng?.longitude

        return workPointsSame && pickupPointsSame && locationPointsSame
    }

    private fun addMarker(view: View, data: ChatTopBean) {

        // Removes the markers and polylines of the previous bean before the new ones are added.
        view.findViewById<TextureMapView>(R.id.mapview).map.clear()

        // Anchor 0.5, 1.0 puts the bottom centre of the marker view on the point.
        data.workLatLng?.let {
            view.findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(getMarkerView(view.context, "工作地 : ${data.workAddress}", R.drawable.ic_location_marker_yellow)))
                    .position(it)
                    .anchor(0.5f, 1.0f)
            )
        }

        data.pickupLatLng?.let {
            view.findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(getMarkerView(view.context, "接送地 : ${data.pickupAddress}", R.drawable.ic_location_marker_blue)))
                    .position(it)
                    .anchor(0.5f, 1.0f)
            )
        }

        data.locationLatLng?.let {
            view.findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(getMarkerView(view.context, "我", R.drawable.ic_location_marker_green)))
                    .position(it)
                    .anchor(0.5f, 1.0f)
            )
        }

        // The camera is fitted to all three points, including the user's own location.
        zoomToSpan(view.findViewById<TextureMapView>(R.id.mapview).map, data.workLatLng, data.pickupLatLng, data.locationLatLng)

        // Without an own location, only the work to pickup route is drawn. With one, a route runs
        // from the location to each destination. For example, a location with work set and pickup
        // null starts only mWorkJob.
        if (data.locationLatLng == null) {
            mPickupJob?.cancel()
            if (data.workLatLng != null && data.pickupLatLng != null) {
                mWorkJob?.cancel()
                mWorkJob = addLine(view.findViewById(R.id.mapview), data.workLatLng!!, data.pickupLatLng!!)
            }
        } else {
            data.workLatLng?.let {
                mWorkJob?.cancel()
                mWorkJob = addLine(view.findViewById(R.id.mapview), data.locationLatLng!!, it)
            }

            data.pickupLatLng?.let {
                mPickupJob?.cancel()
                mPickupJob = addLine(view.findViewById(R.id.mapview), data.locationLatLng!!, it)
            }
        }

        // On finger lift, unless isFastClick returns true, it opens the navigation screen with the
        // work and pickup points only. A missing address is sent as an empty string.
        view.findViewById<TextureMapView>(R.id.mapview).map.setOnMapTouchListener {
            if (it.action == MotionEvent.ACTION_UP) {
                if (!view.isFastClick()) {
                    val markers: MutableList<MapNavigationBean> = mutableListOf()

                    data.workLatLng?.let {
                        markers.add(MapNavigationBean(it.latitude, it.longitude, data.workAddress ?: "", Location.WORK))
                    }

                    data.pickupLatLng?.let {
                        markers.add(MapNavigationBean(it.latitude, it.longitude, data.pickupAddress ?: "", Location.PICK_UP))
                    }

                    ARouter.getInstance().build("/base/MapNavigationActivity")
                        .withSerializable("markers", markers as Serializable)
                        .navigation()
                }
            }
        }

    }

    /**
     * These are the route jobs per line, cancelled before being replaced. A job cancelled while
     * its search runs is stopped at withContext and does not draw.
     */
    private var mWorkJob: Job? = null
    private var mPickupJob: Job? = null

    /**
     * Inflates a fresh marker layout on each call, which BitmapDescriptorFactory.fromView turns
     * into the marker image.
     */
    private fun getMarkerView(context: Context, content: String, icon: Int): View {
        return context.layout(R.layout.include_chat_pickup_address_marker).apply {
            findViewById<TextView>(R.id.tv_address).text = content
            findViewById<ImageView>(R.id.iv_marker).setImageResource(icon)
        }
    }

    /**
     * The bounds grow to include every point passed. The camera animates over 300 ms, with 40dp
     * padding on the sides, 80dp at the top and 10dp at the bottom.
     */
    private fun zoomToSpan(aMap: AMap, vararg latlngs: LatLng?) {
        if (latlngs.isEmpty()) return

        val builder = LatLngBounds.builder()
        latlngs.forEach {
            builder.include(it)
        }
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngBoundsRect(builder.build(), toDp(40), toDp(40), toDp(80), toDp(10)),
            300, null
        )
    }

    private fun addLine(mapview: TextureMapView, latlng1: LatLng, latlng2: LatLng): Job? {
        // Points under 200 metres apart get no route and return null. For example, a location 150
        // m from the work place draws no line.
        if (AMapUtils.calculateLineDistance(latlng1, latlng2) < 200) return null

        //计算路线规划
        val routeSearch = RouteSearch(mapview.context)
        // 设置两点位置
        val start = LatLonPoint(latlng1.latitude, latlng1.longitude)
        val end = LatLonPoint(latlng2.latitude, latlng2.longitude)

        // 设置路径规划驾车模式
        val query = RouteSearch.DriveRouteQuery(
            RouteSearch.FromAndTo(start, end), 1, null, null, ""
        )

        try {
            // calculateDriveRoute blocks, so it runs on IO. The polyline is added on Main because
            // the map belongs to the UI thread.
            return GlobalScope.launch(Dispatchers.IO) {
                // Any failure in the search or drawing, including cancellation, is caught here, so
                // no line appears.
                try {

                    val result = routeSearch.calculateDriveRoute(query)

                    withContext(Dispatchers.Main) {
                        mapview.map.addPolyline(
                            PolylineOptions().color(
                                mapview.context.color(R.color.color_1890ff)
                            ).width(toDp(4).toFloat()).apply {
                                // Only the first path is used. The points of its steps are joined
                                // in order into one polyline, and with no path the polyline stays
                                // empty.
                                result.paths.getOrNull(0)?.steps?.forEach {
                                    it.polyline.forEach { latlon ->
                                        add(LatLng(latlon.latitude, latlon.longitude))
                                    }
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                }
            }

        } catch (e: Exception) {
            return null
        }
    }

}
