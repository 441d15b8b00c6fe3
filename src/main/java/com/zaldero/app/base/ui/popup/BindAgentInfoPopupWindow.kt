/*
 * Shows a popup with an avatar loaded from headUrl and a line built from nickName, where the bind
 * button notifies listener and then closes the popup, and the cancel button only closes it. The
 * layout is set in init, but its views are looked up only after onViewCreated hands over the
 * inflated view, which is stored for both setup helpers.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import coil.load
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import razerdp.basepopup.BasePopupWindow

/**
 * 绑定经纪人popupWindow
 */
class BindAgentInfoPopupWindow(
    val popupContext: Context,
    var listener: OnBindListener,
    val nickName: String,
    val headUrl: String
) :
    BasePopupWindow(popupContext) {
    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_bind_agent_info)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // This must be assigned before initInfo and initListener run, since both read it and the
        // lateinit field would throw if it were still unset.
        mContentView = contentView
        initInfo()
        initListener()

    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        mContentView.findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        mContentView.findViewById<ShapeTextView>(R.id.tv_bind).setOnClickListener {
            // The listener is called before dismiss, so the callback runs while the popup is still
            // showing.
            listener.onBindListener()
            dismiss()
        }
    }

    /**
     * 初始化b信息
     */
    private fun initInfo() {
        mContentView.findViewById<ShapeImageView>(R.id.iv_head).load(headUrl)
        mContentView.findViewById<TextView>(R.id.tv_content)
            .setText("$nickName\n推荐你使用蓝鲸用工APP")
    }

    interface OnBindListener {
        fun onBindListener()
    }

}
