/*
 * Shows a row of rounded, toggleable labels, one per quick-voice bean, and opens a popup menu of a
 * label's children when it is tapped. The view is its own LifecycleOwner and ViewModelStoreOwner,
 * so getDatas can observe ChatViewModel.mQuickVoice directly and feed each result into add. add
 * and remove keep at most one label per bean id by matching against the bean stored in each
 * label's tag. After every change the row hides itself when it has no labels. A pick in the popup
 * goes to the callback set through setOnClickListener, and closing the popup clears every label's
 * selected state.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.helper.ViewHelper
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import com.zaldero.app.chat.ui.popup.QuickVoicePopupWindow
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel

import kotlinx.android.synthetic.main.include_chat_quick_voice_view.view.*

import razerdp.basepopup.BasePopupWindow

/**
 * Acts as its own LifecycleOwner: CREATED on construction, STARTED on attach, back to CREATED on detach.
 * LiveData observed through this view only delivers while it is attached.
 */
class ChatQuickVoiceView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
    ViewModelStoreOwner, LifecycleOwner {

    /**
     * Holds the most recently shown popup, so setVisibility can dismiss it when the row is hidden.
     */
    private var mQuickVoicePopupWindow: QuickVoicePopupWindow? = null
    /**
     * Receives the child bean picked in the popup; it stays null until setOnClickListener is
     * called.
     */
    private var mListener: ((ChatQuickVoiceBean) -> Unit?)? = null

    /**
     * The ViewModel is created on first use and registered on this view's own lifecycle, so it
     * gets the same create, start and stop events the view passes through.
     */
    private val mViewModel: ChatViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ChatViewModel::class.java).also {
            lifecycle.addObserver(it)
        }
    }

    private val mLifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    init {
        // Inflates the layout straight into this LinearLayout, which puts ll_quick_voice_container
        // on this view.
        context?.layout(R.layout.include_chat_quick_voice_view, this, true)

        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // LiveData stops delivering to observers bound to this owner once it drops below STARTED.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Dismisses any open popup whenever the row stops being VISIBLE, so a menu is never left
     * floating over a hidden or removed row.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            mQuickVoicePopupWindow?.dismiss()
        }
    }

    fun clear() {
        ll_quick_voice_container?.removeAllViews()
        // Once removeAllViews has run the count is 0, so this always ends with the row GONE.
        visibility = if ((ll_quick_voice_container?.childCount ?: 0) <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Adds a label only for ids not yet present, so add(a, b, a) yields two labels; each gets an
     * 8dp right margin for spacing.
     */
    fun add(vararg beans: ChatQuickVoiceBean) {
        beans.forEach {
            if (!find(it.id)) {
                ll_quick_voice_container?.addView(createLabel(it), LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
                    .also { layout ->
                        layout.rightMargin = 8.toDp()
                    })
            }
        }
        visibility = if ((ll_quick_voice_container?.childCount ?: 0) <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Removes the label whose tagged bean has the same id as each argument; ids with no label are
     * skipped.
     */
    fun remove(vararg beans: ChatQuickVoiceBean) {
        beans.forEach {
            findTextView(it.id)?.let { view ->
                ll_quick_voice_container?.removeView(view)
            }
        }
        visibility = if ((ll_quick_voice_container?.childCount ?: 0) <= 0) View.GONE else View.VISIBLE
    }

    private fun find(id: String?): Boolean {
        return findTextView(id) != null
    }

    /**
     * Looks up a label by the bean in its tag and compares ids with ==, so a null id matches a
     * label whose bean id is null.
     */
    private fun findTextView(id: String?): View? {
        return ll_quick_voice_container?.children?.find {
            (it.tag as? ChatQuickVoiceBean)?.id == id
        }
    }

    /**
     * The bean goes into the tag so that find, findTextView and remove can match labels by id
     * later.
     */
    private fun createLabel(bean: ChatQuickVoiceBean): TextView {
        return TextView(context).also { view ->
            view.setText(bean.title)
            view.tag = bean
            view.setPadding(12.toDp(), 4.toDp(), 12.toDp(), 4.toDp())
            setColor(view)
            view.gravity = Gravity.CENTER

            setBackground(view)
            view.setOnClickListener {
                // Flips the selected state first, which switches text color and background through
                // the state lists, and then opens the menu.
                it.isSelected = !it.isSelected
                showPopupWindow(bean)
            }
        }
    }

    /**
     * The selected state gives white text on the filled background; every other state gives
     * color_1890ff text.
     */
    private fun setColor(textView: TextView) {
        textView.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(context.color(R.color.white), context.color(R.color.color_1890ff))
        ))
    }

    private fun setBackground(textView: TextView) {
        // The unselected look is a transparent pill with a 1dp color_1890ff outline and 35dp
        // corners.
        val nor = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 35.toDp().toFloat()
            // From Lollipop on, fill and stroke are set through ColorStateList; earlier versions
            // use the plain int overloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                color = ColorStateList.valueOf(context.color(com.zaldero.app.base.R.color.transparent))
            else
                setColor(context.color(com.zaldero.app.base.R.color.transparent))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                setStroke(1.toDp(), ColorStateList.valueOf(context.color(com.zaldero.app.base.R.color.color_1890ff)), 0f, 0f)
            else
                setStroke(1.toDp(), context.color(com.zaldero.app.base.R.color.color_1890ff), 0f, 0f)
        }
        // The selected look is the same pill shape filled with color_1890ff and drawn without an
        // outline.
        val seltor = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 35.toDp().toFloat()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                color = ColorStateList.valueOf(context.color(com.zaldero.app.base.R.color.color_1890ff))
            else
                setColor(context.color(com.zaldero.app.base.R.color.color_1890ff))
        }

        val drawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), seltor) //设置选中的样式
            // The empty state set matches every state, so it has to be added after state_selected
            // or the selected look would never be chosen.
            addState(intArrayOf(), nor) //设置没有点击的样式
        }

        // Swaps the background without losing the 12dp by 4dp padding set in createLabel.
        ViewHelper.setBackgroundKeepPadding(textView, drawable)
    }

    private fun showPopupWindow(bean: ChatQuickVoiceBean) {
        // A bean with no children shows a toast and clears the selection the click just made.
        if (bean.children.isNullOrEmpty()) {
            context.showCustomToast("未发现菜单")
            clearSelected()
        } else {
            // Builds a new popup on each tap; whatever the user picks is passed to mListener.
            mQuickVoicePopupWindow = QuickVoicePopupWindow(context, bean.children!!) { mListener?.invoke(it) }.also {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
            mQuickVoicePopupWindow?.setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            // Anchored to the label container and aligned with its top-left side; the -8dp Y
            // offset raises it a little more.
            mQuickVoicePopupWindow?.setPopupGravity(Gravity.TOP or Gravity.LEFT)
            mQuickVoicePopupWindow?.setOffsetY((-8).toDp())
            mQuickVoicePopupWindow?.linkTo(ll_quick_voice_container)
            // When the popup closes, every label is deselected, so only the open label stays
            // highlighted.
            mQuickVoicePopupWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    clearSelected()
                }
            })
            mQuickVoicePopupWindow?.showPopupWindow(ll_quick_voice_container)
        }
    }

    /**
     * With the default -1 it clears all labels; a position of 0 or more clears only the child at
     * that index.
     */
    private fun clearSelected(position: Int = -1) {
        if (position < 0)
            ll_quick_voice_container.children.forEach { it.isSelected = false }
        else
            ll_quick_voice_container.getChildAt(position).isSelected = false
    }

    fun setOnClickListener(listener: ((ChatQuickVoiceBean) -> Unit)?) {
        mListener = listener
    }

    /**
     * Each list the LiveData delivers is passed to add, which drops ids already shown. Delivery
     * only happens while the view is attached, and the request is made once the observer is in
     * place.
     */
    fun getDatas(role: String) {
        mViewModel.mQuickVoice.observe(this) { response ->
            response?.forEach {
                add(it)
            }
        }
        mViewModel.getQuickVoice(role)
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun getViewModelStore(): ViewModelStore {
        return ViewModelStore()
    }
}
