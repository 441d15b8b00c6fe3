/*
 * Shows a collapsible card listing the chosen workers. setData posts the list to LiveData bound to
 * the layout, builds a new adapter for the RecyclerView, and opens the card when the list has
 * items or closes it when it does not. onTitleClick then toggles the card, using the divider's
 * visibility as the open or closed state. Each path switches the arrow icon and the container's
 * corner radii together so the card shape matches its state.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusChooseWorkerBinding
import com.zaldero.app.base.ui.adapter.order.OrderStatusChooseWorkerAdapter
import com.zaldero.app.base.widget.LifeCycleLinearLayout

/**
 * @title 接单状态选择接单员数据体
 */
class OrderStatusChooseWorkerView(context: Context, attrs: AttributeSet) :
    LifeCycleLinearLayout<IncludeOrderStatusChooseWorkerBinding>(context, attrs) {

    /**
     * 选择的接单员数据
     */
    private var mData = MutableLiveData<List<Data>>(mutableListOf())

    override fun getLayout(): Int {
        return R.layout.include_order_status_choose_worker
    }

    override fun init() {
        // The layout reaches onTitleClick through this view variable. It gets the LiveData itself
        // rather than its current value, so later posts still reach the layout.
        mBinding?.view = this
        mBinding?.data = mData
        //初始化
        mBinding!!.rvContent.run {
            initLinearLayoutManager().addItemDecoration {
                // When the callback argument is 0 there is no top offset, and any other value gets
                // 4dp converted to pixels. This puts spacing between rows but never above the
                // first one.
                val offset = if (it == 0) 0 else 4.toDp()
                Rect(0, offset, 0, 0)
            }.setNestedScrollingEnabled()
        }
    }

    //设置数据
    fun setData(data: List<Data>?) {
        if (data == null) {
            // postValue applies the value later on the main thread, so mData.value can still hold
            // the old list right after this call.
            mData.postValue(mutableListOf())
        } else {
            mData.postValue(data)
        }
        // The adapter gets its own copy of the argument (empty for null), not the list posted
        // above.
        mBinding!!.rvContent.adapter = OrderStatusChooseWorkerAdapter(context, data.orEmpty().toMutableList())
        // Null and empty lists both close the card. The divider and list are hidden, the arrow
        // points down, and one uniform 8dp radius is set with every per-corner radius at zero.
        if (data.isNullOrEmpty()) {
            mBinding!!.viewLine.visibility = GONE
            mBinding!!.rvContent.visibility = GONE
            mBinding!!.ivArrow.setImageResource(R.drawable.ic_arrow_down_black)
            mBinding!!.llContainer.run {
                setNormalRadius(8.toDp())
                setNormalLeftTopRadius(0)
                setNormalRightTopRadius(0)
                setNormalLeftBottomRadius(0)
                setNormalRightBottomRadius(0)
                setShape()
            }
        } else {
            // A non-empty list opens the card. The uniform radius is cleared, the two top corners
            // get 8dp, and the bottom corners stay square.
            mBinding!!.viewLine.visibility = VISIBLE
            mBinding!!.rvContent.visibility = VISIBLE
            mBinding!!.ivArrow.setImageResource(R.drawable.ic_arrow_up_black)
            mBinding!!.llContainer.run {
                setNormalRadius(0)
                setNormalLeftTopRadius(8.toDp())
                setNormalRightTopRadius(8.toDp())
                setNormalLeftBottomRadius(0)
                setNormalRightBottomRadius(0)
                setShape()
            }
        }
    }

    fun onTitleClick(v: View) {
        // With no data only the arrow changes, and visibility and shape stay as they are. Because
        // setData posts asynchronously, this reads the last value already delivered.
        if (mData.value.isNullOrEmpty()) {
            mBinding!!.ivArrow.setImageResource(R.drawable.ic_arrow_up_black)
            return
        }
        // The divider's visibility is the only open or closed flag. The branches below use the
        // same shape settings as setData.
        if (mBinding!!.viewLine.visibility == View.VISIBLE) {
            mBinding!!.viewLine.visibility = GONE
            mBinding!!.rvContent.visibility = GONE
            mBinding!!.ivArrow.setImageResource(R.drawable.ic_arrow_down_black)
            mBinding!!.llContainer.run {
                setNormalRadius(8.toDp())
                setNormalLeftTopRadius(0)
                setNormalRightTopRadius(0)
                setNormalLeftBottomRadius(0)
                setNormalRightBottomRadius(0)
                setShape()
            }
        } else {
            mBinding!!.viewLine.visibility = VISIBLE
            mBinding!!.rvContent.visibility = VISIBLE
            mBinding!!.ivArrow.setImageResource(R.drawable.ic_arrow_up_black)
            mBinding!!.llContainer.run {
                setNormalRadius(0)
                setNormalLeftTopRadius(8.toDp())
                setNormalRightTopRadius(8.toDp())
                setNormalLeftBottomRadius(0)
                setNormalRightBottomRadius(0)
                setShape()
            }
        }
    }

    /**
     * Holds one row handed to OrderStatusChooseWorkerAdapter. Every field has a default, so Data()
     * needs no arguments.
     */
    data class Data(
        var head: String? = null,//头像
        var showCall: Boolean = false,//是否显示联系电话
        var name: String? = null,//名字
        var creditScore: Int = 12,//信誉分
        var orderCount: Int = 0,//接单数
        var sex: Int = 0,//性别
        var age: Int = 0,//年龄
        var tags: List<String> = mutableListOf(),//标签
        var type: Int = 0,//类型
        var money: String? = null,//报价
        var requirement: String? = null//要求
    )

}
