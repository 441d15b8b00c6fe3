/*
 * Runs the first step of order creation. It collects a work address, a recruitment address, the
 * worker requirements and the work content into a shared CreateOrderBean, and it sits in a bottom
 * panel that can be dragged or tapped between a minimum and a maximum height. The bean comes from
 * the arguments in onCreate and is pushed into the views by reset from init. Requirement and
 * content are edited in dialogs that wrap child fragments. Their callbacks write into the bean
 * through changeRequirement or changeContent, and they save a draft unless the host activity is
 * editing. The next button checks every section before handing off to the activity.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.ui.activity.order.OrderCreateActivity
import com.zaldero.app.employer.ui.dialog.OrderCreateWindowDialog
import com.zaldero.app.employer.ui.popup.OrderRequirementPopupWindow
import com.zaldero.app.employer.ui.popup.OrderWorkContentPopupWindow
import com.zaldero.app.employer.widget.TouchLinearLayout
import kotlinx.android.synthetic.main.fragment_employer_order_create_step1.*
import kotlin.Pair
import kotlin.math.abs

class CreateOrderStep1Fragment : BaseFragment() {

    // The bean travels in the arguments bundle, which Android restores when it re-creates the page.
    companion object {
        fun getInstance(createOrderBean: CreateOrderBean): CreateOrderStep1Fragment {
            return CreateOrderStep1Fragment().apply { arguments = Bundle().apply { putSerializable("createOrderBean", createOrderBean) } }
        }
    }

    private lateinit var mCreateOrderBean: CreateOrderBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without getInstance, and the key
        // must match the one used there.
        mCreateOrderBean = requireArguments().getSerializable("createOrderBean") as CreateOrderBean
    }

    /**
     * There is a single listener slot, and it is replaced on each call to
     * setOnHeightChangeListener. It receives every height the panel takes: drag steps, snaps and
     * each animation frame.
     */
    private var mOnHeightChangeListener: ((height: Int) -> Unit)? = null

    /**
     * The six location fields below hold the step's working copy of the two addresses. They are
     * written by reset and the change methods, and they reach the bean only through setLocation in
     * changeRequirement, changeContent and the next button.
     */
    private var mWorkLatLng: LatLng? = null

    private var mRecruitmentLatLng: LatLng? = null

    private var mWorkAddress: String? = null

    private var mRecruitmentAddress: String? = null

    private var mWorkAreaCode: String? = null

    private var mRecruitmentAreaCode: String? = null

    /** 最小高度 */
    private val mMinHeight = 152.toDp()

    /** 最大高度 */
    private var mMaxHeight = 0

    /** 当前高度 */
    private var mHeight = 0

    /**
     * The lazy instance is shared by every dialog opened for requirements, so its state survives
     * between openings. reset touches it first, so it is created during init.
     */
    private val mRequirementFragment by lazy {
        RequirementFragment.getInstance { isLocalDraft, type, sex, firstAge, secondAge, skill, problems ->
            mDialog?.dismissAll()
            // A local-draft callback only closes the dialog and leaves the bean and the summary
            // views untouched.
            if (!isLocalDraft) {
                changeRequirement(
                    type,
                    sex,
                    firstAge,
                    secondAge,
                    skill,
                    problems
                )
                // This cast requires the host to be an OrderCreateActivity and throws otherwise. A
                // new order is saved as a draft after each change, while an edited order is not.
                if (!(mActivity as OrderCreateActivity).isEdit) {
                    mCreateOrderBean.setToMMKV("order_create_draft_new")
                }
            }
        }
    }

    private val mRequirementPopupWindow by lazy {
        OrderRequirementPopupWindow(mContext) { isLocalDraft, type, sex, firstAge, secondAge, skill, problems ->
            if (!isLocalDraft) {
                changeRequirement(
                    type,
                    sex,
                    firstAge,
                    secondAge,
                    skill,
                    problems
                )
                if (!(mActivity as OrderCreateActivity).isEdit) {
                    mCreateOrderBean.setToMMKV("order_create_draft_new")
                }
            }
        }
    }

    private val mWorkContentFragment by lazy {
        // The content callback may pass a null voice time, which becomes 0 because changeContent
        // needs a non-null Long.
        WorkContentFragment.getInstance { isLocalDraft, uploadEntities, video, images, content, voice, voiceTime ->
            mDialog?.dismissAll()
            if (!isLocalDraft) {
                changeContent(uploadEntities, video, images, content, voice, voiceTime ?: 0L)
                if (!(mActivity as OrderCreateActivity).isEdit) {
                    mCreateOrderBean.setToMMKV("order_create_draft_new")
                }
            }
        }
    }

    private val mWorkContentPopupWindow by lazy {
        OrderWorkContentPopupWindow(mContext) { isLocalDraft, uploadEntities, video, images, content, voice, voiceTime ->
            if (!isLocalDraft) {
                changeContent(uploadEntities, video, images, content, voice, voiceTime)
                if (!(mActivity as OrderCreateActivity).isEdit) {
                    mCreateOrderBean.setToMMKV("order_create_draft_new")
                }
            }
        }
    }

    /**
     * Each tap creates a new dialog around the same child fragment. The callbacks close whichever
     * dialog is stored here last.
     */
    var mDialog: OrderCreateWindowDialog? = null

    override fun getContentView(): Int {
        return R.layout.fragment_employer_order_create_step1
    }

    override fun initListener() {
        // This runs on every layout pass and only ever raises mMaxHeight. Shrinking the panel by
        // dragging leaves the maximum alone, while content that grows the panel raises it.
        ll_container.viewTreeObserver.addOnGlobalLayoutListener {
            mMaxHeight = ll_container.height.coerceAtLeast(mMaxHeight)
        }

        ll_container.setOnTouchListener(object : TouchLinearLayout.OnTouchListener {

            override fun onDown(pointF: PointF) {
                super.onDown(pointF)
                // The height is captured at press time so later moves can be measured from it.
                mHeight = ll_container.height
            }

            override fun onMove(distance: Float) {
                super.onMove(distance)
                // The distance is added to the height captured in onDown, so it counts as the
                // total offset since the press. For example, a height of 600, a distance of 50 and
                // a maximum of 800 give 650, while a distance of -500 drops to the minimum.
                val targetHeight = if (distance > 0) {
                    // 高度增加
                    (mHeight + abs(distance.toInt())).coerceAtMost(mMaxHeight)
                } else {
                    // 高度减小
                    (mHeight - abs(distance.toInt())).coerceAtLeast(mMinHeight)
                }
                ll_container.layoutParams = ll_container.layoutParams.apply {
                    this.height = targetHeight
                }
                mOnHeightChangeListener?.invoke(targetHeight)
                // The up-arrow icon shows only when the panel is exactly at its minimum height.
                if (targetHeight == mMinHeight) {
                    iv_expand.setImageResource(R.drawable.ic_employer_home_expand_up)
                } else {
                    iv_expand.setImageResource(R.drawable.ic_employer_home_expand)
                }
            }

            override fun onUp(distance: Float) {
                super.onUp(distance)
                val targetHeight = ll_container.height
                // A release at either end needs no snap or animation.
                if (targetHeight == mMinHeight || targetHeight == mMaxHeight) {
                    return
                }
                // A release that moved less than 10 px counts as a tap-like release, and the panel
                // snaps to one end.
                if (abs(distance) < 10) {
                    // 自动贴边
                    val center = targetHeight
                    // With heights up to mMaxHeight, this keeps the maximum only when the panel is
                    // within 10 px of it. With a maximum of 800, a height of 795 stays at 800 and
                    // a height of 600 collapses to the minimum.
                    var targetHeight = if (center > mMaxHeight || (mMaxHeight - 10) > center) {
                        mMinHeight
                    } else {
                        mMaxHeight
                    }
                    ll_container.layoutParams = ll_container.layoutParams.apply {
                        this.height = targetHeight
                    }
                    mOnHeightChangeListener?.invoke(targetHeight)
                    if (targetHeight == mMinHeight) {
                        iv_expand.setImageResource(R.drawable.ic_employer_home_expand_up)
                    } else {
                        iv_expand.setImageResource(R.drawable.ic_employer_home_expand)
                    }
                } else {
                    // 按滑动方向动画到最大或最小高度
                    val animator = ValueAnimator.ofInt(
                        targetHeight,
                        if (distance > 0) mMaxHeight else mMinHeight
                    )
                    animator.addUpdateListener {
                        // ofInt yields Int values, and they are read back by parsing their string
                        // form.
                        val v = Integer.parseInt(it.animatedValue.toString())
                        ll_container.layoutParams = ll_container.layoutParams.apply {
                            this.height = v
                        }
                        mOnHeightChangeListener?.invoke(v)
                        if (v == mMinHeight) {
                            iv_expand.setImageResource(R.drawable.ic_employer_home_expand_up)
                        } else {
                            iv_expand.setImageResource(R.drawable.ic_employer_home_expand)
                        }
                    }
                    animator.duration = 300
                    animator.start()
                }
            }
        })

        ll_expand.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // The requested layout height is compared, not the measured one. A tap while the
            // height lies strictly between the ends, such as mid-animation, is ignored.
            val targetHeight = ll_container.layoutParams.height
            if (targetHeight != mMinHeight && targetHeight != mMaxHeight) {
                return@setOnClickListener
            }
            // The panel toggles between the ends: from the minimum it animates to the maximum, and
            // from the maximum to the minimum.
            val animator = ValueAnimator.ofInt(
                targetHeight,
                if (targetHeight == mMinHeight) mMaxHeight else mMinHeight
            )
            animator.addUpdateListener {
                val v = Integer.parseInt(it.animatedValue.toString())
                ll_container.layoutParams = ll_container.layoutParams.apply {
                    this.height = v
                }
                mOnHeightChangeListener?.invoke(v)
                if (v == mMinHeight) {
                    iv_expand.setImageResource(R.drawable.ic_employer_home_expand_up)
                } else {
                    iv_expand.setImageResource(R.drawable.ic_employer_home_expand)
                }
            }
            animator.duration = 300
            animator.start()
        }

        ll_work_address.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // The address picker is opened with type 0 and request code 0 for the work address.
            // Missing coordinates are sent as 0.0 and missing text as an empty string, so the
            // picker always receives every extra.
            ARouter.getInstance().build("/employer/orderChooseAddress")
                .withInt("type", 0)
                .withDouble("latitude", mWorkLatLng?.latitude ?: 0.0)
                .withDouble("longitude", mWorkLatLng?.longitude ?: 0.0)
                .withString("areaCode", mWorkAreaCode ?: "")
                .withString("address", mWorkAddress ?: "")
                .withString(
                    "city",
                    (mActivity as OrderCreateActivity).city
                )
                .navigation(mActivity, 0)
        }
        ll_recruitment_address.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // The recruitment address uses type 1 and request code 1, which lets the two results
            // be told apart.
            ARouter.getInstance().build("/employer/orderChooseAddress")
                .withInt("type", 1)
                .withDouble("latitude", mRecruitmentLatLng?.latitude ?: 0.0)
                .withDouble("longitude", mRecruitmentLatLng?.longitude ?: 0.0)
                .withString("areaCode", mRecruitmentAreaCode ?: "")
                .withString("address", mRecruitmentAddress ?: "")
                .withString(
                    "city",
                    (mActivity as OrderCreateActivity).city
                )
                .navigation(mActivity, 1)
        }
        ll_requirement.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            mDialog = OrderCreateWindowDialog(mContext, mRequirementFragment)
            // The child fragment is handed its current dialog before the dialog is shown.
            mRequirementFragment.setDialog(mDialog)
            mDialog?.show(childFragmentManager, null)
        }
        ll_work_content.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            mDialog = OrderCreateWindowDialog(mContext, mWorkContentFragment)
            mWorkContentFragment.setDialog(mDialog)
            mDialog?.show(childFragmentManager, null)
        }

        // The checks run in a fixed order: work address, recruitment address, requirement, then
        // content. Only the first missing item is reported, and for requirement or content the
        // matching dialog opens as well.
        btn_next.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            if (mWorkAddress.isNullOrEmpty()) {
                showCustomToast("请选择工作地点")
                return@setOnClickListener
            }
            if (mRecruitmentAddress.isNullOrEmpty()) {
                showCustomToast("请选择招工地点")
                return@setOnClickListener
            }
            // The visibility of the summary views is the filled-in flag. They become visible only
            // through changeRequirement and changeContent with valid input.
            if (ll_requirement_content.isGone) {
                showCustomToast("请填写用工要求")
                mDialog = OrderCreateWindowDialog(mContext, mRequirementFragment)
                mRequirementFragment.setDialog(mDialog)
                mDialog?.show(childFragmentManager, null)
                return@setOnClickListener
            }
            if (tv_work_content.isGone) {
                showCustomToast("请填写工作内容")
                mDialog = OrderCreateWindowDialog(mContext, mWorkContentFragment)
                mWorkContentFragment.setDialog(mDialog)
                mDialog?.show(childFragmentManager, null)
                return@setOnClickListener
            }
            // Only order types 1 and 2 send an analytics event, and any other type skips it.
            when ((mActivity as OrderCreateActivity).orderType) {
                1 -> {
                    UmengPushMobUtil.submitMob("editFastorder", "next")
                }
                2 -> {
                    UmengPushMobUtil.submitMob("editNormalorder", "next")
                }
            }
            // The current addresses are copied into the bean before the draft is saved and the
            // step advances.
            mCreateOrderBean.setLocation(
                mWorkLatLng,
                mWorkAddress,
                mWorkAreaCode,
                mRecruitmentLatLng,
                mRecruitmentAddress,
                mRecruitmentAreaCode
            )
            if (!(mActivity as OrderCreateActivity).isEdit) {
                mCreateOrderBean.setToMMKV("order_create_draft_new")
            }
            (mActivity as OrderCreateActivity).next()
        }
    }

    override fun init() {

        reset(mCreateOrderBean)
    }

    /**
     * 更改工作地址
     */
    fun changeWorkAddress(latLng: LatLng?, areaCode: String?, address: String?) {
        mWorkLatLng = latLng
        mWorkAddress = address
        mWorkAreaCode = areaCode
        tv_work_address.text = address
    }

    /**
     * 更改招工地址
     */
    fun changeRecruitment(latLng: LatLng?, areaCode: String?, address: String?) {
        mRecruitmentLatLng = latLng
        mRecruitmentAddress = address
        mRecruitmentAreaCode = areaCode
        tv_recruitment_address.text = address
    }

    /**
     * 更改用工要求
     */
    fun changeRequirement(
        type: Int?,
        sex: Int?,
        firstAge: Int?,
        secondAge: Int?,
        skill: String?,
        problems: List<Pair<String, Boolean>>?
    ) {
        // A type of -1 marks requirements that were never filled. The method returns here, so the
        // placeholder and the hidden summary stay as they were.
        if (type == -1) {
            return
        }
        mCreateOrderBean.setLocation(
            mWorkLatLng,
            mWorkAddress,
            mWorkAreaCode,
            mRecruitmentLatLng,
            mRecruitmentAddress,
            mRecruitmentAreaCode
        )
        mCreateOrderBean.setRequirement(type, sex, firstAge, secondAge, skill, problems)
        tv_requirement.visibility = View.INVISIBLE
        ll_requirement_content.visibility = View.VISIBLE
        // Type 0 shows hourly work and 1 shows daily work. Every other value, including null,
        // falls to the multi-day label. Sex is mapped the same way, with values other than 0 and 1
        // shown as female.
        tv_type.text = when (type) {
            0 -> "小时工"
            1 -> "日工"
            else -> "多日短工"
        }
        tv_sex.text = when (sex) {
            0 -> "不限"
            1 -> "男"
            else -> "女"
        }
        // When both ages are -1 the label reads unrestricted, and equal ages show a single age.
        // Otherwise a range is shown, so 20 and 30 give "20-30岁".
        tv_age.text = if (firstAge == -1 && secondAge == -1) {
            "不限"
        } else if (firstAge == secondAge) {
            "${firstAge}岁"
        } else {
            "${firstAge}-${secondAge}岁"
        }
        // The skill row and its divider are hidden together when there is no skill text.
        if (skill.isNullOrEmpty()) {
            v_skill.visibility = View.GONE
            ll_skill.visibility = View.GONE
        } else {
            v_skill.visibility = View.VISIBLE
            ll_skill.visibility = View.VISIBLE
            tv_skill.text = skill
        }
    }

    fun changeContent(
        uploadEntities: List<ImageUploadView.ImageUploadEntity>?,
        videos: String?,
        images: String?,
        content: String?,
        voice: String?,
        voiceTime: Long
    ) {
        // Empty content means the section is unfilled, so the placeholder stays visible and the
        // bean is left unchanged.
        if (content.isNullOrEmpty()) {
            return
        }
        mCreateOrderBean.setLocation(
            mWorkLatLng,
            mWorkAddress,
            mWorkAreaCode,
            mRecruitmentLatLng,
            mRecruitmentAddress,
            mRecruitmentAreaCode
        )
        mCreateOrderBean.setContent(uploadEntities, videos, images, content, voice, voiceTime)
        // The placeholder is made invisible rather than gone, which keeps its space in the layout.
        tv_work_content_tip.visibility = View.INVISIBLE
        tv_work_content.visibility = View.VISIBLE
        tv_work_content.text = content
    }

    /**
     * 重置
     */
    fun reset(createOrderBean: CreateOrderBean) {
        // This replaces the bean and every field, and it writes to views, so it can run only once
        // the layout exists. Coordinates are always wrapped in a LatLng, even when the bean holds
        // zeros.
        mCreateOrderBean = createOrderBean
        tv_work_address.text = createOrderBean.workAddress
        tv_recruitment_address.text = createOrderBean.recruitmentAddress
        mWorkLatLng = LatLng(createOrderBean.workLatitude, createOrderBean.workLongitude)
        mWorkAddress = createOrderBean.workAddress
        mWorkAreaCode = createOrderBean.workAreaCode
        mRecruitmentLatLng =
            LatLng(createOrderBean.recruitmentLatitude, createOrderBean.recruitmentLongitude)
        mRecruitmentAddress = createOrderBean.recruitmentAddress
        mRecruitmentAreaCode = createOrderBean.recruitmentAreaCode
        // 重置用工要求
        mRequirementFragment.reset(createOrderBean)
        // 重置工作内容
        mWorkContentFragment.reset(createOrderBean)
        // 重置要求和内容UI
        if (createOrderBean.workType == -1 && createOrderBean.skill.isNullOrEmpty()) {
            // With no type and no skill, the summary is hidden and the placeholder shown. The
            // following changeRequirement call returns at once because the type is -1.
            tv_requirement.visibility = View.VISIBLE
            ll_requirement_content.visibility = View.GONE
            changeRequirement(
                createOrderBean.workType,
                createOrderBean.sex,
                createOrderBean.firstAge,
                createOrderBean.secondAge,
                createOrderBean.skill,
                createOrderBean.problems
            )
        } else if (createOrderBean.workType == -1) {
            // A bean with a skill but no type is shown with defaults: type 0, sex 0, unrestricted
            // ages and no problems. The skill is kept, and the bean is overwritten with these
            // values.
            changeRequirement(
                0,
                0,
                -1,
                -1,
                createOrderBean.skill,
                mutableListOf()
            )
        } else {
            changeRequirement(
                createOrderBean.workType,
                createOrderBean.sex,
                createOrderBean.firstAge,
                createOrderBean.secondAge,
                createOrderBean.skill,
                createOrderBean.problems
            )
        }
        // The content section is first put back to its placeholder. changeContent then reveals it
        // again only when the bean has content.
        tv_work_content_tip.visibility = View.VISIBLE
        tv_work_content.visibility = View.GONE
        changeContent(
            createOrderBean.imageUploadEntitys,
            createOrderBean.videos,
            createOrderBean.images,
            createOrderBean.content,
            createOrderBean.voiceUrl,
            createOrderBean.voiceTime
        )
    }

    fun workMarkerInfoClick() {
        // performClick runs the same listener as a real tap, so it also passes through the
        // fast-click guard.
        ll_work_address.performClick()
    }

    fun recruitmentMarkerInfoClick() {
        // This opens the recruitment picker by the same route as a tap on its row.
        ll_recruitment_address.performClick()
    }

    fun setOnHeightChangeListener(listener: (height: Int) -> Unit) {
        this.mOnHeightChangeListener = listener
    }

}
