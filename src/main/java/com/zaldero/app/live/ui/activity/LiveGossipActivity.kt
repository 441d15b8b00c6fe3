/*
 * Lets the user enter a chat title, checks it and returns it to the calling screen, while keeping
 * a short per-user history of past titles in MMKV. The history is loaded once into gossipsList
 * when the activity is created and shown through mAdapter in init. Tapping an entry's choose view
 * copies that entry into the edit box. On finish the title is checked, added to the history,
 * saved, and returned with RESULT_OK.
 */
package com.zaldero.app.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.ui.adapter.HistoryGossipAdapter

/**
 * 设置闲聊标题类
 */
class LiveGossipActivity: BaseFloatActivity(),View.OnClickListener{

    /**
     * The key is "history_gossip" followed by the user id; because let is called without ?., a
     * missing user gives the text "null" in the key. If nothing is stored, an empty list is used.
     */
    private var gossipsList:MutableList<String> = AppManager.mUser?.userInfo?.id.let { "history_gossip$it" }.let { it.getFromMMKV<MutableList<String>>() } ?: arrayListOf()


    private val mAdapter by lazy { HistoryGossipAdapter() }


    override fun getContentView(): Int {
        return R.layout.activity_live_gossip
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_finish).setOnClickListener(this)

        findViewById<ShapeEditText>(R.id.et_gossip).apply {
            addTextChangedListener(object :TextWatcher{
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
                }

                override fun afterTextChanged(s: Editable?) {
                    val number = s.toString().trim().length
                    // The counter shows the trimmed length, so "  hello  " shows 5/120; nothing
                    // here stops input beyond 120.
                    this@LiveGossipActivity.findViewById<TextView>(R.id.tv_number_hint).text = "${number}/120"
                }
            })
        }

    }

    override fun init() {
        mAdapter.apply {
            addChildClickViewIds(R.id.tv_choose)
            setOnItemChildClickListener { adapter, _, position ->
                val select = adapter.data[position] as String
                findViewById<ShapeEditText>(R.id.et_gossip).setText(select)
                // Moves the cursor to the end of the inserted title.
                findViewById<ShapeEditText>(R.id.et_gossip).setSelection(select.length)
            }
        }

        findViewById<RecyclerView>(R.id.rv_order).initLinearLayoutManager().adapter = mAdapter
        mAdapter.setList(gossipsList)
    }


    override fun onClick(view: View?) {
        // Ignores taps that come too quickly after the previous one.
        if (view != null && view.isFastClick())return
        when(view?.id) {
            R.id.tv_finish -> {
                val gossip = findViewById<ShapeEditText>(R.id.et_gossip).text.toString().trim()
                if (gossip.isEmpty()) {
                    showCustomToast("闲聊标题不能为空")
                    return
                }

                // A 9-character title is rejected; 10 or more is accepted.
                if (gossip.count() < 10) {
                    showCustomToast("您输入的闲聊标题小于10个字符")
                    return
                }

                // New titles go first and duplicates are kept.
                gossipsList.add(0,gossip)
                // Keeps the three newest entries: [a,b,c] plus d becomes [d,a,b,c] and is cut to
                // [d,a,b].
                gossipsList = if (gossipsList.size > 3){
                    gossipsList.subList(0,3)
                }else gossipsList
                // Saved under the same key that was read when the list was loaded, so the next
                // visit shows this list.
                gossipsList.setToMMKV(AppManager.mUser?.userInfo?.id.let { "history_gossip$it" })
                // The caller reads the title from the "gossip" extra.
                setResult(Activity.RESULT_OK, Intent().apply {
                    this.putExtra("gossip", gossip) })
                finish()
            }
        }
    }
}
