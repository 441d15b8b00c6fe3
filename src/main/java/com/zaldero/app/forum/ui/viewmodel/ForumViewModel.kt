/*
 * Holds the state for one forum post screen: the post details, its first- and second-level comment
 * lists and the most recently added comment, each exposed as observable data. Each method sends a
 * ForumRepository request tagged with the user role, shows any returned message as a toast on
 * failure, and writes the result into the matching holder on success. mBbsId must be set before
 * getForumDetails, changePraiseStatus or getVideoSecondCommentInfo run, because they read it
 * instead of taking an id. Praise and comment changes update the loaded post's counts locally and
 * republish it rather than refetching.
 */
package com.zaldero.app.forum.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.ui.repository.ForumRepository

class ForumViewModel : BaseViewModel() {

    /**
     * Read once when the view model is built; falls back to the worker role when AppManager has
     * none.
     */
    var mUserType = AppManager.mUserType ?: RoleEnum.WORKER.getRole()

    var voiceUrl = MutableLiveData("")//录音url

    val mForumDetails = SingleLiveEvent<ForumVideoListBean>()
    //贴子id
    var mBbsId = ""
    var mReplyId = 0
    var mFirstCommentLiveData = MutableLiveData<List<ForumCommentFirstBean>>()
    var mSecondCommentLiveData = MutableLiveData<List<ForumCommentFirstBean>>()
    var mAddCommentLiveData = MutableLiveData<ForumCommentFirstBean>()
    fun getForumDetails(context: Context) {
        launchLoadingDialog(context, {
            ForumRepository.getForumDetails(mUserType, mBbsId)
        }, {
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, {
            mForumDetails.value = it
        })
    }

    fun changePraiseStatus(context: Context, praiseStatus: Int) {
        launchLoadingDialog(context, {
            ForumRepository.changePraiseStatus(
                mUserType,
                mBbsId,
                mForumDetails.value?.bbsType ?: 0,
                praiseStatus
            )
        }, {
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, {
            mForumDetails.value?.apply {
                // -1 means removing the praise and any other value means adding it, so a praiseSum
                // of 5 becomes 4 for -1 and 6 for 1.
                this.praiseStatus = praiseStatus != -1
                this.praiseSum = if (praiseStatus == -1) (this.praiseSum - 1) else (this.praiseSum + 1)
            }
            // Re-emits the same mutated object so observers redraw with the new praise state.
            mForumDetails.postValue(mForumDetails.value)
        })
    }

    /**
     * Takes the post id as an argument, unlike the second-level request, which reads mBbsId.
     */
    fun getSquareCommentInfo(
        context: Context,
        bbsId: String,
        slideType: Int,
        skipId: String? = null,

        ) {
        launch({
            ForumRepository.getFirstVideoCommentInfo(mUserType, bbsId, skipId, slideType)
        }, {
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, {
            mFirstCommentLiveData.value = it
        })

    }


    fun getVideoSecondCommentInfo(
        context: Context,
        commentId: String,
        slideType: Int,
        skipId: String? = null
    ) {

        launch({
            ForumRepository.getVideoSecondCommentInfo(
                mUserType,
                mBbsId, commentId,
                slideType,
                skipId
            )
        }, {
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, {
            mSecondCommentLiveData.value = it
        })
    }

    fun addVideoCommentInfo(
        context: Context,
        type: Int,
        bbsId: String,
        commentId: String?,
        content: String
    ) {
        launch({
            ForumRepository.addVideoCommentInfo(mUserType, type, bbsId, commentId, content)
        }, {
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, {
            mAddCommentLiveData.value = it
            // Raises the loaded count locally, so 3 becomes 4; when no details are loaded, nothing
            // is changed.
            mForumDetails.value?.commentsSum = mForumDetails.value?.commentsSum?.plus(1) ?: 1
            mForumDetails.postValue(mForumDetails.value)
        })
    }
}
