/*
 * Loads and shows the signed-in user's real name and ID card number. It picks the employer or
 * worker request by the cached user type. init fires the request, and the matching LiveData
 * observer set up in initListener writes both labels through hideName and hideIdCard.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import com.lanlavio.app.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.hideIdCard
import com.zaldero.app.base.extend.hideName
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import kotlinx.android.synthetic.main.activity_authentication_success.*

class AuthenticationSuccessActivity : BaseFloatActivity() {
    private val mMyViewModel: MyViewModel by lazy {
        createViewModel(MyViewModel::class.java)
    }

    override fun initListener() {
        mMyViewModel.mGetEmployerRealNameInfo.observe(this) {
            // Null employer info is skipped, so the labels keep whatever the layout set.
            it?.let {
                tv_name.text = "真实姓名 : ${it.realName?.hideName()}"
                tv_idcard.text = "身份证号 : ${it.identityCard?.hideIdCard()}"
            }
        }
        mMyViewModel.mGetWorkerRealNameInfo.observe(this) {
            tv_name.text = "真实姓名 : ${it.realName?.hideName()}"
            tv_idcard.text = "身份证号 : ${it.identityCard?.hideIdCard()}"
        }
        actionbar.setOnBackClickListener { finish() }
    }

    override fun init() {
        // Any user type other than the employer role takes the worker branch.
        if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
            mMyViewModel.getEmployerRealNameInfo()
        } else {
            mMyViewModel.getWorkerRealNameInfo()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_authentication_success
    }
}
