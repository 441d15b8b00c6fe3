/*
 * A feedback screen where the user picks one of three categories, types text and attaches images
 * or video, then submits through MyViewModel. selectChange stores the chosen category in mType,
 * and submit reads it. submit is blocked while an upload is running or the text is under 10
 * characters. When the view model reports success, the screen opens the success route and closes.
 * The back key asks for confirmation only when the text box holds something.
 */
package com.zaldero.app.ui.activity.my

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.textview.ShapeTextView
import com.lanlavio.app.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.ui.viewmodel.login.MyViewModel

/** 意见反馈页面 */
class SuggestionFeedbackActivity : BaseFloatActivity() {

    override fun getContentView(): Int = R.layout.activity_suggestion_feedback

    /**
     * The category string sent with the submission. It stays null until init calls
     * selectChange(1), and submit sends "" if it is still null.
     */
    private var mType: String? = null

    /**
     * 我的 viewModel
     */
    private val mMyViewModel: MyViewModel by lazy {
        // Created on first access, which happens when initListener registers the
        // mSuggestionFeedback observer.
        createViewModel(MyViewModel::class.java)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                event?.apply {
                    // Only the first down event of a back press is handled here, so holding the
                    // key does not stack dialogs; repeated events fall through to super.onKeyDown.
                    if (repeatCount == 0) {
                        val editText = findViewById<ShapeEditText>(R.id.et_content)
                        // Only the edit text is checked, so attached images or video alone close
                        // the page without the dialog.
                        if (editText.get() != "") {
                            //弹窗
                            CustomDialog.Builder(this@SuggestionFeedbackActivity)
                                    .setTitle("退出编辑").setTitleBold(true)
                                    .setTitleTextColor(this@SuggestionFeedbackActivity.color(R.color.color_1f))
                                    .setTitleTextSize(16)
                                    .setContentTextSize(16)
                                    .setContentTextColor(this@SuggestionFeedbackActivity.color(R.color.color_59))
                                    .setBottomLeftTextColor(this@SuggestionFeedbackActivity.color(R.color.color_59))
                                    .setBottomLeftTextSize(14)
                                    .setBottomRightTextSize(14)
                                    .setBottomRightTextColor(this@SuggestionFeedbackActivity.color(R.color.color_1f))
                                    .setContent("退出后编辑过的内容将不保存，您确认退出吗？")
                                    .setBottomRightContent("确认退出")
                                    .setBottomLeftContent("继续编辑")
                                    .setBottomLeftOnClickListener { view, dialog ->
                                        dialog.dismiss()
                                    }
                                    .setBottomRightOnClickListener { view, dialog ->
                                        dialog.dismiss()
                                        // The dialog is dismissed before finish so it is not left
                                        // attached to a finishing activity.
                                        finish()
                                    }.build().show()
                        } else {
                            finish()
                        }
                        // Returning true consumes the back event so super.onKeyDown does not also
                        // act on it.
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        //选择意见反馈成功
        mMyViewModel.mSuggestionFeedback.observe(this, {
            // Only a true result leaves the page; false keeps the user on the form with their
            // input.
            if (it) {
                //跳转成功页面
                ARouter.getInstance().build("/app/complaintSuccess").navigation()
                // Finishing after navigation means going back from the success page skips this
                // form.
                finish()
            }
        })

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        //意见
        findViewById<ShapeTextView>(R.id.tv_proposal).setOnClickListener {
            selectChange(1)
        }
        //问题
        findViewById<ShapeTextView>(R.id.tv_problem).setOnClickListener {
            selectChange(2)
        }
        //其他
        findViewById<ShapeTextView>(R.id.tv_other).setOnClickListener {
            selectChange(3)
        }

        //输入建议
        findViewById<ShapeEditText>(R.id.et_content).addTextChangedListener(object :
                TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The field is read again instead of using s, and the counter shows characters
                // typed over 900, e.g. 12 characters gives "12/900".
                findViewById<TextView>(R.id.tv_content_length).text = "${findViewById<ShapeEditText>(R.id.et_content).get().length}/900"
            }
        })

        //提交意见
        findViewById<ShapeButton>(R.id.btn_submit).setOnClickListener {
            submit()
        }
    }

