/*
 * Runs a form screen that either creates a chat community group or edits an existing one,
 * depending on whether the intent carries a "groupId". init builds the default tags and asks
 * CommunityViewModel for the group config. Observers then apply that config (limits, visible
 * sections, work-type tags) and, when editing, fill the form with the group's stored values. The
 * location fields are shared by three writers: the location callback, the address chooser result
 * and the loaded group info. On "complete", createForm writes the screen into the config bean,
 * checkForm validates it, and the view model creates or updates the group.
 */
package com.zaldero.app.chat.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.core.mvvm.State
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hide
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.show
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.databinding.IncludeEmployerOrderCreateProblemBinding
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.TagGroupView
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommunitySettingBean
import com.zaldero.app.chat.databinding.ActivityChatCommunitySettingBinding
import com.zaldero.app.chat.ui.viewmodel.CommunityViewModel

/**
 * Floating activity hosting the community settings form; mXEGMultiState wraps the scroll form in
 * loading, content and error states.
 */
class CommunitySettingActivity : BaseFloatActivity() {

    companion object {
        const val TAG = "CommunitySettingActivity"

        /**
         * Request codes let onActivityResult tell the name editor's result from the address
         * chooser's result.
         */
        const val REQUEST_CODE_EDIT_NAME = 65334
        const val REQUEST_CODE_EDIT_LOCATION = 0x01
    }

    /**
     * Set in setDatabinding and cleared in onDestroy; mBinding throws if it is read before the
     * first or after the second.
     */
    private var _mBinding: ActivityChatCommunitySettingBinding? = null
    private val mBinding get() = _mBinding!!

    private val mViewModel by lazy {
        createViewModel(CommunityViewModel::class.java)
    }

    /**
     * Location state shared by startLocation, showCommunityLocation and initStatus, and read by
     * createForm and the chooser launch; it is null until one of those writers runs.
     */
    private var mLocationLatLng: LatLng? = null
    private var mLocationCity: String? = null
    private var mGroupAreaCode: String? = null   // 群地址编码
    /**
     * Kept apart from the config bean because createForm overwrites that bean's
     * groupCreditScoreMin with the user's input before checkForm compares against the limit.
     */
    private var mCreditScoreMin = 0   // 配置的信用分下限

    /**
     * Created only in create mode by startLocation; destroyed and dropped in onDestroy.
     */
    private var mLocationClient :AMapLocationClient? = null

    /**
     * Read from the intent on every access; null or empty means the screen is creating a new
     * group.
     */
    private val mGroupId: String?
        get() = intent.getStringExtra("groupId")

    override fun isOpenMultiView() = true

    override fun getContentView(): Int {
        return R.layout.activity_chat_community_setting
    }

    /**
     * The binding is created here, so every later use of mBinding depends on this running before
     * init and initListener touch views.
     */
    override fun setDatabinding(): Boolean {
        _mBinding = DataBindingUtil.setContentView<ActivityChatCommunitySettingBinding>(
            this,
            getContentView()
        )
        return true
    }

