/*
 * Shows an employer order card whose data-bound layout reads a LiveData of Data. getLayout names
 * the layout to use, and init hands mData to the binding. setData then posts new values, which the
 * bound layout reflects once they are delivered.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeBaseEmployerOrderContentBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class EmployerOrderCardView(context: Context, attrs: AttributeSet?) :
  LifeCycleLinearLayout<IncludeBaseEmployerOrderContentBinding>(context, attrs) {

  private val mData = MutableLiveData<Data>()

  override fun getLayout(): Int {

    return R.layout.include_base_employer_order_content
  }


  override fun init() {

    mBinding?.setData(mData)
  }

  fun setData(data: Data?) {
    // postValue delivers on the main thread later, so it may be called from any thread; if several
    // posts come before delivery, only the last one is seen.
    mData.postValue(data)
  }

  /**
   * icon is the only field without a default, so every Data needs one.
   */
  data class Data(
    var icon: Int,
    //雇主或劳务名称
    var title: String? = null,
    //订单状态
    var status: String? = null,
    var isShowStatus: Boolean = false,
    //执行时间
    var time: String? = null,
    //工作地址
    var address: String? = null,
    //招聘需求
    var requirement: String? = null,
    //订单金额
    var money: String? = null,
    var isShowHead: Boolean = false,
    //头像
    var head: String? = null,
    //签约人姓名
    var name: String? = null,
    //签约人性别
    var sex: String? = null,
  )

}
