/*
 * Turns a URL string into an ARouter Postcard for navigation. intentTo checks the scheme: http and
 * https links go to one web route that carries the full URL. The "in" scheme is resolved inside
 * the app: the URI path picks a target route through getActivity, and getParams reads that path's
 * query parameters into extras. For several order and deposit pages, the host decides between
 * employer and worker routes. Any other scheme, an unmapped path or a missing path yields null, so
 * callers must handle a null result and must still navigate the returned Postcard themselves.
 */
package com.zaldero.app.base.manager

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.util.UmengPushMobUtil

/**
 * Desc : Intent Object
 */
object IntentManager {

    /**
     * Paths of "in" URIs. Each is matched exactly against Uri.path, so a trailing slash or a
     * change of case falls through to null.
     */
    private const val REPORT_RESULT = "/report/report-result" //投诉详情
    private const val ORDER_DETAIL = "/bill/order-detail" //订单详情（工人端）
    private const val ORDER_EVALUATE = "/bill/order-assess" //订单评价 （工人端）
    private const val ORDER_EVALUATE_FINISH = "/bill/order-assess-finish" //订单评价结束 （工人端）
    private const val ORDER_APPLY_COMPLETION = "/bill/order-work-finish" //工单完成申请 （工人端）
    private const val ORDER_STATUS = "/bill/order-status" //订单状态（工人端）
    private const val WALLET = "/wallet/wallet" //钱包账户首页（雇佣和工人端）
    private const val WALLET_RECHARGE = "/wallet/wallet-recharge" // 充值申请（雇佣）
    private const val COUPON = "/wallet/coupon-list" // 优惠券列表（雇佣和工人端）
    private const val BILL_DETAILS = "/wallet/fund-item-details" // 流水详情（雇佣和工人端）
    private const val NEARBY_GROUP_LIST = "/nearGroup/home-page" //附近的群列表（雇佣和工人端）
    private const val CHAT_GROUP = "/chat/chat-group" //聊天群（聊领域）（雇佣和工人端）
    private const val LIVE = "/live-center" //进入直播（雇佣和工人端）
    /**
     * These two paths lead to the same deposit progress route and the same extras.
     */
    private const val SECURITY_DEPOSITY_PROGRESS_1 = "/mine/bond-speed"
    private const val SECURITY_DEPOSITY_PROGRESS = "/bill/bond-speed"

    /**
     * Uri.parse does not validate its input. A malformed or scheme-less string therefore reaches
     * the null return instead of throwing. The scheme match is case-sensitive, so "HTTPS" also
     * gives null.
     */
    fun intentTo(url: String): Postcard? {
        val uri = Uri.parse(url)
        when (uri.scheme) {
            "http", "https" -> return webIntent(uri)
            "in" -> return selfIntent(uri)
        }
        return null
    }

    /**
     * web intent
     */
    private fun webIntent(uri: Uri): Postcard {
        // The whole URI, query string included, goes to the web route under the "url" key.
        return ARouter.getInstance()
            .build("/base/web")
            .withString("url", uri.toString())
    }

    /**
     * app intent
     */
    private fun selfIntent(uri: Uri): Postcard? {
        // Route and extras are looked up separately from the same path, so the two when blocks
        // must be kept in step. A path known to getActivity but not to getParams gets a route with
        // no extras.
        val activity = getActivity(uri) ?: return null
        val params = getParams(uri)
        return ARouter.getInstance().build(activity).apply {
            if (params != null) {
                // Only String and Int values become extras, and a value of any other type is
                // passed over. New parameters must therefore use one of these two types.
                for ((key, value) in params) {
                    if (value is String) {
                        withString(key, value)
                    }
                    if (value is Int) {
                        withInt(key, value)
                    }
                }
            }
        }
    }

    /**
     * is employer
     */
    private fun isEmployer(uri: Uri): Boolean {
        return uri.host == "pagesBoss"
    }

    /**
     * app activity
     */
    private fun getActivity(uri: Uri): String? {
        // A URI with no path gives null here, so intentTo returns null and nothing is opened.
        val mUri = uri.path ?: return null
        return when (mUri) {
            REPORT_RESULT -> { //投诉详情
                "/app/ProcessingResultsActivity"
            }
            ORDER_DETAIL -> { //订单详情（工人端）
                if (isEmployer(uri)) {
                    "/employer/orderDetail"
                } else {
                    "/worker/orderDetail"
                }
            }
            ORDER_APPLY_COMPLETION -> { //工单完成申请 （工人端）
                if (isEmployer(uri)) {
                    "/employer/orderApplyCompletion"
                } else {
                    "/worker/orderApplyCompletion"
                }
            }
            ORDER_EVALUATE -> { //订单评价 （工人端）
                if (isEmployer(uri)) {
                    "/employer/orderEvaluate"
                } else {
                    "/worker/orderEvaluate"
                }
            }
            ORDER_EVALUATE_FINISH -> { //订单评价结束 （工人端）
                if (isEmployer(uri)) {
                    "/employer/orderEvaluateFinish"
                } else {
                    "/worker/orderEvaluateFinish"
                }
            }
            ORDER_STATUS -> { //订单状态（工人端）
                if (isEmployer(uri)) {
                    "/employer/orderStatus"
                } else {
                    "/worker/orderStatus"
                }
            }
            SECURITY_DEPOSITY_PROGRESS, SECURITY_DEPOSITY_PROGRESS_1 -> { // 保证金进度（雇佣和工人端）
                if (isEmployer(uri)) {
                    "/employer/securityDeposityProgress"
                } else {
                    "/worker/securityDeposityProgress"
                }
            }
            // WALLET, COUPON and WALLET_RECHARGE have no branch in getParams, so their routes are
            // built without extras.
            WALLET -> { //钱包账户首页（雇佣和工人端）
                "/app/wallerOpen"
            }
            BILL_DETAILS -> { // 流水详情（雇佣和工人端）
                "/app/billDetails"
            }
            COUPON -> { // 优惠券列表（雇佣和工人端）
                "/app/coupon"
            }
            NEARBY_GROUP_LIST -> { //附近的群列表（雇佣和工人端）
                "/app/CommunityListActivity"
            }
            CHAT_GROUP -> { // 聊天群（聊领域）（雇佣和工人端）
                "/chat/chatParent"
            }
            // Resolving this route also submits an analytics event, picked by user role. Each
            // intentTo call for a live URI reports once, even if the Postcard is never navigated.
            LIVE -> { // 进入直播（雇佣和工人端）
                // 未设置用户类型时按工人端处理
                if (RoleEnum.WORKER.role == (AppManager.mUserType ?: RoleEnum.WORKER.role)) {
                    UmengPushMobUtil.submitMob("ModeType_Click", "liveInto")
                } else {
                    UmengPushMobUtil.submitMob("orderType_click", "liveInto")
                }
                "/live/LiveActivity"
            }
            WALLET_RECHARGE -> { // 充值申请（雇佣）
                "/app/walletRecharge"
            }
            else -> null
        }
    }

