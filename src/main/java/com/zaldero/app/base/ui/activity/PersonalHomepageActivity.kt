/*
 * Shows another user's profile page, using the user id and role taken from the launching intent.
 * `init` decides whether the report button is visible and asks `MyViewModel` for either employer
 * or worker homepage data. `initListener` registers the two observers, and both hand their result
 * to `initData`, which fills the name, avatar, counts, labels and evaluation list. A null result
 * switches the empty layout to its network error state, and an empty evaluation list shows its
 * empty state. The action bar's first image opens a popup with a single report entry, which routes
 * to the report screen with the same id and role.
 */
package com.zaldero.app.base.ui.activity

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.bean.EvaluateInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.adapter.PersonalHomePageEvaluateAdapter
import com.zaldero.app.base.ui.popup.MorePopupWindow
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.DinproBoldTextView
import com.zaldero.app.base.widget.EmptyLayout
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.BasePopupWindow.GravityMode

class PersonalHomepageActivity: BaseFloatActivity() {

    override fun getStatusBarColor(): Int = R.color.transparent

    override fun getContentView(): Int = R.layout.activity_personal_homepage

    override fun isFitsSystemWindows(): Boolean = false

    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    /**
     * Either extra may be absent. A missing id reaches the view model through `orEmpty()`, and it
     * becomes the text "null" in the `toString()` comparison in `init`.
     */
    private val mUserId by lazy { intent.getStringExtra("userId") }
    private val mRole by lazy { intent.getStringExtra("role") }
    /**
     * A new popup is built on each click and stored here so that the report item's listener can
     * dismiss it.
     */
    private var mPopupWindow: BasePopupWindow? = null

