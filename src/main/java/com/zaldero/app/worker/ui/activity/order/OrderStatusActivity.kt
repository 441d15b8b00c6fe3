/*
 * Shows a worker the current state of one order and keeps that view in step with the server. The
 * order number comes from the launching intent and is sent to StatusViewModel, whose LiveData
 * observers redraw every section: title and bottom action, order card, salary, deposit, order
 * info, countdown and three worker lists. The whole status is requested again on resume, on
 * pull-to-refresh, on a new intent, on matching EventBus events, and when a per-second offer
 * countdown finds no running timers. Each button or card tap is either routed to another screen
 * through ARouter or handed to the view model's orderOperate with the tapped view, whose tag names
 * the operation.
 */
package com.zaldero.app.worker.ui.activity.order

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.blurMask
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.widget.order.MarginCardView
import com.zaldero.app.base.widget.order.MySalaryView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.base.widget.order.OrderInfoCardView
import com.zaldero.app.base.widget.order.OrderStatusCenterOperationView
import com.zaldero.app.base.widget.order.OrderStatusTimeDownView
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.status.OrderStatusBean
import com.zaldero.app.worker.bean.status.WorkerBean
import com.zaldero.app.worker.databinding.ActivityWorkerOrderStatusBinding
import com.zaldero.app.worker.ui.adapter.order.OrderStatusWorkerAdapter
import com.zaldero.app.worker.ui.viewmodel.order.StatusViewModel
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_worker_order_status.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单状态页
 */
class OrderStatusActivity : BaseFloatActivity() {

    /**
     * Ticks once per second while any offer row still has a countdown running. It is cancelled
     * before it is replaced and again in onDestroy.
     */
    private var mTimer: Timer? = null
    private var mConcludeOrderWorkerAdapter: OrderStatusWorkerAdapter? = null
    /**
     * The expand flags live in the activity rather than in the adapters, because setWorker builds
     * new adapters on every status update and would otherwise lose the open state. The concluded
     * list starts collapsed and the grab list starts expanded.
     */
    private var mConcludeOrderWorkerOpen: Boolean = false
    private var mGrabOrderWorkerAdapter: OrderStatusWorkerAdapter? = null
    private var mGrabOrderWorkerOpen: Boolean = true
    /**
     * The offer list has no expand flag and no "more" toggle; its adapter is only rebuilt and
     * refreshed by the countdown timer.
     */
    private var mOfferOrderWorkerAdapter: OrderStatusWorkerAdapter? = null

    /**
     * Internal rather than private, so code outside this class in the same module can reach the
     * status data and its operations.
     */
    internal val mViewModel by lazy {
        createViewModel(StatusViewModel::class.java)
    }
    /**
     * Holds the employer phone purchase status read by checkPayPhoneStatus. It is refreshed for
     * the employer order each time a non-null status arrives.
     */
    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    /**
     * Switches lay_content between the loading, content and error states.
     */
    private val mMultiState: XEGMultiState by lazy { XEGMultiState() }

    override fun getContentView(): Int = R.layout.activity_worker_order_status

    /**
     * Setting the binding's lifecycleOwner lets LiveData used in the layout follow this activity's
     * lifecycle.
     */
    override fun setDatabinding(): Boolean {
        val bind = DataBindingUtil.setContentView<ActivityWorkerOrderStatusBinding>(this, getContentView())
        bind.lifecycleOwner = this
        return true
    }

