/*
 * Shows a bottom sheet with two toggle rows, ll_edit and ll_worker, whose selection state decides
 * what the confirm button does. Each row flips its own isSelected when tapped. Confirm dismisses
 * the sheet and branches on the four possible combinations. Both selected, or only edit selected,
 * opens order creation with inviteForwardType 2 or 1. Only worker selected opens the order source
 * page. Neither selected starts a mini-program share through ThirdPartyManager, using the lazily
 * created loading dialog.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.util.ShareThumbFactory

/**
 * <p>邀请转发对话框</p>
 */
class InviteForwardDialog(private val mContext: Context) : Dialog(mContext, R.style.dialog) {

    /**
     * Created only the first time the share branch runs, and bound to the same context as this
     * dialog.
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_forward)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        val attributes = window!!.attributes
        attributes.width = context.getScreenWidth()
        window?.attributes = attributes
        findViewById<ShapeLinearLayout>(R.id.ll_edit).setOnClickListener {
            // The row's selected state serves as the checkbox value that the confirm handler
            // reads.
            findViewById<ShapeLinearLayout>(R.id.ll_edit).isSelected = !findViewById<ShapeLinearLayout>(R.id.ll_edit).isSelected
        }
        findViewById<ShapeLinearLayout>(R.id.ll_worker).setOnClickListener {
            findViewById<ShapeLinearLayout>(R.id.ll_worker).isSelected = !findViewById<ShapeLinearLayout>(R.id.ll_worker).isSelected
        }
        findViewById<ShapeButton>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            // The four conditions cover every combination of the two flags, so exactly one branch
            // runs per tap.
            if (findViewById<ShapeLinearLayout>(R.id.ll_edit).isSelected && findViewById<ShapeLinearLayout>(R.id.ll_worker).isSelected) {
                ARouter.getInstance()
                    .build("/employer/orderCreate")
                    .withBoolean("isInviteForward", true)
                    .withInt("inviteForwardType", 2).navigation()
            } else if (findViewById<ShapeLinearLayout>(R.id.ll_edit).isSelected && !findViewById<ShapeLinearLayout>(R.id.ll_worker).isSelected) {
                ARouter.getInstance()
                    .build("/employer/orderCreate")
                    .withBoolean("isInviteForward", true)
                    .withInt("inviteForwardType", 1).navigation()
            } else if (!findViewById<ShapeLinearLayout>(R.id.ll_edit).isSelected && findViewById<ShapeLinearLayout>(R.id.ll_worker).isSelected) {
                ARouter.getInstance()
                    .build("/employer/orderSource")
                    .withBoolean("isInviteForward", true).navigation()
            } else if (!findViewById<ShapeLinearLayout>(R.id.ll_edit).isSelected && !findViewById<ShapeLinearLayout>(R.id.ll_worker).isSelected) {
                ThirdPartyManager.wxShareMiniProgram(
                    mContext,
                    mLoadingDialog,
                    "${AppManager.mRole?.nickname.orEmpty()}邀你一起雇人",
                    "",
                    "pages/share/share?path=/pagesBoss/bill/entrance&type=agent&draftId=&defaultRole=employer",
                    "123123",
                    ShareThumbFactory.createOrderEmptyBitmap(),
                    false
                )
            }
        }
    }

}
