/*
 * Runs the second page of order creation: it restores its form from the CreateOrderBean in the
 * arguments, lets the user set work days, worker count, price, settlement, welfare, pay assessment
 * and completion mode, and writes the widgets back into that same bean. Preview, publish and
 * back() read the form into the bean in the same way, and publish() then validates and picks one
 * OrderViewModel call or route from the host activity's flags. Observers registered in
 * initListener receive the results, clear the drafts and finish the activity. The time picker, the
 * price dialog and the price labels share mTimes, isUnified, mHour and mPeopleCount as working
 * state.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.setFirstNoBlank
import com.zaldero.app.base.extend.setFirstNoZero
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showNumberDialog
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.base.widget.TagGroupView
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.bean.order.WorkTimeBean
import com.zaldero.app.employer.ui.activity.order.OrderCreateActivity
import com.zaldero.app.employer.ui.dialog.OrderCreateWindowDialog
import com.zaldero.app.employer.ui.popup.OrderWorkTimePopupWindow
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Handlers cast mActivity to OrderCreateActivity to read the order type, edit mode, ids and
 * publishing flags, so the fragment has to be hosted by that activity. Tag selections, the custom
 * text fields and the day/month slider margin live only in the view, and they are read back
 * whenever the form is collected into the bean.
 */
class CreateOrderStep2Fragment : BaseFragment() {

    // The bean travels in the arguments bundle, which Android restores when it re-creates the page.
    companion object {
        /**
         * Stores the bean under the key "createOrderBean", the same key mCreateOrderBean reads
         * back. Renaming one without the other makes the lazy read fail.
         */
        fun getInstance(createOrderBean: CreateOrderBean): CreateOrderStep2Fragment {
            return CreateOrderStep2Fragment().apply { arguments = Bundle().apply { putSerializable("createOrderBean", createOrderBean) } }
        }
    }

    /**
     * Read once, on first access. requireArguments throws when the fragment was built without
     * arguments, and the cast fails if the stored value is not a CreateOrderBean. The handlers
     * change this one instance in place, and it is the object saved as the draft and passed to the
     * preview and source routes.
     */
    internal val mCreateOrderBean by lazy { requireArguments().getSerializable("createOrderBean") as CreateOrderBean }

    // ViewModel
    private val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    override fun getContentView(): Int = R.layout.fragment_employer_order_create_step2

    /**
     * Working list of work days. showTime replaces its contents and passes this same list into the
     * picker. Preview and publish copy it into the bean with toMutableList, but back() assigns the
     * list itself, so after back() later edits also show through the bean's workTime.
     */
    private val mTimes = mutableListOf<WorkTimeBean>()
    /**
     * Unified-time flag returned by the time picker. It is handed back to the picker when it
     * reopens and is copied to the bean's unified field each time the form is collected.
     */
    private var isUnified = false

    /**
     * Number of workers. It starts at 1 and is replaced from the bean in init. It is the divisor
     * for the per-person price when the price type is 1, so it has to stay above zero, and it
     * appears in the price labels.
     */
    var mPeopleCount = 1
    /**
     * Total paid hours across the work days, recomputed by changeTimes. A value of 0 means no work
     * time is set, and the price row checks for this before it opens the price dialog. updateMoney
     * divides by this value for price types 0 and 1, and BigDecimal division by zero throws
     * ArithmeticException, so those types need a non-zero value.
     */
    private var mHour = 0f

    /**
     * Dialog that hosts the price editor; only showMoney assigns it. Both the price callback and
     * the time callback call dismissAll on it, and the safe call skips that while the dialog is
     * still null.
     */
    private var mDialog: OrderCreateWindowDialog? = null

    /**
     * Formats start and end offsets as clock times. A work time is stored as a day timestamp plus
     * millisecond offsets into that day, so formatting an offset in UTC gives the wall-clock
     * reading: 32,400,000 ms prints as 09:00 whatever zone the device uses.
     */
    private val mFormat by lazy { SimpleDateFormat("HH:mm").apply { timeZone = TimeZone.getTimeZone("UTC") } }

    /**
     * Non-null while the day/month slider animation runs. moveTo starts no new slide until
     * onAnimationEnd clears it.
     */
    private var mAnimator: ValueAnimator? = null

    // 结算方式记录
    var mSettlement = -1
    /**
     * Tag index of the last settled settlement choice, using the same mapping as init: 0 for 日结, 1
     * for the N日结 tag, 2 for 完工结 and 3 for custom text. mSettlement, just above, holds the N of
     * N日结 in the range 1..10, or -1 when that tag is not in use. It also seeds the day picker at
     * position mSettlement - 1, with a floor of 0.
     */
    private var mSettlementPosition = 0
    /**
     * The day picker's pick callback sets this flag and its dismiss listener reads it, which tells
     * a pick apart from a cancel. Both the tag-change listener and the dismiss listener reset it
     * to false.
     */
    var mSettlementSeleted = false

    /**
     * Summary of a customer-service order. publish() builds it just before calling
     * customerServiceReleaseOrder, and the matching observer fills in the returned order number
     * and sends it back as the activity result.
     */
    private var mOrder: ChatMessageContentBean.CustomerServiceOrder? = null

    /**
     * Registers the view-model observers and the click handlers. Each handler looks up its views
     * with requireView when the event fires, and requireView throws IllegalStateException if an
     * event arrives after the view is gone.
     */
    override fun initListener() {
        // 发布订单
        mViewModel.mReleaseOrder.observe(this) {
            // A non-empty value is the new order number. An empty or null result leaves the page
            // open. On success, both draft keys are removed from MMKV before navigating.
            if (!it.isNullOrEmpty()) {
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                val orderType = (mActivity as OrderCreateActivity).orderType
                // Order type 3 opens the payment page directly and passes isJustFinish from the
                // view model. Other types first route home with the jump_order_list action, and
                // only onArrival opens the payment page, so that page starts after the home
                // navigation has arrived.
                if (orderType == 3) {
                    ARouter.getInstance()
                        .build("/employer/orderPay")
                        .withString("ORDER_NO", it)
                        .withBoolean("isJustFinish", mViewModel.isJustFinish)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/app/home")
                        .withString("action", "jump_order_list")
                        .navigation(mContext, object : NavigationCallback {
                            override fun onArrival(postcard: Postcard?) {
                                ARouter.getInstance()
                                    .build("/employer/orderPay")
                                    .withBoolean("isInterceptor", false)
                                    .withString("ORDER_NO", it)
                                    .navigation()
                            }

                            override fun onFound(postcard: Postcard?) {
                            }

                            override fun onInterrupt(postcard: Postcard?) {
                            }

                            override fun onLost(postcard: Postcard?) {
                            }
                        })
                }
                // Finishes right after navigation is requested, in either branch. Because onLost,
                // onFound and onInterrupt are empty, the payment page in the home branch opens
                // only through onArrival.
                mActivity.finish()
            }
        }

        // 分享邀招草稿
        mViewModel.mInviteForwardDraft.observe(this) {
            // The emitted value is a draft id saved by saveInviteForwardOrderDraft, and it is
            // placed in the mini-program path. The thumbnail's first line is the per-person price
            // as 元/人 for a custom price, otherwise 工人报价, followed by the settlement in
            // parentheses, for example <price>元/人(日结). The share time is the first work day's date
            // + start, so workTime needs at least one day. The page finishes only when
            // wxShareMiniProgram returns true.
            if (ThirdPartyManager.wxShareMiniProgram(
                    mContext,
                    LoadingDialog(mContext),
                    "${AppManager.mRole?.nickname ?: ""}邀你一起雇人",
                    "",
                    "pages/share/share?path=/pagesBoss/bill/order-preview&isSpellOrder=true&type=agent&draftId=${it}&defaultRole=employer",
                    "123123",
                    ShareThumbFactory.createOrderInfoBitmap(
                        "${
                            if (mCreateOrderBean.moneyCustom) {
                                "${(mCreateOrderBean.peopleMoney).toMoney()}元/人"
                            } else {
                                "工人报价"
                            }
                        }(${mCreateOrderBean.settlement})",
                        (mCreateOrderBean.content ?: ""),
                        DateUtil.getOrderShareTime(
                            mCreateOrderBean.workTime[0].date + mCreateOrderBean.workTime[0].start
                        ).toString(),
                        mCreateOrderBean.workAddress ?: ""
                    ),
                    false
                )
            ) {
                mActivity.finish()
            }
        }

        // 客服发布订单
        mViewModel.mCustomerServiceReleaseOrder.observe(this) {
            // publish() built mOrder before the request, so here it only gains the returned order
            // number. The order is returned under the extra "order" with RESULT_OK, after both
            // drafts are removed.
            if (!it.isNullOrEmpty()) {
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mOrder?.orderNo = it
                mActivity.setResult(Activity.RESULT_OK, Intent().putExtra("order", mOrder as Serializable?))
                mActivity.finish()
            }
        }

