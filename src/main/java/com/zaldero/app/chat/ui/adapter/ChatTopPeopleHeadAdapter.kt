/*
 * Binds grid cells of head images from pairs. The first string of each pair packs a user id with a
 * role digit, and the second value goes unchanged to the head view.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R

class ChatTopPeopleHeadAdapter(context: Context, list: MutableList<Pair<String?, Any?>>) :
    SimpleAdapter<Pair<String?, Any?>>(context, list) {
    override fun getContentView(): Int = R.layout.griditem_chat_top_people_head

    override fun bindView(view: View, position: Int, t: Pair<String?, Any?>) {
        var head:String?= null
        var role:String? = null
        // first 的末位表示角色，其余部分为用户 id
        if(!t?.first.isNullOrEmpty()){
            // For example, first "12345672" gives head "1234567" and remainder 2, so the role is
            // EMPLOYER. Any other last digit leaves role null, and an empty or null first leaves
            // both head and role null.
            head = t?.first?.let { it.toLong() / 10}?.toString()
            role = when(t?.first?.let {it.toLong() % 10}){
                1L -> RoleEnum.WORKER.role
                2L -> RoleEnum.EMPLOYER.role
                else->null
            }
        }
        view.findViewById<XEGHeadView>(R.id.iv_head).setData(
            XEGHeadView.HeadBean(role,head, t?.second))
    }
}
