/*
 * Edits a team's list of work types in a RecyclerView and then either saves them or passes them on
 * to the next form step. Team info and a work id come in through the intent and are stored in
 * TeamViewModel. Adding and editing rows go through the work type form screen, and its results
 * come back in onActivityResult. After every change to the number of rows, changeState passes the
 * adapter's emptiness to mXEGMultiState.
 */
package com.zaldero.team.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType
import com.zaldero.team.constant.FormType
import com.zaldero.team.constant.RequestCode
import com.zaldero.team.ui.adapter.TeamSkillAdapter
import com.zaldero.team.ui.viewmodel.TeamViewModel

class WorkTypeManageActivity: BaseFloatActivity() {

    /**
     * If the intent has no form type, ADD is used. A name that matches no FormType constant makes
     * valueOf throw.
     */
    private val mFormType: FormType by lazy {
        val type = intent?.getStringExtra("paramsTeamFormType")
        FormType.valueOf(type?: FormType.ADD.name)
    }

    private val mAdapter: TeamSkillAdapter by lazy {
        TeamSkillAdapter(TeamSkillAdapter.ShowPosition.MANAGER)
    }

    private val mViewModel: TeamViewModel by viewModels()

    override fun getContentView(): Int {
        return R.layout.activity_team_work_type_manage
    }

    override fun initListener() {
        // A team info with an empty or null workTypeList leaves the current rows as they are, so
        // an empty update never clears the list.
        mViewModel.mTeamInfo.observe(this) {
            it.workTypeList?.let {
                list ->
                if (list.isNotEmpty()) {
                    mAdapter.setList(list)
                    changeState()
                }
            }
        }
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }
        findViewById<ShapeTextView>(R.id.btn_add_work_type).setOnClickListener {
            // The check uses equality, so the add button is blocked only when there are exactly 6
            // rows.
            if (mAdapter.data.size == 6) {
                showCustomToast("添加工种已达到上限")
                return@setOnClickListener
            }
            ARouter.getInstance().build("/team/work_type_form")
                .navigation(this, RequestCode.WORK_TYPE_ADD)
        }
        findViewById<ShapeTextView>(R.id.btn_add_work_complete).setOnClickListener {
            // With no rows, a toast is shown and nothing is saved or opened.
            if (mAdapter.data.size < 1) {
                showCustomToast("请添加工种")
                return@setOnClickListener
            }
            // In UPDATE mode the list is saved through the view model. In other modes the list is
            // written into the team info, which is then sent on to the work time screen.
            if (mFormType == FormType.UPDATE) {
                mViewModel.updateTeamWorkType(this, mAdapter.data)
            } else {
                // If mTeamInfo holds null, nothing is written and a null parcelable is sent to the
                // next screen.
                mViewModel.mTeamInfo.value?.apply {
                    this.workTypeList = mAdapter.data
                }
                ARouter.getInstance().build("/team/work_time")
                    .withParcelable("paramsTeamWorkInfo", mViewModel.mTeamInfo.value)
                    .withString("paramsTeamFormType", mFormType.name)
                    .navigation()
            }
        }

        mAdapter.apply {
            addChildClickViewIds(R.id.tv_skill_delete)
            setOnItemChildClickListener { _, view, position ->
                when(view.id){
                    R.id.tv_skill_delete -> {
                        // removeAt lowers the row count, so changeState must run after it.
                        removeAt(position)
                        changeState()
                    }
                }
            }

            // Remember which row is being edited; the WORK_TYPE_UPDATE result replaces the item at
            // this index.
            setOnItemClickListener { adapter, _, position ->
                mUpdateWorkTypePosition = position
                ARouter.getInstance().build("/team/work_type_form")
                    .withParcelable("paramsTeamWorkType", adapter.data[position] as WorkType)
                    .navigation(this@WorkTypeManageActivity, RequestCode.WORK_TYPE_UPDATE)
            }
        }
    }

    override fun init() {
        // initParams must run before setData, because setData reads the team info that initParams
        // stores in the view model.
        initList()
        initParams()
        setData()
        mXEGMultiState?.bindMultiSate(findViewById<RecyclerView>(R.id.rv_skills), null)
        changeState()
    }


    /**
     * Holds -1 until a row is clicked. The value is read only by the WORK_TYPE_UPDATE branch.
     */
    private var mUpdateWorkTypePosition = -1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored, and so is a null data intent.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                // WORK_TYPE_ADD returns a new work type to append; WORK_TYPE_UPDATE returns an
                // edited one.
                RequestCode.WORK_TYPE_ADD -> {
                    data?.apply {
                        this.getParcelableExtra<WorkType>("paramsTeamWorkType")?.let {
                            mAdapter.addData(it)
                        }
                    }
                    // Adding changes the count, so this branch refreshes the empty
                    // state.
                    changeState()
                }
                // Replacing a row leaves the count unchanged, so changeState is not called here.
                RequestCode.WORK_TYPE_UPDATE -> {
                    data?.apply {
                        this.getParcelableExtra<WorkType>("paramsTeamWorkType")?.let {
                            mAdapter.setData(mUpdateWorkTypePosition, it)
                        }
                    }
                }

            }
        }
    }

    private fun setData(){
        // Only UPDATE mode starts from the work types already in the team info. ADD mode starts
        // with an empty list.
        if (mFormType == FormType.UPDATE) {
            mViewModel.mTeamInfo.value?.workTypeList?.let {
                mAdapter.setList(it)
            }
        }
    }
    private fun initList() {
        findViewById<RecyclerView>(R.id.rv_skills).apply {
            this.initLinearLayoutManager().apply {
                adapter = mAdapter
            }
        }
    }

    private fun initParams() {
        mViewModel.mTeamInfo.value = intent?.getParcelableExtra("paramsTeamWorkInfo")
        mViewModel.teamWorkId = intent?.getStringExtra("paramsTeamWorkId")
    }

    private fun changeState() {
        // This gets true when the list has no rows and false otherwise.
        mXEGMultiState?.showCommonState(mAdapter.data.isEmpty())
    }

    override fun isOpenMultiView(): Boolean {
        return true
    }

}
