/*
 * Shows a map centred on the worker's position, with markers for nearby orders and live rooms,
 * each opening its detail page on tap. `init` sets up the map and asks for location permission.
 * Once permission is granted, every location change with non-zero latitude and longitude moves the
 * camera and requests nearby data. The `nearbyInfo` observer replaces all markers with the new
 * result. Each marker's title encodes its kind and id as "kind:id", which the click listener
 * parses. A refresh event on EventBus reruns `init`.
 */
package com.zaldero.app.worker.ui.activity

import android.Manifest
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.AlphaAnimation
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.NearbyInfoBean
import com.zaldero.app.worker.bean.NearbyLiveBean
import com.zaldero.app.worker.bean.NearbyOrderBean
import com.zaldero.app.worker.ui.viewmodel.NearbyOrderViewModel
import kotlinx.android.synthetic.main.activity_worker_nearby_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 位置订单界面
 */
class NearbyOrderActivity : BaseMapActivity() {
    /**
     * Created directly rather than through a ViewModel provider, so it lives and dies with this
     * activity instance.
     */
    private val mViewModel by lazy { NearbyOrderViewModel() }
    //位置订单标点
    private var mMarkers = mutableListOf<Marker>()

    override fun getMapView(): TextureMapView = findViewById(R.id.mapView)


    override fun getStatusBarColor(): Int = R.color.transparent


    override fun getContentView(): Int = R.layout.activity_worker_nearby_order

    override fun initListener() {
        // Registered here and unregistered in `onDestroy`. `initListener` must not run twice on
        // one instance, or the second register call would conflict.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        mViewModel.nearbyInfo.observe(this) { it ->
            it?.apply {
                addMarkers(this)
            }

        }

        mapView.map.addOnMarkerClickListener {
            UmengPushMobUtil.submitMob("ModeType_Click", "mapOrderClick")
            // Example: "order:A123" splits into ["order", "A123"] and opens the order detail. An
            // id that itself contains ':' gives more than two parts and opens nothing.
            val split = it.title.split(":")
            if (split.size == 2 && split[0] == "order") {
                ARouter.getInstance().build("/worker/orderDetail")
                        .withString("ORDER_NO", split[1]).withInt("orderSource", 2)
                        .navigation()
            } else if (split.size == 2 && split[0] == "live") {
                ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", split[1]).navigation()
            }
            // Returning true consumes every marker click, including ones with no matching kind.
            return@addOnMarkerClickListener true
        }


    }

    /**
     * 添加标点
     */
    private fun addMarkers(infoBean: NearbyInfoBean) {
        // Every marker from the previous response is removed from the map and from the list before
        // new ones are added, so repeated location updates do not stack duplicates.
        mMarkers.forEach { it.remove() }
        mMarkers.clear()
        var liveList = infoBean.nearLiveListVOList
        // Order markers are added before live markers, so live markers are drawn later at
        // identical positions.
        addOrderMarker(infoBean.nearOrderListVOList)
        addLiveMarker(liveList)
    }

    /**
     * 添加正在直播的标点
     */
    private fun addLiveMarker(liveList: List<NearbyLiveBean>?) {
        liveList?.forEach { liveBean ->
            //标注位置
            val latLng = LatLng(
                liveBean.lat ?: 0.toDouble(),
                liveBean.lng ?: 0.toDouble()
            )
            val markerOptions = MarkerOptions()
                    .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    changeBitmapSize(
                                            R.drawable.ic_have_live,
                                            toDp(48),
                                            toDp(78)
                                    )
                            )
                    )
                    .title("live:${liveBean.id}").infoWindowEnable(false).position(latLng)
            val marker = mapView.map.addMarker(markerOptions)
            mMarkers.add(marker)
            //标点动画
            val animation = AlphaAnimation(
                0f,
                1f
            )
            // Each new marker fades from fully transparent to opaque over 500 ms.
            animation.duration = 500
            marker.setAnimation(animation)
            marker.startAnimation()
        }
    }

    /**
     * 添加新订单的标点
     */
    private fun addOrderMarker(orderList: List<NearbyOrderBean>?) {
        orderList?.forEach { orderBean ->
            //标注位置
            val latLng = LatLng(
                orderBean.releaseLat ?: 0.toDouble(),
                orderBean.releaseLng ?: 0.toDouble()
            )
            val markerOptions = MarkerOptions()
                    .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                    changeBitmapSize(
                                            R.drawable.ic_have_order,
                                            toDp(48),
                                            toDp(78)
                                    )
                            )
                    )
                    .title("order:${orderBean.orderNo}").infoWindowEnable(false).position(latLng)
            val marker = mapView.map.addMarker(markerOptions)
            mMarkers.add(marker)
            //标点动画
            val animation = AlphaAnimation(
                0f,
                1f
            )
            animation.duration = 500
            marker.setAnimation(animation)
            marker.startAnimation()
        }
    }

    override fun init() {
        // Also rerun on every refresh event, which repeats the map setup and the permission
        // request.
        MapManager.initMap(mapView)
        location()
    }

    private fun location() {
        // Nothing happens if permission is denied: no location layer, no camera move and no nearby
        // request.
        RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe { hasPermission ->
            if (hasPermission) initMap()
        }
    }


    /**
     * 添加定位图标标点
     */

    private fun initMap() {
        val myLocationStyle: MyLocationStyle?
        myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        val descriptor = BitmapDescriptorFactory.fromBitmap(
                changeBitmapSize(
                        R.drawable.ic_my_location,
                        toDp(28),
                        toDp(28)
                )
        )
        myLocationStyle.myLocationIcon(descriptor)// 设置小蓝点的图标
        // The accuracy circle's border and fill are transparent, so only the custom icon marks the
        // user's position.
        myLocationStyle.strokeColor(color(R.color.transparent))// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(color(R.color.transparent))// 设置圆形的填充颜色
        mapView.map.setMyLocationStyle(myLocationStyle)
        // Location updates start arriving at the listener set below only after this is enabled.
        mapView.map.isMyLocationEnabled = true
        //获取当前位置
        mapView.map.setOnMyLocationChangeListener { location ->
            if (location.latitude != 0.0 && location.longitude != 0.0) {
                //移动到当前位置
                mapView.map.animateCamera(CameraUpdateFactory.newLatLng(
                        LatLng(
                                location.latitude,
                                location.longitude
                        )
                ))
                //获取附近订单和正在直播的用户
                mViewModel.getNearbyOrder(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // The refresh event reruns `init` rather than requesting the data directly, so new
            // data waits for the next location change.
            EventBean.Type.WORKER_QUICK_ORDER_LIST_REFRESH -> {
                //刷新数据
                init()
            }
            else -> {}
        }
    }

    override fun isFitsSystemWindows(): Boolean {
        // Returning false lets the map draw behind the status bar, matching the transparent
        // status-bar colour above.
        return false
    }

}
