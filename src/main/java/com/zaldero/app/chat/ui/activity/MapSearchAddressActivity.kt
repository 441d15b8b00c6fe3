/*
 * Lets the user pick a place on a map and hands it back to the caller as a result. Once location
 * permissions are granted, the map shows the device position and centers on the first usable fix.
 * Each time the camera settles over area with AMap data, the center is reverse-geocoded into a
 * list: the center address first, then nearby points of interest. The adapter holds the user's
 * pick, which the send button returns under the "map" extra. A separate search screen, opened with
 * the current city, can move the camera, and that move refreshes the list in turn.
 */
package com.zaldero.app.chat.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.CoordinateConverter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.SearchAddressBean
import com.zaldero.app.chat.ui.adapter.MapSearchAddressAdapter
import kotlinx.android.synthetic.main.activity_chat_map_search_address.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapSearchAddressActivity : BaseMapActivity() {

    /**
     * City sent to the search screen; replaced by the city LocationManager reports once it has a
     * location.
     */
    private var mLocationCity = "北京"
    /**
     * Latest device position, used by the locate button; it keeps this fallback value until a
     * nonzero fix arrives.
     */
    private var mLocationLatLng = LatLng(39.909192, 116.397442)
    /**
     * Point the map last settled on; searchAddress uses it for the query and for the first list
     * row.
     */
    var mCenterLatLng = LatLng(39.909192, 116.397442)
    /**
     * When false, the next finished camera move skips reverse geocoding once; change() clears it
     * and onCameraChangeFinish sets it back.
     */
    private var isSearchAddress = true

    /**
     * Built over mList, whose contents searchAddress replaces in place rather than swapping the
     * list.
     */
    private val mAdapter by lazy { MapSearchAddressAdapter(mContext, mList) }
    var mList = mutableListOf<SearchAddressBean>()

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun getMapView(): TextureMapView {
        return findViewById(R.id.mapview)
    }


    override fun getContentView(): Int {
        return R.layout.activity_chat_map_search_address
    }


    @SuppressLint("CheckResult")
    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        btn_send.setOnClickListener {
            if (mAdapter.selected == null) {
                showCustomToast("请选择位置")
                return@setOnClickListener
            }
            // Returns the selected bean under "map"; with no selection the toast shows and the
            // screen stays open.
            setResult(Activity.RESULT_OK, Intent().putExtra("map", mAdapter.selected))
            finish()
        }
        tv_search.setOnClickListener {
            // Request code 0 must match the check in onActivityResult, which moves the camera to
            // the address chosen there.
            ARouter.getInstance().build("/chat/searchAddress")
                    .withString("city", mLocationCity)
                    .navigation(mActivity, 0)

        }
        iv_location.setOnClickListener {
            // This camera move also ends in onCameraChangeFinish, so the list refreshes for the
            // device position.
            findViewById<TextureMapView>(R.id.mapview).map.animateCamera(CameraUpdateFactory.newLatLng(mLocationLatLng))
        }
    }


    override fun init() {
        rv_content.initLinearLayoutManager().adapter = mAdapter
        // The map is set up only inside the permission callback, so nothing is located before
        // access is granted.
        location()
    }

    @SuppressLint("CheckResult")
    private fun location() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe {
                // RxPermissions emits true only when every requested permission is granted; on
                // denial the map gets no location style or listeners.
                if (it) {
                    initMap()
                }
            }
    }


    @SuppressLint("CheckResult")
    private fun initMap() {
        //构建定位蓝点样式
        val myLocationStyle = MyLocationStyle()
        //构造定位模式
        myLocationStyle.interval(10 * 1000)
        myLocationStyle.myLocationType(5)
        // Icon is scaled to 28 dp square, and the transparent stroke and fill below hide the
        // accuracy circle.
        val myLocationBitmap = changeBitmapSize(R.drawable.ic_my_location, 28.toDp(), 28.toDp())
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(myLocationBitmap))
        myLocationStyle.strokeColor(color(R.color.transparent))
        myLocationStyle.radiusFillColor(color(R.color.transparent))
        findViewById<TextureMapView>(R.id.mapview).map.myLocationStyle = myLocationStyle
        findViewById<TextureMapView>(R.id.mapview).map.isMyLocationEnabled = true
        // Only press and release start the ll_location animations; move events are ignored.
        findViewById<TextureMapView>(R.id.mapview).map.setOnMapTouchListener { p0 ->
            when (p0.action) {
                //按下屏幕
                MotionEvent.ACTION_DOWN -> {
                    ll_location.startMoveAnimation()
                }
                MotionEvent.ACTION_UP -> {
                    ll_location.startEndAnimation()
                }
            }
        }

        //定位回调监听
        findViewById<TextureMapView>(R.id.mapview).map.setOnMyLocationChangeListener { topLevelGeography ->
            if (topLevelGeography.latitude != 0.0 && topLevelGeography.longitude != 0.0) {
                // Fixes at latitude or longitude 0 are dropped. The first usable fix centers the
                // camera and sets mCenterLatLng. Later fixes only update mLocationLatLng, so the
                // user's panning is not undone.
                if (!isChange) {
                    isChange = true
                    mLocationLatLng = LatLng(topLevelGeography.latitude, topLevelGeography.longitude)
                    mCenterLatLng = LatLng(topLevelGeography.latitude, topLevelGeography.longitude)
                    findViewById<TextureMapView>(R.id.mapview).map.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            mLocationLatLng
                        )
                    )
                } else {
                    mLocationLatLng = LatLng(topLevelGeography.latitude, topLevelGeography.longitude)
                }
            }
        }

        //地图移动监听
        findViewById<TextureMapView>(R.id.mapview).map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(topLevelGeography: CameraPosition?) {
                if(topLevelGeography != null){
                  val isAMapData = CoordinateConverter.isAMapDataAvailable(topLevelGeography.target.latitude,topLevelGeography.target.longitude)
                }
            }

            override fun onCameraChangeFinish(topLevelGeography: CameraPosition?) {
                if(topLevelGeography != null){
                    val isAMapData = CoordinateConverter.isAMapDataAvailable(topLevelGeography.target.latitude,topLevelGeography.target.longitude)
                    // Outside AMap data coverage, mCenterLatLng and the list keep their old values
                    // and isSearchAddress is not reset.
                    if(isAMapData){
                        mCenterLatLng = LatLng(topLevelGeography.target.latitude,topLevelGeography.target.longitude)
                        if(isSearchAddress){
                            searchAddress()
                        }
                        isSearchAddress = true
                    }
                }
            }
        })
        // Only the city is taken from this callback; a null location leaves the default.
        LocationManager.startLocation(this) { location ->
            if (location != null) {
                mLocationCity = location.city
            }
        }
    }

    /**
     * Coroutine of the reverse-geocode request now running, or null when none is tracked.
     */
    var mJob: Job? = null


    private fun searchAddress(){
        // A new search cancels the previous one, so an older, slower response cannot overwrite the
        // list.
        mJob?.cancel()
        mJob = null
        val search = GeocodeSearch(this)
        // Queries around mCenterLatLng with a radius of 200; extensions "all" asks for nearby POIs
        // as well as the formatted address.
        val query = RegeocodeQuery(LatLonPoint(mCenterLatLng.latitude,mCenterLatLng.longitude),200f,"autonavi")
        query.extensions = "all"
        try {
            // The blocking getFromLocation call runs on IO; list and view updates switch back to
            // Main.
            mJob = launch (Dispatchers.IO){
                try {
                   val result = search.getFromLocation(query)
                    withContext(Dispatchers.Main){
                        // Row 0 is always the center's formatted address, followed by one row per
                        // POI in returned order; for example, 5 POIs give 6 rows.
                        val curBean = SearchAddressBean(mCenterLatLng.latitude,mCenterLatLng.longitude,null,result.formatAddress,null)
                        mList.clear()
                        mList.add(curBean)
                        result.pois.forEach {
                            val bean = SearchAddressBean(it.latLonPoint.latitude,it.latLonPoint.longitude,null,it.title,null)
                            mList.add(bean)
                        }
                        mAdapter.reset()
                        mAdapter.notifyDataSetChanged()
                        // Scrolls back so the center-address row is in view after each refresh.
                        rv_content.layoutManager?.scrollToPosition(0)
                    }
                }catch (e : Exception){
                    // Clears mJob only if it still points to this coroutine, so a failure here
                    // does not drop the handle of a newer search.
                    if (mJob == coroutineContext[Job]) {
                        mJob = null
                    }
                }
            }
        }catch (e : Exception){
            mJob?.cancel()
            mJob = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending search so its Main-thread update does not run after the activity is
        // destroyed.
        mJob?.cancel()
    }

    /**
     * Set by the first usable location fix in the listener in initMap.
     */
    private var isChange = false

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    fun change(latitude: Double, longitude: Double) {
        // The camera move started here skips one reverse geocode.
        isSearchAddress =false
        findViewById<TextureMapView>(R.id.mapview).map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latitude,longitude)))
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 0) {
            // Bean returned by the search screen; because isSearchAddress is still true, the
            // camera move it triggers also reloads the list.
            val bean = data?.getSerializableExtra("address") as SearchAddressBean
            val position: LatLng = LatLng(bean.latitude, bean.longitude)
            findViewById<TextureMapView>(R.id.mapview).map.animateCamera(CameraUpdateFactory.newLatLng(position))
        }
    }
}
