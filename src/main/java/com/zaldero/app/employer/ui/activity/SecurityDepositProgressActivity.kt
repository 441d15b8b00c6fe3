/*
 * Shows the progress of a security deposit linked to an order: an order summary card at the top, a
 * list of progress entries below, and a line with a tappable hotline number. init starts two
 * loads: the order card through OrderViewModel by orderNo, and the progress list through
 * EmployerMyViewModel by depositId. The observers registered in initListener render each result
 * when it arrives. Tapping the card opens the order detail route with the same order number.
 */
package com.zaldero.app.employer.ui.activity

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
import com.zaldero.app.employer.R
import com.zaldero.app.employer.databinding.ActivityEmployerSecurityDepositProgressBinding
import com.zaldero.app.employer.ui.adapter.SecurityDepositProgressAdapter
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import java.math.BigDecimal

class SecurityDepositProgressActivity : BaseFloatActivity() {
    private val viewModel by lazy { createViewModel(EmployerMyViewModel::class.java) }
    private val orderViewModel by lazy { createViewModel(OrderViewModel::class.java) }
    /**
     * Falls back to an empty string when the extra is missing. The same value feeds both the card
     * request and the detail route.
     */
    private val orderNo by lazy { intent.getStringExtra("ORDER_NO") ?: "" }
    /**
     * Nullable. init substitutes an empty string when it is null.
     */
    private val depositId by lazy { intent.getStringExtra("deposityId") }
    private lateinit var binding: ActivityEmployerSecurityDepositProgressBinding
    /**
     * binding is lateinit and is assigned only here, so any access before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun setDatabinding(): Boolean {
        binding = DataBindingUtil.setContentView(this, getContentView())
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_security_deposit_progress
    }

    override fun initListener() {

        // Null emissions are ignored. The card is made visible only once data arrives.
        orderViewModel.mOrderDetailCard.observe(this) {
            it?.let {
                binding.cardView.visibility = View.VISIBLE
                val mSalaryMark = if (it.totalSalary != null && it.totalSalary?.toDouble() != 0.0) {

                    "￥${toMoney(it.totalSalary ?: BigDecimal(0))}"

                } else {
                    "工人报价"
                }
                // An orderType of 2 sets the flag to true, while null or any other value gives
                // false. A null number becomes 0, and the timestamp is read from MMKV with a
                // default of 0.
                binding.cardView.steValue(
                    OrderCardView.OrderCardBean(
                        RoleEnum.EMPLOYER.role,
                        it.orderSource,
                        null,
                        it.payStatus,
                        false,
                        it.orderType?.let { it2 -> it2 == 2 } ?: false,
                        it.content,
                        it.workStartTime,
                        it.workEndTime,
                        MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                        mSalaryMark,
                        it.number ?: 0,
                        it.skill,
                        it.workAddress,
                        true
                    )
                )

            }
        }
        viewModel.mSecurityDeposityProgress.observe(this) {
            it?.let {
                // Each emission replaces the adapter with a new one holding the latest list.
                binding.rvContent.adapter = SecurityDepositProgressAdapter(this, it)
            }
        }
        binding.actionbar.setOnBackClickListener { finish() }
        binding.cardView.setOnClickListener {
            // Taps that isFastClick reports as too quick are dropped, so repeated taps do not open
            // several detail screens.
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/employer/orderDetail").withString("ORDER_NO", orderNo).navigation()
        }
    }

    override fun init() {
        binding.rvContent
            .initLinearLayoutManager()
            .addItemDecoration {

                // Adds a 12dp inset on the left and right of every item.
                Rect(12.toDp(), 0, 12.toDp(), 0)
            }
            .setNestedScrollingEnabled()
        orderViewModel.getOrderDetailCard(orderNo)
        viewModel.getSecurityDepositProgress(this, depositId ?: "")
        // The prefix before the number is 11 characters (indices 0 to 10). The 13-character number
        // therefore spans indices 11 to 23, which gives the exclusive end of 24. Changing the text
        // means recounting these bounds.
        val builder = SpannableStringBuilder("如有疑问请拨打客服电话0000-12345678查询")
        builder.setSpan(
            ClickSpan(color(this, R.color.color_1890ff)) {
                ActivityManager.intentToDial(mContext, "0000-12345678")
            },
            11,
            24,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The transparent highlight stops the tap from tinting the text. LinkMovementMethod is
        // required for the ClickSpan to receive taps at all.
        findViewById<TextView>(R.id.tv_doubt).highlightColor = color(this, R.color.transparent)
        findViewById<TextView>(R.id.tv_doubt).text = builder
        findViewById<TextView>(R.id.tv_doubt).movementMethod = LinkMovementMethod.getInstance()
    }
}