    /**
     * The location client is destroyed so its callback no longer writes into this released screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
        mLocationClient?.onDestroy()
        mLocationLatLng = null
        mLocationCity = null
        mGroupAreaCode = null
        mLocationClient = null
    }

    override fun initListener() {
        mBinding.actionBar.setOnBackClickListener {
            finish()
        }
        mBinding.lbCommunityName.setOnClickListener {
            // Opens the name editor with the current name and avatar; the new name comes back
            // under REQUEST_CODE_EDIT_NAME.
            ARouter.getInstance().build("/chat/groupEditName")
                .withString("groupName", mViewModel.communityInfo.value?.groupName ?: "")
                .withString("groupAvatar", mViewModel.communityInfo.value?.avatar)
                .navigation(this@CommunitySettingActivity, REQUEST_CODE_EDIT_NAME)
        }
        // 群定位
        mBinding.lbCommunityLocation.setOnClickListener {
            // Sends the current coordinates, or 0.0 when nothing is located yet, plus area code,
            // shown address and city, so the chooser can start from the present choice.
            ARouter.getInstance().build("/employer/orderChooseAddress")
                .withInt("type", 2)
                .withDouble("latitude", mLocationLatLng?.latitude ?: 0.0)
                .withDouble("longitude", mLocationLatLng?.longitude ?: 0.0)
                .withString("areaCode", mGroupAreaCode ?: "")
                .withString("address", mBinding.lbCommunityLocation.getContent() ?: "")
                .withString("city", mLocationCity)
                .navigation(this@CommunitySettingActivity, REQUEST_CODE_EDIT_LOCATION)
        }

        mBinding.btnComplete.setOnClickListener {
            // A second tap within 500 ms only shows a toast and submits nothing.
            if (it?.isFastClick(500L) == true) {
                showCustomToast("操作过于频繁")
                return@setOnClickListener
            }
            val formData = createForm()
            if (checkForm(formData)) {
                LogUtil.log(TAG, formData.toString())
                // An empty or missing groupId creates a group; any other value updates that group.
                if (mGroupId.isNullOrEmpty()) {
                    mViewModel.createCommunity(mActivity, formData)
                } else {
                    mViewModel.updateCommunity(mActivity, formData)
                }
            }
        }

        // The listener receives the selected indexes; index 0 hides the question editor and any
        // other index shows it.
        mBinding.tagGroupQuestion.setOnChangeListener {
            // 当前情况是隐藏状态
            if (it[0] == 0) {
                mBinding.includeProblem!!.root.hide()
            } else {
                mBinding.includeProblem!!.root.show()
            }
        }

        // A success state also reveals the bottom bar holding the complete button; an error toast
        // falls back to a default text when errorMsg is null.
        mViewModel.stateLiveData.observe(this) {
            when (it) {
                is State.LoadState -> {
                    mXEGMultiState?.showLoadingState()
                }
                is State.SuccessState -> {
                    mXEGMultiState?.showCommonState(false)
                    mBinding.llBottom.show()
                }
                is State.ErrorState -> {
                    mXEGMultiState?.showErrorState(it.errorMsg)
                    showCustomToast(it.errorMsg ?: "加载失败")
                }
            }
        }
        mViewModel.communityConfig.observe(this) {
            it?.let {
                setCommunityConfig(it)
            }
        }

        // Only fires when the view model posts existing group info, so in create mode the form
        // keeps its defaults.
        mViewModel.communityInfo.observe(this){
            initStatus(it)
        }
    }

    /**
     * initDefaultView runs first so the fixed tags exist before data arrives; the error-state
     * retry reuses requestData.
     */
    override fun init() {
        initDefaultView()
        mXEGMultiState?.bindMultiSate(mBinding.svForm) {
            requestData()
        }
        requestData()
    }

    /**
     * Sets up the static parts of the form. In create mode it also starts locating. Only a
     * non-null groupId changes the button text and the title.
     */
    private fun initDefaultView() {
        with(mBinding) {
            if (mGroupId.isNullOrEmpty()) {
                lbCommunityName.setHint("请输入群聊名称")
                startLocation()
            }
            if (mGroupId != null) {
                btnComplete.text = "设置完成"
                actionBar.setTitle("管理此群")
            }
            (llShowPosition.getChildAt(0) as? TagTextView)?.apply {
                text = "雇主端"
                key = "2"
            }
            (llShowPosition.getChildAt(1) as? TagTextView)?.apply {
                text = "工人端"
                key = "1"
            }
            // Defaults are both identity tags selected and the first question tag selected, which
            // keeps the question editor hidden.
            includeProblem!!.initDefaultView()
            tagGroupIdentity.getChildAt(0).isSelected = true
            tagGroupIdentity.getChildAt(1).isSelected = true
            tagGroupQuestion.getChildAt(0).isSelected = true
            // One toggle tag is added per public position, with the first preselected. Their
            // indexes, not their texts, are stored in groupToOther.
            DataManager.mPubPosition.forEachIndexed { index, s ->
                val innerView = layout(R.layout.include_chat_setting_tag_view) as TagTextView
                innerView.text = s
                innerView.setOnClickListener {
                    if (innerView.isSelected) {
                        innerView.isSelected = false
                    } else {
                        innerView.isSelected = true
                    }
                }
                if (index == 0) {
                    innerView.isSelected = true
                }
                flPublicPosition.addView(innerView)
            }
        }
    }

