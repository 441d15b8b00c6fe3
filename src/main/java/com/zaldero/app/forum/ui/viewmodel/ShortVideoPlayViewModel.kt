/*
 * Backs a short-video playback screen: it holds the current video list and runs comment loading,
 * comment posting and praise toggling through ForumRepository. Each request goes through
 * BaseViewModel.launch with block, error and success lambdas. On error, the first element of the
 * error pair, when non-null, is shown as a custom toast on the passed Context. On success, results
 * go to the matching LiveData field. Posting a comment and changing praise status also post
 * ForumEventbusBean(3) on the default EventBus. Every request sends mUserType.
 */
package com.zaldero.app.forum.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.forum.bean.ForumCommentClickBean
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.ui.repository.ForumRepository
import org.greenrobot.eventbus.EventBus

class ShortVideoPlayViewModel : BaseViewModel() {
    /**
     * Falls back to RoleEnum.WORKER.role when AppManager.mUserType is null; it is read once when
     * the ViewModel is built, so later changes in AppManager are not picked up.
     */
    var mUserType = AppManager.mUserType ?: RoleEnum.WORKER.role
    var mVideoLiveData = MutableLiveData<MutableList<ForumVideoListBean>>()
    /**
     * initVideoData refills this one instance in place and posts it, so observers of
     * mVideoLiveData hold a reference to this same mutable list.
     */
    private var mVideoList = mutableListOf<ForumVideoListBean>()

    // 一级评论
    var mFirstCommentLiveData = SingleLiveEvent<List<ForumCommentFirstBean>>()
    var mSecondCommentLiveData = SingleLiveEvent<List<ForumCommentFirstBean>>()
    var mCommentClickLiveData = SingleLiveEvent<ForumCommentClickBean>()
    var mAddCommentLiveData = SingleLiveEvent<ForumCommentFirstBean>()
    var mReplyId = 0
    var isRefreshComment = false

    fun initVideoData(list: List<ForumVideoListBean>) {
        mVideoList.clear()
        mVideoList.addAll(list)
        // postValue lets this be called off the main thread.
        mVideoLiveData.postValue(mVideoList)
    }

    fun loadMoreData(list: List<ForumVideoListBean>) {

    }

    fun loadMoreData(
        context: Context,
        skipId: String
    ) {
        launch(block = {
            ForumRepository.getVideoPlazaInfo(
                mUserType,
                1,
                skipId
            )
        }, error = {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, success = {

        })
    }

    /**
     * skipId defaults to null and is forwarded with slideType unchanged; results replace, not
     * append to, what mFirstCommentLiveData last held.
     */
    fun getVideoCommentInfo(context: Context, bbsId: String, slideType: Int, skipId: String? = null) {

        launch(block = {
            ForumRepository.getFirstVideoCommentInfo(mUserType, bbsId, skipId, slideType)
        }, error = {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, success = {
            mFirstCommentLiveData.value = it
        })
    }

    fun getVideoSecondCommentInfo(context: Context, bbsId: String, commentId: String, slideType: Int, skipId: String? = null) {

        launch(block = {
            ForumRepository.getVideoSecondCommentInfo(mUserType, bbsId, commentId, slideType, skipId)
        }, error = {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, success = {
            mSecondCommentLiveData.value = it
        })
    }

    /**
     * commentId may be null and is passed to the repository as is; the created comment is emitted
     * on mAddCommentLiveData before the EventBus post.
     */
    fun addVideoCommentInfo(context: Context, type: Int, bbsId: String, commentId: String?, content: String) {

        launch(block = {
            ForumRepository.addVideoCommentInfo(mUserType, type, bbsId, commentId, content)
        }, error = {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, success = {
            mAddCommentLiveData.value = it
            EventBus.getDefault().post(ForumEventbusBean(3))
        })
    }

    /**
     * Success sets no LiveData in this class; the EventBus post is the only signal that the change
     * went through.
     */
    fun changePraiseStatus(context: Context, bbsId: String, bbsType: Int, praiseStatus: Int) {

        launch(block = {
            ForumRepository.changePraiseStatus(mUserType, bbsId, bbsType, praiseStatus)
        }, error = {
            it.first?.let {
                context.showCustomToast(it)
            }
        }, success = {
            EventBus.getDefault().post(ForumEventbusBean(3))
        })
    }

}
