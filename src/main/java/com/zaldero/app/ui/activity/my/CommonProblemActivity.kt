/*
 * Shows the common questions for the current role and opens each one as a web page. init asks
 * MyViewModel for the list, using type "1" for the worker role and "2" for any other. Each time
 * mCommonProblem emits, a new adapter is built from a mutable copy of that list and attached. A
 * tap on an item routes to "/base/web" with that item's title and url.
 */
package com.zaldero.app.ui.activity.my

import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.adapter.CommonProblemAdapter
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import kotlinx.android.synthetic.main.activity_common_problem.*

class CommonProblemActivity : BaseFloatActivity() {

    private val mViewModel by lazy {
        createViewModel(MyViewModel::class.java)
    }

    private var mAdapter: CommonProblemAdapter? = null

    override fun getContentView() = R.layout.activity_common_problem

    override fun initListener() {
        actionbar.setOnBackClickListener {
            finish()
        }

        mViewModel.mCommonProblem.observe(this) { list ->
            mAdapter = CommonProblemAdapter(list.toMutableList())
            rv_problem.adapter = mAdapter
            // position indexes the same list the adapter was built from, so the title and url
            // belong to the tapped row.
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/base/web")
                    .withString("title", list.get(position).title)
                    .withString("url", list.get(position).url)
                    .navigation()

            }
        }
    }

    override fun init() {
        // Any user type other than the worker role, including null, requests type "2".
        var type = if (AppManager.mUserType == RoleEnum.WORKER.role) "1" else "2"
        mViewModel.getCommonProblem(mContext, type)

        // The layout manager must be set before items are shown; the observer later replaces the
        // adapter assigned here.
        rv_problem.initLinearLayoutManager().adapter = mAdapter
    }
}