    private fun startLocation() {
        // On a fix, coordinates and area code are stored and the place name is shown only as a
        // hint. mLocationCity is still set, so createForm submits it as areaName.
        mLocationClient = LocationManager.startLocation(this) {
            if (it != null) {
                mLocationLatLng = LatLng(it.latitude, it.longitude)
                mGroupAreaCode = it.adCode
                onLocationChange(it.aoiName, true)
            }
        }
    }

    /**
     * Hint mode writes a "current location" hint and leaves the field content unchanged. Content
     * mode writes the text as the field's value.
     */
    private fun onLocationChange(city: String?, isHint: Boolean) {
        mLocationCity = city
        if (isHint) {
            mBinding.lbCommunityLocation.setHint("当前位置：$mLocationCity")
        } else {
            mBinding.lbCommunityLocation.setContent("$mLocationCity")
        }
    }

    private fun requestData() {
        mXEGMultiState?.showLoadingState()
        mViewModel.requestCommunityConfig(mGroupId)
    }

    /**
     * Applies the group config: max member hint, one toggle tag per comma-separated work type
     * (e.g. "A,B" gives two tags), section visibility flags and input ranges.
     */
    private fun setCommunityConfig(bean: CommunitySettingBean) {
        mBinding.lbCommunityPeopleNum.setHint("${bean.memberCountMax}")
        bean.workType.split(",").forEach { s ->
            val innerView = layout(R.layout.include_chat_setting_tag_view) as TagTextView
            innerView.text = s
            innerView.setOnClickListener {
                innerView.isSelected = !innerView.isSelected
            }
            mBinding.flWorkType.addView(innerView)
        }
        mBinding.inputGroupAdmissionFee.show(bean.groupCharge)
        mBinding.inputGroupDeposit.show(bean.groupDeposit)
        mBinding.llGroupServiceCharge.show(bean.groupServiceCharge)
        mBinding.inputGroupCreditScore.show(bean.groupCreditScore)
        mBinding.llGroupIdentity.show(bean.groupJoinRole)
        mBinding.llGroupQa.show(bean.groupQa)
        mBinding.llGroupShow.show(bean.groupShowRole)
        mBinding.inputGroupAdmissionFee.setInterval(bean.groupChargeMin, bean.groupChargeMax)
        mBinding.inputGroupDeposit.setInterval(bean.groupDepositMin, bean.groupDepositMax)
        mBinding.inputMoneyService.setInterval(bean.groupServiceChargeMin, bean.groupServiceChargeMax)
        // The credit score range ends at a fixed 12, and checkForm enforces the same upper bound.
        mBinding.inputGroupCreditScore.setInterval(bean.groupCreditScoreMin.toFloat(), 12f, "数值")
        // Kept for checkForm, because createForm later replaces groupCreditScoreMin in this same
        // bean with the user's value.
        mCreditScoreMin = bean.groupCreditScoreMin
    }

