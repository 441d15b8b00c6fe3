package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

class WindowInsetsFrameLayout : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Request insets again whenever a child is added so it receives them too
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                requestApplyInsets()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
    }

    // Hand the same insets to every child instead of letting the first one consume them
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        val childCount = childCount
        for (index in 0 until childCount) {
            // Every child gets the original insets, whatever an earlier child returned.
            getChildAt(index).dispatchApplyWindowInsets(insets)
        }
        // Returned as received, so nothing is reported consumed; a null argument throws here.
        return insets!!
    }
}
