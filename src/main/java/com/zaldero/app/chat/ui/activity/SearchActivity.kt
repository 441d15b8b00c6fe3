/*
 * Drives a search screen that, as the user types, searches locally stored chat messages and
 * matching conversations, and shows each group of results in its own list. Every text change calls
 * search. Search cancels the previous job, raises a sequence counter and launches a coroutine that
 * starts a local message search with the current keyword. Each callback compares its captured
 * sequence number with the counter, so a late reply for older text is dropped instead of
 * overwriting newer results. A successful reply fills the message list, then looks up
 * conversations for the same keyword, then sets the empty state.
 */
package com.zaldero.app.chat.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageSearchParam
import com.tencent.imsdk.v2.V2TIMMessageSearchResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.showSoftInput
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.bean.ChatSearchMessageBean
import com.zaldero.app.chat.ui.adapter.SearchConversationAdapter
import com.zaldero.app.chat.ui.adapter.SearchMesasgeAdapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchActivity : BaseFloatActivity() {

    /**
     * Coroutine of the most recent search. It is replaced on every search and cancelled when the
     * screen is destroyed.
     */
    private var mJob: Job? = null

    /**
     * Raised once per search call, and a callback applies its results only while its captured
     * value still equals this field. Example: typing "a" and then "ab" gives seq 1 and then 2, so
     * a late reply for "a" sees 1 != 2 and returns.
     */
    private var mSearchSeq = 0

    override fun getStatusBarColor(): Int = R.color.white

    override fun onDestroy() {
        super.onDestroy()
        mJob?.cancel()
    }

    override fun getContentView(): Int = R.layout.activity_chat_search

    override fun initListener() {
        findViewById<ShapeEditText>(R.id.et_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The clear button is shown only while the field holds text.
                if (s.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
                }
                // Search runs on every change, including when the text becomes empty, and then
                // shows the empty state.
                search()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            // Setting null text fires onTextChanged, which hides this button and runs search on
            // the empty input.
            findViewById<ShapeEditText>(R.id.et_input).setText(null)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<ShapeEditText>(R.id.et_input).hideSoftInput()
            finish()
        }
    }

    override fun init() {
        findViewById<ShapeEditText>(R.id.et_input).requestFocus()
        findViewById<ShapeEditText>(R.id.et_input).postDelayed({
            findViewById<ShapeEditText>(R.id.et_input).showSoftInput()
        }, 200)
    }

    private fun search() {
        mJob?.cancel()
        mJob = null
        // The counter is raised before the empty check, so clearing the field also makes any
        // replies still pending for earlier text return early.
        val seq = ++mSearchSeq
        val query = findViewById<ShapeEditText>(R.id.et_input)
        if (query.isNullOrEmpty()) {
            findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
            return
        }
        try {
            mJob = launch {
                try {
                    // The text is read once here, so both adapters and the conversation lookup use
                    // the same keyword.
                    val keyword = findViewById<ShapeEditText>(R.id.et_input).get()
                    val param = V2TIMMessageSearchParam()
                    param.keywordList =
                        mutableListOf(findViewById<ShapeEditText>(R.id.et_input).get())
                    // Asks for one page of up to 1000 results, starting at index 0. Results beyond
                    // that page are not fetched.
                    param.pageSize = 1000
                    param.pageIndex = 0
                    V2TIMManager.getMessageManager()
                        .searchLocalMessages(param, object : V2TIMValueCallback<V2TIMMessageSearchResult> {
                            override fun onSuccess(t: V2TIMMessageSearchResult?) {
                                if (seq != mSearchSeq) return
                                val list = mutableListOf<ChatSearchMessageBean>()
                                // If the result t or its items are null, the list stays empty and
                                // the empty state can follow.
                                t?.messageSearchResultItems?.forEach {
                                    // Results from the "maxiaoya" conversation are left out
                                    if (it.conversationID != ChatManager.userIdToConversationId("maxiaoya")) {
                                        // Only the first message of each conversation is converted
                                        // for display, while messageCount carries that
                                        // conversation's number of matches. If no message exists
                                        // or toMessage returns null, the bean is still added with
                                        // a null message.
                                        val msg = it.messageList.getOrNull(0)?.let {
                                            ChatMessageManager.toMessage(it)?.apply {
                                                this.v2Message = it
                                            }
                                        }
                                        list.add(
                                            ChatSearchMessageBean(
                                                it.conversationID,
                                                it.messageCount,
                                                msg
                                            )
                                        )
                                    }
                                }
                                // The layout manager and a new adapter are set on each reply,
                                // replacing the previous results.
                                findViewById<RecyclerView>(R.id.rv_message).initLinearLayoutManager()
                                    .setNestedScrollingEnabled()
                                    .setAdapter(SearchMesasgeAdapter(mContext, keyword, list))
                                findViewById<LinearLayout>(R.id.ll_message).visibility =
                                    if (list.isEmpty()) View.GONE else View.VISIBLE
                                // Conversation matches come from a separate lookup that runs only
                                // after message results arrive, so it is skipped when the message
                                // search fails.
                                val conversations = ChatConversationManager.searchConversation(keyword)
                                findViewById<RecyclerView>(R.id.rv_conversation).initLinearLayoutManager()
                                    .setNestedScrollingEnabled().setAdapter(
                                    SearchConversationAdapter(
                                        mContext,
                                        keyword,
                                        conversations
                                    )
                                )
                                findViewById<LinearLayout>(R.id.ll_conversation).visibility =
                                    if (conversations.isNullOrEmpty()) View.GONE else View.VISIBLE

                                // The empty state shows only when both groups are empty. Otherwise
                                // the content is shown.
                                if (list.isEmpty() && conversations.isNullOrEmpty()) {
                                    findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                                } else {
                                    findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                                }
                            }

                            override fun onError(code: Int, desc: String?) {
                                if (seq != mSearchSeq) return
                                // On failure, the empty state covers both lists. This happens only
                                // for the latest search.
                                findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                            }
                        })
                } catch (e: Exception) {
                    // If starting the search throws, the job reference is cleared so the next
                    // search starts without it.
                    mJob?.cancel()
                    mJob = null
                }

            }
        } catch (e: Exception) {
            mJob?.cancel()
            mJob = null
        }
    }
}
