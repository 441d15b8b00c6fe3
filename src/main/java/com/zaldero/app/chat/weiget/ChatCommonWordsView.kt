/*
 * Shows a list of common phrases with an add button, keeping them in one mutable list that the
 * adapter is built from. Adding a phrase opens a dialog whose text goes only to the add listener,
 * so the caller must call add() afterwards to show it. add, delete and setList change that list
 * and then refresh the adapter.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.ui.adapter.CommonWordsAdapter
import com.zaldero.app.chat.ui.dialog.AddCommonWordsDialog

/**
 * 聊天界面-常用语列表
 */
class ChatCommonWordsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var mAddListener: ((content: String) -> Unit)? = null

    /**
     * Lazy because mCommonWorks is declared below it, and the init block reads mAdapter only after
     * the list has been initialized.
     */
    private val mAdapter: CommonWordsAdapter by lazy {
        CommonWordsAdapter(context, mCommonWorks)
    }
    private val mCommonWorks: MutableList<CommonWordBean> = arrayListOf()

    init {
        context.layout(R.layout.include_chat_common_words, this, true)
        findViewById<RecyclerView>(R.id.rv_common_words).initLinearLayoutManager().setNestedScrollingEnabled()
            .setAdapter(mAdapter)
        findViewById<LinearLayout>(R.id.ll_add_common_words).setOnClickListener {
            AddCommonWordsDialog(context) {
                mAddListener?.invoke(it)
            }.show()
        }
    }

    fun setOnAddListener(listener: ((content: String) -> Unit)?) {
        mAddListener = listener
    }

    fun setOnDeleteListener(listener: ((id: String) -> Unit)?) {
        mAdapter.setOnDeleteListener(listener)
    }

    /**
     * Overloads View.setOnClickListener with a content callback, which is handed to the adapter
     * and not set on this view.
     */
    fun setOnClickListener(listener: ((content: String) -> Unit)?) {
        mAdapter.setOnClickListener(listener)
    }

    /**
     * 添加常用语
     */
    fun add(word: CommonWordBean) {
        // Index 0 puts the newest phrase first.
        mCommonWorks.add(0, word)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 删除常用语
     */
    fun delete(id: String) {
        // An unknown id does nothing, and only the first entry with a matching id is removed.
        mCommonWorks.find { it.id == id }?.let {
            mCommonWorks.remove(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    fun setList(list: List<CommonWordBean>) {
        mCommonWorks.clear()
        mCommonWorks.addAll(list)
        mAdapter.notifyDataSetChanged()
    }
}
