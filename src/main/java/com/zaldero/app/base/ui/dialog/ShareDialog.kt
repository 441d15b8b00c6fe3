/*
 * Shows a full-screen-width sharing sheet at the bottom of the screen and reports the chosen
 * target through an optional Int callback. The ll_wx_pyq row sends 0 and the ll_wx row sends 1,
 * each after dismissing. Cancel only dismisses.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.weldatro.framework.extends_.screenWidth
import com.zaldero.app.base.R
import kotlinx.android.synthetic.main.dialog_share.*

class ShareDialog(context: Context, private val isLiveShare:Boolean = false, private val mListener:((Int) -> Unit)? = null) : Dialog(context, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)//设置窗口弹出动画
        // The changed width only takes effect once the attributes object is assigned back to the
        // window.
        window!!.attributes.apply{
            width = context.screenWidth
            window?.attributes = this
        }
        if(isLiveShare){
            // In live-share mode the row that sends 0 is hidden, so the callback can then only
            // receive 1.
            ll_wx_pyq.visibility = View.GONE
        }
        ll_wx_pyq.setOnClickListener {
            dismiss()
            mListener?.invoke(0)
        }
        ll_wx.setOnClickListener {
            dismiss()
            mListener?.invoke(1)
        }
        tv_cancel.setOnClickListener {
            dismiss()
        }
    }
}
