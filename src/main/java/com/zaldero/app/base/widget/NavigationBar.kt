/*
 * Bottom tab bar that builds one clickable icon-and-label cell per Item and switches the matching
 * fragments inside a container through a FragmentManager. init must run first; it stores the
 * container and items, rebuilds the cells and selects a tab. Taps and direct calls both go through
 * changeTab, which swaps fragments, recolors every cell and reports the index to the listener.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.FragmentManager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class NavigationBar : LinearLayout, View.OnClickListener {

    private var mFragmentManager: FragmentManager? = null
    private var mListener: ((Int) -> Unit)? = null
    private var mRoot = 0
    /**
     * Inflated without attaching, then added by the four-argument constructor, which every other
     * constructor delegates to.
     */
    private val mContentView by lazy {
        context.layout(R.layout.include_navigationbar, this, false) as LinearLayout
    }

    private val mItems = mutableListOf<Item>()
    /**
     * -1 means no tab is selected: before init, or when the items list is empty.
     */
    private var mIndex = -1


    /**
     * normal and selected are drawable ids swapped by changeTab; visibility is set on the cell as
     * is, so 0 means View.VISIBLE.
     */
    data class Item(
        val text: String,
        val normal: Int,
        val selected: Int,
        val fragment: BaseFragment,
        val visibility: Int = 0
    )

    val index get() = mIndex

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)


    override fun onClick(v: View?) {
        changeTab(v!!.tag as Int)
    }

    /**
     * Can be called again with new items: the previously shown fragment is hidden if still added,
     * cells are rebuilt with their position as the tag read by onClick, and index -1 selects tab
     * 0; an out-of-range index leaves nothing selected.
     */
    fun init(root: Int, fragmentManager: FragmentManager, items: List<Item>, index: Int = -1) {
        // The tab shown from the previous items is hidden, unless its caller removed it already.
        mItems.getOrNull(mIndex)?.fragment?.takeIf { it.isAdded }?.let {
            mFragmentManager?.beginTransaction()?.hide(it)?.commitNowAllowingStateLoss()
        }
        // Reset so changeTab does not hide the new list's fragment at the old position, and the
        // first selection counts as a change for the icon animation.
        mIndex = -1
        mRoot = root
        mFragmentManager = fragmentManager
        mItems.clear()
        mItems.addAll(items)
        mContentView.removeAllViews()
        items.forEachIndexed { i, item ->
            val view = context.layout(R.layout.include_navigationbar_item)
            val textView = view.findViewById<TextView>(R.id.tv_item)
            val imageView = view.findViewById<ImageView>(R.id.iv_item)
            textView.text = item.text
            imageView.setImageResource(item.normal)
            view.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply { weight = 1f }
            view.visibility = item.visibility
            view.tag = i
            view.setOnClickListener(this)
            mContentView.addView(view)
        }
        if (index == -1) {
            changeTab(0)
        } else {
            changeTab(index)
        }
    }

    /**
     * Reselecting the current tab still re-shows its fragment, repaints the cells and calls the
     * listener, but skips the icon animation.
     */
    fun changeTab(index: Int) {
        if (index !in 0 until mItems.size) return
        val last = mItems.getOrNull(mIndex)?.fragment
        val target = mItems.getOrNull(index)?.fragment
        val transaction = mFragmentManager?.beginTransaction()
        last?.let { transaction?.hide(it) }
        target?.let {
            // Each fragment is added on its first selection, tagged with its position as a string,
            // and afterwards is only hidden and shown.
            if (!it.isAdded) transaction?.add(mRoot, it, "$index")
            transaction?.show(it)
        }
        // Synchronous commit, allowed after state saving, so the switch is done before the cells
        // repaint and the listener runs.
        transaction?.commitNowAllowingStateLoss()
        mItems.forEachIndexed { i, item ->
            val child = mContentView.getChildAt(i)
            val textView = child.findViewById<TextView>(R.id.tv_item)
            val imageView = child.findViewById<ImageView>(R.id.iv_item)
            if (index == i) {
                textView.setTextColor(context.color(R.color.color_1f))
                imageView.setImageDrawable(context.getDrawable(item.selected))
            } else {
                textView.setTextColor(context.color(R.color.color_9e))
                imageView.setImageDrawable(context.getDrawable(item.normal))
            }
        }
        // Checked before mIndex is updated, so only a real change bounces the icon.
        if (mIndex != index) {
            startAnimation(mContentView.getChildAt(index).findViewById<ImageView>(R.id.iv_item))
        }
        mIndex = index
        mListener?.invoke(index)
    }

    /**
     * Negative counts hide the badge just like 0; a count of 5 shows "5" and 150 shows "99+".
     */
    fun changeCount(index: Int, count: Int) {
        if (index !in 0 until mItems.size) return
        val coerceCount = count.coerceAtLeast(0)
        val content = if (coerceCount > 99) "99+" else "$coerceCount"
        val textView = mContentView.getChildAt(index).findViewById<TextView>(R.id.tv_item_count)
        textView.visibility = if (coerceCount > 0) View.VISIBLE else View.GONE
        textView.text = content
    }

    fun clearCount(index: Int) {
        changeCount(index, 0)
    }

    fun clearAllCount() {
        for (index in 0 until mContentView.childCount) {
            clearCount(index)
        }
    }

    fun setListener(listener: ((Int) -> Unit)?) {
        mListener = listener
    }


    /**
     * Springs the icon's scale on both axes from 0.9 back to 1; a damping ratio below 1 makes it
     * overshoot briefly before settling.
     */
    private fun startAnimation(v: View?) {
        v?.run {
            val animX = createSpringAnimation(this, SpringAnimation.SCALE_X, 1f, 1500f, 0.4f)
            val animY = createSpringAnimation(this, SpringAnimation.SCALE_Y, 1f, 1500f, 0.4f)
            animX.start()
            animY.start()
        }
    }

    private fun createSpringAnimation(view: View, property: DynamicAnimation.ViewProperty, finalPosition: Float, stiffness: Float, dampingRatio: Float): SpringAnimation {
        val animation = SpringAnimation(view, property)
        val spring = SpringForce(finalPosition)
        spring.stiffness = stiffness
        spring.dampingRatio = dampingRatio
        animation.spring = spring
        animation.setStartValue(0.9f)
        return animation
    }
}
