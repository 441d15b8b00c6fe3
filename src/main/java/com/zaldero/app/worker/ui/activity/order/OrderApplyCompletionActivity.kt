/*
 * Shows the completion-request state of one order and lets the user apply for completion, agree to
 * or reject a request, or file a complaint. init starts two loads through OrderViewModel: an order
 * card and the apply-finish record. The LiveData observers in initListener render the results,
 * mapping applyFinishStatus codes 10 to 50 onto a status label and two buttons. The apply and
 * handle actions report success through mApplyFinishOrder and mHandlerApplyFinishOrder, and the
 * observers of those values reload the record. When a rejected request must wait, a 500 ms Timer
 * counts down from the cached server timestamp and reloads the record once the wait is over.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_worker_order_apply_completion.*
import org.greenrobot.eventbus.EventBus

/**
 * 申请完工
 */
class OrderApplyCompletionActivity : BaseFloatActivity() {

    private val mViewModel: OrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }

    /**
     * Falls back to an empty string when the "ORDER_NO" extra is missing. This value drives both
     * loads and every reload.
     */
    private val mOrderNo: String by lazy {
        intent.getStringExtra("ORDER_NO") ?: ""
    }

    /**
     * Read only by the card click, which opens the detail page with this number rather than
     * mOrderNo.
     */
    private val mEmployerOrderNo: String by lazy {
        intent.getStringExtra("employerOrderNo") ?: ""
    }

    /**
     * A cancelled Timer cannot be rescheduled, so startTimer creates a new one each time and
     * stopTimer sets this back to null.
     */
    private var mTimer: Timer? = null

    /**
     * Stored only; stopTimer cancels the Timer itself, and that discards this task as well.
     */
    private var mTimerTask: TimerTask? = null

    override fun getContentView(): Int {
        return R.layout.activity_worker_order_apply_completion
    }

    override fun initListener() {
        //订单卡片详情
        mViewModel.mOrderDetailCard.observe(this) {
            if (it != null) {
                card_view.visibility = View.VISIBLE

                // A non-null, non-zero workerSalary is shown as "￥" followed by toMoney(). A null
                // or 0 salary shows the literal text "工人报价" instead.
                val salary =
                    if (it.workerSalary != null && it.workerSalary?.toDouble() != 0.0) "￥${
                        (it.workerSalary ?: BigDecimal(0)).toMoney()
                    }" else "工人报价"

                // isSimple is true only for orderType 2. currentDate is the cached
                // SERVICE_TIMESTAMP, or null when default MMKV returns null.
                card_view.steValue(
                    OrderCardView.OrderCardBean(
                        RoleEnum.EMPLOYER.role, it.orderSource, null,
                        payStatus = it.payStatus,
                        isSimple = it.orderType == 2,
                        title = it.content,
                        startDate = it.workStartTime, endDate = it.workEndTime,
                        currentDate = MMKV.defaultMMKV()?.getLong(
                            "SERVICE_TIMESTAMP",
                            0L
                        ), salary = salary,
                        content = it.skill, workerNum = it.number ?: 0,
                        address = it.workAddress,
                        isShowBackground = true
                    )
                )
            }
        }

        //申请完工详情
        mViewModel.mApplyFinish.observe(this) {
            if (it != null) {
                // Cancels any countdown left over from the previous record, so an old timer never
                // keeps rewriting the buttons after a reload.
                stopTimer()

                // Replaces sysTime with the cached server timestamp, or 0 when it is missing.
                // Every remaining-time calculation below and in startTimer subtracts this value.
                it.sysTime =
                    MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0L

                iv_avatar.setData(XEGHeadView.HeadBean(RoleEnum.EMPLOYER.role, it.employerId, it.avatar))

                tv_name.text = it.nickname
                tv_number.text = "编号${it.employerId}"

                // Each status sets the label and the buttons. A status code outside 10 to 50
                // leaves the views exactly as the previous render left them.
                when (it.applyFinishStatus) {
                    10 -> {
                        //10: 待申请
                        tv_status.text = "待申请"
                        tv_status.setTextColor(color(mContext, R.color.color_9e))

                        btn_gray.visibility = View.GONE
                        btn_yellow.visibility = View.VISIBLE
                        btn_yellow.text = "申请完工"
                        btn_yellow.setTextColor(color(mContext, R.color.color_1f))
                        btn_yellow.isEnabled = true
                    }
                    20 -> {
                        //20：已申请
                        tv_status.text = "已申请"
                        tv_status.setTextColor(color(mContext, R.color.color_9e))

                        btn_gray.visibility = View.GONE
                        btn_yellow.visibility = View.VISIBLE
                        btn_yellow.text = "申请完工"
                        btn_yellow.setTextColor(color(mContext, R.color.color_9e))
                        btn_yellow.isEnabled = false
                    }
                    30 -> {
                        //30：待确认
                        tv_status.text = "待确认"
                        tv_status.setTextColor(color(mContext, R.color.color_9e))

                        btn_gray.visibility = View.VISIBLE
                        btn_yellow.visibility = View.VISIBLE
                        btn_gray.text = "拒绝"
                        btn_yellow.text = "同意"
                        btn_yellow.setTextColor(color(mContext, R.color.color_1f))
                        btn_yellow.isEnabled = true
                    }
                    40 -> {
                        //40：已完成
                        tv_status.text = "已完成"
                        tv_status.setTextColor(color(mContext, R.color.green))

                        btn_gray.visibility = View.GONE
                        btn_yellow.visibility = View.VISIBLE
                        btn_yellow.text = "已完成"
                        btn_yellow.setTextColor(color(mContext, R.color.color_9e))
                        btn_yellow.isEnabled = false
                    }
                    50 -> {
                        //50：已拒绝
                        tv_status.text = "已拒绝"
                        tv_status.setTextColor(color(mContext, R.color.red))

                        btn_gray.text = "投诉"
                        btn_yellow.text = "申请完工"

                        //判断是否达到验收拒绝次数上限
                        if ((it.refuseStatusVO?.refuseCount ?: 0) >= 3) {
                            //达到验收拒绝次数上限，不能再进行申请，只能投诉
                            btn_yellow.visibility = View.GONE
                            btn_gray.visibility = View.VISIBLE
                        } else {
                            //未达到验收拒绝次上上限
                            val canApply = (it.refuseStatusVO?.canApplyTime ?: 0L) > 0L
                            val remainTime =
                                (it.refuseStatusVO?.canApplyTime ?: 0L) - it.sysTime
                            if (canApply && remainTime > 0) {
                                //需要进行倒计时才能申请

                                btn_yellow.text =
                                    "申请完工(${DateUtil.getPassTimeForM_S(remainTime)})"
                                btn_yellow.setTextColor(color(mContext, R.color.color_9e))
                                btn_yellow.isEnabled = false
                                startTimer()

                                btn_gray.visibility = View.VISIBLE
                            } else {
                                btn_yellow.text = "申请完工"
                                btn_yellow.setTextColor(color(mContext, R.color.color_1f))
                                btn_yellow.isEnabled = true
                                btn_gray.visibility = View.GONE
                            }
                        }
                    }
                }

                // Content is shown only for a non-null record; a null result switches the layout
                // to the network-error view.
                ll_empty.showContent()
            }else{
                ll_empty.showNetWorkError()
            }
        }

        //申请完工
        mViewModel.mApplyFinishOrder.observe(this) {
            // A successful apply does not change the view directly; the reload lets the
            // mApplyFinish observer redraw the buttons from the server's new status.
            if (it == true) {
                mViewModel.getOrderApplyFinish(this, ll_empty, mOrderNo)
            }
        }

        //处理申请完工
        mViewModel.mHandlerApplyFinishOrder.observe(this) {
            if (it == true) {
                // Only agree and reject post the list-refresh event. Applying (above) only reloads
                // this screen.
                EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_ORDER_LIST_REFRESH))
                mViewModel.getOrderApplyFinish(this, ll_empty, mOrderNo)
            }
        }

        actionbar.setOnBackClickListener {
            finish()
        }

        ll_refresh.setOnRefreshListener {
            mViewModel.getOrderApplyFinish(this, ll_empty, mOrderNo)
        }

        // In status 30 the gray button means reject, and in status 50 it means complain. A click
        // in any other status does nothing.
        btn_gray.setOnClickListener {
            val value = mViewModel.mApplyFinish.value
            if (value != null) {
                when (value.applyFinishStatus) {
                    30 -> {
                        //30：待确认，拒绝
                        handler(value.orderNo ?: "", 2)
                    }
                    50 -> {
                        //50：已拒绝，投诉
                        ARouter.getInstance()
                            .build("/base/orderComplaint")
                            .withString("ORDER_NO", value.orderNo)
                            .withString("userId", value.employerId)
                            .withInt("toUserType", 2)
                            .withInt("complainType", 1)
                            .navigation()
                    }
                }

            }
        }

        btn_yellow.setOnClickListener {
            val value = mViewModel.mApplyFinish.value
            if (value != null) {
                // In status 50 this branch is reached only when the button is enabled, because the
                // countdown disables it until the wait is over.
                if (value.applyFinishStatus == 10 || value.applyFinishStatus == 50) {
                    //10:待申请，申请完工
                    //50：已拒绝，申请完工
                    apply(value.orderNo ?: "")
                } else {
                    when (value.applyFinishStatus) {
                        30 -> {
                            //30：待确认，通过
                            handler(value.orderNo ?: "", 1)

                        }
                    }
                }
            }
        }

        // Uses mEmployerOrderNo, not the mOrderNo that all the loads on this screen use.
        card_view.setOnClickListener {
            ARouter.getInstance()
                .build("/worker/orderDetail")
                .withString("ORDER_NO", mEmployerOrderNo)
                .navigation()
        }

    }

    /**
     * The two requests run independently, and each has its own observer, so the card and the
     * status section can appear in either order.
     */
    override fun init() {
        //获取订单卡片信息
        mViewModel.getOrderDetailCard(mOrderNo)
        mViewModel.getOrderApplyFinish(this, ll_empty, mOrderNo)
    }

    private fun apply(orderId: String) {
        mViewModel.applyFinishOrder(this, orderId)
    }

    /**
     * The status codes are 1 to agree and 2 to reject. The result arrives through the
     * mHandlerApplyFinishOrder observer.
     */
    private fun handler(orderId: String, status: Int) {
        // status 1:同意完工 2:拒绝完工
        mViewModel.handlerApplyFinishOrder(this, orderId, status)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so the Timer thread does not keep scheduling UI work for a
        // destroyed activity.
        stopTimer()
    }

    private fun startTimer() {
        // Stopping first keeps at most one Timer alive, even when a reload renders status 50 again
        // while a countdown is running.
        stopTimer()

        mTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own thread, so the LiveData read and the
                // view updates are posted to the main thread.
                runOnUiThread {
                    val value = mViewModel.mApplyFinish.value
                    if (value != null) {
                        // spendTime grows by 500 on each tick, so the remaining time is
                        // canApplyTime − sysTime − spendTime. Example: 1200 ms remaining at render
                        // becomes 700 and then 200, and the third tick gives −300, which ends the
                        // countdown.
                        value.spendTime += 500
                        //判断是否能够进行申请操作
                        val canApply = (value.refuseStatusVO?.canApplyTime ?: 0L) > 0L
                        val remainTime =
                            (value.refuseStatusVO?.canApplyTime ?: 0L) - value.sysTime - value.spendTime
                        if (canApply && remainTime > 0) {
                            //需要进行倒计时才能申请
                            btn_yellow.text =
                                "申请完工(${DateUtil.getPassTimeForM_S(remainTime)})"
                            btn_yellow.setTextColor(color(R.color.color_9e))
                            btn_yellow.isEnabled = false
                            btn_gray.visibility = View.VISIBLE
                        } else {
                            // When time runs out, the screen reloads instead of enabling the
                            // button locally, so the server decides the new state.
                            stopTimer()
                            mViewModel.getOrderApplyFinish(mContext, ll_empty, mOrderNo)
                        }
                    }
                }
            }

        }
        mTimerTask = task

        // The first tick runs 500 ms after the start, then one runs every 500 ms, which matches
        // the increment added to spendTime.
        mTimer?.scheduleAtFixedRate(task, 500, 500)
    }

    private fun stopTimer() {
        // purge drops cancelled tasks from the queue, and cancel discards any scheduled tasks and
        // ends the Timer's thread.
        mTimer?.purge()
        mTimer?.cancel()
        mTimer = null
    }

}
