/*
 * Drives the forum publish screen. submit sends the caller's JSON through
 * ForumRepository.addPublishBBS and, on success, shows a toast, broadcasts the post type on
 * EventBus and closes the screen. uploadVoice sends a recording through OssManager and reports the
 * result through LiveData. voiceIsUpload is false while an upload is pending. voiceUrl holds the
 * uploaded address, or stays empty if nothing has been uploaded.
 */
package com.zaldero.app.forum.ui.viewmodel

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.forum.ui.activity.ForumReleaseActivity
import com.zaldero.app.forum.ui.repository.ForumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The user type comes from AppManager when this is created, and falls back to the worker role if
 * that value is null.
 */
class ForumReleaseViewModel : BaseViewModel() {

    //用户身份
    var mUserType: String = AppManager.mUserType ?: RoleEnum.WORKER.role

    //选择话题弹窗父布局
    var decorView: ViewGroup? = null

    //录音时长
    var voiceLength = MutableLiveData(0)

    //录音文件上传地址
    var voiceUrl = MutableLiveData("")

    //录音文件是否上传成功
    var voiceIsUpload = MutableLiveData(true)

    //发布论坛
    fun submit(context: Context, bbsType: Int, json: JsonObject) {
        // The context must be a ForumReleaseActivity, because the success block casts it in order
        // to finish the screen.
        launch({
            ForumRepository.addPublishBBS(
                mUserType, json)
        }, {
            // If the error value carries a message, it is shown as a toast. If it has none,
            // nothing is shown.
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, {
            context.showCustomToast("发布成功")
            // Every EventBus subscriber to ForumEventbusBean receives the posted bbsType.
            EventBus.getDefault().post(ForumEventbusBean(bbsType))
            (context as ForumReleaseActivity).finish()
        }
        )
    }

    //上传音频文件
    fun uploadVoice(context: Context, path: String?){
        // Set to false before the upload starts; onSuccess and onFailure set it back to true.
        voiceIsUpload.value = false
        // A null path is passed on as an empty string, so OssManager is asked to upload anyway
        // rather than being skipped.
        OssManager.put(OssManager.Type.RECORD, path ?: "" , object : OssManager.OnPutListener {
            // Progress is ignored, and the screen only sees the start and the end of the upload.
            override fun onProgress(progress: Int) {
            }

            override fun onSuccess(objectKey: String, path: String, url: String) {
                // LiveData.value may only be set on the main thread, so the update is moved to
                // Dispatchers.Main whatever thread the callback arrives on.
                GlobalScope.launch(Dispatchers.Main) {
                    // The url is set before the flag. That way, anything reacting to voiceIsUpload
                    // turning true already finds the url in place.
                    voiceUrl.value = url
                    voiceIsUpload.value = true
                }
            }

            override fun onFailure(error: String) {
                // The url stays empty, so the post goes without the voice; the user is told.
                GlobalScope.launch(Dispatchers.Main) {
                    voiceIsUpload.value = true
                    // Shows the upload-failed toast on the main thread.
                    context.showCustomToast("语音上传失败")
                }
            }

        })
    }
}
