/*
 * A chip strip for the chat screen: each enum Type becomes a rounded TextView inside the inflated
 * ll_extend_container, labelled with its value and tagged with the Type. add and remove keep one
 * chip per Type and then recompute the strip's own visibility, so it shows only while at least one
 * chip exists. Clicks go through a single listener whose Boolean result becomes the chip's new
 * selected state, and the StateListDrawable background redraws from that state. clearSelected lets
 * the caller reset selection after acting on a click.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.drawable
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.helper.ViewHelper
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R

class ChatExtendView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Receives the chip's selected state from before the click plus its Type, and returns the
     * selected state to apply; it is null until setOnClickListener is called, so chips ignore
     * clicks until then.
     */
    private var mListener: ((isSelected: Boolean, type: Type) -> Boolean)? = null

    init {
        context?.layout(R.layout.include_chat_extend_view, this, true)
    }

    fun clear() {
        findViewById<LinearLayout>(R.id.ll_extend_container)?.removeAllViews()
        visibility = View.GONE
    }

    /**
     * Passing -1 appends each new chip after the existing ones.
     */
    fun add(vararg types: Type) = add(types, -1)

    /**
     * index must be a valid insertion position in the container, from 0 up to its current child
     * count.
     */
    fun add(type: Type, index: Int) = add(arrayOf(type), index)

    private fun add(types: Array<out Type>, index: Int) {
        types.map { item ->
            if (!find(item)) {
                createLabel(item).let {
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { rightMargin = 8.toDp() }
                        .also { params ->
                            if (index >= 0) {
                                findViewById<LinearLayout>(R.id.ll_extend_container)?.addView(
                                    it,
                                    index,
                                    params
                                )
                            } else {
                                findViewById<LinearLayout>(R.id.ll_extend_container)?.addView(it, params)
                            }
                        }
                }
            }
        }
        // Recomputed after every add, so adding nothing to an empty strip leaves it GONE.
        visibility =
            when ((findViewById<LinearLayout>(R.id.ll_extend_container)?.childCount ?: 0) > 0) {
                true -> View.VISIBLE
                false -> View.GONE
            }
    }

    fun remove(vararg types: Type) {
        types.forEach { item ->
            findTextView(item)?.let {
                findViewById<LinearLayout>(R.id.ll_extend_container)?.removeView(it)
            }
        }
        // Removing the last chip hides the whole strip; Types that are not shown are ignored.
        visibility =
            when ((findViewById<LinearLayout>(R.id.ll_extend_container)?.childCount ?: 0) > 0) {
                true -> View.VISIBLE
                false -> View.GONE
            }
    }

    private fun find(type: Type): Boolean {
        return findTextView(type) != null
    }

    /**
     * Matches on the tag's value string rather than the enum constant, so two constants with the
     * same value would share one chip; returns null if the container is missing or the match is
     * not a TextView.
     */
    fun findTextView(type: Type): TextView? {
        return findViewById<LinearLayout>(R.id.ll_extend_container)?.children?.firstOrNull {
            (it.tag as? Type)?.value == type.value
        } as? TextView
    }

    private fun createLabel(type: Type): TextView {
        val textView = TextView(context)
        textView.text = type.value
        textView.tag = type
        textView.setPadding(12.toDp(), 4.toDp(), 12.toDp(), 4.toDp())
        textView.setTextColor(context.color(R.color.color_1f))
        textView.gravity = Gravity.CENTER
        // The shared background is applied first so the PUBLISH_JOB branch below can replace it;
        // reversing the order would lose that chip's own drawable.
        setBackground(textView)

        if (type == Type.PUBLISH_JOB) {
            textView.setTextColor(context.color(R.color.white))
            textView.background = context.drawable(R.drawable.bg_chat_publish_job)
        }

        if (type == Type.CUSTOMER_SERVICE_ONLINE) {
            val drawableStart = resources.getDrawable(R.drawable.ic_customer_service_online)
            // setCompoundDrawables draws nothing unless bounds are set, hence the explicit 12dp
            // square.
            drawableStart.bounds = Rect(0, 0, 12.toDp(), 12.toDp())
            textView.setCompoundDrawables(drawableStart, null, null, null)
            textView.compoundDrawablePadding = 4.toDp()
        }

        if (type == Type.CUSTOMER_SERVICE_OFFLINE) {
            val drawableStart = resources.getDrawable(R.drawable.ic_customer_service_offline)
            drawableStart.bounds = Rect(0, 0, 12.toDp(), 12.toDp())
            textView.setCompoundDrawables(drawableStart, null, null, null)
            textView.compoundDrawablePadding = 4.toDp()
        }

        textView.setOnClickListener {
            // The listener's return value is assigned back, e.g. an unselected chip whose listener
            // returns true turns selected and switches to the filled background.
            if (it.isFastClick()) return@setOnClickListener

            mListener?.let { item -> it.isSelected = item.invoke(it.isSelected, type) }
        }

        return textView
    }

    // Rounded label background: outlined when normal, filled when selected
    private fun setBackground(textView: TextView) {
        val stateListDrawable = StateListDrawable()
        val normalDrawable = GradientDrawable()
        normalDrawable.shape = GradientDrawable.RECTANGLE
        normalDrawable.cornerRadius = 35.toDp().toFloat()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            normalDrawable.setColor(ColorStateList.valueOf(context.color(com.zaldero.app.base.R.color.transparent)))
        } else {
            normalDrawable.setColor(context.color(com.zaldero.app.base.R.color.transparent))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            normalDrawable.setStroke(
                1.toDp(),
                ColorStateList.valueOf(context.color(com.zaldero.app.base.R.color.color_9e)),
                0f,
                0f
            )
        } else {
            normalDrawable.setStroke(1.toDp(), context.color(com.zaldero.app.base.R.color.color_9e), 0f, 0f)
        }

        val pressedDrawable = GradientDrawable()
        pressedDrawable.shape = GradientDrawable.RECTANGLE
        pressedDrawable.cornerRadius = 35.toDp().toFloat()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pressedDrawable.setColor(ColorStateList.valueOf(context.color(com.zaldero.app.base.R.color.color_ffcf00)))
        } else {
            pressedDrawable.setColor(context.color(com.zaldero.app.base.R.color.color_ffcf00))
        }
        // StateListDrawable uses the first matching state set, so the empty catch-all set has to
        // come after the selected one or it would match every state.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)
        ViewHelper.setBackgroundKeepPadding(textView, stateListDrawable)
    }

    /**
     * Shares the name of View.setOnClickListener but takes a different type, so it replaces
     * mListener and does not touch the strip's own click handling.
     */
    fun setOnClickListener(listener: ((isSelected: Boolean, type: Type) -> Boolean)) {
        mListener = listener
    }

    /**
     * With the default -1 every chip is deselected; otherwise position must be a valid child index
     * of the container.
     */
    fun clearSelected(position: Int = -1) {
        if (position < 0) {
            findViewById<LinearLayout>(R.id.ll_extend_container).children.forEach {
                it.isSelected = false
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_extend_container).getChildAt(position).isSelected =
                false
        }
    }

    /**
     * value is both the chip text and the key findTextView matches on, so changing it at runtime
     * affects lookups for chips created afterwards.
     */
    enum class Type(var value: String) {
        COMMON_WORD("常用语"),
        GRAB_ORDER("抢单"),
        OFFER_ORDER("报价"),
        APPLY_FINISH_ORDER("申请完工"),
        DETAIL_ORDER("订单详情"),
        WORK_LIST("工人列表"),
        EMPLOYER_MOBILE("雇主电话"),
        PICK_UP_ADDRESS("接送地点"),
        CONSIGNMENT_ORDER("代发订单"),
        AUTO_REPLY("自动回复"),
        SEND_OLD_ORDER("发送历史订单"),
        CUSTOMER_SERVICE_ONLINE("空闲"),
        CUSTOMER_SERVICE_OFFLINE("忙碌"),
        PUBLISH_JOB("我要发活"),

        MORE_LOCATION("位置"),
        MORE_IMAGE("图片"),
        MORE_CAMERA("拍照"),
        MORE_VOICE("语音通话"),
        MORE_VIDEO("视频通话"),
        CALL("拨打电话")
    }

}
