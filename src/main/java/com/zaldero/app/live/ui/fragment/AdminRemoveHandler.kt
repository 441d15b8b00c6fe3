/*
 * Callback on an integer choice that, for 1 only, asks the fragment's view model to update room
 * admins using this bean's imId.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.LiveAdminBean
import kotlin.jvm.internal.Lambda

internal class AdminRemoveHandler(private val fragment: LiveFragment, private val data: LiveAdminBean) :
    Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 1) {
            // Passes the admin list window and a fixed 2, with nulls in every other slot.
            fragment.mViewModel.addRemoveRoomAdmin(
                fragment.mContext,
                fragment.mAdminListWindow,
                null,
                null,
                data.imId,
                null,
                null,
                2
            )
        }
    }
}
