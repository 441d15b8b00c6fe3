package com.zaldero.app.employer.ui.fragment.order

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.activity.BaseActivity
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.order.MarginCardView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.base.widget.order.OrderInfoCardView
import com.zaldero.app.base.widget.order.OrderStatusCenterOperationView
import com.zaldero.app.base.widget.order.OrderStatusTimeDownView
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.bean.status.WorkerBean
import com.zaldero.app.employer.ui.activity.order.OrderStatusActivity
import com.zaldero.app.employer.ui.adapter.order.OrderStatusWorkerAdapter
import com.zaldero.app.employer.ui.dialog.OrderProcessDialog
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.utils.showLiveRoomTransferOrder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

/**
 * Order status page for one order. It renders the state-specific title and bottom action, the
 * deposit and info cards, the countdown, and the three worker lists (concluded, grab, offer), and
 * keeps the employer's pending worker selection across refreshes.
 */
class OrderStatusPageFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun getInstance(): OrderStatusPageFragment {
            return OrderStatusPageFragment()
        }
    }

    private var mOrderTransferWindow: BasePopupWindow? = null
    private var mOfferOrderWorkerAdapter: OrderStatusWorkerAdapter? = null
    private var mGrabOrderWorkerAdapter: OrderStatusWorkerAdapter? = null
    private var mConcludeOrderWorkerAdapter: OrderStatusWorkerAdapter? = null
    private var mTimer: Timer? = null
    // The status activity's model: the activity loads the status this page shows and refreshes it.
    internal val mViewModel by lazy { (mActivity as BaseActivity).createViewModel(OrderViewModel::class.java) }
    private var mGrabOrderWorkerOpen = true
    private var mConcludeOrderWorkerOpen = false
    /**
     * Worker order numbers the user has toggled by hand. The grab-list sync in setWorker skips
     * these, so a refresh never re-selects a worker the user deselected.
     */
    private val mOperationWorkers = mutableSetOf<String>()
    /**
     * Pending selection keyed by the worker's orderNo. It survives status refreshes and is cleared
     * only after chooseWorker succeeds. Adapters receive this same map, so toggles and refreshes
     * share one state.
     */
    private val mSelectedWorkers = mutableMapOf<String, WorkerBean>()
    private val mOnMessageListener by lazy {
        OrderStatusMessageListener(this)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_order_status_page
    }

    /**
     * Undoes what initListener registered. Cancelling the timer stops ticks that would otherwise
     * call requireView after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mTimer?.purge()
        mTimer?.cancel()
        EventBus.getDefault().unregister(this)
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
    }

    override fun initListener() {
        EventBus.getDefault().register(this)
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        requireView().findViewById<ShapeTextView>(R.id.tv_bottom).setOnClickListener(this)
        requireView().findViewById<com.zaldero.app.base.widget.SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            // Before the first load, the order number is an empty string.
            mViewModel.getOrderStatus(mContext,
                mViewModel.mOrderStatusBean.value?.orderNo ?: "",
                requireView().findViewById(R.id.lay_refresh)
            )
        }
        mViewModel.mOrderStatusBean.observe(this) {
            it?.let {
                upStatusOrder(it)
            }
        }
        mViewModel.mOrderStatusWorkerBean.observe(this) {
            it?.let { orderStatusWorkerResponse ->
                val statusOrder = mViewModel.mOrderStatusBean.value
                // Worker lists are merged into the current status bean so later reads of
                // mOrderStatusBean see them. If no status bean has arrived yet, the worker
                // response is dropped.
                statusOrder?.let {
                    it.concludeOrderWorkerListVOList =
                        orderStatusWorkerResponse.concludeOrderWorkerListVOList
                    it.grabOrderWorkerListVOList =
                        orderStatusWorkerResponse.grabOrderWorkerListVOList
                    it.offerOrderWorkerListVOList =
                        orderStatusWorkerResponse.offerOrderWorkerListVOList
                    setWorker(
                        it,
                        orderStatusWorkerResponse.concludeOrderWorkerListVOList, orderStatusWorkerResponse.grabOrderWorkerListVOList,
                        orderStatusWorkerResponse.offerOrderWorkerListVOList
                    )
                }
            }
        }
        mViewModel.mChooseWorker.observe(this){
            // Clearing the selection and recomputing totals before refresh prevents selected
            // workers from being counted again once they appear as concluded.
            if(it == true){
                showCustomToast("选择工人成功")
                EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_CHOOSE_WORKER))
                mSelectedWorkers.clear()
                selectedMoneyChange()
                (mActivity as OrderStatusActivity).refresh()
            }
        }
        mViewModel.mRefuseWorkerOffer.observe(this){
            (mActivity as OrderStatusActivity).refresh()
        }
        requireView().findViewById<ActionBar>(R.id.actionbar)
            .setOnBackClickListener { mActivity.finish() }
        requireView().findViewById<ActionBar>(R.id.actionbar).setOnTextClickListener {
            if (it.isFastClick()) return@setOnTextClickListener
            mViewModel.startWork(mContext, mViewModel.mOrderStatusBean.value?.orderNo ?: "")
        }
        requireView().findViewById<OrderCardView>(R.id.order_card).setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter
                .getInstance()
                .build("/employer/orderDetail")
                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.orderNo ?: "")
                .navigation()
        }
        requireView().findViewById<MarginCardView>(R.id.margin_card).setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Customer service cannot open the deposit progress page.
            if (mViewModel.role == RoleEnum.CUSTOMER_SERVICE.role) return@setOnClickListener
            ARouter
                .getInstance()
                .build("/employer/securityDeposityProgress")
                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.orderNo ?: "")
                .withString("deposityId", mViewModel.mOrderStatusBean.value?.orderDepositVO?.id?:"")
                .navigation()
        }
        requireView().findViewById<ImageView>(R.id.iv_choose_commissioner).setOnClickListener {
            if(it.isFastClick()) return@setOnClickListener
            ARouter
                .getInstance()
                .build("/customer_service/chooseCommissioner")
                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.orderNo)
                .navigation()
        }

        mViewModel.mLiveRoomList.observe(this) {
            it?.let {
                showTransferOrder(it)
            }
        }
        mViewModel.mTransferBean.observe(this) {
            mOrderTransferWindow?.dismiss()
            // Only the employer side navigates. Without a liveId, the transferred order's status
            // page opens on top of this one. With a liveId, the live room opens and this page
            // finishes.
            if (it.isEmployer) {
                if (it.liveId.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/employer/orderStatus")
                        .withString("ORDER_NO", it.transferOrderNo)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", it.liveId)
                        .navigation()
                    mActivity.finish()
                }
            }
        }
        mViewModel.mLiveRecruitBean.observe(this){ bean ->
            bean?.let {
                // Type 0 asks first, and position 1 is the confirm button. Any other type
                // refetches this order's status and opens the live room directly.
                if (it.type == 0) {
                    mContext.showHintDialog(
                        "直播招工",
                        "您当前已有一个招工大厅的订单正在开播中，是否前往?",
                        leftContent = "取消", rightContent = "确认") { position ->
                        if (position == 1) {
                            ARouter
                                .getInstance()
                                .build("/live/LiveActivity")
                                .withString("liveRoomId", it.liveId)
                                .navigation()
                        }
                    }.show()
                } else {
                    mViewModel.getOrderStatus(mContext, mViewModel.mOrderStatusBean.value?.orderNo ?: "")
                    ARouter
                        .getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", it.liveId)
                        .navigation()
                }
            }
        }
    }

    private fun showTransferOrder(roomList: List<RoomBean>) {
        mOrderTransferWindow =
            showLiveRoomTransferOrder(mContext, mViewModel.mOrderStatusBean.value?.startTime, roomList.toMutableList(), true) { orderNo, liveId, liveName ->
                mViewModel.employerTransferOrder(mContext, mViewModel.mOrderStatusBean.value?.orderNo?: "", orderNo, liveId, liveName)
            }
    }

    override fun init() {
        // The commissioner picker is shown only to customer service.
        requireView().findViewById<ImageView>(R.id.iv_choose_commissioner).isVisible = AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role
    }

    private fun upStatusOrder(statusBean: OrderStatusBean) {
        requireView().findViewById<TextView>(R.id.tv_notify).text = statusBean.trumpetDesc
        setType(statusBean)
        setOrderCard(statusBean)
        setMargin(statusBean)
        setOrderInfo(statusBean)
        setTimeDown(statusBean)
        setWorker(statusBean, statusBean.concludeOrderWorkerListVOList, statusBean.grabOrderWorkerListVOList, statusBean.offerOrderWorkerListVOList)
    }

    /**
     * 设置操作事件
     */
    private fun setType(statusBean: OrderStatusBean) {
        // Customer service returns here. Group and layer members stay as they were, and the
        // operation view and its listener are never set for this role.
        if (mViewModel.role == RoleEnum.CUSTOMER_SERVICE.role) {
            requireView().findViewById<View>(R.id.v_line_center).isVisible = false
            requireView().findViewById<Group>(R.id.group_time).isVisible = true
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                .setTag(OrderOperationEnum.CONTACT_EMPLOYER)
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom).text = "联系雇主"
            return
        }
        // The group and layer members are reset on every call because the cancelled branch
        // (orderStatus 50) narrows them. Without this reset, a later non-cancelled state would
        // keep the narrowed sets.
        requireView().findViewById<Group>(R.id.group_time).referencedIds = intArrayOf(
            R.id.order_time_down,
            R.id.v_line_center,
            R.id.operation_view,
            R.id.lay
        )
        requireView().findViewById<Layer>(R.id.layer).referencedIds = intArrayOf(
            R.id.order_time_down,
            R.id.v_line_center,
            R.id.operation_view
        )
        // A payStatus other than 30 at orderStatus 10 means the order is unpaid.
        if (statusBean.payStatus != 30 && statusBean.orderStatus == 10) {
            requireView().findViewById<ActionBar>(R.id.actionbar).setTitle("待支付")
            requireView().findViewById<Group>(R.id.group_time).isVisible = true
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom).setText("立即支付")
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                .setTag(OrderOperationEnum.PAY)
            requireView().findViewById<Group>(R.id.group_bottom).isVisible = true
        } else if (statusBean.payStatus == 30 && statusBean.orderStatus == 10) {
            requireView().findViewById<View>(R.id.v_line_center).isVisible = false
            requireView().findViewById<ActionBar>(R.id.actionbar).setTitle("招工中")
            requireView().findViewById<Group>(R.id.group_time).isVisible = true
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom).text = "确定工人"
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                .setTag(OrderOperationEnum.CHOOSE_WORKER)
            requireView().findViewById<Group>(R.id.group_bottom).isVisible = true
        } else if (statusBean.payStatus == 30 && statusBean.orderStatus == 30 && (statusBean.workStartTime
                ?: 0L) > (MMKV.defaultMMKV()?.getLong(
                "SERVICE_TIMESTAMP", 0L
            ) ?: 0L)
        ) {
            requireView().findViewById<ActionBar>(R.id.actionbar).setTitle("待开工")
            requireView().findViewById<Group>(R.id.group_time).isVisible = true
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom).text = "进入群聊"
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                .setTag(OrderOperationEnum.CHAT_GROUP)
            requireView().findViewById<Group>(R.id.group_bottom).isVisible = true
        } else if (statusBean.payStatus == 30 && statusBean.orderStatus == 30 && (statusBean.workStartTime
                ?: 0L) <= (MMKV.defaultMMKV()?.getLong(
                "SERVICE_TIMESTAMP", 0L
            ) ?: 0L)
        ) {
            requireView().findViewById<ActionBar>(R.id.actionbar).setTitle("待完工")
            requireView().findViewById<Group>(R.id.group_time).isVisible = true
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom).text = "申请完工"
            requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                .setTag(OrderOperationEnum.APPLY_COMPLETE)
            requireView().findViewById<Group>(R.id.group_bottom).isVisible = true
        } else if (statusBean.payStatus == 30 && statusBean.orderStatus == 40) {
            requireView().findViewById<ActionBar>(R.id.actionbar).setTitle("评价/退保证金")
            requireView().findViewById<Group>(R.id.group_time).isVisible = true
            if (statusBean.evaluateStatus == 1) { // 1 未评价
                requireView().findViewById<ShapeTextView>(R.id.tv_bottom).text = "立即评价"
                requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                    .setTag(OrderOperationEnum.EVALUATE)
            } else {
                requireView().findViewById<ShapeTextView>(R.id.tv_bottom).text = "查看评价"
                requireView().findViewById<ShapeTextView>(R.id.tv_bottom)
                    .setTag(OrderOperationEnum.WATCH_EVALUATE)
            }
            requireView().findViewById<Group>(R.id.group_bottom).isVisible = true
        } else if (statusBean.orderStatus == 50) {
            requireView().findViewById<ActionBar>(R.id.actionbar).setTitle("已取消")
            requireView().findViewById<Group>(R.id.group_time).referencedIds = intArrayOf(
                R.id.order_time_down, R.id.v_line_center
            )
            requireView().findViewById<Group>(R.id.group_time).isVisible = false
            requireView().findViewById<Layer>(R.id.layer).referencedIds = intArrayOf(
                R.id.operation_view

            )
            requireView().findViewById<Group>(R.id.group_bottom).isVisible = false

        }
        // A null role defaults to employer. number is the count of concluded workers, 0 when the
        // list is null.
        requireView().findViewById<OrderStatusCenterOperationView>(R.id.operation_view)
            .setValue(
                OrderStatusCenterOperationView.OperationBean(
                    mViewModel.role ?: RoleEnum.EMPLOYER.role,
                    statusBean.payStatus,
                    statusBean.orderStatus,
                    orderSource = statusBean.orderSource,
                    queueStatus = statusBean.queueStatus,
                    evaluateStatus = statusBean.evaluateStatus,
                    depositStatus = statusBean.depositReturnStatus,
                    currentTime = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                    startTime = statusBean.workStartTime,
                    pushValidStatus = statusBean.pushValidStatus,
                    editNum = statusBean.editNum,
                    offerNum = statusBean.offerNum,
                    substituteRecruitStatus = statusBean.substituteRecruitStatus,
                    groupFinishId = statusBean.groupFinishId,
                    numberOfOrderWorkers = statusBean.concludeOrderWorkerListVOList?.size ?: 0 // 确定工人数
                )
            )
        requireView().findViewById<OrderStatusCenterOperationView>(R.id.operation_view)
            .setListener { view ->
                if (view.isFastClick()) return@setListener
                mViewModel.orderOperate(mContext, view)
            }
    }

    private fun setOrderCard(statusBean: OrderStatusBean) {
        // With offerType 1 the card shows the total salary, null as 0. Any other offerType shows
        // the workers-quote label.
        val money = when (statusBean.offerType) {
            1 -> {
                "￥${(statusBean.totalSalary ?: BigDecimal(0)).toMoney()}"
            }
            else -> {
                "工人报价"
            }
        }
        requireView().findViewById<OrderCardView>(R.id.order_card).steValue(
            OrderCardView.OrderCardBean(
                RoleEnum.EMPLOYER.role,
                source = statusBean.orderSource,
                orderStatus = statusBean.orderStatus,
                payStatus = statusBean.payStatus,
                isShowStatus = false,
                isSimple = statusBean.orderType == 2,
                content = statusBean.content,
                startDate = statusBean.workStartTime,
                endDate = statusBean.workEndTime,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                workerNum = statusBean.number ?: 0,
                salary = money,
                title = statusBean.skill,
                address = statusBean.workAddress
            )
        )
    }

    private fun setTimeDown(statusBean: OrderStatusBean) {
        requireView().findViewById<OrderStatusTimeDownView>(R.id.order_time_down).steValue(
            OrderStatusTimeDownView.TimeDownBean(
                offer = statusBean.pushInfoVO?.offerNum ?: "0",
                push = statusBean.pushInfoVO?.pushNum ?: "0",
                watch = statusBean.pushInfoVO?.lookNum ?: "0",
                pushDistance = statusBean.pushInfoVO?.kilometre ?: "0",
                lineUp = statusBean.pushInfoVO?.queueNum ?: "0",
                publish = statusBean.publish ?: 0,
                startDate = statusBean.startTime ?: 0L,
                endDate = statusBean.endTime ?: 0L,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0L,
                orderStatus = statusBean.orderStatus,
                payStatus = statusBean.payStatus,
                role = if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) RoleEnum.CUSTOMER_SERVICE.role else RoleEnum.EMPLOYER.role,
                source = statusBean.orderSource,
                pushValidStatus = statusBean.pushValidStatus
            )
        )
        requireView().findViewById<OrderStatusTimeDownView>(R.id.order_time_down)
            .setListener(object : OrderStatusTimeDownView.OnTimeDownEventListener {
                override fun setOnBtnClick() {
                    mViewModel.stopPushOrder(mContext, statusBean.orderNo ?: "")
                }

                override fun setOnTimeDownClick() {
                    OrderProcessDialog(statusBean.employerOrderProcessVOList ?: arrayListOf())
                        .show(
                            childFragmentManager,
                            "订单流程"
                        )
                }

                // Refetches the status 2500 ms after the countdown reaches zero, using the orderNo
                // captured when this listener was bound.
                override fun onTimeZeroEvent() {
                    requireView().findViewById<OrderStatusTimeDownView>(R.id.order_time_down)
                        .postDelayed({
                            mViewModel.getOrderStatus(mContext, statusBean.orderNo ?: "")
                        }, 2500)
                }
            })
    }

    private fun setOrderInfo(statusBean: OrderStatusBean) {
        requireView().findViewById<OrderInfoCardView>(R.id.order_info).setValue(
            OrderInfoCardView.OrderInfoCardBean(
                statusBean.createTime,
                statusBean.orderNo,
                statusBean.orderStatus,
                statusBean.payStatus
            )
        )
    }

    private fun setMargin(statusBean: OrderStatusBean) {
        // A null or unknown deposit payType falls back to the same label as type 1.
        val payType = when (statusBean.orderDepositVO?.payType ?: 0) {
            1 -> "云帆"
            2 -> "支付宝"
            3 -> "微信"
            else -> "云帆"
        }
        requireView().findViewById<MarginCardView>(R.id.margin_card).setValue(
            MarginCardView.MarginCardBean(
                mViewModel.role ?: RoleEnum.EMPLOYER.role,
                "${(statusBean.orderDepositVO?.money ?: BigDecimal(0)).toMoney()}元",
                statusBean.orderDepositVO?.depositStatus ?: 10,
                payType,
                statusBean.orderDepositVO?.payOrderNo ?: ""
            )
        )
    }

    /**
     * 设置工人数据
     */
    private fun setWorker(
        statusBean: OrderStatusBean,
        concludeOrderWorkerListVOS: List<WorkerBean>?,
        grabOrderWorkerListVOS: List<WorkerBean>?,
        offerOrderWorkerListVOS: List<WorkerBean>?
    ) {
        // This visibility is provisional. selectedMoneyChange at the end of this method overwrites
        // it using an employer-only check, so a role that is neither employer nor customer service
        // ends up hidden.
        if (statusBean.orderStatus != 10 || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_selected_money).isVisible = false
            requireView().findViewById<Layer>(R.id.layer_bottom).referencedIds = intArrayOf(
                R.id.tv_bottom
            )
        } else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_selected_money).isVisible = true
            requireView().findViewById<Layer>(R.id.layer_bottom).referencedIds = intArrayOf(
                R.id.tv_bottom, R.id.ll_selected_money
            )
        }
        // The concluded section is hidden when the list is empty or the order is cancelled (50).
        if (!concludeOrderWorkerListVOS.isNullOrEmpty()) {
            if (statusBean.orderStatus != 50) {
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_conclude_order_worker).isVisible =
                    true
                requireView().findViewById<TextView>(R.id.tv_conclude_order_worker_count).text =
                    "已成单工人  ${concludeOrderWorkerListVOS.size}/${statusBean.number ?: 0}"
                // Null salaries count as 0. Example: 300 + null + 120 gives ¥ 420.
                var money = BigDecimal(0)
                concludeOrderWorkerListVOS.forEach {
                    money = money.add(it.workerSalary ?: BigDecimal(0))
                }
                requireView().findViewById<TextView>(R.id.tv_conclude_order_worker_money).text =
                    "¥ ${money.toMoney()}"
                mConcludeOrderWorkerAdapter = OrderStatusWorkerAdapter(concludeOrderWorkerListVOS.toMutableList(), statusBean, false)
                // The adapter is rebuilt on each refresh, but the expand flag is a field, so the
                // open/closed state carries over.
                mConcludeOrderWorkerAdapter?.changeOpen(mConcludeOrderWorkerOpen)
                requireView().findViewById<RecyclerView>(R.id.rv_conclude_order_worker)
                    .initLinearLayoutManager()
                    .setNestedScrollingEnabled()
                    .setAdapter(mConcludeOrderWorkerAdapter)
                if (concludeOrderWorkerListVOS.size > 1) {
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_conclude_order_worker_more).isVisible =
                        true
                    // The click listener is replaced on every refresh, so only one toggle handler
                    // is active.
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_conclude_order_worker_more)
                        .setOnClickListener {
                            mConcludeOrderWorkerOpen = !mConcludeOrderWorkerOpen
                            mConcludeOrderWorkerAdapter?.changeOpen(mConcludeOrderWorkerOpen)
                            changeConcludeOrderWorkerMore()
                        }
                    changeConcludeOrderWorkerMore()
                } else {
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_conclude_order_worker_more).isVisible =
                        false
                }
            } else {
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_conclude_order_worker).isVisible =
                    false
            }
        } else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_conclude_order_worker).isVisible =
                false
        }
        // Grab workers are preselected by default. Every grab worker with an orderNo is added to
        // the selection unless the user has already toggled that orderNo.
        if (!grabOrderWorkerListVOS.isNullOrEmpty()) {
            if (statusBean.orderStatus == 10) {
                // 同步已选中工人
                grabOrderWorkerListVOS.forEach { worker ->
                    worker.orderNo?.let {
                        if (!mOperationWorkers.contains(it)) {
                            mSelectedWorkers[it] = worker
                        }
                    }
                }
                // 移除已成功单的工人
                grabOrderWorkerListVOS.filter { it.orderStatus != 10 }.forEach {
                    if(mSelectedWorkers.containsKey(it.orderNo)){
                        mSelectedWorkers.remove(it.orderNo)
                    }
                }
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_grab_order_worker).isVisible = true
                requireView().findViewById<TextView>(R.id.tv_grab_order_worker_count).text =
                    "抢单工人  ${grabOrderWorkerListVOS.size}/${statusBean.number ?: 0}"
                mGrabOrderWorkerAdapter = OrderStatusWorkerAdapter(grabOrderWorkerListVOS.toMutableList(), statusBean,
                    AppManager.mUserType == RoleEnum.EMPLOYER.role, mSelectedWorkers).apply { changeOpen(mGrabOrderWorkerOpen) }
                mGrabOrderWorkerAdapter?.addChildClickViewIds(R.id.iv_selected)
                // Toggles this worker in the selection and marks the orderNo as hand-operated.
                // Exceeding the required number only shows a toast and does not block the
                // selection.
                mGrabOrderWorkerAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    if(view is ImageView){
                        val bean = adapter.data[position] as WorkerBean
                        bean.orderNo?.let {
                            mOperationWorkers.add(it)
                            if(mSelectedWorkers.containsKey(it)){
                                mSelectedWorkers.remove(it)
                                view.isSelected = false
                            } else {
                                mSelectedWorkers[it] = bean
                                view.isSelected = true
                            }
                        }
                        if(mSelectedWorkers.size > (statusBean.number ?: 0)){
                            showCustomToast("需要${statusBean.number ?: 0}人,已选${mSelectedWorkers.size}人")
                        }
                        // With orderCompleteModel 2, every toggle also calls
                        // changeOrderManualCompleteModel for the order.
                        if(statusBean.orderCompleteModel == 2){
                            mViewModel.changeOrderManualCompleteModel(statusBean.orderNo ?: "")
                        }
                        selectedMoneyChange()
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.rv_grab_order_worker)
                    .initLinearLayoutManager()
                    .setNestedScrollingEnabled()
                    .setAdapter(mGrabOrderWorkerAdapter)
                if (grabOrderWorkerListVOS.size > 1) {
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_grab_order_worker_more).isVisible =
                        true
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_grab_order_worker_more)
                        .setOnClickListener {
                            mGrabOrderWorkerOpen = !mGrabOrderWorkerOpen
                            mGrabOrderWorkerAdapter?.changeOpen(mGrabOrderWorkerOpen)
                            changeGrabOrderWorkerMore()
                        }
                    changeGrabOrderWorkerMore()
                } else {
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_grab_order_worker_more).isVisible =
                        false
                }
            } else {
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_grab_order_worker).isVisible =
                    false
            }
        } else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_grab_order_worker).isVisible =
                false
        }
        // The offer list shows only while the order is at status 10.
        if (!offerOrderWorkerListVOS.isNullOrEmpty() && statusBean.orderStatus == 10) {
            // Offer workers are never auto-selected, unlike grab workers. Only those no longer at
            // status 10 are pruned from the selection.
            offerOrderWorkerListVOS.filter { it.orderStatus != 10 }.forEach {
                if(mSelectedWorkers.containsKey(it.orderNo)){
                    mSelectedWorkers.remove(it.orderNo)
                }
            }
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_offer_order_worker).isVisible = true
            requireView().findViewById<TextView>(R.id.tv_offer_order_worker_count).text =
                "已有${offerOrderWorkerListVOS.size}人报价"
            mOfferOrderWorkerAdapter = OrderStatusWorkerAdapter(
                offerOrderWorkerListVOS.toMutableList(),
                statusBean,
                AppManager.mUserType == RoleEnum.EMPLOYER.role,
                mSelectedWorkers
            )
            mOfferOrderWorkerAdapter?.addChildClickViewIds(R.id.iv_selected)
            mOfferOrderWorkerAdapter?.setOnItemChildClickListener { adapter, view, position ->
                if(view is ImageView){
                    val bean = adapter.data[position] as WorkerBean
                    // A worker whose salary is null or zero cannot be selected. The check happens
                    // before the worker is recorded in mOperationWorkers, so a rejected tap leaves
                    // no trace.
                    if(bean.workerSalary?.toDouble().isNullOrZero()){
                        showCustomToast("工人未报价,无法选择")
                        return@setOnItemChildClickListener
                    }
                    bean.orderNo?.let {
                        mOperationWorkers.add(it)
                        if(mSelectedWorkers.containsKey(it)){
                            mSelectedWorkers.remove(it)
                            view.isSelected = false
                        } else {
                            mSelectedWorkers[it] = bean
                            view.isSelected = true
                        }
                        if(mSelectedWorkers.size > (statusBean.number ?: 0)){
                            showCustomToast("需要${statusBean.number ?: 0}人,已选${mSelectedWorkers.size}人")
                        }
                        if(statusBean.orderCompleteModel == 2){
                            mViewModel.changeOrderManualCompleteModel(statusBean.orderNo ?: "")
                        }
                        selectedMoneyChange()
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rv_offer_order_worker)
                .initLinearLayoutManager()
                .setNestedScrollingEnabled()
                .setAdapter(mOfferOrderWorkerAdapter)
            // A countdown timer is started only if some offer worker has a positive offerEndTime
            // and is still at status 10. Any previous timer is cancelled first, so at most one
            // runs at a time.
            if (offerOrderWorkerListVOS.firstOrNull { (it.offerEndTime ?: 0L) > 0L  && it.orderStatus == 10 } != null) {
                mTimer?.purge()
                mTimer?.cancel()
                mTimer = Timer().apply {
                    // First tick after 1 s, then every 1 s. Matching rows are rebound with the
                    // "time" payload, which gives a partial update instead of a full rebind.
                    scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // TimerTask runs on the timer's own thread. Adapter notifications and
                            // refresh must happen on the UI thread.
                            mActivity.runOnUiThread {
                                var isUpdate = false
                                offerOrderWorkerListVOS?.forEachIndexed { index, workerBean ->
                                    if ((workerBean.offerEndTime
                                            ?: 0L) > 0L && workerBean.orderStatus == 10
                                    ) {
                                        isUpdate = true
                                        mOfferOrderWorkerAdapter?.notifyItemChanged(index, "time")
                                    }
                                }
                                // Once no worker in the captured list matches, the timer stops
                                // itself and the activity reloads the order.
                                if (!isUpdate) {
                                    mTimer?.purge()
                                    mTimer?.cancel()
                                    //刷新
                                    (mActivity as OrderStatusActivity).refresh()
                                }
                            }
                        }
                    }, 1000L, 1000L)
                }
            }
        } else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_offer_order_worker).isVisible = false
        }
        // Runs last so the bottom bar and its totals reflect the selection after the grab and
        // offer lists have pruned it.
        selectedMoneyChange()
    }

    private fun changeConcludeOrderWorkerMore() {
        if (mConcludeOrderWorkerOpen) {
            requireView().findViewById<TextView>(R.id.tv_conclude_order_worker_more)
                .setText("收起")
            requireView().findViewById<TextView>(R.id.tv_conclude_order_worker_more)
                .setTextColor(color(R.color.color_9e))
            requireView().findViewById<ImageView>(R.id.iv_conclude_order_worker_more)
                .setImageResource(R.drawable.ic_arrow_up_gray)
        } else {
            requireView().findViewById<TextView>(R.id.tv_conclude_order_worker_more)
                .setText("查看更多")
            requireView().findViewById<TextView>(R.id.tv_conclude_order_worker_more)
                .setTextColor(color(R.color.color_1890ff))
            requireView().findViewById<ImageView>(R.id.iv_conclude_order_worker_more)
                .setImageResource(R.drawable.ic_arrow_down_blue)
        }
    }

    private fun changeGrabOrderWorkerMore() {
        if (mGrabOrderWorkerOpen) {
            requireView().findViewById<TextView>(R.id.tv_grab_order_worker_more)
                .setText("收起")
            requireView().findViewById<TextView>(R.id.tv_grab_order_worker_more)
                .setTextColor(color(R.color.color_9e))
            requireView().findViewById<ImageView>(R.id.iv_grab_order_worker_more)
                .setImageResource(R.drawable.ic_arrow_up_gray)
        } else {
            requireView().findViewById<TextView>(R.id.tv_grab_order_worker_more)
                .setText("查看更多")
            requireView().findViewById<TextView>(R.id.tv_grab_order_worker_more)
                .setTextColor(color(R.color.color_1890ff))
            requireView().findViewById<ImageView>(R.id.iv_grab_order_worker_more)
                .setImageResource(R.drawable.ic_arrow_down_blue)
        }
    }

    /**
     * The bottom selection bar shows only for the employer role while orderStatus is 10. Otherwise
     * only tv_bottom stays in layer_bottom.
     */
    private fun selectedMoneyChange(){
        if(mViewModel.mOrderStatusBean.value?.orderStatus != 10 || AppManager.mUserType != RoleEnum.EMPLOYER.role){
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_selected_money).isVisible = false
            requireView().findViewById<Layer>(R.id.layer_bottom).referencedIds = intArrayOf(
                R.id.tv_bottom
            )
        } else {
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_selected_money).isVisible = true
            requireView().findViewById<Layer>(R.id.layer_bottom).referencedIds = intArrayOf(
                R.id.tv_bottom, R.id.ll_selected_money
            )
            // Concluded workers plus pending selection. Example: 2 concluded, 1 selected, number 5
            // gives "确定人数: 3/5".
            val workerCount = (mViewModel.mOrderStatusBean.value?.concludeOrderWorkerListVOList?.size ?: 0) + mSelectedWorkers.size
            requireView().findViewById<TextView>(R.id.tv_selected_number).text = "确定人数: $workerCount/${mViewModel.mOrderStatusBean.value?.number ?: 0}"
            // 总金额
            var selectedMoney = BigDecimal(0)
            mViewModel.mOrderStatusBean.value?.concludeOrderWorkerListVOList?.forEach {
                selectedMoney = selectedMoney.add(it.workerSalary ?: BigDecimal(0))
            }
            mSelectedWorkers.values.forEach {
                selectedMoney = selectedMoney.add(it.workerSalary ?: BigDecimal(0))
            }
            requireView().findViewById<TextView>(R.id.tv_selected_money).text = "${selectedMoney.toMoney()}元"
        }
    }

    /**
     * tv_bottom's tag, set in setType, selects the action. CHOOSE_WORKER is handled here and every
     * other tag goes to orderOperate.
     */
    override fun onClick(clickView: View) {
        if (clickView.isFastClick()) return
        if (clickView.id == R.id.tv_bottom) {
            if(clickView.tag == OrderOperationEnum.CHOOSE_WORKER){
                // Workers can be chosen only with deposit status 20 or 30. Any other value, or no
                // deposit record, leads to the pay prompt.
                if(mViewModel.mOrderStatusBean.value?.orderDepositVO?.depositStatus != 20 && mViewModel.mOrderStatusBean.value?.orderDepositVO?.depositStatus != 30){
                    mContext.showHintDialog("保证金缺失", "如需选择工人，请先缴纳保证金后才可选择工人。", leftContent = "取消", rightContent = "立即支付") {
                        if(it == 1){
                            ARouter.getInstance().build("/employer/orderPay")
                                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.orderNo)
                                .navigation()
                        }
                    }.show()
                } else {
                    if(mSelectedWorkers.isNotEmpty()){
                        val orders = mSelectedWorkers.values.map { it.orderNo ?: "" }.toMutableList()
                        mViewModel.chooseWorker(mContext, mViewModel.mOrderStatusBean.value?.orderNo ?: "", orders)
                    } else {
                        // The toast distinguishes an order with no candidates from one where the
                        // user has not selected anyone.
                        if(mViewModel.mOrderStatusBean.value?.offerOrderWorkerListVOList.isNullOrEmpty() && mViewModel.mOrderStatusBean.value?.grabOrderWorkerListVOList.isNullOrEmpty()){
                            showCustomToast("当前无工人可选择")
                        } else {
                            showCustomToast("请选择工人")
                        }
                    }
                }
            } else {
                mViewModel.orderOperate(mContext, clickView)
            }
        }
    }

    /**
     * Delivered on the main thread. Reloads this order after an order-list refresh or a successful
     * payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean){
        when(eventBean.type){
            EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH, EventBean.Type.ORDER_PAY_SUCCESS -> {
                mViewModel.getOrderStatus(mContext, mViewModel.mOrderStatusBean.value?.orderNo ?: "")
            }
            else -> {}
        }
    }
}
