package com.zaldero.app.base.ui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.zaldero.app.base.ui.repository.CommonRepository

/**
 * What the home tabs of both roles share: the count of unread messages, fetched each time the
 * screen that holds this model comes to the front.
 */
class CommonViewModel : BaseViewModel() {

    val mUnReadMessageCount = MutableLiveData<Int>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun getUnReadMessageCount() {
        launch({ CommonRepository.getUserUnReadMessage() }, success = {
            mUnReadMessageCount.value = it ?: 0
        })
    }
}
