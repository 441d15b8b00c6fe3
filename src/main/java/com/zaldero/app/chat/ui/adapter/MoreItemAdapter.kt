/*
 * Fills a grid of icon-and-name items and passes each tap to that item's own listener.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.weiget.ChatMoreView
import kotlinx.android.synthetic.main.griditem_chat_more.view.*

class MoreItemAdapter(context: Context, list: MutableList<ChatMoreView.Item>?) :
    SimpleAdapter<ChatMoreView.Item>(context, list) {
    override fun getContentView(): Int = R.layout.griditem_chat_more

    override fun bindView(view: View, position: Int, t: ChatMoreView.Item) {
        view.iv_image.setImageResource(t.resId)
        view.tv_name.text = t.name
        // Only ll_container takes the click. Taps that view.isFastClick() flags are dropped before
        // the item's listener runs.
        view.ll_container.setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            t.listener.onClick(it)
        }

    }


}
