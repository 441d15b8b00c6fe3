/*
 * Shows an order's number, payment method and payment time from one LiveData that the layout
 * binding observes. init gives the binding this view, for click handlers such as copyClick, and
 * the LiveData. setData later posts a new Data, which the binding picks up on the main thread.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusOrderBinding
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderStatusOrderView(context: Context, attrs: AttributeSet?) : LifeCycleLinearLayout<IncludeOrderStatusOrderBinding>(context, attrs) {

    private var mData = MutableLiveData<Data>()

    override fun getLayout(): Int = R.layout.include_order_status_order

    override fun init() {
        mBinding?.setView(this)
        mBinding?.setData(mData)
    }

    fun setData(data: Data?) {
        // postValue is asynchronous, so mData.value still holds the previous Data right after this
        // call, and callers may use any thread.
        mData.postValue(data)
    }

    fun copyClick(v: View) {
        context.showCustomToast("复制")
    }

    data class Data(
        /**
         * 订单号
         */
        var number: String? = null,

        /**
         * 支付方式
         */
        var payType: String? = null,

        /**
         * 支付时间 时间戳
         */
        var time: Long = 0,
    )
}
