/*
 * Lists conversations that match a search and highlights the keyword in each name. Tapping a row
 * opens the matching chat screen through ARouter. The keyword given at construction drives getName
 * for every row.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import kotlinx.android.synthetic.main.listitem_chat_search_conversation.view.*

class SearchConversationAdapter(mContext: Context, mSearch: String, mList: MutableList<ChatConversationMessageBean>?) : SimpleAdapter<ChatConversationMessageBean>(mContext, mList) {
    // Null or empty turns off highlighting in getName.
    private var mSearch: String? = mSearch

    override fun getContentView(): Int = R.layout.listitem_chat_search_conversation


    override fun bindView(view: View, position: Int, t: ChatConversationMessageBean) {
        view.iv_head.setUrl(t.avatar)
        // A null remarkName shows as empty text.
        view.tv_name.text = getName(t.remarkName ?: "")
        view.setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            // isUser and isGroup are checked separately. ADMIN users open the system-message
            // route, which takes the name under "userName". Other users and groups open the chat
            // route with "name", keyed by userId or groupId.
            if (t.isUser) {
                if (t.role == MessageRole.ADMIN) {
                    ARouter.getInstance().build("/chat/systemMessage")
                        .withString("userId", t.userId)
                        .withString("userName", t.name)
                        .navigation()
                } else {
                    ARouter.getInstance().build("/chat/chatParent")
                        .withString("userId", t.userId)
                        .withString("name", t.name)
                        .navigation()
                }
            }
            if (t.isGroup) {
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("groupId", t.groupId)
                    .withString("name", t.name)
                    .navigation()
            }

        }
    }


    // Wraps every exact, case-sensitive match of the keyword in a font tag, then parses the result
    // as HTML. Example: keyword "an" on "Dan and Ian" gives three coloured "an" runs, while "An"
    // would not match.
    private fun getName(text: String): Spanned {
        return if (mSearch.isNullOrEmpty()) {
            SpannableString(text)
        } else {
            Html.fromHtml(text.replace(mSearch!!, "<font color='#13C287'>$mSearch</font>"))
        }
    }


}
