/*
 * Searches this device's stored chat messages for the typed keyword and lists every match. Each
 * change to the input shows or hides the clear button and calls search. search cancels the
 * previous job and shows the empty state for blank input. Otherwise it sends the current text to
 * the IM SDK's local search. The async callbacks ignore any reply whose keyword no longer matches
 * the input, so only the latest query fills the list. The header and the first query come from
 * intent extras, each read lazily on first use.
 */
package com.zaldero.app.chat.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessageSearchParam
import com.tencent.imsdk.v2.V2TIMMessageSearchResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.HeadView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatSearchMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.adapter.SearchMesasgeAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 搜索聊天记录页
 */
class SearchConversationMessageActivity : BaseFloatActivity() {

    /**
     * Only used as the conversation ID of the search parameters.
     */
    private val mConversationId by lazy {
        intent.getStringExtra("conversationId")
    }

    /**
     * Used only when opening the chat route from the header, together with mGroupId and mName.
     */
    private val mUserId by lazy {
        intent.getStringExtra("userId")
    }

    private val mGroupId by lazy {
        intent.getStringExtra("groupId")
    }

    private val mAvatar by lazy {
        intent.getStringExtra("avatar")
    }

    private val mName by lazy {
        intent.getStringExtra("name")
    }

    /**
     * First query, written into the input by init.
     */
    private val mSearch by lazy {
        intent.getStringExtra("search")
    }

    /**
     * Job of the most recent search; search replaces it on each call and onDestroy cancels it.
     */
    private var mJob: Job? = null

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob?.cancel()
    }

    override fun getContentView(): Int {
        return R.layout.activity_chat_search_conversation_message
    }

    override fun initListener() {
        findViewById<ShapeEditText>(R.id.et_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while there is text, and every change,
                // including clearing, runs search again.
                if (s.isNullOrEmpty())
                    findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
                else
                    findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
                search()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            // Setting null empties the field, which fires onTextChanged and so search, which then
            // shows the empty state.
            findViewById<ShapeEditText>(R.id.et_input).setText(null)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<ShapeEditText>(R.id.et_input).hideSoftInput()
            finish()
        }
        // conversationId is not passed on; the chat screen gets only the user, group and name
        // extras.
        findViewById<LinearLayout>(R.id.ll_conversation).setOnClickListener {
            ARouter.getInstance().build("/chat/chatParent")
                .withString("userId", mUserId)
                .withString("groupId", mGroupId)
                .withString("name", mName)
                .navigation()
        }
    }

    override fun init() {
        findViewById<HeadView>(R.id.iv_head).setUrl(mAvatar)
        findViewById<TextView>(R.id.tv_name).text = mName
        // If the watcher is already attached, this prefill fires onTextChanged and so the first
        // search.
        findViewById<ShapeEditText>(R.id.et_input).setText(mSearch)
    }

    /**
     * 搜索
     */
    private fun search() {
        mJob?.cancel()
        mJob = null

        // Blank input shows the empty state without querying the SDK.
        if (findViewById<ShapeEditText>(R.id.et_input).isNullOrEmpty()) {
            findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
            return
        }
        try {
            mJob = launch {
                try {
                    // Snapshot of the query: if results for "ab" arrive after the user has typed
                    // "abc", the check in each callback drops them.
                    val keywords = findViewById<ShapeEditText>(R.id.et_input).get()
                    val param = V2TIMMessageSearchParam()
                    param.conversationID = mConversationId
                    param.keywordList =
                        mutableListOf(findViewById<ShapeEditText>(R.id.et_input).get())
                    // Only the first page of up to 1000 results is requested, and later pages are
                    // never fetched.
                    param.pageSize = 1000
                    param.pageIndex = 0

                    V2TIMManager.getMessageManager()
                        .searchLocalMessages(param, object : V2TIMValueCallback<V2TIMMessageSearchResult> {
                            override fun onSuccess(t: V2TIMMessageSearchResult?) {
                                // Stale reply: the input has changed since this request, so the
                                // newer search owns the list.
                                if (keywords != findViewById<ShapeEditText>(R.id.et_input).get()) return

                                val list = mutableListOf<ChatSearchMessageBean>()

                                // Result items from the conversation of the fixed user ID below
                                // are skipped; the other items are flattened into one bean per
                                // matched message.
                                t?.messageSearchResultItems?.forEach { item ->
                                    if (item.conversationID != ChatManager.userIdToConversationId(
                                            "maxiaoya"
                                        )
                                    ) {
                                        // Each bean carries the item's conversation ID and match
                                        // count; a null message gives a bean with a null message.
                                        item.messageList?.forEach { message ->
                                            list.add(
                                                ChatSearchMessageBean(
                                                    item.conversationID,
                                                    item.messageCount,
                                                    message?.let { ChatMessageManager.toMessage(it) }?.apply {
                                                        // The converted message keeps a reference to the SDK
                                                        // message it came from.
                                                        v2Message = message
                                                    }
                                                )
                                            )
                                        }
                                    }
                                }

                                // A new adapter is built on every reply, so the list is replaced
                                // rather than appended, and the keyword is passed along for the
                                // adapter.
                                findViewById<RecyclerView>(R.id.rv_message).initLinearLayoutManager().setNestedScrollingEnabled().adapter =
                                    SearchMesasgeAdapter(
                                        mContext,
                                        keywords,
                                        list
                                    )

                                // An empty result shows the empty state; otherwise the list is
                                // shown.
                                if (list.isNullOrEmpty()) {
                                    findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                                } else {
                                    findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                                }

                            }

                            // Errors show the empty state, unless the reply is stale.
                            override fun onError(code: Int, desc: String?) {
                                if (keywords != findViewById<ShapeEditText>(R.id.et_input).get()) return
                                findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                            }
                        })

                } catch (e: Exception) {
                    // A failure while building or sending the request clears the job reference.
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
