/*
 * Sets up an AMap TextureMapView and sends routes to external navigation apps. initMap turns off
 * some built-in controls, loads two style assets into a custom style and zooms to 14. The install
 * checks look up the three package constants, which the open methods also use to target each
 * Intent. Each open method builds a URI from start and destination, leaves out the start when slat
 * is 0.0, and starts ACTION_VIEW; openBaiDuNavi first converts coordinates with GCJ02ToBD09.
 */
package com.zaldero.app.base.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import java.io.InputStream

object MapManager {

    fun initMap(mapView: TextureMapView) {
        val mapConfig = mapView.map
        val uiSettings = mapConfig.uiSettings//获取UiSettings
        uiSettings.isMyLocationButtonEnabled = false//隐藏默认的定位按钮
        uiSettings.isZoomControlsEnabled = false//隐藏缩放按钮
        uiSettings.logoBottomMargin = -80//设置logo位置
        uiSettings.isTiltGesturesEnabled = false
        mapConfig.mapType = AMap.MAP_TYPE_NORMAL // 标准模式

        var styleDataStream: InputStream? = null
        var extraStyleDataStream: InputStream? = null
        // Any failure to open or read a style asset is caught and only printed, so the map keeps
        // its earlier style while the settings above and the zoom below still apply.
        try {
            // customMapStyle is set only if both assets open and read; if either open throws, the
            // style is left untouched.
            styleDataStream = mapView.context.assets.open("style.data")
            val styleData = ByteArray(styleDataStream.available())
            styleDataStream.read(styleData)

            extraStyleDataStream = mapView.context.assets.open("style_extra.data")
            val extraStyleData = ByteArray(extraStyleDataStream.available())
            extraStyleDataStream.read(extraStyleData)

            val mapStyleOptions = CustomMapStyleOptions().apply {
                setStyleData(styleData)
                setStyleExtraData(extraStyleData)
            }
            mapConfig.customMapStyle = mapStyleOptions
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The ?.close() calls cover the case where an open threw, which leaves one or both
            // streams null.
            styleDataStream?.close()
            extraStyleDataStream?.close()
        }

        // animateCamera changes only the zoom level to 14 and leaves the camera target as it was.
        val cu = CameraUpdateFactory.zoomTo(14f)
        mapConfig.animateCamera(cu)
    }

    /**
     * 获取是否安装高德地图 百度地图 腾讯地图
     * */

    fun isGdMapInstalled(context: Context): Boolean {
        return isInstallPackage(context, PN_GAODE_MAP)
    }

    fun isBaiduMapInstalled(context: Context): Boolean {
        return isInstallPackage(context, PN_BAIDU_MAP)
    }

    fun isTencentMapInstalled(context: Context): Boolean {
        return isInstallPackage(context, PN_TENCENT_MAP)
    }