    /**
     * 提交
     */
    private fun submit() {
        // The upload check comes first, so while media is uploading the length message is never
        // shown.
        when {
            //判断是否正在上传图片/视频
            findViewById<ImageUploadView>(R.id.ll_image).isUploading() -> {
                showCustomToast(text = "内容正在上传中，请稍后")
            }

            //请输入建议内容
            findViewById<ShapeEditText>(R.id.et_content).get().length < 10 -> {
                showCustomToast(text = "建议内容最少为10个字")
            }

            else -> {
                //意见反馈
                val applyType = if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2//申诉人类型 1=工人申诉 2=平台方申诉
                // applyType is 1 when the stored user type equals the worker role and 2 otherwise;
                // null image or video results are sent as empty strings.
                mMyViewModel.suggestionFeedback(this, findViewById<ShapeEditText>(R.id.et_content).get(), mType
                        ?: "",
                        applyType, findViewById<ImageUploadView>(R.id.ll_image).getSuccessImages() ?: "",
                        findViewById<ImageUploadView>(R.id.ll_image).getSuccessVideo() ?: "")
            }
        }
    }

    override fun init() {
        // Selecting category 1 up front gives mType the value "proposal" before any tap.
        selectChange(1)
    }

    /**
     * 投诉类型选择切换
     */
    private fun selectChange(type: Int) {
        // All three buttons are restyled on every call, so for 1 to 3 exactly one is highlighted.
        // Any other value leaves all three unhighlighted and mType unchanged.
        findViewById<ShapeTextView>(R.id.tv_proposal).setBorderColor(getLineColor(type == 1))
        findViewById<ShapeTextView>(R.id.tv_proposal).setTextColor(getTextColor(type == 1))
        findViewById<ShapeTextView>(R.id.tv_proposal).setBackgroundColor(getBackgroundColor(type == 1))
        findViewById<ShapeTextView>(R.id.tv_problem).setBorderColor(getLineColor(type == 2))
        findViewById<ShapeTextView>(R.id.tv_problem).setTextColor(getTextColor(type == 2))
        findViewById<ShapeTextView>(R.id.tv_problem).setBackgroundColor(getBackgroundColor(type == 2))
        findViewById<ShapeTextView>(R.id.tv_other).setBorderColor(getLineColor(type == 3))
        findViewById<ShapeTextView>(R.id.tv_other).setTextColor(getTextColor(type == 3))
        findViewById<ShapeTextView>(R.id.tv_other).setBackgroundColor(getBackgroundColor(type == 3))
        // The numbers map to the strings the submission sends: 1 to "proposal", 2 to "disabled", 3
        // to "other".
        when (type) {
            1 -> {
                //意见
                mType = "proposal"
            }
            2 -> {
                //问题
                mType = "disabled"
            }
            3 -> {
                //其他
                mType = "other"
            }
        }
    }

    /**
     * An unselected button's border uses the same colour as its background, so only the selected
     * one shows an orange outline.
     */
    private fun getLineColor(flag: Boolean): Int {
        return if (flag) color(R.color.orange) else color(R.color.color_F9F9F9)
    }

    /**
     * Selected text is orange, unselected text uses color_9e.
     */
    private fun getTextColor(flag: Boolean): Int {
        return if (flag) color(R.color.orange) else color(R.color.color_9e)
    }

    /**
     * The selected button gets a white fill against the grey F9F9F9 of the unselected ones.
     */
    private fun getBackgroundColor(flag: Boolean): Int {
        return if (flag) color(R.color.white) else color(R.color.color_F9F9F9)
    }
}
