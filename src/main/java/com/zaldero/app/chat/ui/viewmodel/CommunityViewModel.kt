/*
 * Backs the community group screens: each public method calls CommunityRepository through a launch
 * helper and publishes the result to a LiveData field that views observe. requestCommunityConfig
 * chains the group info load inside its success path, so communityInfo only fills after
 * communityConfig has loaded. updateCommunity compares against communityInfo, so that load should
 * finish before an update for name-change detection to mean anything. Order results are reshaped
 * for display: recent orders become day-header and order entries, and history orders are sorted
 * newest day first, with a parallel per-day label list kept in groupList.
 */
package com.zaldero.app.chat.ui.viewmodel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.mvvm.State
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatHistoryOrderGroupInfo
import com.zaldero.app.chat.bean.CommunityMembersBean
import com.zaldero.app.chat.bean.CommunityOrderBean
import com.zaldero.app.chat.bean.CommunityOrderMultiEntity
import com.zaldero.app.chat.bean.CommunitySettingBean
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.ui.repository.CommunityRepository

import kotlinx.coroutines.Job

/**
 * 社群
 */
class CommunityViewModel : BaseViewModel() {
    /**
     * Carries LoadState, ErrorState and SuccessState for the config load and the history load
     * only; the other requests never touch it.
     */
    private val _stateLiveData = MutableLiveData<State>()
    var stateLiveData: MutableLiveData<State> = _stateLiveData

    private val _communityConfig = MutableLiveData<CommunitySettingBean>()
    var communityConfig: LiveData<CommunitySettingBean> = _communityConfig

    private val _communityInfo = MutableLiveData<CommunitySettingBean>()
    var communityInfo: LiveData<CommunitySettingBean> = _communityInfo

    /**
     * Filled only by postRecentOrders, with day headers (itemType 0) interleaved with order rows
     * (itemType 1).
     */
    val communityRecentOrders = SingleLiveEvent<List<CommunityOrderMultiEntity>>()

    private val _communityTotalOrders = MutableLiveData<List<CommunityOrderBean>>()
    var communityTotalOrders: LiveData<List<CommunityOrderBean>> = _communityTotalOrders

    private val _chatMembers = MutableLiveData<List<ChatGroupMemberBean>>()
    var chatMembers: LiveData<List<ChatGroupMemberBean>> = _chatMembers

    /**
     * Rebuilt on each history load with one entry per order, in the same order as
     * communityTotalOrders, so index i here labels index i there.
     */
    var groupList : MutableList<ChatHistoryOrderGroupInfo> =  mutableListOf()

    var mGroupMembersDatas = MutableLiveData<List<CommunityMembersBean.MembersItemBean>>()
    var mGroupMembersType = MutableLiveData<List<CommunityMembersBean.MembersTypeItemBean>>()

    var mKickPeopleResult = MutableLiveData<Boolean>()


    /**
     * Only an explicit null skips the follow-up info request; the default argument still triggers
     * it.
     */
    fun requestCommunityConfig(groupId: String? = ""): Job {
        _stateLiveData.postValue(State.LoadState())
        return launch(
            block = {
                CommunityRepository.getCommunityConfig()
            },
            error = {
                _stateLiveData.postValue(State.ErrorState(it.first.toString()))
            },
            success = {
                _stateLiveData.postValue(State.SuccessState())
                _communityConfig.postValue(it)
                if (groupId != null) {
                    // Runs only after the config succeeds, so a failed config load leaves
                    // communityInfo untouched.
                    requestCommunityInfo(groupId)
                }
            },
        )
    }

    /**
     * Errors are swallowed here, so communityInfo keeps whatever value it already had.
     */
    private fun requestCommunityInfo(groupId: String) = launch(
        block = {
            CommunityRepository.getCommunityGroupInfo(groupId)
        },
        error = {

        },
        success = {
            _communityInfo.value = it
        },
    )

    /**
     * On success the returned value is passed as groupId to the chat parent route, and the current
     * activity is finished first.
     */
    fun createCommunity(context: Activity, bean: CommunitySettingBean?) {
        launchLoadingDialog(
            context = context,
            block = {
                CommunityRepository.createCommunity(bean!!)
            },
            error = {
                context.showCustomToast(it.first.toString())
            },
            success = {
                context.finish()
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("groupId", it).navigation()
            },
        )
    }

    fun updateCommunity(context: Activity, bean: CommunitySettingBean?): Job {
        // The name is compared with the last loaded community info. It is pushed to
        // ChatGroupManager only after the server update succeeds.
        return launchLoadingDialog(
            context = context,
            block = {
                CommunityRepository.updateCommunity(bean!!)
            },
            error = {
                context.showCustomToast(it.first.toString())
            },
            success = {
                if (bean?.groupName != communityInfo.value?.groupName) {
                    // If communityInfo never loaded, its name reads as null, so any non-null new
                    // name counts as a change and is pushed.
                    ChatGroupManager.setGroupName(bean?.groupId, bean?.groupName ?: "")
                }
                context.showCustomToast("设置成功")
                context.finish()
            },
        )
    }

    /**
     * Success shows a toast and closes the activity; failure only shows the error message and
     * keeps the screen open.
     */
    fun quitCommunity(context: Activity, groupId: String, imId: String) = launchLoadingDialog(
        context = context,
        block = {
            CommunityRepository.quitCommunity(groupId, imId)
        },
        error = {
            context.showCustomToast(it.first.toString())
        },
        success = {
            context.showCustomToast("退出成功")
            context.finish()
        },
    )