    /**
     * The result depends only on whether getPackageInfo throws NameNotFoundException; any other
     * exception is not caught here and reaches the caller.
     */
    private fun isInstallPackage(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 打开第三方导航app
     *
     * 参数: slat 起点纬度, slon 起点经度, sname 起点名称,
     * dlat 终点纬度, dlon 终点经度, dname 终点名称
     */

    private const val PN_GAODE_MAP: String = "com.autonavi.minimap"
    private const val PN_BAIDU_MAP: String = "com.baidu.BaiduMap"
    private const val PN_TENCENT_MAP: String = "com.tencent.map"

    /**
     * 高德地图@
    &sname=起点名称&slat=起点纬度&slon=起点经度&dname=终点名称&dlat=终点纬度
    &dlon=终点经度&dev=0&t=0"
     */
    fun openGaoDeNavi(
        context: Context, slat: Double, slon: Double,
        sname: String?, dlat: Double, dlon: Double,
        dname: String?
    ) {
        val url = StringBuilder()
        url.append("amapuri://route/plan?sourceApplication=sampleapp")
        // A start latitude of exactly 0.0 means no start is sent: slat=0.0 with slon=116.4 drops
        // sname, slat and slon entirely.
        if (slat != 0.0) {
            url.append("&sname=").append(sname)
            url.append("&slat=").append(slat)
            url.append("&slon=").append(slon)
        }
        // Destination parameters are always appended; a null dname is appended by StringBuilder as
        // the text "null".
        url.append("&dlat=").append(dlat).append("&dlon=")
            .append(dlon).append("&dname=").append(dname)
            .append("&dev=0").append("&t=0")
        val intent = Intent(Intent.ACTION_VIEW)
        // setPackage limits the Intent to PN_GAODE_MAP, so startActivity throws
        // ActivityNotFoundException when that app is missing; isGdMapInstalled lets a caller check
        // first.
        intent.setPackage(PN_GAODE_MAP)
        intent.data = Uri.parse(url.toString())
        context.startActivity(intent)
    }

    /**
     * 腾讯地图
     */

    fun openTencentMap(
        context: Context, slat: Double, slon: Double, sname: String?,
        dlat: Double, dlon: Double, dname: String?
    ) {
        val referer = "samplereferer"
        val url = StringBuilder()
        url.append("qqmap://map/routeplan?type=drive") // 路线类型
            .append("&policy=0") // 方案,policy=0，推荐方案；policy=1，不走高速；policy=2，最短距离；policy=3，少收费
            .append("&referer=$referer")
        // Same 0.0 rule as openGaoDeNavi; coordinates go latitude first, so slat=39.9 and
        // slon=116.4 give fromcoord=39.9,116.4.
        if (slat != 0.0) {
            url.append("&from=").append(sname)
                .append("&fromcoord=").append(slat).append(",").append(slon)
        }
        url.append("&to=").append(dname)
            .append("&tocoord=").append(dlat).append(",").append(dlon)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage(PN_TENCENT_MAP)
        intent.data = Uri.parse(url.toString())
        context.startActivity(intent)
    }

    /**
     * Treats (longitude, latitude) as a point in the plane: z is its distance from the origin and
     * theta its angle, each shifted by a small sine or cosine term scaled by x_pi. The point is
     * then rebuilt from z and theta and moved by fixed offsets.
     */
    private fun GCJ02ToBD09(gcj: LatLng): LatLng {
        val bd: LatLng
        val x_pi = Math.PI * 3000.0 / 180.0
        val z =
            Math.sqrt(gcj.longitude * gcj.longitude + gcj.latitude * gcj.latitude) + 0.00002 * Math.sin(
                gcj.latitude * x_pi
            )
        val theta = Math.atan2(gcj.latitude, gcj.longitude) + 0.000003 * Math.cos(gcj.longitude * x_pi)
        // Longitude comes from the cosine and latitude from the sine, matching atan2(latitude,
        // longitude) above; LatLng then takes latitude first.
        val bd_lon = z * Math.cos(theta) + 0.0065
        val bd_lat = z * Math.sin(theta) + 0.006
        bd = LatLng(bd_lat, bd_lon)
        return bd
    }

    /**
     * 百度地图 @
     * 终点坐标由GCJ02转换为BD09
     */
    fun openBaiDuNavi(
        context: Context, slat: Double, slon: Double, sname: String?,
        dlat: Double, dlon: Double, dname: String?
    ) {
        // Both the start and the destination coordinates are converted to BD09.
        val ll = GCJ02ToBD09(LatLng(dlat, dlon))
        val bd_dlat = ll.latitude
        val bd_dlon = ll.longitude
        val url = StringBuilder()
        url.append("baidumap://map/direction?mode=driving&")
        // The start is converted only when slat is nonzero, following the same 0.0 rule as the
        // other open methods.
        if (slat != 0.0) {
            val sll = GCJ02ToBD09(LatLng(slat, slon))
            url.append("origin=latlng:").append(sll.latitude).append(",").append(sll.longitude).append("|name:")
                .append(sname)
        }
        // The destination uses the converted bd_dlat and bd_dlon, with its name after |name:.
        url.append("&destination=latlng:").append(bd_dlat).append(",").append(bd_dlon)
            .append("|name:").append(dname)
        val intent = Intent(Intent.ACTION_VIEW)
        // As with the other open methods, this fails with ActivityNotFoundException if
        // PN_BAIDU_MAP cannot handle the URI.
        intent.setPackage(PN_BAIDU_MAP)
        intent.data = Uri.parse(url.toString())
        context.startActivity(intent)
    }

}
