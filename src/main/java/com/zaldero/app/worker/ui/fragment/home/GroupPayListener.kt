/*
 * Opens the payment screen through ARouter when the group pay popup's button is pressed, passing
 * type 1 and the joined group's id.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.ui.window.GroupPayPopupWindow

class GroupPayListener(private val data: JoinGroupBean): GroupPayPopupWindow.OnPayBtnListener {
    override fun onPayBtnListener() {
        ARouter.getInstance()
            .build("/base/pay")
            .withInt("type", 1)
            .withString("groupId", data.groupId)
            .navigation()
    }

}
