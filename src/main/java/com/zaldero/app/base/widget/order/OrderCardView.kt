/*
 * Displays an order card and supplies the data binding adapters that its layout attributes use. A
 * caller passes an OrderCardBean to steValue, which stores it in a MutableLiveData; init hands
 * that LiveData to the binding as `data`. The adapters in OrderCardAdapter read bean fields and
 * turn them into icons, backgrounds, status labels, dates, times and wage captions. mini is an
 * optional follow-up call that shrinks text sizes and margins for a compact card.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.databinding.IncludeOrderCardViewBinding
import com.zaldero.app.base.widget.LifeCycleConstraintLayout

class OrderCardView constructor(
    context: Context,
    attrs: AttributeSet?
) :
    LifeCycleConstraintLayout<IncludeOrderCardViewBinding>(context, attrs) {
    /**
     * Layout resource used for this card's binding type, IncludeOrderCardViewBinding.
     */
    override fun getLayout(): Int {
        return R.layout.include_order_card_view
    }

    override fun init() {
        // Gives the binding the LiveData itself rather than a snapshot, so later steValue calls
        // reach the same binding object; if mBinding is null, nothing is attached.
        mBinding?.data = mData
    }

    /**
     * Holds the current card content, and init exposes it to the binding; it starts with no value
     * until steValue is called.
     */
    private var mData = MutableLiveData<OrderCardBean>()

    /**
     * 设置数据
     */
    fun steValue(data: OrderCardBean) {
        // MutableLiveData.setValue must run on the main thread, so steValue must be called from
        // the UI thread.
        mData.value = data
    }

    /**
     * 迷你适配
     */
    fun mini() {
        // Runs only when a binding exists; with a null mBinding the call does nothing.
        mBinding?.apply {
            // 标题
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).leftMargin = 4.toDp()
            // Assigning the same params object back makes the view request a new layout, so the
            // changed margin takes effect.
            tvContent.layoutParams = tvContent.layoutParams
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            // 开始时间
            tvStartDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            tvStartDate.setNormal()
            tvStartWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F)
            tvStartDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F)

            //结束时间
            tvEndDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            tvEndDate.setNormal()
            tvEndWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F)
            tvEndDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F)

            // 工资
            tvMsgWages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            tvWages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            // After the fixed 12 sp size, uniform auto-size lets the wage text shrink in 1 sp
            // steps down to 8 sp to fit its bounds.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                tvWages,
                8,
                12,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
            //工作地址
            tvWorkAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            (vDetailLine.layoutParams as ConstraintLayout.LayoutParams).leftMargin = 8.toDp()
            // As with tvContent, reassigning the params applies the new 8 margin.
            vDetailLine.layoutParams = vDetailLine.layoutParams
            (tvMsgWages.layoutParams as ConstraintLayout.LayoutParams).leftMargin = 8.toDp()
            tvMsgWages.layoutParams = tvMsgWages.layoutParams
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            tvSimpleWages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            tvMsgSimpleWages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)

        }
    }


    object OrderCardAdapter {

        @BindingAdapter("bindSource")
        @JvmStatic
        fun bindSource(view: View, source: Int?) {
            if (view !is ImageView) return
            // Values 1 to 5 each pick their own icon; null or any other value, for example 7,
            // falls back to the gossip icon.
            when (source) {
                1 -> {
                    view.setBackgroundResource(R.drawable.ic_notification_float_icon)
                }
                2 -> {
                    view.setBackgroundResource(R.drawable.ic_notification_short_icon)
                }
                3 -> {
                    view.setBackgroundResource(R.drawable.ic_notification_live_icon)
                }
                4 -> {
                    view.setBackgroundResource(R.drawable.ic_notification_chat_group_icon)
                }
                5 -> {
                    view.setBackgroundResource(R.drawable.ic_notification_nearby_worker_icon)
                }
                else -> view.setBackgroundResource(R.drawable.ic_notification_gossip_icon)
            }
        }

        @BindingAdapter("bindBackGround")
        @JvmStatic
        fun bindBackGround(view: View, isShowBackground: Boolean?) {
            if (view !is ConstraintLayout) return
            // Only an explicit false clears the background; true and null both get the rounded
            // drawable.
            if (isShowBackground == false) {
                view.setBackgroundColor(Color.TRANSPARENT)
            } else {
                view.setBackgroundResource(R.drawable.shape_r8_cfff)
            }
        }

        @BindingAdapter("bindStatus")
        @JvmStatic
        fun bindStatus(view: View, bean: OrderCardBean?) {
            if (view !is TextView) return
            if (bean == null) return
            // If any of the four fields used below is null, the label is cleared instead of left
            // stale.
            if (bean.payStatus == null || bean.orderStatus == null || bean.currentDate == null || bean.startDate == null) {
                view.text = ""
                return
            }
            val payStatus = bean.payStatus
            val orderStatus = bean.orderStatus
            // An order with orderStatus 10 and payStatus other than 30 (for example 20) is unpaid;
            // the employer role sees "待支付" and every other role sees the combined label.
            if (payStatus != 30 && orderStatus == 10) {
                if (bean.role == RoleEnum.EMPLOYER.role) {
                    view.text = "待支付"
                } else {
                    view.text = "报价中/待支付"
                }
                return
            }
            if (payStatus != null && payStatus == 30 && orderStatus == 10) {
                view.text = "待成单"
                return
            }

            // Once paid (30) and in status 30, the label depends on time: with currentDate 1000
            // and startDate 2000 the text is "待开工", and from 2000 onward it is "待完工".
            if (payStatus != null && payStatus == 30 && orderStatus == 30 && bean.currentDate < bean.startDate) {
                view.text = "待开工"
                return
            }
            if (payStatus != null && payStatus == 30 && orderStatus == 30 && bean.currentDate >= bean.startDate) {
                view.text = "待完工"

                return
            }
            if (payStatus != null && payStatus == 30 && orderStatus == 40) {
                view.text = "已完工"
                return
            }
            // Status 50 shows "已取消" whatever the pay status; any combination not matched above,
            // such as orderStatus 20, leaves the existing text unchanged.
            if ((orderStatus == 50)) {
                view.text = "已取消"
                return
            }

        }

        @BindingAdapter("bindDate")
        @JvmStatic
        fun bindDate(view: View, date: Long?) {
            if (view !is TextView) return
            // A null date leaves the previous text in place rather than clearing it; the same
            // applies to the week and time adapters below.
            if (date != null) {
                view.text = DateUtil.getFormatDate(date, pattern = "MM月dd日")
            }
        }

        @BindingAdapter("bindWeek")
        @JvmStatic
        fun bindWeek(view: View, date: Long?) {
            if (view !is TextView) return
            if (date != null) {
                view.text = DateUtil.dateToWeek(date)
            }
        }

        @BindingAdapter("bindEndWeek")
        @JvmStatic
        fun bindEndWeek(view: View, date: Long?) {
            if (view !is TextView) return
            if (date != null) {
                // Uses DateUtil.dateToEndWeek rather than dateToWeek, so the end date's weekday
                // may be formatted differently from the start date's.
                view.text = DateUtil.dateToEndWeek(date)
            }
        }


        @BindingAdapter("bindTime")
        @JvmStatic
        fun bindTime(view: View, date: Long?) {
            if (view !is TextView) return
            if (date != null) {
                view.text = DateUtil.getFormatDate(date, pattern = "HH:mm")
            }
        }

        /**
         * 价格，"￥0"显示为"工人报价"
         */
        @BindingAdapter("bindMoney")
        @JvmStatic
        fun bindMoney(view: View, money: String?) {
            if (view !is TextView) return
            if (money != null) {
                // Only the exact string "￥0" is replaced, so a value like "￥0.00" is shown as it
                // is.
                if (money == "￥0") {
                    view.text = "工人报价"
                } else {
                    view.text = money
                }
            }
        }

        @BindingAdapter("bindEndTime")
        @JvmStatic
        fun bindEndTime(view: View, date: Long?) {
            if (view !is TextView) return
            if (date != null) {
                var formatDate = DateUtil.getFormatDate(date, pattern = "HH:mm")
                // A time of exactly midnight is shown as "24:00", so an end at midnight reads as
                // the end of that day rather than its start.
                if (formatDate == "00:00") {
                    formatDate = "24:00"
                }
                view.text = formatDate
            }
        }

        /**
         * 雇主角色显示工人工资，其他为我的工资
         */
        @BindingAdapter("bindMsgWages")
        @JvmStatic
        fun bindMsgWages(view: View, role: String) {
            if (view !is TextView) return
            // role is a non-null String here, so the binding must always supply a value; any role
            // other than the employer's gets "我的工资".
            if (RoleEnum.EMPLOYER.role == role) {
                view.text = "工人工资"
            } else {
                view.text = "我的工资"
            }
        }
    }

    /**
     * Immutable card content apart from workerNum and orderNo; the defaults describe a worker-role
     * card with no status shown and the background visible.
     */
    data class OrderCardBean(
        val role: String = RoleEnum.WORKER.role,
        val source: Int? = null,
        val orderStatus: Int? = null,
        val payStatus: Int? = null,
        val isShowStatus: Boolean = false,
        val isSimple: Boolean = false,
        val title: String? = null,
        val startDate: Long? = null,
        val endDate: Long? = null,
        val currentDate: Long? = null,
        val salary: String? = null,
        var workerNum: Int = 0,
        val content: String? = null,
        val address: String? = null,
        val isShowBackground: Boolean = true,
        var orderNo: String? = null
    )
}
