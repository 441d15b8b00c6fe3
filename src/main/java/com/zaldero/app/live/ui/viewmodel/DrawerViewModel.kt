/*
 * Loads drawer lists for a live room and publishes each to its own LiveData: recommended rooms for
 * mRoomId, and either the worker's queue or the employer's queue. The user role is read from MMKV
 * once at construction, while mRoomId must be assigned before getLiveRoom runs.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.bean.RecommedLiveRoomBean
import com.zaldero.app.live.ui.repository.LiveRepository

class DrawerViewModel : BaseViewModel() {
    /**
     * Starts empty and is sent as-is to getRecommendLiveRoom, so callers set it first.
     */
    var mRoomId = ""
    var mRecommendLiveRoom = MutableLiveData<List<RecommedLiveRoomBean>>()//同城直播
    var mUserRole: String = ""
    var mWorkerLines = MutableLiveData<List<RecommedLiveRoomBean>>()//我的排麦
    var mEmployerOrders = MutableLiveData<List<RecommedLiveRoomBean>>()//我的排单


    fun getLiveRoom(context: Context) {
        launch({
            LiveRepository.getRecommendLiveRoom(mRoomId)
        }, {

        }, {
            mRecommendLiveRoom.value = it
        })
    }

    fun getMyOrdersOrMyLineUp(context: Context) {
        // Any role other than the worker role, including an empty one, takes the employer branch.
        if (mUserRole == RoleEnum.WORKER.role) {
            getMyLineUp(context)
        } else {
            getMyOrders(context)
        }
    }

    private fun getMyLineUp(context: Context) {
        launch({
            //我的排麦
            LiveRepository.getListWorkerMineQueueLive()
        },
            {

            },
            {
                mWorkerLines.value = it
            })

    }

    private fun getMyOrders(context: Context) {
        launch({
            //我的排单
            LiveRepository.getListEmployerMineQueueLive()
        },
            {

            },
            {
                mEmployerOrders.value = it
            })
    }


    init {
        mRoomId = ""
        // A missing key or a null default instance yields "", which routes to getMyOrders.
        mUserRole = MMKV.defaultMMKV()?.getString("user_type", null) ?: ""
    }
}
