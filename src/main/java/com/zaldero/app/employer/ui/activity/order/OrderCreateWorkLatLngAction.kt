/*
 * Handles a resolved name and area code for the work location: it stores them, passes them to the
 * step-one fragment and adds an address marker at mWorkLatLng. A null or empty name makes the call
 * do nothing; with isChangeName false the address is kept but the area code still updates.
 */
package com.zaldero.app.employer.ui.activity.order

import android.widget.TextView
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.weldatro.framework.extends_.layout
import com.zaldero.app.employer.R

internal class OrderCreateWorkLatLngAction(
    private val isChangeName: Boolean,
    private val activity: OrderCreateActivity,
) : (String?, String?) -> Unit {
    override fun invoke(name: String?, areaCode: String?) {
        if (!name.isNullOrEmpty()) {
            if (isChangeName) {
                activity.mWorkAddress = name
            }
            activity.mWorkAreaCode = areaCode
            activity.mStep1Fragment.changeWorkAddress(
                activity.mWorkLatLng,
                activity.mWorkAreaCode,
                activity.mWorkAddress
            )
            val workInfo = activity.layout(R.layout.include_employer_map_marker_info)
            workInfo.findViewById<TextView>(R.id.tv_marker_info).text =
                activity.mWorkAddress
            val options =
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(workInfo))
                    .position(activity.mWorkLatLng)
                    .anchor(0.5f, 2.5f)
            val marker = activity.findViewById<TextureMapView>(R.id.mapview)
                .map
                .addMarker(options)
            marker?.zIndex = 2f
            activity.mWorkInfoMarkers.add(marker)
        }
    }
}
