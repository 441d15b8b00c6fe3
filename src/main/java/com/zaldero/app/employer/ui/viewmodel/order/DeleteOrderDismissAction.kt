/*
 * A dialog button handler whose only effect is closing the dialog it receives.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

/**
 * 弹窗按钮点击：仅关闭弹窗。
 */
internal object DeleteOrderDismissAction : Function2<View, CustomDialog, Unit> {
    /**
     * The clicked view is ignored.
     */
    override fun invoke(view: View, dialog: CustomDialog) = dialog.dismiss()
}
