/*
 * Shows a floating panel of recommended skills and opens order creation for the skill the user
 * taps. init attaches the adapter and asks the view model for the skills, and the observer in
 * initListener fills the adapter when the list arrives. The header text toggles the list between
 * shown and hidden and swaps its arrow icon to match.
 */
package com.zaldero.app.employer.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.home.FloatRecommendAdapter
import com.zaldero.app.employer.ui.viewmodel.order.InstantOrderModel
import kotlinx.android.synthetic.main.fragment_employer_window_recommend_skill.*

class RecommendSkillWindowFragment : BaseFragment() {

    private val mViewModel by lazy { createViewModel(InstantOrderModel::class.java) }

    //浮窗推荐技能
    private val mFloatAdapter by lazy { FloatRecommendAdapter() }

    override fun getContentView(): Int {

        return R.layout.fragment_employer_window_recommend_skill

    }

    override fun initListener() {
        // Each new skill list from the view model replaces the adapter's whole content.
        mViewModel.mHomeSkillList.observe(this) {
            mFloatAdapter.setList(it)
        }

        tv_float_recommend
            .setOnClickListener {
                changeFloatChange()
            }
        // The tapped entry's words become the order's skill, so the creation screen opens with
        // that skill already filled in.
        mFloatAdapter.setOnItemClickListener { _, _, position ->
            val instantOrderBean = mFloatAdapter.data[position]
            val orderInfoBean = OrderInfoBean().apply {
                skill = instantOrderBean.words
            }
            // Content, picture and video are copied only when the entry has a working template;
            // otherwise only the skill is set.
            instantOrderBean.workingTemplate?.let {
                orderInfoBean.apply {
                    content = it.content
                    picture = it.picture
                    video = it.video
                }

            }
            // The bean goes to the order creation route as a serializable extra, with an order
            // type of 1.
            ARouter.getInstance().build("/employer/orderCreate")
                .withSerializable("orderInfo", orderInfoBean)
                .withInt("orderType", 1)
                .navigation()

        }
    }

    override fun init() {
        rv_float
            .adapter = mFloatAdapter
        // The request needs the adapter attached in the line above so that the observer's setList
        // lands in a visible list.
        mViewModel.getRecommendHomeSkill(mContext)

    }

    // Visibility decides the direction: a visible list is hidden and gets the open icon, and a
    // hidden one is shown and gets the other icon.
    private fun changeFloatChange() {
        val rvFloat = rv_float
        if (rvFloat.visibility == View.VISIBLE) {
            rv_float.visibility = View.GONE
            val drawable = mContext.getDrawable(R.drawable.ic_float_recommend_open)
            // A compound drawable needs explicit bounds to be drawn, so they are set to the
            // drawable's own minimum size.
            drawable!!.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            tv_float_recommend
                .setCompoundDrawables(null, null, drawable, null)
        } else {
            rv_float.visibility = View.VISIBLE
            val drawable = mContext.getDrawable(R.drawable.ic_float_recommend)
            drawable!!.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            tv_float_recommend
                .setCompoundDrawables(null, null, drawable, null)
        }
    }

}
