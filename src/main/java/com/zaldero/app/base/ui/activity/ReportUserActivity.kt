/*
 * Collects a complaint against another user. The target's id and role come from intent extras, the
 * text comes from et_content with a live length counter, and the media comes from ll_images. On
 * submit it ignores rapid repeat taps and blocks while uploads are running. It also requires at
 * least 10 trimmed characters, then maps roles to numeric codes and calls mViewModel.reportUser.
 * When mReportUser emits true, the screen opens the complaint-success route and finishes.
 */
package com.zaldero.app.base.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.get
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import kotlinx.android.synthetic.main.activity_report_user.*

class ReportUserActivity : BaseFloatActivity() {
    // Must hold a decimal integer string, because the submit handler converts it with !! and
    // toInt.
    private val mUserId by lazy {
        intent.getStringExtra("userId")
    }
    // Compared against RoleEnum.EMPLOYER.role to pick the reported user's role code.
    private val mRole by lazy {
        intent.getStringExtra("role")
    }
    private val mViewModel by lazy { createViewModel(MyViewModel::class.java) }

    override fun getContentView() = R.layout.activity_report_user

    override fun init() {

    }

    override fun initListener() {
        mViewModel.mReportUser.observe(this) {
            // Only a true result navigates away; false leaves the screen open.
            if (it) {
                ARouter.getInstance().build("/app/complaintSuccess").navigation()
                finish()
            }
        }
        actionbar.setOnBackClickListener { finish() }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counts the untrimmed field text, so 12 typed characters show "12/900"; 900 is
                // only displayed here.
                tv_length.text = "${et_content.get().length}/900"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        btn_submit.setOnClickListener {
            // Drops rapid repeat taps so one press cannot send duplicate reports.
            if (it.isFastClick()) return@setOnClickListener

            if (ll_images.isUploading()) {
                showCustomToast("内容正在上传中，请稍后")
                return@setOnClickListener
            }

            val content = et_content.get().trim()
            // Length is measured after trimming, so "   abc" counts as 3 characters and is
            // rejected.
            if (content.length < 10) {
                showCustomToast("投诉内容最少为10个字")
                return@setOnClickListener
            }

            // 2 for an employer, 1 otherwise
            val role =
                if (mRole == RoleEnum.EMPLOYER.role) 2 else 1
            // Derived from the logged-in user's type in AppManager, not from the target: an
            // employer filing gets 2, anyone else gets 1.
            val complaintType =
                if (AppManager.mUserType == RoleEnum.EMPLOYER.role) 2 else 1
            // Null image or video results from ll_images are sent as empty strings.
            mViewModel.reportUser(
                mContext,
                1,
                content,
                mUserId!!.toInt(),
                role,
                ll_images.getSuccessImages() ?: "",
                ll_images.getSuccessVideo() ?: "",
                complaintType
            )
        }
    }
}