        // 完善订单
        mViewModel.mLivePerfectOrder.observe(this) {
            // A true result confirms that the presenter's completed order was submitted, while
            // false leaves the page open. The two boolean observers below use the same sequence
            // (toast, clear drafts, RESULT_OK, finish) and differ only in their toast text.
            if (it) {
                showCustomToast("提交成功，等待雇主确认")
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }

        // 代发订单
        mViewModel.mLiveInsteadOrder.observe(this) {
            if (it) {
                showCustomToast("提交成功，等待雇主确认")
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }

        // 雇主完善订单
        mViewModel.mEmployerLivePerfectOrder.observe(this) {
            if (it) {
                showCustomToast("确认成功，订单信息已修改")
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }

        // 工作时间
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_work_time).setOnClickListener {
            // isFastClick filters out a repeated tap on the same view. The same guard starts the
            // other tap handlers.
            if (it.isFastClick()) return@setOnClickListener
            showTime()
        }

        // 工人数量
        requireView().findViewById<LinearLayout>(R.id.ll_people_count).setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // The dialog positions are 0-based while the count is 1-based, hence the -1 going in;
            // the listener gets the count itself (1 + position).
            mContext.showNumberDialog(
                "招工人数",
                position = mPeopleCount - 1,
                listener = PeopleCountListener(this)
            )
        }

        // 订单价格
        requireView().findViewById<LinearLayout>(R.id.ll_money).setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Prices are worked out per hour, so without work hours the time picker opens instead
            // and the price dialog is not shown.
            if (mHour == 0f) {
                showTime()
                showCustomToast("请设置工作时间与时长")
                return@setOnClickListener
            }
            showMoney()
        }