    /**
     * Requests the status each time the screen returns to the foreground, so changes made on
     * screens opened from here show on return.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getWorkerOrderStatus(mContext)
    }

    override fun init() {
        mMultiState.bindMultiSate(lay_content, null)
        mMultiState.showLoadingState()
        // A missing ORDER_NO extra becomes an empty order number rather than null.
        mViewModel.mOrderNo = intent.getStringExtra("ORDER_NO") ?: ""
        mViewModel.getWorkerOrderStatus(mContext)
    }

    override fun initListener() {
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        EventBus.getDefault().register(this)
        actionbar.setOnBackClickListener { finish() }
        // Only this request is given the refresh layout, unlike the other calls to
        // getWorkerOrderStatus.
        lay_refresh.setOnRefreshListener {
            mViewModel.getWorkerOrderStatus(mContext, lay_refresh)
        }
        // A non-null status shows the content, asks for the phone purchase status using the
        // employer order number (empty if absent) and redraws everything. A null status shows the
        // error state with mStatusError, or an empty message if that is null.
        mViewModel.mOrderStatusBean.observe(this, Observer {
            if (it!=null){
                mMultiState.showCommonState(false)
                val employerOrderNo = it.employerOrderNo
                mMyViewModel.employerPhonePayStatus(employerOrderNo?:"")
                upStatusOrder(it)
            }else{
                mMultiState.showCommonState(true, mViewModel.mStatusError?:"")
            }
        })

        // The emitted worker value only acts as a trigger: the lists are read again from the
        // current mOrderStatusBean, and nothing happens while that is still null.
        mViewModel.mOrderStatusWorkerBean.observe(this, Observer {
            if (it!=null){
                mViewModel.mOrderStatusBean.value?.let { status->
                    setWorker(status,
                        status.concludeOrderWorkerListVOList,
                        status.grabOrderWorkerListVOList,
                        status.offerOrderWorkerListVOList)
                }
            }
        })

        // The action run depends on the tag that setType last placed on tv_bottom.
        tv_bottom.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            mViewModel.orderOperate(it)
        }
        // Opens the order detail using the employer order number, which may be null here.
        order_card.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                .build("/worker/orderDetail")
                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.employerOrderNo)
                .navigation()
        }
        // Opens deposit progress; each missing id is sent as an empty string.
        margin_card.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                .build("/worker/securityDeposityProgress")
                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.orderNo ?: "")
                .withString("employerOrderNo", mViewModel.mOrderStatusBean.value?.employerOrderNo ?: "")
                .withString("deposityId", mViewModel.mOrderStatusBean.value?.orderDepositVO?.id ?: "")
                .navigation()
        }
    }

    /**
     * Undoes the registrations made in initListener and stops the countdown timer, so no callbacks
     * reach the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer?.purge()
        mTimer?.cancel()
        EventBus.getDefault().unregister(this)
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
    }

    /**
     * Reuses this instance for the order named in the new intent. The layout goes back to loading
     * and the data is fetched again from scratch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mMultiState.bindMultiSate(lay_content, null)
        mMultiState.showLoadingState()
        mViewModel.mOrderNo = intent.getStringExtra("ORDER_NO")?:""
        mViewModel.getWorkerOrderStatus(mContext)
    }

    /**
     * Sets the title and the bottom action from the status codes. The first matching branch wins,
     * so order matters. For example, payStatus 30, orderStatus 10 and repaymentStatus 1 take the
     * second branch, not the third. If no branch matches, the views keep their previous text, tag
     * and visibility.
     */
    private fun setType(it: OrderStatusBean) {
        when {
            // This branch and the next one do not touch group_bottom, so it keeps whatever
            // visibility an earlier status gave it.
            it.payStatus != 30 && it.orderStatus == 10 -> {
                if (it.orderSource != 3) {
                    actionbar.setTitle("报价中/待支付")
                } else {
                    actionbar.setTitle("待支付")
                }
                group_time.visibility = View.VISIBLE
                tv_bottom.text = "立即支付"
                tv_bottom.tag = OrderOperationEnum.PAY
            }
            it.repaymentStatus == 1 -> {
                actionbar.setTitle("待支付")
                group_time.visibility = View.VISIBLE
                tv_bottom.text = "立即补缴"
                tv_bottom.tag = OrderOperationEnum.PAY
            }
            it.payStatus == 30 && it.orderStatus == 10 -> {
                actionbar.setTitle("报价中")
                group_time.visibility = View.VISIBLE
                if (it.orderSource == 3 && it.queueStatus != 30) {
                    tv_bottom.text = "进入直播间"
                    tv_bottom.tag = OrderOperationEnum.ENTER_LIVE
                    group_bottom.visibility = View.VISIBLE
                } else if (it.orderSource == 3) {
                    group_bottom.visibility = View.GONE
                } else {
                    group_bottom.visibility = View.GONE
                }
            }
            // Compares the work start time with the timestamp cached in MMKV under
            // SERVICE_TIMESTAMP. For example, a start of 1000 against a stored 900 takes this
            // branch, while 900 against 900 falls through to the next. A null start counts as 0,
            // so with the default stamp of 0 it goes to the next branch.
            it.payStatus == 30
                && it.orderStatus == 30
                && (it.workStartTime?:0) > (MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0)
            -> {
                actionbar.setTitle("待开工")
                group_time.visibility = View.VISIBLE
                tv_bottom.text = "进入群聊"
                tv_bottom.tag = OrderOperationEnum.CHAT_GROUP
                group_bottom.visibility = View.VISIBLE
            }
            it.payStatus == 30
                && it.orderStatus == 30
                && (it.workStartTime?:0) <= (MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0) -> {
                actionbar.setTitle("待完工")
                group_time.visibility = View.VISIBLE
                tv_bottom.text = "申请完工"
                tv_bottom.tag = OrderOperationEnum.APPLY_COMPLETE
                group_bottom.visibility = View.VISIBLE
            }
            it.payStatus == 30 && it.orderStatus == 40 -> {
                actionbar.setTitle("评价/退保证金")
                group_time.visibility = View.VISIBLE
                if (it.evaluateStatus == 1) {
                    tv_bottom.text = "立即评价"
                    tv_bottom.tag = OrderOperationEnum.EVALUATE
                } else {
                    tv_bottom.text = "查看评价"
                    tv_bottom.tag = OrderOperationEnum.WATCH_EVALUATE
                }
                group_bottom.visibility = View.VISIBLE
            }
            it.orderStatus == 50 -> {
                actionbar.setTitle("已取消")
                group_time.visibility = View.GONE
                group_bottom.visibility = View.GONE
            }
        }
        // The centre operation view gets the raw codes and decides for itself what to show. Its
        // worker count is the size of the concluded list, or 0 when that list is null.
        operation_view.setValue(
            OrderStatusCenterOperationView.OperationBean(
                RoleEnum.WORKER.role,
                it.payStatus,
                it.orderStatus,
                it.employerOrderStatus,
                it.orderSource,
                it.queueStatus,
                it.evaluateStatus,
                it.offerStatus,
                it.depositReturnStatus,
                null,
                MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                it.workStartTime,
                null,
                null,
                substituteRecruitStatus = it.substituteRecruitStatus,
                commissioner = it.commissioner,
                groupFinishId = it.groupFinishId,
                numberOfOrderWorkers = it.concludeOrderWorkerListVOList?.size ?: 0
            )
        )
        // The PHONE operation is handled here because it needs the purchase status held by
        // MyViewModel; every other tag goes to the view model.
        operation_view.setListener {
            if (it.isFastClick()) return@setListener
            if (it.tag == OrderOperationEnum.PHONE) {
                checkPayPhoneStatus()
            } else {
                mViewModel.orderOperate(it)
            }
        }
    }

