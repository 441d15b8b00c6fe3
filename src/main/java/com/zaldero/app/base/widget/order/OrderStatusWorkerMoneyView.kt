/*
 * Shows a worker's money amount and an optional requirement text by binding one LiveData to the
 * layout. setData posts the new Data, so the binding updates on the main thread and callers may
 * use any thread.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusWorkerMoneyBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderStatusWorkerMoneyView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderStatusWorkerMoneyBinding>(context, attrs) {

    private var mData = MutableLiveData<Data>()

    override fun getLayout(): Int = R.layout.include_order_status_worker_money

    override fun init() {
        mBinding?.setData(mData)
    }

    fun setData(data: Data?) {
        mData.postValue(data)
    }

    data class Data(
        var money: String,
        var requirement: String? = null
    )
}
