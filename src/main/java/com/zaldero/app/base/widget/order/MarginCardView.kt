/*
 * Shows a deposit card. setValue hands a MarginCardBean to setStatus, which writes the amount, pay
 * type and pay number into the bound views. It hides the arrow for the customer-service role and
 * shows the payment rows only when payNum is non-empty. It then colours the amount and status text
 * by marginStatus. No state is kept in the view; every field comes from the bean passed in on each
 * call.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.weldatro.framework.extends_.color
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.databinding.IncludeMarginCardBinding
import com.zaldero.app.base.widget.LifeCycleConstraintLayout

/**
 *@Description: 保证金
 **/
class MarginCardView(context: Context, attrs: AttributeSet) : LifeCycleConstraintLayout<IncludeMarginCardBinding>(context, attrs) {
    override fun getLayout(): Int = R.layout.include_margin_card
    override fun init() {
    }

    /**
     * A default bean has the worker role, status 10 and an empty payNum, so it renders as the red
     * pending state with the payment rows hidden.
     */
    data class MarginCardBean(
        val role: String = RoleEnum.WORKER.role,
        val margin: String = "0元", //保证金
        val marginStatus: Int = 10, //10:待缴纳 20：预缴纳 30：已缴纳 40:已退还 50：已取消
        val payType: String = "",
        val payNum: String = "",
        val orderNo: String = "" //订单编号
    )

    object MarginCardAdapter {
        @BindingAdapter("bindMarginStatus")
        @JvmStatic
        fun bindMarginStatus(view: View, status: Int) {
            // The type check lets the adapter be bound on any View, while only a TextView reaches
            // the branch; other views pass through untouched.
            if (view is TextView) {
            }
        }
    }

    fun setValue(data: MarginCardBean) {
        setStatus(data)
    }

    private fun setStatus(data: MarginCardBean) {
        // When the binding is still null the whole call does nothing, so values set before the
        // layout is inflated are not kept or replayed later.
        mBinding?.let {
            it.tvMargin.text = data.margin
            it.tvPayType.text = data.payType
            it.tvPayNum.text = data.payNum
            // The role is compared as a string against the enum's role value, so any role other
            // than customer service shows the arrow.
            if (data.role == RoleEnum.CUSTOMER_SERVICE.role) {
                //联系人客服时
                it.ivArrow.visibility = View.GONE
            } else {
                //联系人非客服时
                it.ivArrow.visibility = View.VISIBLE
            }

            // Only payNum decides these five views, so a bean with a payType but payNum "" hides
            // the pay type too.
            if (data.payNum == "") {
                it.viewLine.visibility = View.GONE
                it.tvMsgPayType.visibility = View.GONE
                it.tvPayType.visibility = View.GONE
                it.tvMsgPayNum.visibility = View.GONE
                it.tvPayNum.visibility = View.GONE
            } else {
                it.viewLine.visibility = View.VISIBLE
                it.tvMsgPayType.visibility = View.VISIBLE
                it.tvPayType.visibility = View.VISIBLE
                it.tvMsgPayNum.visibility = View.VISIBLE
                it.tvPayNum.visibility = View.VISIBLE
            }
            // Codes 20 and 30 share the green colour and 40 and 50 share grey. Any code outside 10
            // to 50 matches no branch, so a reused card keeps the previous status text and
            // colours.
            when (data.marginStatus) {
                10 -> {
                    //待缴纳
                    it.tvMargin.setTextColor(color(context, R.color.red))
                    it.tvMarginStatus.setTextColor(color(context, R.color.red))
                    it.tvMarginStatus.text = "待缴纳"

                }
                20 -> {
                    //预缴纳
                    it.tvMargin.setTextColor(color(context, R.color.color_1bc47d))
                    it.tvMarginStatus.setTextColor(color(context, R.color.color_1bc47d))
                    it.tvMarginStatus.text = "预缴纳"
                }
                30 -> {
                    //已缴纳
                    it.tvMargin.setTextColor(color(context, R.color.color_1bc47d))
                    it.tvMarginStatus.setTextColor(color(context, R.color.color_1bc47d))
                    it.tvMarginStatus.text = "已缴纳"
                }
                40 -> {
                    //已退还
                    it.tvMargin.setTextColor(color(context, R.color.color_9e))
                    it.tvMarginStatus.setTextColor(color(context, R.color.color_9e))
                    it.tvMarginStatus.text = "已退还"
                }
                50 -> {
                    //已取消
                    it.tvMargin.setTextColor(color(context, R.color.color_9e))
                    it.tvMarginStatus.setTextColor(color(context, R.color.color_9e))
                    it.tvMarginStatus.text = "已取消"
                }
            }
        }
    }
}
