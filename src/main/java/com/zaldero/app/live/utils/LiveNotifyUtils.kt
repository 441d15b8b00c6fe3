/*
 * Decodes a live-room push message. The outer JSON is read into a LiveNotifyBean, and its code
 * decides how the inner data string becomes a payload. The listener then receives the code, the
 * payload, liveId and the timestamp. Most codes parse the data with Gson into a bean, some pass
 * the raw string through, and code 1002 pulls out a single integer. Unknown codes send an empty
 * string. Two offer-end codes also stamp their bean with the message time and its offset from the
 * local clock. Any error after the outer parse is printed and dropped, so the listener is not
 * called.
 */
package com.zaldero.app.live.utils

import com.google.gson.Gson
import com.zaldero.app.base.bean.live.EmployerUpperWheatBean
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.bean.live.WorkerUpperWheatBean
import com.zaldero.app.live.bean.FinishOrderBean
import com.zaldero.app.live.bean.HostForHeBean
import com.zaldero.app.live.bean.LiveEmployerUpWhearBean
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveLineUpEmployerChangeBean
import com.zaldero.app.live.bean.LiveNotifyBean
import com.zaldero.app.live.bean.LiveOfferEndBean
import com.zaldero.app.live.bean.LiveOrderLowerWheatBean
import com.zaldero.app.live.bean.LiveProcessBean
import com.zaldero.app.live.bean.LiveRoomChooseWorkerBean
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.LiveWorkerOrderFormBean
import com.zaldero.app.live.bean.LiveWorkerUpperWheatForHostBean
import com.zaldero.app.live.bean.OfferHintBean
import com.zaldero.app.live.bean.TransferOrderBean
import com.zaldero.app.live.bean.WorkerHintBean
import org.json.JSONObject

object LiveNotifyUtils {

