package com.zaldero.app.employer.ui.activity.order

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.route.RouteSearch
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.employer.R
import com.zaldero.app.live.dialog.LiveEmployerSendOrderDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LivePerfectOrderDetailActivity : BaseMapActivity() {

    private suspend fun drawRoute(
        routeSearch: RouteSearch,
        query: RouteSearch.DriveRouteQuery,
        myLatLng: LatLng,
        workLatLng: LatLng
    ) {
        try {
            // This call blocks until the route comes back, so map changes are switched onto the
            // main thread afterwards.
            val driveRouteResult = routeSearch.calculateDriveRoute(query)
            withContext(Dispatchers.Main) {
                val polylineOptions = PolylineOptions()
                    .color(color(R.color.color_1890ff))
                    .width(4.toDp())
                // Only the first path is drawn. With no path the polyline stays empty, but the
                // view is still framed.
                driveRouteResult.paths.getOrNull(0)?.steps?.forEach {
                    it.polyline.forEach { point ->
                        polylineOptions.add(LatLng(point.latitude, point.longitude))
                    }
                }
                // Drop the previous route before adding the new one, or every redraw would leave
                // another line stacked on the map.
                mPolyLine?.remove()
                mPolyLine = findViewById<TextureMapView>(R.id.mapview).map.addPolyline(polylineOptions)
                zoomToSpan(
                    myLatLng,
                    workLatLng
                )
            }
        } catch (e: Exception) {
            // Route could not be drawn: drop the old line and just frame both points
            withContext(Dispatchers.Main) {
                mPolyLine?.remove()
                zoomToSpan(
                    myLatLng,
                    workLatLng
                )
            }
        }
    }

    private inner class OrderActionListener : (Int) -> Unit {
        override fun invoke(pos: Int) {
            if (pos == 0) {
                val orderInfo = mOrderViewModel.mLivePerfectOrderDetail.value
                ARouter.getInstance().build("/employer/orderCreate")
                    .withSerializable("orderInfo", orderInfo)
                    .withBoolean("isPresenterPerfect", true)
                    .navigation(mActivity, 99)
            } else {
                // The dialog reads fields of the detail, so nothing opens until it is loaded.
                val orderInfo = mOrderViewModel.mLivePerfectOrderDetail.value ?: return
                val dialog = LiveEmployerSendOrderDialog(
                    null,
                    false,
                    orderInfo.content,
                    orderInfo.number,
                    orderInfo.dayType ?: 1,
                    { simpleOrder ->
                        mOrderViewModel.perfectSimpleOrder(
                            mContext,
                            simpleOrder
                        )
                    }
                )
                dialog.show(supportFragmentManager, "主持人完善简易单")
            }
        }
    }
}
