/*
 * Builds the loading view as a vertical, centred column: a ProgressBar, then a grey TextView. The
 * message is filled in only after the container calls onMultiStateViewCreate, which finds the text
 * view by position and applies the configured loading text.
 */
package com.zaldero.app.base.widget.multistate.state

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zaldero.app.base.widget.multistate.MultiState
import com.zaldero.app.base.widget.multistate.MultiStateContainer
import com.zaldero.app.base.widget.multistate.MultiStatePage

/**
 * A spinner with a line of text under it, in the middle of the area.
 */
class LoadingState : MultiState() {

    private var tvLoadingMsg: TextView? = null

    override fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                setTextColor(Color.parseColor("#9E9E9E"))
                gravity = Gravity.CENTER
            })
        }
    }

    override fun onMultiStateViewCreate(view: View) {
        // Index 1 is the TextView because the ProgressBar is added first in
        // onCreateMultiStateView; changing that order breaks this cast.
        tvLoadingMsg = (view as LinearLayout).getChildAt(1) as TextView
        setLoadingMsg(MultiStatePage.config.loadingMsg)
    }

    /**
     * Does nothing before the view exists, since tvLoadingMsg is still null, and the text is not
     * kept for later.
     */
    fun setLoadingMsg(msg: String) {
        tvLoadingMsg?.text = msg
    }
}
