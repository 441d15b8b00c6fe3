/*
 * Shows the avatar and name taken from the launching intent as a greeting; the login button
 * returns RESULT_OK to the caller, opens the mobile-login route with type 1 and closes this
 * screen.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import kotlinx.android.synthetic.main.activity_avatar_register.*

class AvatarRegisterActivity : BaseFloatActivity() {

    private val mAvatar by lazy { intent.getStringExtra("avatar") }

    private val mName by lazy { intent.getStringExtra("name") }

    override fun initListener() {
        btn_login.setOnClickListener {
           // The result is set before finish() so that the caller receives RESULT_OK when this
           // screen closes.
           setResult(Activity.RESULT_OK)
            ARouter.getInstance().build("/app/mobileLogin").withInt("type", 1).navigation()
            finish()
        }
    }

    override fun init() {
        img_avatar.loadImage(mAvatar)
        tv_hello_name.text = "你好，${mName}"
    }

    override fun getContentView(): Int = R.layout.activity_avatar_register
}
