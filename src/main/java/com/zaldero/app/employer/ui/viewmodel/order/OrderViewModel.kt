/*
 * Holds the state for the employer's order screens: publishing and editing orders, the order list,
 * order status, evaluations, live-room transfers and nearby-worker lookups. Almost every public
 * method starts a request through the BaseViewModel launch helpers and writes the result into a
 * MutableLiveData or SingleLiveEvent field that views observe. Each request has three parts: a
 * suspend call, an error block that usually toasts the pair's first element when it is non-null,
 * and a success block. The order-status actions all read the shared mOrderStatusBean, so
 * getOrderStatus must have delivered a value first; until then they fall back to an empty order
 * number. Button taps are matched on the view's tag against OrderOperationEnum and turned into
 * routes, confirmation dialogs or the requests below.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.isNullOrZero
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.order.OrderInfoBean.OrderProblemBean
import com.zaldero.app.base.bean.order.OrderInfoBean.OrderTimeBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.invited.KeyWordBean
import com.zaldero.app.employer.bean.order.ApplyFinishBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.bean.order.LiveRecruitBean
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import com.zaldero.app.employer.bean.order.OrderDetailCardBean
import com.zaldero.app.employer.bean.order.PublishOrderChatGroupBean
import com.zaldero.app.employer.bean.order.PublishOrderLiveRoomBean
import com.zaldero.app.employer.bean.order.WaitEvaluateBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.bean.status.OrderProcessBean
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.bean.status.OrderStatusWorkerBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import com.zaldero.app.live.ui.repository.LiveRepository
import com.zaldero.app.live.bean.OrderTransferBean
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.dialog.SimpleOrder
import kotlinx.coroutines.Job

/**
 * The helpers differ in their first argument. launch takes none, launchLoadingDialog takes a
 * Context and launchEmptyLayout takes an EmptyLayout, so picking a helper also picks which UI is
 * handed to it while the request is in flight.
 */
class OrderViewModel : BaseViewModel() {

    /**
     * Holds the order-list fetch that is still running, so getOrderList can cancel it before
     * starting another one. It is null until the first call.
     */
    private var mOrderListJob: Job? = null
    /**
     * Holds the order-status fetch that is still running, so getOrderStatus can cancel it before
     * starting another one. It is null until the first call.
     */
    private var mOrderStatusJob: Job? = null
    /**
     * Read once from the default MMKV instance under "user_type" when the view model is built. It
     * is null if that instance or key is absent, and a later change to the stored value is not
     * seen by this instance.
     */
    val role: String? = MMKV.defaultMMKV()?.getString("user_type", null)
    //工人列表经纬度
    var mWorkLatLng: MutableLiveData<WorkerMarkerLatLngBean> = MutableLiveData()

    /** 发布招工获取工人列表 */
    fun getWorkerLatLng(
        context: Context,
        type: Int,
        lat: Double,
        lng: Double,
        areaCode: String,
        range: Double
    ): Job {
        // The four-argument getWorkerLatLng called inside the lambda is the request, not this
        // method. The success value goes to WorkerLatLngUpdater together with type and this view
        // model instead of being assigned here. The Job is returned so the caller can cancel a
        // query that is still pending.
        return launch({ getWorkerLatLng(lat, lng, areaCode, range) }, { it.first?.let { s -> context.showCustomToast(s) } }) { WorkerLatLngUpdater(type, this@OrderViewModel).update(it) }
    }

    //工人列表经纬度
    var mRecruitmentLatLng: MutableLiveData<WorkerMarkerLatLngBean> = MutableLiveData()

    //工人列表经纬度
    var mAreaLatLng: MutableLiveData<WorkerMarkerLatLngBean> = MutableLiveData()

    /** 发布招工获取工人列表 */
    fun getAreaWorkerLatLng(context: Context, areaCode: String, lat: Double, lng: Double, range: Double): Job {
        // Both the request and the error block come from builder functions that take the same
        // arguments. Only the success path is written inline, and it fills mAreaLatLng; the Job is
        // returned so the call can be cancelled.
        return launch(getAreaWorkerLatLngRequest(areaCode, lat, lng, range), getAreaWorkerLatLngResult(context)) {
            mAreaLatLng.value = it
        }
    }

    /**
     * Filled by getOrderContentTemplate with the template list the server returns.
     */
    var mOrderContentTemplate: MutableLiveData<List<OrderContentTemplateBean>> = MutableLiveData()

    /**
     * Starts at 2 before any observer or caller writes it. No method in this class changes it.
     */
    var mShortOrderPublishType: MutableLiveData<Int> = MutableLiveData(2)

