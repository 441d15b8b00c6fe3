/*
 * Shows one tab's slice of the employer's orders. It observes a shared OrderViewModel list,
 * filters it by the "status" argument, diffs the result into OrderListAdapter and then shows
 * either an empty prompt or the rows. setViewModelList must run before refresh, row clicks, timer
 * ticks or events arrive, because they all use the lateinit mViewModel. While any shown order has
 * a positive payLastTime or recruitLastTime, a 500 ms RxJava interval repaints rows; in the
 * all-orders tab, an order reaching zero triggers a reload. Row buttons go to the view model, the
 * detail route or a "more" popup, and EventBus refresh or payment events also reload the list.
 */
package com.zaldero.app.employer.ui.fragment.home.order

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.MorePopupWindow
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.adapter.order.OrderListAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_employer_order_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

class OrderListFragment : BaseFragment(), OnItemChildClickListener {

    /**
     * The value is -1 when the argument is missing, and that shows every order; 0 to 3 select the
     * filters in setViewModelList.
     */
    private val mStatus: Int by lazy {
        arguments?.getInt("status", -1) ?: -1
    }

    /**
     * Holds the current countdown subscription; it is replaced when a new interval subscribes and
     * disposed on expiry, when no timed orders remain, or on destroy.
     */
    private var mDisposable: Disposable? = null

    /**
     * Kept so each popup item's callback can dismiss the popup before acting.
     */
    private var mMorePopupWindow: MorePopupWindow? = null

    private val mMultiState: XEGMultiState by lazy {
        XEGMultiState()
    }

    private val mAdapter: OrderListAdapter by lazy {
        OrderListAdapter()
    }

    /**
     * The orders last applied to the adapter, read by startTimer and checkTime; reading it before
     * the first observer emission throws UninitializedPropertyAccessException.
     */
    private lateinit var mOrders: List<EmployerOrderBean>

    /**
     * Must be assigned through setViewModelList before any listener or event handler uses it.
     */
    lateinit var mViewModel: OrderViewModel

    companion object {
        /**
         * Puts the tab status in the arguments bundle so it is restored when the fragment is
         * recreated.
         */
        fun getInstance(status: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bd = Bundle()
            bd.putInt("status", status)
            fragment.arguments = bd
            return fragment
        }
    }

    /**
     * Observes with this fragment as lifecycle owner, ignores null emissions and returns this so
     * the call can be chained after getInstance.
     */
    fun setViewModelList(viewModel: OrderViewModel): OrderListFragment {
        mViewModel = viewModel
        viewModel.mOrderList.observe(this,{
            if (it == null){
                return@observe
            }
            // Unlike the filtered branches, this keeps the emitted list itself; the adapter still
            // receives a copy below.
            if (mStatus == -1){
                mOrders = it
            }
            // Status 0: unpaid orders (payStatus 30, orderStatus 10), plus orders with orderSource
            // 2 in orderStatus 10 awaiting confirmation.
            if (mStatus == 0) {
                mOrders = it.filter {
                    // 待支付
                    (it.payStatus == 30 && it.orderStatus == 10)
                            ||
                            // 待确认
                            (it.orderSource == 2 && it.orderStatus == 10)
                }.toMutableList()
            }
            // Status 1: orders in status 30 whose workStartTime is after the stored service
            // timestamp, which falls back to the device clock when nothing is stored; a null start
            // counts as 0 and so never qualifies here.
            if (mStatus == 1) {
                mOrders = it.filter {
                    // 待开工
                    it.orderStatus == 30 && MMKV.defaultMMKV()!!
                        .getLong("SERVICE_TIMESTAMP", System.currentTimeMillis()) <
                            (it.workStartTime ?: 0)
                }.toMutableList()
            }

            // Mirrors status 1 with the comparison reversed, so an order whose start equals the
            // timestamp exactly (for example both 1000) appears in neither tab.
            if (mStatus == 2) {
                mOrders = it.filter {
                    // 待完工
                    it.orderStatus == 30 && MMKV.defaultMMKV()!!
                        .getLong("SERVICE_TIMESTAMP", System.currentTimeMillis()) >
                            (it.workStartTime ?: 0)
                }.toMutableList()
            }

            if (mStatus == 3) {
                mOrders = it.filter {
                    // 已取消
                    it.orderStatus == 40
                }.toMutableList()
            }

            // A fresh copy is passed so that later changes to the adapter's data and mOrders stay
            // separate lists.
            mAdapter.setDiffNewData(mOrders.toMutableList())
            // An empty result shows a prompt whose button opens order creation with orderType 0,
            // while a non-empty one hides the state view and restarts the countdown.
            if (mOrders.isEmpty()) {
                mMultiState.showCommonState(true,"当前没有订单，去发个订单吧～","去发单"){
                    ARouter.getInstance()
                        .build("/employer/orderCreate")
                        .withInt("orderType",0)
                        .navigation()
                }
            }else {
                mMultiState.showCommonState(false)
                startTimer()
            }
        })
        return this
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_order_list
    }