    /**
     * Fills the form from an existing group and overwrites the location state, so a later submit
     * keeps the stored place unless the user picks another.
     */
    private fun initStatus(bean: CommunitySettingBean) {
        val binding = mBinding
        binding.lbCommunityPeopleNum.setHint("${bean.maxMemberCount}")
        binding.lbCommunityName.setContent(bean.groupName)
        binding.lbCommunityLocation.setContent(bean.areaName)
        mGroupAreaCode = bean.areaCode
        mLocationCity = bean.areaName
        mLocationLatLng = LatLng(bean.lat, bean.lng)
        // Position 1 means enabled, matching createForm's getSinglePosition() == 1 check; the
        // amount is filled only when enabled.
        binding.inputGroupAdmissionFee.setDefaultSelect(if (bean.groupCharge) 1 else 0)
        if (bean.groupCharge) {
            binding.inputGroupAdmissionFee.setContent(bean.groupChargeFee, 2)
        }
        binding.inputGroupDeposit.setDefaultSelect(if (bean.groupDeposit) 1 else 0)
        if (bean.groupDeposit) {
            binding.inputGroupDeposit.setContent(bean.groupDepositFee, 2)
        }
        binding.inputGroupCreditScore.setDefaultSelect(if (bean.groupCreditScore) 1 else 0)
        if (bean.groupCreditScore){
            binding.inputGroupCreditScore.setContent(bean.groupCreditScoreMin.toFloat(), 1)
        }

        // A zero service charge leaves the input empty.
        if (bean.groupServiceChargeFee != 0.0f) {
            binding.inputMoneyService.setText("${bean.groupServiceChargeFee}")
        }

        if (bean.groupQa) {
            // Selecting question tag index 1 marks Q&A as on, the inverse of createForm's
            // getSelected()[0] == 1.
            binding.tagGroupQuestion.children.forEachIndexed { index, any ->
                (any as TagTextView).isSelected = index == 1
            }
            binding.includeProblem!!.etInput.setText(bean.groupQ)
            binding.includeProblem!!.llReply.children.forEachIndexed { index, any ->
                (any as? TagTextView)?.let {
                    // groupA true selects reply index 0, matching createForm's getSelected()[0] ==
                    // 0.
                    it.isSelected = (if (bean.groupA) 0 else 1) == index
                }
            }
            handleQuestionItem(bean)
        }

        // A comma means both identity tags. Otherwise "1" selects only child 1 and "2" only child
        // 0, and any other text clears both; for example "1,2" selects both.
        bean.groupJoinRoleDetail?.let { detail ->
            if (detail.contains(",")) {
                binding.tagGroupIdentity.getChildAt(0).isSelected = true
                binding.tagGroupIdentity.getChildAt(1).isSelected = true
            } else if (detail.contains("1")) {
                binding.tagGroupIdentity.getChildAt(0).isSelected = false
                binding.tagGroupIdentity.getChildAt(1).isSelected = true
            } else if (detail.contains("2")) {
                binding.tagGroupIdentity.getChildAt(0).isSelected = true
                binding.tagGroupIdentity.getChildAt(1).isSelected = false
            } else {
                binding.tagGroupIdentity.getChildAt(0).isSelected = false
                binding.tagGroupIdentity.getChildAt(1).isSelected = false
            }
        }

        // Same parsing for the display tags, whose keys set in initDefaultView are "2" for child 0
        // and "1" for child 1.
        bean.groupShowRoleDetail?.let { detail ->
            if (detail.contains(",")) {
                binding.llShowPosition.getChildAt(0).isSelected = true
                binding.llShowPosition.getChildAt(1).isSelected = true
            } else if (detail.contains("1")) {
                binding.llShowPosition.getChildAt(0).isSelected = false
                binding.llShowPosition.getChildAt(1).isSelected = true
            } else if (detail.contains("2")) {
                binding.llShowPosition.getChildAt(0).isSelected = true
                binding.llShowPosition.getChildAt(1).isSelected = false
            } else {
                binding.llShowPosition.getChildAt(0).isSelected = false
                binding.llShowPosition.getChildAt(1).isSelected = false
            }
        }
        // Only work-type tags already added by setCommunityConfig can be selected here.
        if (!TextUtils.isEmpty(bean.workType)){
            binding.flWorkType.children.forEach {
                it as TagTextView
                // A tag is selected when its text equals one of the stored comma-joined work
                // types.
                it.isSelected = bean.workType.split(",").contains(it.get())
            }
        }
        if (!TextUtils.isEmpty(bean.groupToOther)){
            binding.flPublicPosition.children.forEachIndexed { index, any ->
                any as TagTextView
                // Matched as a substring of the stored comma-joined indexes; for example "0,2"
                // selects tags 0 and 2.
                any.isSelected = bean.groupToOther.contains(index.toString())
            }
        }
    }

