/*
 * A row of order actions whose visibility comes from a Data object and whose taps go to one
 * listener as a Type. init hands this view and the LiveData to the binding, so the binding's
 * expressions can read the flags and call onItemClick. setData posts a new Data, and Type supplies
 * each action's label and icon.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusOperationBinding
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.LifeCycleLinearLayout

/**
 * @title 接单状态操作栏：支付、报价、修改、开工、取消、申请、评价……按数据显示，点击告知监听器
 */
class OrderStatusOperationView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderStatusOperationBinding>(context, attrs) {

    /**
     * There is no initial value, so every item stays hidden until setData posts one.
     */
    private val mData = MutableLiveData<Data>()
    private var mListener: ((Type) -> Unit)? = null

    override fun getLayout(): Int = R.layout.include_order_status_operation

    override fun init() {
        mBinding?.view = this
        mBinding?.data = mData
    }

    //设置显示哪些操作
    fun setData(data: Data?) {
        // postValue may be called from any thread. The value reaches observers on the main thread,
        // and of several posts made before then only the last one is delivered. A null Data is
        // posted as it is.
        mData.postValue(data)
    }

    fun onItemClick(type: Type) {
        // With no listener set, the tap is ignored; setOnItemClickListener replaces the listener
        // rather than adding one.
        mListener?.invoke(type)
    }

    fun setOnItemClickListener(listener: (Type) -> Unit) {
        mListener = listener
    }

    enum class Type(val content: String, private val iconRes: Int) {
        PAY("去支付", R.drawable.icon_order_pay),
        PRICE("报价", R.drawable.icon_order_price),
        EDIT("修改订单", R.drawable.icon_order_edit),
        START_WORK("开工", R.drawable.icon_order_start_work),
        CANCEL("取消订单", R.drawable.icon_order_cancel),
        APPLY("申请收工", R.drawable.icon_order_apply),
        EVALUATE("立即评价", R.drawable.icon_order_immediate_comment),
        VIEW_EVALUATE("查看评价", R.drawable.icon_order_watch_comment),
        CLOSE("关闭订单", R.drawable.icon_order_close),
        CHAT("进入群聊", R.drawable.icon_order_chat),
        LIVE("进入直播间", R.drawable.icon_order_live),
        APPLY_REFUND("申请退款", R.drawable.icon_order_apply_refund),
        CALL("联系电话", R.drawable.icon_order_call);

        /**
         * Looked up again on every read through the application context; nothing is cached here.
         */
        val icon: Drawable?
            get() = ContextCompat.getDrawable(AppManager.mApplicationContext, iconRes)
    }

    /**
     * 各操作是否显示
     */
    data class Data(
        var isShowPay: Boolean = false,
        var isShowPrice: Boolean = false,
        var isShowEdit: Boolean = false,
        var isShowStartWork: Boolean = false,
        var isShowCancel: Boolean = false,
        var isShowApply: Boolean = false,
        var isShowEvaluate: Boolean = false,
        var isShowViewEvaluate: Boolean = false,
        var isShowClose: Boolean = false,
        var isShowChat: Boolean = false,
        var isShowLive: Boolean = false,
        var isShowApplyRefund: Boolean = false,
        var isShowCall: Boolean = false,
    )
}
