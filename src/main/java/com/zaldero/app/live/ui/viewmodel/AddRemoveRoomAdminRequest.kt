/*
 * Suspending call to add or remove a room admin; the host and room ids are read from the view
 * model when invoked, not when constructed.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

class AddRemoveRoomAdminRequest(private val age:Int?,private val avatar:String?,private val viewModel:LiveViewModel,
                                       private val imId:String?, private val nickName:String?,private val sex:Int?,private val type:Int) {
    suspend operator fun invoke() = LiveRepository.addRemoveRoomAdmin(age, avatar, viewModel.mHostId, imId, viewModel.mRoomId, nickName, sex, type)
}
