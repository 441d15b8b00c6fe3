/*
 * Loads a live stream's host chat group and joins chat groups through LiveRepository, posting each
 * result as a one-shot SingleLiveEvent. Set mLiveId before calling getHostChatGroup, because the
 * request reads it.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.LiveGroupChatInfoBean
import com.zaldero.app.live.bean.LiveJoinGroupBean
import com.zaldero.app.live.ui.repository.LiveRepository

class LiveChatGroupViewModel: BaseViewModel(){

    var mLiveId: String = ""
    var mHostChatGroup = SingleLiveEvent<LiveGroupChatInfoBean?>()

    var mJoinGroup = SingleLiveEvent<LiveJoinGroupBean?>()

    fun getHostChatGroup(context: Context){
        // The error block is empty, so a failed request posts nothing to mHostChatGroup.
        launchLoadingDialog(context, block = { LiveRepository.getHostChatGroup(mLiveId) }, error = {
        }, success = {
            mHostChatGroup.value = it
        })
    }

    fun joinGroup(context: Context,groupId:String, imId:Long, groupA:Boolean? = null){
        // This call shows no loading dialog. On failure, the error pair's first element is shown
        // as a toast if it is non-null.
        launch(block = { LiveRepository.joinGroup(groupId, imId,groupA) }, error = {
            it.first?.let { message -> context.showCustomToast(message) }
        }, success = {
            mJoinGroup.value = it
        })

    }
}
