/*
 * Shows one tab of a worker's order list, picked by the integer "status" argument (-1 for all
 * orders, 0 to 3 for single stages). initListener observes the one view-model list that matches
 * the tab, and each non-null emission goes through setData, which diffs it into the adapter,
 * switches the empty state and re-decides the countdown timer. While any order still has a running
 * countdown, a 500 ms interval calls checkTime, which either redraws the rows with a payload or,
 * once a countdown hits zero, stops the timer and reloads. mDisposable holds the single live
 * timer, and it is disposed when the view is destroyed.
 */
package com.zaldero.app.worker.ui.fragment.home.order

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.order.WorkerOrderBean
import com.zaldero.app.worker.ui.adapter.order.OrderListAdapter
import com.zaldero.app.worker.ui.viewmodel.WorkerOrderViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_worker_order_list.*

import java.util.concurrent.TimeUnit

class OrderListFragment : BaseFragment() {

    /**
     * Holds the current interval subscription. Each new timer disposes the old one in onSubscribe
     * before storing itself, so only one timer ticks at a time.
     */
    private var mDisposable: Disposable? = null

    /**
     * A missing bundle or key falls back to -1, so such a fragment behaves as the all-orders tab.
     */
    private val mStatus by lazy {
        arguments?.getInt("status", -1) ?: -1
    }

    companion object {
        /**
         * Only the values -1 to 3 get an observer in initListener; any other status leaves the
         * list with no data source.
         */
        fun getInstance(status: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_worker_order_list
    }

    override fun initListener() {

        lay_refresh.setOnRefreshListener {

            // The refresh layout is handed to the view model together with the context for the
            // reload.
            mViewModel.getWorkerOrderList(mContext, lay_refresh)
        }

        // Exactly one LiveData is observed per fragment. With an unmatched status nothing is
        // observed, and the loading state set in init stays on screen.
        when (mStatus) {

            -1 -> {
                mViewModel.allOrderList.observe(this) {
                    // A null emission is skipped, so the previous list and state stay as they are.
                    it ?: return@observe
                    setData(it)
                }
            }

            0 -> {  //待接单
                mViewModel.waitList.observe(this) {
                    it ?: return@observe
                    setData(it)
                }
            }

            1 -> {//待开工
                mViewModel.waitStartList.observe(this) {
                    it ?: return@observe
                    setData(it)
                }
            }

            2 -> {//待完工
                mViewModel.waitCompleteList.observe(this) {
                    it ?: return@observe
                    setData(it)
                }
            }
            3 -> {//待出款
                mViewModel.waitFinishList.observe(this) {
                    it ?: return@observe
                    setData(it)
                }
            }

        }
    }

    /**
     * Runs on every emission. An empty list shows the empty state with a button that opens the
     * order hall; otherwise the state overlay is hidden.
     */
    private fun setData(it: List<WorkerOrderBean>) {

        mAdapter.setDiffNewData(it.toMutableList())

        if (it.size <= 0) {

            mMultiState.showCommonState(
                true,
                "当前没有订单，去接个订单吧～",
                "去接单"
            ) {
                ARouter.getInstance().build("/worker/OrderReceiverHallActivity").navigation()
            }
        } else {
            mMultiState.showCommonState(false)
        }

        // The timer is re-decided on each update, so new countdowns start ticking and finished
        // ones stop.
        startTimer()
    }

    private val mViewModel by lazy {
        createViewModel(WorkerOrderViewModel::class.java)
    }

    private val mAdapter by lazy {
        OrderListAdapter()
    }

    private val mMultiState by lazy {
        XEGMultiState()
    }

    override fun init() {

        mMultiState.bindMultiSate(rv_order, null)
        mMultiState.showLoadingState()

        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<WorkerOrderBean>() {
            override fun areItemsTheSame(
                oldItem: WorkerOrderBean,
                newItem: WorkerOrderBean
            ): Boolean {
                // Rows are matched by orderNo alone.
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(
                oldItem: WorkerOrderBean,
                newItem: WorkerOrderBean
            ): Boolean {
                // Only status fields are compared, so a change elsewhere does not rebind a row
                // through the diff. Countdown text is refreshed by the payload notifications in
                // checkTime instead.
                return oldItem.depositReturnStatus == newItem.depositReturnStatus
                        && oldItem.evaluateStatus == newItem.evaluateStatus
                        && oldItem.orderStatus == newItem.orderStatus
                        && oldItem.employerOrderStatus == newItem.employerOrderStatus
                        && oldItem.payStatus == newItem.payStatus
                        && oldItem.isWaitStart() == newItem.isWaitStart()
                        && oldItem.isWaitCompleted() == newItem.isWaitCompleted()
                        && oldItem.repaymentStatus == newItem.repaymentStatus
            }
        })

        // Only these three ids reach the child click listener below.
        mAdapter.addChildClickViewIds(R.id.tv_left, R.id.tv_right, R.id.card_view)

        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            if (view.isFastClick(500L)) return@setOnItemChildClickListener //防多次点击

            // position indexes the adapter's current data, which setDiffNewData replaced on the
            // last update.
            val data = adapter.data[position] as WorkerOrderBean

            when (view.id) {

                R.id.tv_right -> {
                    mViewModel.mainBtnOperate(data, view)
                }

                R.id.tv_left -> {
                    mViewModel.secondaryBtnOperate(mContext, data, view)
                }

                R.id.card_view -> {
                    ARouter.getInstance()
                        .build("/worker/orderStatus")
                        .withString("ORDER_NO", data.orderNo)
                        .navigation()
                }
            }
        }

        rv_order.layoutManager = LinearLayoutManager(mContext)

        // Adds 12dp on the left and right, 8dp on top and nothing at the bottom of each item.
        rv_order.addItemDecoration(Rect(12.toDp(), 8.toDp(), 12.toDp(), 0))
        rv_order.adapter = mAdapter
    }

