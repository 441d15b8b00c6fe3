/*
 * Team search screen that shows past keywords as tags, runs a keyword search through
 * TeamListViewModel and shows the results in a TeamSearchTypeFragment. init asks for the stored
 * history and attaches the results fragment, and the history observer rebuilds the tag row on
 * every change. A search from the button or from a tag goes through beginSearch, which records the
 * keyword, resets the fragment's page to 1, requests page 1, hides the history block and shows the
 * fragment. Emptying the text field shows the history again and hides the fragment. If location
 * permission is granted, each location update writes latitude and longitude into the view model,
 * and the location client is destroyed with the activity.
 */
package com.zaldero.team.ui.activity

import android.Manifest
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.nex3z.flowlayout.FlowLayout
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.showSoftInput
import com.weldatro.framework.extends_.showToast
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.team.R
import com.zaldero.team.ui.fragment.TeamSearchTypeFragment
import com.zaldero.team.ui.viewmodel.TeamListViewModel
import kotlinx.android.synthetic.main.activity_team_search_type.*

/**
 * Description:组队搜索页面 </br>
 **/
class TeamSearchTypeActivity : BaseFloatActivity(), View.OnClickListener {

    // Created on first access, which is the history query in init; history, search requests and
    // coordinates all go through this one instance.
    private val mViewModel by lazy { createViewModel(TeamListViewModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_team_search_type
    }

    override fun init() {
        // 查询搜索历史
        mViewModel.getSearchHistory()
        // The results fragment is attached once here, and later searches and text clears only show
        // or hide that same instance.
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fg_content, fragment).commit()
        transaction.hide(fragment)
        // 显示键盘
        et_search.postDelayed(
            {
                // Posted with a 200 ms delay instead of being called directly from init, so the
                // keyboard is requested after the field has been posted to the screen.
                et_search.showSoftInput()
            }, 200
        )
    }

    override fun initListener() {
        ///返回
        action_bar.setOnBackClickListener {
            finish()
        }
        btn_search.setOnClickListener(this)
        iv_delete_history.setOnClickListener(this)
        // Runs on every history change, including after an add or a clear-all; an empty list hides
        // the whole history block, while addTags still clears the old tags.
        mViewModel.historySearchList.observe(this) { historySearchList ->
            when (historySearchList.size) {
                0 -> ll_history.setVisibility(View.GONE)
                else -> ll_history.setVisibility(View.VISIBLE)
            }
            addTags(flow_history, historySearchList)
        }
        //搜索框输入监听
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // 内容为空时切换搜索前界面
                if (s != null && s.isEmpty()) {
                    ll_history.visibility = View.VISIBLE
                    flow_history.visibility = View.VISIBLE
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.hide(fragment).commit()
                }
            }
        })

        //获取定位权限
        RxPermissions(this).request(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe {
            // RxPermissions emits true here only when both location permissions are granted;
            // otherwise location is never started.
            if (it) {
                // Kept so onDestroy can stop it; each callback overwrites the previous coordinates
                // in the view model.
                mLocationClient = LocationManager.startLocation(mContext) { loc ->
                    mViewModel.mLat.value = loc.latitude
                    mViewModel.mLng.value = loc.longitude
                }

            }
        }
    }


    override fun onClick(v: View?) {
        // Clicks that isFastClick reports are dropped before either action runs.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            R.id.btn_search -> {
                val keyStr = et_search.text.toString()
                // Trimmed first, so input such as "  " becomes empty and gets the toast instead of
                // a search.
                beginSearch(keyStr.trim())
            }
            R.id.iv_delete_history -> {
                // The dialog only asks; history is deleted from the right button, and the observer
                // then hides the history block.
                showDeleteSearchHistoryDialog { _, customDialog ->
                    customDialog.dismiss()
                    mViewModel.deleteAllSearchHistory()
                }
            }
        }

    }


    // Created with the activity, so init can attach it before any search and every later show or
    // hide targets the same object.
    val fragment = TeamSearchTypeFragment()

    /**
     * 开始搜索
     * @param keyWordStr 搜索词
     */
    private fun beginSearch(keyWordStr: String) {
        // An empty keyword only shows a toast: no history entry, no request, no view changes.
        if (keyWordStr.isEmpty()) {
            showToast("请输入搜索内容")
        } else {
            // Recorded before the request, so the history observer refreshes the tags even though
            // the block is hidden next.
            mViewModel.addSearchHistory(keyWordStr)
            // The results are page 1, so they replace the list that an earlier search paged through.
            fragment.mPage = 1
            mViewModel.getTeamWorkSearchList(mContext, null, 1, keyWordStr, 1)
            //隐藏键盘
            et_search.hideSoftInput()
            //隐藏 历史搜索
            ll_history.visibility = View.GONE
            flow_history.visibility = View.GONE
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.show(fragment).commit()
        }
    }

    /**
     * 设置搜索历史标签
     * @param flowLayout 布局
     * @param tags 标签
     */
    private fun addTags(flowLayout: FlowLayout, tags: List<String>?) {
        // Cleared first so each emission replaces the tags instead of adding to them.
        flowLayout.removeAllViews()
        if (!tags.isNullOrEmpty()) {
            for (tag in tags) {
                val item = mContext.layout(R.layout.include_search_tag)
                val tvTag = item.findViewById<TextView>(R.id.tv_tag)
                tvTag.text = tag
                // A tag fills the field with its text, puts the cursor at the end and runs the
                // same path as the search button; the non-empty text does not trigger the text
                // watcher's reset.
                item.setOnClickListener {
                    et_search.setText(tag)
                    et_search.setSelection(tag.length)
                    beginSearch(tag)
                }
                flowLayout.addView(item)
            }
        }

    }

    // 清空搜索记录的弹窗
    private fun showDeleteSearchHistoryDialog(listener: ((View, CustomDialog) -> Unit)?) {
        // Cancel and outside touch are both off, so only the two buttons close it; the left one
        // only dismisses, and the right listener must dismiss the dialog itself.
        CustomDialog.Builder(mContext).setTitle("清空历史记录").setTitleTextSize(16).setContentGravity(
            Gravity.START
        ).setBottomLeftContent("取消").setBottomLeftTextSize(14).setBottomLeftOnClickListener { v, dialog ->
            dialog.dismiss()
        }.setBottomRightContent("确定").setBottomRightTextSize(14)
            .setBottomRightOnClickListener(listener).setCancelable(false).setCanceledOnTouchOutside(false)
            .build().show()
    }


    // Stays null until permission is granted, hence the null-safe call in onDestroy.
    private var mLocationClient: AMapLocationClient? = null
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
    }

}
