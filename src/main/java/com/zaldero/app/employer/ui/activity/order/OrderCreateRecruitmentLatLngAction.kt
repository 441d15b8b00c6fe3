/*
 * Handles a resolved name and area code for the recruitment location: it stores them, passes them
 * to the step-one fragment and adds an info marker at mRecruitmentLatLng. A null or empty name
 * makes the call do nothing; with isChangeName false the address is kept but the area code still
 * updates.
 */
package com.zaldero.app.employer.ui.activity.order

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.weldatro.framework.extends_.layout
import com.zaldero.app.employer.R

internal class OrderCreateRecruitmentLatLngAction(
    private val isChangeName: Boolean,
    private val activity: OrderCreateActivity,
) : (String?, String?) -> Unit {
    override fun invoke(name: String?, areaCode: String?) {
        if (!name.isNullOrEmpty()) {
            if (isChangeName) {
                activity.mRecruitmentAddress = name
            }
            activity.mRecruitmentAreaCode = areaCode
            activity.mStep1Fragment.changeRecruitment(
                activity.mRecruitmentLatLng,
                activity.mRecruitmentAreaCode,
                activity.mRecruitmentAddress,
            )
            println("招工:${activity.mRecruitmentAddress}")
            val recruitmentInfo = activity.layout(R.layout.include_employer_map_marker_info)
            recruitmentInfo.findViewById<TextView>(R.id.tv_marker_info).text =
                activity.mRecruitmentAddress
            // The worker-count badge shows only once worker markers exist.
            recruitmentInfo.findViewById<LinearLayout>(R.id.ll_worker_count).isVisible =
                activity.mRecruitmentWorkerMarkers.isNotEmpty()

            val value = activity.mViewModel.mRecruitmentLatLng.value
            val workerCount = value?.workerCount ?: 0
            // The count is the larger of the view model's workerCount and the marker count; with a
            // null value and 3 markers it shows 3.
            val count = workerCount.coerceAtLeast(activity.mRecruitmentWorkerMarkers.size)
            recruitmentInfo.findViewById<TextView>(R.id.tv_worker_count).text =
                count.toString()
            val options =
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(recruitmentInfo))
                    .position(activity.mRecruitmentLatLng)
                    .anchor(0.5f, 2f)
            val marker = activity.findViewById<TextureMapView>(R.id.mapview)
                .map
                .addMarker(options)
            marker?.zIndex = 1f
            activity.mRecruitmentInfoMarkers.add(marker)
        }
    }
}
