/*
 * Lets the user search for a place by name near a coordinate given by the caller, and returns the
 * chosen place. Each edit of the search box asks EmployerHomeViewModel for matching places. The
 * view model's LiveData result then decides what the screen shows: the list, a not-found message,
 * or a network error. Tapping a row sends back a LocalSearchBean with the name and coordinates
 * under RESULT_OK and closes the screen. initListener registers the observer and the text watcher,
 * and init sets up the list and shows the first prompt.
 */
package com.zaldero.app.employer.ui.activity.home

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.LocalSearchBean
import com.zaldero.app.employer.ui.adapter.LocalSearchAdapter
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import java.io.Serializable

/**
 * 文件名：LocalSearchActivity
 */
class LocalSearchActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }
    /**
     * The coordinates come from the "lat" and "lng" intent extras and default to 0.0 when absent;
     * they are read once, on the first search.
     */
    private val mLat by lazy { intent.getDoubleExtra("lat", 0.0) }
    private val mLng by lazy { intent.getDoubleExtra("lng", 0.0) }

    /**
     * This stays null until the first non-empty result arrives, so init binds a null adapter; each
     * later non-empty result replaces it with a new adapter.
     */
    private var mAdapter: LocalSearchAdapter? = null

    override fun getStatusBarColor(): Int = R.color.white

    override fun getContentView(): Int = R.layout.activity_employer_local_search

    override fun initListener() {
        // A null value counts as a failed request and shows the network error, while an empty list
        // shows the not-found prompt.
        mViewModel.mLocalMarketList.observe(this, {
            //接口请求成功且数据为空  显示没有数据
            if (it != null) {
                if (it.isEmpty()) {
                    findViewById<EmptyLayout>(R.id.ll_empty)!!.showEmpty(" 未搜索到该地区\n请输入正确的地点")
                } else {
                    findViewById<EmptyLayout>(R.id.ll_empty)!!.showContent()
                    // Each item's itemType is set from its type before the adapter is built from
                    // the list.
                    it.forEach { temp ->
                        temp.itemType = temp.type
                    }
                    mAdapter = LocalSearchAdapter(it.toMutableList())
                    findViewById<RecyclerView>(R.id.rv_search)!!.adapter = mAdapter
                    mAdapter?.notifyDataSetChanged()
                    // The listener captures this result list, so position indexes the same items
                    // the adapter is showing.
                    mAdapter?.setOnItemClickListener { adapter, view, position ->
                        val bean = LocalSearchBean(it[position].name, it[position].lat, it[position].lng)
                        // The caller reads the pick from the "data" extra as a Serializable.
                        setResult(Activity.RESULT_OK, Intent().putExtra("data", bean as Serializable))
                        finish()
                    }
                }
                //接口请求失败  自动显示无网络
            } else findViewById<EmptyLayout>(R.id.ll_empty)!!.showNetWorkError()
        })
        findViewById<EditText>(R.id.et_search)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An emptied box shows the prompt and unbinds the adapter, so old results vanish
                // without a request; any other text starts a new search with DataManager's current
                // area code.
                if (findViewById<EditText>(R.id.et_search)!!.get().isNullOrEmpty()) {
                    findViewById<EmptyLayout>(R.id.ll_empty)!!.showEmpty("请输入搜索内容")
                    findViewById<RecyclerView>(R.id.rv_search)!!.adapter = null
                } else mViewModel.getLocalMarketList(mContext, DataManager.location.area_code, mLat, mLng, null, findViewById<EditText>(R.id.et_search)!!.get()!!)
            }
        })
        // Cancel closes the screen without setting a result.
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { finish() }
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_search)!!.initLinearLayoutManager().adapter = mAdapter
        findViewById<EmptyLayout>(R.id.ll_empty)!!.showEmpty("请输入搜索内容")

    }
}
