/*
 * Shows a summary card and a list of completion applications for the order passed in the
 * "ORDER_NO" extra. init sets up the list and requests both from the view model, and the LiveData
 * observers in initListener render the results. When an item still has a future canApplyTime and
 * fewer than 3 refusals, a Timer ticks every 500 ms on the UI thread, advancing each item's
 * spendTime and refreshing its row. Once no row is counting down, it reloads the list. apply and
 * handler send actions, and a true result from either reloads the list.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderApplyCompletionAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import kotlinx.android.synthetic.main.activity_employer_order_apply_completion.*
import java.util.Timer
import java.util.TimerTask

/**
 * 订单申请完工
 */
class OrderApplyCompletionActivity : BaseFloatActivity() {
    private val mViewModel: OrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }
    private var mAdapter: OrderApplyCompletionAdapter? = null
    private var mTimer:Timer?=null
    private var mTimerTask:TimerTask?=null
    /**
     * A missing extra becomes an empty order number rather than null.
     */
    private val mOrderNo: String by lazy { intent.getStringExtra("ORDER_NO") ?: "" }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the TimerTask from posting UI work after the activity is gone.
        stopTimer()
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_apply_completion
    }

    override fun initListener() {
        mViewModel.apply {
            mOrderDetailCard.observe(this@OrderApplyCompletionActivity) {
                it ?: return@observe
                card_view.visibility = View.VISIBLE
                // A null or zero totalSalary shows the "工人报价" label; any other amount is formatted
                // by toMoney and prefixed with "￥".
                val money =
                    it.totalSalary?.takeIf { money -> money.toDouble() != 0.0 }?.toMoney()
                        ?.let { money -> "￥$money" }
                        ?: "工人报价"
                card_view.steValue(
                    OrderCardView.OrderCardBean(
                        role = RoleEnum.EMPLOYER.role,
                        source = it.orderSource,
                        payStatus = it.payStatus,
                        isSimple = it.orderType == 2,
                        content = it.content,
                        startDate = it.workStartTime,
                        endDate = it.workEndTime,
                        currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                        salary = money,
                        workerNum = it.number ?: 0,
                        title = it.skill,
                        address = it.workAddress,
                    )
                )
            }
            mApplyFinish.observe(this@OrderApplyCompletionActivity) {
                // A null list result means loading failed, so the error state replaces the list.
                if (it == null){
                    ll_empty.showNetWorkError()
                    return@observe
                }
                // Any running countdown is stopped before the items and adapter are replaced.
                stopTimer()
                var isRefresh = false
                it.list.forEach { item ->
                    item.sysTime = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0L
                    // A countdown is needed while refusals stay under 3 and canApplyTime is still
                    // ahead, e.g. refuseCount 1, canApplyTime 10000, sysTime 4000.
                    if ((item.refuseStatusVO?.refuseCount?:0) < 3 && (item.refuseStatusVO?.canApplyTime?:0) > item.sysTime){
                        isRefresh = true
                    }
                }

                // A fresh adapter is built on every load.
                mAdapter = OrderApplyCompletionAdapter(this@OrderApplyCompletionActivity,it.list)
                rv_content.adapter = mAdapter

                if (it.list.isNullOrEmpty()){
                    ll_empty.showEmpty()
                }else{
                    ll_empty.showContent()
                }

                if (isRefresh) {
                    startTimer()
                }
            }
            mApplyFinishOrder.observe(this@OrderApplyCompletionActivity) {
                // Comparing with true also treats a null value as no success.
                if (it == true) {
                    // 申请工人完成，刷新列表
                    getOrderApplyFinish(this@OrderApplyCompletionActivity, ll_empty, mOrderNo)
                }
            }

            mHandlerApplyFinishOrder.observe(this@OrderApplyCompletionActivity) {
                if (it == true) {
                    // 方案处理完成，刷新列表
                    getOrderApplyFinish(this@OrderApplyCompletionActivity, ll_empty, mOrderNo)
                }
            }
        }

        actionbar.setOnBackClickListener { finish() }

        // 下拉刷新
        ll_refresh.setOnRefreshListener {
            // Pull-to-refresh reloads only the list, not the order card.
            mViewModel.getOrderApplyFinish(this, ll_empty, mOrderNo)
        }
        // 订单卡片点击
        card_view.setOnClickListener {
            ARouter.getInstance().build("/employer/orderDetail").withString(
                "ORDER_NO", mOrderNo
            ).navigation()
        }
    }

    override fun init() {
        rv_content.apply {
            initLinearLayoutManager()
                .addItemDecoration { position ->
                    return@addItemDecoration Rect(12.toDp(), if (position == 0) 12.toDp() else 0, 12.toDp(), 12.toDp()) }
                .setNestedScrollingEnabled()
        }

        mViewModel.getOrderDetailCard(mOrderNo)
        mViewModel.getOrderApplyFinish(this,ll_empty,mOrderNo)
    }

    /**
     * 同意申请完工
     */
    fun apply(orderId:String){
        // The result arrives through mApplyFinishOrder, whose observer reloads the list.
        mViewModel.applyFinishOrder(this,orderId)
    }

    /**
     * 申请完工方案处理
     */
    fun handler(orderId:String,status:Int){
        // The result arrives through mHandlerApplyFinishOrder, whose observer reloads the list.
        mViewModel.handlerApplyFinishOrder(this,orderId,status)
    }

    /**
     * 开启倒计
     */
    private fun startTimer() {
        // Stopping first keeps only one timer running.
        this.stopTimer()
        mTimer = Timer()
        mTimerTask = object:TimerTask(){
            override fun run() {
                // TimerTask runs on a background thread, so the list items and adapter are only
                // touched inside runOnUiThread.
                runOnUiThread {
                    val value = mViewModel.mApplyFinish.value ?: return@runOnUiThread
                    var isRefresh = false
                    value.list.forEachIndexed { index, it ->
                        it.spendTime += 500
                        // The time left is canApplyTime − sysTime − spendTime; with 10000, 4000
                        // and 6000 it reaches 0, so that row stops refreshing. The "refresh"
                        // payload asks for a partial rebind.
                        if ((it.refuseStatusVO?.canApplyTime?:0) > 0 && (it.refuseStatusVO?.canApplyTime?:0) - it.sysTime - it.spendTime > 0){
                            mAdapter?.notifyItemChanged(index,"refresh")
                            isRefresh = true
                        }
                    }
                    // When no row is still counting, the timer stops and a fresh list is fetched,
                    // which may start a new countdown.
                    if (!isRefresh) {
                        stopTimer()
                        mViewModel.getOrderApplyFinish(mContext, ll_empty, mOrderNo)
                    }
                }
            }
        }
        // The first tick comes after 500 ms and then every 500 ms, matching the 500 added to
        // spendTime per tick.
        mTimer?.scheduleAtFixedRate(mTimerTask,500,500)
    }

    /**
     * 停止计时
     */
    private fun stopTimer() {
        mTimer?.purge()
        mTimer?.cancel()
        // Clearing the field makes a later stopTimer call do nothing.
        mTimer = null
    }
}
