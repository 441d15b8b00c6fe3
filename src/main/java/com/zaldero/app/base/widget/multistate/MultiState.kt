package com.zaldero.app.base.widget.multistate

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * One state a MultiStateContainer can show in place of its content: loading, empty, error, or the
 * content itself (SuccessState).
 */
abstract class MultiState {

    abstract fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View

    /**
     * Called once the state's view is in the container; the place to bind its parts.
     */
    abstract fun onMultiStateViewCreate(view: View)

    /**
     * Whether a tap on the retry view (bindRetryView, or the whole state view) retries.
     */
    open fun enableReload(): Boolean = false

    open fun bindRetryView(): View? = null
}
