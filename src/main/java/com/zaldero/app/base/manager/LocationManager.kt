/*
 * Starts AMap location clients and keeps the last usable fix in shared mutable fields, which hold
 * fixed defaults until a fix arrives. Each of the three startLocation overloads creates a new
 * client per call and returns it, and the caller is left to stop it. One overload asks for
 * location permissions first and starts a single fix only if they are granted. Another starts a
 * single fix at once, and the third requests repeated fixes at a given interval. The last two wrap
 * the listener so the cached fields update before the caller is notified. buildNotification builds
 * a background-running notification and creates its channel once.
 */
package com.zaldero.app.base.manager

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zaldero.app.base.R

/**
 * Desc : Location Util
 */
object LocationManager {

    /**
     * These are the fallback values. The current fields start from them and are replaced only by a
     * fix whose latitude and longitude are both nonzero.
     */
    val DEFAULT_LONGITUDE = 116.397442
    val DEFAULT_LATITUDE = 39.909192
    val DEFAULT_AREA_CODE = "110101"

    /**
     * Written only by the listener wrappers in the second and third overloads; the
     * permission-requesting overload never updates them.
     */
    var mCurrentLongitude = DEFAULT_LONGITUDE // 默认经度
    var mCurrentLatitude = DEFAULT_LATITUDE // 默认纬度
    var mCurrentAreaCode = DEFAULT_AREA_CODE // 默认地区编码


    /**
     * get location
     */
    fun startLocation(context: FragmentActivity, listener: AMapLocationListener): AMapLocationClient {
        // 初始化定位
        var mLocationClient = AMapLocationClient(context)
        // 请求权限
        RxPermissions(context)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe { granted ->
                if (granted) {
                    // 初始化定位参数
                    val option = AMapLocationClientOption().apply {
                        isNeedAddress = true // 设置是否返回地址信息
                        locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving // 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
                        isOnceLocation = true // 设置是否只定位一次
                        isOnceLocationLatest = true // 单次定位是否等待最新结果
                    }
                    // 设置定位参数
                    mLocationClient.setLocationOption(option)
                    // 设置定位监听
                    mLocationClient.setLocationListener(listener)
                    // The caller's listener is attached directly, so fixes from this overload
                    // reach it without updating mCurrentLatitude, mCurrentLongitude or
                    // mCurrentAreaCode.
                    mLocationClient.startLocation() // 启动定位
                }
            }
        // The client is returned at once, before the permission result arrives. If permission is
        // denied, it is never configured or started, and the caller holds an idle client.
        return mLocationClient
    }

    /**
     * get location
     */
    @Deprecated("使用申请权限并定位的方式定位")
    fun startLocation(context: Context, listener: AMapLocationListener): AMapLocationClient {
        // 初始化定位
        var mLocationClient = AMapLocationClient(context)
        // 初始化定位参数
        val option = AMapLocationClientOption().apply {
            isNeedAddress = true // 设置是否返回地址信息
            locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving // 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
            isOnceLocation = true // 设置是否只定位一次
            isOnceLocationLatest = true // 单次定位是否等待最新结果
        }
        // 设置定位参数
        mLocationClient.setLocationOption(option)
        // 设置定位监听
        mLocationClient.setLocationListener { aMapLocation ->
            if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0) {
                // A fix with either coordinate exactly 0.0 keeps the previous cached values, but
                // the caller's listener still receives the raw result afterwards.
                mCurrentLatitude = aMapLocation.latitude
                mCurrentLongitude = aMapLocation.longitude
                mCurrentAreaCode = aMapLocation.adCode // 地区编码
            }
            listener.onLocationChanged(aMapLocation)
        }
        mLocationClient.startLocation() // 启动定位
        return mLocationClient
    }

    /**
     * get location
     * @param interval 间隔
     */
    @Throws(Exception::class)
    fun startLocation(context: Context, interval: Long, listener: AMapLocationListener): AMapLocationClient {
        // 初始化定位
        var mLocationClient = AMapLocationClient(context)
        // 初始化定位参数
        val option = AMapLocationClientOption().apply {
            isNeedAddress = true // 设置是否返回地址信息
            locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving // 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
            isOnceLocation = false // 设置是否只定位一次
            // For example, passing 5000 asks for a fix about every five seconds, and fixes keep
            // coming until the returned client is stopped.
            this.interval = interval // 设置定位间隔,单位毫秒
        }
        // 设置定位参数
        mLocationClient.setLocationOption(option)
        // 设置定位监听
        mLocationClient.setLocationListener { aMapLocation ->
            if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0) {
                // The same zero check as in the single-fix overload, applied here to every
                // periodic fix.
                mCurrentLatitude = aMapLocation.latitude
                mCurrentLongitude = aMapLocation.longitude
                mCurrentAreaCode = aMapLocation.adCode // 地区编码
            }
            listener.onLocationChanged(aMapLocation)
        }
        mLocationClient.startLocation() // 启动定位
        return mLocationClient
    }

    private const val NOTIFICATION_CHANNEL_NAME = "BackgroundLocation"
    /**
     * The flag lives for the whole process, so the channel is created on the first call only and
     * later calls reuse its id.
     */
    private var isCreateChannel = false
    private var mNotificationManager: NotificationManager? = null

    /**
     * Every call returns a new Notification; posting it is up to the caller.
     */
    fun buildNotification(context: Context): Notification {
        var builder: Notification.Builder?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            // The package name serves as the channel id, so every notification built here shares
            // one channel.
            val channelId = context.packageName
            if (!isCreateChannel) {
                val mChannel = NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                mChannel.enableLights(true)
                mChannel.lightColor = ContextCompat.getColor(context, R.color.color_ffcf00)
                mChannel.setShowBadge(true)
                // A null sound keeps the channel silent. Channel settings stay fixed once the
                // channel is created, so edits here only take effect on a fresh install or under a
                // new channel id.
                mChannel.setSound(null, null)
                mNotificationManager!!.createNotificationChannel(mChannel)
                isCreateChannel = true
            }
            builder = Notification.Builder(context.applicationContext, channelId)
        } else {
            builder = Notification.Builder(context.applicationContext)
        }
        @Suppress("DEPRECATION")
        builder.setSmallIcon(R.mipmap.icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText("正在后台运行")
            .setWhen(System.currentTimeMillis())
            .setSound(null)
        // Builders from API 16 up use build(); older ones read the deprecated notification field
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.build()
        } else {
            @Suppress("DEPRECATION")
            builder.notification
        }
    }
}
