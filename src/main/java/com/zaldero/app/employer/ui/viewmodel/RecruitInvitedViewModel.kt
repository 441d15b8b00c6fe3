/*
 * Holds the state of the recruit-invite screen: the location, search results, nearby workers,
 * recent contacts, history keywords, and the workers or groups picked for the invite. Most request
 * methods need latLng to be set first. Each request goes through launch to
 * EmployerInvitedRepository, shows error.first as a toast through the passed Context on failure,
 * and publishes its result into LiveData for observers. getListFromType maps a bottom-list type to
 * one of the three result lists. toSelect, removeSelect, isSelect and checkSelectMax maintain
 * selectedList against maxSelectedNum. reqInvited turns selectedList, notifyType and mOrderNo into
 * one ReqInviteWorkerNotice.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.core.mvvm.BaseViewModel
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.invited.Invitee
import com.zaldero.app.employer.bean.invited.KeyWordBean
import com.zaldero.app.employer.bean.invited.ReqInviteWorkerNotice
import com.zaldero.app.employer.bean.invited.ReqLatelyContact
import com.zaldero.app.employer.ui.activity.recruit.RecruitInvitedActivity
import com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment
import com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment
import com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment
import com.zaldero.app.employer.ui.repostiory.EmployerInvitedRepository

class RecruitInvitedViewModel : BaseViewModel() {

    private val LOCATION_ERROR_TIP = "请检查定位"
    /**
     * Sent unchanged as the order number in reqInvited and stays empty until a caller sets it.
     */
    var mOrderNo: String = ""

    // 最大选择数量
    val maxSelectedNum = 20

    // 上次搜索关键词
    val lastSearchKeyWord: MutableLiveData<String> = MutableLiveData()

    // 当前搜索状态
    val searchType = MutableLiveData<SearchWorkerFragment.SearchType>(SearchWorkerFragment.SearchType.NONE)

    // 当前通知类别
    val notifyType = MutableLiveData<RecruitNotifyFragment.NotifyType>()

    // 当前底部列表类别
    val bottomListType = MutableLiveData<GroupOrWorkerListFragment.BottomContentType>()

    // 是否展开多选
    val moreSelLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)

    // 选中的工人或群
    val selectedList = MutableLiveData<MutableList<WorkerOrGroupBean>?>()

    // 当前定位
    var latLng: LatLng? = null

    // 查询到工人列表
    private val searchResultList = MutableLiveData<MutableList<WorkerOrGroupBean>?>()

    // 附近工人列表
    val nearbyWorkersList = MutableLiveData<MutableList<WorkerOrGroupBean>?>()

    // 近期联系人列表
    val recentContactsList = MutableLiveData<MutableList<WorkerOrGroupBean>?>()

    // 工种列表
    val sillList = SingleLiveEvent<MutableList<KeyWordBean>?>()

    // 本地缓存-历史搜索
    val historySearchList = MutableLiveData<MutableList<String>?>()

    // 主播招募
    var isAnchorInvited = false

    // 根据关键词查询工人或工头
    fun reqSearchWorker(context: Context, keyword: String) {
        // The keyword is stored first. Without a location it is overwritten by the location tip,
        // so lastSearchKeyWord carries the tip together with SEARCH_RESULT_EMPTY.
        lastSearchKeyWord.value = keyword
        if (latLng == null) {
            lastSearchKeyWord.value = LOCATION_ERROR_TIP
            searchType.value =  SearchWorkerFragment.SearchType.SEARCH_RESULT_EMPTY
            return
        }
        launch({
            EmployerInvitedRepository.searchWorker(keyword, latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0)
        }, { error ->
            error.first?.let { context.showCustomToast(it) }
        }) { t ->
            if (t.isNullOrEmpty()) {
                // A null or empty result only sets the empty state: the keyword stays out of the
                // history and searchResultList keeps its previous content.
                searchType.value = SearchWorkerFragment.SearchType.SEARCH_RESULT_EMPTY
            } else {
                searchType.value = SearchWorkerFragment.SearchType.SEARCH_RESULT_CONTENT
                // Only a search that returns items moves the keyword to the front of the history.
                addSearchHistory(keyword)
                searchResultList.value = (t.toMutableList())
            }
        }
    }

    // 获取工种列表
    fun reqSkillList(context: Context) {
        // Unlike the other requests this one does not depend on latLng, so it can run before a
        // location is known.
        launch({
            EmployerInvitedRepository.querySkillList()
        }, { error ->
            error.first?.let { context.showCustomToast(it) }
        }) { t ->
            sillList.value = t.toMutableList()
        }
    }

    // 获取附近工人
    fun reqNearbyWorkers(context: Context) {
        // Without a location only a toast is shown, and nearbyWorkersList keeps its old value.
        if (latLng == null) {
            context.showCustomToast(LOCATION_ERROR_TIP)
            return
        }
        launch({
            EmployerInvitedRepository.queryNearbyWorkers(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0)
        }, { error ->
            error.first?.let { context.showCustomToast(it) }
        }) { t ->
            nearbyWorkersList.value = t.toMutableList()
        }
    }

    // 获取近期联系人
    fun reqRecentContact(context: Context) {
        if (latLng == null) {
            context.showCustomToast(LOCATION_ERROR_TIP)
            return
        }
        // The server is queried only with conversations found in the local chat cache; if there
        // are none, an empty list is published at once and no request is made.
        val localRecentContactList = getLocalRecentContactList()
        if (localRecentContactList.isEmpty()) {
            recentContactsList.value = mutableListOf()
        } else {
            launch({
                EmployerInvitedRepository.queryContactOrCommunity(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0, localRecentContactList.toMutableList())
            }, { error ->
                error.first?.let { context.showCustomToast(it) }
            }) { tList ->
                recentContactsList.value = tList.toMutableList()
            }
        }
    }

    // 请求招募
    fun reqInvited(context: RecruitInvitedActivity) {
        // rt is "2" for the employer type and "1" for any other non-null type; it stays null when
        // mUserType is null.
        val rt = AppManager.mUserType?.let { getUserTypeId(it) }
        // Each selected item becomes an Invitee of its userId and itemType, with a null userId
        // sent as an empty string; if nothing was ever selected the whole list is null.
        val invitee = selectedList.value?.map { Invitee(it.userId ?: "", it.itemType) }?.toMutableList<Invitee?>()
        val notifyTypeInt = notifyType.value?.notify
        val userId = AppManager.mUser?.userInfo?.id
        // Anchor recruiting sends "3" as wat; otherwise wat repeats the same value as rt.
        val wat = if (isAnchorInvited) {
            "3"
        } else {
            AppManager.mUserType?.let { getUserTypeId(it) }
        }
        val notice = ReqInviteWorkerNotice(rt, invitee, notifyTypeInt, mOrderNo, userId, wat)
        launch({
            EmployerInvitedRepository.inviteWorkerReceiveOrderNotice(notice)
        }, { error ->
            error.first?.let { context.showCustomToast(it) }
        }) {
            // Only a successful push shows the toast and closes the activity; on failure the
            // screen stays open with the selection intact.
            context.showCustomToast("推送成功，请耐心等待工人接单")
            context.finish()
        }
    }

    // 删除本地历史搜索
    fun deleteAllSearchHistory() {
        // Clears the observed list and the stored history together.
        historySearchList.value = mutableListOf()
        EmployerInvitedRepository.removeSearchHistory()
    }

    // 获取历史搜索
    fun getSearchHistory() {
        historySearchList.value = EmployerInvitedRepository.getLocalHistorySearch()
    }

    // 添加至本地历史搜索
    private fun addSearchHistory(keyword: String) {
        // Keeps the history most-recent-first and free of duplicates: for example, [a, b, c] with
        // b becomes [b, a, c], and with d becomes [d, a, b, c].
        val indexOf = historySearchList.value?.indexOf(keyword) ?: -1
        if(indexOf == -1) {
            historySearchList.value?.add(0, keyword)
        }else{
            historySearchList.value?.removeAt(indexOf)
            historySearchList?.value?.add(0, keyword)
        }
        // The list was changed in place, so reassigning the same object is what notifies observers
        // before the list is saved.
        historySearchList.value = historySearchList.value
        EmployerInvitedRepository.addHistorySearch(historySearchList.value)
    }

    // 获取本地缓存的近期聊天记录
    private fun getLocalRecentContactList(): List<ReqLatelyContact> {
        val data: MutableList<ReqLatelyContact> = ArrayList()
        // Keeps non-admin user conversations whose userId passes the modulo check, plus any
        // conversation whose group is a COMMUNITY group.
        ChatConversationManager.getConversationMessages().filter {
            (it.role != MessageRole.ADMIN && it.userId?.toLong()?.mod(10) == 1 && it.isUser) || ChatGroupManager.getType(it.groupId.orEmpty()) == ChatGroupManager.Type.COMMUNITY
        }.forEach {
            val userId = if (it.isUser) it.userId.orEmpty() else it.groupId.orEmpty()
            // Users are sent with type 2 and their userId; groups are sent with type 1 and their
            // groupId.
            val type = if (it.isUser) 2 else 1
            data.add(ReqLatelyContact(userId, type))
        }
        return data
    }

    // 改变底部List的类别
    fun changeBottomListType() {
        // Toggles between nearby workers and recent contacts; from null or SEARCH_CONTENT it
        // switches to NEARBY_WORKERS.
        bottomListType.value = if (bottomListType.value == GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS) {
            GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS
        } else {
            GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS
        }
    }

    /**
     * A given value is set as is, while null flips the current value; the flip relies on
     * moreSelLiveData never holding null, since it starts as false.
     */
    fun changeOpen(toOpen: Boolean? = null) {
        toOpen?.let {
            moreSelLiveData.value = it
        } ?: run { moreSelLiveData.value = !moreSelLiveData.value!! }
    }

    fun isSelect(item: WorkerOrGroupBean): Boolean {
        if (selectedList.value.isNullOrEmpty()) {
            return false
        }
        // Matches by equals on the whole item, whereas removeSelect matches by userId only.
        return selectedList.value?.indexOf(item) != -1
    }

    // 删除已选择
    fun removeSelect(item: WorkerOrGroupBean) {
        item.isSelect = false
        val selected = selectedList.value
        // index is -1 when no userId matches and null when the list is null; in both cases nothing
        // is removed, but the list is still posted.
        val index = selected?.indexOfFirst { it.userId == item.userId }
        if (index != -1) selected?.removeAt(index ?: 0)
        // postValue applies later, but the in-place removal is already visible through
        // selectedList.value because selected is the same list object.
        selectedList.postValue(selected)
    }

    // 将item加为已选择
    fun toSelect(item: WorkerOrGroupBean) {
        item.isSelect = true

        // A null or empty selection starts a new list; otherwise the current list is appended in
        // place. Duplicates and maxSelectedNum are not checked here, and the limit is only exposed
        // through checkSelectMax.
        val selected = if (selectedList.value.isNullOrEmpty()) mutableListOf() else selectedList.value!!
        selected.add(item)
        selectedList.postValue(selected)
    }

    fun getListFromType(listType: GroupOrWorkerListFragment.BottomContentType): MutableLiveData<MutableList<WorkerOrGroupBean>?>? {
        var resultList: MutableLiveData<MutableList<WorkerOrGroupBean>?>? = null
        when (listType) {
            // Returns the LiveData itself rather than a copy, so callers read or observe the live
            // list; any other type yields null.
            GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS -> resultList = nearbyWorkersList
            GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS -> resultList = recentContactsList
            GroupOrWorkerListFragment.BottomContentType.SEARCH_CONTENT -> resultList = searchResultList
            else -> {
            }
        }
        return resultList
    }

    fun checkSelectMax(): Boolean {
        // True once the selection reaches 20 items: 19 selected returns false, 20 returns true,
        // and a null list counts as 0.
        return (selectedList.value?.size ?: 0) >= maxSelectedNum
    }

    fun getUserTypeId(type: String): String {
        // Only the exact string "employer" maps to "2"; every other string, including an empty
        // one, maps to "1".
        return if (type == "employer") "2" else "1"
    }
}
