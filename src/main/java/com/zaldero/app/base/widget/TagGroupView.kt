/*
 * Turns its children into selectable tags: in SINGLE mode selectedPosition leaves at most one
 * selected, in MULTIPLE mode any number. onViewAdded installs a click handler on each child as it
 * joins; a click selects through selectedPosition or, when reverse selection is allowed, clears an
 * already selected tag, then reports getSelected to the listener.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.extends_.get
import com.zaldero.app.base.R

class TagGroupView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : LinearLayout(context, attrs, defStyleAttr) {

    enum class Mode {
        SINGLE,
        MULTIPLE
    }

    private var mListener: ((List<Int>) -> Unit)? = null

    /**
     * Declared above init, like isAllowReverseSelected, so the attribute value read there is not
     * overwritten by this initializer; attribute value 1 means MULTIPLE, anything else SINGLE.
     */
    var mode: Mode = Mode.SINGLE

    private var isAllowReverseSelected = false

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagGroup)
            if (typedArray != null) {
                mode = if (typedArray.getInt(R.styleable.TagGroup_tag_select_mode, 0) == 1) {
                    Mode.MULTIPLE
                } else {
                    Mode.SINGLE
                }
                isAllowReverseSelected = typedArray.getBoolean(R.styleable.TagGroup_is_reverse, false)
                typedArray.recycle()
            }
        }
    }

    fun changeMode(mode: Mode) {
        this.mode = mode
    }

    fun isAllowReverseSelected(isAllow: Boolean) {
        this.isAllowReverseSelected = isAllow
    }

    /**
     * 必须在 addView 之后执行
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Replaces any click listener the child already had. The listener fires on every click,
        // even when a selected tag is clicked with reverse selection off and nothing changes.
        child?.setOnClickListener {
            if (it.isSelected) {
                if (isAllowReverseSelected) {
                    it.isSelected = false
                }
            } else {
                selectedPosition(indexOfChild(it))
            }
            mListener?.invoke(getSelected())
        }
    }

    /**
     * Out-of-range positions are ignored. SINGLE clears every other child, while MULTIPLE only
     * sets this one, so switching mode leaves earlier selections in place until the next SINGLE
     * call.
     */
    fun selectedPosition(position: Int) {
        if (position < 0 || position >= childCount) {
            return
        }
        when(mode) {
            Mode.SINGLE -> {
                val childCount = childCount
                if (childCount > 0) {
                    for (index in 0 until childCount) {
                        getChildAt(index).isSelected = index == position
                    }
                }
            }
            Mode.MULTIPLE -> {
                getChildAt(position).isSelected = true
            }
        }
    }

    fun unSelectedPosition(position: Int) {
        getChildAt(position).isSelected = false
    }

    /**
     * Builds a new list of the selected indices in ascending child order.
     */
    fun getSelected(): MutableList<Int> {
        val list = mutableListOf<Int>()
        val childCount = childCount
        if (childCount > 0) {
            for (index in 0 until childCount) {
                if (getChildAt(index).isSelected) {
                    list.add(index)
                }
            }
        }
        return list
    }

    /**
     * Requires the child at position to be a TagTextView; any other type throws
     * ClassCastException.
     */
    fun getSelectedText(position: Int): String {
        return (getChildAt(position) as TagTextView).get()
    }

    fun setOnChangeListener(listener: ((List<Int>) -> Unit)?) {
        mListener = listener
    }
}