    private fun createForm(): CommunitySettingBean? {
        // Without loaded config there is nothing to fill, so null is returned. The form is written
        // into the config bean held by communityConfig itself, so the min and max limits read by
        // checkForm come from that same object. The chosen credit score replaces the config's
        // credit score minimum there, so checkForm reads the minimum kept in mCreditScoreMin.
        val communitySettingBean = mViewModel.communityConfig.value ?: return null
        with(mBinding) {
            with(communitySettingBean) {
                imId = AppManager.mRole?.imId ?: ""
                groupId = mGroupId ?: ""
                groupName = lbCommunityName.getContent() ?: ""
                areaCode = mGroupAreaCode ?: ""
                areaName = mLocationCity ?: ""
                lat = mLocationLatLng?.latitude ?: 0.0
                lng = mLocationLatLng?.longitude ?: 0.0
                // The member limit is copied from the config's memberCountMax, not read from the
                // member-count field.
                maxMemberCount = memberCountMax
                groupCharge = inputGroupAdmissionFee.getSinglePosition() == 1
                groupChargeFee = inputGroupAdmissionFee.inputView.getInputValue()
                groupDeposit = inputGroupDeposit.getSinglePosition() == 1
                groupDepositFee = inputGroupDeposit.inputView.getInputValue()
                groupServiceChargeFee = inputMoneyService.getInputValue()
                groupCreditScore = inputGroupCreditScore.getSinglePosition() == 1
                // toInt truncates the input, so 7.9 becomes 7.
                groupCreditScoreMin = inputGroupCreditScore.inputView.getInputValue().toInt()
                groupJoinRoleDetail = getGroupRoleDetail(tagGroupIdentity)
                groupShowRoleDetail = getGroupRoleDetail(llShowPosition)
                // Question tag index 1 turns Q&A on. The question and reply are only written when
                // it is on, so earlier values stay in the bean otherwise.
                groupQa = tagGroupQuestion.getSelected()[0] == 1
                if (groupQa) {
                    groupQ = includeProblem!!.etInput.text.toString()
                    groupA = includeProblem!!.llReply.getSelected()[0] == 0
                }

                var workType = ""
                // Joins selected tag texts in view order; for example, selecting tags A and C
                // gives "A,C".
                flWorkType.children.forEach {
                    if (it.isSelected && it is TagTextView)
                        workType = if (workType.isEmpty()) it.get()
                                   else workType + "," + it.get()
                }
                this.workType = workType

                var groupToOther = ""
                // Joins selected tag indexes; for example, selecting the first and third positions
                // gives "0,2".
                flPublicPosition.children.forEachIndexed { index, view ->
                    if (view.isSelected && view is TagTextView) {
                        groupToOther =
                            if (groupToOther.isEmpty()) index.toString() else groupToOther + "," + index
                    }
                }
                this.groupToOther = groupToOther

            }
        }
        return communitySettingBean
    }

    /**
     * 校验，输入正确性、选择、定位
     */
    private fun checkForm(form: CommunitySettingBean?): Boolean {
        with(mBinding) {
            form?.let {
                // A name equal to the create-mode hint text is rejected like an empty one.
                if (TextUtils.isEmpty(form.groupName) || "请输入群聊名称" == form.groupName) {
                    showCustomToast("请输入群名称")
                    return false
                }
                // A latitude or longitude of exactly 0.0 is treated as no location chosen.
                if (TextUtils.isEmpty(form.areaCode) || TextUtils.isEmpty(form.areaName)
                    || form.lat == 0.0 || form.lng == 0.0
                ) {
                    showCustomToast("请选择群地点")
                    return false
                }
                if (mViewModel.communityConfig.value?.areaCode != mGroupAreaCode){
                    showCustomToast("选择地点超出范围，请重新选择")
                    return false
                }
                // An enabled fee must lie within the config range. A fee of 0 that passes the
                // range (e.g. min 0, max 50) turns the charge off instead of failing.
                if (form.groupCharge) {
                    if (form.groupChargeFee < form.groupChargeMin || form.groupChargeFee > form.groupChargeMax) {
                        showCustomToast("请重新输入群收费金额")
                        return false
                    } else if (form.groupChargeFee == 0f) {
                        form.groupCharge = false
                    }
                }
                if (form.groupDeposit) {
                    if (form.groupDepositFee < form.groupDepositMin || form.groupDepositFee > form.groupDepositMax) {
                        showCustomToast("请重新请输入群保证金")
                        return false
                    } else if (form.groupDepositFee == 0F) {
                        form.groupDeposit = false
                    }
                }
                // groupServiceCharge is not set by createForm, so this check follows the config
                // flag that also controls the section's visibility.
                if (form.groupServiceCharge) {
                    if (form.groupServiceChargeFee < form.groupServiceChargeMin
                        || form.groupServiceChargeFee > form.groupServiceChargeMax
                    ) {
                        showCustomToast("请重新输入服务费")
                        return false
                    } else if (form.groupServiceChargeFee == 0f) {
                        form.groupServiceCharge = false
                    }
                }
                if (form.groupCreditScore){
                    // The minimum was kept from the loaded config. A score of 0, which passes only
                    // a minimum of 0, disables the requirement.
                    if (form.groupCreditScoreMin < mCreditScoreMin){
                        showCustomToast("信用分设置过低，请重新输入")
                        return false
                    }else if (form.groupCreditScoreMin > 12){
                        showCustomToast("超出额度范围，请重新输入")
                        return false
                    } else if (form.groupCreditScoreMin == 0){
                        form.groupCreditScore = false
                    }
                }
                // Also asks the input view itself whether its value is valid, after the numeric
                // checks.
                if (form.groupCreditScore && !inputGroupCreditScore.inputView.getInputStatus()){
                    showCustomToast("超出额度范围，请重新输入")
                    return false
                }
                if (form.groupQa && TextUtils.isEmpty(form.groupQ)) {
                    showCustomToast("请输入入群问题")
                    return false
                }

            }
            return true
        }
    }

