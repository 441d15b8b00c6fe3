/*
 * Asks WorkerRepository for the worker skill list and posts the loaded strings to mRecommendSkill.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.core.mvvm.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.worker.ui.repository.WorkerRepository

/**
 * 描述：新增技能
 */
class AddSkillViewModel : BaseViewModel() {

    var mChooseSkill = SingleLiveEvent<List<String>>()

    var mRecommendSkill = SingleLiveEvent<List<String>>()


    fun getWorkerSkillsList() {
        // The second block is empty, so only the third block, which stores the result, changes any
        // state.
        launch(
            { WorkerRepository.getWorkerSkillsList() },
            { },
            { mRecommendSkill.value = it })
    }

}
