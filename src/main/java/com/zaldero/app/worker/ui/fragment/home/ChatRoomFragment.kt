/*
 * Embeds a ChatMessageFragment as a child of this home-screen fragment, placing it in the layout's
 * container during setup.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.chat.ui.fragment.ChatMessageFragment
import com.zaldero.app.worker.R

class ChatRoomFragment : BaseFragment() {

    override fun getContentView(): Int {
        return R.layout.fragment_worker_home_chatroom
    }

    override fun init() {
        val fm = childFragmentManager.beginTransaction()
        // Replace removes any earlier child in ll_container, so repeated init calls leave a single
        // message fragment.
        fm.replace(R.id.ll_container, ChatMessageFragment.getInstance(false))
        fm.commit()
    }

    override fun initListener() {
    }

    companion object {
        fun getInstance(): ChatRoomFragment {
            return ChatRoomFragment()
        }
    }
}
