/*
 * Shows the fragment built by LiveRoomFragment.getInstance, given this dialog, inside the
 * WindowDialog bottom sheet.
 */
package com.zaldero.app.employer.ui.dialog

import android.content.Context
import androidx.fragment.app.Fragment
import com.zaldero.app.employer.ui.fragment.home.LiveRoomFragment

/**
 * 直播间列表弹窗
 */
class LiveRoomDialog(context: Context? = null) : WindowDialog(context) {
    override fun createFragment(): Fragment = LiveRoomFragment.getInstance(this)
}
