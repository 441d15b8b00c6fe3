/*
 * Loads the current user's live rooms for a pull-to-refresh list: getLiveRoomList picks the worker
 * or employer repository call by the stored role, runs it through launchSwipeRefresh with the
 * given layout, and posts the result to mLiveRoomList or toasts the error message.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.tencent.mmkv.MMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.bean.LiveRoomBean
import com.zaldero.app.ui.repository.login.MyRepository

class MyLiveRoomViewModel : BaseViewModel(){

    /**
     * Read once when the view model is created, so a later role change is not seen by this
     * instance.
     */
    private var mUserRole = MMKV.defaultMMKV()?.getString("user_type", "") ?: ""

    val mLiveRoomList = MutableLiveData<List<LiveRoomBean>>()
    fun getLiveRoomList(context: Context,custom_rv: SwipeRefreshLayout) {

        launchSwipeRefresh(custom_rv, {

            if (mUserRole == RoleEnum.WORKER.role){
                // A missing user or host id sends an empty string instead of skipping the request.
                MyRepository.workerGetMyLiveRoom(AppManager.mUser?.workerInfo?.hostId ?: "")
            }else{
                MyRepository.employerGetMyLiveRoom(AppManager.mUser?.employerInfo?.hostId ?: "")
            }
        }, {
            it.first?.let { message -> context.showCustomToast(message) }
        }, { mLiveRoomList.value = it })
    }
}
