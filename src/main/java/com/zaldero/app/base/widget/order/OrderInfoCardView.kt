/*
 * Shows an order's creation time, number and statuses through data binding, and copies the order
 * number to the clipboard when the copy label is tapped. setValue decides whether the creation
 * time should be shown, then pushes the bean into the LiveData the layout reads. The
 * bindCreateTime adapter formats the time as text, or hides the TextView when the time is null.
 */
package com.zaldero.app.base.widget.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderInfoCardBinding
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.LifeCycleConstraintLayout

class OrderInfoCardView(context: Context, attrs: AttributeSet?) :
        LifeCycleConstraintLayout<IncludeOrderInfoCardBinding>(context, attrs) {
    /**
     * Starts with an empty bean so the binding has a value before setValue is called.
     */
    private val mData = MutableLiveData<OrderInfoCardBean>(OrderInfoCardBean())
    override fun getLayout(): Int {
        return R.layout.include_order_info_card
    }

    override fun init() {
        // If mBinding is null, neither the data nor the click listener is attached.
        mBinding?.data = mData
        mBinding?.tvCopy?.setOnClickListener {
            val cm: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", mData.value?.orderNum))
            showCustomToast(context, "复制成功")
        }
    }

    data class OrderInfoCardBean(
            val orderPublishTime: Long? = null,//创建时间
            val orderNum: String? = null,//编号
            val orderStatus: Int? = null,//订单状态
            val payStatus: Int? = null,//支付状态
            var isShowTime: Boolean = false//是否显示创建时间

    )

    object OrderInfoCardAdapter {

        @JvmStatic
        @BindingAdapter("bindCreateTime")
        fun bindCreateTime(view: View, publishTime: Long?) {
            // Views that are not TextViews are left untouched.
            if (view is TextView) {
                if (publishTime == null)
                    view.visibility = View.GONE
                else
                    view.text = DateUtil.getFormatDate(publishTime, "yyyy/MM/dd HH:mm:ss")
            }

        }
    }

    fun setValue(data: OrderInfoCardBean) {
        if (data.orderPublishTime != null) {
            // isShowTime is set true only when a time exists and the order status is 10 with pay
            // status 30, or the status is 30 or 40; a status of 20 keeps the caller's value, false
            // by default.
            if (data.orderStatus == 10 && data.payStatus == 30) {
                data.isShowTime = true
            } else if (data.orderStatus == 30) {
                data.isShowTime = true
            } else if (data.orderStatus == 40) {
                data.isShowTime = true
            }
        }
        // The caller's bean is changed in place, and LiveData.setValue must run on the main
        // thread.
        mData.value = data
    }
}
