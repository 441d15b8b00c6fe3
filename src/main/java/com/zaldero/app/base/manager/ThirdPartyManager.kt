/*
 * Wraps WeChat and Alipay SDK calls for payment, login and sharing in one object. Each WeChat
 * method first checks through the shared AppManager.wxApi that WeChat is installed, and if not
 * shows a toast and stops; otherwise it fills an SDK request and passes it to sendReq, and no
 * result comes back through these methods. Alipay payment runs the blocking pay call on the IO
 * dispatcher and turns its status string into toasts and a Boolean callback on the main thread.
 * Share helpers encode bitmaps as PNG thumbnail bytes and recycle the bitmap they encode.
 */
package com.zaldero.app.base.manager

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.weldatro.framework.core.activity.BaseActivity
import com.weldatro.framework.extends_.showToast
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.util.ShareThumbFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayOutputStream

/**
 * 功能描述：三方登录、支付、分享、统一管理
 *
 **/
object ThirdPartyManager {

    /**
     * 微信支付
     */
    fun wxPay(appId: String?,
              partnerId: String?,
              prepayId: String?,
              nonceStr: String?,
              timestamp: String?,
              packageStr: String?,
              sign: String?,
              loadingDialog: LoadingDialog? = null,
              listener: (() -> Unit)? = null) {
        val api: IWXAPI = AppManager.wxApi
        // If WeChat is missing, listener runs so the caller can reset its state; otherwise the
        // loading dialog stays open after sendReq, since nothing here dismisses it.
        if (!api.isWXAppInstalled) {
            showCustomToast(AppManager.mApplicationContext, "您未安装微信,请安装后重试")
            listener?.invoke()
            return
        }

        val req = PayReq()
        // 开放平台申请的appId
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.nonceStr = nonceStr
        req.timeStamp = timestamp
        req.packageValue = packageStr
        req.sign = sign

        loadingDialog?.show()
        api.sendReq(req)
    }

