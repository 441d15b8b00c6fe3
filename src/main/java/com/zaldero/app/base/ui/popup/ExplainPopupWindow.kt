/*
 * Popup that lists the given strings in a vertical RecyclerView through ExplainAdapter, with a
 * close icon that dismisses it. The inflated view is stored in onViewCreated before the listener
 * setup and the list setup, which both read it. The popup slides up from the bottom while fading
 * in, and slides back down while fading out, each over 300 ms.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.adapter.ExplainAdapter
import com.zaldero.app.base.widget.RecyclerView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *  说明
 */
class ExplainPopupWindow(val popupContext: Context, val list: List<String>) :
    BasePopupWindow(popupContext), View.OnClickListener {
    private lateinit var mContentView: View
    /**
     * The adapter is created on first access in init, once per popup instance.
     */
    private val mAdapter by lazy {
        ExplainAdapter(105)
    }

    init {
        setContentView(R.layout.popup_explain)

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        initListener()
        init()
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        mContentView.findViewById<ImageView>(R.id.ic_live_close).setOnClickListener(this)
    }

    /**
     * 初始化
     */
    private fun init() {
        // The layout manager and the adapter are attached before the data is set, so the rows are
        // laid out as soon as setList runs.
        mContentView.findViewById<RecyclerView>(R.id.rv_order)
            .initLinearLayoutManager()
            .setAdapter(mAdapter)
        // The list is handed over only once, at view creation; nothing in this class pushes later
        // changes to the adapter.
        mAdapter.setList(list)
    }

    override fun onCreateShowAnimation(): Animation {
        val alphaIn = AlphaConfig.IN
        val scaleCenter = TranslationConfig.FROM_BOTTOM
        alphaIn.duration(300)
        scaleCenter.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alphaIn)
            .withTranslation(scaleCenter)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        val alphaOut = AlphaConfig.OUT
        val scaleOut = TranslationConfig.TO_BOTTOM
        alphaOut.duration(300)
        scaleOut.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alphaOut)
            .withTranslation(scaleOut)
            .toShow()
    }

    override fun onClick(v: View?) {
        // A tap that isFastClick flags is ignored, so a quick double tap doesn't run dismiss
        // twice.
        if (v != null && v.isFastClick()) return
        when (v?.id) {
            R.id.ic_live_close -> {
                this.dismiss()
            }
        }
    }

}
