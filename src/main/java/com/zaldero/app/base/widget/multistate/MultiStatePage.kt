package com.zaldero.app.base.widget.multistate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zaldero.app.base.R

/**
 * Puts a MultiStateContainer in the place of a view (or of an activity's content), so that the
 * view can give way to a loading, empty or error state.
 */
object MultiStatePage {

    /**
     * The texts and icons the states start with.
     */
    data class Config(
        var loadingMsg: String = "加载中...",
        var emptyMsg: String = "暂无数据哦~",
        var emptyIcon: Int = R.drawable.ic_empty,
        var errorMsg: String = "出错啦~",
        var errorIcon: Int = R.drawable.ic_empty,
    )

    val config = Config()

    /**
     * The container takes the view's index and layout in its parent; the view fills the container.
     */
    fun bindMultiState(targetView: View): MultiStateContainer {
        val parent = targetView.parent as? ViewGroup
        val index = parent?.indexOfChild(targetView) ?: 0
        val params = targetView.layoutParams
        parent?.removeView(targetView)
        val container = MultiStateContainer(targetView.context, targetView)
        if (parent != null) {
            if (params != null) parent.addView(container, index, params) else parent.addView(container, index)
        }
        return container
    }

    fun bindMultiState(activity: Activity): MultiStateContainer {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return bindMultiState(content.getChildAt(0))
    }
}
