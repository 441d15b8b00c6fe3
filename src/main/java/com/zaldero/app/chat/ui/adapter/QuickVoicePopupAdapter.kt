/*
 * Shows quick-voice phrases in a popup list and hands the tapped bean to mListener.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import androidx.core.view.isGone

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import kotlinx.android.synthetic.main.listitem_chat_popup_quick_voice.view.*

class QuickVoicePopupAdapter(context: Context, list: MutableList<ChatQuickVoiceBean>?, private val mListener: (ChatQuickVoiceBean) -> Unit) :
    SimpleAdapter<ChatQuickVoiceBean>(context, list) {
    override fun getContentView(): Int = R.layout.listitem_chat_popup_quick_voice

    override fun bindView(view: View, position: Int, t: ChatQuickVoiceBean) {
        view.tv_name.text = t.content
        // Hides the divider under the last row only, so with one item the single row has no
        // divider.
        view.view_line.isGone = position == getItemCount() - 1
        view.setOnClickListener {
            // Taps flagged by isFastClick are ignored, so mListener does not fire for those
            // repeats.
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            mListener.invoke(t)
        }
    }


}
