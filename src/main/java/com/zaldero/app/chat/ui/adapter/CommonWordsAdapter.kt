/*
 * Shows a swipeable list of common phrases. Tapping the text reports the phrase through the click
 * listener, and tapping the revealed delete button reports the phrase id through the delete
 * listener. Both listeners are set through the setters and may stay null, in which case taps do
 * nothing.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommonWordBean

class CommonWordsAdapter(mContext: Context, mList: MutableList<CommonWordBean>) :
    SimpleAdapter<CommonWordBean>(mContext, mList) {
    private var mDeleteListener:((String)->Unit)? =null

    private var mListener: ((String) -> Unit)? = null

    /**
     * Tracks open state per item id. With open-only-one set, opening one row closes any other open
     * row.
     */
    private val mViewBindHelper: ViewBinderHelper by lazy {
        ViewBinderHelper().also {
            it.setOpenOnlyOne(true)
        }
    }

    override fun getContentView(): Int = R.layout.listitem_chat_common_words

    override fun bindView(view: View, position: Int, t: CommonWordBean) {
        // Binding by id lets the helper restore each row's swipe state when views are recycled.
        mViewBindHelper.bind(view.findViewById<SwipeRevealLayout>(R.id.swipereveal), t.id)
        //type 为 1 时锁定滑动，不可删除
        if(t.type == 1){
            mViewBindHelper.lockSwipe(t.id)
        }
        view.findViewById<TextView>(R.id.tv_content).setText(t.words)
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            if(view.isFastClick())return@setOnClickListener
            // A null id is reported as an empty string.
            mDeleteListener?.invoke(t.id?:"")
        }
        view.findViewById<TextView>(R.id.tv_content).setOnClickListener {
            if(view.isFastClick())return@setOnClickListener
            mListener?.invoke(t.words?:"")
        }
    }

    fun setOnClickListener(listener: ((String) -> Unit)?) {
        mListener = listener
    }


    fun setOnDeleteListener(listener: ((String) -> Unit)?) {
        mDeleteListener = listener
    }
}
