/*
 * Collects the new payment password and passes it, together with the verification code from the
 * previous step, to "/app/changePayPasswordSet2" with request code 0. An OK result from that
 * screen is relayed back and closes this one, which lets CodeActivity close in turn.
 */
package com.zaldero.app.ui.activity.my.account_and_safe.change_pay_password

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.lanlavio.app.R
import kotlinx.android.synthetic.main.activity_change_pay_password_set1.*

/**
 * desc   : 设置支付密码页面
 */
class Set1Activity : BaseFloatActivity() {

    // Lazy, so the extra is read on first use. If the extra is absent, it is null and is forwarded
    // unchanged.
    private val mCode by lazy { intent.getStringExtra("code") }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == 0){
            if(resultCode == Activity.RESULT_OK){
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun initListener() {
        //返回
        actionbar.setOnBackClickListener { finish() }
        //输入支付密码
        ll_code.setOnFinishListener {
            // Cleared before navigating, so the entry is empty if the user returns from the next
            // screen.
            ll_code.clear()

            ARouter.getInstance().build("/app/changePayPasswordSet2")
                .withString("code", mCode)
                .withString("password", it)
                .navigation(this, 0)
        }
    }

    override fun init() {
        ll_code.focus()
    }

    override fun getContentView() = R.layout.activity_change_pay_password_set1
}