    @SuppressLint("CheckResult")
    private fun startTimer() {

        //      所有订单    待接单  待开工   待完工  待出款

        val isOpen = when (mStatus) {

            -1, 0 -> {
                // Reads allOrderList even for status 0. For example, an order with 3000 ms of pay
                // time left counts only when repaymentStatus is 0, and a repayment countdown
                // counts only when repaymentStatus is 1.
                val data = (mViewModel.allOrderList.value)?.find {
                    (it.getPayLastTime()?.let { last -> last > 0 && it.repaymentStatus == 0 } == true) ||
                            (it.getBargainingLastTime()?.let { last -> last > 0 } == true) || //议价倒计时
                            (it.getRepaymentLastTime()?.let { last -> last > 0 && it.repaymentStatus == 1 } == true) //尾款出款倒计时
                }

                // Any matching order is enough to open the timer.
                data?.let { true } ?: false
            }

            else -> false

        }

        var interval = 500L

        if (isOpen) {

            // The first tick comes after 500 ms and the rest follow every 500 ms. Ticks are
            // produced on the io scheduler, while checkTime runs on the main thread. The error and
            // completion handlers do nothing.
            Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    checkTime()
                }, {}, {}, {

                    mDisposable?.let { mDisposable ->
                        if (!mDisposable.isDisposed)
                            mDisposable.dispose()
                    }
                    mDisposable = it
                })
        }else{

            // With no running countdown, any timer left from an earlier update is stopped.
            mDisposable?.let { mDisposable ->
                if (!mDisposable.isDisposed)
                    mDisposable.dispose()
            }
        }

    }

    override fun onDestroyView() {
        // Disposed before super so that no tick touches views after they are gone.
        mDisposable?.let { mDisposable ->
            if (!mDisposable.isDisposed)
                mDisposable.dispose()
        }
        super.onDestroyView()
    }

    private fun checkTime() {

        var isZero = false

        if (mStatus == -1) {

            for (order in mViewModel.allOrderList.value ?: emptyList()) {

                // Each tick adds the same 500 ms the interval waits, which moves every order's
                // countdowns forward.
                order.spendTime += 500

                // Only the pay and bargaining countdowns end the loop here; the repayment
                // countdown is not checked.
                if (order.getPayLastTime()?.let { last -> last <= 0 } == true || order.getBargainingLastTime()?.let { last -> last <= 0 } == true) { //支付倒计时结束 ||  议价倒计时结束
                    isZero = true
                    break
                }
            }
        }

        if (isZero) {
            // The timer is stopped before reloading. The fresh data comes back through the
            // observer, and setData then starts a new timer if any countdown still runs.
            mDisposable?.let { mDisposable ->
                if (!mDisposable.isDisposed)
                    mDisposable.dispose()
            }

            mViewModel.getWorkerOrderList(
                mContext,
                lay_refresh
            )
        } else {
            // The "payload" argument asks the adapter for a partial rebind of every row instead of
            // a full diff.
            mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "payload")
        }
    }
}
