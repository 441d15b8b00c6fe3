/*
 * Holds the list filters, LiveData and actions for substitute recruitment orders in a live room.
 * getListSubstituteRecruitOrder fetches orders using mAreaCode and mShortOrderScreenBean. It sends
 * the results to the nearby or newly list depending on orderGetType. substituteRecruit sends
 * mLiveRoomId with an order number and publishes the result through mReplaceStatus. Both read
 * these fields when they are called, so callers set them first.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.live.bean.LiveShortOrderBean
import com.zaldero.app.live.ui.repository.LiveRepository

class LiveSubstituteRecruitmentViewModel : BaseViewModel() {

    /**
     * 区域编码 areaCode
     */
    var mAreaCode = ""

    /**
     * 当前进入口的直播间id
     */
    var mLiveRoomId = ""

    var mShortOrderScreenBean = OrderScreenBean()

    var mRefreshEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * 替补状态
     */
    var mReplaceStatus: SingleLiveEvent<Boolean> = SingleLiveEvent()

    var mNearlyOrderList = MutableLiveData<List<LiveShortOrderBean>>()

    var mNewlyOrderList = MutableLiveData<List<LiveShortOrderBean>>()

    var mSearchOrderList = MutableLiveData<List<LiveShortOrderBean>>()


    /**
     * An orderGetType of 1 fills mNearlyOrderList, and any other value fills mNewlyOrderList.
     * Every successful result is also copied to mSearchOrderList. Any refreshLayout passed in
     * stops refreshing on both success and error.
     */
    fun getListSubstituteRecruitOrder(
        context: Context,
        orderGetType: Int, latitude: Double? = null, longitude: Double? = null, nameSearch: String? = null, refreshLayout: SwipeRefreshLayout?
    ) {
        launch(block = {
            LiveRepository.getListSubstituteRecruitOrder(mAreaCode, latitude, longitude, nameSearch, mShortOrderScreenBean)
        }, error = {
            it.first?.let { msg ->
                context.showCustomToast(msg)
            }
            refreshLayout?.isRefreshing = false
            if (orderGetType == 1) {
                // On error the target list gets an empty list instead of keeping old data, so
                // observers still receive an update. mSearchOrderList stays unchanged.
                mNearlyOrderList.value = ArrayList()
            } else {
                mNewlyOrderList.value = ArrayList()
            }
        }, success = {
            refreshLayout?.isRefreshing = false
            mSearchOrderList.value = it
            if (orderGetType == 1) {
                mNearlyOrderList.value = it
            } else {
                mNewlyOrderList.value = it
            }
        })
    }

    fun substituteRecruit(context: Context, orderNo: String) {
        // A loading dialog shows while the request runs. On success the returned Boolean goes to
        // mReplaceStatus, which is a SingleLiveEvent.
        launchLoadingDialog(context, block = {
            LiveRepository.substituteRecruit(mLiveRoomId, orderNo)
        }, error = {
            it.first?.let { msg -> context.showCustomToast(msg) }
        }, success = {
            mReplaceStatus.value = it
        })
    }

}
