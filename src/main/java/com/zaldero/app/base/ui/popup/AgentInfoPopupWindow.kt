/*
 * Shows an agent's avatar and nickname, both passed in through the constructor, in a popup.
 * onViewCreated stores the content view, wires the dismiss area, and then fills the views, so both
 * steps read through mContentView.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import coil.load

import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.R

import razerdp.basepopup.BasePopupWindow

/**
 * 渠道经理信息
 */
class AgentInfoPopupWindow(
    private val context: Context,
    val headUrl: String,   //头像
    val nickname: String   //昵称
): BasePopupWindow(context) {

    private lateinit var mContentView: View

    init {
        setContentView(R.layout.popup_agent_info)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        mContentView = contentView

        initListener()

        initInfo()
    }

    private fun initListener() {
        mContentView.findViewById<LinearLayout>(R.id.ll_dismiss).setOnClickListener {
            dismiss()
        }
    }

    private fun initInfo() {
        // Coil loads the image from the headUrl string in the background and sets it on the view
        // when it arrives.
        mContentView.findViewById<ShapeImageView>(R.id.iv_avatar).load(headUrl)

        mContentView.findViewById<TextView>(R.id.tv_nickname).text = nickname

    }


}