    override fun initListener() {
        // The refresh layout is passed along with the context so the view model receives the
        // widget that started the reload.
        ll_refresh.setOnRefreshListener {
            mViewModel.getOrderList(mContext, ll_refresh)
        }

        // 监听
        mAdapter.addChildClickViewIds(R.id.card_view, R.id.iv_more, R.id.tv_right, R.id.tv_left)
        mAdapter.setOnItemChildClickListener(this)
    }

    override fun init() {
        // The loading state stays until the first observer emission replaces it.
        mMultiState.bindMultiSate(rv_order, null)
        mMultiState.showLoadingState()
        //DiffUtil异步线程
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<EmployerOrderBean>() {
            override fun areItemsTheSame(
                oldItem: EmployerOrderBean,
                newItem: EmployerOrderBean
            ): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(
                oldItem: EmployerOrderBean,
                newItem: EmployerOrderBean
            ): Boolean {
                return oldItem.depositReturnStatus == newItem.depositReturnStatus &&
                        oldItem.evaluateStatus == newItem.evaluateStatus &&
                        oldItem.orderStatus == newItem.orderStatus &&
                        oldItem.payStatus == newItem.payStatus &&
                        oldItem.finishNum == newItem.finishNum &&
                        oldItem.workerNum == newItem.workerNum &&
                        oldItem.isWaitStart == newItem.isWaitStart &&
                        oldItem.isWaitCompleted == newItem.isWaitCompleted
            }
        })
        addItemDecoration(rv_order, toDp(12), toDp(7), toDp(12), 0)
        rv_order.layoutManager = LinearLayoutManager(mContext)
        rv_order.adapter = mAdapter
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.isFastClick(500)) {
            return
        }
        // The position indexes the adapter's current data, which holds EmployerOrderBean copies
        // from setDiffNewData.
        val bean = adapter.data[position] as EmployerOrderBean
        when (view.id) {
            R.id.tv_right -> {
                // 主要按钮
                mViewModel.mainBtnOperate(bean, view)
            }

            R.id.tv_left -> {
                // 次要按钮
                mViewModel.secondaryBtnOperate(mContext, bean, view)
            }

            R.id.card_view -> {
                // 卡片
                ARouter.getInstance()
                    .build("/employer/orderStatus")
                    .withString("ORDER_NO", bean.orderNo)
                    .navigation()
            }

            // The menu is built from the order's fields and can end up empty; it is still shown.
            R.id.iv_more -> {
                // 更多
                val list = ArrayList<MorePopupWindow.Item>()

                // Confirms before cancelling: the right button calls orderCancel with the order
                // number, or an empty string if it is null, and the left button only closes the
                // dialog.
                val cancelItem =
                    MorePopupWindow.Item("取消订单") {
                        mMorePopupWindow?.dismiss()
                        CustomDialog.Builder(mContext)
                            .setTitle("您是否取消订单")
                            .setContent("取消订单将无法选择工人,请谨慎选择")
                            .setTitleBold(true)
                            .setTitleTextSize(16)
                            .setContentTextSize(16)
                            .setBottomLeftTextSize(14)
                            .setBottomLeftContent("暂不取消")
                            .setBottomLeftOnClickListener { v, dialog ->
                                dialog.dismiss()
                            }
                            .setBottomRightTextSize(14)
                            .setBottomRightContent("取消订单")
                            .setBottomRightOnClickListener { v, dialog ->
                                mViewModel.orderCancel(mContext,bean.orderNo ?: "")
                                dialog.dismiss()
                            }
                            .build().show()
                    }

                val turnOfferItem =
                    MorePopupWindow.Item("转竞价") {
                        mMorePopupWindow?.dismiss()
                        mViewModel.turnOffer(mContext,bean.orderNo ?: "")
                    }

                val editResendItem =
                    MorePopupWindow.Item("编辑重发") {
                        mMorePopupWindow?.dismiss()
                        ARouter.getInstance()
                            .build("/employer/orderEditResend")
                            .withString("ORDER_NO", bean.orderNo)
                            .withInt("offerType", bean.offerType ?: 1)
                            .withInt("peopleCount", bean.number ?: 1)
                            .withFloat("hour", bean.workDurationHours ?: 1F)
                            .withString("welfares", bean.welfare ?: "")
                            .navigation()
                    }

                // Cancel is offered only while no worker is assigned, with a null workerNum
                // counted as 0.
                if ((bean.workerNum ?: 0) <= 0) {
                    list.add(cancelItem)
                }

                // Turning the order into a bid needs orderSource 1, offers remaining and unpaid
                // status. Above 120 * 1000 of recruitLastTime it also needs pushValidStatus other
                // than 0. For example, 150000 with pushValidStatus 0 hides the item, while 60000
                // shows it regardless.
                if (bean.orderSource == 1) {
                    if ((bean.offerNum ?: 0) > 0) {
                        if (bean.payStatus == 30 &&
                            bean.orderStatus == 10
                        ) {
                            // 待支付
                            if ((bean.recruitLastTime ?: 0) > 120 * 1000) {
                                if (bean.pushValidStatus != 0) {
                                    list.add(turnOfferItem)
                                }

                            }else {
                                list.add(turnOfferItem)
                            }
                        }
                    }
                }

                // Edit-and-resend follows the same rule as turning into a bid, but counts editNum
                // instead of offerNum.
                if (bean.orderSource == 1) {
                    if ((bean.editNum ?: 0) > 0) {
                        if (bean.payStatus == 30 &&
                            bean.orderStatus == 10
                        ) {
                            // 待支付
                            if ((bean.recruitLastTime ?: 0) > 120 * 1000) {
                                if (bean.pushValidStatus != 0) {
                                    list.add(editResendItem)
                                }
                            }else {
                                list.add(editResendItem)
                            }
                        }
                    }
                }

                showPopup(view, list)
            }
        }

    }

    /**
     * Each new subscription disposes the previous one in its onSubscribe handler, so only one
     * interval ticks at a time. Errors and completion are ignored, and when no order has remaining
     * time, any existing interval is stopped.
     */
    private fun startTimer() {
        if (mOrders.find { (it.payLastTime ?: 0) > 0 || (it.recruitLastTime ?: 0) > 0 } != null) {
            Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        checkTime()
                    },
                    {},
                    {},
                    {
                        mDisposable?.let {
                            if (!it.isDisposed) {
                                it.dispose()
                            }
                        }

                        mDisposable = it
                    }
                )
        } else {
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }

    }

    /**
     * Only the all-orders tab advances spendTime and checks for expiry; the other tabs just
     * repaint on each tick.
     */
    private fun checkTime() {
        var ifNext = false
        if (mStatus == -1){
            // The loop stops at the first order whose non-null payLastTime or recruitLastTime is 0
            // or less, so orders after it are not advanced on that tick; because && binds tighter
            // than ||, each null check guards only its own field.
            run breaking@ {
                mOrders.forEach {
                    it.spendTime += 500
                    if (it.payLastTime != null && it.payLastTime!! <= 0 || it.recruitLastTime != null && it.recruitLastTime!! <= 0) {
                        ifNext = true
                        return@breaking
                    }
                }
            }
        }

        // On expiry the interval stops and the list reloads; the next emission calls startTimer
        // again if timed orders remain.
        if (ifNext) {
            mDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            mViewModel.getOrderList(mContext)
        } else {
            // Each tick notifies every row with the "payload" payload instead of rebuilding the
            // list.
            mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "payload")
        }
    }

    private fun showPopup(v: View, list: List<MorePopupWindow.Item>) {
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)

        // The popup opens below the anchor by default and flips above when the anchor's window y
        // plus toDp(list.size * 50) exceeds the screen height; with 3 items, that means toDp(150)
        // is added to the anchor's y.
        var gravity = Gravity.BOTTOM or Gravity.RIGHT
        var ofsetY = toDp(2)
        var isDown = true
        if (location[1] + toDp(list.size * 50) > getScreenHeight(mContext)) {//这个防止popupwindow长度超出屏幕范围
            gravity = Gravity.TOP or Gravity.RIGHT
            ofsetY = toDp(-2)
            isDown = false
        }

        mMorePopupWindow = MorePopupWindow(mContext, list, isDown)
            .apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
        // The popup is aligned to the anchor's side and positioned relative to it, with the
        // gravity and offset chosen above.
        mMorePopupWindow?.setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )
        mMorePopupWindow?.setPopupGravity(gravity)
        mMorePopupWindow?.setOffsetY(ofsetY)
        mMorePopupWindow?.showPopupWindow(v)
    }

    /**
     * Runs on the main thread; the refresh and payment-success events fall through to the reload,
     * and every other type returns before it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when(eventBean.type) {
            // 刷新列表
            EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH -> {

            }
            EventBean.Type.ORDER_PAY_SUCCESS -> {

            }
            else -> return
        }
        mViewModel.getOrderList(mContext)

    }

    /**
     * Stops the interval so its ticks cannot touch adapter rows after the fragment is destroyed.
     */
    override fun onDestroy() {
        mDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    /**
     * Turns on the base fragment's EventBus option, which onEvent relies on to receive events.
     */
    override fun isOpenEventBus() = true
}
