/*
 * Shows the empty-data state, whose layout holds a message, an icon and a button.
 * onMultiStateViewCreate finds these views and applies the message and icon from
 * MultiStatePage.config. Callers can then replace them through the setters.
 */
package com.zaldero.app.base.widget.multistate.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.multistate.MultiState
import com.zaldero.app.base.widget.multistate.MultiStateContainer
import com.zaldero.app.base.widget.multistate.MultiStatePage

class EmptyState: MultiState() {

    private var tvEmptyMsg: TextView?=null
    private var imgEmpty: ImageView?=null
    private var btn: Button?=null

    override fun onCreateMultiStateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        // attachToRoot is false, so the view is returned for the container to add rather than
        // being added here.
        return inflater.inflate(R.layout.xeg_multi_state_empty,container,false)
    }

    override fun onMultiStateViewCreate(view: View) {
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg)
        imgEmpty = view.findViewById(R.id.img_empty)
        btn = view.findViewById(R.id.btn)
        setEmptyMsg(MultiStatePage.config.emptyMsg)
        setEmptyIcon(MultiStatePage.config.emptyIcon)
    }

    fun setEmptyMsg(emptyMsg: String){
        // Because of the ?. calls, each setter does nothing until onMultiStateViewCreate has found
        // the views.
        tvEmptyMsg?.text = emptyMsg
    }

    fun setEmptyIcon(emptyIcon:Int){
        imgEmpty?.setImageResource(emptyIcon)
    }

    fun setEmptyBtnMsg(
        btnMsg: String?,
        listener: (() -> Unit)?
    ){
        // A null btnMsg leaves the button as the layout defines it. A null listener still shows
        // the button, but clicking it does nothing.
        if(btnMsg!=null){
            btn?.visibility = View.VISIBLE
            btn?.text = btnMsg
            btn?.setOnClickListener {
                listener?.invoke()
            }
        }
    }
}
