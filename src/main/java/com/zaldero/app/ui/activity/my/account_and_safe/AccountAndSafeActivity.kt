/*
 * Shows the account and security menu, fills the phone row from the cached user, and routes each
 * row through ARouter to its own screen. The phone, pay password and login password rows start
 * their screens for a result with request codes 1, 2 and 3. The binding row starts its screen
 * without a request code. Only code 1 is handled on return: an OK result carrying a "mobile" extra
 * replaces the number shown.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.zaldero.app.base.extend.hideMobile
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import kotlinx.android.synthetic.main.activity_account_and_safe.*

class AccountAndSafeActivity : BaseFloatActivity() {
    override fun initListener() {
        actionbar.setOnBackClickListener { finish() }
        ll_mobile.setOnClickListener {
            // Taps for which isFastClick returns true are ignored, and the same guard comes before
            // every row's navigation below.
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/olderPhone").navigation(this, 1)
        }
        ll_bind.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/thirdBind").navigation()
        }
        ll_change_pay_password.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/changePayPasswordCode").navigation(this, 2)
        }
        ll_change_login_password.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/changePassword").navigation(this, 3)
        }
    }

    override fun init() {
        // A null user, userInfo or phone passes null to setContent through the safe-call chain
        // instead of throwing.
        ll_mobile.setContent(AppManager.mUser?.userInfo?.phone?.hideMobile())
    }

    override fun getContentView(): Int {
        return R.layout.activity_account_and_safe
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request codes 2 and 3 reach this method but change nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                val mobile = data?.getStringExtra("mobile")
                ll_mobile.setContent(mobile?.hideMobile())
            }
        }
    }

}
