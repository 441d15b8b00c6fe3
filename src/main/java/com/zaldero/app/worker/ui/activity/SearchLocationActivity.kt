/*
 * Searches districts as the user types and shows the matches through SearchAreaAdapter. Each text
 * change, after trimming, either clears the list or calls getSearchList, whose results come back
 * through mSearchList. EventBus is turned on for this screen, and onEvent closes it when a
 * CHANGE_LOCATION event arrives.
 */
package com.zaldero.app.worker.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.SearchAreaAdapter
import com.zaldero.app.worker.ui.viewmodel.LocationViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索地区 (/worker/SearchLocationActivity, opened from the area list's search bar): districts
 * whose name or city contains the typed text. Picking one stores it as the location (and as
 * history when it differs from the current one); CHANGE_LOCATION then closes this screen.
 */
class SearchLocationActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(LocationViewModel::class.java) }

    private val mAdapter by lazy { SearchAreaAdapter() }

    override fun getContentView(): Int = R.layout.activity_worker_search_location

    override fun isOpenEventBus(): Boolean = true

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Surrounding spaces are trimmed, so text of only spaces counts as empty.
                val text = s?.toString()?.trim().orEmpty()
                // Empty text clears the list locally without a request; any other edit sends one
                // search per change.
                if (text.isEmpty()) mAdapter.setList(arrayListOf()) else mViewModel.getSearchList(text)
            }
        })
        mViewModel.mSearchList.observe(this) { mAdapter.setList(it) }
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_search).initLinearLayoutManager().adapter = mAdapter
        // getChildList is called once at start, before any text has been typed.
        mViewModel.getChildList(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: EventBean) {
        // Events of any other type are ignored.
        if (bean.type == EventBean.Type.CHANGE_LOCATION) finish()
    }
}
