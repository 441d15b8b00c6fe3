package com.zaldero.team.ui.activity

import com.weldatro.framework.extends_.color
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.team.R
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding

/**
 * The text recognised in the voice introduction may be added to the written introduction: a
 * dialog asks, and "导入" appends it with the cursor at the end.
 */
internal class RecordTextFinishListener(
    private val activity: FormTeamInfoActivity,
    private val binding: ActivityTeamFormInfoBinding
) : (String) -> Unit {

    override fun invoke(content: String) {
        if (content.isEmpty() || activity.isFinishing) return
        CustomDialog.Builder(activity)
            .setTitle("是否导入队伍介绍").setTitleBold(true).setTitleTextSize(16)
            .setContent("语音内容可以转文字导入至队伍介绍，请确认是否导入？")
            .setContentTextColor(activity.color(R.color.color_59)).setContentTextSize(16)
            .setBottomLeftContent("仅保留原语音").setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
            .setBottomRightContent("导入").setBottomRightTextSize(14)
            .setBottomRightOnClickListener { _, dialog ->
                dialog.dismiss()
                binding.etTeamIntroduce.apply {
                    val text = editableText.append(content)
                    setText(text)
                    setSelection(text.length)
                }
            }.build().show()
    }
}