    /** 获取招工模板 **/
    fun getOrderContentTemplate(context: Context) {
        // The request runs while a loading dialog is shown on the given context. A failure only
        // toasts the message and leaves the previous template list in place.
        launchLoadingDialog(context, { requestOrderContentTemplate() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mOrderContentTemplate.value = it
        }
    }


    /**
     * Receives the String that the release call returns on success.
     */
    var mReleaseOrder: MutableLiveData<String> = MutableLiveData()

    /** 发布招工 **/
    fun releaseOrder(
        context: Context,
        orderNo: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: MutableList<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: MutableList<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
        orderChannelList: MutableList<OrderChannelBean>,
    ) {
        // The lambda captures every argument and passes them to the repository in the same
        // positional order. Many neighbours share a type (several String? in a row, several
        // Double), so swapping two of them here would still compile but would send the wrong
        // fields.
        val request = suspend { EmployerOrderRepository.releaseOrder(orderNo, content, everyoneSalary, floorCount, floorCountUnit, floorSalary, floorSalaryUnit, hoursSalary, inspectionFocus, liveId, number, offerType, orderProblemDTOList, orderSource, orderTimeDTOList, picture, recruitTime, releaseAddress, releaseAreaCode, releaseLat, releaseLng, salaryType, settlement, skill, tagType, totalSalary, video, voice, voiceTime, welfare, workAddress, workAge, workAreaCode, workDurationDay, workDurationHours, workEndTime, workLat, workLng, workSex, workStartTime, depositType, orderCompleteModel, orderChannelList) }
        // The request is wrapped in another lambda so the loading-dialog helper can call it. The
        // success string goes unchanged into mReleaseOrder.
        launchLoadingDialog(context, { request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mReleaseOrder.value = it
        }
    }

    var mInviteForwardDraft: MutableLiveData<String> = MutableLiveData()

    /** 保存邀请转单-招工草稿 **/
    fun saveInviteForwardOrderDraft(
        context: Context,
        userType: Int,
        latitude: Double,
        longitude: Double,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: MutableList<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: MutableList<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
        orderChannelList: MutableList<OrderChannelBean>,
    ) {

        // Same argument order as releaseOrder, except that it starts with userType, latitude and
        // longitude where releaseOrder starts with orderNo. A mix-up in that leading group would
        // not be caught by the types.
        val request = suspend { EmployerOrderRepository.saveInviteForwardOrderDraft(userType, latitude, longitude, content, everyoneSalary, floorCount, floorCountUnit, floorSalary, floorSalaryUnit, hoursSalary, inspectionFocus, liveId, number, offerType, orderProblemDTOList, orderSource, orderTimeDTOList, picture, recruitTime, releaseAddress, releaseAreaCode, releaseLat, releaseLng, salaryType, settlement, skill, tagType, totalSalary, video, voice, voiceTime, welfare, workAddress, workAge, workAreaCode, workDurationDay, workDurationHours, workEndTime, workLat, workLng, workSex, workStartTime, depositType, orderCompleteModel, orderChannelList) }
        launchLoadingDialog(context, { request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mInviteForwardDraft.value = it
        }
    }

    var mCustomerServiceReleaseOrder: MutableLiveData<String> = MutableLiveData()

    /** 客服发布招工订单 **/
    fun customerServiceReleaseOrder(
        context: Context,
        userId: String?,
        customerServiceId: String?,
        editSource: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: MutableList<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: MutableList<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
    ) {

        // This event is recorded before the request starts, so it is counted even when the release
        // later fails.
        UmengPushMobUtil.submitMob("editServiceorder", "send")

        // Unlike releaseOrder, this call leads with userId, customerServiceId and editSource and
        // passes no orderChannelList.
        val request = suspend { EmployerOrderRepository.customerServiceReleaseOrder(userId, customerServiceId, editSource, content, everyoneSalary, floorCount, floorCountUnit, floorSalary, floorSalaryUnit, hoursSalary, inspectionFocus, liveId, number, offerType, orderProblemDTOList, orderSource, orderTimeDTOList, picture, recruitTime, releaseAddress, releaseAreaCode, releaseLat, releaseLng, salaryType, settlement, skill, tagType, totalSalary, video, voice, voiceTime, welfare, workAddress, workAge, workAreaCode, workDurationDay, workDurationHours, workEndTime, workLat, workLng, workSex, workStartTime, depositType, orderCompleteModel) }
        launchLoadingDialog(context, { request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mCustomerServiceReleaseOrder.value = it
        }
    }

    /**
     * Starts false. Both livePerfectOrder and perfectSimpleOrder set it to true on success, so an
     * observer cannot tell which of the two finished.
     */
    var mLivePerfectOrder: MutableLiveData<Boolean> = MutableLiveData(false)

    /** 娱乐直播雇主完善订单信息 **/
    fun livePerfectOrder(
        context: Context,
        orderNo: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        number: Int,
        offerType: Int,
        orderProblemDTOList: MutableList<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: MutableList<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        orderCompleteModel: Int,
    ) {
        // This variant passes no liveId and no depositType. orderNo stays first and
        // orderCompleteModel last.
        val request = suspend { EmployerOrderRepository.livePerfectOrder(orderNo, content, everyoneSalary, floorCount, floorCountUnit, floorSalary, floorSalaryUnit, hoursSalary, inspectionFocus, number, offerType, orderProblemDTOList, orderSource, orderTimeDTOList, picture, recruitTime, releaseAddress, releaseAreaCode, releaseLat, releaseLng, salaryType, settlement, skill, tagType, totalSalary, video, voice, voiceTime, welfare, workAddress, workAge, workAreaCode, workDurationDay, workDurationHours, workEndTime, workLat, workLng, workSex, workStartTime, orderCompleteModel) }
        launchLoadingDialog(context, { request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            // The response body is discarded; only the success flag is published.
            mLivePerfectOrder.value = true
        }
    }

    var mLiveInsteadOrder: MutableLiveData<Boolean> = MutableLiveData()

    /** 直播代发订单 **/
    fun liveInsteadOrder(
        context: Context,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        liveId: String?,
        number: Int,
        offerType: Int,
        orderProblemDTOList: MutableList<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: MutableList<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        depositType: Int,
        orderCompleteModel: Int,
        orderChannelList: MutableList<OrderChannelBean>,
        employerId: String,
        substituteLiveId: String,
    ) {
        // Matches releaseOrder's fields without orderNo, and adds employerId and substituteLiveId
        // at the end.
        val request = suspend { EmployerOrderRepository.liveInsteadOrder(content, everyoneSalary, floorCount, floorCountUnit, floorSalary, floorSalaryUnit, hoursSalary, inspectionFocus, liveId, number, offerType, orderProblemDTOList, orderSource, orderTimeDTOList, picture, recruitTime, releaseAddress, releaseAreaCode, releaseLat, releaseLng, salaryType, settlement, skill, tagType, totalSalary, video, voice, voiceTime, welfare, workAddress, workAge, workAreaCode, workDurationDay, workDurationHours, workEndTime, workLat, workLng, workSex, workStartTime, depositType, orderCompleteModel, orderChannelList, employerId, substituteLiveId) }
        launchLoadingDialog(context, { request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mLiveInsteadOrder.value = true
        }
    }

    var mEmployerLivePerfectOrder: MutableLiveData<Boolean> = MutableLiveData()

    /** 娱乐直播转单编辑订单 **/
    fun employerLivePerfectOrder(
        context: Context,
        orderNo: String?,
        content: String,
        everyoneSalary: Double,
        floorCount: String?,
        floorCountUnit: String?,
        floorSalary: String?,
        floorSalaryUnit: String?,
        hoursSalary: Double,
        inspectionFocus: String,
        number: Int,
        offerType: Int,
        orderProblemDTOList: MutableList<OrderProblemBean>?,
        orderSource: Int,
        orderTimeDTOList: MutableList<OrderTimeBean>?,
        picture: String?,
        recruitTime: Int?,
        releaseAddress: String,
        releaseAreaCode: String,
        releaseLat: Double,
        releaseLng: Double,
        salaryType: Int,
        settlement: String,
        skill: String?,
        tagType: Int,
        totalSalary: Double,
        video: String?,
        voice: String?,
        voiceTime: Long?,
        welfare: String,
        workAddress: String,
        workAge: String,
        workAreaCode: String,
        workDurationDay: Int,
        workDurationHours: Float,
        workEndTime: Long,
        workLat: Double,
        workLng: Double,
        workSex: Int,
        workStartTime: Long,
        perfectType: Int,
        orderCompleteModel: Int,
    ) {
        // perfectType sits just before orderCompleteModel. That is the only difference in order
        // from livePerfectOrder's argument list.
        val request = suspend { EmployerOrderRepository.employerLivePerfectOrder(
            orderNo,
            content,
            everyoneSalary,
            floorCount,
            floorCountUnit,
            floorSalary,
            floorSalaryUnit,
            hoursSalary,
            inspectionFocus,
            number,
            offerType,
            orderProblemDTOList,
            orderSource,
            orderTimeDTOList,
            picture,
            recruitTime,
            releaseAddress,
            releaseAreaCode,
            releaseLat,
            releaseLng,
            salaryType,
            settlement,
            skill,
            tagType,
            totalSalary,
            video,
            voice,
            voiceTime,
            welfare,
            workAddress,
            workAge,
            workAreaCode,
            workDurationDay,
            workDurationHours,
            workEndTime,
            workLat,
            workLng,
            workSex,
            workStartTime,
            perfectType,
            orderCompleteModel
        ) }
        launchLoadingDialog(context, { request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            // employerLivePerfectSimpleOrder sets this same flag, so observers see one success
            // signal for both edit paths.
            mEmployerLivePerfectOrder.value = true
        }
    }

    var mGetFinishOrder: MutableLiveData<OrderInfoBean> = MutableLiveData()

    /** 获取完成待签订合同的订单 **/
    fun getFinishOrder() {
        // No error block is passed here and no loading UI is shown. Only a successful fetch
        // updates mGetFinishOrder.
        launch({ fetchFinishOrder() }) {
            mGetFinishOrder.value = it
        }
    }

    var mWaitEvaluate: MutableLiveData<WaitEvaluateBean> = MutableLiveData()

    /** 获取订单待评价数据 **/
    fun getOrderWaitEvaluate(context: Context, orderNo: String) {
        // The getOrderWaitEvaluate called inside the lambda takes only orderNo, so it resolves to
        // the request and not back to this two-argument method.
        launchLoadingDialog(context, { getOrderWaitEvaluate(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mWaitEvaluate.value = it
        }
    }

    var mAddEvaluate: MutableLiveData<Boolean> = MutableLiveData()

    /** 雇主 评价化工人 **/
    fun addOrderEvaluate(context: Context, list: MutableList<EvaluateInfoBean>) {
        // Failures go through showAddOrderEvaluateResult instead of the plain toast used
        // elsewhere. On success only the flag is set to true.
        launchLoadingDialog(context, { addOrderEvaluateRequest(list) }, { context.showAddOrderEvaluateResult(it) }) {
            mAddEvaluate.value = true

        }
    }


    var mOrderProcess: MutableLiveData<List<OrderProcessBean>> = MutableLiveData()

    /** 获取订单处理历史 */
    fun getOrderProcess(context: Context, orderNo: String) {
        launchLoadingDialog(context, { fetchOrderProcess(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            // Wrapping the value in let has the same effect as assigning it directly.
            it.let { x -> mOrderProcess.value = x }
        }
    }

    var mGetOrderDetail: MutableLiveData<OrderInfoBean> = MutableLiveData()

    /** 获取订单详情，isAgain 为 true 时用于再来一单 */
    fun getOrderDetail(context: Context, orderNo: String, isAgain: Boolean = false) {
        // If the request fails, the field is cleared to null after the toast. Observers then get
        // an explicit null instead of a stale detail from an earlier order.
        launchLoadingDialog(context, { requestOrderDetail(orderNo) }, {
            it.first?.let { s -> context.showCustomToast(s) }
            mGetOrderDetail.value = null
        }) { handleOrderDetailBean(isAgain, it) }
    }

    var mLivePerfectOrderDetail: MutableLiveData<OrderInfoBean> = MutableLiveData()

    /** 获取直播转单完善订单信息 */
    fun getLivePerfectOrderDetail(context: Context, orderNo: String) {
        launchLoadingDialog(context, { fetchLivePerfectOrderDetail(orderNo) }, {
            it.first?.let { s -> context.showCustomToast(s) }
            // Shares mLivePerfectOrderDetail with getEmployerLivePerfectOrderDetail, so whichever
            // request finishes last decides the value. A failure resets it to null.
            mLivePerfectOrderDetail.value = null
        }) { mLivePerfectOrderDetail.value = it }
    }

    /** 获取直播转单完善订单信息 */
    fun getEmployerLivePerfectOrderDetail(context: Context, orderNo: String) {
        launchLoadingDialog(context, { fetchEmployerLivePerfectOrderDetail(orderNo) }, {
            it.first?.let { s -> context.showCustomToast(s) }
            // The simple-order methods near the end read their order number from this shared
            // field, so one of these two fetches must succeed before they can act on a real order.
            mLivePerfectOrderDetail.value = null
        }) { mLivePerfectOrderDetail.value = it }
    }

    var mGetEvaluate: MutableLiveData<List<EvaluateInfoBean>> = MutableLiveData()

    /** 获取订单评价 */
    fun getOrderEvaluate(context: Context, orderNo: String) {
        launchLoadingDialog(context, { requestOrderEvaluate(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mGetEvaluate.value = it
        }
    }

    var mGetReceiverEvaluate: MutableLiveData<List<EvaluateInfoBean>> = MutableLiveData()

    /** 获取工人评价*/
    fun getOrderReceiverEvaluate(context: Context) {
        launchLoadingDialog(context, { fetchOrderReceiverEvaluate() }, {
            it.first?.let { s -> context.showCustomToast(s) }
            // A failure publishes null after the toast, so observers are told that no evaluations
            // were loaded.
            mGetReceiverEvaluate.value = null
        }) {
            mGetReceiverEvaluate.value = it
        }

    }

    var mApplyFinish: MutableLiveData<ApplyFinishBean> = MutableLiveData()

    /** 请求申请完成接口 **/
    fun getOrderApplyFinish(context: Context, layout: EmptyLayout, orderNo: String) {
        // The EmptyLayout passed in shows the loading and empty state in place of a dialog. On
        // failure mApplyFinish is also reset to null.
        launchEmptyLayout(layout, { requestOrderApplyFinish(orderNo) }, {
            it.first?.let { s -> context.showCustomToast(s) }
            mApplyFinish.value = null
        }) {
            mApplyFinish.value = it
        }
    }

    var mApplyFinishOrder: MutableLiveData<Boolean> = MutableLiveData()

    /** 雇主申请完成订单 **/
    fun applyFinishOrder(context: Context, orderNo: String) {
        // Errors go to showApplyFinishOrderResult. On success the context extension receives this
        // view model, and nothing is assigned here directly.
        launchLoadingDialog(context, { applyFinishOrderRequest(orderNo) }, { context.showApplyFinishOrderResult(it) }) { context.onApplyFinishOrderSuccess(this@OrderViewModel) }
    }

    var mHandlerApplyFinishOrder: MutableLiveData<Boolean> = MutableLiveData()

    /** 雇主处理申请完成订单 **/
    fun handlerApplyFinishOrder(context: Context, orderNo: String, status: Int) {
        // status is sent unchanged inside ApplyFinishOrderRequest. The success flag is set to true
        // no matter which status was sent.
        launchLoadingDialog(context, { ApplyFinishOrderRequest(orderNo, status).request() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mHandlerApplyFinishOrder.value = true
        }
    }

    var mRefuseWorkerOffer: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 拒绝工人接单
     * */
    fun refuseWorkerOffer(context: Context, orderNo: String) {
        // Only the true flag is published. The response value is not kept.
        launchLoadingDialog(context, { EmployerOrderRepository.refuseWorkerOffer(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mRefuseWorkerOffer.value = true
        }
    }

    var mChooseWorker: MutableLiveData<Boolean> = MutableLiveData()

    /**
     *雇主选择工人
     */
    fun chooseWorker(context: Context, orderNo: String, orderNos: MutableList<String>) {
        // orderNo names the order, and orderNos lists the chosen workers' entries that are sent
        // with it.
        launchLoadingDialog(context, { EmployerOrderRepository.chooseWorker(orderNo, orderNos) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mChooseWorker.value = true
        }
    }

    var mEditResend: MutableLiveData<String> = MutableLiveData()

    /**
     *编辑重发招工
     */
    fun editResend(
        context: Context,
        orderNo: String,
        everyoneSalary: Double,
        hoursSalary: Double,
        totalSalary: Double,
        salaryType: Int,
        welfare: String?
    ) {
        // Only the salary fields, salaryType and welfare go into this edit. welfare may be null
        // here, while the release methods require it.
        launchLoadingDialog(
            context,
            { EmployerOrderRepository.editResend(orderNo, everyoneSalary, hoursSalary, totalSalary, salaryType, welfare) },
            { it.first?.let { s -> context.showCustomToast(s) } }
        ) {
            mEditResend.value = it
        }

    }

    var mOrderPayResult: MutableLiveData<Boolean> = MutableLiveData()

    /** 开始工作 合同签订完成 **/
    fun startWork(context: Context, orderNo: String) {
        // Success only shows a fixed toast, and no LiveData field is updated by this call.
        launchLoadingDialog(context, { EmployerOrderRepository.startWork(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { context.showCustomToast("开工成功") }
    }

    var mOrderDetailCard: MutableLiveData<OrderDetailCardBean> = MutableLiveData()

    /**
     *点击卡片获取订单信息
     */
    fun getOrderDetailCard(orderNo: String) {
        // Runs without a loading dialog or an error block, so a failed card fetch leaves the
        // previous card in place.
        launch({ requestOrderDetailCard(orderNo) }) {
            mOrderDetailCard.value = it
        }
    }

    var isJustFinish: Boolean = false

    var mOrderList: MutableLiveData<List<EmployerOrderBean>> = MutableLiveData()

    /**
     *招工管理
     */
    fun getOrderList(context: Context, refreshLayout: SwipeRefreshLayout? = null) {
        mOrderListJob?.cancel()
        // Cancelling first means only the newest list request can reach mOrderList, and a slow
        // earlier response cannot overwrite newer data. Errors go to handleOrderListResult along
        // with the refresh layout and this view model.
        mOrderListJob = launch({ requestOrderList() }, { handleOrderListResult(context, refreshLayout, this@OrderViewModel, it) }) {
            // The pull-to-refresh spinner is stopped before the list is published. refreshLayout
            // is optional, so callers that have no spinner pass null.
            refreshLayout?.isRefreshing = false
            mOrderList.value = it
        }
    }

    var mCommissionerOrders: MutableLiveData<List<EmployerOrderBean>> = MutableLiveData()

    /**
     *投放中的订单列表
     */
    fun getCommissionerOrders(context: Context, emptyLayout: EmptyLayout) {
        // getCommissionerOrdersRequest is passed as a ready-made request value rather than a
        // lambda built here.
        launchEmptyLayout(
            emptyLayout,
            getCommissionerOrdersRequest,
            { it.first?.let { s -> context.showCustomToast(s) } },
        ) {
            mCommissionerOrders.value = it
        }
    }

    var mOrderStatusBean: MutableLiveData<OrderStatusBean> = MutableLiveData()

    /**
     *订单状态
     */
    fun getOrderStatus(context: Context, orderNo: String, refreshLayout: SwipeRefreshLayout? = null) {
        // As with the list, cancelling the earlier status Job keeps an older response from
        // overwriting mOrderStatusBean after a newer request.
        mOrderStatusJob?.cancel()
        mOrderStatusJob = launch({ fetchOrderStatus(orderNo) }, { handleOrderStatusResult(context, refreshLayout, it) }) {
            mOrderStatusBean.value = it
            // Here the spinner stops after the bean is published, which is the opposite order from
            // getOrderList.
            refreshLayout?.isRefreshing = false
        }
    }

    /**
     *转滴滴
     */
    fun turnDidi(context: Context, orderNo: String) {
        // The success block hands turnDidiHandler the receiver of that block along with orderNo.
        launchLoadingDialog(context, { EmployerOrderListRepository.turnDidi(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { turnDidiHandler(this, orderNo) }
    }

    /**
     *转做活
     */
    fun turnOffer(context: Context, orderNo: String) {
        // turnOfferNavigate gets the same receiver and orderNo. The EDIT-free TRANSFER button in
        // orderOperate reaches this method.
        launchLoadingDialog(context, { EmployerOrderListRepository.turnOffer(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { turnOfferNavigate(this, orderNo) }
    }

    /**
     *订单取消
     */
    fun orderCancel(context: Context, orderNo: String, isEdit: Boolean = false) {
        // The request and the success action are objects, not lambdas. isEdit is true only from
        // the EDIT button, where the order is cancelled so a new one can be published.
        launchLoadingDialog(context, OrderCancelRequest(orderNo), { it.first?.let { s -> context.showCustomToast(s) } }, OrderCancelRefresh(isEdit, this, context, orderNo))
    }

    /**
     *申请退保证金
     */
    private fun applyReturnDeposit(context: Context, orderNo: String) {
        // Private, and reached only through the BACK_MARGIN tag in secondaryBtnOperate and
        // orderOperate. On success the context extension runs, with no LiveData update.
        launchLoadingDialog(context, { applyReturnDepositRequest(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { context.onApplyReturnDepositSuccess() }
    }

    /**
     *停止招工
     */
    fun stopPushOrder(context: Context, orderNo: String) {
        // Stopping the push and deleting an order both end in deleteOrderRefresh, so their screens
        // refresh the same way.
        launchLoadingDialog(context, { EmployerOrderListRepository.stopPushOrder(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { deleteOrderRefresh() }
    }

    /**
     *删除订单
     */
    fun deleteOrder(context: Context, orderNo: String, emptyLayout: EmptyLayout? = null) {
        // This overload takes an order number and calls deleteOrderCall directly, with no
        // confirmation. The private overload below takes the bean and asks first.
        launchLoadingDialog(context, { deleteOrderCall(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { deleteOrderRefresh() }
    }

    /**
     *完成招工
     */
    private fun finishRecruit(context: Context, orderNo: String, emptyLayout: EmptyLayout? = null) {
        // The explicit String type argument sets the result type for the request, error and
        // success values passed in. finishRecruitRefresh is a value, not a call.
        launchLoadingDialog<String>(context, finishRecruitRequest(orderNo), finishRecruitResult(context), finishRecruitRefresh)
    }

    /**
     *提醒缴纳保证金
     */
    fun remindToPayTheDeposit(context: Context, orderNo: String) {
        // The success result goes to showRemindToPayTheDepositSuccess together with the context.
        launchLoadingDialog(context, { requestRemindToPayTheDeposit(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { showRemindToPayTheDepositSuccess(context, it) }
    }

    /**
     *提醒转单
     */
    fun remindToOffer(context: Context, orderNo: String) {
        // The success result goes to showRemindToOfferSuccess, which mirrors the deposit reminder
        // above.
        launchLoadingDialog(context, { requestRemindToOffer(orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) { showRemindToOfferSuccess(context, it) }
    }

    /**
     * 切换订单为手动完结模式
     *
     **/
    fun changeOrderManualCompleteModel(orderNo: String) {
        // Runs without any loading UI. The error path is handed to
        // onChangeOrderManualCompleteModelResult.
        launch({ changeOrderManualCompleteModelRequest(orderNo) }, { onChangeOrderManualCompleteModelResult(it) }) {
            // Changes the current status bean in place without reassigning the LiveData, so
            // observers are not notified. If no status has loaded yet, nothing changes.
            mOrderStatusBean.value?.orderCompleteModel = 1
        }
    }

    /** 获取订单状态工人列表 **/
    var mOrderStatusWorkerBean: MutableLiveData<OrderStatusWorkerBean> = MutableLiveData()

    /**
     * Runs without an error block or loading UI, so only a successful fetch replaces
     * mOrderStatusWorkerBean.
     */
    fun getEmployerOrderStatusWorkerList(orderNo: String) {
        launch({ fetchEmployerOrderStatusWorkerList(orderNo) }) {
            mOrderStatusWorkerBean.value = it
        }
    }

    var mPublishOrderLiveRoom: MutableLiveData<List<PublishOrderLiveRoomBean>> = MutableLiveData()

    /** 获取雇主发布订单的直播间 **/
    fun getPublishOrderLiveRoom(areaCode: String): Job {
        // The Job is returned so the caller can cancel a lookup for an area code that is out of
        // date.
        return launch({ EmployerOrderRepository.getPublishOrderLiveRoom(areaCode) }) {
            mPublishOrderLiveRoom.value = it
        }
    }

    var mPublishOrderChatGroup: MutableLiveData<List<PublishOrderChatGroupBean>> = MutableLiveData()

    /** 雇佣参数查询招工可发布到群  */
    fun getPublishOrderChatGroup(userType: Int): Job {
        // userType is forwarded as is, and the Job is returned for cancellation.
        return launch({ EmployerOrderRepository.getPublishOrderChatGroup(userType) }) {
            mPublishOrderChatGroup.value = it
        }
    }

    /** 获取附近工人 **/
    var mNearByWorkers: MutableLiveData<List<WorkerOrGroupBean>> = MutableLiveData()

    /**
     * 获取附近工人
     * */
    fun getNearbyWorkers(latitude: Double, longitude: Double): Job {
        // With no keyword, the repository call fills mNearByWorkers, which keeps the plain nearby
        // list.
        return launch({ EmployerOrderRepository.getNearbyWorkers(latitude, longitude) }) {
            mNearByWorkers.value = it
        }
    }

    var mSearchNearByWorkers: MutableLiveData<List<WorkerOrGroupBean>> = MutableLiveData()

    /**
     *   从附近工人中搜索工人
     * */
    fun searchNearbyWorkers(latitude: Double, longitude: Double, keyword: String): Job {
        // Uses the same repository call with a keyword but publishes to a separate field, so a
        // search does not replace the unfiltered nearby list.
        return launch({ EmployerOrderRepository.getNearbyWorkers(latitude, longitude, keyword) }) {
            mSearchNearByWorkers.value = it
        }
    }

    var mNearBySkills: MutableLiveData<List<KeyWordBean>> = MutableLiveData()

    /**
     * 查询技能列表
     * */
    fun querySkillList(context: Context) {
        // A failure toasts the message and leaves the previous skill list unchanged.
        launch({ EmployerOrderRepository.querySkillList() }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mNearBySkills.value = it
        }
    }

    /**
     *订单按钮操作
     */
    fun mainBtnOperate(order: EmployerOrderBean, view: View) {
        // Buttons are told apart by the enum stored in their tag, and a tag that matches no branch
        // does nothing. This dispatcher handles list items, so it reads everything from the order
        // passed in, not from mOrderStatusBean.
        when (view.tag) {
            OrderOperationEnum.PAY -> {
                // OrderPayNavigator is built from this order and passed to the popup as its
                // callback.
                view.context.bondHintPopupWindow(OrderPayNavigator(order))
            }
            OrderOperationEnum.CHOOSE_WORKER -> {
                ARouter.getInstance().build("/employer/orderStatus").withString("ORDER_NO", order.orderNo).navigation()
            }
            OrderOperationEnum.CHAT_GROUP -> {
                // Opens the chat for the group stored in groupFinishId, using groupFinishName as
                // the title.
                ARouter.getInstance().build("/chat/chatParent").withString("groupId", order.groupFinishId).withString("name", order.groupFinishName).navigation()
            }
            OrderOperationEnum.EVALUATE -> {
                ARouter.getInstance().build("/employer/orderEvaluate").withString("ORDER_NO", order.orderNo).navigation()
            }
            OrderOperationEnum.WATCH_EVALUATE -> {
                ARouter.getInstance().build("/employer/orderEvaluateFinish").withString("ORDER_NO", order.orderNo).navigation()
            }
            OrderOperationEnum.AGAIN -> {
                // A null orderNo becomes an empty string. The detail fetch runs with isAgain set
                // to true so the result can be used to order again.
                getOrderDetail(view.context, order.orderNo ?: "", true)
            }
            OrderOperationEnum.ENTER_LIVE -> {
                // Only the part of groupLiveId before the first underscore is used as the room id:
                // "123_abc" gives "123", and a value without an underscore is used whole. A null
                // groupLiveId passes null.
                ARouter.getInstance().build("/live/LiveActivity").withString("liveRoomId", order.groupLiveId?.split("_")?.get(0)).navigation()
            }
        }
    }

    /**
     *订单按钮操作
     */
    fun secondaryBtnOperate(mContext: Context, order: EmployerOrderBean, view: View) {
        // Handles the secondary list buttons the same way as mainBtnOperate, matching on the enum
        // in the view's tag.
        when (view.tag) {
            OrderOperationEnum.APPLY_COMPLETE -> {
                ARouter.getInstance().build("/employer/orderApplyCompletion").withString("ORDER_NO", order.orderNo).navigation()
            }
            OrderOperationEnum.BACK_MARGIN -> {
                applyReturnDeposit(mContext, order.orderNo ?: "")
            }
            OrderOperationEnum.DELETE -> {
                // Calls the private bean overload, which confirms with a dialog before deleting.
                // This is not the public orderNo overload, which deletes at once.
                deleteOrder(mContext, order)
            }
        }
    }

    /**
     * 删除订单
     **/
    private fun deleteOrder(context: Context, order: EmployerOrderBean) {
        // The left button uses the shared DeleteOrderDismissAction. The right button dismisses the
        // dialog before starting the delete, so the loading dialog does not open on top of it.
        CustomDialog.Builder(context)
            .setTitle("确认删除此订单？")
            .setTitleTextColor(context.color(R.color.color_1f))
            .setTitleBold(true)
            .setTitleTextSize(16)
            .setContent("订单删除后将无法恢复")
            .setContentTextColor(context.color(R.color.color_1f))
            .setContentTextSize(16)
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener(DeleteOrderDismissAction)
            .setBottomRightContent("删除")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                // This path deletes through deleteOrderRequest with the whole bean and finishes
                // with onDeleteOrderSucceeded. The public overload finishes with
                // deleteOrderRefresh instead.
                launchLoadingDialog(context, { deleteOrderRequest(order) }, { it.first?.let { s -> context.showCustomToast(s) } }) { onDeleteOrderSucceeded(context) }
            }.build().show()
    }

    var mLiveRoomList: MutableLiveData<List<RoomBean>> = MutableLiveData()

    /**
     *获取直播间列表(转该订单到直播间)当前订单用户所在的直播间
     */
    fun getLiveRoom(context: Context, isPerfectOrder: Boolean = false) {
        // On failure the list is set to an empty list with no toast, so observers always get a
        // value they can show, even if it is empty.
        launchLoadingDialog(context, { fetchLiveRoom(isPerfectOrder, this@OrderViewModel) }, {
            mLiveRoomList.value = arrayListOf()
        }) {
            mLiveRoomList.value = it
        }
    }

    /**
     *雇主端转单到指定直播间
     */
    fun employerTransferOrder(context: Context, orderNo: String, orderSource: Int, recruitTime: Int?, liveId: String?) {
        // The first flag is true for this employer-side transfer and false for hostTransferOrder.
        // A null response becomes "", and liveId is stored along with it.
        launchLoadingDialog(context, employerTransferOrderRequest(orderNo, orderSource, recruitTime, liveId), employerTransferOrderResult(context)) {
            mTransferBean.value = OrderTransferBean(true, it ?: "", liveId)

        }
    }

    /**
     *主播端通知雇主转单到指定直播间
     */
    fun hostTransferOrder(context: Context, orderNo: String, orderSource: Int, recruitTime: Int?, liveId: String?) {
        launchLoadingDialog(context, { LiveRepository.hostTransferOrder(orderNo, orderSource, recruitTime, liveId) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            // Uses the same mTransferBean as the employer path, marked false so observers can tell
            // the host notice apart.
            mTransferBean.value = OrderTransferBean(false, it ?: "", liveId)
            context.showCustomToast("已通知雇主转移订单")
        }
    }

    /**
     * A SingleLiveEvent rather than a MutableLiveData, so each result is meant to be handled once
     * instead of being replayed.
     */
    val mLiveRecruitBean = SingleLiveEvent<LiveRecruitBean>()

    /**
     *转直播招工
     */

    private fun liveRecruit(context: Context) {
        // Takes the order number from the loaded status bean and sends an empty string if no
        // status has been fetched.
        launchLoadingDialog(context, { EmployerOrderRepository.liveRecruit(mOrderStatusBean.value?.orderNo ?: "") }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mLiveRecruitBean.value = it
        }
    }

    /**
     * Written by both transfer methods, with the first flag telling which side started the
     * transfer.
     */
    var mTransferBean: MutableLiveData<OrderTransferBean> = MutableLiveData()

    /**
     *订单按钮操作
     */
    fun orderOperate(context: Context, view: View) {
        // Every branch acts on the order in mOrderStatusBean, so this should only run after
        // getOrderStatus has delivered a value.
        when (view.tag) {
            OrderOperationEnum.CONTACT_EMPLOYER -> {
                // Opens a one-to-one chat using the status bean's imId and nickname.
                ARouter.getInstance().build("/chat/chatParent").withString("userId", mOrderStatusBean.value?.imId).withString("name", mOrderStatusBean.value?.nickname).navigation()
            }
            OrderOperationEnum.CANCEL -> {
                CustomDialog.Builder(context)
                    .setTitle("您是否取消订单")
                    .setContent("取消订单将无法选择工人,请谨慎选择")
                    .setTitleBold(true)
                    .setTitleTextSize(16)
                    .setContentTextSize(16)
                    .setBottomLeftTextSize(14)
                    .setBottomLeftContent("暂不取消")
                    .setBottomLeftOnClickListener(OrderOperateDismissFirst)
                    .setBottomRightTextSize(14)
                    .setBottomRightContent("取消订单")
                    .setBottomRightOnClickListener { _, dialog ->
                        orderCancel(view.context, mOrderStatusBean.value?.orderNo ?: "")
                        // orderCancel is called before dismiss, so the cancel request is already
                        // running when the dialog closes.
                        dialog.dismiss()
                    }
                    .build()
                    .show()
            }
            OrderOperationEnum.FINISH_ORDER -> {

                // Null when the status bean or its worker list is missing; otherwise it is the
                // number of workers on the list.
                val acceptNumber = mOrderStatusBean.value?.concludeOrderWorkerListVOList?.size

                // Only an explicit zero stops the action with a toast. A null count goes on to the
                // dialog with no count in the text.
                if (acceptNumber != null && acceptNumber == 0) {
                    context.showCustomToast("您当前没选择工人，请选择工人后完成招工")
                    return
                }

                // Example: 3 workers and number 5 gives "您需求5人,现已招3人是否确认完成招工". If number is null
                // or 0, it gives "现已招3人是否确认完成招工". A null count drops the "现已招" part.
                val acceptText = if (acceptNumber == null) "" else "现已招${acceptNumber}人"
                val title = if (mOrderStatusBean.value?.number.isNullOrZero()) {
                    "${acceptText}是否确认完成招工"
                } else {
                    "您需求${mOrderStatusBean.value?.number}人,${acceptText}是否确认完成招工"
                }

                CustomDialog.Builder(context)
                    .setTitle(title)
                    .setTitleBold(true)
                    .setTitleTextSize(16)
                    .setBottomLeftContent("取消")
                    .setBottomLeftTextSize(14)
                    .setBottomLeftOnClickListener(OrderOperateDismissSecond)
                    .setBottomRightContent("确定")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, dialog ->
                        finishRecruit(view.context, mOrderStatusBean.value?.orderNo ?: "")
                        dialog.dismiss()
                    }.build().show()
            }
            OrderOperationEnum.PAY -> {
                // The popup's callback gets a Boolean, and only true opens the pay screen.
                view.context.bondHintPopupWindow {
                    if (it) {
                        ARouter.getInstance().build("/employer/orderPay").withString("ORDER_NO", mOrderStatusBean.value?.orderNo).navigation()
                    }
                }
            }
            OrderOperationEnum.TRANSFER -> {
                // A missing status bean sends an empty order number to turnOffer.
                turnOffer(view.context, mOrderStatusBean.value?.orderNo ?: "")
            }
            OrderOperationEnum.EDIT -> {
                // Orders with orderSource 1 open the edit-and-resend screen. Any missing field
                // falls back to a default: offerType 1, 1 person, 1 hour and empty welfare.
                if (mOrderStatusBean.value?.orderSource == 1) {
                    ARouter.getInstance().build("/employer/orderEditResend").withString("ORDER_NO", mOrderStatusBean.value?.orderNo ?: "").withInt("offerType", mOrderStatusBean.value?.offerType ?: 1).withInt("peopleCount", mOrderStatusBean.value?.number ?: 1).withFloat("hour", mOrderStatusBean.value?.workDurationHours ?: 1.toFloat()).withString("welfares", mOrderStatusBean.value?.welfare ?: "").navigation()
                } else {
                    // Other sources cannot be edited in place. The dialog offers to cancel the
                    // order instead, and only a callback value of 1 cancels it, with isEdit set to
                    // true.
                    context.showHintDialog(content = "是否取消当前订单，发布新订单？", leftContent = "否", rightContent = "是") {
                        when (it) {
                            1 -> {
                                orderCancel(context, mOrderStatusBean.value?.orderNo ?: "", true)
                            }
                        }
                    }.show()
                }
            }
            OrderOperationEnum.CHAT_GROUP -> {
                // Uses the group fields from the status bean, as the list dispatcher does with its
                // order bean.
                ARouter.getInstance().build("/chat/chatParent").withString("groupId", mOrderStatusBean.value?.groupFinishId).withString("name", mOrderStatusBean.value?.groupFinishName).navigation()
            }
            OrderOperationEnum.APPLY_COMPLETE -> {
                ARouter.getInstance().build("/employer/orderApplyCompletion").withString("ORDER_NO", mOrderStatusBean.value?.orderNo).navigation()
            }
            OrderOperationEnum.EVALUATE -> {
                ARouter.getInstance().build("/employer/orderEvaluate").withString("ORDER_NO", mOrderStatusBean.value?.orderNo).navigation()
            }
            OrderOperationEnum.WATCH_EVALUATE -> {
                ARouter.getInstance().build("/employer/orderEvaluateFinish").withString("ORDER_NO", mOrderStatusBean.value?.orderNo).navigation()
            }
            OrderOperationEnum.BACK_MARGIN -> {
                // Same private deposit request as the list button, with the order number taken
                // from the status bean.
                applyReturnDeposit(view.context, mOrderStatusBean.value?.orderNo ?: "")
            }
            OrderOperationEnum.TRANSFER_ORDER -> {
                // Loads the live rooms into mLiveRoomList; isPerfectOrder keeps its default of
                // false.
                getLiveRoom(view.context)
            }
            OrderOperationEnum.PERFECT_ORDER -> {
                // Unlike the other routes, ORDER_NO is attached with withSerializable here.
                ARouter.getInstance().build("/employer/orderDetail").withSerializable("ORDER_NO", mOrderStatusBean.value?.orderNo ?: "").navigation()
            }
            OrderOperationEnum.ENTER_LIVE -> {
                // Passes liveId directly, while the list's ENTER_LIVE splits groupLiveId at the
                // underscore.
                ARouter.getInstance().build("/live/LiveActivity").withString("liveRoomId", mOrderStatusBean.value?.liveId).navigation()
            }
            OrderOperationEnum.AGAIN -> {
                getOrderDetail(view.context, mOrderStatusBean.value?.orderNo ?: "", isAgain = true)
            }
            OrderOperationEnum.LIVE_RECRUITMENT -> {
                //转直播招工
                liveRecruit(view.context)
            }
            OrderOperationEnum.INVITATION_TO_RECEIVE_ORDERS -> {
                //邀请接单
                ARouter.getInstance().build("/employer/RecruitInvitedActivity").withString("ORDER_NO", mOrderStatusBean.value?.orderNo).navigation()
            }
        }
    }

    /**
     * Uses a SingleLiveEvent, so each supplementary result is handed out once.
     */
    var mSupplementaryDetail = SingleLiveEvent<SupplementaryBean>()

    //获取待补充订单
    fun getSupplementary() {
        // Runs without loading UI or an error block, and only a success updates the event.
        launch({ MyRepository.employerGetSupplementary() }) {
            mSupplementaryDetail.value = it
        }
    }

    /**
     *完善闪电秒单订单信息
     */
    fun perfectSimpleOrder(context: Context, simpleOrder: SimpleOrder) {
        // The order number comes from mLivePerfectOrderDetail and is null if neither perfect-order
        // detail fetch has succeeded. Success sets the same flag that livePerfectOrder sets.
        launchLoadingDialog(context, { EmployerOrderRepository.perfectSimpleOrder(simpleOrder, mLivePerfectOrderDetail.value?.orderNo) }, { it.first?.let { s -> context.showCustomToast(s) } }) {
            mLivePerfectOrder.value = true
        }
    }

    /**
     * 编辑闪电秒单发单
     * */
    fun employerLivePerfectSimpleOrder(context: Context) {
        // The detail is read once into a local value, so the request is built from a single
        // consistent snapshot.
        val orderInfo = mLivePerfectOrderDetail.value
        // If no detail has been loaded, the method does nothing, with no toast or request.
        if (orderInfo != null) {
            launchLoadingDialog(context, employerPerfectSimpleOrderRequest(orderInfo), employerPerfectSimpleOrderResult) {
                mEmployerLivePerfectOrder.value = true
            }
        }
    }
}