    /**
     * 微信登录
     */
    fun wxLogin(context: Context, dialog: LoadingDialog) {
        val wxapi = AppManager.wxApi
        if (!wxapi.isWXAppInstalled) {
            showCustomToast(context, "您未安装微信,请安装后重试")
            // Besides the toast, an UNINSTALL_WECHAT event is posted for subscribers elsewhere,
            // and the caller's dialog is closed.
            EventBus.getDefault().post(EventBean(EventBean.Type.UNINSTALL_WECHAT))
            dialog.dismiss()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "demoapp_wx_login"
        wxapi.sendReq(req)
    }

    /**
     * 支付宝 支付
     */
    fun aliPay(activity: AppCompatActivity, data: String, listener: ((Boolean) -> Unit)? = null) {
        // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher, and the result
        // handling switches back to Main for toasts and the listener.
        GlobalScope.launch(Dispatchers.IO) {//子线程计算
            val sync = true
            val result = PayTask(activity).payV2(data, sync)
            withContext(Dispatchers.Main) {
                // Only "9000" gives the listener true. "8000", "5000" and "6004" only show a toast
                // and never call the listener. "4000", "6001", "6002" and any other status,
                // including a missing key, report false.
                when (result["resultStatus"]) {
                    "9000" ->
                        listener?.invoke(true)
                    "8000" ->
                        showCustomToast(activity, "正在处理中,支付结果未知,请查看订单的支付状态")
                    "4000" -> {
                        listener?.invoke(false)
                        showCustomToast(activity, "订单支付失败")
                    }
                    "5000" ->
                        showCustomToast(activity, "重复请求")
                    "6001" -> {
                        listener?.invoke(false)
                        showCustomToast(activity, "用户取消")
                    }
                    "6002" -> {
                        listener?.invoke(false)
                        showCustomToast(activity, "网络连接出错")
                    }
                    "6004" ->
                        showCustomToast(activity, "支付结果未知,请查看订单的支付状态")
                    else -> {
                        listener?.invoke(false)
                        showCustomToast(activity, "支付失败")
                    }
                }
            }
        }
    }

    fun aliLogin(activity: BaseActivity, callback: OpenAuthTask.Callback) {
        val map = HashMap<String, String>()
        map["url"] = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=demoapp"
        OpenAuthTask(activity).execute("demoapp:alipay_auth", OpenAuthTask.BizType.AccountAuth, map, callback, true)
    }

    /**
     * 微信分享网页
     */
    fun wxShareWebPage(context: Context, dialog: LoadingDialog, title: String, content: String, bitmap: Bitmap?, url: String, isTimeLine: Boolean) {
        val api: IWXAPI = AppManager.wxApi
        if (!api.isWXAppInstalled) {
            showCustomToast(context,"您未安装微信,请安装后重试")
            dialog.dismiss()
            return
        }

        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content
        // A null bitmap leaves the message without a thumbnail; a non-null one is recycled by
        // bmpToByteArray, so the caller must not use it afterwards.
        bitmap?.let {
            msg.thumbData = bmpToByteArray(it, true)
        }
        val req = SendMessageToWX.Req()
        // The transaction is the type followed by the current time in milliseconds.
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // isTimeLine sends the share to the timeline scene; otherwise it goes to a chat session.
        req.scene = if (isTimeLine) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
        // The dialog closes as soon as the request is sent, not when WeChat reports a result.
        dialog.dismiss()
    }

    /**
     * 微信分享图片
     */
    fun wxShareImage(context: Context, dialog: LoadingDialog?, path: String?, bitmap: Bitmap?, isTimeLine: Boolean) {
        val api: IWXAPI = AppManager.wxApi
        if (!api.isWXAppInstalled) {
            showCustomToast(context,"您未安装微信,请安装后重试")
            dialog?.dismiss()
            return
        }
        val imageObject = WXImageObject()
        var filePath = path
        // 新版微信在 Android 7.0 及以上需通过 FileProvider 授权访问图片
        if (api.wxAppSupportAPI >= 654314752 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileUtil.getFileUri(context, filePath ?: "")
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            filePath = contentUri.toString()
        }
        imageObject.imagePath = filePath
        val msg = WXMediaMessage(imageObject)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = if (isTimeLine) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
        dialog?.dismiss()
    }

    /**
     * 微信分享小程序
     */
    fun wxShareMiniProgram(context: Context, dialog: LoadingDialog?, title: String, content: String, path: String, url: String, bitmap: Bitmap, isThumb: Boolean = true): Boolean {
        val api: IWXAPI = AppManager.wxApi
        if (!api.isWXAppInstalled) {
            showToast(context, "您未安装微信,请安装后重试")
            dialog?.dismiss()
            return false
        }

        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = url // 低版本微信打开的代替地址
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 正式版:0，测试版:1，体验版:2
        miniProgram.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 小程序原始id
        miniProgram.path = path //小程序页面路径
        val msg = WXMediaMessage(miniProgram)
        msg.title = title
        msg.description = content
        // With isThumb, getBitmap first halves the bitmap until it is small enough; in both cases
        // the bitmap that actually gets encoded is recycled.
        msg.thumbData = bmpToByteArray(if (isThumb) getBitmap(bitmap) else bitmap, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("miniProgram")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 目前支持会话
        api.sendReq(req)
        dialog?.dismiss()
        // False comes back only when WeChat is not installed; true means the request was handed to
        // sendReq, not that the share succeeded.
        return true
    }

    /**
     * 逐次缩小一半，直到缩略图大小不超过 128
     */
    private fun getBitmap(bitmap: Bitmap): Bitmap {
        // Each pass halves both sides with integer division and checks again. For example, 400x300
        // becomes 200x150 and then 100x75, stopping at the first size of at most 128; an odd side
        // such as 201 rounds down to 100.
        return if (ShareThumbFactory.bitmapSize(bitmap) > 128) {
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
            getBitmap(resizedBitmap)
        } else {
            bitmap
        }
    }

    private fun buildTransaction(type: String?): String {
        // A null type gives just the milliseconds string.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis().toString()
    }

    /**
     * 图片转为 PNG 字节数组
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling happens only after compress has written the bytes; once needRecycle is true
        // the caller's bitmap can no longer be used.
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        // A failure while closing is ignored, because toByteArray has already copied the bytes
        // out.
        try {
            output.close()
        } catch (e: Exception) {
        }
        return result
    }
}
