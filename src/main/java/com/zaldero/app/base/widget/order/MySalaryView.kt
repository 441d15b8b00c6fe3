/*
 * Shows salary details by keeping a MySalaryBean in LiveData. init hands it to the layout binding,
 * and setValue replaces the bean for the layout to read.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeMySalaryBinding
import com.zaldero.app.base.widget.LifeCycleConstraintLayout

/**
 *@Description: 我的薪资
 **/
class MySalaryView(context: Context, attrs: AttributeSet) : LifeCycleConstraintLayout<IncludeMySalaryBinding>(context, attrs) {
    override fun getLayout(): Int = R.layout.include_my_salary
    /**
     * The field starts with a default bean, so the layout has a value before any setValue call.
     */
    private val mData = MutableLiveData(MySalaryBean())
    override fun init() {
        // If the binding is still null here, the layout never receives the LiveData.
        mBinding?.data = mData
    }

    data class MySalaryBean(
        val mySalary: String = "0元", //我的薪资
        val myNeed: String = "", //用户需求
        val welfare: String = "",//福利:福利内容
    )

    fun setValue(data: MySalaryBean) {
        /**
         * LiveData.setValue must be called on the main thread.
         */
        mData.value = data
    }
}
