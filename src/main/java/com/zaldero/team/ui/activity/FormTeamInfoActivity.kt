/*
 * Collects a team's profile for adding, re-editing or updating it: cover pictures and video, a
 * recorded voice introduction, service areas, welfare tags and a location. The form state lives in
 * `viewModel.mTeamInfo`, a `TeamWorkInfoBean`, and the observer in `initListener` renders it into
 * the layout each time it changes. On "next", `create()` copies view state back into that bean,
 * `check()` validates it, and `next()` routes by `formType`. Voice playback shares one `AliPlayer`
 * through `start`/`stop`, with `aliPlayerStatus` as the toggle. Location comes either from an AMap
 * fix or from the address chooser's result in `onActivityResult`.
 */
package com.zaldero.team.ui.activity

import android.Manifest
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.PermissionChecker
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.nex3z.flowlayout.FlowLayout
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.invisible
import com.weldatro.framework.extends_.isShow
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.extend.cancelCustomToast
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.RecordVoicePopupWindow
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.team.R
import com.zaldero.team.bean.ServerArea
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.constant.FormType
import com.zaldero.team.constant.RequestCode
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding
import com.zaldero.team.ui.fragment.ServiceAreaSelectFragment
import com.zaldero.team.ui.viewmodel.TeamViewModel
import com.zaldero.team.util.toImages

class FormTeamInfoActivity : BaseFloatActivity() {
    private var _binding: ActivityTeamFormInfoBinding? = null
    /**
     * Throws if read before `setDatabinding` assigns `_binding` or after `onDestroy` clears it.
     */
    private val binding: ActivityTeamFormInfoBinding get() = _binding!!
    private val viewModel by viewModels<TeamViewModel>()

    /**
     * 1 once the player has prepared and is playing, 0 otherwise; `start()` reads it to decide
     * between stopping and starting.
     */
    private var aliPlayerStatus = 0
    private var recordPath: String? = null
    /**
     * `mLocalRecordPath` is what plays back, while `mLocalRecordUrl` is what `create()` writes
     * into `voice`; `mLocalRecordTime` is in milliseconds.
     */
    var mLocalRecordPath: String? = null
    var mLocalRecordUrl: String? = null
    var mLocalRecordTime: Long = 0L
    var isRecordUploading: Boolean = false

    private var mediaPlayer: AliPlayer? = null
    private var recordVoicePopupWindow: RecordVoicePopupWindow? = null
    var mRecordVoiceDialog: CustomDialog? = null

    private var locationClient: AMapLocationClient? = null

    /**
     * Falls back to ADD when the extra is absent; `valueOf` throws `IllegalArgumentException` for
     * a name that is not a `FormType` constant.
     */
    private val formType by lazy {
        FormType.valueOf(
            intent?.getStringExtra("paramsTeamFormType") ?: FormType.ADD.name
        )
    }


    override fun getContentView(): Int = R.layout.activity_team_form_info

    override fun setDatabinding(): Boolean {
        // Assigning `lifecycleOwner` below lets LiveData expressions in the layout refresh with
        // this activity's lifecycle.
        _binding = DataBindingUtil.setContentView(this, getContentView())
        binding.apply {
            formType = this@FormTeamInfoActivity.formType
            vm = viewModel
            lifecycleOwner = this@FormTeamInfoActivity
        }
        return true
    }

