/*
 * Shows the order evaluations a user has received, their evaluation labels and, for workers, their
 * skills. getInstance stores status, userId and role in the arguments. init uses the role to
 * request either employer or worker homepage data. The matching LiveData observer from
 * initListener passes the result to initInfo with a flag that selects the evaluation list.
 * initInfo then fills in the count, labels, the evaluation list or the empty state, and the
 * skills.
 */
package com.zaldero.app.base.ui.fragment.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.bean.EvaluateInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.adapter.PersonalHomePageEvaluateAdapter
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import kotlinx.android.synthetic.main.fragment_homepage_order.*

class HomepageOrderFragment : BaseFragment() {
    // Lazy, so the view model is created on first use in initListener.
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    private val mUserId: String? by lazy {
        arguments?.getString("userId")
    }
    private val mRole: String? by lazy {
        arguments?.getString("role")
    }

    override fun getContentView(): Int = R.layout.fragment_homepage_order

    companion object {
        fun getInstance(status: Int, userId: String, role: String): HomepageOrderFragment {
            return HomepageOrderFragment().apply {
                arguments = Bundle().apply {
                    putInt("status", status)
                    putString("userId", userId)
                    putString("role", role)
                }
            }
        }
    }

    override fun initListener() {
        mViewModel.mGetEmployerHomePage.observe(this) {
            initInfo(it, false)
        }
        mViewModel.mGetWorkerHomePage.observe(this) {
            initInfo(it, true)
        }
    }

    override fun init() {
        // Any role other than the employer value, including a missing one, loads worker data; a
        // missing userId is sent as an empty string.
        if (mRole == RoleEnum.EMPLOYER.role) {
            mViewModel.getEmployerHomePageInfo(mUserId ?: "")
        } else {
            mViewModel.getWorkerHomePageInfo(mUserId ?: "")
        }
        rv_evaluation.isEnabled = false
        rv_evaluation.showBottom()
    }

    @SuppressLint("SetTextI18n")
    private fun initInfo(bean: BaseHomePageBean, type: Boolean) {
        // type true marks worker data and selects the worker evaluation list; false selects the
        // employer list.
        val info =
            if (type) bean.workerOrderEvaluationVOList else bean.employerOrderEvaluationListVO
        // Shows good plus general evaluations, e.g. 5 good and 2 general display "(7)".
        tv_evaluation_number.text =
            "(" + (bean.goodEvaluateNum + bean.generalEvaluateNum) + ")"
        addLabel(bean.userLabelVOList)
        // A null list and an empty list both show the empty state.
        if (info.isNullOrEmpty()) {
            ll_empty.showEmpty()
            ll_bottom_logo.visibility = View.GONE
        } else {
            //评价
            val mList = arrayListOf<EvaluateInfoBean>()
            info.forEach {
                // Only entries equal to the last element get the extra true argument; the others
                // use the constructor's default for it.
                if (it == info[info.lastIndex]) {
                    mList.add(
                        EvaluateInfoBean(
                            it.orderNo,
                            null,
                            it.level,
                            it.content,
                            it.label,
                            null,
                            it.picture,
                            it.video,
                            it.avatar,
                            it.nickname,
                            true
                        )
                    )
                } else {
                    mList.add(
                        EvaluateInfoBean(
                            it.orderNo,
                            null,
                            it.level,
                            it.content,
                            it.label,
                            null,
                            it.picture,
                            it.video,
                            it.avatar,
                            it.nickname
                        )
                    )
                }
            }
            val recyclerView = rv_evaluation.recyclerView
            // On the first result this sets up the layout manager, 8 dp spacing on the left, right
            // and bottom, and nested scrolling. Later results only swap in a new adapter, so the
            // decoration is not added again.
            if (recyclerView.adapter == null) {
                recyclerView
                    .initLinearLayoutManager()
                    .addItemDecoration { Rect(8.toDp(), 0, 8.toDp(), 8.toDp()) }
                    .setNestedScrollingEnabled()
                    .setAdapter(PersonalHomePageEvaluateAdapter(mContext, mList))
            } else {
                recyclerView.setAdapter(PersonalHomePageEvaluateAdapter(mContext, mList))
            }
            ll_bottom_logo.visibility = View.GONE
            ll_empty.showContent()
        }
        // The skill row is filled only for worker data with a non-empty skill string; this method
        // never hides it.
        if (type && !bean.skill.isNullOrEmpty()) {
            ll_skill.visibility = View.VISIBLE
            addSkill(bean.skill ?: "")
        }
    }

    //添加标签
    @SuppressLint("SetTextI18n")
    private fun addLabel(label: ArrayList<BaseHomePageBean.LabelBean>?) {
        // Clearing first stops repeated results from stacking duplicate labels.
        ll_label.removeAllViews()
        label?.forEach {
            // Levels 10 and 30 use different label layouts; any other level is skipped, with
            // return@forEach acting as continue.
            when (it.level) {
                10 -> {
                    val inflate = layout(R.layout.include_evaluate_label_f0_view)
                    inflate.findViewById<TextView>(R.id.tv_content_label).text =
                        if (!it.number.isNullOrEmpty() && it.number != "1") {
                            it.name + it.number
                        } else {
                            it.name
                        }
                    ll_label.addView(inflate)
                }
                30 -> {
                    val inflate = layout(R.layout.include_evaluate_label_view)
                    inflate.findViewById<TextView>(R.id.tv_content_label).text =
                        if (!it.number.isNullOrEmpty() && it.number != "1") {
                            it.name + it.number
                        } else {
                            it.name
                        }
                    ll_label.addView(inflate)
                }
                else -> {
                    return@forEach
                }
            }
        }
    }

    private fun addSkill(skill: String) {
        ll_skill_label.removeAllViews()
        // Adds one label per comma-separated piece, e.g. "plumbing,tiling" gives two labels; the
        // container is cleared first so each result replaces the old labels.
        skill.split(",").forEach {
            val inflate = layout(R.layout.include_skill_lable)
            inflate.findViewById<TextView>(R.id.tv_content).text = it
            ll_skill_label.addView(inflate)
        }
    }

}
