/*
 * Shows a prompt for paying to join a group: the amount from money appears with a yuan suffix,
 * tapping the dismiss area just closes it, and tapping pay closes it and then notifies listener.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.live.R
import razerdp.basepopup.BasePopupWindow

/**
 * 直播间进群付费悬浮窗
 */
class LiveGroupPayPopupWindow(context: Context, var money: String, var listener: OnPayBtnListener)
    : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_live_group_pay)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Must be assigned before initListener, which reads this lateinit field and would throw if
        // it were still unset.
        mContentView = contentView
        initListener()
        contentView.findViewById<TextView>(R.id.tv_money).text = "${money}元"
    }

    private lateinit var mContentView: View

    private fun initListener(){
        mContentView.findViewById<LinearLayout>(R.id.ll_dismiss).setOnClickListener {
            dismiss()
        }

        mContentView.findViewById<ShapeButton>(R.id.btn_pay).setOnClickListener {
            // The popup is dismissed before the callback runs, so the caller's pay flow starts
            // with the prompt already closing.
            dismiss()
            listener.onPayBtnListener()
        }
    }
    interface OnPayBtnListener{
        fun onPayBtnListener()
    }

}
