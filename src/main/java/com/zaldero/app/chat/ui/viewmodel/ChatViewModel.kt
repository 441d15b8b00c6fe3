/*
 * Backs the chat screen by turning each server request into an observable result. Every public
 * method hands a ChatRepository call to one of the BaseViewModel launch helpers: launch,
 * launchLoadingDialog or launchEmptyLayout. The helper's success or error callback then writes to
 * the SingleLiveEvent declared just above that method, and the UI observes that event. Failure
 * handling differs by method: some post null or false so a waiting observer still hears back, some
 * show a toast, and some stay silent. mAutoReply is the one event written by two methods:
 * getCustomerServiceAutoReply fills it from the server, and setCustomerServiceAutoReply overwrites
 * it locally.
 */
package com.zaldero.app.chat.ui.viewmodel

import android.content.Context
import com.amap.api.maps.model.LatLng
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.chat.bean.AutoReplyBean
import com.zaldero.app.chat.bean.ChatOnlineBean
import com.zaldero.app.chat.bean.ChatOrderDetailBean
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import com.zaldero.app.chat.bean.ChatTopContentBean
import com.zaldero.app.chat.bean.ChatWorkerBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.bean.OfferApplyBean
import com.zaldero.app.chat.bean.StatusBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import java.math.BigDecimal

/**
 * Each request has its own event field, so an observer subscribes to exactly one result type
 * instead of a shared screen state.
 */
class ChatViewModel : BaseViewModel() {

    // 获取聊天快捷语
    var mCommonWords: SingleLiveEvent<List<CommonWordBean>> = SingleLiveEvent()
    /**
     * Errors are dropped, so on failure mCommonWords never fires and the observer cannot tell a
     * failure from a slow reply.
     */
    fun getCommonWords(id: String) = launch({ ChatRepository.getCommonWords(id) },
        error = { },
        success = { data ->
            mCommonWords.setValue(data)
        })

    // 添加快捷语
    var mAddCommonWordResult: SingleLiveEvent<Pair<String, String>> = SingleLiveEvent()
    /**
     * The success value pairs the returned data with the word that was sent, so the observer gets
     * both without keeping its own copy of the input. The error callback shows a toast only when
     * the error pair carries a message in first.
     */
    fun addCommonWord(context: Context, id: String, word: String) = launchLoadingDialog(context,
        { ChatRepository.addCommonWord(id, word) },
        error = { it.first?.apply { context.showCustomToast(this) } },
        success = { data ->
            mAddCommonWordResult.setValue(Pair(data, word))
        })

    // 删除快捷语
    var mDeleteCommonWordResult: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * The event carries the id passed in, not server data, so the observer can remove that entry
     * from its local list.
     */
    fun deleteCommonWord(context: Context, id: String) = launchLoadingDialog(context,
        { ChatRepository.deleteCommonWord(id) },
        error = { it.first?.apply { context.showCustomToast(this) } },
        success = {
            mDeleteCommonWordResult.setValue(id)
        })

    // 获取订单详情
    var mOrderDetail = SingleLiveEvent<ChatOrderDetailBean>()
    /**
     * Failures are silent, so mOrderDetail keeps its earlier value or never fires.
     */
    fun getOrderDetail(id: String, groupId: String) = launch({ ChatRepository.getOrderDetail(id, groupId) },
        error = { },
        success = { data ->
            mOrderDetail.setValue(data)
        })

    // 获取在线状态
    var mOnlineStatus = SingleLiveEvent<ChatOnlineBean>()
    /**
     * Posting null on failure still notifies the observer, so it can clear or reset any status it
     * shows.
     */
    fun getOnlineStatus(ids: List<String>) = launch({ ChatRepository.getOnlineStatus(ids) },
        error = {
            mOnlineStatus.setValue(null)
        },
        success = { data ->
            mOnlineStatus.setValue(data)
        })

    // 获取置顶内容
    var mTops: SingleLiveEvent<ChatTopContentBean> = SingleLiveEvent()
    /**
     * Failures are silent, like getCommonWords.
     */
    fun getTops(id: String) = launch({ ChatRepository.getTops(id) },
        error = { },
        success = { data ->
            mTops.setValue(data)
        })

