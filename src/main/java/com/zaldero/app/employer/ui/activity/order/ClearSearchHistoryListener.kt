/*
 * Dialog button callback that dismisses the dialog, removes the search history key from MMKV,
 * empties the activity's in-memory history list, then refreshes its display.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.View
import com.weldatro.framework.extends_.removeFromMMKV
import com.zaldero.app.base.ui.dialog.CustomDialog

internal class ClearSearchHistoryListener(private val activity: OrderSourceActivity) :
    ((View, CustomDialog) -> Unit) {
    override fun invoke(v: View, dialog: CustomDialog) {
        dialog.dismiss()
        activity.removeFromMMKV(activity.HISTORY_SEARCH_KEY)
        activity.mHistorySearchs.clear()
        activity.changeSearchHistory()
    }
}
