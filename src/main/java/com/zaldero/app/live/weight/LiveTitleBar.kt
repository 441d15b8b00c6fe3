/*
 * Builds a live-room title bar from an inflated layout and turns taps on its collect button, host
 * chat group button, close icon and name area into TitleOperation values passed to one callback.
 * setData stores the bean and fills the name, order count and button styling. upOnLineNum,
 * upCollectStatus and isShowHostChatGroup later patch single views. These lookups rely on the
 * constructor having inflated and added the content view first. The stored bean is read back only
 * by isShowHostChatGroup, which checks its live type.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.live.R

class LiveTitleBar : ConstraintLayout {

    /**
     * Snapshot read by setData; later changes to isCollect or liveType show up only when setData
     * runs again.
     */
    data class LiveTitleBean(
            val name: String,
            val liveId: String,//直播ID
            var isCollect: Boolean,//是否收藏
            var liveType: Int,//直播类型

            var orderNum: Long?//订单量
    )

    /**
     * One value per tappable area wired in the constructor, handed to the click callback.
     */
    enum class TitleOperation {
        COLLECT,
        CLOSE,
        NAME,
        HOST_CHAT_GROUP,
    }


    private var mContentView: View? = null
    /**
     * Kept from the last setData call and null until then, so isShowHostChatGroup's type check
     * fails and it applies the requested visibility.
     */
    private var mBean: LiveTitleBean? = null

    /**
     * Single callback, so clicks before addItemClickListener is called are ignored by the safe
     * call.
     */
    private var mListener: ((TitleOperation) -> Unit)? = null

    /**
     * Inflates live_bar at full width and wrapped height, then wires each click target. Each click
     * reads whatever listener is current at tap time, so the listener may be set after
     * construction.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContentView = context.layout(R.layout.live_bar)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mContentView?.run {
            this.findViewById<ShapeTextView>(R.id.tv_collect_status).setOnClickListener {
                mListener?.invoke(TitleOperation.COLLECT)
            }
            this.findViewById<ShapeTextView>(R.id.tv_host_chat_group).setOnClickListener {
                mListener?.invoke(TitleOperation.HOST_CHAT_GROUP)
            }
            this.findViewById<ImageView>(R.id.ic_live_close).setOnClickListener {
                mListener?.invoke(TitleOperation.CLOSE)
            }
            this.findViewById<Layer>(R.id.lay).setOnClickListener {
                mListener?.invoke(TitleOperation.NAME)
            }
        }
    }

    /**
     * Stores the bean, then fills text and button state from it. Repeated calls overwrite these
     * views but leave the online count untouched.
     */
    fun setData(bean: LiveTitleBean) {
        this.mBean = bean
        mContentView?.run {
            this.findViewById<TextView>(R.id.tv_name).setText(bean.name)
            this.findViewById<TextView>(R.id.tv_order_form_num)
                    .setText("最近成单${bean.orderNum}人")
            // Live types 10 and 30 show both buttons; any other type hides them.
            if (bean.liveType == 10 || bean.liveType == 30) {
                this.findViewById<ShapeTextView>(R.id.tv_collect_status).visibility = View.VISIBLE
                this.findViewById<ShapeTextView>(R.id.tv_host_chat_group).visibility = View.VISIBLE
            } else {
                this.findViewById<ShapeTextView>(R.id.tv_collect_status).visibility = View.GONE
                this.findViewById<ShapeTextView>(R.id.tv_host_chat_group).visibility = View.GONE
            }
            this.findViewById<ShapeTextView>(R.id.tv_collect_status).visibility = View.GONE
            // Styling depends only on isCollect: collected uses fill color_9e with white text,
            // otherwise fill color_ffcf00 with color_1f text, and setShape runs after the colours
            // are set.
            when {
                bean.isCollect -> {
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setText("已收藏")
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setNormalColor(this@LiveTitleBar.context.color(R.color.color_9e))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setTextColor(this@LiveTitleBar.context.color(R.color.white))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setShape()
                }
                !bean.isCollect -> {
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setText("收藏")
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setNormalColor(this@LiveTitleBar.context.color(R.color.color_ffcf00))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setTextColor(this@LiveTitleBar.context.color(R.color.color_1f))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setShape()
                }
            }
        }
    }

    /**
     * Replaces any earlier listener rather than adding to it.
     */
    fun addItemClickListener(listener: (TitleOperation) -> Unit) {
        this.mListener = listener
    }

    fun upOnLineNum(num: Int) {
        mContentView?.run {
            this.findViewById<TextView>(R.id.tv_online_num).setText("在线${num}人")
        }
    }

    /**
     * A null flag hides the collect button, while true or false restyle it as setData does and
     * also make it visible.
     */
    fun upCollectStatus(isCollect: Boolean?) {
        mContentView?.run {
            when (isCollect) {
                true -> {
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setText("已收藏")
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setNormalColor(this@LiveTitleBar.context.color(R.color.color_9e))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setTextColor(this@LiveTitleBar.context.color(R.color.white))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setShape()
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).visibility = View.VISIBLE
                }
                false -> {
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setText("收藏")
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setNormalColor(this@LiveTitleBar.context.color(R.color.color_ffcf00))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setTextColor(this@LiveTitleBar.context.color(R.color.color_1f))
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).setShape()
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).visibility = View.VISIBLE
                }
                else -> {
                    this.findViewById<ShapeTextView>(R.id.tv_collect_status).visibility = View.GONE
                }
            }
        }
    }




    /**
     * Does nothing when the stored live type is 20; otherwise it shows or hides the host chat
     * group button, overriding what setData chose.
     */
    fun isShowHostChatGroup(isShow:Boolean){
        if (mBean?.liveType == 20) {
            return
        }
        // Searched from the bar itself rather than mContentView, which still reaches the button
        // because the content view is a child of this bar.
        findViewById<ShapeTextView>(R.id.tv_host_chat_group).visibility =
            if (isShow) View.VISIBLE else View.GONE

    }
}