    /**
     * app params
     */
    private fun getParams(uri: Uri): Map<String, Any>? {
        // Missing query parameters default to an empty string, or to 0 for the order source. Every
        // key listed for a path is therefore always present in the extras.
        val mUri = uri.path ?: return null
        return when (mUri) {
            REPORT_RESULT -> { //投诉详情
                val complainId = uri.getQueryParameter("complainId") ?: ""
                val complainType = uri.getQueryParameter("complainType") ?: ""
                mapOf(
                    "complainId" to complainId,
                    "complainType" to complainType
                )
            }
            ORDER_DETAIL -> { //订单详情（工人端）
                val mOrderId = uri.getQueryParameter("orderNo") ?: ""
                // A non-numeric value such as "abc" also becomes 0 through toIntOrNull. This is
                // the only Int extra, so it is the one that goes through withInt.
                val orderSource = uri.getQueryParameter("channelOrderSource")?.toIntOrNull() ?: 0
                val fromLiveId = uri.getQueryParameter("channelLiveId") ?: ""
                val fromGroupId = uri.getQueryParameter("channelAssociationId") ?: ""
                // Extra keys differ from the query names: orderNo arrives as ORDER_NO,
                // channelLiveId as fromLiveId and channelAssociationId as fromGroupId.
                mapOf(
                    "ORDER_NO" to mOrderId,
                    "orderSource" to orderSource,
                    "fromLiveId" to fromLiveId,
                    "fromGroupId" to fromGroupId
                )
            }
            ORDER_EVALUATE -> { //订单评价 （工人端）
                val mOrderId = uri.getQueryParameter("orderNo") ?: ""
                mapOf("ORDER_NO" to mOrderId)
            }
            ORDER_EVALUATE_FINISH -> { //订单评价结束 （工人端）
                val mOrderId = uri.getQueryParameter("orderNo") ?: ""
                mapOf("ORDER_NO" to mOrderId)
            }
            ORDER_APPLY_COMPLETION -> { //工单完成申请 （工人端）
                val employerOrderNo = uri.getQueryParameter("employerOrderNo") ?: ""
                val mOrderId = uri.getQueryParameter("orderNo") ?: ""
                mapOf(
                    "ORDER_NO" to mOrderId,
                    "employerOrderNo" to employerOrderNo
                )
            }
            ORDER_STATUS -> { //订单状态（工人端）
                val mOrderId = uri.getQueryParameter("orderNo") ?: ""
                mapOf("ORDER_NO" to mOrderId)
            }
            SECURITY_DEPOSITY_PROGRESS, SECURITY_DEPOSITY_PROGRESS_1 -> { // 保证金进度（雇佣和工人端）
                val mOrderId = uri.getQueryParameter("orderNo") ?: ""
                val depositId = uri.getQueryParameter("depositId") ?: ""
                val employerOrderNo = uri.getQueryParameter("employerOrderNo") ?: ""

                // The query key depositId is passed on under the extra key deposityId.
                mapOf(
                    "ORDER_NO" to mOrderId,
                    "deposityId" to depositId,
                    "employerOrderNo" to employerOrderNo
                )
            }
            BILL_DETAILS -> { // 流水详情（雇佣和工人端）
                val walletDetailId = uri.getQueryParameter("walletDetailId") ?: ""
                mapOf("walletDetailId" to walletDetailId)
            }
            NEARBY_GROUP_LIST -> { //附近的群列表（雇佣和工人端）
                // Returning null means the route is built with no extras.
                null
            }
            CHAT_GROUP -> { // 聊天群（聊领域）（雇佣和工人端）
                val groupId = uri.getQueryParameter("groupId") ?: ""
                val name = uri.getQueryParameter("groupName") ?: ""
                mapOf("groupId" to groupId, "name" to name)
            }
            LIVE -> { // 进入直播（雇佣和工人端）
                val liveId = uri.getQueryParameter("liveId") ?: ""
                // The liveId query value is handed to the live route as liveRoomId.
                mapOf("liveRoomId" to liveId)
            }
            else -> null
        }
    }
}