        // 结算方式
        requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag)
            .setOnChangeListener {
                // Each change starts by clearing the pick flag and hiding the custom box. Branch 3
                // shows the box again, and the dismiss listener in branch 1 restores it when the
                // choice reverts to position 3.
                mSettlementSeleted = false
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_settlement).visibility = View.GONE
                // it[0] is the newly selected index, so the listener expects a non-empty
                // selection. The picker in branch 1 reports a 0-based number, so the stored day
                // count is number + 1. For example, picking the third row (number 2) stores
                // mSettlement 3 and relabels tag 1 as 3日结. mSettlementPosition becomes 1 only
                // after a pick.
                when (it[0]) {
                    1 -> {
                        //弹出__日结
                        var dialog = mContext.showNumberDialog(
                            "__日结",
                            1,
                            10,
                            (mSettlement - 1).coerceAtLeast(0)
                        ) { _, number ->
                            mSettlementPosition = 1
                            mSettlementSeleted = true
                            mSettlement = number + 1
                            // 替换成自定义的
                            val childAt = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getChildAt(1)
                            (childAt as TagTextView).text = "${number + 1}日结"
                        }
                        // If the picker closes without a pick, the previous tag is selected again,
                        // because the tag group has already moved to position 1. If that previous
                        // choice was the custom tag, its text box is shown again. The flag is then
                        // cleared for the next opening.
                        dialog.setOnDismissListener {
                            if (!mSettlementSeleted) {
                                requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag)
                                    .selectedPosition(mSettlementPosition)
                                if (mSettlementPosition == 3) {
                                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_settlement).visibility = View.VISIBLE
                                }
                            }
                            mSettlementSeleted = false
                        }
                    }
                    // Positions 2 and 0 need no extra input. mSettlement keeps its last value,
                    // which only seeds the next opening of the day picker.
                    2 -> {
                        mSettlementPosition = it[0]
                        // 完工结
                    }
                    // The custom tag's label contains "+", so when the form is collected, the text
                    // in et_settlement replaces that label as the settlement.
                    3 -> {
                        // 自定义
                        requireView().findViewById<ShapeLinearLayout>(R.id.ll_settlement).visibility = View.VISIBLE
                        mSettlementPosition = it[0]
                    }
                    else -> {
                        mSettlementPosition = it[0]
                        // 日结
                    }
                }
            }

        // 结算方式自定义
        requireView().findViewById<ShapeEditText>(R.id.et_settlement).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Shows the current length against 14, the same limit that init passes to
                // setFirstNoBlank for this field.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<TextView>(R.id.tv_settlement_count).text = "${requireView().findViewById<ShapeEditText>(R.id.et_settlement).length()}/14"
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        // 其他福利
        requireView().findViewById<ShapeEditText>(R.id.et_welfare).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Same counter for the other-welfare text, which init also limits to 14.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<TextView>(R.id.tv_welfare_count).text = "${requireView().findViewById<ShapeEditText>(R.id.et_welfare).length()}/14"
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        // 薪资考核
        requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag)
            .setOnChangeListener {
                // Index 0 is the piece-count assessment (init selects 0 for 以计件数量考核), and only
                // then are the guarantee and piece-count rows shown. The selection can be empty
                // because init allows a tag to be deselected. An empty selection hides both rows
                // and is stored as no assessment.
                if (!it.isEmpty() && it[0] == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_assessment_count).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_assessment_count).visibility = View.GONE
                }
            }

        // 保底
        requireView().findViewById<LinearLayout>(R.id.ll_guarantee).setOnClickListener {
            // Toggles the guarantee switch. Its selected state enables the guarantee, piece-count
            // and unit fields, and it is read as isGuarantee when the form is collected.
            requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected = !requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected

            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).isEnabled = requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).isEnabled = requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).isEnabled = requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected
        }

        // 日
        requireView().findViewById<TextView>(R.id.tv_guarantee_type_1_down).setOnClickListener {
            // The day label and the month label both call moveTo, which flips to the other side
            // based on the current margin. Tapping either label therefore switches the unit.
            moveTo()
        }

        // 月
        requireView().findViewById<TextView>(R.id.tv_guarantee_type_2_down).setOnClickListener {
            moveTo()
        }

        // 预览
        requireView().findViewById<ShapeButton>(R.id.btn_preview).setOnClickListener {
            // Preview collects the form into the bean without the checks that publish applies. It
            // then saves a draft outside edit mode, logs an analytics event and opens the preview
            // page with the host activity's flags.
            if (it.isFastClick()) return@setOnClickListener

            // 结算方式
            var settlementPosition = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getSelected()[0]
            // getSelected()[0] assumes that a settlement tag is selected; init always selects one.
            // The custom tag is recognised by a "+" in its label, and its value then comes from
            // et_settlement, which may be blank here because preview does not check it.
            var settlement = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getSelectedText(settlementPosition)
            if (settlement.contains("+")) {
                // 自定义结算
                settlement = requireView().findViewById<TextView>(R.id.et_settlement).get()
            }

            // 福利
            val welfares = mutableListOf<String>()
            var otherWelfare: String? = null
            // fl_welfare holds the TagTextViews that addWelfare added. A selected plain tag adds
            // its label to the list. The selected "+" tag adds the et_welfare text as
            // otherWelfare, but only when that text is non-empty.
            requireView().findViewById<ViewGroup>(R.id.fl_welfare).children.forEach { v ->
                v as TagTextView
                if (v.isSelected) {
                    if (v.get().contains("+")) {
                        if (!requireView().findViewById<TextView>(R.id.et_welfare).isNullOrEmpty()) {
                            otherWelfare = requireView().findViewById<TextView>(R.id.et_welfare).get()
                        }
                    } else {
                        welfares.add(v.get())
                    }
                }
            }

            mCreateOrderBean.settlement = settlement
            mCreateOrderBean.welfares = welfares
            mCreateOrderBean.otherWelfare = otherWelfare

            // 薪资考核
            val assessment = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelected()
            // 保底
            mCreateOrderBean.isGuarantee = requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected

            // Maps the assessment selection onto the bean. With no selection, the assessment and
            // all four guarantee fields are set to null. Index 0 with the guarantee switch on
            // keeps the guarantee amount, its unit, the piece count and its unit. Any other case
            // keeps only the assessment label and forces isGuarantee to false.
            if (assessment.isEmpty()) {
                // 不考核
                mCreateOrderBean.assessment = null
                mCreateOrderBean.guarantee = null
                mCreateOrderBean.guaranteeUnit = null

                // 挂计件
                mCreateOrderBean.guaranteeCount = null
                mCreateOrderBean.guaranteeCountUnit = null
            } else {
                var assessmentText = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelectedText(assessment[0])
                when (assessment[0]) {
                    // The day/month unit is read from the slider's left margin: 0 means 天 and any
                    // other value means 月, so a margin read during the animation already counts as
                    // 月. An empty piece count or unit is stored as null rather than as an empty
                    // string.
                    0 -> {
                        // 挂计件
                        if (requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected) {
                            // 保底
                            val guarantee = requireView().findViewById<TextView>(R.id.et_guarantee).get()
                            // 保底单位
                            val guaranteeUnit = if (((requireView().findViewById<View>(R.id.ll_guarantee_type).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) == 0) {
                                "天"
                            } else {
                                "月"
                            }

                            // 计件数量
                            val assessmentCount = requireView().findViewById<TextView>(R.id.et_assessment_count).get()
                            // 计件单位
                            val assessmentUnit = requireView().findViewById<TextView>(R.id.et_assessment_unit).get()

                            mCreateOrderBean.assessment = assessmentText
                            mCreateOrderBean.guarantee = guarantee
                            mCreateOrderBean.guaranteeUnit = guaranteeUnit

                            // 挂计件
                            mCreateOrderBean.guaranteeCount = if (assessmentCount.isNullOrEmpty()) null else assessmentCount
                            mCreateOrderBean.guaranteeCountUnit = if (assessmentUnit.isNullOrEmpty()) null else assessmentUnit
                        } else {
                            mCreateOrderBean.isGuarantee = false
                            mCreateOrderBean.assessment = assessmentText
                            mCreateOrderBean.guarantee = null
                            mCreateOrderBean.guaranteeUnit = null

                            // 挂计件
                            mCreateOrderBean.guaranteeCount = null
                            mCreateOrderBean.guaranteeCountUnit = null
                        }
                    }
                    else -> {
                        mCreateOrderBean.isGuarantee = false
                        mCreateOrderBean.assessment = assessmentText
                        mCreateOrderBean.guarantee = null
                        mCreateOrderBean.guaranteeUnit = null

                        // 挂计件
                        mCreateOrderBean.guaranteeCount = null
                        mCreateOrderBean.guaranteeCountUnit = null
                    }
                }
            }

            // A copy, so later changes to mTimes do not reach the bean handed to the preview page.
            mCreateOrderBean.workTime = mTimes.toMutableList()
            mCreateOrderBean.unified = isUnified
            mCreateOrderBean.hour = mHour

            //完结单模式
            var selected = requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).getSelected()
            // An empty selection or index 0 stores mode 2, and index 1 stores mode 1. init applies
            // the reverse mapping, selecting index 1 for mode 1 and index 0 otherwise.
            if (selected.isEmpty()) {
                mCreateOrderBean.orderCompleteModel = 2
            } else {
                if (requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).getSelected()[0] == 1) {
                    mCreateOrderBean.orderCompleteModel = 1
                } else {
                    mCreateOrderBean.orderCompleteModel = 2
                }
            }

            // Outside edit mode, the collected bean is saved as the new draft. The success
            // observers remove this key.
            if (!(mActivity as OrderCreateActivity).isEdit) {
                mCreateOrderBean.setToMMKV("order_create_draft_new")
            }

            // Logs a preview event only for order types 1 and 2; other types send nothing.
            when ((mActivity as OrderCreateActivity).orderType) {
                1 -> {
                    // 即时订单
                    UmengPushMobUtil.submitMob("editFastorder", "preview")
                }
                2 -> {
                    // 普通订单
                    UmengPushMobUtil.submitMob("editNormalorder", "preview")
                }
            }
            // 预览
            Log.d("skx", mCreateOrderBean.toString())
            // navigation(mActivity, 0) starts the preview with request code 0, so its result
            // returns to the host activity. The extras carry the host's order number, employer,
            // customer-service and live ids, order type, old channels and publishing flags.
            ARouter.getInstance()
                .build("/employer/orderCreatePreview")
                .withSerializable("bean", mCreateOrderBean)
                .withString("ORDER_NO", (mActivity as OrderCreateActivity).orderInfo?.orderNo)
                .withString("employerId", (mActivity as OrderCreateActivity).employerId)
                .withString("customerServiceId", (mActivity as OrderCreateActivity).customerServiceId)
                .withInt("orderType", (mActivity as OrderCreateActivity).orderType)
                .withString("liveId", (mActivity as OrderCreateActivity).liveId)

                .withBoolean(
                    "isPresenterPerfect",
                    (mActivity as OrderCreateActivity).isPresenterPerfect
                )
                .withBoolean(
                    "isPresenterInsteadPublish",
                    (mActivity as OrderCreateActivity).isPresenterInsteadPublish
                )
                .withBoolean(
                    "isEmployerPerfect",
                    (mActivity as OrderCreateActivity).isEmployerPerfect
                )
                .withSerializable(
                    "oldChannels",
                    (mActivity as OrderCreateActivity).orderInfo?.channelListVOList as? Serializable
                )
                .withBoolean(
                    "isInviteForward",
                    (mActivity as OrderCreateActivity).isInviteForward
                )
                .withInt(
                    "inviteForwardType",
                    (mActivity as OrderCreateActivity).inviteForwardType
                )

                .navigation(mActivity, 0)
        }

        // 提交发布
        requireView().findViewById<ShapeButton>(R.id.btn_publish).setOnClickListener {
            // Publishing checks, in order: work days are set, a custom price has actually been
            // entered, a settlement is present, and, for piece-count assessment with a guarantee,
            // the piece count and then its unit. The first failure shows a toast and stops. After
            // that, the form is collected as in preview, and publish() runs.
            if (it.isFastClick()) return@setOnClickListener

            if (mTimes.isEmpty()) {
                showTime()
                showCustomToast("请设置工作时间与时长")
                return@setOnClickListener
            }

            // changeMoney makes the price content row visible only for a custom price with some
            // non-zero amount. A hidden row while moneyCustom is true is therefore treated as no
            // price entered.
            if (mCreateOrderBean.moneyCustom  //需要展示出来
                && requireView().findViewById<LinearLayout>(R.id.ll_money_content).visibility == View.GONE
            ) {
                showMoney()
                showCustomToast("请填写价格要求")
                return@setOnClickListener
            }

            // 结算方式
            var settlementPosition = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getSelected()[0]
            var settlement = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getSelectedText(settlementPosition)

            if (settlement.contains("+")) {
                // 自定义结算
                settlement = requireView().findViewById<TextView>(R.id.et_settlement).get()
            }

            // Empty when the custom tag is chosen but its text box is blank.
            if (settlement.isNullOrEmpty()) {
                showCustomToast("请填写结算方式")
                return@setOnClickListener
            }

            // 薪资考核
            val assessment = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelected()

            // The count and the unit are checked in separate steps, so each tap reports only the
            // first missing one.
            if (assessment.isNotEmpty() && assessment[0] == 0) {
                if (requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected) {
                    // 计件
                    if (requireView().findViewById<TextView>(R.id.et_assessment_count).isNullOrEmpty()) {
                        showCustomToast("请填写计件数量")
                        return@setOnClickListener
                    }
                }
            }

            if (assessment.isNotEmpty() && assessment[0] == 0) {
                if (requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected) {
                    // 计件
                    if (requireView().findViewById<TextView>(R.id.et_assessment_unit).isNullOrEmpty()) {
                        showCustomToast("请填写计件数量单位")
                        return@setOnClickListener
                    }
                }
            }

            // 福利
            val welfares = mutableListOf<String>()
            var otherWelfare: String? = null
            requireView().findViewById<ViewGroup>(R.id.fl_welfare).children.forEach { v ->
                v as TagTextView
                if (v.isSelected) {
                    if (v.get().contains("+")) {
                        if (!requireView().findViewById<TextView>(R.id.et_welfare).isNullOrEmpty()) {
                            otherWelfare = requireView().findViewById<TextView>(R.id.et_welfare).get()
                        }
                    } else {
                        welfares.add(v.get())
                    }
                }
            }

            mCreateOrderBean.settlement = settlement
            mCreateOrderBean.welfares = welfares
            mCreateOrderBean.otherWelfare = otherWelfare

            // 薪资考核
            val assessmentPosition = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelected()
            // 保底
            mCreateOrderBean.isGuarantee = requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected

            // Same mapping as in the preview handler and in back(). The three copies must stay
            // identical so that preview, publish and the draft store the same fields.
            if (assessmentPosition.isEmpty()) {
                // 不考核
                mCreateOrderBean.assessment = null
                mCreateOrderBean.guarantee = null
                mCreateOrderBean.guaranteeUnit = null

                // 挂计件
                mCreateOrderBean.guaranteeCount = null
                mCreateOrderBean.guaranteeCountUnit = null
            } else {
                val assessmentText = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelectedText(assessmentPosition[0])
                when (assessmentPosition[0]) {
                    0 -> {
                        // 挂计件
                        if (requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected) {
                            // 保底
                            val guarantee = requireView().findViewById<TextView>(R.id.et_guarantee).get()
                            // 保底单位
                            val guaranteeUnit = if (((requireView().findViewById<View>(R.id.ll_guarantee_type).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) == 0) {
                                "天"
                            } else {
                                "月"
                            }

                            // 计件数量
                            val assessmentCount = requireView().findViewById<TextView>(R.id.et_assessment_count).get()
                            // 计件单位
                            val assessmentUnit = requireView().findViewById<TextView>(R.id.et_assessment_unit).get()

                            mCreateOrderBean.assessment = assessmentText
                            mCreateOrderBean.guarantee = guarantee
                            mCreateOrderBean.guaranteeUnit = guaranteeUnit

                            // 挂计件
                            mCreateOrderBean.guaranteeCount = if (assessmentCount.isNullOrEmpty()) null else assessmentCount
                            mCreateOrderBean.guaranteeCountUnit = if (assessmentUnit.isNullOrEmpty()) null else assessmentUnit
                        } else {
                            mCreateOrderBean.isGuarantee = false
                            mCreateOrderBean.assessment = assessmentText
                            mCreateOrderBean.guarantee = null
                            mCreateOrderBean.guaranteeUnit = null

                            // 挂计件
                            mCreateOrderBean.guaranteeCount = null
                            mCreateOrderBean.guaranteeCountUnit = null
                        }
                    }
                    else -> {
                        mCreateOrderBean.isGuarantee = false
                        mCreateOrderBean.assessment = assessmentText
                        mCreateOrderBean.guarantee = null
                        mCreateOrderBean.guaranteeUnit = null

                        // 挂计件
                        mCreateOrderBean.guaranteeCount = null
                        mCreateOrderBean.guaranteeCountUnit = null
                    }
                }
            }

            // Copied as in preview. publish() later reads the first and last entries of this list
            // as the start and end days.
            mCreateOrderBean.workTime = mTimes.toMutableList()
            mCreateOrderBean.unified = isUnified
            mCreateOrderBean.hour = mHour

            //完结单模式
            val selected = requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).getSelected()
            if (selected.isEmpty()) {
                mCreateOrderBean.orderCompleteModel = 2
            } else {
                if (requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).getSelected()[0] == 1) {
                    mCreateOrderBean.orderCompleteModel = 1
                } else {
                    mCreateOrderBean.orderCompleteModel = 2
                }
            }

            if (!(mActivity as OrderCreateActivity).isEdit) {
                mCreateOrderBean.setToMMKV("order_create_draft_new")
            }

            // Logs the convey event for order types 1 and 2 before publish() runs its own checks.
            when ((mActivity as OrderCreateActivity).orderType) {
                1 -> {
                    // 即时订单
                    UmengPushMobUtil.submitMob("editFastorder", "convey")
                }
                2 -> {
                    // 普通订单
                    UmengPushMobUtil.submitMob("editNormalorder", "convey")
                }
            }

            // 提交发布
            publish()
        }
    }

    // 初始化视图
    override fun init() {
        // 计件数量
        requireView().findViewById<EditText>(R.id.et_assessment_count).setFirstNoZero(6)
        // 保底
        requireView().findViewById<EditText>(R.id.et_guarantee).setFirstNoZero(6)
        // 结算方式
        requireView().findViewById<EditText>(R.id.et_settlement).setFirstNoBlank(14)
        // 其他福利
        requireView().findViewById<EditText>(R.id.et_welfare).setFirstNoBlank(14)

        // The conditions are checked in order, so the invite-forward flow shows 分享 even for a
        // customer-service user. Presenter completion or the customer-service role shows 提交雇主确认,
        // employer completion shows 确定, and anything else shows 直接发布.
        requireView().findViewById<ShapeButton>(R.id.btn_publish).text = when {
            (mActivity as OrderCreateActivity).isInviteForward -> "分享"
            (mActivity as OrderCreateActivity).isPresenterPerfect || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role -> "提交雇主确认"
            (mActivity as OrderCreateActivity).isEmployerPerfect -> "确定"
            else -> "直接发布"
        }

        // 还原数据
        val bean = mCreateOrderBean
        // Restores the working state from the bean. mHour is taken from the bean here, but
        // changeTimes recomputes it when work days exist, so the stored hour is kept only when the
        // list is empty.
        mTimes.clear()
        mTimes.addAll(bean.workTime)
        isUnified = bean.unified
        mPeopleCount = bean.peopleCount
        mHour = bean.hour

        // 工作时间
        changeTimes(bean.workTime)

        requireView().findViewById<TextView>(R.id.tv_people_count).text = "${mPeopleCount}人"

        // 订单价格
        changeMoney(bean.moneyCustom, bean.moneyType, bean.peopleMoney, bean.hourMoney, bean.totalMoney)
        // changeMoney shows the saved amounts and decides whether the content row is visible.
        // updateMoney acts only when the row is visible: it recomputes the derived amounts from
        // the current worker count and hours and writes them back to the bean.
        updateMoney()

        // 结算方式
        var settlement = bean.settlement

        // Turns the saved settlement back into a tag. Null, empty or exactly 日结 selects position
        // 0, and 完工结 selects position 2. Text containing 日结 whose prefix parses to a number in
        // 1..10 selects position 1; for example, "3日结" gives indexOf 1, substring "3" and day 3.
        // "15日结" is out of range, and "abc日结" makes toInt throw NumberFormatException. Both fall
        // back to the custom box with the full text, as does any other text.
        if (settlement.isNullOrEmpty()) {
            mSettlementPosition = 0
            mSettlement = -1
        } else {
            when {
                settlement == "日结" -> {
                    mSettlementPosition = 0
                    mSettlement = -1
                }
                settlement!!.contains("日结") -> {
                    val fInt = settlement!!.indexOf("日结")
                    try {
                        val day = settlement!!.substring(0, fInt).toInt()
                        if (day in 1..10) {
                            mSettlementPosition = 1
                            mSettlement = day
                            // 替换成自定义的
                            val child = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getChildAt(1)
                            (child as TagTextView).text = "${day}日结"
                        } else {
                            mSettlementPosition = 3
                            mSettlement = -1
                            requireView().findViewById<ShapeLinearLayout>(R.id.ll_settlement).visibility = View.VISIBLE
                            requireView().findViewById<ShapeEditText>(R.id.et_settlement).setText(bean.settlement)
                        }
                    } catch (e: Exception) {
                        mSettlementPosition = 3
                        mSettlement = -1
                        requireView().findViewById<ShapeLinearLayout>(R.id.ll_settlement).visibility = View.VISIBLE
                        requireView().findViewById<ShapeEditText>(R.id.et_settlement).setText(bean.settlement)
                    }
                }
                settlement == "完工结" -> {
                    mSettlementPosition = 2
                    mSettlement = -1
                }
                else -> {
                    mSettlementPosition = 3
                    mSettlement = -1
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_settlement).visibility = View.VISIBLE
                    requireView().findViewById<ShapeEditText>(R.id.et_settlement).setText(bean.settlement)
                }
            }
        }

        // Applied after the branches so that the tag matches whichever position they chose.
        requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).selectedPosition(mSettlementPosition)

        // 福利
        addWelfare()

        // addWelfare has just created the welfare tags, and it has to run before this restore,
        // because the restore walks the children of fl_welfare.
        val welfares = bean.welfares

        if (!welfares.isNullOrEmpty()) {
            requireView().findViewById<ViewGroup>(R.id.fl_welfare).children.forEach { v ->
                v as TagTextView
                // A tag is selected when its label is in the saved list. This fragment does not
                // put the "+" tag's label into that list, so the "+" tag is selected separately
                // below.
                v.isSelected = welfares.contains(v.get())
            }
        }

        // Treats the last child as the "+" tag, so the custom entry has to be the last item in
        // DataManager.mWelfare for this restore to select the right tag.
        if (!bean.otherWelfare.isNullOrEmpty()) {
            requireView().findViewById<FlowLayout>(R.id.fl_welfare).getChildAt(requireView().findViewById<FlowLayout>(R.id.fl_welfare).childCount - 1).isSelected =
                true
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_welfare).visibility = View.VISIBLE
            requireView().findViewById<ShapeEditText>(R.id.et_welfare).setText(bean.otherWelfare)
        }

        // 薪资考核
        requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).isAllowReverseSelected(true)
        requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected = bean.isGuarantee
        val assessment = bean.assessment
        // Matches the saved label text. 以计件数量考核 selects index 0 and refills the guarantee and
        // piece-count fields. 以工作时间考核 selects index 1, and any other value selects nothing; in
        // both of these cases the rows are hidden and the fields are cleared and disabled.
        if (assessment == "以计件数量考核") {
            requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).selectedPosition(0)
            requireView().findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_assessment_count).visibility = View.VISIBLE

            // 保底
            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).setText(bean.guarantee)
            // The slider starts at margin 0 (天), so only a saved 月 needs moveTo, which animates it
            // to the month side.
            if (bean.guaranteeUnit == "月") {
                moveTo()
            }

            // 计件
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).setText(bean.guaranteeCount)
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).setText(bean.guaranteeCountUnit)

            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).isEnabled = true
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).isEnabled = true
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).isEnabled = true
        } else if (assessment == "以工作时间考核") {
            requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).selectedPosition(1)
            requireView().findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_assessment_count).visibility = View.GONE

            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).setText(null)
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).setText(null)
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).setText(null)

            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).isEnabled = false
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).isEnabled = false
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).isEnabled = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_assessment_count).visibility = View.GONE

            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).setText(null)
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).setText(null)
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).setText(null)

            requireView().findViewById<ShapeEditText>(R.id.et_guarantee).isEnabled = false
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_count).isEnabled = false
            requireView().findViewById<ShapeEditText>(R.id.et_assessment_unit).isEnabled = false
        }

        // Mode 1 selects index 1 and any other value selects index 0, the reverse of the mapping
        // used when collecting the form.
        if (bean.orderCompleteModel == 1) {
            requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).selectedPosition(1)
        } else {
            requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).selectedPosition(0)
        }
    }

    // 显示时间
    private fun showTime() {
        // Opens the work-time picker on the current days and mode. Its callback applies the result
        // only when confirm is false: the days replace mTimes, the bean receives the new days and
        // mode, changeTimes refreshes the labels, hours and price, and a draft is saved outside
        // edit mode. If the price dialog was opened earlier, mDialog is dismissed in both cases.
        val fragment = OrderWorkTimePopupWindow(mContext, mTimes, isUnified) {
                confirm, times, unified ->
            mDialog?.dismissAll()
            if (!confirm) {
                mTimes.clear()
                mTimes.addAll(times)
                isUnified = unified

                mCreateOrderBean.unified = unified
                mCreateOrderBean.workTime = times.toMutableList()
                mCreateOrderBean.hour = mHour

                changeTimes(mTimes)

                if (!(mActivity as OrderCreateActivity).isEdit) {
                    mCreateOrderBean.setToMMKV("order_create_draft_new")
                }
            }
        }
        fragment.showPopupWindow()
    }

    // 显示价格设置
    private fun showMoney() {
        // Opens the price editor with the bean's amounts, the worker count and the hours. When its
        // callback reports confirm as false, setMoney stores the returned amounts, changeMoney
        // redraws them and a draft is saved outside edit mode. The dialog is kept in mDialog so
        // that both picker callbacks can dismiss it.
        val fragment = WorkMoneyFragment(
            mCreateOrderBean.moneyCustom,
            mCreateOrderBean.moneyType,
            mPeopleCount,
            mHour, mCreateOrderBean.peopleMoney,
            mCreateOrderBean.hourMoney,
            mCreateOrderBean.totalMoney
        ) { confirm, isCustom, type, peopleMoney, hourMoney, totalMoney ->
            mDialog?.dismissAll()
            if (!confirm) {
                mCreateOrderBean.setMoney(isCustom, type, peopleMoney, hourMoney, totalMoney)
                changeMoney(isCustom, type, peopleMoney, hourMoney, totalMoney)

                if (!(mActivity as OrderCreateActivity).isEdit) {
                    mCreateOrderBean.setToMMKV("order_create_draft_new")
                }
            }
        }
        mDialog = OrderCreateWindowDialog(mContext, fragment)
        mDialog?.show(childFragmentManager, "")
    }

    // 福利
    private fun addWelfare() {
        // Adds one toggle tag for each entry of DataManager.mWelfare, and another call adds a
        // further set. The "+" tag also shows or hides the other-welfare text box according to its
        // own selection.
        DataManager.mWelfare.forEach {
            val view = TagTextView(mContext)
            view.text = it
            view.setOnClickListener {
                view.isSelected = !view.isSelected

                if (view.get().contains("+")) {
                    if (view.isSelected) {
                        requireView().findViewById<ShapeLinearLayout>(R.id.ll_welfare).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ShapeLinearLayout>(R.id.ll_welfare).visibility = View.GONE
                    }
                }
            }
            requireView().findViewById<FlowLayout>(R.id.fl_welfare).addView(view)
        }
    }

    // 移动
    private fun moveTo() {
        // 移动
        val leftMargin = (requireView().findViewById<View>(R.id.ll_guarantee_type).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        // Picks the side opposite the current margin: at margin 0 (天) the target is 1, the month
        // side, and otherwise the target is 0. The target margin is target × 28.toDp(), so the day
        // side sits at 0 and the month side at 28.toDp(). The labels switch immediately and are
        // set again in onAnimationEnd.
        var moveValue = if (leftMargin == 0) 1 else 0

        requireView().findViewById<TextView>(R.id.tv_guarantee_type_1).visibility = if (moveValue == 0) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_guarantee_type_2).visibility = if (moveValue == 1) View.VISIBLE else View.INVISIBLE

        val px = moveValue * 28.toDp()
        // A tap during a running slide is ignored, and no animation starts when the margin already
        // equals the target.
        if (mAnimator == null) {
            if (((requireView().findViewById<View>(R.id.ll_guarantee_type).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) != px) {
                mAnimator = ValueAnimator.ofInt(
                    (requireView().findViewById<View>(R.id.ll_guarantee_type).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0,
                    px
                )
                // Each frame writes the animated value into the RelativeLayout params and then
                // reassigns them. Setting layoutParams requests a new layout, which changing the
                // field alone does not do.
                mAnimator!!.addUpdateListener {
                    (requireView().findViewById<ShapeLinearLayout>(R.id.ll_guarantee_type).layoutParams as RelativeLayout.LayoutParams).leftMargin =
                        (it.animatedValue as Int)
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_guarantee_type).layoutParams = requireView().findViewById<ShapeLinearLayout>(R.id.ll_guarantee_type).layoutParams
                }
                mAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    // Clearing mAnimator here lets moveTo run again, and the labels are set once
                    // more to match the side just reached.
                    override fun onAnimationEnd(animation: Animator) {
                        mAnimator = null
                        if (moveValue == 0) {
                            requireView().findViewById<TextView>(R.id.tv_guarantee_type_1).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_guarantee_type_2).visibility = View.INVISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_guarantee_type_1).visibility = View.INVISIBLE
                            requireView().findViewById<TextView>(R.id.tv_guarantee_type_2).visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                mAnimator!!.duration = 150L
                mAnimator!!.setTarget(requireView().findViewById<ShapeLinearLayout>(R.id.ll_guarantee_type))
                mAnimator!!.start()
            }
        }
    }

    // 时间变化
    private fun changeTimes(times: List<WorkTimeBean>) {
        // With no days, the tips line is shown, the time content is hidden and mHour is left
        // unchanged.
        if (times.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_work_time_tips).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_work_time_content).visibility = View.GONE
            return
        }

        requireView().findViewById<TextView>(R.id.tv_work_time_tips).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_work_time_content).visibility = View.VISIBLE

        // The first and last entries are taken as the start and end days, so the list is expected
        // to be in date order.
        val startDate = times.first()
        val endDate = times.last()

        requireView().findViewById<TextView>(R.id.tv_start_date).text = DateUtil.getFormatDate(startDate.date, "MM月dd日")
        requireView().findViewById<TextView>(R.id.tv_start_time).text = "${tranWeekName(startDate.date)}  ${getTime(startDate.start)}"
        requireView().findViewById<TextView>(R.id.tv_end_date).text = DateUtil.getFormatDate(endDate.date, "MM月dd日")
        requireView().findViewById<TextView>(R.id.tv_end_time).text = "${tranWeekName(endDate.date)}  ${getTime(endDate.end)}"

        // Adds up end - start - rest for each day in milliseconds and converts the total to hours.
        // For example, two days of 08:00–17:00 with 1 h rest give 2 × 28,800,000 = 57,600,000 ms,
        // so mHour becomes 16.0.
        var hourLong = 0L
        times.forEach {
            hourLong += (it.end - it.start) - it.rest
        }
        mHour = hourLong / (1000f * 60 * 60)
        requireView().findViewById<TextView>(R.id.tv_duration).text =
            "共${times.size}天  共${NumberUtil.format(mHour, "#.#")}小时"

        // The price labels depend on mHour, so they are refreshed here after every change of days.
        updateMoney()
    }

    // 转换星期名称
    private fun tranWeekName(time: Long): String {
        // java.util.Calendar numbers the days from Sunday = 1 to Saturday = 7. The date is read in
        // the device's default zone, unlike the UTC clock-time formatter.
        val instance = Calendar.getInstance()
        instance.timeInMillis = time
        return when (instance[Calendar.DAY_OF_WEEK]) {
            1 -> "周日"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            else -> ""
        }
    }

    // 转换时间
    private fun getTime(time: Long): String {
        // 86,400,000 ms is a full 24 h, and HH formatting would wrap it to 00:00, so an end at the
        // day boundary is shown as 24:00.
        return if (time == 1000 * 60 * 60 * 24L) {
            "24:00"
        } else {
            mFormat.format(time)
        }
    }

    // 价格变化
    private fun changeMoney(
        isCustom: Boolean,
        type: Int,
        peopleMoney: BigDecimal,
        hourMoney: BigDecimal,
        totalMoney: BigDecimal
    ) {
        // When the price is custom and all three amounts are zero, the method returns without
        // touching the views, so the row stays as it was.
        if (isCustom && peopleMoney.toDouble() == 0.0 && hourMoney.toDouble() == 0.0 && totalMoney.toDouble() == 0.0) {
            return
        }

        if (isCustom) {
            requireView().findViewById<TextView>(R.id.tv_money_tips).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_money_tips).text = null
            requireView().findViewById<LinearLayout>(R.id.ll_money_content).visibility = View.VISIBLE
            // Type 1 (total set) and type 0 (per-person price set) share the same labels: workers,
            // per-person price and total. Type 2 (hourly) shows the hourly rate, the hours and the
            // per-person price. Any other type shows the row but leaves its labels unchanged.
            when (type) {
                1 -> {
                    // 用工人数
                    requireView().findViewById<TextView>(R.id.tv_money_title_1).text = "用工人数"
                    requireView().findViewById<TextView>(R.id.tv_money_title_2).text = "每人价格"
                    requireView().findViewById<TextView>(R.id.tv_money_title_3).text = "本单总价"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_1).text = "${mPeopleCount}人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_2).text = "${(peopleMoney).toMoney()}元/人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_3).text = "${(totalMoney).toMoney()}元"
                }
                0 -> {
                    // 每人价格
                    requireView().findViewById<TextView>(R.id.tv_money_title_1).text = "用工人数"
                    requireView().findViewById<TextView>(R.id.tv_money_title_2).text = "每人价格"
                    requireView().findViewById<TextView>(R.id.tv_money_title_3).text = "本单总价"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_1).text = "${mPeopleCount}人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_2).text = "${(peopleMoney).toMoney()}元/人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_3).text = "${(totalMoney).toMoney()}元"
                }
                2 -> {
                    // 每小时价格
                    requireView().findViewById<TextView>(R.id.tv_money_title_1).text = "每人时薪"
                    requireView().findViewById<TextView>(R.id.tv_money_title_2).text = "用工时长"
                    requireView().findViewById<TextView>(R.id.tv_money_title_3).text = "每人价格"

                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_1).text = "${(hourMoney).toMoney()}元"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_2).text = "${NumberUtil.format(mHour, "#.#")}小时"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_3).text = "${(peopleMoney).toMoney()}元"
                }
            }
        } else {
            // Without a custom price, the amount row is hidden and the tip text replaces it.
            requireView().findViewById<TextView>(R.id.tv_money_tips).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_money_tips).text = "由工人报价，价格无需填写"
            requireView().findViewById<LinearLayout>(R.id.ll_money_content).visibility = View.GONE
        }
    }

    // 更新价格
    fun updateMoney() {
        // Does nothing unless the price content row is visible, that is, unless a custom non-zero
        // price is shown. It keeps the amount that matches moneyType, derives the other two from
        // it and writes all three back through setMoney.
        if (requireView().findViewById<LinearLayout>(R.id.ll_money_content).visibility == View.VISIBLE) {
            var peopleMoney = mCreateOrderBean.peopleMoney
            var hourMoney = mCreateOrderBean.hourMoney
            var totalMoney = mCreateOrderBean.totalMoney

            when (mCreateOrderBean.moneyType) {
                // Total fixed: per person = total / workers and hourly = per person / hours, both
                // to 2 decimals with HALF_UP rounding. For example, 1000 for 3 workers gives
                // 333.33, and over 8 h that gives 41.67.
                1 -> {
                    totalMoney = mCreateOrderBean.totalMoney

                    peopleMoney = totalMoney.divide(
                        mPeopleCount.toBigDecimal(),
                        2,
                        RoundingMode.HALF_UP
                    )
                    hourMoney = peopleMoney.divide(
                        BigDecimal(mHour.toDouble()),
                        2,
                        RoundingMode.HALF_UP
                    )

                    // 用工人数
                    requireView().findViewById<TextView>(R.id.tv_money_title_1).text = "用工人数"
                    requireView().findViewById<TextView>(R.id.tv_money_title_2).text = "每人价格"
                    requireView().findViewById<TextView>(R.id.tv_money_title_3).text = "本单总价"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_1).text = "${mPeopleCount}人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_2).text = "${(peopleMoney).toMoney()}元/人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_3).text = "${(totalMoney).toMoney()}元"
                }
                // Per-person price fixed: total = per person × workers and hourly = per person /
                // hours. For example, 200 × 3 = 600 and 200 / 8 = 25.00.
                0 -> {
                    peopleMoney = mCreateOrderBean.peopleMoney

                    totalMoney = peopleMoney.multiply(
                        mPeopleCount.toBigDecimal()
                    )

                    hourMoney = peopleMoney.divide(
                        BigDecimal(mHour.toDouble()),
                        2,
                        RoundingMode.HALF_UP
                    )

                    // 每人价格
                    requireView().findViewById<TextView>(R.id.tv_money_title_1).text = "用工人数"
                    requireView().findViewById<TextView>(R.id.tv_money_title_2).text = "每人价格"
                    requireView().findViewById<TextView>(R.id.tv_money_title_3).text = "本单总价"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_1).text = "${mPeopleCount}人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_2).text = "${(peopleMoney).toMoney()}元/人"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_3).text = "${(totalMoney).toMoney()}元"
                }
                // Hourly rate fixed: per person = hourly × hours and total = per person × workers,
                // with no rounding here. For example, 25 × 7.5 = 187.5, and × 3 = 562.5.
                2 -> {
                    hourMoney = mCreateOrderBean.hourMoney

                    peopleMoney = hourMoney.multiply(
                        BigDecimal(mHour.toDouble())
                    )

                    totalMoney = peopleMoney.multiply(
                        mPeopleCount.toBigDecimal()
                    )

                    // 每小时价格
                    requireView().findViewById<TextView>(R.id.tv_money_title_1).text = "每人时薪"
                    requireView().findViewById<TextView>(R.id.tv_money_title_2).text = "用工时长"
                    requireView().findViewById<TextView>(R.id.tv_money_title_3).text = "每人价格"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_1).text = "${(hourMoney).toMoney()}元"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_2).text = "${NumberUtil.format(mHour, "#.#")}小时"
                    requireView().findViewById<DinproMediumTextView>(R.id.tv_money_content_3).text = "${(peopleMoney).toMoney()}元"
                }
            }

            // Keeps moneyCustom and moneyType and replaces the three amounts with the derived set.
            mCreateOrderBean.setMoney(
                mCreateOrderBean.moneyCustom,
                mCreateOrderBean.moneyType,
                peopleMoney,
                hourMoney,
                totalMoney
            )
        }
    }

    // 保存数据
    fun back() {
        // Hides the keyboard for each text field, then collects the form into the bean as preview
        // does, without validation, and saves the draft outside edit mode. It does not navigate or
        // finish the activity itself.
        requireView().findViewById<EditText>(R.id.et_settlement).hideSoftInput()
        requireView().findViewById<EditText>(R.id.et_welfare).hideSoftInput()
        requireView().findViewById<EditText>(R.id.et_guarantee).hideSoftInput()
        requireView().findViewById<EditText>(R.id.et_assessment_unit).hideSoftInput()
        requireView().findViewById<EditText>(R.id.et_assessment_count).hideSoftInput()

        // 结算方式
        val settlementPosition = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getSelected()[0]
        // Assumes that a settlement tag is selected, as in preview. A blank custom text is stored
        // unchanged.
        var settlement = requireView().findViewById<TagGroupView>(R.id.ll_settlement_tag).getSelectedText(settlementPosition)
        if (settlement.contains("+")) {
            // 自定义结算
            settlement = requireView().findViewById<TextView>(R.id.et_settlement).get()
        }

        // 福利
        val welfares = mutableListOf<String>()
        var otherWelfare: String? = null
        requireView().findViewById<ViewGroup>(R.id.fl_welfare).children.forEach { v ->
            v as TagTextView
            if (v.isSelected) {
                if (v.get().contains("+")) {
                    if (!requireView().findViewById<TextView>(R.id.et_welfare).isNullOrEmpty()) {
                        otherWelfare = requireView().findViewById<TextView>(R.id.et_welfare).get()
                    }
                } else {
                    welfares.add(v.get())
                }
            }
        }

        mCreateOrderBean.settlement = settlement
        mCreateOrderBean.welfares = welfares
        mCreateOrderBean.otherWelfare = otherWelfare

        // 薪资考核
        val assessment = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelected()
        // 保底
        mCreateOrderBean.isGuarantee = requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected

        if (assessment.isEmpty()) {
            // 不考核
            mCreateOrderBean.assessment = null
            mCreateOrderBean.guarantee = null
            mCreateOrderBean.guaranteeUnit = null

            // 挂计件
            mCreateOrderBean.guaranteeCount = null
            mCreateOrderBean.guaranteeCountUnit = null
        } else {
            val assessmentText = requireView().findViewById<TagGroupView>(R.id.ll_assessment_tag).getSelectedText(assessment[0])
            when (assessment[0]) {
                0 -> {
                    // 挂计件
                    if (requireView().findViewById<LinearLayout>(R.id.ll_guarantee).isSelected) {
                        // 保底
                        val guarantee = requireView().findViewById<TextView>(R.id.et_guarantee).get()
                        // 保底单位
                        val guaranteeUnit = if (((requireView().findViewById<View>(R.id.ll_guarantee_type).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) == 0) {
                            "天"
                        } else {
                            "月"
                        }

                        // 计件数量
                        val assessmentCount = requireView().findViewById<TextView>(R.id.et_assessment_count).get()
                        // 计件单位
                        val assessmentUnit = requireView().findViewById<TextView>(R.id.et_assessment_unit).get()

                        mCreateOrderBean.assessment = assessmentText
                        mCreateOrderBean.guarantee = guarantee
                        mCreateOrderBean.guaranteeUnit = guaranteeUnit

                        // 挂计件
                        mCreateOrderBean.guaranteeCount = if (assessmentCount.isNullOrEmpty()) null else assessmentCount
                        mCreateOrderBean.guaranteeCountUnit = if (assessmentUnit.isNullOrEmpty()) null else assessmentUnit
                    } else {
                        mCreateOrderBean.isGuarantee = false
                        mCreateOrderBean.assessment = assessmentText
                        mCreateOrderBean.guarantee = null
                        mCreateOrderBean.guaranteeUnit = null

                        // 挂计件
                        mCreateOrderBean.guaranteeCount = null
                        mCreateOrderBean.guaranteeCountUnit = null
                    }
                }
                else -> {
                    mCreateOrderBean.isGuarantee = false
                    mCreateOrderBean.assessment = assessmentText
                    mCreateOrderBean.guarantee = null
                    mCreateOrderBean.guaranteeUnit = null

                    // 挂计件
                    mCreateOrderBean.guaranteeCount = null
                    mCreateOrderBean.guaranteeCountUnit = null
                }
            }
        }

        // Unlike preview and publish, this assigns the list itself, so the bean and mTimes share
        // it afterwards.
        mCreateOrderBean.workTime = mTimes
        mCreateOrderBean.unified = isUnified
        mCreateOrderBean.hour = mHour

        //完结单模式
        val selected = requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).getSelected()
        if (selected.isEmpty()) {
            mCreateOrderBean.orderCompleteModel = 2
        } else {
            if (requireView().findViewById<TagGroupView>(R.id.ll_order_complete_model).getSelected()[0] == 1) {
                mCreateOrderBean.orderCompleteModel = 1
            } else {
                mCreateOrderBean.orderCompleteModel = 2
            }
        }

        if (!(mActivity as OrderCreateActivity).isEdit) {
            mCreateOrderBean.setToMMKV("order_create_draft_new")
        }
    }

    // 发布
    private fun publish() {
        // Only order type 1 outside invite-forward type 2 is submitted from this branch; all other
        // cases go to the source page in the final else. The branch checks the work days again,
        // rejects a first start earlier than now and rejects a custom per-person price under 10.
        // It then builds the request fields from the bean.
        when {
            (mActivity as OrderCreateActivity).orderType == 1
                    && (!(mActivity as OrderCreateActivity).isInviteForward
                    || (mActivity as OrderCreateActivity).inviteForwardType != 2)
            -> {

                // The start time is the first day's date + start, compared with
                // System.currentTimeMillis(). The 10 floor applies to peopleMoney only when the
                // price is custom.
                if (mCreateOrderBean.workTime.isEmpty()) {
                    showTime()
                    showCustomToast("请设置工作时间与时长")
                } else if (mCreateOrderBean.workTime.first().date + mCreateOrderBean.workTime.first().start < System.currentTimeMillis()) {
                    showCustomToast("工作时间不能早于当前时间")
                } else if (mCreateOrderBean.moneyCustom && mCreateOrderBean.peopleMoney.toDouble() < 10) {
                    showCustomToast("每个工人总价不可低于10元")
                } else {
                    // 保底
                    val floorCount = if (mCreateOrderBean.isGuarantee) mCreateOrderBean.guaranteeCount else null
                    // The four guarantee values are sent only when isGuarantee is true, and as
                    // null otherwise.
                    val floorCountUnit = if (mCreateOrderBean.isGuarantee) mCreateOrderBean.guaranteeCountUnit else null
                    val floorSalary = if (mCreateOrderBean.isGuarantee) mCreateOrderBean.guarantee else null
                    val floorSalaryUnit = if (mCreateOrderBean.isGuarantee) mCreateOrderBean.guaranteeUnit else null
                    // 订单所属直播间id
                    val liveId = (mActivity as OrderCreateActivity).liveId
                    // 报价方式：自定价格为1，否则为2
                    val offerType = if (mCreateOrderBean.moneyCustom) 1 else 2
                    // 订单问题
                    val orderProblemDTOList = mutableListOf<OrderInfoBean.OrderProblemBean>()
                    // Each problem becomes an OrderProblemBean, with 是 or 否 taken from its second
                    // value and its first value as the other field.
                    mCreateOrderBean.problems?.forEach { problem ->
                        orderProblemDTOList.add(
                            OrderInfoBean.OrderProblemBean(
                                if (problem.second) "是" else "否",
                                problem.first
                            )
                        )
                    }
                    // 发单来源
                    val orderSource = (mActivity as OrderCreateActivity).orderType
                    // 工作时间
                    val orderTimeDTOList = mutableListOf<OrderInfoBean.OrderTimeBean>()
                    // Each day becomes absolute end and start timestamps (date + offset). The
                    // estimate-finish and rest flags become 2 for true and 1 for false. The rest
                    // is converted to hours, so 5,400,000 ms gives 1.5.
                    mCreateOrderBean.workTime.forEach { workTime ->
                        orderTimeDTOList.add(
                            OrderInfoBean.OrderTimeBean(
                                workTime.date + workTime.end,
                                if (workTime.isEstimateFinish) 2 else 1,
                                (workTime.rest.toDouble() / (60 * 60 * 1000)),
                                if (workTime.isRest) 2 else 1,
                                workTime.date + workTime.start
                            )
                        )
                    }
                    // 照片
                    val picture = mCreateOrderBean.images
                    // 视频
                    val video = mCreateOrderBean.videos
                    // recruitTime is 0 and depositType is 2 in every request built in this branch.
                    val recruitTime = 0
                    // 押金类型
                    val depositType = 2
                    // 薪资方式
                    val salaryType = if (mCreateOrderBean.moneyCustom) mCreateOrderBean.moneyType + 1 else 0
                    // 工种类型
                    val tagType = mCreateOrderBean.workType + 1
                    // 福利
                    val fuli = mutableListOf<String>()
                    // salaryType above is moneyType + 1 for a custom price, so types 0, 1 and 2
                    // become 1, 2 and 3, and it is 0 otherwise. tagType is workType + 1.
                    fuli.addAll(mCreateOrderBean.welfares)
                    // 其他福利
                    val otherWelfare = mCreateOrderBean.otherWelfare
                    if (!otherWelfare.isNullOrEmpty()) {
                        fuli.add(otherWelfare!!)
                    }
                    // Joins the chosen labels with the other-welfare text appended last, for
                    // example A,B,C. Below it, the age is "0" when both bounds are -1 and
                    // "first-second" otherwise, for example 18-45.
                    val welfare = fuli.joinToString(",")
                    // 工人年龄，都为-1时传"0"
                    val age =
                        if (mCreateOrderBean.firstAge == -1 && mCreateOrderBean.secondAge == -1) {
                            "0"
                        } else {
                            "${mCreateOrderBean.firstAge}-${mCreateOrderBean.secondAge}"
                        }
                    // 开始与结束时间
                    val startDate = mCreateOrderBean.workTime.first()
                    val endDate = mCreateOrderBean.workTime.last()
                    // 性别
                    val sex = when (mCreateOrderBean.sex) {
                        // Sex code 0 is sent as 2, 1 as 1, and any other value as 0.
                        0 -> 2
                        1 -> 1
                        else -> 0
                    }

                    // Invite-forward is tested before the user role, so a customer-service user in
                    // that flow saves a draft instead of releasing an order. forwardType is 1 for
                    // workers, 2 for employers, 3 for customer service and 1 for any other role.
                    // The draft id comes back through mInviteForwardDraft, whose observer shares
                    // it.
                    if ((mActivity as OrderCreateActivity).isInviteForward) {
                        val forwardType = when (AppManager.mUserType) {
                            RoleEnum.WORKER.role -> 1
                            RoleEnum.EMPLOYER.role -> 2
                            RoleEnum.CUSTOMER_SERVICE.role  -> 3
                            else -> {
                                1
                            }
                        }
                        mViewModel.saveInviteForwardOrderDraft(
                            mContext,
                            forwardType,
                            0.0,
                            0.0,
                            mCreateOrderBean.content ?: "",
                            mCreateOrderBean.peopleMoney.toDouble(),
                            floorCount,
                            floorCountUnit,
                            floorSalary,
                            floorSalaryUnit,
                            mCreateOrderBean.hourMoney.toDouble(),
                            mCreateOrderBean.assessment ?: "",
                            liveId,
                            mCreateOrderBean.peopleCount,
                            offerType,
                            orderProblemDTOList,
                            orderSource,
                            orderTimeDTOList,
                            picture,
                            recruitTime,
                            mCreateOrderBean.recruitmentAddress ?: "",
                            mCreateOrderBean.recruitmentAreaCode ?: "",
                            mCreateOrderBean.recruitmentLatitude,
                            mCreateOrderBean.recruitmentLongitude,
                            salaryType,
                            mCreateOrderBean.settlement ?: "",
                            mCreateOrderBean.skill,
                            tagType,
                            mCreateOrderBean.totalMoney.toDouble(),
                            video,
                            mCreateOrderBean.voiceUrl,
                            mCreateOrderBean.voiceTime,
                            welfare,
                            mCreateOrderBean.workAddress ?: "",
                            age,
                            mCreateOrderBean.workAreaCode ?: "",
                            mCreateOrderBean.workTime.size,
                            mCreateOrderBean.hour,
                            endDate.date + endDate.end,
                            mCreateOrderBean.workLatitude,
                            mCreateOrderBean.workLongitude,
                            sex,
                            startDate.date + startDate.start,
                            depositType,
                            mCreateOrderBean.orderCompleteModel,
                            mutableListOf()
                        )
                    } else if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                        // Customer-service release. The summary in mOrder is built first, with a
                        // null order number that the observer fills in later. A null
                        // customerServiceId is sent as "0". Otherwise the id is parsed with toInt,
                        // which throws NumberFormatException on non-numeric text, and divided by
                        // 10 as an integer.
                        mOrder = ChatMessageContentBean.CustomerServiceOrder(
                            null,
                            mCreateOrderBean.content,
                            startDate.date + startDate.start,
                            endDate.date + endDate.end,
                            offerType,
                            mCreateOrderBean.totalMoney,
                            mCreateOrderBean.workAddress,
                            mCreateOrderBean.settlement,
                            age,
                            sex,
                            1
                        )
                        // Unlike the other calls, this one sends the literal 1 as the order source
                        // and "customerService" as the source tag. The result arrives at the
                        // mCustomerServiceReleaseOrder observer.
                        mViewModel.customerServiceReleaseOrder(
                            mContext,
                            (mActivity as OrderCreateActivity).employerId,
                            (if ((mActivity as OrderCreateActivity).customerServiceId == null) "0" else "${(mActivity as OrderCreateActivity).customerServiceId!!.toInt() / 10}"),
                            "customerService",
                            mCreateOrderBean.content ?: "",
                            mCreateOrderBean.peopleMoney.toDouble(),
                            floorCount,
                            floorCountUnit,
                            floorSalary,
                            floorSalaryUnit,
                            mCreateOrderBean.hourMoney.toDouble(),
                            mCreateOrderBean.assessment ?: "",
                            liveId,
                            mCreateOrderBean.peopleCount,
                            offerType,
                            orderProblemDTOList,
                            1,
                            orderTimeDTOList,
                            picture,
                            recruitTime,
                            mCreateOrderBean.recruitmentAddress ?: "",
                            mCreateOrderBean.recruitmentAreaCode ?: "",
                            mCreateOrderBean.recruitmentLatitude,
                            mCreateOrderBean.recruitmentLongitude,
                            salaryType,
                            mCreateOrderBean.settlement ?: "",
                            mCreateOrderBean.skill,
                            tagType,
                            mCreateOrderBean.totalMoney.toDouble(),
                            video,
                            mCreateOrderBean.voiceUrl,
                            mCreateOrderBean.voiceTime,
                            welfare,
                            mCreateOrderBean.workAddress ?: "",
                            age,
                            mCreateOrderBean.workAreaCode ?: "",
                            mCreateOrderBean.workTime.size,
                            mCreateOrderBean.hour,
                            endDate.date + endDate.end,
                            mCreateOrderBean.workLatitude,
                            mCreateOrderBean.workLongitude,
                            sex,
                            startDate.date + startDate.start,
                            depositType,
                            mCreateOrderBean.orderCompleteModel
                        )
                    } else if ((mActivity as OrderCreateActivity).orderInfo?.orderNo.isNullOrEmpty() //订单号为空
                        || (mActivity as OrderCreateActivity).customerServiceId.isNullOrEmpty()) { //客服ID为空
                        // Reached when either the order number or the customer-service id is
                        // empty. Presenter completion and employer completion submit through their
                        // own calls, and the boolean observers report the results. Otherwise the
                        // bond hint popup asks first, and the order is released only when it
                        // reports true.
                        if ((mActivity as OrderCreateActivity).isPresenterPerfect) {
                            mViewModel.livePerfectOrder(
                                mContext,
                                (mActivity as OrderCreateActivity).orderInfo?.orderNo,
                                mCreateOrderBean.content ?: "",
                                mCreateOrderBean.peopleMoney.toDouble(),
                                floorCount,
                                floorCountUnit,
                                floorSalary,
                                floorSalaryUnit,
                                mCreateOrderBean.hourMoney.toDouble(),
                                mCreateOrderBean.assessment ?: "",
                                mCreateOrderBean.peopleCount,
                                offerType,
                                orderProblemDTOList,
                                orderSource,
                                orderTimeDTOList,
                                picture,
                                recruitTime,
                                mCreateOrderBean.recruitmentAddress ?: "",
                                mCreateOrderBean.recruitmentAreaCode ?: "",
                                mCreateOrderBean.recruitmentLatitude,
                                mCreateOrderBean.recruitmentLongitude,
                                salaryType,
                                mCreateOrderBean.settlement ?: "",
                                mCreateOrderBean.skill,
                                tagType,
                                mCreateOrderBean.totalMoney.toDouble(),
                                video,
                                mCreateOrderBean.voiceUrl,
                                mCreateOrderBean.voiceTime,
                                welfare,
                                mCreateOrderBean.workAddress ?: "",
                                age,
                                mCreateOrderBean.workAreaCode ?: "",
                                mCreateOrderBean.workTime.size,
                                mCreateOrderBean.hour,
                                endDate.date + endDate.end,
                                mCreateOrderBean.workLatitude,
                                mCreateOrderBean.workLongitude,
                                sex,
                                startDate.date + startDate.start,
                                mCreateOrderBean.orderCompleteModel
                            )
                        } else if ((mActivity as OrderCreateActivity).isEmployerPerfect) {
                            // Differs from livePerfectOrder by a fixed 1 passed before the
                            // completion mode.
                            mViewModel.employerLivePerfectOrder(
                                mContext,
                                (mActivity as OrderCreateActivity).orderInfo?.orderNo,
                                mCreateOrderBean.content ?: "",
                                mCreateOrderBean.peopleMoney.toDouble(),
                                floorCount,
                                floorCountUnit,
                                floorSalary,
                                floorSalaryUnit,
                                mCreateOrderBean.hourMoney.toDouble(),
                                mCreateOrderBean.assessment ?: "",
                                mCreateOrderBean.peopleCount,
                                offerType,
                                orderProblemDTOList,
                                orderSource,
                                orderTimeDTOList,
                                picture,
                                recruitTime,
                                mCreateOrderBean.recruitmentAddress ?: "",
                                mCreateOrderBean.recruitmentAreaCode ?: "",
                                mCreateOrderBean.recruitmentLatitude,
                                mCreateOrderBean.recruitmentLongitude,
                                salaryType,
                                mCreateOrderBean.settlement ?: "",
                                mCreateOrderBean.skill,
                                tagType,
                                mCreateOrderBean.totalMoney.toDouble(),
                                video,
                                mCreateOrderBean.voiceUrl,
                                mCreateOrderBean.voiceTime,
                                welfare,
                                mCreateOrderBean.workAddress ?: "",
                                age,
                                mCreateOrderBean.workAreaCode ?: "",
                                mCreateOrderBean.workTime.size,
                                mCreateOrderBean.hour,
                                endDate.date + endDate.end,
                                mCreateOrderBean.workLatitude,
                                mCreateOrderBean.workLongitude,
                                sex,
                                startDate.date + startDate.start,
                                1,
                                mCreateOrderBean.orderCompleteModel
                            )
                        } else {
                            // Release waits for the popup's answer, and a false answer sends
                            // nothing. The channel list holds one OrderChannelBean(1), and the
                            // result arrives at the mReleaseOrder observer.
                            mContext.bondHintPopupWindow { isSelected ->
                                if (isSelected) {
                                    mViewModel.releaseOrder(
                                        mContext,
                                        (mActivity as OrderCreateActivity).orderInfo?.orderNo,
                                        mCreateOrderBean.content ?: "",
                                        mCreateOrderBean.peopleMoney.toDouble(),
                                        floorCount,
                                        floorCountUnit,
                                        floorSalary,
                                        floorSalaryUnit,
                                        mCreateOrderBean.hourMoney.toDouble(),
                                        mCreateOrderBean.assessment ?: "",
                                        liveId,
                                        mCreateOrderBean.peopleCount,
                                        offerType,
                                        orderProblemDTOList,
                                        orderSource,
                                        orderTimeDTOList,
                                        picture,
                                        recruitTime,
                                        mCreateOrderBean.recruitmentAddress ?: "",
                                        mCreateOrderBean.recruitmentAreaCode ?: "",
                                        mCreateOrderBean.recruitmentLatitude,
                                        mCreateOrderBean.recruitmentLongitude,
                                        salaryType,
                                        mCreateOrderBean.settlement ?: "",
                                        mCreateOrderBean.skill,
                                        tagType,
                                        mCreateOrderBean.totalMoney.toDouble(),
                                        video,
                                        mCreateOrderBean.voiceUrl,
                                        mCreateOrderBean.voiceTime,
                                        welfare,
                                        mCreateOrderBean.workAddress ?: "",
                                        age,
                                        mCreateOrderBean.workAreaCode ?: "",
                                        mCreateOrderBean.workTime.size,
                                        mCreateOrderBean.hour,
                                        endDate.date + endDate.end,
                                        mCreateOrderBean.workLatitude,
                                        mCreateOrderBean.workLongitude,
                                        sex,
                                        startDate.date + startDate.start,
                                        depositType,
                                        mCreateOrderBean.orderCompleteModel,
                                        mutableListOf(OrderChannelBean(1))
                                    )
                                }
                            }
                        }
                    } else {
                        // When both an order number and a customer-service id are present, the
                        // order is not released here. The source page receives the bean, the old
                        // channels and order type 1, and it is started for a result with request
                        // code 0.
                        ARouter.getInstance()
                            .build("/employer/orderSource")
                            .withSerializable("bean", mCreateOrderBean)
                            .withString(
                                "ORDER_NO",
                                (mActivity as OrderCreateActivity).orderInfo?.orderNo
                            )
                            .withString(
                                "customerServiceId",
                                (mActivity as OrderCreateActivity).customerServiceId
                            )
                            .withInt("orderType", 1)
                            .withSerializable(
                                "oldChannels",
                                (mActivity as OrderCreateActivity).orderInfo?.channelListVOList as? Serializable
                            )
                            .withBoolean(
                                "isPresenterInsteadPublish",
                                (mActivity as OrderCreateActivity).isPresenterInsteadPublish
                            )
                            .navigation(mActivity, 0)
                    }
                }
            }
            else -> {
                // Order types other than 1, and invite-forward type 2, go to the source page with
                // the host's order type, old channels, employer and live ids and the invite flag.
                // No checks run here beyond those in the publish handler.
                ARouter.getInstance()
                    .build("/employer/orderSource")
                    .withSerializable("bean", mCreateOrderBean)
                    .withInt(
                        "orderType",
                        (mActivity as OrderCreateActivity).orderType
                    )
                    .withSerializable(
                        "oldChannels",
                        (mActivity as OrderCreateActivity).oldChannels as? Serializable
                    )
                    .withBoolean(
                        "isPresenterInsteadPublish",
                        (mActivity as OrderCreateActivity).isPresenterInsteadPublish
                    )
                    .withString(
                        "employerId",
                        (mActivity as OrderCreateActivity).employerId
                    )
                    .withString(
                        "presenterSubstituteLiveId",
                        (mActivity as OrderCreateActivity).liveId
                    )
                    .withBoolean(
                        "isInviteForward",
                        (mActivity as OrderCreateActivity).isInviteForward
                    )
                    .navigation(mActivity, 0)
            }
        }
    }
}
