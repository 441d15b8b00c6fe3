/*
 * Lists the workers on an order in a RecyclerView and shows the sum of their money. setData posts
 * the list to one LiveData, builds a new OrderStatusWorkerAdapter over a copy of the list and
 * installs it, then posts the total from getTotalMoney. Both LiveData are bound to the layout in
 * init, which must run before setData because setData dereferences the binding.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.MutableLiveData

import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusWorkerBinding
import com.zaldero.app.base.ui.adapter.order.OrderStatusWorkerAdapter
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderStatusWorkerView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderStatusWorkerBinding>(context, attrs) {

    private var mTotalMoney = MutableLiveData<String>("0")
    private var mData = MutableLiveData<List<Data>>(arrayListOf())

    override fun getLayout(): Int = R.layout.include_order_status_worker

    override fun init() {
        mBinding?.setTotalMoney(mTotalMoney)
        mBinding?.setData(mData)
        mBinding!!.rvContent.initLinearLayoutManager().setNestedScrollingEnabled()
    }

    fun setData(data: List<Data>?) {
        // A null list is posted as an empty list, so the binding never receives null.
        if (data == null) mData.postValue(arrayListOf())
        else mData.postValue(data)

        // toMutableList gives the adapter its own list, and null becomes an empty one.
        val adapter = OrderStatusWorkerAdapter(context, data.orEmpty().toMutableList())
        mBinding!!.rvContent.setAdapter(adapter)

        mTotalMoney.postValue(getTotalMoney(data))
    }

    private fun getTotalMoney(data: List<Data>?): String {
        if (data == null) return "0"
        var money = 0
        data.forEach {
            // Each money string is parsed as an Int, and a missing amount counts as 0: "120", null
            // and "30" sum to "150". A non-integer string makes toInt throw NumberFormatException.
            money += (it.money ?: "0").toInt()
        }
        return money.toString()
    }

    data class Data(
        /**
         * 图像
         */
        var head: String? = null,

        /**
         * 显示联系电话
         */
        var showCall: Boolean = false,

        /**
         * 姓名
         */
        var name: String? = null,

        /**
         * 信用分
         */
        var creditScore: Int = 12,

        /**
         * 接单数
         */
        var orderCount: Int = 0,

        /**
         * 性别
         */
        var sex: Int = 0,

        /**
         * 年龄
         */
        var age: Int = 0,

        /**
         * 标签
         */
        var tags: MutableList<String> = arrayListOf(),

        /**
         * 类型
         */
        var type: Int = 0,

        /**
         * 金额
         */
        var money: String? = null,

        /**
         * 描述
         */
        var requirement: String? = null,
    )
}
