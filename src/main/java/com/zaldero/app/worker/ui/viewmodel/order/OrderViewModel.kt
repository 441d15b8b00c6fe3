/*
 * Exposes order, evaluation and worker-profile requests to screens as observable fields. Each
 * method hands a base-class launcher (launch, launchLoadingDialog or launchEmptyLayout) three
 * blocks: the request, a failure handler and a success handler. The success handler writes the
 * result into the matching MutableLiveData or SingleLiveEvent, which screens observe. Most failure
 * handlers show the failure's first value as a toast, and some also post null so observers can
 * leave a loading state. A failed offer links several fields: it raises mPayFail and reloads the
 * order into mGetOrderDetail.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.amap.api.maps.model.LatLng
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.worker.bean.order.ApplyFinishBean
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.bean.order.OfferApplyBean
import com.zaldero.app.worker.bean.order.OrderDetailCardBean
import com.zaldero.app.worker.bean.order.WaitEvaluateBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.bean.status.OrderProcessBean

import com.zaldero.app.worker.ui.repository.OrderRepository
import com.zaldero.app.worker.ui.repository.WorkerRepository
import com.zaldero.app.worker.ui.viewmodel.fetchCollectWorkerDetail

import java.math.BigDecimal

class OrderViewModel: BaseViewModel() {

    /**
     * 获取待评价信息
     */
    var mWaitEvaluate: MutableLiveData<WaitEvaluateBean> = MutableLiveData()
    /**
     * The fetcher object is built and then invoked as a function. On failure mWaitEvaluate is not
     * written, so observers simply receive nothing.
     */
    fun getOrderWaitEvaluate(context: Context,orderNo: String,userId: Int) {
        launchLoadingDialog(context, {
            OrderWaitEvaluateFetcher(orderNo, userId)()
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
        }, {
            mWaitEvaluate.value = it
        })
    }

    /**
     * 添加评价
     */
    var mAddEvaluate: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * mAddEvaluate only ever receives true, so observers must treat the absence of a value as a
     * failure.
     */
    fun addOrderEvaluate(context: Context, info: EvaluateInfoBean) {
        launchLoadingDialog(context, {
            addOrderEvaluateRequest(info)
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
        }, {
            mAddEvaluate.value = true
        })
    }

    /**
     * 查看评价
     */
    var mGetEvaluate: MutableLiveData<EvaluateInfoBean> = MutableLiveData()
    fun getOrderEvaluate(context: Context,orderNo: String) {
        launchLoadingDialog(context, {
            OrderEvaluateFetcher(orderNo)()
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
        }, {
            mGetEvaluate.value = it
        })
    }

    /**
     * 师工评价列表
     */
    var mGetReceiverEvaluate: MutableLiveData<List<EvaluateInfoBean>?> = MutableLiveData()
    /**
     * Unlike the single-evaluation fetches, failure posts null here. Observers must therefore
     * handle null as well as an empty or filled list.
     */
    fun getOrderReceiverEvaluate(context: Context) {
        launchLoadingDialog(context, {
            OrderReceiverEvaluateFetcher()()
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
            mGetReceiverEvaluate.value = null
        }, {
            mGetReceiverEvaluate.value = it
        })
    }

    /**
     * 获取-申请收工页面
     */
    var mApplyFinish: MutableLiveData<ApplyFinishBean?> = MutableLiveData()
    /**
     * Progress and empty state are shown through the given EmptyLayout rather than a dialog. On
     * failure the method toasts and posts null to mApplyFinish.
     */
    fun getOrderApplyFinish(context: Context, layout: EmptyLayout, orderNo: String) {
        launchEmptyLayout(layout, {
            getOrderApplyFinishRequest(orderNo)
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
            mApplyFinish.value = null
        }, {
            mApplyFinish.value = it
        })
    }
    /**
     * 申请收工
     */
    var mApplyFinishOrder: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Success posts true and also shows a fixed confirmation toast. Failure leaves
     * mApplyFinishOrder unchanged.
     */
    fun applyFinishOrder(context: Context, orderNo: String) {
        launchLoadingDialog(context, {
            applyFinishOrderRequest(orderNo)
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
        }, {
            mApplyFinishOrder.value = true
            context.showCustomToast("申请成功，等待雇主确认")
        })
    }

    /**
     * 确认收工
     */
    var mHandlerApplyFinishOrder: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * status is passed through to the request untouched. Only success is signalled, always as
     * true.
     */
    fun handlerApplyFinishOrder(context: Context, orderNo: String,status: Int) {
        launchLoadingDialog(context, {
            handlerApplyFinishOrderRequest(orderNo,status)
        }, {
            it.first?.let { first -> context.showCustomToast(first) }
        }, {
            mHandlerApplyFinishOrder.value = true
        })
    }

    /**
     * 获取订单详情
     * @param context Context
     * @param orderNo String
     * @param groupId 小组id
     */
    var mGetOrderDetail: MutableLiveData<OrderInfoBean?> = MutableLiveData()
    /**
     * Read by offerOrderApply's failure branch when reloading the order. getOrderDetail's
     * parameter of the same name shadows it and never assigns it, so it stays 0 unless a caller
     * sets it.
     */
    var orderSource :Int = 0

    /**
     * Holds the last getOrderDetail failure message instead of toasting it. Success does not clear
     * it, so an old message can remain.
     */
    var mOderErrorMsg = ""
    /**
     * On failure the message is stored before null is posted, so an observer reacting to null
     * already sees the new mOderErrorMsg. liveId and groupId are passed by name and may stay null.
     */
    fun getOrderDetail(context: Context, orderNo: String, orderSource: Int = 0, liveId: String?=null, groupId: String?=null) {
        launchLoadingDialog(context, {
            OrderRepository.getOrderDetail(orderNo, orderSource, liveId = liveId, groupId = groupId)
        }, {
            it.first?.let { first -> mOderErrorMsg = first }
            mGetOrderDetail.value = null
        }, {
            mGetOrderDetail.value = it
        })
    }
    var mOrderProcess:MutableLiveData<List<OrderProcessBean>?> = MutableLiveData()
    /**
     * On failure the method only toasts, and mOrderProcess keeps whatever it held before.
     */
    fun getOrderProcess(context: Context,orderNo: String){
        launchLoadingDialog(context,{
            OrderProcessFetcher(orderNo)()
        },{
            it.first?.let { first -> context.showCustomToast(first) }
        },{
            mOrderProcess.value = it
        })
    }

    /**
     * 预约 返回支付单号
     */
    var mOrderPayNo:MutableLiveData<String?> = MutableLiveData()
    /**
     * On failure the method toasts, raises mPayFail, then reloads the order with
     * getOrderDetail(context, orderNo). That reload uses orderSource 0 and no liveId or groupId.
     * On success it posts the pay number, which may be null.
     */
    fun orderOffer(context: Context, orderNo: String, offerWay: Int, workerSalary: Int = 0,
                   welfareDemand: String? = null, commissioner: String = "N") {
        launchLoadingDialog(context,{
            OrderRepository.orderOffer(orderNo,offerWay,workerSalary,welfareDemand,commissioner)
        },{
            it.first?.let { first -> context.showCustomToast(first) }
            mPayFail.value = true
            getOrderDetail(context, orderNo)
        },{
            mOrderPayNo.value = it
        })
    }

    var mOfferApplyBean: MutableLiveData<OfferApplyBean?> = MutableLiveData()
    /**
     * Follows orderOffer but takes a BigDecimal salary and an optional position. Its failure
     * reload passes the orderSource field rather than the default 0.
     */
    fun offerOrderApply(context: Context, orderNo: String, offerWay: Int, workerSalary: BigDecimal = BigDecimal.valueOf(0L),
                   welfareDemand: String? = null, commissioner: String = "N", latLng:LatLng?=null) {
        launchLoadingDialog(context,{
            OrderRepository.offerOrderApply(orderNo,offerWay,workerSalary,welfareDemand,commissioner, latLng = latLng)
        },{
            it.first?.let { first -> context.showCustomToast(first) }
            mPayFail.value = true
            getOrderDetail(context ,orderNo, orderSource)
        },{
            mOfferApplyBean.value = it
        })
    }
    /**
     * 答题是否正确
     */
    fun orderAnswerProblem(orderNo: String, result: Int){
        // The success result is discarded. Only the failure's first value is forwarded, to
        // onOrderAnswerProblemFailure.
        launch({
            OrderRepository.orderAnswerProblem(orderNo,result)
        },{
            onOrderAnswerProblemFailure(it.first)
        },{
            Unit
        })
    }
    /**
     * 更新报价状态
     */
    @Deprecated("弃用")
    fun orderUpdateOfferStatus(orderNo: String, status: Int) {
        // Same shape as orderAnswerProblem: success is ignored and the failure message goes to
        // onOrderUpdateOfferStatusFailure.
        launch({
            OrderRepository.orderUpdateOfferStatus(orderNo, status)
        }, {
            onOrderUpdateOfferStatusFailure(it.first)
        }, {
            Unit
        })
    }
    /**
     * 获取 报价弹框内容
     */
    var mOrderDetailCard:MutableLiveData<OrderDetailCardBean?> = MutableLiveData()
    /**
     * No context and no dialog are used. Failures are ignored entirely, so mOrderDetailCard keeps
     * its previous value.
     */
    fun getOrderDetailCard(orderNo: String) {
        launch({
            getOrderDetailCardRequest(orderNo)
        }, {
            Unit
        }, {
            mOrderDetailCard.value = it
        })
    }
    /**
     * 预约失败通知
     */
    var mPayFail = SingleLiveEvent<Boolean>()
    /**
     * 报名订单 预付费
     */
    var mQueuePayNo:MutableLiveData<String?> = MutableLiveData()
    /**
     * A missing failure message becomes an empty toast. A null success result is posted as "", so
     * observers of mQueuePayNo never get null from this method.
     */
    fun applyQueue(context: Context, orderNo: String) {
        launchLoadingDialog(context,{
            applyQueueRequest(orderNo)
        },{
            context.showCustomToast(it.first ?: "")
        },{
            mQueuePayNo.value = it ?: ""
        })
    }
    /**
     * 获取补充资料
     */
    var mSupplementaryDetail = SingleLiveEvent<SupplementaryBean>()
    /**
     * type is not sent with the request. It is only handed, together with this view model and the
     * result, to setSupplementaryDetail, which decides what reaches mSupplementaryDetail.
     */
    fun getSupplementary(context: Context, type: Int) {
        launch({
            SupplementaryFetcher()()
        }, {
            context.showCustomToast(it.first ?: "")
        }, {
            setSupplementaryDetail(this@OrderViewModel, type, it)
        })
    }

    /**
     * 修改师傅信息
     */
    var mChangeWorkerInfo: MutableLiveData<String?> = MutableLiveData()
    /**
     * On failure null is posted before the toast, so observers can tell failure apart from a
     * returned string.
     */
    fun changeWorkerInfo(context: Context,
        age: Int,
        gender: Int) {
        launchLoadingDialog(context, {
            changeWorkerInfoRequest(age, gender)
        },{
            mChangeWorkerInfo.value = null
            it.first?.let { first -> context.showCustomToast(first) }
        }, {
            mChangeWorkerInfo.value = it
        })
    }
    /**
     * Written only by queryCollectWorkerDetail with whatever fetchCollectWorkerDetail returns.
     */
    var mHomeCollectWorkerDetailBean = SingleLiveEvent<HomeCollectWorkerDetailBean?>()

    /**
     *  获取工人基本信息
     */
    fun queryCollectWorkerDetail() {
        // Failures are silently ignored, so no value is posted.
        launch({
            fetchCollectWorkerDetail()
        }, {
            Unit
        }, {
            mHomeCollectWorkerDetailBean.value = it
        })
    }
    /**
     * 保存信息
     */
    fun saveCollectWorkerDetail(
        mContext: Context,
        it: HomeCollectWorkerDetailBean
    ) {
        // Inside the failure block, it.first refers to the failure rather than the bean parameter
        // also named it, because the lambda parameter shadows it. Success does nothing and posts
        // no field.
        launchLoadingDialog(mContext,{
            WorkerRepository.saveCollectWorkerDetail(it)
        },{
            it.first?.let { first -> mContext.showCustomToast(first) }
        },{
            Unit
        })
    }
}