    // 地图置顶
    var mMapTopResult: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Only success or failure is reported. Any response body is ignored, so the caller must
     * refetch with getTops to see the new pinned content.
     */
    fun mapTop(id: String, lat: Double, lng: Double, address: String) =
        launch({ ChatRepository.mapTop(id, lat, lng, address) },
            error = {
                mMapTopResult.setValue(false)
            },
            success = {
                mMapTopResult.setValue(true)
            })

    // 文字置顶
    var mContentTopResult: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Reports only true or false, the same way mapTop does.
     */
    fun contentTop(id: String, msgId: String, message: String) =
        launch({ ChatRepository.contentTop(id, msgId, message) },
            error = {
                mContentTopResult.setValue(false)
            },
            success = {
                mContentTopResult.setValue(true)
            })

    // 取消置顶
    var mDeleteTopResult: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Failure posts false, so the observer can restore the pinned item it may have hidden.
     */
    fun deleteTop(id: String) = launch({ ChatRepository.deleteTop(id) },
        error = {
            mDeleteTopResult.setValue(false)
        },
        success = {
            mDeleteTopResult.setValue(true)
        })

    // 提交举报
    var mReportResult: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * The nullable arguments are forwarded unchanged to the repository. No toast is shown on
     * failure; only false is posted.
     */
    fun report(
        context: Context,
        complainType: Int,
        content: String,
        toUserId: String,
        toUserName: String?,
        toUserType: Int?,
        url: String?,
        videoUrl: String?,
        userType: Int?,
        reportType: Int
    ) = launchLoadingDialog(
        context,
        {
            ChatRepository.report(
                complainType, content, toUserId, toUserName, toUserType, url, videoUrl, userType, reportType
            )
        },
        error = {
            mReportResult.setValue(false)
        },
        success = {
            mReportResult.setValue(true)
        })

    // 获取快捷语音
    var mQuickVoice: SingleLiveEvent<List<ChatQuickVoiceBean>> = SingleLiveEvent()
    /**
     * Posts null on failure, so the observer must handle a missing list.
     */
    fun getQuickVoice(role: String) =
        launch({ ChatRepository.getQuickVoice(role) },
            error = {
                mQuickVoice.setValue(null)
            },
            success = { data ->
                mQuickVoice.setValue(data)
            })

    // 获取工人列表
    var mWorkers = SingleLiveEvent<List<ChatWorkerBean>>()
    /**
     * launchEmptyLayout drives the given EmptyLayout instead of a dialog. Null is still posted on
     * failure so list observers can reset.
     */
    fun getWorkers(layout: EmptyLayout, id: String) = launchEmptyLayout(
        layout, { ChatRepository.getWorkers(id) },
        error = {
            mWorkers.setValue(null)
        },
        success = { data ->
            mWorkers.setValue(data)
        }
    )

    // 订单报价
    var mOrderPayNo: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * By default workerSalary is 0 and welfareDemand is null, for offer ways that need neither. On
     * failure a toast is shown if there is a message, and null is posted so a waiting caller is
     * released.
     */
    fun orderOffer(context: Context, orderNo: String, offerWay: Int, workerSalary: Int = 0, welfareDemand: String? = null) {
        launchLoadingDialog(context, { ChatRepository.orderOffer(orderNo, offerWay, workerSalary, welfareDemand) },
            error = {
                it.first?.apply { context.showCustomToast(this) }
                mOrderPayNo.setValue(null)
            },
            success = { data ->
                mOrderPayNo.setValue(data)
            })
    }

