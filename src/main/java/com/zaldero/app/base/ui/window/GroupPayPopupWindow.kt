/*
 * Shows a payment popup with the amount passed in and a yuan suffix, built from the
 * popup_group_pay layout. Tapping the pay button closes the popup and then calls OnPayBtnListener,
 * while the dismiss area only closes it.
 */
package com.zaldero.app.base.ui.window

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.R
import razerdp.basepopup.BasePopupWindow

/**
 * @describe 拼团支付 弹框
 *
 */
class GroupPayPopupWindow(context: Context, var money: String, var listener: OnPayBtnListener) : BasePopupWindow(context) {
    private lateinit var mContentView: View
    init {
        setContentView(R.layout.popup_group_pay)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Set before initListener runs, because that method reads this lateinit field and would
        // throw if it were still unset.
        mContentView = contentView
        initListener()
        contentView.findViewById<TextView>(R.id.tv_money).text = money + "元"
    }

    private fun initListener() {
        mContentView.findViewById<LinearLayout>(R.id.ll_dismiss).setOnClickListener {
            dismiss()
        }

        mContentView.findViewById<ShapeButton>(R.id.btn_pay).setOnClickListener {
            // Closes the popup first, so the listener is called while the popup is already being
            // dismissed.
            dismiss()
            listener.onPayBtnListener()
        }
    }

    interface OnPayBtnListener {
        fun onPayBtnListener()
    }
}
