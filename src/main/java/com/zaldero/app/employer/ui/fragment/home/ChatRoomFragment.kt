/*
 * Employer home chat tab that hosts the chat message list: init swaps a new ChatMessageFragment
 * into ll_container through the child fragment manager and commits the transaction.
 */
package com.zaldero.app.employer.ui.fragment.home

import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.chat.ui.fragment.ChatMessageFragment
import com.zaldero.app.employer.R

class ChatRoomFragment : BaseFragment() {

    companion object {
        fun getInstance() = ChatRoomFragment()
    }

    override fun getContentView(): Int = R.layout.fragment_employer_home_chatroom

    override fun init() {
        val manager = childFragmentManager.beginTransaction()
        manager.replace(R.id.ll_container, ChatMessageFragment.getInstance())
        manager.commit()
    }

    override fun initListener() {

    }

}
