/*
 * Shows deposit details from a Data value posted to LiveData bound to the layout. Taps on the
 * status entry are forwarded to a single callback supplied by the caller. Data turns its status
 * code into a label and a color and formats amounts, so the layout can call these methods
 * directly.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusMarginBinding
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.LifeCycleLinearLayout
import java.math.BigDecimal

/**
 * @title 接单状态保证金数据体
 */
class OrderStatusMarginView(context: Context, attrs: AttributeSet) :
    LifeCycleLinearLayout<IncludeOrderStatusMarginBinding>(context, attrs) {

    /**
     * Starts with no value, so the layout sees null until setData runs. setData(null) also posts
     * null.
     */
    private var mData = MutableLiveData<Data>()//保证金数据体
    private var mListener: (() -> Unit)? = null//查看保证金状态监听器

    override fun getLayout(): Int {
        return R.layout.include_order_status_margin
    }

    override fun init() {
        mBinding?.view = this
        mBinding?.data = mData
    }

    //设置保证金数据体
    fun setData(data: Data?) {
        mData.postValue(data)
    }

    //查看保证金状态
    fun onClick(v: View) {
        // Does nothing when no listener has been set, and the tapped view is not passed on.
        mListener?.invoke()
    }

    //查看保证金状态监听器
    fun setOnClickListener(listener: () -> Unit) {
        // Only one callback is kept, and each call replaces the previous one.
        this.mListener = listener
    }

    data class Data(
        var status: Int,//状态  0未缴纳，1已缴纳，2退还中，3已退还
        var money: String,//保证金金额
        var serviceMoney: String? = null,//服务费
        var content: String? = null//描述
    ) {
        /**
         * 格式化金额
         */
        fun format(money: String?): String {
            // Null or empty input returns "0" without calling toMoney. Any other text must parse
            // as a BigDecimal, such as "12.50", or the constructor throws NumberFormatException.
            if (money.isNullOrEmpty()) {
                return "0"
            }
            return toMoney(BigDecimal(money))
        }

        fun getText(): String {
            // Any status other than 1, 2 or 3, including 0 and unknown codes, falls through to the
            // unpaid label.
            return when (status) {
                1 -> {
                    "已缴纳"
                }
                2 -> {
                    "退还中"
                }
                3 -> {
                    "已退还"
                }
                else -> "未缴纳"
            }
        }

        //获取文本颜色
        fun getTextColor(): Int {
            // Statuses 2 and 3 share the grey color. As in getText, every unlisted status gets the
            // unpaid red.
            return when (status) {
                1 -> {
                    // 已缴纳
                    color(AppManager.mApplicationContext, R.color.green)
                }
                2 -> {
                    //退还中
                    color(AppManager.mApplicationContext, R.color.color_9e)
                }
                3 -> {
                    //已退还
                    color(AppManager.mApplicationContext, R.color.color_9e)
                }
                else -> {
                    // 未缴纳
                    color(AppManager.mApplicationContext, R.color.red)
                }
            }
        }
    }

}
