/*
 * Fetches the home page hot-entry data from a repository picked by the current user's role, and
 * publishes it in LiveData for observers.
 */
package com.zaldero.app.ui.viewmodel.home

import androidx.lifecycle.MutableLiveData
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.worker.ui.repository.WorkerRepository
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 首页热门入口
 */
class HomeHotViewModel : BaseViewModel() {

    /**
     * Assigned only in the success callback, so a failed load leaves the previous value in place.
     */
    val homeHots = MutableLiveData<HomeHotBean>()

    fun getHomeHot(emptyLayout: EmptyLayout) {
        launchEmptyLayout(
            emptyLayout,
            block = {
                if (AppManager.mUserType == RoleEnum.WORKER.role) {
                    // Only users whose type equals the worker role reach this branch; any other
                    // user type falls through to the employer repository.
                    WorkerRepository.getHomeHot()
                } else {
                    EmployerHomeRepository.getHomeHot()
                }
            },
            error = {

            },
            success = {
                homeHots.value = it
            }
        )
    }

}
