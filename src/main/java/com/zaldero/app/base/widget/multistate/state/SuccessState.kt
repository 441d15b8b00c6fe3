/*
 * The success state shows nothing of its own. Its view is a plain, empty View and its creation
 * hook does nothing, so there is no text or icon to set.
 */
package com.zaldero.app.base.widget.multistate.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zaldero.app.base.widget.multistate.MultiState
import com.zaldero.app.base.widget.multistate.MultiStateContainer

class SuccessState: MultiState() {
    override fun onCreateMultiStateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        return View(context)
    }

    override fun onMultiStateViewCreate(view: View) {

    }
}
