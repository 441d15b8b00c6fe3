/*
 * Upload listener whose callbacks run on the UI thread: success saves the url with the captured
 * time, and failure dismisses the loading dialog and shows a failure toast.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.OssManager

class VoiceUploadListener(private val fragment: LiveFragment, private val time: Long) :
    OssManager.OnPutListener {
    override fun onSuccess(objectKey: String, ossMapPath: String, url: String) {
        // The dialog stays open here; saveWorldVoices receives it along with the record window.
        fragment.mActivity.runOnUiThread {
            fragment.mViewModel.saveWorldVoices(
                fragment.mContext,
                fragment.mRecordVoiceWindow,
                fragment.mLoadingDialog,
                url,
                time
            )
        }

    }

    override fun onFailure(msg: String) {
        fragment.mActivity.runOnUiThread {
            fragment.mLoadingDialog.dismiss()
            fragment.showLiveToast("语音上传失败")
        }
    }

    override fun onProgress(progress: Int) {
    }

}
