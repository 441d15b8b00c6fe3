package com.zaldero.app.worker.ui.fragment.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.dialog.CustomDialog

/** Dismisses the dialog and opens the skill page. */
object SkillDialogConfirm : ((View, CustomDialog) -> Unit) {
    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()
        ARouter.getInstance().build("/worker/SkillActivity").navigation()
    }
}