    // 报名接口
    var mOfferApplyBean = SingleLiveEvent<OfferApplyBean?>()
    /**
     * By default workerSalary is BigDecimal(0), commissioner is "N" and latLng is null. All of
     * them pass through to the repository unchanged, and failure posts null after an optional
     * toast.
     */
    fun offerOrderApply(context: Context, orderNo: String, offerWay: Int, workerSalary: BigDecimal = BigDecimal(0),
                        welfareDemand : String ?= null,commissioner: String = "N",latLng: LatLng?=null) {
        launchLoadingDialog(context,
            { ChatRepository.offerOrderApply(orderNo, offerWay, workerSalary, welfareDemand, commissioner, latLng) },
            error = {
                it.first?.apply { context.showCustomToast(this) }
                mOfferApplyBean.setValue(null)
            },
            success = { bean ->
                mOfferApplyBean.setValue(bean)
            })
    }

    // 订单更新报价状态接口
    fun orderUpdateOfferStatus(orderNo: String, status: Int) {
        // Fire and forget: there is no event, and both callbacks are empty, so the caller never
        // learns the outcome.
        launch({ ChatRepository.orderUpdateOfferStatus(orderNo, status) },
            error = { },
            success = { })
    }

    // 客服端获取订单详情
    var mCustomerServiceOrderDetail = SingleLiveEvent<OrderInfoBean?>()
    fun getCustomerServiceOrderDetail(context: Context, orderNo: String) {
        launchLoadingDialog(context, { ChatRepository.getCustomerServiceOrderDetail(orderNo) },
            error = {
                it.first?.apply { context.showCustomToast(this) }
                mCustomerServiceOrderDetail.setValue(null)
            },
            success = { bean ->
                mCustomerServiceOrderDetail.setValue(bean)
            })
    }

    var mAutoReply: SingleLiveEvent<AutoReplyBean> = SingleLiveEvent()
    /**
     * Failures are silent, so mAutoReply fires only when the server returns data.
     */
    fun getCustomerServiceAutoReply(id: String) = launch({ ChatRepository.getCustomerServiceAutoReply(id) },
        error = { },
        success = { data ->
            mAutoReply.setValue(data)
        })

    var mSetAutoReplyResult: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * On success mAutoReply is rebuilt from the id and content that were sent, so its observers
     * see the new reply without another fetch. mSetAutoReplyResult only ever receives true, and
     * failure emits nothing.
     */
    fun setCustomerServiceAutoReply(id: String, content: String?) =
        launch({ ChatRepository.setCustomerServiceAutoReply(id, content) },
            error = { },
            success = {
                mAutoReply.setValue(AutoReplyBean(id, content))
                mSetAutoReplyResult.setValue(true)
            })

    var mCustomerServiceStatusBean: SingleLiveEvent<StatusBean> = SingleLiveEvent()
    /**
     * Failures are silent, and no dialog is shown.
     */
    fun getCustomerServiceStatus(id: String) {
        launch({ ChatRepository.getCustomerServiceStatus(id) },
            error = { },
            success = { data ->
                mCustomerServiceStatusBean.setValue(data)
            })
    }

    var mCustomerServiceChangeStatusResult: SingleLiveEvent<Int> = SingleLiveEvent()
    /**
     * This uses plain launch, so no loading dialog appears even though a Context is taken; the
     * Context is used only for the error toast. Success echoes the requested status value, not a
     * server value.
     */
    fun changeCustomerServiceStatus(context: Context, id: String, userCustomerServiceStatus: Int) {
        launch({ ChatRepository.changeCustomerServiceStatus(id, userCustomerServiceStatus) },
            error = { it.first?.apply { context.showCustomToast(this) } },
            success = {
                mCustomerServiceChangeStatusResult.setValue(userCustomerServiceStatus)
            })
    }

    // 附加费接口
    var mSupplementaryDetail = SingleLiveEvent<SupplementaryBean>()
    /**
     * The request is sent the same way whatever type is given; the answer carries that type, so
     * the observer knows which step asked for it. Failures show a toast when a message is present,
     * and mSupplementaryDetail is then left unchanged.
     */
    fun getSupplementary(context: Context, type: Int) {
        // Unlike the other methods, success does not set an event here. Instead it hands the data,
        // the type and this view model to applySupplementaryType.
        launch({ fetchSupplementary() },
            error = { it.first?.apply { context.showCustomToast(this) } },
            success = { data ->
                applySupplementaryType(data, type, this@ChatViewModel)
            })
    }

}
