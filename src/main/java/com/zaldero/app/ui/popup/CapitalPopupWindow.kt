/*
 * Shows a filter menu for capital records, highlights the row matching screenType, and reports the
 * tapped row's code to listener before closing. The layout is set in init. onViewCreated then
 * stores the content view, routes every row's click to onClick and applies the highlight, so
 * mContentView must not be read earlier. The codes are 0 to 6 and 8, and init and onClick use the
 * same code for each row. A code returned through listener can therefore be passed back as
 * screenType to mark the same row again. Both animations combine a fade with a vertical slide
 * lasting 300 ms.
 */
package com.zaldero.app.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.extend.isFastClick
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * screenType is read once, when the content view is created; listener receives the code of the
 * tapped row.
 */
class CapitalPopupWindow(
    context: Context,
    private val screenType: Int,
    val listener: (Int) -> Unit
) : BasePopupWindow(context), View.OnClickListener {
    val popupContext: Context = context
    /**
     * Set in onViewCreated; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_capital_screen)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Assigned before initListener and init, since both look up their views through it.
        mContentView = contentView
        initListener()
        init()
    }

    /**
     * All eight rows share this popup as their click listener, and onClick tells them apart by
     * view id.
     */
    private fun initListener() {
        mContentView.findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_recharge).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_withdrawal).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_refund).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_deduction).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_reward).setOnClickListener(this)
        mContentView.findViewById<TextView>(R.id.tv_income).setOnClickListener(this)
    }

    // Highlights the currently selected filter type
    private fun init() {
        // Only the matching row gets color_ffcf00 text and has its iv_ icon made visible. Other
        // rows keep their layout defaults, and a screenType outside 0 to 6 and 8 highlights
        // nothing.
        when (screenType) {
            0 -> {
                mContentView.findViewById<TextView>(R.id.tv_all).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_all).visibility = View.VISIBLE
            }
            1 -> {
                mContentView.findViewById<TextView>(R.id.tv_recharge)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_recharge).visibility = View.VISIBLE
            }
            2 -> {
                mContentView.findViewById<TextView>(R.id.tv_withdrawal)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_withdrawal).visibility = View.VISIBLE
            }
            3 -> {
                mContentView.findViewById<TextView>(R.id.tv_pay).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_pay).visibility = View.VISIBLE
            }
            4 -> {
                mContentView.findViewById<TextView>(R.id.tv_refund)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_refund).visibility = View.VISIBLE
            }
            5 -> {
                mContentView.findViewById<TextView>(R.id.tv_deduction)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_deduction).visibility = View.VISIBLE
            }
            6 -> {
                mContentView.findViewById<TextView>(R.id.tv_reward)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_reward).visibility = View.VISIBLE
            }
            8 -> {
                mContentView.findViewById<TextView>(R.id.tv_income)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_income).visibility = View.VISIBLE
            }

        }
    }


    /**
     * Fades in and slides down from the top at the same time, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_TOP.duration(300))
            .toShow()
    }

    /**
     * Fades out while sliding back up to the top, both over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_TOP.duration(300))
            .toShow()
    }

    override fun onClick(v: View?) {
        // A click for which isFastClick returns true is ignored before any code is reported or the
        // popup is dismissed.
        if (v?.isFastClick() == true) {
            return
        }
        // listener is called before dismiss, so the caller receives the code while the popup is
        // still showing. tv_income reports 8, matching branch 8 in init, and a null view matches
        // no branch and does nothing.
        when (v?.id) {
            R.id.tv_all -> {
                listener(0)
                dismiss()
            }
            R.id.tv_recharge -> {
                listener(1)
                dismiss()
            }
            R.id.tv_withdrawal -> {
                listener(2)
                dismiss()
            }
            R.id.tv_pay -> {
                listener(3)
                dismiss()
            }
            R.id.tv_refund -> {
                listener(4)
                dismiss()
            }
            R.id.tv_deduction -> {
                listener(5)
                dismiss()
            }
            R.id.tv_reward -> {
                listener(6)
                dismiss()
            }
            R.id.tv_income -> {
                listener(8)
                dismiss()
            }

        }
    }


}
