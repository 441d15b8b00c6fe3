/*
 * Renders an order's push-progress panel: four labelled counters, a circular countdown and an
 * optional push-control button, all filled from one TimeDownBean. steValue is the entry point. It
 * wires the click and timer callbacks to the listener, picks the counter labels by order source,
 * then styles the background, starts the countdown and decides whether the button shows. The
 * listener is read only when a callback fires, so setListener may come before or after steValue.
 * changeBtnText can later override the button state.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.databinding.IncludeOrderStatusTimeDownBinding
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.LifeCycleConstraintLayout

class OrderStatusTimeDownView(context: Context, attrs: AttributeSet?) :
    LifeCycleConstraintLayout<IncludeOrderStatusTimeDownBinding>(context, attrs) {

    /**
     * Null until setListener is called; every callback uses safe calls, so events fired while it
     * is unset are dropped.
     */
    private var mListener: OnTimeDownEventListener? = null

    override fun getLayout(): Int = R.layout.include_order_status_time_down

    override fun init() {
    }

    /**
     * Each call re-registers all three handlers, replacing earlier ones, so the button click check
     * always uses the latest data. For example, pushValidStatus 1 makes a button click do nothing.
     */
    fun steValue(data: TimeDownBean) {
        mBinding?.btn?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            if (data.pushValidStatus == 0) { //停止推单状态 0=正常
                mListener?.setOnBtnClick()
            }
        }
        mBinding?.progressCircle?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            mListener?.setOnTimeDownClick()
        }
        // Only a reported value of exactly 0L notifies the listener; every other tick is ignored.
        mBinding?.progressCircle?.setTimeListener {
            if (it == 0L) {
                mListener?.onTimeZeroEvent()
            }
        }
        // A null source also takes this branch, since null != 1.
        if (data.source != 1) {
            setShortData(data)
        } else {
            setDiDiData(data)
        }

        setViewBackground(data.isShowBackground)
        setTimeDown(data)
        // Hidden first so each early return below leaves it hidden. It is shown only for a source
        // 1 order with orderStatus 10 and payStatus 30, viewed by a role other than customer
        // service.
        mBinding?.btn?.visibility = View.GONE
        if (data.role == RoleEnum.CUSTOMER_SERVICE.role) {
            return
        }
        if (data.source != 1) {
            return
        }
        // This block and the next share the same status check, and their pushValidStatus values do
        // not overlap, so at most one applies. Null or 3 leaves the button hidden.
        if (data.orderStatus == 10 && data.payStatus == 30) {
            if (data.pushValidStatus == 0) { //停止推单状态 0=正常
                mBinding?.btn?.text = "停止推单"
                mBinding?.btn?.setBorderColor(
                    color(
                        context,
                        R.color.color_9e
                    )
                )
                mBinding?.btn?.visibility = View.VISIBLE
            }
        }

        if (data.orderStatus == 10 && data.payStatus == 30) {
            if (data.pushValidStatus == 1 || data.pushValidStatus == 2) { //停止推单状态 1、2=已停止
                mBinding?.btn?.text = "已停止推单"
                // -0x1 is 0xFFFFFFFF, opaque white as an ARGB int.
                mBinding?.btn?.setBorderColor(-0x1)
                mBinding?.btn?.visibility = View.VISIBLE
            }
        }
    }

    private fun setTimeDown(data: TimeDownBean) {
        mBinding?.progressCircle?.init(
            data.startDate, data.endDate,
            data.currentDate, false, null
        )
    }

    private fun setViewBackground(showBackground: Boolean) {
        if (showBackground) {
            mBinding?.layBg?.setNormalRadius(8.toDp())
            mBinding?.layBg?.setNormalColor(-0x1)
        } else {
            mBinding?.layBg?.setNormalRadius(0)
            // Colour 0 is fully transparent, so the panel blends into its parent.
            mBinding?.layBg?.setNormalColor(0)
        }
    }

    /**
     * Writes the same labels and values as setShortData.
     */
    private fun setLiveData(data: TimeDownBean) {
        mBinding?.tvMagTopLeft?.text = "  已报价"
        mBinding?.tvLeftTopUnit?.text = "人"
        mBinding?.tvLeftTop?.text = data.offer
        mBinding?.tvMagRightTop?.text = "  已通知"
        mBinding?.tvRightTopUnit?.text = "人"
        mBinding?.tvRightTop?.text = data.push
        mBinding?.tvMagLeftBottom?.text = "  已查看"
        mBinding?.tvLeftBottomUnit?.text = "人"
        mBinding?.tvLeftBottom?.text = data.watch
        mBinding?.tvMagRightBottom?.text = "  已公布"
        mBinding?.tvRightBottomUnit?.text = "小时"
        mBinding?.tvRightBottom?.text = NumberUtil.formatDecimal(data.publish / 60f, 1)
    }

    private fun setShortData(data: TimeDownBean) {
        mBinding?.tvMagTopLeft?.text = "  已报价"
        mBinding?.tvLeftTopUnit?.text = "人"
        mBinding?.tvLeftTop?.text = data.offer
        mBinding?.tvMagRightTop?.text = "  已通知"
        mBinding?.tvRightTopUnit?.text = "人"
        mBinding?.tvRightTop?.text = data.push
        mBinding?.tvMagLeftBottom?.text = "  已查看"
        mBinding?.tvLeftBottomUnit?.text = "人"
        mBinding?.tvLeftBottom?.text = data.watch
        mBinding?.tvMagRightBottom?.text = "  已公布"
        mBinding?.tvRightBottomUnit?.text = "小时"
        // publish is divided by 60 and shown with an hours unit; publish 90 gives 1.5f, passed to
        // formatDecimal with 1.
        mBinding?.tvRightBottom?.text = NumberUtil.formatDecimal(data.publish / 60f, 1)
    }

    /**
     * Used for source 1 orders. The push labels change, and the bottom-right cell shows
     * pushDistance with a kilometre unit instead of the publish duration.
     */
    private fun setDiDiData(data: TimeDownBean) {
        mBinding?.tvMagTopLeft?.text = "  已报价"
        mBinding?.tvLeftTopUnit?.text = "人"
        mBinding?.tvLeftTop?.text = data.offer
        mBinding?.tvMagRightTop?.text = "  已推送"
        mBinding?.tvRightTopUnit?.text = "人"
        mBinding?.tvRightTop?.text = data.push
        mBinding?.tvMagLeftBottom?.text = "  已查看"
        mBinding?.tvLeftBottomUnit?.text = "人"
        mBinding?.tvLeftBottom?.text = data.watch
        mBinding?.tvMagRightBottom?.text = "  已推送"
        mBinding?.tvRightBottomUnit?.text = "公里"
        mBinding?.tvRightBottom?.text = data.pushDistance
    }

    /**
     * Shows the button regardless of role or status. A later steValue call hides it again unless
     * the status rules apply.
     */
    fun changeBtnText(s: String) {
        mBinding?.btn?.text = s
        mBinding?.btn?.visibility = View.VISIBLE
    }

    fun setListener(listener: OnTimeDownEventListener) {
        mListener = listener
    }

    /**
     * The counters are preformatted strings that default to "0". The status fields are nullable,
     * and null fails every equality check above, so no button appears.
     */
    data class TimeDownBean(
        val offer: String = "0",
        val push: String = "0",
        val watch: String = "0",
        val pushDistance: String = "0",
        val lineUp: String = "0",
        val publish: Int = 0,
        val startDate: Long = 0,
        val endDate: Long = 0,
        val currentDate: Long = 0,
        val orderStatus: Int? = null,
        val payStatus: Int? = null, //支付状态
        val role: String? = null,
        val source: Int? = null, //订单来源 1=滴滴转单
        val pushValidStatus: Int? = null, //停止推单状态 0=正常,1、2=已停止
        val isShowBackground: Boolean = false,
    )

    interface OnTimeDownEventListener {
        /**
         * The empty default body lets implementers override only the two countdown callbacks.
         */
        fun setOnBtnClick() {}
        fun setOnTimeDownClick()
        fun onTimeZeroEvent()

    }
}
