/*
 * Shows a map screen that either points to one destination passed in the launch intent or plots a
 * list of work and pick-up places with driving routes from the user's current fix. Opening the
 * screen or tapping the locate button asks for location permission and starts location updates
 * with this activity as the listener. Each accepted fix clears the map, bumps the route generation
 * and redraws: a single destination marker with its address panel when the "location" extra is
 * present, otherwise the "markers" list with distance labels and one route search per entry.
 * Tapping a titled marker or the navigation button opens a choice dialog whose label picks the
 * external map app type passed to navigation.
 */
package com.zaldero.app.base.ui.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.text.Html
import android.view.View
import android.widget.ImageView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showNavigationChooseDialog
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.MapManager
import kotlinx.android.synthetic.main.activity_map_navigation.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapNavigationActivity : BaseMapActivity(), View.OnClickListener, AMapLocationListener {

    /**
     * Read once from the intent on first access; a missing extra or one of another type yields
     * null, which addMarkers and addNoMyLocationMarkers treat as an empty list.
     */
    private val mMarkers: MutableList<MapNavigationBean>? by lazy {
        intent.getSerializableExtra("markers") as? MutableList<MapNavigationBean>
    }

    /**
     * When non-null, the screen runs in single-destination mode and the marker list is not drawn
     * by onLocationChanged.
     */
    private val mLocation: MapNavigationBean? by lazy {
        intent.getSerializableExtra("location") as? MapNavigationBean
    }

    /**
     * Last accepted fix, null until the first one arrives; used as the route start and as part of
     * every zoom span.
     */
    private var mMyLocation: LatLng? = null

    // Bumped each time the map is cleared for a new fix; route results from an older fix are dropped.
    private var mRouteGeneration = 0

    override fun getStatusBarColor(): Int = R.color.transparent

    override fun getMapView(): TextureMapView = mapview

    override fun getContentView(): Int = R.layout.activity_map_navigation

    override fun isFitsSystemWindows(): Boolean = false

    override fun initListener() {
        iv_back.setOnClickListener(this)
        iv_location.setOnClickListener(this)
        iv_navigation.setOnClickListener(this)

        // Only markers added with a title (the list markers) open the dialog; the yellow
        // destination marker from onLocationChanged has no title, so tapping it does nothing but
        // still consumes the event.
        mapview.map.setOnMarkerClickListener { marker ->
            val location = marker.position
            val address = marker.title
            address?.also {
                showNavigationChooseDialog { item ->
                    when (item) {
                        "高德地图" -> navigation(2, location, address)
                        "百度地图" -> navigation(1, location, address)
                        "腾讯地图" -> navigation(3, location, address)
                    }
                }
            }
            // Returning true marks the tap as handled by this listener.
            return@setOnMarkerClickListener true
        }
    }

    override fun init() {
        location()
    }

    /**
     * Type 1, 2 and 3 each hand the target coordinates and title to a different MapManager opener,
     * with 0.0, 0.0 and null in the start arguments; any other type does nothing.
     */
    private fun navigation(type: Int, latLng: LatLng, title: String) {
        when (type) {
            1 -> MapManager.openBaiDuNavi(
                mContext,
                0.0,
                0.0,
                null,
                latLng.latitude,
                latLng.longitude,
                title
            )
            2 -> MapManager.openGaoDeNavi(
                mContext,
                0.0,
                0.0,
                null,
                latLng.latitude,
                latLng.longitude,
                title
            )
            3 -> MapManager.openTencentMap(
                mContext,
                0.0,
                0.0,
                null,
                latLng.latitude,
                latLng.longitude,
                title
            )
        }
    }

    /**
     * Runs on every locate-button press as well as on start, so each press requests permission
     * again and restarts location updates when granted.
     */
    private fun location() {
        RxPermissions(this).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe { granted ->
            if (granted) {
                LocationManager.startLocation(mContext, this)
            } else //判断是否包含有定位参数
                if (mLocation == null && mMyLocation == null) {
                    mapview.map.clear()
                    addNoMyLocationMarkers()
                }
        }
    }

    override fun onClick(v: View?) {
        // A null view falls through to the when, where a null id matches no branch.
        if (v != null && v.isFastClick()) return
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_location -> {
                location()
            }
            R.id.iv_navigation -> {
                // Assumes the "location" extra was supplied, since this button's group is only
                // made visible in single-destination mode.
                showNavigationChooseDialog { item ->
                    when (item) {
                        "高德地图" -> navigation(
                            2, LatLng(mLocation!!.lat, mLocation!!.lng),
                            mLocation!!.address
                        )
                        "百度地图" -> navigation(
                            1, LatLng(mLocation!!.lat, mLocation!!.lng),
                            mLocation!!.address
                        )
                        "腾讯地图" -> navigation(
                            3, LatLng(mLocation!!.lat, mLocation!!.lng),
                            mLocation!!.address
                        )
                    }
                }
            }
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // A fix with a zero latitude or longitude is ignored, leaving the previous map
            // contents and mMyLocation unchanged.
            if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0) {
                mapview.map.clear()
                // Must follow clear so that route searches started for the old fix see a different
                // generation and skip drawing onto the fresh map.
                mRouteGeneration++
                mMyLocation = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                if (mLocation == null) {
                    addMarkers()
                } else {
                    tv_location_name.text = mLocation?.address
                    group_navigation.visibility = View.VISIBLE
                    val latLng = LatLng(mLocation!!.lat, mLocation!!.lng)
                    // The destination icon is scaled to 24 by 35 dp before being turned into a
                    // marker bitmap.
                    val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_yellow,
                            24.toDp(),
                            35.toDp()
                        )
                    )
                    val markerOptions =
                        MarkerOptions().icon(bitmapDescriptor).position(latLng)
                    mapview.map.addMarker(markerOptions)
                    // Only the camera centre moves here; the zoom level is not changed for the
                    // destination.
                    mapview.map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                }
            }
        }
    }

    /**
     * Builds one marker per list entry plus a marker at the user's fix whose label lists the
     * straight-line distance to each work or pick-up place, and starts a route search per entry.
     */
    private fun addMarkers() {
        val view = layout(R.layout.include_navigation_my_location)
        val distanceView = view.findViewById<ShapeTextView>(R.id.tv_distance)
        // Accumulates one distance line per entry, joined by newlines, e.g. a work place 2345 m
        // away adds "距工作地" followed by 2.345 km formatted with the "#.#" pattern and "km".
        var value = ""
        mMarkers?.forEachIndexed { _, bean ->
            val distance = AMapUtils.calculateLineDistance(
                mMyLocation, LatLng(
                    bean.lat, bean.lng
                )
            )

            // calculateLineDistance gives metres, so dividing by 1000 gives kilometres before
            // one-decimal formatting.
            val distanceString = NumberUtil.format(distance / 1000, "#.#")

            val markerView = layout(R.layout.include_navigation_location)

            // Entries of any other locationType still get a marker, but with the layout's default
            // text and image and no distance line.
            if (bean.locationType == Location.WORK) {
                val locationView = markerView.findViewById<ShapeTextView>(R.id.tv_location)
                locationView.text = "工作地：${bean.address}"
                markerView.findViewById<ImageView>(R.id.iv_marker)
                    .setImageResource(R.drawable.ic_location_marker_yellow)
                value += if (value.isEmpty()) "距工作地${distanceString}km" else "\n距工作地${distanceString}km"
            } else if (bean.locationType == Location.PICK_UP) {
                val locationView = markerView.findViewById<ShapeTextView>(R.id.tv_location)
                locationView.text = "接送地：${bean.address}"
                markerView.findViewById<ImageView>(R.id.iv_marker)
                    .setImageResource(R.drawable.ic_location_marker_blue)
                value += if (value.isEmpty()) "距接送地${distanceString}km" else "\n距接送地${distanceString}km"
            }

            //添加标记
            val bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView)
            // The 0.5, 1.0 anchor puts the bottom centre of the rendered view on the coordinate,
            // so the marker's tip points at the place.
            val markerOptions = MarkerOptions().icon(bitmapDescriptor).position(
                LatLng(
                    bean.lat, bean.lng
                )
            ).title(bean.address).anchor(0.5f, 1.0f)
            mapview.map.addMarker(markerOptions)


            // Each entry starts its own asynchronous route search, so N entries add up to N
            // polylines and N re-zooms as results arrive.
            addLine(bean)
        }

        // Wraps each label prefix in a font tag with a fixed dark colour; the replace calls are
        // case-sensitive and leave the distance numbers unstyled.
        distanceView.text =
            Html.fromHtml(
                value.replace(
                    "距工作地",
                    "<font color='#1F1F1F'>距工作地</font>",
                    false
                ).replace("距接送地", "<font color='#1F1F1F'>距接送地</font>", false)
            )

        //添加我的位置标记
        val bitmapDescriptor = BitmapDescriptorFactory.fromView(view)
        // The user marker uses the same bottom-centre anchor so its label sits above the fix.
        val markerOptions =
            MarkerOptions().icon(bitmapDescriptor).position(mMyLocation).anchor(0.5f, 1f)
        mapview.map.addMarker(markerOptions)
    }

    /**
     * Draws the list markers without any distance labels or routes, then fits the camera to the
     * list coordinates only, since no fix is known.
     */
    private fun addNoMyLocationMarkers() {
        mMarkers?.forEach { bean ->
            val markerView = layout(R.layout.include_navigation_location)
            if (bean.locationType == Location.WORK) {
                val locationView = markerView.findViewById<ShapeTextView>(R.id.tv_location)
                locationView.text = "工作地：${bean.address}"
                markerView.findViewById<ImageView>(R.id.iv_marker)
                    .setImageResource(R.drawable.ic_location_marker_yellow)
            } else if (bean.locationType == Location.PICK_UP) {
                val locationView = markerView.findViewById<ShapeTextView>(R.id.tv_location)
                locationView.text = "接送地：${bean.address}"
                markerView.findViewById<ImageView>(R.id.iv_marker)
                    .setImageResource(R.drawable.ic_location_marker_blue)
            }

            //添加标记
            val bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView)
            val markerOptions = MarkerOptions().icon(bitmapDescriptor).position(
                LatLng(
                    bean.lat, bean.lng
                )
            ).title(bean.address).anchor(0.5f, 1.0f)
            mapview.map.addMarker(markerOptions)
        }

        // An empty or null list gives an empty array to zoomToSpan.
        val latLngArray = mutableListOf<LatLng>()
        mMarkers?.forEachIndexed { _, bean ->
            latLngArray.add(
                LatLng(
                    bean.lat,
                    bean.lng
                )
            )
        }
        zoomToSpan(latLngArray.toTypedArray())
    }

    /**
     * 添加直线
     */
    private fun addLine(navigationBean: MapNavigationBean) {
        // Captures the current generation before going off the main thread so the result can be
        // compared against the value at drawing time.
        val routesearch = RouteSearch(this)
        val generation = mRouteGeneration
        // Falls back to 0.0 coordinates when there is no fix; addMarkers is only reached after
        // mMyLocation is set.
        val fromPoint = LatLonPoint(
            mMyLocation?.latitude ?: 0.0,
            mMyLocation?.longitude ?: 0.0
        )
        val toPoint = LatLonPoint(navigationBean.lat, navigationBean.lng)
        val fromAndTo =
            RouteSearch.FromAndTo(fromPoint, toPoint)
        val query = RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "")
        try {
            // The blocking route call runs on the IO dispatcher; all map changes are switched back
            // to Main.
            launch(Dispatchers.IO) {
                try {
                    val result = routesearch.calculateDriveRoute(query)
                    withContext(Dispatchers.Main) {
                        // Skips drawing when a newer fix has cleared the map since this search
                        // began, so an old route never lands on the new map.
                        if (generation != mRouteGeneration) return@withContext
                        val textColor = color(R.color.color_1890ff)
                        val mPolyOptions = PolylineOptions()
                        mPolyOptions.color(textColor)
                        mPolyOptions.setCustomTexture(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.ic_line_texture
                                )
                            )
                        )
                        // Line width is 4 dp converted to pixels.
                        mPolyOptions.width(4.toDp().toFloat())
                        // Only the first returned path is drawn; its steps' points are appended in
                        // order to form one continuous line, and no path gives an empty polyline.
                        val path = result.paths.getOrNull(0)
                        val steps = path?.steps
                        steps?.forEachIndexed { _, step ->
                            val polyline = step.polyline
                            for (i in polyline.indices) {
                                val point = polyline[i]
                                mPolyOptions.add(LatLng(point.latitude, point.longitude))
                            }
                        }
                        mapview.map.addPolyline(mPolyOptions)
                        // The span covers the fix plus every list entry, not just this route's
                        // target; filterNotNull drops a null fix.
                        val latLngArray = mutableListOf(mMyLocation)
                        mMarkers?.forEachIndexed { _, bean ->
                            latLngArray.add(
                                LatLng(
                                    bean.lat,
                                    bean.lng
                                )
                            )
                        }
                        zoomToSpan(latLngArray.filterNotNull().toTypedArray())
                    }
                } catch (e: Exception) {
                    // On a failed search no line is drawn, but the camera is still fitted to the
                    // fix and all list entries.
                    withContext(Dispatchers.Main) {
                        val latLngArray = mutableListOf(mMyLocation)
                        mMarkers?.forEachIndexed { _, bean ->
                            latLngArray.add(
                                LatLng(
                                    bean.lat,
                                    bean.lng
                                )
                            )
                        }
                        zoomToSpan(latLngArray.filterNotNull().toTypedArray())
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
