/*
 * Shows an order's status in lay_content, using either a map fragment or a status-page fragment.
 * init reads isFromPay, shows a loading state and requests the status for ORDER_NO. Each non-null
 * mOrderStatusBean hides the loading state, picks a fragment and restarts a 10-second timer. When
 * the timer's message 1 arrives, isFromPay is cleared and the page fragment is shown. onNewIntent
 * swaps the intent and reruns init, while onRestart and refresh only fetch again.
 */
package com.zaldero.app.employer.ui.activity.order

import android.content.Intent
import android.os.Handler
import android.widget.FrameLayout

import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.order.OrderStatusMapFragment
import com.zaldero.app.employer.ui.fragment.order.OrderStatusPageFragment
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

class OrderStatusActivity : BaseFloatActivity() {

    /**
     * Read from the current intent on every access, so after onNewIntent it reflects the new
     * order; a missing extra gives an empty string.
     */
    private val mOrderNo: String
        get() = intent.getStringExtra("ORDER_NO") ?: ""

    /**
     * Set only by init and cleared by the delayed message, so the map can appear only until that
     * timer fires.
     */
    private var isFromPay: Boolean = false

    private val mViewModel: OrderViewModel by lazy {
        createViewModel(
            OrderViewModel::class.java
        )
    }
    private val mMapFragment by lazy { OrderStatusMapFragment.getInstance() }
    private val mPageFragment by lazy { OrderStatusPageFragment.getInstance() }

    private val mMultiState by lazy { XEGMultiState() }

    // message 1 switches to the status page after the delay
    private var mHandler: Handler = Handler {
        if (it.what == 1) {
            isFromPay = false
            addPageFragment()
        }
        return@Handler true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        init()
    }

    override fun onRestart() {
        super.onRestart()

        mViewModel.getOrderStatus(this, mOrderNo)
    }

    override fun onDestroy() {
        // Removes pending message 1 so no fragment swap runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_status
    }

    override fun initListener() {

        mViewModel.mOrderStatusBean.observe(this) {
            if (it != null) {
                mMultiState.showCommonState(false)

                // With isFromPay set, source 2 always gets the map. Source 1 gets the map only
                // when the status fields equal these exact values and all three worker lists are
                // null or empty. Every other case shows the page.
                if (it.orderSource == 1 && it.orderStatus == 10 && it.payStatus == 30 && it.pushValidStatus == 0 && it.concludeOrderWorkerListVOList.isNullOrEmpty() && it.grabOrderWorkerListVOList.isNullOrEmpty() && it.offerOrderWorkerListVOList.isNullOrEmpty() && isFromPay) {
                    addMapFragment()
                } else if (it.orderSource == 2 && isFromPay) {
                    addMapFragment()
                } else {
                    addPageFragment()
                }

                // Each result cancels the pending switch and starts a new 10000 ms countdown, so
                // after repeated results the page appears 10 s after the last one.
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 10000L)
            }
        }
    }

    override fun init() {
        isFromPay = intent.getBooleanExtra("isFromPay", false)

        mMultiState.bindMultiSate(findViewById<FrameLayout>(R.id.lay_content), null)
        mMultiState.showLoadingState()

        mViewModel.getOrderStatus(this, mOrderNo)
    }

    private fun addMapFragment() {
        // Skipped when either fragment is already visible, so the map never replaces a shown page
        // and is never added twice.
        if (!mMapFragment.isVisible && !mPageFragment.isVisible) {
            setStatusBarColor(R.color.transparent)

            val beginTransaction = supportFragmentManager.beginTransaction().apply {
                replace(R.id.lay_content, mMapFragment)
            }
            beginTransaction.commitAllowingStateLoss()
        }
    }

    private fun addPageFragment() {
        setStatusBarColor(R.color.color_ffcf00)

        val beginTransaction = supportFragmentManager.beginTransaction().apply {
            replace(R.id.lay_content, mPageFragment)
        }
        beginTransaction.commitAllowingStateLoss()
    }

    fun refresh() {
        mViewModel.getOrderStatus(this, mOrderNo)
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}
