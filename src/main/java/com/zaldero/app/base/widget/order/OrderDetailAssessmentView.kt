/*
 * Shows an order's assessment text and, when one is given, a guaranteed-wage line. setData stores
 * the value in mData and then updates the bound views, hiding the wage line when there is no
 * amount.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailAssessmentBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderDetailAssessmentView(
    context: Context,
    attrs: AttributeSet
) : LifeCycleLinearLayout<IncludeOrderDetailAssessmentBinding>(context, attrs) {
    private var mData: MutableLiveData<Data> = MutableLiveData()



    override fun getLayout(): Int {
        return R.layout.include_order_detail_assessment
    }

    override fun init() {

    }

    /**
     * A null argument updates mData only and leaves the views as they were.
     */
    fun setData(data: Data?) {
        mData.value = data
        if (data != null) {
            val binding = mBinding
            binding?.apply {
                tvAssessment.text = data.assessment
                // Both branches set visibility, so a view hidden by an earlier call reappears when
                // a later call brings an amount.
                if (data.guarantee.isNullOrEmpty()){
                    tvGuarantee.visibility = View.GONE
                }else{
                    tvGuarantee.visibility = View.VISIBLE
                    // For example, guarantee "200" is shown as "保底工资 : 200元", with the string
                    // inserted unchanged.
                    tvGuarantee.text = "保底工资 : ${data.guarantee}元"
                }
            }
        }
    }

    data class Data(
        var assessment: String? = null,
        var guarantee: String? = null,
    )
}
