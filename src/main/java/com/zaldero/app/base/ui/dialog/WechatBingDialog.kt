/*
 * Asks the user to confirm binding the given account, showing its avatar and nickname. It reports
 * the state of a toggle row to the listener. Back and outside touches are disabled, so only agree
 * or cancel closes it, and cancel never calls the listener.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import kotlinx.android.synthetic.main.dialog_wechat_bind.*

/**
 * 绑定微信账号弹窗
 */
class WechatBingDialog(context: Context,private val mNickname:String,private val mAvatar:String,private var listener: OnBingWeChatListener) : Dialog(context,R.style.dialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wechat_bind)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        iv_avatar.loadImage(mAvatar)
        tv_nickname.text = mNickname

        initListener()
    }

    private fun initListener(){
        ll_keep.setOnClickListener {
            // The view's selected state is the only place this flag is kept; agree reads it
            // straight from the view.
            ll_keep.isSelected = !ll_keep.isSelected
        }
        tv_agree.setOnClickListener {
            // The listener runs before dismiss.
            listener.onBingWechatListener(ll_keep.isSelected)
            dismiss()
        }
        tv_cancel.setOnClickListener {
            dismiss()
        }
    }

    interface OnBingWeChatListener{
        fun onBingWechatListener(isSelect:Boolean)
    }
}
