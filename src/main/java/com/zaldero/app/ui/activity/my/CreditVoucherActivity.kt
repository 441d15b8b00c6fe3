/*
 * Shows the signed-in user's credit score and its detail records, loading either worker or
 * employer data depending on the user's role. init starts one request on MyViewModel, and the
 * matching observer registered in initListener fills the list through CreditVoucherAdapter,
 * switches the EmptyLayout state, and colours the score and its tier label by score band. A null
 * result switches the layout to its network-error view instead. Both observers write to the same
 * views and the shared mAdapter field, so whichever one emits last decides what is shown. The rule
 * row opens a web page through ARouter.
 */
package com.zaldero.app.ui.activity.my

import android.graphics.Rect
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.DinproBoldTextView
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.ui.adapter.CreditVoucherAdapter
import com.zaldero.app.ui.viewmodel.login.MyViewModel

//信用凭证
class CreditVoucherActivity : BaseFloatActivity() {

    /**
     * Created on first access, so whichever runs first, registering observers or starting a
     * request, builds it, and both flows then share this one instance.
     */
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    /**
     * Null until an observer receives a non-empty list, then replaced with a new adapter on every
     * such emission from either stream.
     */
    private var mAdapter: CreditVoucherAdapter? = null

    override fun getContentView(): Int {
        return R.layout.activity_credit_voucher
    }

    /**
     * Registers the two credit observers and the two click handlers; the requests that feed the
     * observers are started in init.
     */
    override fun initListener() {
        //工人信用
        mViewModel.mWorkerCredit.observe(this) {
            if (it != null) {
                // A list with at least one entry binds a fresh adapter and shows the content
                // state, while an empty list shows the empty state; the score block below is
                // updated either way.
                if (it.detailVOList!!.size > 0) {
                    mAdapter = CreditVoucherAdapter(it.detailVOList)
                    // The decoration lambda returns the item insets: 16dp on the left, top and
                    // right and 0 at the bottom, so each item gets a gap above it and none below.
                    findViewById<RecyclerView>(R.id.rv_credit)
                        .initLinearLayoutManager()
                        .addItemDecoration { _ ->
                            Rect(16.toDp(), 16.toDp(), 16.toDp(), 0)
                        }
                        .setAdapter(mAdapter)
                    findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                } else {
                    findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                }
                // Score bands are 0–3 red "poor", 4–6 orange "medium", 7–9 color_ffcf00 "good" and
                // 10–12 color_1bc47d "excellent". For example, a score of 5 takes the second
                // branch, so the view shows "5" in orange with the medium label. Any value outside
                // 0–12 hits the empty else branch, so the number, label and colours keep whatever
                // they showed before.
                when (it.creditScore) {
                    0, 1, 2, 3 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.red)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：较差"
                        // tv_fraction only has its colour changed to match the band; its text is
                        // never set here.
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.red)
                        )
                    }
                    4, 5, 6 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.orange)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：中等"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.orange)
                        )
                    }
                    7, 8, 9 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.color_ffcf00)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：良好"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.color_ffcf00)
                        )
                    }
                    10, 11, 12 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.color_1bc47d)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：优秀"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.color_1bc47d)
                        )
                    }
                    else -> {
                    }
                }
            } else {
                // A null value shows the network-error state and leaves the list and score views
                // as they were.
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
            }
        }
        //雇主信用
        mViewModel.mEmployerCredit.observe(this) {
            // Handles employer data with the same steps as the worker observer, writing to the
            // same views and to mAdapter.
            if (it != null) {
                if (it.detailVOList!!.size > 0) {
                    mAdapter = CreditVoucherAdapter(it.detailVOList)
                    findViewById<RecyclerView>(R.id.rv_credit)
                        .initLinearLayoutManager()
                        .addItemDecoration { _ ->
                            Rect(16.toDp(), 16.toDp(), 16.toDp(), 0)
                        }
                        .setAdapter(mAdapter)
                    findViewById<EmptyLayout>(R.id.ll_empty).showContent()
                } else {
                    findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
                }
                // Uses the same bands, colours and labels as the worker branch, so a given score
                // looks identical for both roles.
                when (it.creditScore) {
                    0, 1, 2, 3 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.red)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：较差"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.red)
                        )
                    }
                    4, 5, 6 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.orange)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：中等"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.orange)
                        )
                    }
                    7, 8, 9 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.color_ffcf00)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：良好"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.color_ffcf00)
                        )
                    }
                    10, 11, 12 -> {
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).text =
                            it.creditScore.toString()
                        findViewById<DinproBoldTextView>(R.id.tv_credit_number).setTextColor(
                            color(R.color.color_1bc47d)
                        )
                        findViewById<TextView>(R.id.tv_credit_type).text = "当前信用：优秀"
                        findViewById<TextView>(R.id.tv_fraction).setTextColor(
                            color(R.color.color_1bc47d)
                        )
                    }
                    else -> {
                    }
                }
            } else {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
            }
        }
        // The action bar's back button just closes this screen.
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
        // Opens the "/base/web" route, passing a fixed title and the rule page URL from
        // HttpManager.getCreditRule() as string extras.
        findViewById<LinearLayout>(R.id.ll_rule).setOnClickListener {
            ARouter.getInstance()
                .build("/base/web")
                .withString("title", "信用驾证规则")
                .withString("url", HttpManager.getCreditRule())
                .navigation()
        }
    }

    override fun init() {
        // Only the EMPLOYER and WORKER roles start a request. Any other mUserType starts nothing,
        // so neither observer receives data and the layout stays in its initial state.
        when (AppManager.mUserType) {
            RoleEnum.EMPLOYER.role -> mViewModel.getEmployerCreditScoreDetail()
            RoleEnum.WORKER.role -> mViewModel.getWorkerCreditScoreDetail()
        }
    }
}
