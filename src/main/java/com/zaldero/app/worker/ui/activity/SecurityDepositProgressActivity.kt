/*
 * Shows the progress of one security deposit together with a summary card of its order. init
 * starts two loads: the order card through OrderViewModel and the progress steps through
 * WorkerMyViewModel. The observers registered in initListener render each result when it arrives.
 * Tapping the card opens the worker order detail for the employer order number. A footer line
 * makes the support phone number tappable to dial it.
 */
package com.zaldero.app.worker.ui.activity

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.databinding.ActivityWorkerSecurityDepositProgressBinding
import com.zaldero.app.worker.ui.adapter.SecurityDepositProgressAdapter
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel
import java.math.BigDecimal

class SecurityDepositProgressActivity : BaseFloatActivity() {


    /**
     * Assigned in setDatabinding, so every mBinding access must come after the base class has
     * called it.
     */
    private lateinit var mBinding: ActivityWorkerSecurityDepositProgressBinding

    private val mViewModel by lazy { createViewModel(WorkerMyViewModel::class.java) }
    private val mOrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /**
     * Used only to load the order card. A missing extra becomes an empty string, not null.
     */
    private val mOrderNo: String by lazy { intent.getStringExtra("ORDER_NO") ?: "" }

    /**
     * Used only as the order number passed on when the card is tapped, separate from mOrderNo.
     */
    private val mEmployerOrderNo: String by lazy { intent.getStringExtra("employerOrderNo") ?: "" }

    /**
     * Nullable here, but init passes an empty string when it is absent.
     */
    private val mDepositId: String? by lazy { intent.getStringExtra("deposityId") }

    override fun setDatabinding(): Boolean {
        mBinding = DataBindingUtil.setContentView(this, getContentView())
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_worker_security_deposit_progress
    }

    override fun initListener() {
        mOrderViewModel.mOrderDetailCard.observe(this) {
            if (it != null) {
                mBinding.cardView.visibility = View.VISIBLE

                // A null or zero salary shows the fallback label instead of an amount, for example
                // 0 gives the label and 150 gives "￥" followed by the toMoney text.
                val workerSalary = when {
                    it.workerSalary != null && it.workerSalary?.toDouble() != 0.0 -> {
                        "￥${(it.workerSalary ?: BigDecimal(0)).toMoney()}"
                    }
                    else -> "工人报价"
                }


                // The card stays hidden until a non-null detail arrives; null emissions leave its
                // visibility unchanged.
                mBinding.cardView.steValue(
                    OrderCardView.OrderCardBean(
                        RoleEnum.EMPLOYER.role,
                        it.orderSource, null, it.payStatus,
                        isSimple = it.orderType == 2,
                        title = it.content,
                        startDate = it.workStartTime,
                        endDate = it.workEndTime,
                        // server time cached in MMKV
                        currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                        salary = workerSalary,
                        workerNum = it.number ?: 0,
                        content = it.skill,
                        address = it.workAddress,
                        isShowBackground = true
                    )
                )
            }
        }

        mViewModel.mSecurityDeposityProgress.observe(this) {
            if (it != null) {
                // Each non-null emission replaces the adapter with a new one built from that list.
                mBinding.rvContent.adapter = SecurityDepositProgressAdapter(this, it)
            }
        }

        mBinding.actionbar.setOnBackClickListener {
            finish()
        }

        mBinding.cardView.setOnClickListener {
            // The fast-click check stops rapid taps from opening the detail screen more than once.
            if (Util.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                .build("/worker/orderDetail")
                .withString("ORDER_NO", mEmployerOrderNo)
                .navigation()
        }
    }

    override fun init() {
        // The decoration gives each item 12dp of left and right inset and no vertical inset.
        mBinding.rvContent.initLinearLayoutManager()
            .addItemDecoration { Rect(12.toDp(), 0, 12.toDp(), 0) }
            .setNestedScrollingEnabled()

        mOrderViewModel.getOrderDetailCard(mOrderNo)
        mViewModel.getSecurityDepositProgress(this, mDepositId ?: "")

        val str = "如有疑问请拨打客服电话" + "0000-12345678" + "查询"
        val ss = SpannableStringBuilder(str)
        val clickableSpan = ClickSpan(color(R.color.color_1890ff)) {
            ActivityManager.intentToDial(mContext, "0000-12345678")
        }
        // The prefix is 11 characters and the phone number is 13, so the range 11 to 24 covers
        // exactly the number; changing either string means changing these indices.
        ss.setSpan(clickableSpan, 11, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the press colour on the span, and LinkMovementMethod is
        // what makes the span receive clicks.
        findViewById<TextView>(R.id.tv_doubt).highlightColor = color(R.color.transparent)
        findViewById<TextView>(R.id.tv_doubt).text = ss
        findViewById<TextView>(R.id.tv_doubt).movementMethod = LinkMovementMethod.getInstance()

    }
}
