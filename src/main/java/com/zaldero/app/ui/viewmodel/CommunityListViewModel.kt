/*
 * Backs the community group screens. Each public method starts a repository request through a
 * BaseViewModel launch helper and stores the result in its own LiveData for the UI to observe.
 * List loaders that take a SwipeRefreshLayout use launchSwipeRefresh. Recommendations, joining and
 * the two profile lookups use plain launch. A failure shows the error's first element as a toast
 * when that element is non-null, except in the profile lookups, which ignore errors.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.tencent.mmkv.MMKV
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.ui.repository.CommunityListRepository
import com.zaldero.app.worker.bean.MyInfoBean

class CommunityListViewModel : BaseViewModel() {
    /**
     * These are read once, when the ViewModel is built, so a later login or role change is not
     * reflected here. Each falls back to an empty string when the user or the stored key is
     * absent.
     */
    val mUserId = AppManager.mUser?.userInfo?.id ?: ""
    val mUserRole = MMKV.defaultMMKV()?.getString("user_type", null) ?: ""
    val mUserTabs = arrayOf("我的群", "附近", "工种")
    /**
     * This array has one extra leading tab, so the shared tabs shift by one index. For example,
     * "我的群" is index 0 in mUserTabs but index 1 here.
     */
    val mCommissionerTabs = arrayOf("创建的群", "我的群", "附近", "工种")

    /**
     * Each LiveData holds only the latest result of its matching fetch method. Each new response
     * replaces the old one.
     */
    var mMyCreateGroups = MutableLiveData<GroupChatInfoBean>()
    var mMyCommunityGroups = MutableLiveData<GroupChatInfoBean>()
    var mRecommendGroups = MutableLiveData<GroupChatInfoBean>()
    var mCommunityGroups = MutableLiveData<GroupChatInfoBean>()
    var mLabelOfGroups = MutableLiveData<GroupChatInfoBean>()
    var mJoinGroup: MutableLiveData<JoinGroupBean> = MutableLiveData()
    var mEmployerInfo: MutableLiveData<EmployerInfoBean> = MutableLiveData()
    var mWorkerInfo: MutableLiveData<MyInfoBean> = MutableLiveData()

    /**
     * 获取我创建的群聊
     */
    fun getMyCreateGroups(context: Context, view: SwipeRefreshLayout) {
        launchSwipeRefresh(view, {
            CommunityListRepository.getMyCreateGroups()
        }, { error ->
            if (error.first != null) {
                // A failure whose message is null produces no toast, so nothing is shown to the
                // user.
                context.showCustomToast(error.first!!)
            }
        }, {
            // Setting value, rather than posting it, requires this callback to run on the main
            // thread.
            mMyCreateGroups.value = it
        })
    }

    /**
     * 查询我加入的群
     */
    fun getMyCommunityGroups(context: Context, imId: Long, view: SwipeRefreshLayout) {
        launchSwipeRefresh(view, {
            CommunityListRepository.getMyCommunityGroups(imId)
        }, { error ->
            if (error.first != null) {
                context.showCustomToast(error.first!!)
            }
        }, {
            mMyCommunityGroups.value = it
        })
    }

    /**
     * 工人/雇主推荐群
     * @param context Context
     * @param areaCode 区域编码
     * @param imId Long IM id
     * @param limit Int
     */
    fun getRecommendGroups(context: Context, areaCode: String, imId: Long, limit: Int) {
        // Unlike the list loaders, this takes no refresh view, so no spinner state is driven by
        // this request.
        launch({
            CommunityListRepository.getRecommendGroups(areaCode, imId, limit)
        }, { error ->
            if (error.first != null) {
                context.showCustomToast(error.first!!)
            }
        }, {
            mRecommendGroups.value = it
        })
    }

    /**
     * 附近的群组
     * @param context Context
     * @param imId Long IM id
     * @param lat Double 纬度
     * @param lng Double 经度
     * @param view SwipeRefreshLayout
     */
    fun getCommunityGroups(context: Context, imId: Long, lat: Double, lng: Double, view: SwipeRefreshLayout) {
        launchSwipeRefresh(view, {
            CommunityListRepository.getCommunityGroups(imId, lat, lng)
        }, { error ->
            if (error.first != null) {
                context.showCustomToast(error.first!!)
            }
        }, {
            mCommunityGroups.value = it
        })
    }

    /**
     * 按工种标签查看群
     */
    fun getLabelOfGroups(context: Context, areaCode: String, imId: Long, labelId: String?, view: SwipeRefreshLayout) {
        launchSwipeRefresh(view, {
            // A null labelId is passed to the repository unchanged.
            CommunityListRepository.getLabelOfGroups(areaCode, imId, labelId)
        }, { error ->
            if (error.first != null) {
                context.showCustomToast(error.first!!)
            }
        }, {
            mLabelOfGroups.value = it
        })
    }

    /**
     * 加入群
     */
    fun joinGroup(context: Context, groupId: String, imId: Long, groupA: Boolean? = null) {
        launch({
            // groupA defaults to null and is forwarded as is, so callers may omit it.
            CommunityListRepository.joinGroup(groupId, imId, groupA)
        }, { error ->
            if (error.first != null) {
                context.showCustomToast(error.first!!)
            }
        }, {
            mJoinGroup.value = it
        })
    }

    /**
     *雇主信息
     */
    fun getEmployerInfo() {
        launch({
            // The empty error lambda drops failures silently, and mEmployerInfo keeps its previous
            // value.
            CommunityListRepository.getEmployerInfo()
        }, {}, {
            mEmployerInfo.value = it
        })
    }


    /**
     * 工人中心个人信息
     */
    fun getWorkerInfo() {
        launch({
            // As with the employer lookup, failures are ignored and mWorkerInfo is only updated on
            // success.
            CommunityListRepository.getWorkerInfo()
        }, {}, {
            mWorkerInfo.value = it
        })
    }
}
