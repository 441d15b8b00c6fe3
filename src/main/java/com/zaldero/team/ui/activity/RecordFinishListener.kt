/*
 * Function object called with a recording's file path and its time. It stores both on
 * FormTeamInfoActivity, switches the form to the voice bar and starts an OssManager upload. The
 * fields isRecordUploading, mLocalRecordPath, mLocalRecordTime and mLocalRecordUrl are shared with
 * the activity. The upload callbacks change them again through runOnUiThread.
 */
package com.zaldero.team.ui.activity

import androidx.core.view.isVisible
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.OssManager
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding

/**
 * A finished voice introduction replaces the record button with the voice bar and is uploaded;
 * its address is kept once uploaded. A failed upload drops it and brings the record button back.
 */
internal class RecordFinishListener(
    private val activity: FormTeamInfoActivity,
    private val binding: ActivityTeamFormInfoBinding
) : (String, Long) -> Unit {

    override fun invoke(path: String, time: Long) {
        // Set before the upload starts and cleared by either callback.
        activity.isRecordUploading = true
        activity.mLocalRecordPath = path
        activity.mLocalRecordTime = time
        // A URL from an earlier recording is dropped until this upload succeeds.
        activity.mLocalRecordUrl = null
        // Integer division, so a time of 2500 shows as 2″.
        binding.tvVoice.text = "${time / 1000}″"
        binding.llRecord.isVisible = false
        binding.llVoiceContainer.isVisible = true
        OssManager.put(OssManager.Type.RECORD, path, object : OssManager.OnPutListener {
            override fun onProgress(progress: Int) {}

            override fun onSuccess(objectKey: String, path: String, url: String) {
                // runOnUiThread keeps the state and view changes on the main thread whatever
                // thread the callback arrives on.
                activity.runOnUiThread {
                    activity.isRecordUploading = false
                    activity.mLocalRecordUrl = url
                }
            }

            override fun onFailure(error: String) {
                activity.runOnUiThread {
                    activity.isRecordUploading = false
                    // mLocalRecordUrl already stays null from invoke, so a failure leaves no voice
                    // data on the activity.
                    activity.mLocalRecordPath = null
                    activity.mLocalRecordTime = 0
                    binding.llRecord.isVisible = true
                    binding.llVoiceContainer.isVisible = false
                    activity.showCustomToast("语音上传失败")
                }
            }
        })
    }
}
