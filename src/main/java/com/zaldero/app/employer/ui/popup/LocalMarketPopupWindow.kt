/*
 * Shows a four-option filter popup (all, market, live, place) that reports the chosen option as a
 * number from 0 to 3 and then closes. The row matching screenType is highlighted when the view is
 * created. The four LinearLayout rows share this class as their click handler, and onClick maps
 * the clicked view's id to the number passed to listener. onViewCreated stores the content view
 * before initListener and init run, since both read it.
 */
package com.zaldero.app.employer.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.employer.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * screenType uses the same numbering as the values onClick sends: 0 all, 1 market, 2 live, 3
 * place.
 */
class LocalMarketPopupWindow(
    val context: Context,
    val screenType: Int,
    val listener: (screen: Int) -> Unit
) : BasePopupWindow(context),
    View.OnClickListener {
    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_employer_local_market)
    }


    override fun onClick(v: View?) {
        // Clicks that isFastClick flags are dropped before any dispatch. A null view skips this
        // check but then matches no branch below, since its id is null.
        if (v != null && v.isFastClick()) return
        // Each branch sends its fixed number and dismisses; for example, tapping ll_place calls
        // listener(3) and then closes the popup. Ids outside these four do nothing.
        when (v?.id) {
            R.id.ll_all -> {
                listener(0)
                dismiss()
            }
            R.id.ll_market -> {
                listener(1)
                dismiss()
            }
            R.id.ll_live -> {
                listener(2)
                dismiss()
            }
            R.id.ll_place -> {
                listener(3)
                dismiss()
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        initListener()
        init()
    }

    private fun init() {
        // Marks the preselected row by coloring its text and showing its icon; for example,
        // screenType 2 colors tv_live and shows iv_live. Values outside 0 to 3 leave every row
        // unmarked.
        when (screenType) {
            0 -> {
                mContentView.findViewById<TextView>(R.id.tv_all)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_all).visibility = View.VISIBLE
            }
            1 -> {
                mContentView.findViewById<TextView>(R.id.tv_market)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_market).visibility = View.VISIBLE
            }
            2 -> {
                mContentView.findViewById<TextView>(R.id.tv_live)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_live).visibility = View.VISIBLE
            }
            3 -> {
                mContentView.findViewById<TextView>(R.id.tv_place)
                    .setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ImageView>(R.id.iv_place).visibility = View.VISIBLE
            }
        }
    }

    private fun initListener() {
        // Registration order does not matter, because onClick dispatches on the view id.
        mContentView.findViewById<LinearLayout>(R.id.ll_all).setOnClickListener(this)
        mContentView.findViewById<LinearLayout>(R.id.ll_live).setOnClickListener(this)
        mContentView.findViewById<LinearLayout>(R.id.ll_market).setOnClickListener(this)
        mContentView.findViewById<LinearLayout>(R.id.ll_place).setOnClickListener(this)
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.apply { duration(300) })
            .withTranslation(TranslationConfig.FROM_TOP.apply { duration(300) })
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.apply { duration(300) })
            .withTranslation(TranslationConfig.TO_TOP.apply { duration(300) })
            .toShow()

    }
}