    /**
     * Joins the keys of selected TagTextView children, e.g. "2,1" when both display tags are
     * selected, and "" when none is; other child types are ignored.
     */
    private fun getGroupRoleDetail(tagGroupView: TagGroupView): String {
        var value = ""
        tagGroupView.children.forEach { view ->
            if (view is TagTextView) {
                if (view.isSelected) {
                    value = if (value.isEmpty()) {
                        view.key
                    } else {
                        value + ","+ view.key
                    }
                }
            }
        }
        return value
    }

    private fun IncludeEmployerOrderCreateProblemBinding.initDefaultView() {
        // The title is INVISIBLE rather than hidden, so it still takes up its space; the right and
        // bottom padding are zeroed.
        tvTitle.visibility = View.INVISIBLE
        etInput.hint = "有砌墙经验?"
        // Reply index 0 is preselected, which createForm reads as groupA true.
        llReply.getChildAt(0).isSelected = true
        llDelete.hide()
        root.setPadding(root.paddingLeft,root.paddingTop,0,0)
    }

    /**
     * 控制群设置问题显示
     */
    private fun handleQuestionItem(bean: CommunitySettingBean) {
        // The editor starts hidden even when Q&A is on, so a stored question shows as a summary
        // row first.
        mBinding.includeProblem!!.root.hide()
        mBinding.includeProblem!!.llProblemRoot.hide()
        if (bean.groupQa) {
            // With no question text the question tags show directly; otherwise the summary shows,
            // and a tap on it reveals the tags and the editor.
            if (TextUtils.isEmpty(bean.groupQ)) {
                mBinding.llQuestion.hide()
                mBinding.tagGroupQuestion.show()
            } else {
                mBinding.llQuestion.show()
                mBinding.tagGroupQuestion.hide()
            }
            mBinding.tvQuestionValue.text = bean.groupQ
            mBinding.llQuestion.setOnClickListener {
                mBinding.llQuestion.hide()
                mBinding.tagGroupQuestion.show()
                mBinding.includeProblem!!.root.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored, so the name and location stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_EDIT_LOCATION -> {
                    val address = data?.getSerializableExtra("address")
                    // The location is applied only when the chooser returns a SearchAddressBean
                    // under "address".
                    if (address is SearchAddressBean) {
                        showCommunityLocation(address)
                    }
                }
                REQUEST_CODE_EDIT_NAME -> {
                    data?.let {
                        // A result without a "groupName" extra clears the name field to an empty
                        // string.
                        mBinding.lbCommunityName.setContent(it.extras?.getString("groupName") ?: "")
                    }
                }
            }
        }
    }

    /**
     * The chosen address text is written as field content, not a hint, and becomes mLocationCity,
     * so it is what createForm submits as areaName.
     */
    private fun showCommunityLocation(address: SearchAddressBean) {
        mLocationLatLng = LatLng(address.latitude, address.longitude)
        mGroupAreaCode = address.areaCode
        onLocationChange(address.address, false)
    }
}