    /**
     * If a phone number is already known, it is dialled straight away. Otherwise a balance of 0
     * opens the screen for buying call counts, and a positive balance asks whether to spend one
     * call. A null purchase status only shows a toast.
     */
    private fun checkPayPhoneStatus() {
        val status = mMyViewModel.mBuyPhoneStatus.value
        val phone = status?.phone
        if (!phone.isNullOrEmpty()) {
            //拨打
            ActivityManager.intentToDial(mContext, phone)
        } else {
            val bean = mMyViewModel.mBuyPhoneStatus.value
            if (bean == null) {
                showCustomToast("当前剩余次数null")
                return
            }
            val balance = bean.balance
            if (balance == 0) {
                ARouter.getInstance()
                    .build("/base/ChoosePhoneNumActivity")
                    .navigation()
            } else {
                // Example: with a balance of 3, the span starts where "3次" first occurs and is two
                // characters long. The text before it has no digits, so the first match is the
                // balance itself.
                val content =
                    "您当前剩余${balance}次拨打雇主电话次数，是否使用1次，获取雇主电话"
                val spannableStr = SpannableString(content)
                spannableStr.setSpan(
                    ForegroundColorSpan(
                        mContext.color(com.zaldero.app.chat.R.color.red)
                    ),
                    content.indexOf("$balance" + "次"),
                    (content.indexOf(
                        "$balance" + "次"
                    ) + ("${balance}次").length),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                mContext.showHintDialog(
                    "提示",
                    null,
                    spannableStr,
                    "取消",
                    "使用1次",
                    false,
                    null,
                    false
                ) {
                    // Only a callback value of 1 spends a call. It uses the employer order number,
                    // or an empty string when there is no status.
                    if (it == 1) {
                        var orderNo = ""
                        mViewModel.mOrderStatusBean.value?.let { bean ->
                            orderNo = bean.employerOrderNo ?: ""
                        }
                        mMyViewModel.payBuyEmployerPhoneWithCallPhoneCount(mContext, orderNo)
                    }
                }.show()
            }
        }
    }

    /**
     * Redraws every section from one status object. setWorker runs here as well as from the worker
     * observer, so the lists can be drawn twice for one update.
     */
    private fun upStatusOrder(it: OrderStatusBean) {
        tv_notify.text = it.trumpetDesc
        setType(it)
        setOrderCard(it)
        setMySalary(it)
        setMargin(it)
        setOrderInfo(it)
        setTimeDown(it)
        setWorker(it, it.concludeOrderWorkerListVOList, it.grabOrderWorkerListVOList, it.offerOrderWorkerListVOList)
    }

    /**
     * Missing push counters are shown as "0" and missing times are passed as 0. The listener is
     * recreated with the latest bean on every update.
     */
    private fun setTimeDown(it: OrderStatusBean) {
        order_time_down.steValue(
            OrderStatusTimeDownView.TimeDownBean(
                it.pushInfoVO?.offerNum ?: "0",
                it.pushInfoVO?.pushNum ?: "0",
                it.pushInfoVO?.lookNum ?: "0",
                it.pushInfoVO?.kilometre ?: "0",
                it.pushInfoVO?.queueNum ?: "0",
                it.publish ?: 0,
                it.startTime ?: 0,
                it.endTime ?: 0,
                MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0,
                it.orderStatus,
                null,
                RoleEnum.WORKER.role,
                it.orderSource,
            )
        )
        order_time_down.setListener(OrderStatusTimeDownListener(it, this))
    }

    private fun setOrderInfo(it: OrderStatusBean) {
        order_info.setValue(OrderInfoCardView.OrderInfoCardBean(orderNum = it.orderNo))
    }

    /**
     * Maps the deposit payment code to a label; null or unknown codes get the same label as code
     * 1.
     */
    private fun setMargin(it: OrderStatusBean) {
        val payType = when (it.orderDepositVO?.payType) {
            1 -> {
                "易工通"
            }
            2 -> {
                "支付宝"
            }
            3 -> {
                "微信"
            }
            else -> {
                "易工通"
            }
        }
        // With no deposit object, this shows an amount of 0, status 10 and an empty payment
        // number.
        margin_card.setValue(
            MarginCardView.MarginCardBean(
                margin = "${(it.orderDepositVO?.money ?: BigDecimal(0)).toMoney()}元",
                marginStatus = it.orderDepositVO?.depositStatus ?: 10,
                payType = payType,
                payNum = (it.orderDepositVO?.payOrderNo ?: "")
            )
        )
    }

    /**
     * A null or zero salary shows the not-yet-quoted text; otherwise the formatted amount is shown
     * with a yuan suffix.
     */
    private fun setMySalary(it: OrderStatusBean) {
        my_salary.setValue(
            MySalaryView.MySalaryBean(
                if ((it.workerSalary ?: BigDecimal(0)).toDouble().isNullOrZero()) "暂未报价"
                else "${(it.workerSalary ?: BigDecimal(0)).toMoney()}元",
                it.welfareDemand ?: "",
                it.welfare ?: ""
            )
        )
    }

    private fun setOrderCard(it: OrderStatusBean) {
        // A null or 0.0 salary per person shows the worker-quote placeholder, so only positive
        // values are shown as an amount with ¥ in front.
        val workerSalay = it.everyoneSalary?.let { salay ->
            if (salay.toDouble() !=0.0) "￥${salay.toMoney()}"
            else "工人报价"
        } ?: "工人报价"
        order_card.steValue(
            OrderCardView.OrderCardBean(
                RoleEnum.WORKER.role,
                it.orderSource, it.orderStatus, it.payStatus,
                isShowStatus = false,
                isSimple = it.orderType == 2,
                title = it.content,
                startDate = it.workStartTime,
                endDate = it.workEndTime,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                salary = workerSalay,
                workerNum = it.number ?: 0,
                content = it.skill,
                address = it.workAddress
            )
        )
    }

    /**
     * Draws the concluded, grab and offer sections separately. Each one is shown only if its list
     * is non-empty and the order status matches, and each gets a fresh adapter every time.
     */
    private fun setWorker(
        it: OrderStatusBean,
        concludeOrderWorkerListVOList: List<WorkerBean>?,
        grabOrderWorkerListVO: List<WorkerBean>?,
        offerOrderWorkerListVO: List<WorkerBean>?
    ) {
        if (!concludeOrderWorkerListVOList.isNullOrEmpty() && it.orderStatus != 50) {
            ll_conclude_order_worker.visibility = View.VISIBLE
            // Shows the worker count against the number needed, for example "2/5" for two
            // concluded workers on a five-person order. A null number shows as 0.
            tv_conclude_order_worker_count.text =
                "已成单工人  ${concludeOrderWorkerListVOList?.size ?: 0}/${it.number ?: 0}"
            // Sums the concluded workers' salaries, counting null as 0. For example, 100, null and
            // 50 give 150.
            var salaryAll = BigDecimal("0")
            concludeOrderWorkerListVOList?.forEach { worker ->
                salaryAll = (salaryAll + (worker.workerSalary?: java.math.BigDecimal(0)))
            }
            // When moneyEnable is false, a blurred fixed placeholder replaces the real sum, and
            // the text view is switched to a software layer first.
            tv_conclude_order_worker_money.text = if (it.moneyEnable) {
                "¥ ${salaryAll.toMoney()}"
            } else {
                tv_conclude_order_worker_money.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                "¥ 00000".blurMask()
            }
            // Unlike the other two sections, the concluded adapter is given false as its third
            // argument.
            mConcludeOrderWorkerAdapter = OrderStatusWorkerAdapter(concludeOrderWorkerListVOList.toMutableList(), it, false)
            mConcludeOrderWorkerAdapter?.changeOpen(mConcludeOrderWorkerOpen)
            rv_conclude_order_worker.initLinearLayoutManager().setNestedScrollingEnabled()
                .setAdapter(mConcludeOrderWorkerAdapter)
            // With zero or one worker there is nothing to fold, so the toggle is hidden. Otherwise
            // the click flips the stored flag, then the adapter, then the label, and the direct
            // call below brings the label in line with the flag kept from earlier updates.
            if ((concludeOrderWorkerListVOList?.size ?: 0) <= 1) {
                ll_conclude_order_worker_more.visibility = View.GONE
            } else {
                ll_conclude_order_worker_more.visibility = View.VISIBLE
                ll_conclude_order_worker_more.setOnClickListener {
                    this.mConcludeOrderWorkerOpen = !mConcludeOrderWorkerOpen
                    mConcludeOrderWorkerAdapter?.changeOpen(this.mConcludeOrderWorkerOpen)
                    changeConcludeOrderWorkerMore()
                }
                changeConcludeOrderWorkerMore()
            }
        } else {
            ll_conclude_order_worker.visibility = View.GONE
        }
        // Grab workers are listed only while orderStatus is 10.
        if (!grabOrderWorkerListVO.isNullOrEmpty() && it.orderStatus == 10) {
            ll_grab_order_worker.visibility = View.VISIBLE
            tv_grab_order_worker_count.text =
                "抢单工人  ${grabOrderWorkerListVO?.size ?: 0}/${it.number ?: 0}"
            mGrabOrderWorkerAdapter = OrderStatusWorkerAdapter(grabOrderWorkerListVO.toMutableList(), it)
            mGrabOrderWorkerAdapter?.changeOpen(mGrabOrderWorkerOpen)
            rv_grab_order_worker.initLinearLayoutManager().setNestedScrollingEnabled()
                .setAdapter(mGrabOrderWorkerAdapter)
            if ((grabOrderWorkerListVO?.size ?: 0) <= 1) {
                ll_grab_order_worker_more.visibility = View.GONE
            } else {
                ll_grab_order_worker_more.visibility = View.VISIBLE
                ll_grab_order_worker_more.setOnClickListener {
                    mGrabOrderWorkerOpen = !mGrabOrderWorkerOpen
                    mGrabOrderWorkerAdapter?.changeOpen(mGrabOrderWorkerOpen)
                    changeGrabOrderWorkerMore()
                }
                changeGrabOrderWorkerMore()
            }
        } else {
            ll_grab_order_worker.visibility = View.GONE
        }
        if (!offerOrderWorkerListVO.isNullOrEmpty() && it.orderStatus == 10) {
            ll_offer_order_worker.visibility = View.VISIBLE
            // The count text uses the queueing word when orderSource is 3 and the quoting word
            // otherwise.
            tv_offer_order_worker_count.text =
                "已有${offerOrderWorkerListVO?.size ?: 0}人${
                    if (it.orderSource == 3) {
                        "排队"
                    } else {
                        "报价"
                    }
                }"
            mOfferOrderWorkerAdapter = OrderStatusWorkerAdapter(offerOrderWorkerListVO.toMutableList(), it)
            rv_offer_order_worker.initLinearLayoutManager().setNestedScrollingEnabled()
                .setAdapter(mOfferOrderWorkerAdapter)
            // Inside this lambda, it is the WorkerBean, so both checks read the worker's own
            // offerEndTime and orderStatus. The timer starts only if some worker has a positive
            // end time and status 10.
            offerOrderWorkerListVO?.find {
                (it.offerEndTime?:0)> 0&&it.orderStatus==10
            }?.let {
                // Cancels any earlier timer so that only one ticker runs at a time.
                mTimer?.purge()
                mTimer?.cancel()

                mTimer = Timer()
                // After a 1 s delay and then every 1 s, each row with a positive offerEndTime is
                // rebound with the "time" payload on the UI thread, which is a partial change
                // rather than a full rebind. The loop reads the list captured when the timer was
                // scheduled.
                mTimer!!.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        mActivity.runOnUiThread {
                            var hasTimming = false
                            offerOrderWorkerListVO?.forEachIndexed { index, bean ->
                                if ((bean.offerEndTime?:0) > 0) {
                                    mOfferOrderWorkerAdapter?.notifyItemChanged(index, "time")
                                    hasTimming = true
                                }
                            }
                            // Once no row has a positive end time, the timer stops itself and the
                            // status is fetched again.
                            if (!hasTimming) {
                                mTimer?.purge()
                                mTimer?.cancel()
                                mViewModel.getWorkerOrderStatus(mContext)
                            }
                        }
                    }
                }, 1000, 1000)
            }
        } else {
            ll_offer_order_worker.visibility = View.GONE
        }
    }

    /**
     * Shows the collapse label with an up arrow while the list is open, and the "see more" label
     * with a blue down arrow while it is closed.
     */
    private fun changeConcludeOrderWorkerMore() {
        if (mConcludeOrderWorkerOpen) {
            tv_conclude_order_worker_more.text = "收起"
            tv_conclude_order_worker_more.setTextColor(color(R.color.color_9e))
            iv_conclude_order_worker_more.setImageResource(R.drawable.ic_arrow_up_gray)
        } else {
            tv_conclude_order_worker_more.text = "查看更多"
            tv_conclude_order_worker_more.setTextColor(color(R.color.color_1890ff))
            iv_conclude_order_worker_more.setImageResource(R.drawable.ic_arrow_down_blue)
        }
    }

    private fun changeGrabOrderWorkerMore() {
        if (mGrabOrderWorkerOpen) {
            tv_grab_order_worker_more.text = "收起"
            tv_grab_order_worker_more.setTextColor(color(R.color.color_9e))
            iv_grab_order_worker_more.setImageResource(R.drawable.ic_arrow_up_gray)
        } else {
            tv_grab_order_worker_more.text = "查看更多"
            tv_grab_order_worker_more.setTextColor(color(R.color.color_1890ff))
            iv_grab_order_worker_more.setImageResource(R.drawable.ic_arrow_down_blue)
        }
    }

    /**
     * Lazy, so the same listener object is passed to setOnMessageListener and later to
     * removeOnMessageListener.
     */
    private val mOnMessageListener by lazy { OrderStatusMessageListener(this) }

    /**
     * 事件监听器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgEvent: EventBean) {
        // Runs on the main thread because of ThreadMode.MAIN. Only a worker order list refresh or
        // a successful payment fetches the status again; other event types are ignored.
        when (msgEvent.type) {
            EventBean.Type.WORKER_ORDER_LIST_REFRESH,
            EventBean.Type.ORDER_PAY_SUCCESS -> mViewModel.getWorkerOrderStatus(mContext)
            else -> {}
        }
    }
}
