/*
 * Shows the employer section of an order detail by inflating its layout and, during init, loading
 * a fixed remote image address into the ivHead view.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailEmployerBinding
import com.zaldero.app.base.widget.LifeCycleLinearLayout

class OrderDetailEmployerView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderDetailEmployerBinding>(context, attrs) {

    override fun getLayout(): Int = R.layout.include_order_detail_employer

    override fun init() {
        mBinding!!.ivHead.setUrl("https://img1.baidu.com/it/u=3905966094,2907968810&fm=26&fmt=auto&gp=0.jpg")
    }
}