    override fun initListener() {
        // A null delivery is treated as a network error, and the page is not filled.
        mMyViewModel.mGetEmployerHomePage.observe(this) {
            if (it == null) {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
                return@observe
            }
            initData(it, false)
        }

        // The worker result uses the same handling but passes `isWorker = true`, which selects the
        // received-order count and the worker evaluation list.
        mMyViewModel.mGetWorkerHomePage.observe(this) {
            if (it == null) {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
                return@observe
            }
            initData(it, true)
        }

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        findViewById<ActionBar>(R.id.actionbar).setOnImage1ClickListener {
            // This listener is created before the popup exists, but it only reads `mPopupWindow`
            // when tapped, and by then the assignment below has run.
            val listener = View.OnClickListener {
                ARouter.getInstance().build("/base/reportUser").withString("userId", mUserId).withString(
                    "role",
                    mRole
                ).navigation()

                mPopupWindow?.dismiss()
            }
            mPopupWindow =
                MorePopupWindow(
                    this,
                    mutableListOf(
                        MorePopupWindow.Item("举报", listener)
                    ),
                    true
                )
            mPopupWindow?.setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE)
            mPopupWindow?.popupGravity = Gravity.RIGHT
            // The popup is shifted 16 dp left and moved down by the bar height minus 12 dp. For
            // example, a 56 dp bar gives a 44 dp vertical offset.
            mPopupWindow?.offsetX = -16.toDp()
            mPopupWindow?.offsetY = findViewById<ActionBar>(R.id.actionbar).height - 12.toDp()
            mPopupWindow?.setBackgroundColor(Color.TRANSPARENT)
            mPopupWindow?.showPopupWindow(findViewById<ActionBar>(R.id.actionbar))
        }
    }

    override fun init() {
        // The report button appears only when the viewed id differs from the logged-in user's id
        // and the current user type is not customer service.
        if (mUserId.toString() != AppManager.mUser?.userInfo?.id && AppManager.mUserType != RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<ActionBar>(R.id.actionbar).setImage1Visible(true)
        } else {
            findViewById<ActionBar>(R.id.actionbar).setImage1Visible(false)
        }

        findViewById<CustomRecyclerView>(R.id.rv_evaluation).setEnabled(false)

        findViewById<CustomRecyclerView>(R.id.rv_evaluation).showBottom()
        // Any role other than employer, including a missing one, takes the worker path.
        val isEmployer = mRole == RoleEnum.EMPLOYER.role
        if (isEmployer) {
            findViewById<TextView>(R.id.tv_order_number).text = "累计发单"
            mMyViewModel.getEmployerHomePageInfo(mUserId.orEmpty())
        } else {
            findViewById<TextView>(R.id.tv_order_number).text = "累计接单"
            mMyViewModel.getWorkerHomePageInfo(mUserId.orEmpty())
        }
    }


    private fun initData(homepageBean: BaseHomePageBean, isWorker: Boolean) {
        findViewById<TextView>(R.id.tv_name).text = homepageBean.nickname
        findViewById<ShapeImageView>(R.id.iv_avatar).loadImage(homepageBean.avatar)
        findViewById<TextView>(R.id.tv_credit).text = "${homepageBean.creditScore}"
        // A `sex` value of 0 gives the first label, and every other value gives the second.
        findViewById<TextView>(R.id.tv_sex).text = if (homepageBean.sex == 0) "女" else "男"
        findViewById<TextView>(R.id.tv_age).text = "${homepageBean.age}岁"
        if (isWorker) {
            findViewById<DinproBoldTextView>(R.id.tv_total_order).text =
                "${homepageBean.receiveOrderTotalNum}"
        } else {
            findViewById<DinproBoldTextView>(R.id.tv_total_order).text =
                "${homepageBean.sendOrderTotalNum}"
        }
        findViewById<DinproBoldTextView>(R.id.tv_good_evaluation).text =
            "${homepageBean.goodEvaluateNum}"
        findViewById<DinproBoldTextView>(R.id.tv_other_evaluation).text =
            "${homepageBean.generalEvaluateNum}"

        val evaluateList = if (isWorker) {
            homepageBean.workerOrderEvaluationVOList
        } else {
            homepageBean.employerOrderEvaluationListVO
        }
        // The shown total is good plus general evaluations. For example, 5 good and 2 general
        // displays "(7)".
        findViewById<TextView>(R.id.tv_evaluation_number).text ="(" +
                "${homepageBean.goodEvaluateNum + homepageBean.generalEvaluateNum}" + ")"

        // Labels are filled before the list check, so they still show when there are no
        // evaluations.
        addLabel(homepageBean.userLabelVOList)
        if (evaluateList.isNullOrEmpty()) {
            findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
        } else {
            val list = ArrayList<EvaluateInfoBean>()
            evaluateList.forEach {
                // Items equal to the last element get the trailing `true` argument, and all other
                // items use the constructor's default for that parameter.
                if (it == evaluateList[evaluateList.lastIndex]) {
                    list.add(EvaluateInfoBean(it.orderNo, null, it.level, it.content, it.label, null, it.picture, it.video, it.avatar, it.nickname, true))
                } else {
                    list.add(EvaluateInfoBean(it.orderNo, null, it.level, it.content, it.label, null, it.picture, it.video, it.avatar, it.nickname))
                }
            }

            // A linear layout manager is used, and each item gets 12 dp of left, right and bottom
            // spacing.
            findViewById<CustomRecyclerView>(R.id.rv_evaluation).recyclerView
                .initLinearLayoutManager()
                .addItemDecoration {
                    Rect(12.toDp(), 0, 12.toDp(), 12.toDp())
                }
                .setNestedScrollingEnabled()
                .setAdapter(PersonalHomePageEvaluateAdapter(mContext, list))

            // The bottom logo is hidden only when evaluations are present. On the empty path it
            // keeps whatever visibility the layout gives it.
            findViewById<View>(R.id.ll_bottom_logo).setVisibility(View.GONE)
            findViewById<EmptyLayout>(R.id.ll_empty).showContent()
        }
    }

    /**
     * The flow layout is cleared first, so a repeated delivery replaces the labels instead of
     * appending to them.
     */
    private fun addLabel(labelList: ArrayList<BaseHomePageBean.LabelBean>?) {
        findViewById<FlowLayout>(R.id.ll_label).removeAllViews()
        labelList?.forEach {
            // Level 10 and level 30 use different label layouts, and labels with any other level
            // are skipped. The number is appended unless it is null, empty or "1". For example,
            // name "A" with number "3" shows "A3".
            if (it.level == 10) {
                val labelView = layout(R.layout.include_evaluate_label_f0_view)
                labelView.findViewById<TextView>(R.id.tv_content_label)
                    .setText(if (it.number.isNullOrEmpty() || it.number == "1") it.name else it.name + it.number)
                findViewById<FlowLayout>(R.id.ll_label).addView(labelView)
            } else if (it.level == 30) {
                val labelView = layout(R.layout.include_evaluate_label_view)
                labelView.findViewById<TextView>(R.id.tv_content_label)
                    .setText(if (it.number.isNullOrEmpty() || it.number == "1") it.name else it.name + it.number)
                findViewById<FlowLayout>(R.id.ll_label).addView(labelView)
            }

        }
    }

}
