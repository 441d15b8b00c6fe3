/*
 * Edits a single work type in a form and hands the result back to the calling screen. The form is
 * filled from an optional WorkType extra, and the price and unit come back from a separate input
 * screen through onActivityResult. On confirm, the views are read into a new WorkType, checked
 * field by field, and returned under the same extra key the form was opened with. All state lives
 * in the views, and mWorkType is read only while filling the form.
 */
package com.zaldero.team.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.notEmpty
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.team.R
import com.zaldero.team.bean.WorkType
import com.zaldero.team.constant.RequestCode
import com.zaldero.team.util.toImages
import com.zaldero.team.widget.CustomEditText

class WorkTypeFormActivity : BaseFloatActivity() {

    /**
     * This is null when the screen is opened without the extra, and then init leaves every field
     * as the layout defines it.
     */
    private val mWorkType by lazy { intent?.getParcelableExtra<WorkType>("paramsTeamWorkType") }

    override fun getContentView(): Int = R.layout.activity_team_work_type_form

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RequestCode.INPUT_PRICE must match the request code passed to navigation below, or the
        // picked price and unit are ignored. Either extra may be absent, and then that field keeps
        // its text.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.INPUT_PRICE) {
            data?.getStringExtra("Price")?.let {
                findViewById<TextView>(R.id.tv_price).text = it
            }
            data?.getStringExtra("Unit")?.let {
                findViewById<TextView>(R.id.tv_unit).text = it
            }
        }
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_input_price).setOnClickListener {
            // The current price and unit are sent along so the input screen can start from them.
            ARouter.getInstance().build("/team/price_input")
                .withString("Price", findViewById<TextView>(R.id.tv_price).get())
                .withString("Unit", findViewById<TextView>(R.id.tv_unit).get())
                .navigation(this, RequestCode.INPUT_PRICE)
        }
        findViewById<ShapeTextView>(R.id.btn_confirm).setOnClickListener {
            // The order matters: createWorkType reads the views, check validates the result, and
            // submit only acts on a passing pair.
            submit(check(createWorkType()))
        }
        findViewById<EditText>(R.id.et_highlight_describe).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The counter is rebuilt from the field's full length after every edit, so seven
                // characters show 7/18. This only displays the count and does not limit the input.
                findViewById<TextView>(R.id.tv_team_introduce_word_count).text = "${findViewById<EditText>(R.id.et_highlight_describe).length()}/18"
            }

        })

    }

    override fun init() {
        mWorkType?.let {
            findViewById<CustomEditText>(R.id.et_team_skill_name).text = it.name ?: ""
            findViewById<CustomEditText>(R.id.et_alias1).text = it.alias1 ?: ""
            findViewById<CustomEditText>(R.id.et_alias2).text = it.alias2 ?: ""
            findViewById<CustomEditText>(R.id.et_alias3).text = it.alias3 ?: ""
            findViewById<CustomEditText>(R.id.et_alias4).text = it.alias4 ?: ""
            findViewById<TextView>(R.id.tv_price).text = it.salary
            findViewById<TextView>(R.id.tv_unit).text = it.workUnit
            findViewById<EditText>(R.id.et_highlight_describe).setText(it.highlightDescribe)
            // A null status, or any value other than 1, shows the switch off.
            findViewById<SlideSwitch>(R.id.switch_negotiable).setState(it.negotiableStatus != null && it.negotiableStatus == 1)
            // Running uploads are cancelled before the stored picture and video, converted by
            // toImages, replace the list.
            findViewById<ImageUploadView>(R.id.ll_images).run {
                cancelUploading()
                setData(Pair(it.skillPicture, it.skillVideo).toImages().toMutableList())
                notifyDataSetChanged()
            }

        }
    }

    /**
     * This builds a fresh object, so fields not set here take their values from WorkType() rather
     * than from mWorkType.
     */
    private fun createWorkType() = WorkType().also {
        it.name = findViewById<CustomEditText>(R.id.et_team_skill_name).text
        findViewById<CustomEditText>(R.id.et_alias1).text.notEmpty { et ->
            it.alias1 = et
        }
        findViewById<CustomEditText>(R.id.et_alias2).text.notEmpty { et ->
            it.alias2 = et
        }
        findViewById<CustomEditText>(R.id.et_alias3).text.notEmpty { et ->
            it.alias3 = et
        }

        findViewById<CustomEditText>(R.id.et_alias4).text.notEmpty { et ->
            it.alias4 = et
        }
        it.salary = findViewById<TextView>(R.id.tv_price).get()
        it.workUnit = findViewById<TextView>(R.id.tv_unit).get()
        it.highlightDescribe = findViewById<EditText>(R.id.et_highlight_describe).get()
        // This maps the switch back to the 1 or 0 that init reads, where only 1 counts as on.
        it.negotiableStatus = if (findViewById<SlideSwitch>(R.id.switch_negotiable).isOpen()) 1 else 0
        // Only media that finished uploading are taken, which is why check first refuses while an
        // upload is still running.
        it.skillPicture = findViewById<ImageUploadView>(R.id.ll_images).getSuccessImages()
        it.skillVideo = findViewById<ImageUploadView>(R.id.ll_images).getSuccessVideo()
    }

    /**
     * The branches are tried in order, and the first match shows its toast and stops. An upload in
     * progress therefore blocks submission before any field is checked.
     */
    private fun check(workType: WorkType): Pair<Boolean, WorkType?> = when {
        findViewById<ImageUploadView>(R.id.ll_images).isUploading() -> checkFail("图片视频上传中,请稍后")
        workType.name.isNullOrEmpty() -> checkFail("请输入工种名称")
        workType.salary.isNullOrEmpty() -> checkFail("请输入工资价格")
        // Either media kind is enough: a video with no picture passes this step.
        workType.skillPicture.isNullOrEmpty() && workType.skillVideo.isNullOrEmpty() -> checkFail("请上传技能照片")
        workType.highlightDescribe.isNullOrEmpty() -> checkFail("请输入亮点介绍")
        else -> Pair(true, workType)
    }

    private fun submit(submitPair: Pair<Boolean, WorkType?>) {
        // A failed pair returns silently because checkFail has already shown its message.
        if (!submitPair.first) return
        // This uses the same key that mWorkType reads, so the caller can pass the result straight
        // back in to edit it again.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("paramsTeamWorkType", submitPair.second) })
        finish()
    }

    private fun checkFail(msg: String): Pair<Boolean, WorkType?> {
        showCustomToast(msg)
        // The null second value is never read, because submit stops on false first.
        return Pair(false, null)
    }
}
