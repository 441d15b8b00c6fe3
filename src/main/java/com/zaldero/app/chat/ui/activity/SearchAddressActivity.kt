/*
 * Searches for places by keyword and lists them: typing restarts a 500 ms Handler timer, and when
 * the timer fires, searchPoi runs an AMap POI query on an IO coroutine, limited to the city passed
 * in the intent. The results refill the list the adapter shows. mJob holds the latest search so
 * that a new one can cancel it. onDestroy drops any pending timer message and cancels the job.
 */
package com.zaldero.app.chat.ui.activity

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.amap.api.services.poisearch.PoiSearch
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.SearchAddressBean
import com.zaldero.app.chat.ui.adapter.SearchAddressAdapter
import kotlinx.android.synthetic.main.activity_chat_search_address.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 通过关键字搜索定位
 */
class SearchAddressActivity : BaseFloatActivity() {

    
    /**
     * This is null when the intent has no "city" extra, and searchPoi then passes an empty string.
     */
    private val mCity: String? by lazy { intent.getStringExtra("city") }
    private var mJob: Job? = null
    /**
     * The adapter is built over this same list object, so results must be changed in place
     * (clear/add) and followed by notifyDataSetChanged, never by assigning a new list.
     */
    private var mList: MutableList<SearchAddressBean> = mutableListOf()
    private val mAdapter: SearchAddressAdapter by lazy { SearchAddressAdapter(this, mList) }

    override fun getStatusBarColor() = R.color.white

    // 输入停止后延迟触发搜索
    private val mHandler = Handler {
        // The text is read when the timer fires, so only the text left after the pause is
        // searched.
        searchPoi(get(et_input))

        true
    }

    override fun getContentView() = R.layout.activity_chat_search_address

    override fun initListener() {

        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) ll_delete.visibility = View.GONE else ll_delete.visibility = View.VISIBLE

                // Removing the pending message restarts the timer on every change; three
                // characters typed 200 ms apart give one search, 500 ms after the last.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 500)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Clearing the text fires onTextChanged, which hides this button and schedules an empty
        // search that empties the list.
        ll_delete.setOnClickListener { et_input.setText(null) }
        tv_cancel.setOnClickListener {
            et_input.hideSoftInput()
            finish()
        }
    }

    override fun init() {
        rv_content.initLinearLayoutManager()
            .setNestedScrollingEnabled()
            .setAdapter(mAdapter)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Without this, a queued message could call searchPoi after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        mJob?.cancel()

    }

    private fun searchPoi(content: String?) {
        // Cancelling before branching keeps an earlier search from filling the list again after
        // newer text, even empty text, has been handled.
        mJob?.cancel()
        if (content.isNullOrEmpty()) {
            mList.clear()
            mAdapter.notifyDataSetChanged()
        } else {
            val poiQuery = PoiSearch.Query(content, "", mCity ?: "")
            //keyWord表示搜索字符串，
            //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码（而非文字）
            //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
            poiQuery.isDistanceSort = true //是否按照距离排序
            poiQuery.extensions = "all"
            poiQuery.pageSize = 20// 设置每页最多返回多少条poiItem
            val poiSearch = PoiSearch(this, poiQuery)

            try {
                //调用 PoiSearch 的 searchPOI() 方法发送请求。
                mJob = launch(Dispatchers.IO) {
                    try {
                        val poiResult = poiSearch.searchPOI()
                        // The list, adapter and views are only touched on the main thread.
                        withContext(Dispatchers.Main) {
                            mList.clear()
                            poiResult.pois?.forEach {
                                mList.add(SearchAddressBean(it.latLonPoint.latitude, it.latLonPoint.longitude, it.adCode, it.title, it.snippet))
                            }
                            if (poiResult?.pois.isNullOrEmpty()) {
                                ll_empty.showEmpty("未搜索到该地区")
                            } else {
                                ll_empty.showContent()
                            }
                            mAdapter.notifyDataSetChanged()
                            rv_content.layoutManager?.scrollToPosition(0)

                        }
                    } catch (e: java.lang.Exception) {
                        // mJob is cleared only if it still points to this coroutine, so a failure
                        // in an older search cannot drop the handle of a newer one.
                        if (mJob === coroutineContext[Job]) {
                            mJob?.cancel()
                            mJob = null
                        }
                    }
                }

            } catch (e: Exception) {
                mJob?.cancel()
                mJob = null
            }
        }
    }
}
