/*
 * Swaps one wrapped view against state views inside a frame. The wrapped view is added once at
 * construction and is never removed. show either makes it visible again for SuccessState, or hides
 * it and lays a newly created state view over the same area. At most one state view is held at a
 * time. The retry listener is read when a click happens, so it may be set before or after show.
 */
package com.zaldero.app.base.widget.multistate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zaldero.app.base.widget.multistate.state.SuccessState

/**
 * Takes the place of a view in its parent and holds it: shows either that view (SuccessState) or
 * the view of another state over the same area.
 */
@SuppressLint("ViewConstructor")
class MultiStateContainer(context: Context, private val mOriginTargetView: View) : FrameLayout(context) {

    private var mStateView: View? = null
    private var mOnRetryEventListener: OnRetryEventListener? = null

    init {
        addView(mOriginTargetView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnRetryEventListener(listener: OnRetryEventListener?) {
        mOnRetryEventListener = listener
    }

    fun show(state: MultiState) {
        // The previous state view is dropped first, so switching from error to loading leaves only
        // the loading view.
        mStateView?.let { removeView(it) }
        mStateView = null
        if (state is SuccessState) {
            mOriginTargetView.visibility = VISIBLE
            return
        }
        val view = state.onCreateMultiStateView(context, LayoutInflater.from(context), this)
        mOriginTargetView.visibility = GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mStateView = view
        // Runs after addView, so the state sees its view already attached to this container.
        state.onMultiStateViewCreate(view)
        // Only states that allow reload get a click handler. bindRetryView may pick one child;
        // when it returns null, the whole state view takes the click.
        if (state.enableReload()) {
            (state.bindRetryView() ?: view).setOnClickListener {
                mOnRetryEventListener?.onRetryEvent(this)
            }
        }
    }
}
