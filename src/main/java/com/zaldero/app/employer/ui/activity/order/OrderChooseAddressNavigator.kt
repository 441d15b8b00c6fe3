/*
 * When invoked with 1, opens the address picker route seeded with the recruitment location; any
 * other value does nothing.
 */
package com.zaldero.app.employer.ui.activity.order

import com.alibaba.android.arouter.launcher.ARouter

internal class OrderChooseAddressNavigator(private val activity: OrderCreateActivity) : (Int) -> Unit {

    override fun invoke(which: Int) {
        if (which == 1) {
            // A missing location or address is sent as 0.0 or an empty string, and the route is
            // started for a result with request code 1.
            ARouter.getInstance()
                .build("/employer/orderChooseAddress")
                .withInt("type", 1)
                .withDouble("latitude", activity.mRecruitmentLatLng?.latitude ?: 0.0)
                .withDouble("longitude", activity.mRecruitmentLatLng?.longitude ?: 0.0)
                .withString("areaCode", activity.mRecruitmentAreaCode ?: "")
                .withString("address", activity.mRecruitmentAddress ?: "")
                .withString("city", activity.city)
                .navigation(activity.mActivity, 1)
        }
    }
}
