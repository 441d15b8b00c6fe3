/*
 * Shows a team's detail view whose content depends on the status argument. For status 0 it lists
 * the team's skills with TeamSkillAdapter in LIST mode, loads them through TeamViewModel by team
 * id and opens the work-type info route on tap. For status 1 it can append label views.
 * getInstance stores status and teamId in the arguments that the lazy fields read back, and both
 * the team-info and work-type LiveData feed the same adapter, so the later non-empty emission
 * wins.
 */
package com.zaldero.team.ui.fragment

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.ui.adapter.PersonalHomePageEvaluateAdapter
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType
import com.zaldero.team.ui.adapter.TeamOrderHistoryAdapter
import com.zaldero.team.ui.adapter.TeamSkillAdapter
import com.zaldero.team.ui.viewmodel.TeamViewModel
import kotlinx.android.synthetic.main.fragment_team_detail.*

/**
 * 团队信息详情
 */
class TeamDetailFragment : BaseFragment() {
    // A missing bundle or key gives -1, which matches neither branch, so no list is set up.
    private val mStatus by lazy { arguments?.getInt("status", -1) ?: -1 }
    private val mTeamId by lazy { arguments?.getString("teamId") }
    private val mEvaluateAdapter by lazy {
        PersonalHomePageEvaluateAdapter(mContext, mutableListOf())
    }
    private val mWorkerTypeAdapter by lazy {
        TeamSkillAdapter(TeamSkillAdapter.ShowPosition.LIST)
    }
    private val mViewModel by lazy {
        createViewModel(TeamViewModel::class.java)
    }
    private val mOrderHistoryAdapter by lazy {
        TeamOrderHistoryAdapter(mutableListOf())
    }

    companion object {
        fun getInstance(status: Int, teamId: String): TeamDetailFragment {
            val fragment = TeamDetailFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            bundle.putString("teamId", teamId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentView(): Int = R.layout.fragment_team_detail

    override fun initListener() {
        if (mStatus == 0) {
            mViewModel.mTeamInfo.observe(this) {
                // Null or empty lists are ignored, so an earlier list stays on screen instead of
                // being cleared.
                if (!it.workTypeList.isNullOrEmpty()) {
                    mWorkerTypeAdapter.setList(it.workTypeList)
                }
            }
            mViewModel.mWorkTypeList.observe(this) {
                if (!it.isNullOrEmpty()) {
                    mWorkerTypeAdapter.setList(it)
                }
            }
        }
        // The listener is attached for every status but only navigates for status 0. It passes the
        // tapped WorkType as a Parcelable under "workTypeInfo".
        mWorkerTypeAdapter.setOnItemClickListener { adapter, _, position ->
            if (mStatus == 0) {
                ARouter.getInstance().build("/team/work_type_info").withParcelable(
                    "workTypeInfo",
                    adapter.data[position] as WorkType
                )
                    .navigation()
            }
        }
    }

    override fun init() {
        if (mStatus == 0) {
            rv_content.initLinearLayoutManager().setNestedScrollingEnabled()
                .setAdapter(mWorkerTypeAdapter)
            mTeamId?.let {
                // The id must parse as a Long, and a null or empty id skips the request.
                if (it.isNotEmpty()) {
                    mViewModel.getWorkTypeList(it.toLong())
                }
            }
        }
    }

    // Each call appends one inflated label per string to ll_evaluate_label without clearing it, so
    // calling it twice duplicates the labels.
    private fun addLabelView(list: List<String>) {
        if (mStatus == 1) {
            list.forEach {
                val labelView = layout(R.layout.include_label_team_detail)
                labelView.findViewById<ShapeTextView>(R.id.tv_content).text = it
                ll_evaluate_label.addView(labelView)
            }
        }
    }

}
