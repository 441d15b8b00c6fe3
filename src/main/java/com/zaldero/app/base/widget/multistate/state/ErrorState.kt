/*
 * Shows the error state with a message and an icon. Both come from MultiStatePage.config when the
 * view is created and can be replaced through the setters. enableReload reports true.
 */
package com.zaldero.app.base.widget.multistate.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.multistate.MultiState
import com.zaldero.app.base.widget.multistate.MultiStateContainer
import com.zaldero.app.base.widget.multistate.MultiStatePage

class ErrorState : MultiState() {

    private var tvErrorMsg: TextView?=null
    private var tvRetry: TextView?=null
    private var imgError: ImageView?=null

    override fun onCreateMultiStateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        return inflater.inflate(R.layout.xeg_multi_state_error,container,false)
    }

    override fun onMultiStateViewCreate(view: View) {
        tvErrorMsg = view.findViewById(R.id.tv_error_msg)
        imgError = view.findViewById(R.id.img_error)
        // The config defaults are applied here. XEGMultiState.showErrorState then overwrites both
        // through the setters.
        setErrorMsg(MultiStatePage.config.errorMsg)
        setErrorIcon(MultiStatePage.config.errorIcon)
    }

    override fun bindRetryView(): View? {
        return tvRetry
    }

    fun setErrorMsg(errorMsg: String){
        tvErrorMsg?.text = errorMsg
    }

    fun setErrorIcon(errorIcon:Int){
        imgError?.setImageResource(errorIcon)
    }

    /**
     * EmptyState and SuccessState don't override this.
     */
    override fun enableReload(): Boolean {
        return true
    }

}
