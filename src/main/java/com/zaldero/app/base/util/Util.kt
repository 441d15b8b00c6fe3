/*
 * Groups small stateless helpers with a few stateful ones. It sizes voice-message bars by their
 * duration and builds a static map image URL. It suppresses repeated clicks, either per view
 * through a view tag or for the whole app through one stored timestamp. It checks notification
 * permission and shows a reminder dialog on the top activity when the check fails, and it starts a
 * WeChat share, reporting progress to a UMShareListener.
 */
package com.zaldero.app.base.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.NotificationUtil
import com.zaldero.app.base.R
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.dialog.PermissionRemindDialog

/**
 * The object keeps a single piece of mutable state, lastTime, and only the view-less isFastClick
 * reads or writes it.
 */
object Util {

    /**
     * 获取语音条的宽度
     */
    fun getVoiceWidth(
        second: Long,
        min: Float = 120f,
        max: Float = 290f,
        maxSecond: Float = 180f
    ): Int {
        // min and max go through toDp, which yields the Int widths that are returned, so the
        // clamped ends come back exactly as toDp gives them.
        val minWidth = min.toDp()
        val maxWidth = max.toDp()
        return if (second <= 0) {
            minWidth
        } else if (second >= maxSecond) {
            maxWidth
        } else {
            // The Int difference is divided by the Float maxSecond, so the step per second keeps
            // its fraction; with the defaults, 90 seconds lands halfway between minWidth and
            // maxWidth, truncated by toInt.
            minWidth + ((maxWidth - minWidth) / maxSecond * second).toInt()
        }
    }

    /**
     * 静态地址图
     * @param latitude Double
     * @param longitude Double
     */
    fun getMapUrl(latitude: Double, longitude: Double): String {
        // Location and marker take longitude before latitude, and both use the same point, so the
        // marker sits at the centre of a 500×200 image at zoom 14.
        return "https://restapi.amap.com/v3/staticmap?location=${longitude},${latitude}&zoom=14&size=500*200&markers=-1,https://cdn.example/static/icon/ic_map_marker.png,0:${longitude},${latitude}&key=YOUR_AMAP_KEY"
    }


    /**
     * 判断是否快速点击
     * @param delay Long
     * @return Boolean
     */
    fun isFastClick(v: View, delay: Long = 1000): Boolean {
        val mCurTime: Long = System.currentTimeMillis()
        val isClick: Boolean
        // The last accepted click time lives on the view itself under R.id.fast_click_time, so
        // each view is throttled on its own.
        val tag = v.getTag(R.id.fast_click_time)
        if (tag == null) {
            v.setTag(R.id.fast_click_time, mCurTime)
            isClick = false
        } else {
            // The tag is only ever set here as a Long, which keeps the cast valid.
            val delayTime: Long = mCurTime - (tag as Long)
            isClick = delayTime < delay
        }
        // The timestamp moves only on accepted clicks, so a rapid burst is measured from the last
        // accepted one: accepted at 0 ms, rejected at 600 ms, accepted again at 1100 ms.
        if (!isClick) {
            v.setTag(R.id.fast_click_time, mCurTime)
        }
        return isClick
    }

    /**
     * Shared by every caller of the view-less isFastClick, so a click anywhere counts against
     * clicks everywhere else.
     */
    private var lastTime = 0L

    fun isFastClick(delay: Long = 1000): Boolean {
        val mCurTime: Long = System.currentTimeMillis()
        // On the first call lastTime is 0, so the difference is the whole current time and the
        // click is accepted.
        val isClick: Boolean = mCurTime - lastTime < delay
        if (!isClick) {
            lastTime = mCurTime
        }
        return isClick
    }

    //权限提示
    fun showXegPermissionTip() {
        // Nothing happens when the check passes, when no activity is on top, or when the top
        // activity is not an AppCompatActivity.
        if (!checkXegPermission()) {
            ActivityListManager.top()?.let {
                if (it is AppCompatActivity) {
                    it.supportFragmentManager?.let { fm ->
                        PermissionRemindDialog.getInstance().show(fm, "permissionRemind");
                    }
                }
            }
        }
    }

    /**
     * 校验通知权限
     */
    fun checkXegPermission(): Boolean {
        // Before Android O there are no notification channels, so only the app-wide notification
        // switch decides the result.
        var ret1 = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The importance must be strictly above IMPORTANCE_DEFAULT, so a "message" channel
            // left at default importance still fails the check.
            var chanel = NotificationManagerCompat.from(AppManager.mApplicationContext);
            // 渠道不存在时视为重要性不足
            ret1 = (chanel.getNotificationChannel("message")?.importance ?: 0) > NotificationManagerCompat.IMPORTANCE_DEFAULT;
        }
        // 通知开关
        var ret2 = NotificationUtil.isNotificationEnabled(AppManager.mApplicationContext);
        // Both the channel importance and the overall notification switch must pass.
        return ret2 && ret1
    }


    /**
     * 订单在小程序中的页面路径
     */
    fun OrderToSharePath(orderNo: String?) = "pages/share/share?path=/pagesBoss/bill/order-detail&orderNo=${orderNo ?: ""}"

    /**
     * 分享到微信：好友收到小程序卡片（path，低版本微信打开url），朋友圈收到网页（url）。
     * The listener hears the start, and an error when WeChat is missing; WeChat itself reports how
     * the share ended.
     */
    fun shareUrl(context: Context, url: String, path: String, title: String, media: SHARE_MEDIA, listener: UMShareListener, thumb: Bitmap) {
        // onStart fires before anything is checked, so when WeChat is missing the listener sees
        // onStart followed by onError.
        listener.onStart(media)
        val sent = if (media == SHARE_MEDIA.WEIXIN) {
            // For WEIXIN, sent is whatever wxShareMiniProgram returns; title, path, url and thumb
            // go to the mini-program card, with no loading dialog.
            ThirdPartyManager.wxShareMiniProgram(context, null, title, "", path, url, thumb)
        } else {
            // Any other media sends a web page; sent is the isWXAppInstalled value read first, and
            // wxShareWebPage runs after that read with a new LoadingDialog, its own return value
            // unused.
            AppManager.wxApi.isWXAppInstalled.also {
                ThirdPartyManager.wxShareWebPage(context, LoadingDialog(context), title, "", thumb, url, true)
            }
        }
        // Only a false send is reported here; how a successful share finishes comes from WeChat,
        // as the method's doc comment says.
        if (!sent) listener.onError(media, IllegalStateException("WeChat is not installed"))
    }
}
