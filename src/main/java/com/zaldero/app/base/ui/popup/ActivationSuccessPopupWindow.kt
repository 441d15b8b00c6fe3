package com.zaldero.app.base.ui.popup

import android.content.Context
import android.os.CountDownTimer
import android.view.View

import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.R

import razerdp.basepopup.BasePopupWindow

/**
 * Confirmation popup that closes from its button or by itself when the countdown ends.
 */
class ActivationSuccessPopupWindow(context: Context): BasePopupWindow(context) {

    private lateinit var mContentView: View

    private var mTimer: CountDownTimer? = null

    init {
        setContentView(R.layout.popup_activation_success)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        mContentView = contentView

        initListener()
    }

    private fun initListener() {
        mContentView.findViewById<ShapeButton>(R.id.btn_know).setOnClickListener {
            dismiss()
        }


        // Counts down on the button and closes the popup automatically after 6 seconds
        mTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                mContentView.findViewById<ShapeButton>(R.id.btn_know).let {
                    // Whole seconds left, truncated: 5999 ms shows 5, 999 ms shows 0.
                    val time = (millisUntilFinished / 1000)
                    it.text = "我知道了($time)"
                }

            }

            override fun onFinish() {

                dismiss()
            }
        }
        // Started from onViewCreated, not when the popup is shown.
        mTimer?.start()
    }

    /**
     * Runs on every dismiss path (button, countdown, back or outside), so the countdown never
     * outlives the popup.
     */
    override fun onDismiss() {
        mTimer?.cancel()
        mTimer = null
        super.onDismiss()
    }

}
