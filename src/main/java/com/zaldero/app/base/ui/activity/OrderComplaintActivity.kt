/*
 * Collects the text, images and video for a complaint or report about an order and submits them
 * through MyViewModel. Intent extras fix the mode and the target user: complainType 1 is a
 * complaint, and any other value is a report. init sets the labels for that mode. Submitting is
 * blocked on a fast repeat click, while ll_images is still uploading, or when the trimmed text is
 * under 10 characters. When mOrderComplaint emits, the success screen opens with request code 0,
 * and a RESULT_OK from it is passed back to this screen's caller.
 */
package com.zaldero.app.base.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.get
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import kotlinx.android.synthetic.main.activity_order_complaint.*

/**
 * 订单投诉
 */
class OrderComplaintActivity : BaseFloatActivity() {

    /**
     * 订单编号
     */
    private val mOrderNo : String by lazy { intent.getStringExtra("ORDER_NO") ?: "" }

    /**
     * 类型 1投诉 2举报
     */
    private val mComplainType : Int by lazy { intent.getIntExtra("complainType",1) }

    /**
     * 投诉类型
     */
    private val mReportType : Int by lazy { intent.getIntExtra("reportType",-1) }

    /**
     * 被投诉人ID
     */
    private val mUserId : String by lazy { intent.getStringExtra("userId") ?: "" }

    /**
     * 被举报用户类型
     */
    private val mToUserType : Int by lazy { intent.getIntExtra("toUserType",-1) }

    /**
     * 标题
     */
    private val mTitle : String by lazy { if(mComplainType == 1) "投诉" else "举报" }

    /**
     * 获取viewmodel
     */
    private val mOrderViewModel : MyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0, the success screen, is handled, so the caller sees RESULT_OK only
        // after a complaint succeeded.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK){
            setResult(resultCode)
            finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_order_complaint
    }

    override fun initListener() {
        // Any emission counts as success, since the emitted value is never read.
        mOrderViewModel.mOrderComplaint.observe(this){
            ARouter.getInstance().build("/app/complaintSuccess").navigation(mActivity,0)
        }

        actionbar.setOnBackClickListener {
            finish()
        }

        et_content.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter only shows the length against 900, for example "35/900", and does
                // not limit input itself.
                tv_length.text = "${et_content.get().length}/900"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        btn_submit.setOnClickListener {
            if(it.isFastClick()){
                return@setOnClickListener
            }

            if(ll_images.isUploading()){
                showCustomToast("内容正在上传中，请稍后")
                return@setOnClickListener
            }

            // Trimming means padding does not count, so "   abc   " has length 3 and is rejected
            // with a toast naming mTitle.
            val content = et_content.get().trim()
            if(content.length < 10){
                showCustomToast("${mTitle}内容最少为10个字")
                return@setOnClickListener
            }

            // A missing image or video result is sent as an empty string.
            mOrderViewModel.orderComplaint(
                this,
                mComplainType,
                content,
                mOrderNo,
                ll_images.getSuccessImages() ?: "",
                ll_images.getSuccessVideo() ?: "",
                getCurrentUserType(),
                mUserId,
                mToUserType,
                mReportType
            )
        }
    }

    // Returns 1 for a worker, 2 for an employer, and 0 for any other role or an unset role.
    private fun getCurrentUserType(): Int {
        val mUserType = AppManager.mUserType
        return when (mUserType) {
            RoleEnum.WORKER.role -> {
                1
            }
            RoleEnum.EMPLOYER.role -> {
                2
            }
            else -> {
                0
            }
        }
    }

    // Every label depends on whether complainType is 1, and tv_tips_desc is shown only for a
    // complaint.
    override fun init() {
        actionbar.setTitle(mTitle)
        tv_desc.text = if(mComplainType == 1) "请填写您要投诉的内容" else "问题说明"
        et_content.setHint(if(mComplainType == 1) "请输入最少10个字" else "请输入您的举报内容(最少10个字)")
        tv_tips.text = if(mComplainType == 1) "*平台将保障您的隐私安全" else "*您的信息已加密，所填信息仅平台工作人员可见，请放心填写"
        tv_tips_desc.visibility = if(mComplainType == 1) View.VISIBLE else View.GONE
    }

}
