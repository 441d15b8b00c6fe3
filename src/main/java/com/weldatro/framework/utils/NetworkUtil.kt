/*
 * Reports whether the device has a usable network. The active network is checked first, and the
 * Wi-Fi network info is only consulted when there is no active network or it is unavailable.
 */
package com.weldatro.framework.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Description 网络工具类
 */
object NetworkUtil {

    /**
     * 检查当前是否有网络
     * @param context Context
     * @return Boolean
     */
    fun isNetworkConnect(context: Context): Boolean {
        val mConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        // The result is true when the active network is available, or else when Wi-Fi info exists
        // and is available. It is false only when both checks fail.
        return if (mNetworkInfo == null || !mNetworkInfo.isAvailable) {
            val wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            !(wifiNetworkInfo == null || !wifiNetworkInfo.isAvailable)
        } else {
            true
        }
    }

}
