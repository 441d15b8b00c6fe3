/*
 * Collects a written report, with optional uploaded images and video, about a user or a chat group
 * and passes it to ChatViewModel.report. The target comes from intent extras: a non-empty userId
 * takes precedence over groupId. Helper methods derive the complaint type, the target id and the
 * target's user type from whichever id is set, while the sender's own role comes from AppManager.
 * A submit is refused if the text is too short or an upload is still running. The view model's
 * mReportResult then decides the outcome: on true the activity opens the success route, sets
 * RESULT_OK for its caller and finishes.
 */
package com.zaldero.app.chat.ui.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.get
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.ui.viewmodel.ChatViewModel

class ReportActivity : BaseFloatActivity() {
    override fun getContentView() = R.layout.activity_chat_report

    /**
     * Defaults to 1 when the extra is absent, and is passed through unchanged as the last argument
     * of report.
     */
    private val mReportType by lazy {
        intent.getIntExtra("reportType", 1)
    }

    private val mUserId by lazy {
        intent.getStringExtra("userId")
    }

    private val mGroupId by lazy {
        intent.getStringExtra("groupId")
    }

    private val mName by lazy {
        intent.getStringExtra("name")
    }

    private val mViewModel by lazy {
        createViewModel(ChatViewModel::class.java)
    }

    override fun init() {

    }

    override fun initListener() {
        // The observer is registered in initListener, before any submit click can happen. Any
        // value other than true, including null, shows a failure toast and leaves the form open
        // for another try.
        mViewModel.mReportResult.observe(this) {
            if (it == true) {
                ARouter.getInstance().build("/app/complaintSuccess").navigation()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showCustomToast("举报失败")
            }
        }

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        findViewById<ShapeEditText>(R.id.et_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Reads the field's current length rather than using s. The counter shows that length
            // against 900, but nothing here stops input beyond it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tv_count).text =
                    "${findViewById<ShapeEditText>(R.id.et_input).length()}/900"
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        findViewById<ShapeButton>(R.id.btn_submit).setOnClickListener {

            // If the text returned by get() has fewer than 10 characters, the handler shows a
            // toast and sends nothing.
            if (findViewById<ShapeEditText>(R.id.et_input).get().length < 10) {
                showCustomToast("内容最少为10个字")
                return@setOnClickListener
            }

            // A submit is refused while ImageUploadView is still uploading. Otherwise the report
            // carries only its successfully uploaded images, as an empty string if null, and its
            // video.
            if (findViewById<ImageUploadView>(R.id.ll_image).isUploading()) {
                showCustomToast("内容正在上传中，请稍后")
            } else {
                mViewModel.report(
                    mContext,
                    getComplainType(),
                    findViewById<ShapeEditText>(R.id.et_input).get(),
                    getToUser(), mName,
                    getUserType(),
                    findViewById<ImageUploadView>(R.id.ll_image).getSuccessImages() ?: "",
                    findViewById<ImageUploadView>(R.id.ll_image).getSuccessVideo(),
                    getCurrentUserType(),
                    mReportType
                )
            }
        }
    }

    /**
     * A user report yields 2. For a group, the ChatGroupManager types ORDER_TEMP, ORDER and LIVE
     * map to 3, 4 and 5. Any other type, or neither id being set, gives 0.
     */
    private fun getComplainType(): Int {
        if (!mUserId.isNullOrEmpty()) {
            return 2
        } else if (!mGroupId.isNullOrEmpty()) {
            return when (ChatGroupManager.getType(mGroupId)) {
                ChatGroupManager.Type.ORDER_TEMP -> 3
                ChatGroupManager.Type.ORDER -> 4
                ChatGroupManager.Type.LIVE -> 5
                else -> 0
            }
        }
        return 0
    }

    /**
     * For a user, integer division by 10 drops the last digit, so "12342" sends "1234". A group id
     * goes through as is. userId must parse as a Long, or toLong throws.
     */
    private fun getToUser(): String {
        return if (mUserId.isNullOrEmpty()) {
            mGroupId ?: ""
        } else {
            (mUserId!!.toLong() / 10).toString()
        }
    }

    /**
     * The last digit of the user id picks the type: "12342" ends in 2 and gives 2, a 1 gives 1,
     * and any other digit gives 0. Groups reuse the same mapping as getComplainType.
     */
    private fun getUserType(): Int {
        if (!mUserId.isNullOrEmpty()) {
            return when (mUserId!!.toLong() % 10) {
                1L -> 1
                2L -> 2
                else -> 0
            }
        } else if (!mGroupId.isNullOrEmpty()) {
            return when (ChatGroupManager.getType(mGroupId)) {
                ChatGroupManager.Type.ORDER_TEMP -> 3
                ChatGroupManager.Type.ORDER -> 4
                ChatGroupManager.Type.LIVE -> 5
                else -> 0
            }
        }
        return 0
    }

    /**
     * Maps the signed-in role held in AppManager: WORKER gives 1, EMPLOYER gives 2, and any other
     * role gives 0.
     */
    private fun getCurrentUserType(): Int {
        return if (AppManager.mUserType == RoleEnum.WORKER.role) {
            1
        } else if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            2
        } else {
            0
        }
    }
}