    /**
     * A failure or a null result leaves communityRecentOrders without a new value.
     */
    fun getLaterOrder(groupId: String) = launch(
        block = {
            CommunityRepository.summaryOfThisGroup(groupId)
        },
        error = {

        },
        success = {
            if (it != null) {
                postRecentOrders(it)
            }
        }
    )

    /**
     * LoadState is posted when the block starts, not before launching as in
     * requestCommunityConfig; SuccessState is posted even when the result is null.
     */
    fun getTotalHistoryOrder(groupId: String, layout: SwipeRefreshLayout) = launchSwipeRefresh(
        layout = layout,
        block = {
            _stateLiveData.postValue(State.LoadState())
            CommunityRepository.getHistoryOrders(groupId)
        },
        error = {
            _stateLiveData.postValue(State.ErrorState(it.first.toString()))
        },
        success = {
            if (it != null) {
                // The grouping is built from the unsorted list, but its descending day map yields
                // the same order as the sort below.
                generateOrderGrouping(it)
                // Fixed-width yyyyMMdd digit strings sort lexicographically in date order, and the
                // stable sort keeps the server's order within one day.
                _communityTotalOrders.value = it.sortedByDescending { order ->
                    DateUtil.getFormatDate(order.createTime ?: 0L, "yyyyMMdd")
                }
            }
            _stateLiveData.postValue(State.SuccessState())
        },
    )

    fun getGroupMembers(groupId: String) = launch(
        block = {
            CommunityRepository.getGroupMembers(groupId)
        },
        error = {

        },
        success = {
            if (it != null) {
                // A null result keeps the previously posted member list.
                _chatMembers.value = it
            }
        },
    )


    /**
     * 获取群聊成员列表
     */
    fun getGroupMembersList(context: Context, groupId: String, labelId: String? = "") =
        launchLoadingDialog(
            context = context,
            block = {
                CommunityRepository.getGroupMembersData(groupId = groupId, labelId = labelId ?: "")
            },
            error = {
                it.first?.let { it1 -> context.showCustomToast(it1) }
            },
            success = {
                mGroupMembersType.value = it?.labels
                mGroupMembersDatas.value = it?.members
            }
        )


    /**
     * 踢出群聊
     */
    fun kickGroupMembers(context: Context, groupId: String, imId: String? = "") =
        launch(
            block = {
                CommunityRepository.quitGroupMembers(groupId, imId ?: "")
            },
            error = {
                it.first?.let { it1 -> context.showCustomToast(it1) }
            },
            success = {
                mKickPeopleResult.value = it
            }
        )

    /**
     * 生成列表时间分割项
     */
    private fun postRecentOrders(data: List<CommunityOrderBean>) {
        // Headers only merge consecutive same-day orders, so the input is expected to arrive
        // grouped by day. Three orders, two on day A and then one on day B, give five entries:
        // header A, order, order, header B, order.
        val orders: MutableList<CommunityOrderMultiEntity> = mutableListOf()
        var lastTime = 0L
        for (order in data) {
            val createTime = order.createTime ?: 0L
            // Because lastTime starts at 0, an order with a missing createTime at the start of the
            // list gets no header.
            if (lastTime != createTime && !DateUtil.isSameDay(lastTime, createTime)) {
                val entity = CommunityOrderMultiEntity()
                entity.itemType = 0
                lastTime = createTime
                // The header label comes from the first order seen on that day.
                entity.date = convertTimestampFromDate(lastTime)
                orders.add(entity)
            }
            val entity = CommunityOrderMultiEntity()
            entity.itemType = 1
            entity.orderInfo = order
            orders.add(entity)
        }
        communityRecentOrders.postValue(orders)
    }

    /**
     * 生成历史分组标签
     */
    private fun generateOrderGrouping(data: List<CommunityOrderBean>) {
        // Clearing first keeps a repeated load from appending a second copy.
        groupList.clear()

        // The reversed comparator puts the newest day key first.
        val groupedOrders = data.groupBy { order ->
            DateUtil.getFormatDate(order.createTime ?: 0L, "yyyyMMdd")
        }.toSortedMap { a, b -> b.compareTo(a) }

        groupedOrders.values.forEach { orders ->
            orders.forEachIndexed { index, item ->
                val data = ChatHistoryOrderGroupInfo()
                // Each order in a day gets the same title text, because only the day part and the
                // today or yesterday prefix are shown.
                data.title = convertTimestampFromDate(item.createTime ?: 0L)
                // A day with a single order is marked as both header and footer.
                data.isHeader = index == 0
                data.isFooter = index == orders.size - 1
                groupList.add(data)
            }
        }
    }

    /**
     * Builds a day label: for example, today's timestamp becomes "今天" followed by the MM月dd日 text,
     * yesterday's gets "昨天", and older days get only the month and day.
     */
    private fun convertTimestampFromDate(time: Long): String {
        val prefix = when {
            DateUtil.isSameDay(time) -> "今天"
            DateUtil.isYesterday(time) -> "昨天"
            else -> ""
        }
        val suffix = DateUtil.getFormatDate(time, "MM月dd日")
        return "$prefix$suffix"
    }

}
