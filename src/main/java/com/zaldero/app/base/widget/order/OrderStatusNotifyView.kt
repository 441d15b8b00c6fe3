/*
 * Displays one notification text: setData posts the string to LiveData that init binds to the
 * layout.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusNotifyBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

/**
 * @title 接单状态通知数据体
 */
class OrderStatusNotifyView(context: Context, attrs: AttributeSet) :
    LifeCycleLinearLayout<IncludeOrderStatusNotifyBinding>(context, attrs) {

    private var mData = MutableLiveData<String>()//通知内容

    override fun getLayout(): Int {
        return R.layout.include_order_status_notify
    }

    override fun init() {
        mBinding?.data = mData
    }

    //设置数据
    fun setData(data: String?) {
        // Posts asynchronously to the main thread, and null is posted unchanged.
        mData.postValue(data)
    }

}