    override fun initListener() {
        // Runs on every new value of `mTeamInfo`; a null value leaves the views untouched.
        viewModel.mTeamInfo.observe(this) { info ->
            binding.apply {
                if (info != null) {
                    //封面
                    llImages.cancelUploading()
                    llImages.setData(Pair(info.picture, info.video).toImages().toMutableList())
                    llImages.notifyDataSetChanged()

                    //介绍语音
                    if (!info.voice.isNullOrEmpty()) {
                        mLocalRecordPath = info.voice
                        mLocalRecordTime = info.voiceDuration ?: 0
                        // Integer division turns milliseconds into whole seconds, e.g. 15300 shows
                        // as 15″.
                        tvVoice.text = "${info.voiceDuration?.div(1000)}″"
                        // Hiding the record button matters: `check()` rejects the form while
                        // `llRecord` is shown.
                        llRecord.isVisible = false
                        llVoiceContainer.isVisible = true
                    }

                    //电子围栏
                    info.serverAreaList?.let {
                        flowAreas.addTags(it)
                        btnAreaSelect.invisible(it.size > 0)
                    }

                    //福利
                    info.expectWelfare?.let {
                        if (it.isNotEmpty()) {
                            flowWelfare.children.forEach { view ->
                                val tagView = view as TagTextView
                                // expectWelfare is the comma-joined string from getWelfare(), so a
                                // tag is preselected when its text equals one of the joined items.
                                tagView.isSelected = it.split(",").map { item -> item.trim() }
                                    .contains(tagView.get())
                            }
                        }
                    }
                    info.otherWelfare?.let {
                        if (it.isNotEmpty()) {
                            // Selects the last tag, which this code treats as the free-text
                            // welfare option, and reveals its input holding `otherWelfare`.
                            flowWelfare.getChildAt(flowWelfare.childCount - 1).isSelected =
                                true
                            llWelfare.isVisible = true
                            etWelfare.setText(info.otherWelfare)
                        }

                    }
                }
            }
        }


        binding.apply {
            //返回
            actionBar.setOnBackClickListener { finish() }

            //下一步
            btnBottom.setOnClickListener {
                // `create()` mutates the current bean in place before validation; `!!` relies on
                // `initParams` having set a bean.
                viewModel.mTeamInfo.value!!.create().check().next()
            }

            //电子围栏
            clTeamServiceArea.setOnClickListener {
                // The dialog starts from the bean's current areas, or from an empty list when
                // there are none.
                ServiceAreaSelectFragment.getInstance(viewModel.mTeamInfo.value?.serverAreaList as ArrayList<ServerArea>? ?: arrayListOf())
                    .apply {
                        setConfirmListener(ServiceAreaConfirmListener(this@FormTeamInfoActivity, binding))
                    }.show(supportFragmentManager, localClassName)
            }

            //介绍
            etTeamIntroduce.addTextChangedListener(IntroduceTextWatcher(binding))

            //语音
            llRecord.setOnTouchListener { view, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.cancelCustomToast()
                        // Keeps a scrolling parent from taking the gesture, so MOVE and UP still
                        // reach this listener.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        // A new popup is built on every press, but only when both permissions are
                        // already granted.
                        if (mContext.packageManager.checkPermission(
                                RECORD_AUDIO,
                                mContext.packageName
                            ) == PermissionChecker.PERMISSION_GRANTED &&
                            mContext.packageManager.checkPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                mContext.packageName
                            ) == PermissionChecker.PERMISSION_GRANTED
                        ) {
                            //允许录音和写文件
                            recordVoicePopupWindow = RecordVoicePopupWindow(mContext).apply {
                                setOnRecordFinishListener(RecordFinishListener(this@FormTeamInfoActivity, binding))
                                setOnRecordTextFinishListener(RecordTextFinishListener(this@FormTeamInfoActivity, binding))
                                attachView(view)
                                down(true)
                            }
                        } else {
                            //不允许
                            val rxPermissions = RxPermissions(this@FormTeamInfoActivity)
                            rxPermissions.request(
                                RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).subscribe {

                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        // Raw screen coordinates are passed because the popup sits outside this
                        // view's coordinate space.
                        recordVoicePopupWindow?.up(event.rawX, event.rawY)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        recordVoicePopupWindow?.move(event.rawX, event.rawY)
                    }
                }
                // Consuming every event keeps the rest of the gesture coming to this listener
                // after DOWN.
                true
            }
            llVoice.setOnClickListener {
                // Toggles: a second tap while playing stops playback.
                start(mLocalRecordPath)
            }
            // Clears every piece of voice state and shows the record button again, so `check()`
            // will require a new recording.
            tvRecordDelete.setOnClickListener {
                showCustomToast("删除成功")
                mLocalRecordPath = null
                mLocalRecordTime = 0
                mLocalRecordUrl = null
                recordPath = null
                stop()
                llRecord.isVisible = true
                llVoiceContainer.isVisible = false
            }
            //位置
            tvLocationSelected.setOnClickListener {
                // Each value falls back to 0.0 or "" when no bean exists yet.
                viewModel.mTeamInfo.value.apply {
                    val postcard =
                        ARouter.getInstance().build("/employer/orderChooseAddress").withInt(
                            "type",
                            2
                        )
                    postcard.withDouble("latitude", this?.locLat ?: 0.0)
                        .withDouble("longitude", this?.locLng ?: 0.0)
                        .withString("areaCode", this?.locAreaCode ?: "")
                        .withString("address", this?.locAddress)
                        .withString("city", this?.locAddress)
                        .navigation(this@FormTeamInfoActivity, RequestCode.LOCATION_SELECT)
                }
            }

            //福利
            etWelfare.addTextChangedListener(WelfareTextWatcher(binding))

        }
    }

    override fun init() {
        initParams()
        addWelfare()
    }

    private fun initParams() {
        //拿到修改团队信息的数据
        intent?.apply {
            // Uses the bean passed by the caller, or an empty one; setting it triggers the
            // observer.
            viewModel.mTeamInfo.value =
                this.getParcelableExtra<Parcelable>("paramsTeamWorkInfo") as? TeamWorkInfoBean ?:
                        TeamWorkInfoBean()
        }


        // REEDIT reloads the team from the view model, ADD fills the location from the current
        // fix, and UPDATE keeps only the passed bean.
        when (formType) {
            FormType.REEDIT -> {
                viewModel.getMineTeamWorkInfo(this)
            }
            FormType.ADD -> {
                //定位获取当前位置
                startLocation { location ->
                    binding.tvTeamAddress.text = location.poiName
                    viewModel.editTeamLocation(
                        location.poiName,
                        location.latitude,
                        location.longitude,
                        location.adCode
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * 组装数据
     */
    private fun TeamWorkInfoBean.create() = apply {
        // `voice` is overwritten only when a new upload URL exists, so a previously saved voice
        // survives; `voiceDuration` is always overwritten.
        binding.apply {
            picture = llImages.getSuccessImages()
            video = llImages.getSuccessVideo()
            expectWelfare = flowWelfare.getWelfare()
            mLocalRecordUrl?.let {
                voice = it
            }
            voiceDuration = mLocalRecordTime
        }
    }


    /**
     * 检测数据
     */
    private fun TeamWorkInfoBean.check(): Pair<Boolean, TeamWorkInfoBean?> {
        //图片视频
        binding.apply {
            // Returns on the first failing rule, so this order decides which single toast the user
            // sees.
            if (llImages.isUploading()) {
                return checkFail("图片视频上传中,请稍后")
            }
            if (picture.isNullOrEmpty()) {
                if (video.isNullOrEmpty()) {
                    return checkFail("请添加队伍介绍视频或图片")
                }
            }
            //名称
            if (name.isNullOrEmpty()) {
                return checkFail("请输入队伍名称")
            }
            //最大成员
            if (maxNum.isNullOrEmpty()) {
                return checkFail("请输入队伍人数")
            }
            //介绍
            if (content.isNullOrEmpty()) {
                return checkFail("请输入队伍介绍")
            } else {
                // Parses as `(content?.length ?: 0) < 10`, so a 9-character introduction fails and
                // 10 passes.
                if (content?.length ?: 0 < 10) {
                    return checkFail("队伍介绍至少输入10字")
                }
            }
            //语音
            if (llRecord.isShow() || voice.isNullOrEmpty() || voiceDuration.isNullOrZero()) {
                return checkFail("请录入语音介绍")
            }

            //位置信息
            if (locLat.isNullOrZero() || locLng.isNullOrZero() || locAddress.isNullOrEmpty() || locAreaCode.isNullOrEmpty()) {
                return checkFail("定位失败，请手动选择位置")
            }

            //服务区域
            if (serverAreaList.isNullOrEmpty()) {
                return checkFail("请选择服务区域")
            }
            // Success carries the bean itself so `next()` can forward it.
            return Pair(true, this@check)
        }
    }


    /**
     * 下一步
     */
    private fun Pair<Boolean, TeamWorkInfoBean?>.next() {
        // A failed check carries a null bean, so nothing happens and the toast from `checkFail` is
        // the only feedback.
        second?.apply {
            if (first) {
                when (formType) {
                    // ADD and REEDIT continue to the work-type screen with the bean and the form
                    // type, while UPDATE saves directly through the view model.
                    FormType.REEDIT, FormType.ADD -> {
                        ARouter.getInstance().build("/team/work_type_manage")
                            .withParcelable("paramsTeamWorkInfo", second)
                            .withString("paramsTeamFormType", formType.name)
                            .navigation()
                    }
                    FormType.UPDATE -> {
                        viewModel.updateTeamWorkInfo(this@FormTeamInfoActivity, this)
                    }
                }
            }
        }
    }

    private fun checkFail(tip: String): Pair<Boolean, TeamWorkInfoBean?> {
        showCustomToast(tip)
        // The null second element is what makes `next()` a no-op on failure.
        return Pair<Boolean, TeamWorkInfoBean?>(false, null)
    }

    /**
     * 福利
     */
    private fun FlowLayout.getWelfare(): String {
        val list = arrayListOf<String>()
        this.children.forEach {
            val tagTextView = it as TagTextView
            if (tagTextView.isSelected) {
                val welfare = tagTextView.get()
                if (welfare.contains("+")) {
                    binding.etWelfare.apply {
                        if (!this.isNullOrEmpty()) {
                            list.add(this.get())
                        }
                    }
                } else {
                    list.add(welfare)
                }
            }
        }
        return list.joinToString()
    }

    private fun addWelfare() {
        // Adds one toggleable tag per entry of `DataManager.mWelfare`, in that order; the "+" tag
        // also shows or hides the free-text row.
        DataManager.mWelfare.forEach {
            val tagTextView = TagTextView(mContext)
            tagTextView.text = it
            tagTextView.setOnClickListener {
                tagTextView.isSelected = !tagTextView.isSelected
                if (tagTextView.get().contains("+")) {
                    if (tagTextView.isSelected) {
                        binding.llWelfare.isVisible = true
                    } else {
                        binding.llWelfare.isVisible = false
                    }
                }
            }
            binding.flowWelfare.addView(tagTextView)
        }
    }

    private fun initMediaPlayer() {
        // A fresh player is built for each playback; the prepared callback starts it, and error or
        // completion resets the status and tears it down.
        mediaPlayer = AliPlayerFactory.createAliPlayer(mApplicationContext)
        mediaPlayer?.setOnPreparedListener {
            aliPlayerStatus = 1
            mediaPlayer?.start()
        }
        mediaPlayer?.setOnErrorListener {
            showCustomToast("播放失败")
            aliPlayerStatus = 0
            stop()
        }
        mediaPlayer?.setOnCompletionListener {
            aliPlayerStatus = 0
            stop()
        }
    }

    private fun start(path: String?) {
        if (aliPlayerStatus == 1) {
            aliPlayerStatus = 0
            stop()
        } else {
            // Any earlier player is released before a new one is built; `prepare()` is
            // asynchronous and playback begins in the prepared callback.
            stop()
            initMediaPlayer()
            mediaPlayer?.apply {
                reset()
                val urlSource = UrlSource()
                urlSource.uri = path
                setDataSource(urlSource)
                prepare()
            }

            // The animation starts at once, before preparation finishes; the cast throws if the
            // background is not an `AnimationDrawable`.
            val drawable = binding.ivVoice.background as AnimationDrawable
            drawable.start()
        }
    }

    private fun stop() {
        // Returns the animation to its first frame and releases the player; a later call with no
        // player only resets the animation.
        val drawable = binding.ivVoice.background as AnimationDrawable
        drawable.stop()
        drawable.selectDrawable(0)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun startLocation(listener: AMapLocationListener) {
        // The client is kept so `onDestroy` can shut it down.
        locationClient = LocationManager.startLocation(this, listener)
    }

    /**
     * Replaces all children with at most six area tags plus a trailing "more" view, e.g. 8 areas
     * give 7 children, and an empty list hides the layout.
     */
    fun FlowLayout.addTags(tags: List<ServerArea>) {
        removeAllViews()
        visibility = if (tags.isEmpty()) {
            View.GONE
        } else {
            (if (tags.size > 6) {
                tags.subList(0, 6)
            } else {
                tags
            }).forEach {
                mContext.layout(R.layout.tag_area_region).apply {
                    findViewById<TextView>(R.id.tv_tag).text = it.areaName
                    this@addTags.addView(this)
                }
            }
            View.VISIBLE
        }
        if (tags.size > 6) {
            mContext.layout(R.layout.tag_more).apply {
                this@addTags.addView(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Clearing `_binding` after `super` means any later `binding` access throws.
        locationClient?.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen leaves the foreground.
        aliPlayerStatus = 0
        stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the address chooser is handled; a result with no
        // `SearchAddressBean` changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.LOCATION_SELECT) {
            (data?.getSerializableExtra("address") as? SearchAddressBean)?.apply {
                binding.tvTeamAddress.text = this.address
                viewModel.editTeamLocation(
                    this.address,
                    this.latitude,
                    this.longitude,
                    this.areaCode
                )
            }
        }
    }

}
