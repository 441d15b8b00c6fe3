/*
 * Dialog button callback that only dismisses the dialog it is given, ignoring the clicked view.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

internal object OrderOperateDismissSecond : (View, CustomDialog) -> Unit {

    override fun invoke(p1: View, p2: CustomDialog) {
        p2.dismiss()
    }

}
