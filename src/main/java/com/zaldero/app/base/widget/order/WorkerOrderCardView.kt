/*
 * Shows one worker order as a card: init hands the layout's binding a LiveData, and setData posts
 * Data into it so the bound views refresh.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeBaseWorkerOrderContentBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class WorkerOrderCardView(
    context: Context,
    attrs: AttributeSet?
) : LifeCycleLinearLayout<IncludeBaseWorkerOrderContentBinding>(context, attrs) {
    private val mData = MutableLiveData<Data>()
    override fun getLayout(): Int = R.layout.include_base_worker_order_content

    override fun init() {
        mBinding?.data = mData
    }

    /**
     * postValue delivers on the main thread, so callers may use any thread; several posts before
     * delivery keep only the last Data, and null is passed on as is.
     */
    fun setData(data: Data?) {
        mData.postValue(data)
    }

    data class Data(
        var icon: Int,
        var title: String? = null,
        var status: String? = null,
        var isShowStatus: Boolean = false,
        var time: String? = null,
        var address: String? = null,
        var money: String? = null,
        var requirement: String? = null,
        var isShowHead: Boolean = false,
        var head: String? = null,
        var name: String? = null,
        var sex: String? = null
    )

}
