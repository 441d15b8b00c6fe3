/*
 * Shows the given quick voice entries in a list popup and hands the tapped entry back to the
 * caller. The adapter's click callback dismisses the popup and then passes the chosen
 * ChatQuickVoiceBean to mListener. The popup fades in and out over 200 ms.
 */
package com.zaldero.app.chat.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import com.zaldero.app.chat.ui.adapter.QuickVoicePopupAdapter
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

class QuickVoicePopupWindow(
    private val mContext: Context, private val mList: List<ChatQuickVoiceBean>,
    private val mListener: (ChatQuickVoiceBean) -> Unit
) : BasePopupWindow(mContext) {


    init {
        setContentView(R.layout.popup_chat_quick_voice)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<RecyclerView>(R.id.rv_content)
            .initLinearLayoutManager()
            .setNestedScrollingEnabled()
            .setAdapter(QuickVoicePopupAdapter(mContext, mList.toMutableList()) {
                // Every tap closes the popup first and then forwards the chosen entry, so the
                // caller's handler runs after the dismiss has begun.
                dismiss()
                mListener.invoke(it)
            })
    }

    /**
     * 显示动画
     */
    override fun onCreateShowAnimation(): Animation {
        val config = AlphaConfig.IN
        config.duration(200)
        return AnimationHelper.asAnimation()
            .withAlpha(config)
            .toShow()
    }

    /**
     * 隐藏动画
     */
    override fun onCreateDismissAnimation(): Animation {
        val config = AlphaConfig.OUT
        config.duration(200)
        return AnimationHelper.asAnimation()
            .withAlpha(config)
            .toDismiss()
    }
}
