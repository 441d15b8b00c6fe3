/*
 * Lets the employer set how long an order stays public, using an hour wheel and a half-hour wheel,
 * and choose between publish type 1 (no deposit) and type 2 (deposit). The order is then released
 * from the CreateOrderBean passed in the intent. init fills the wheels and four preset chips. The
 * listeners keep the wheels and chips in step, and the OrderViewModel's publish-type LiveData
 * drives the check icons and two expanding tips. publish() checks the input, maps the bean into
 * releaseOrder arguments after a confirmation popup, and the mReleaseOrder observer finishes the
 * flow by clearing drafts and navigating on.
 */
package com.zaldero.app.employer.ui.activity.order

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.contrarywind.view.WheelView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.ui.adapter.PublishTimeAdapter
import com.zaldero.app.employer.ui.adapter.PublishTimeBean
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

/**
 *@Description: 设置公布时间
 */
@Deprecated("弃用(OrderSourceActivity)")
class SetPublishTimeActivity : BaseFloatActivity(), View.OnClickListener {
    override fun getContentView(): Int {
        return R.layout.activity_employer_set_publish_time
    }

    /**
     * Wires every listener and observer. Both wheel listeners and the chip listener read and write
     * the same two WheelViews, and linkageRv keeps the chip highlight consistent with them.
     */
    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
        // A non-empty value is taken as the new order number. Both draft keys are removed so a
        // finished order is not restored as a draft.
        mViewModel.mReleaseOrder.observe(this) {
            if (!it.isNullOrEmpty()) {
                // 释放后删除草稿
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                // Opens the home page with action jump_order_list first, so the order list sits
                // under the page opened in onArrival.
                ARouter.getInstance().build("/app/home")
                        .withString("action", "jump_order_list")
                        .navigation(mContext, object : NavigationCallback {
                            override fun onFound(postcard: Postcard?) {

                            }

                            override fun onLost(postcard: Postcard?) {

                            }

                            override fun onArrival(postcard: Postcard?) {
                                // The publish type is read when arrival happens, not when the
                                // order was released. Value 1 opens the status page, and anything
                                // else, null included, opens the pay page, both with ORDER_NO and
                                // isFromPay = true.
                                ARouter.getInstance()
                                    .build(if (mViewModel.mShortOrderPublishType.value == 1) "/employer/orderStatus" else "/employer/orderPay")
                                        .withString("ORDER_NO", it)
                                        .withBoolean("isFromPay", true)
                                        .navigation()
                            }

                            override fun onInterrupt(postcard: Postcard?) {

                            }
                        })
                // Runs right after navigation() is called, without waiting for onArrival. The
                // callback only uses the captured order number and the view model.
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }
        findViewById<ImageView>(R.id.iv_no_margin_check).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_msg_no_margin).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_margin_check).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_msg_margin).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tv_publish).setOnClickListener(this)
        // A chip tap clears every flag, selects the tapped chip, then moves the hour wheel to the
        // matching hour with minute index 0. For example, position 2 gives hour 5 and minute 0,
        // which is 300 minutes in publish().
        mAdapter.setOnItemClickListener { adapter, _, position ->
            adapter.data.forEach {
                it as PublishTimeBean
                it.isSelect = false
            }
            val bean = adapter.data[position] as PublishTimeBean
            if (!bean.isSelect) {
                bean.isSelect = true
            }
            // Positions follow the order of mTime. This map must stay the reverse of the hour
            // switch in linkageRv.
            when (position) {
                0 -> {
                    findViewById<WheelView>(R.id.wheel_hour).currentItem = 24
                }
                1 -> {
                    findViewById<WheelView>(R.id.wheel_hour).currentItem = 12
                }
                2 -> {
                    findViewById<WheelView>(R.id.wheel_hour).currentItem = 5
                }
                3 -> {
                    findViewById<WheelView>(R.id.wheel_hour).currentItem = 2
                }
            }
            findViewById<WheelView>(R.id.wheel_minute).currentItem = 0
            mAdapter.notifyDataSetChanged()
        }
        // Type 1 checks the no-deposit icon, expands its tip and collapses the deposit tip. Type 2
        // does the opposite, and any other value changes nothing.
        mViewModel.mShortOrderPublishType.observe(this) {
            when (it) {
                1 -> {
                    findViewById<ImageView>(R.id.iv_no_margin_check).setImageResource(R.drawable.ic_checked)
                    findViewById<ImageView>(R.id.iv_margin_check).setImageResource(R.drawable.ic_unchecked)
                    noMarginViewAnimator(true)
                    marginViewAnimator(false)
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_no_margin_check).setImageResource(R.drawable.ic_unchecked)
                    findViewById<ImageView>(R.id.iv_margin_check).setImageResource(R.drawable.ic_checked)
                    noMarginViewAnimator(false)
                    marginViewAnimator(true)
                }
            }
        }
        // While a finger is on the wheel, the parent is asked not to intercept, so a scrolling
        // container does not take the wheel's vertical drag. The request is lifted on ACTION_UP,
        // and returning false lets the wheel handle the event itself.
        findViewById<WheelView>(R.id.wheel_hour).setOnTouchListener { view, event ->
            if (view.id == R.id.wheel_hour) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return@setOnTouchListener false
        }
        findViewById<WheelView>(R.id.wheel_minute).setOnTouchListener { view, event ->
            if (view.id == R.id.wheel_minute) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return@setOnTouchListener false
        }
        findViewById<WheelView>(R.id.wheel_hour).setOnItemSelectedListener {
            // Hour 24 with the half-hour step is pushed back to minute 0, so the total never goes
            // past 24 × 60 = 1440 minutes. This path calls linkageRv() before it returns.
            if (it == 24 && findViewById<WheelView>(R.id.wheel_minute).currentItem == 1) {
                findViewById<WheelView>(R.id.wheel_minute).currentItem = 0
                linkageRv()
                return@setOnItemSelectedListener
            }
            linkageRv()
        }
        // Picking index 1 (30 minutes) while the hour is 24 snaps back to 0 and returns without
        // calling linkageRv, so the chip highlight is left as it was.
        findViewById<WheelView>(R.id.wheel_minute).setOnItemSelectedListener {
            if (findViewById<WheelView>(R.id.wheel_hour).currentItem == 24 && it == 1) {
                findViewById<WheelView>(R.id.wheel_minute).currentItem = 0
                return@setOnItemSelectedListener
            }
            linkageRv()
        }
    }

    /**
     * Derives the chip highlight from the wheels. All flags are cleared, and a chip is selected
     * only when the minute index is 0 and the hour is exactly 24, 12, 5 or 2. For example, 5:00
     * selects index 2, while 5:30 or 7:00 selects none.
     */
    private fun linkageRv() {
        val hour = findViewById<WheelView>(R.id.wheel_hour).currentItem
        val minute = findViewById<WheelView>(R.id.wheel_minute).currentItem
        mAdapter.data.forEach {
            it as PublishTimeBean
            it.isSelect = false
        }
        if (minute == 1) {
            mAdapter.notifyDataSetChanged()
            return
        }
        when (hour) {
            24 -> {
                (mAdapter.data[0] as PublishTimeBean).isSelect = true
            }
            12 -> {
                (mAdapter.data[1] as PublishTimeBean).isSelect = true
            }
            5 -> {
                (mAdapter.data[2] as PublishTimeBean).isSelect = true
            }
            2 -> {
                (mAdapter.data[3] as PublishTimeBean).isSelect = true
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Four presets whose order fixes the indices used in both switch blocks. The first is
     * preselected to match the hour wheel starting at item 24.
     */
    private val mTime = mutableListOf(
        PublishTimeBean("24小时", true),
            PublishTimeBean("12小时"),
            PublishTimeBean("5小时"),
            PublishTimeBean("2小时")
    )
    private val mAdapter: PublishTimeAdapter by lazy { PublishTimeAdapter() }
    private val mViewModel: OrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }
    /**
     * The launcher must put a CreateOrderBean under key "bean". Otherwise the cast throws on first
     * access, which happens inside publish().
     */
    private val mCreateOrderBean: CreateOrderBean by lazy {
        intent.getSerializableExtra("bean") as CreateOrderBean
    }

    /**
     * The wheels are set up before the chip list is filled, so the preselected 24-hour chip and
     * the wheel's starting hour agree from the start.
     */
    override fun init() {
        // 时间选择器
        initWheelView()
        mAdapter.setList(mTime)
        findViewById<RecyclerView>(R.id.rv_time).initGridLayoutManager(4).adapter = mAdapter
    }

    private fun initWheelView() {
        // NumericWheelAdapter(0, 24) holds 25 items, 0 through 24, so the item index equals the
        // hour. That is why currentItem = 24 means 24 hours. The wheel is cyclic, so scrolling
        // past 24 wraps to 0.
        findViewById<WheelView>(R.id.wheel_hour).adapter = NumericWheelAdapter(0, 24) // 设置"时"的显示数据
        findViewById<WheelView>(R.id.wheel_hour).setItemsVisibleCount(3)
        findViewById<WheelView>(R.id.wheel_hour).setCyclic(true)
        findViewById<WheelView>(R.id.wheel_hour).currentItem = 24
        findViewById<WheelView>(R.id.wheel_hour).setLineSpacingMultiplier(3F)
        findViewById<WheelView>(R.id.wheel_hour).setTextSize(16F)
        findViewById<WheelView>(R.id.wheel_hour).setTextColorOut(mContext.color(R.color.color_9e))
        findViewById<WheelView>(R.id.wheel_hour).setTextColorCenter(mContext.color(R.color.color_1f))
        findViewById<WheelView>(R.id.wheel_hour)
            .setDividerColor(mContext.color(R.color.transparent))
        findViewById<WheelView>(R.id.wheel_hour).setTextXOffset(0)
        // 分钟
        findViewById<WheelView>(R.id.wheel_minute).adapter = OrderSourceActivity.MinuteWheelAdapter(0, 1)
        findViewById<WheelView>(R.id.wheel_minute).setItemsVisibleCount(3)
        findViewById<WheelView>(R.id.wheel_minute).setCyclic(false)
        findViewById<WheelView>(R.id.wheel_minute).currentItem = 0
        findViewById<WheelView>(R.id.wheel_minute).setLineSpacingMultiplier(3F)
        findViewById<WheelView>(R.id.wheel_minute).setTextSize(16F)
        findViewById<WheelView>(R.id.wheel_minute).setTextColorOut(mContext.color(R.color.color_9e))
        findViewById<WheelView>(R.id.wheel_minute)
            .setTextColorCenter(mContext.color(R.color.color_1f))
        findViewById<WheelView>(R.id.wheel_minute)
            .setDividerColor(mContext.color(R.color.transparent))
    }

    /**
     * 无保证金提示 展开/收缩动画
     */
    private fun noMarginViewAnimator(isShow: Boolean) {
        // Animates the height of tv_no_margin_tag from its current measured height to 54dp when
        // shown, or to 0 when hidden, over 300 ms. The new height is written into the layout
        // params on every frame.
        val animatorSet = AnimatorSet()
        var noMarginShowValue: ValueAnimator? = null
        noMarginShowValue = if (isShow) {
            ValueAnimator.ofInt(findViewById<TextView>(R.id.tv_no_margin_tag).measuredHeight, 54.toDp())
        } else {
            ValueAnimator.ofInt(findViewById<TextView>(R.id.tv_no_margin_tag).measuredHeight, 0.toDp())
        }
        noMarginShowValue.addUpdateListener { valueAnimator: ValueAnimator ->
            val layoutParams: ViewGroup.LayoutParams =  findViewById<TextView>(R.id.tv_no_margin_tag).layoutParams
            // ofInt yields a boxed Int, which is turned into a pixel height through its string
            // form.
            layoutParams.height = valueAnimator.animatedValue.toString().toInt()
            findViewById<TextView>(R.id.tv_no_margin_tag).layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(noMarginShowValue)
        animatorSet.start()
    }

    /**
     * 保证金提示 展开/收缩动画
     */
    private fun marginViewAnimator(isShow: Boolean) {
        // Same as noMarginViewAnimator, but for tv_margin_tag with an 18dp target height.
        val animatorSet = AnimatorSet()
        var marginShowValue: ValueAnimator? = null
        marginShowValue = if (isShow) {
            ValueAnimator.ofInt(findViewById<TextView>(R.id.tv_margin_tag).measuredHeight, 18.toDp())
        } else {
            ValueAnimator.ofInt(findViewById<TextView>(R.id.tv_margin_tag).measuredHeight, 0.toDp())
        }
        marginShowValue.addUpdateListener { valueAnimator: ValueAnimator ->
            val layoutParams: ViewGroup.LayoutParams =  findViewById<TextView>(R.id.tv_margin_tag).layoutParams
            layoutParams.height = valueAnimator.animatedValue.toString().toInt()
            findViewById<TextView>(R.id.tv_margin_tag).layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(marginShowValue)
        animatorSet.start()
    }

    override fun onClick(v: View?) {
        // Taps on the same view within 500 ms are dropped.
        if (v!= null && v.isFastClick(500L)) {
            return
        }
        when {
            v?.id == R.id.iv_no_margin_check || v?.id == R.id.tv_msg_no_margin -> {
                // The value is set only when it changes, since LiveData would otherwise re-run the
                // observer and replay the animations for a choice already made.
                if (mViewModel.mShortOrderPublishType.value != 1) {
                    mViewModel.mShortOrderPublishType.value = 1
                }
            }
            v?.id == R.id.iv_margin_check || v?.id == R.id.tv_msg_margin -> {
                if (mViewModel.mShortOrderPublishType.value != 2) {
                    mViewModel.mShortOrderPublishType.value = 2
                }
            }
            v?.id == R.id.tv_publish -> {
                publish()
            }
        }
    }

    /**
     * 发布订单
     */
    private fun publish() {
        // The total is in minutes: hour index × 60 plus minute index × 30. For example, hour 12
        // with minute index 1 gives 720 + 30 = 750. A total of 0 (0:00) is rejected with a toast.
        val hour = findViewById<WheelView>(R.id.wheel_hour).currentItem * 60
        val rHour = findViewById<WheelView>(R.id.wheel_minute).currentItem * 30
        val time = hour + rHour
        if (time == 0) {
            showCustomToast("请选择公布时长")
            return
        }
        // Only the value 0 is rejected here. A null value passes and later falls back to deposit
        // type 2.
        if (mViewModel.mShortOrderPublishType.value == 0) {
            showCustomToast("请选择发布方式")
            return
        }
        mCreateOrderBean.run {
            // The four floor values are sent only when isGuarantee is set. Otherwise each is null.
            val floorCount = if (isGuarantee) guaranteeCount else null
            val floorCountUnit = if (isGuarantee) guaranteeCountUnit else null
            val floorSalary = if (isGuarantee) guarantee else null
            val floorSalaryUnit = if (isGuarantee) guaranteeUnit else null
            val liveId = null
            val giveType = if (moneyCustom) 1 else 2
            val orderProblemDTOList = mutableListOf<OrderInfoBean.OrderProblemBean>()
            problems.forEach {
                // Each problem pair becomes a bean whose text is "是" or "否" from the Boolean
                // second, followed by the pair's first.
                orderProblemDTOList.add(OrderInfoBean.OrderProblemBean(if(it.second) "是" else "否", it.first))
            }
            val orderSource = 2
            val orderTimeDTOList = mutableListOf<OrderInfoBean.OrderTimeBean>()
            workTime.forEach {
                // Each work-time entry gives an end string (date + end), a finish flag of 2 for
                // estimated or 1 otherwise, a rest value divided by 3,600,000 (5,400,000 ms gives
                // 1.5 hours), a rest flag of 2 or 1, and a start string (date + start).
                orderTimeDTOList.add(OrderInfoBean.OrderTimeBean(it.date + it.end, if (it.isEstimateFinish) 2 else 1,
                        (it.rest.toDouble() / 3.6E6), if (it.isRest) 2 else 1, it.date + it.start))
            }
            val picture = images
            val video = videos
            val recruitTime = time
            val depositType = mViewModel.mShortOrderPublishType.value ?: 2
            // Zero-based bean choices are shifted to one-based codes. A salary type of 0 is sent
            // when the amount is not custom.
            val salaryType = if (moneyCustom) moneyType + 1 else 0
            val tagType = workType + 1
            val welfareList = arrayListOf<String>()
            welfareList.addAll(welfares)
            // The free-text welfare is appended last, so ["A","B"] plus "C" joins to "A,B,C".
            if (!otherWelfare.isNullOrEmpty()) {
                welfareList.add(otherWelfare!!)
            }
            val welfare = welfareList.joinToString(",")
            // "0" is sent only when both ages are -1. Otherwise the result is "first-second", for
            // example "18-40".
            val age = if (firstAge == -1 && secondAge == -1) "0" else "$firstAge-$secondAge"
            // first() and last() throw if workTime is empty, so the bean must carry at least one
            // work time.
            val startDate = workTime.first()
            val endDate = workTime.last()
            // Maps the bean's sex code 0→2, 1→1 and anything else→0. The local name shadows the
            // bean property for the rest of the block.
            val sex = if (sex == 0) 2 else if (sex == 1) 1 else 0
            // The analytics event is sent before the popup, whether or not the user confirms. Any
            // type other than 2 counts as "noneConfirm".
            if (mViewModel.mShortOrderPublishType.value != 2) {
                UmengPushMobUtil.submitMob("editNormalorder", "noneConfirm")
            } else {
                UmengPushMobUtil.submitMob("editNormalorder", "useConfirm")
            }
            // The order is released only when the popup answer is positive. The result comes back
            // through the mReleaseOrder observer set in initListener.
            mContext.bondHintPopupWindow { positive ->
                if (positive) {
                    mViewModel.releaseOrder(mContext, null,
                            content ?: "", peopleMoney.toDouble(), floorCount, floorCountUnit, floorSalary, floorSalaryUnit,
                            hourMoney.toDouble(), assessment ?: "", liveId, peopleCount, giveType.toInt(), orderProblemDTOList, orderSource, orderTimeDTOList, picture, recruitTime, recruitmentAddress
                            ?: "",
                            recruitmentAreaCode ?: "", recruitmentLatitude, recruitmentLongitude, salaryType, settlement
                            ?: "", skill, tagType, totalMoney.toDouble(), video, voiceUrl, voiceTime,
                            welfare, workAddress ?: "", age, workAreaCode ?: "", workTime.size, this@run.hour, endDate.date + endDate.end,
                            workLatitude.toDouble(), workLongitude.toDouble(), sex, startDate.date + startDate.start,
                            depositType, orderCompleteModel, mutableListOf(OrderChannelBean(1)))
                }
            }
        }
    }
}