    /**
     * The payload is typed Any, so callers must cast it according to the code they receive.
     */
    fun handleNotify(data: String, listener: (Int, Any, String?, Long) -> Unit) {
        // This runs outside the try, so malformed outer JSON throws to the caller instead of being
        // swallowed. A new Gson is also built in each branch below.
        val bean = Gson().fromJson(data, LiveNotifyBean::class.java)
        var finalBean: Any? = null
        try {
            // Several codes map to the same bean type, for example 1003 and 1009, 1006 and 1044,
            // 1011, 1026 and 1028, 1021 and 2012, 2014 and 2023, and 2018 and 2022. The receiver
            // must therefore branch on the code, not on the payload's class.
            when (bean.code) {
                //进入房间
                1000 -> {
                    finalBean = Gson().fromJson(bean.data, LiveRoomInfoBean::class.java)
                }
                //退出房间
                1001 -> {
                    // The raw data string passes through untouched. The same holds for 1012, 1030,
                    // 1031, 1038, 1040 and 2028.
                    finalBean = bean.data
                }
                //推送订单信息
                1002 -> {
                    // Only orderSource is read, and it is delivered as an Int. A missing key or
                    // non-JSON data throws JSONException, which the catch below swallows, so
                    // nothing is delivered.
                    finalBean = JSONObject(bean.data).getInt("orderSource")
                }
                //下单成功
                1003 -> {
                    finalBean = Gson().fromJson(bean.data, LiveEmployerBaseOrder::class.java)
                }
                //商家上麦
                1004 -> {
                    finalBean = Gson().fromJson(bean.data, EmployerUpperWheatBean::class.java)
                }
                //主播下麦
                1006 -> {
                    finalBean = Gson().fromJson(bean.data, LiveRoomChooseWorkerBean::class.java)
                }
                //通知主播正常结单
                1007 -> {
                    finalBean = Gson().fromJson(bean.data, FinishOrderBean::class.java)
                }
                //通知商家通知卖萌期间给商家发送拉黑
                1009 -> {
                    finalBean = Gson().fromJson(bean.data, LiveEmployerBaseOrder::class.java)
                }
                //转单
                1010 -> {
                    finalBean = Gson().fromJson(bean.data, TransferOrderBean::class.java)
                }
                //危险词汇提示
                1011 -> {
                    finalBean = Gson().fromJson(bean.data, WorkerHintBean::class.java)
                }
                //禁言主播
                1012 -> {
                    finalBean = bean.data
                }
                //通知商家转房间主播存在，是否起立
                1019 -> {
                    finalBean = Gson().fromJson(bean.data, LiveLineUpEmployerChangeBean::class.java)
                }
                //通知房间主播挂断未接
                1021 -> {
                    finalBean = Gson().fromJson(bean.data, WorkerUpperWheatBean::class.java)
                }
                1023 -> {
                    finalBean = Gson().fromJson(bean.data, OfferHintBean::class.java)
                }
                //商家订单静默冷却期被点赞
                1026 -> {
                    finalBean = Gson().fromJson(bean.data, WorkerHintBean::class.java)
                }
                //卖萌期间主播被点赞
                1028 -> {
                    finalBean = Gson().fromJson(bean.data, WorkerHintBean::class.java)
                }
                //主播转场
                1029 -> {
                    finalBean = Gson().fromJson(bean.data, LiveEmployerUpWhearBean::class.java)
                }
                //关注提示
                1030 -> {
                    finalBean = bean.data
                }
                //商家进房送党员
                1031 -> {
                    finalBean = bean.data
                }
                //通知商家下单卖萌超时
                1038 -> {
                    finalBean = bean.data
                }
                //通知房间主播a，b主播挂断，a转接到b
                1040 -> {
                    finalBean = bean.data
                }
                //通知商家存在上一个房间的主播（连续下单一个机器人没上麦，可以继续下单）
                1044 -> {
                    finalBean = Gson().fromJson(bean.data, LiveRoomChooseWorkerBean::class.java)
                }
                //切歌通知
                1047 -> {
                    finalBean = Gson().fromJson(bean.data, LiveOrderLowerWheatBean::class.java)
                }
                //订单配套数据
                1048 -> {
                    finalBean = Gson().fromJson(bean.data, LiveProcessBean::class.java)
                }
                //订单信息
                1049 -> {
                    finalBean = Gson().fromJson(bean.data, LiveWorkerOrderFormBean::class.java)
                }
                //主播房间选择主播
                2012 -> {
                    finalBean = Gson().fromJson(bean.data, WorkerUpperWheatBean::class.java)
                }
                //挂断广播
                2014 -> {
                    finalBean =
                        Gson().fromJson(bean.data, LiveWorkerUpperWheatForHostBean::class.java)
                }
                //主播开始卖萌
                2015 -> {
                    finalBean = Gson().fromJson(bean.data, HostForHeBean::class.java)
                }
                //卖萌时间听了两分钟,或已经挂断卖萌
                2018 -> {
                    // sysTime keeps the message timestamp, and timeDifference is that timestamp
                    // minus the local clock. For example, a timeStamp of 10_000 handled when
                    // currentTimeMillis returns 9_200 gives 800. The result is negative when the
                    // local clock is ahead.
                    finalBean = Gson().fromJson(bean.data, LiveOfferEndBean::class.java)
                    (finalBean as LiveOfferEndBean).sysTime = bean.timeStamp
                    (finalBean as LiveOfferEndBean).timeDifference =
                        bean.timeStamp - System.currentTimeMillis()
                }
                //此广播跟 挂断广播 2014 共同作用
                2022 -> {
                    // This uses the same parse and clock offset as 2018, so both codes deliver a
                    // LiveOfferEndBean.
                    finalBean = Gson().fromJson(bean.data, LiveOfferEndBean::class.java)
                    (finalBean as LiveOfferEndBean).sysTime = bean.timeStamp
                    (finalBean as LiveOfferEndBean).timeDifference =
                        bean.timeStamp - System.currentTimeMillis()
                }
                //卖萌错过被商家点赞
                2023 -> {
                    finalBean =
                        Gson().fromJson(bean.data, LiveWorkerUpperWheatForHostBean::class.java)
                }
                //工会未查找到警告
                2028 -> {
                    finalBean = bean.data
                }
                //红包展示
                2029 -> {
                    finalBean =
                        Gson().fromJson(bean.data, LiveHongBaoInfo::class.java)
                }
                else -> {
                    // Unknown codes still reach the listener with an empty string as payload, so
                    // it can act on the code, liveId and timestamp alone.
                    finalBean = ""
                }
            }
            // Gson returns null for null or empty input, and in that case the listener is skipped.
            finalBean?.let {
                listener.invoke(bean.code, it, bean.liveId, bean.timeStamp)
            }
        } catch (e: Exception) {
            // This catches both parse failures and anything the listener throws; either one is
            // only printed.
            e.printStackTrace()
        }
    }
}
