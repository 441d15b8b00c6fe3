/*
 * Lets the user pick employer or worker before registering and shows the server's registration
 * count. The pick is forwarded as the type extra to /app/register with request code 0.
 * selectedChange keeps the two cards' look and mType in step. When registration comes back with
 * RESULT_OK, this screen passes it on and closes.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.ui.viewmodel.register.RegisterViewModel
import kotlinx.android.synthetic.main.activity_register_identity.*

/**
 * 注册：选择身份
 */
class RegisterIdentityActivity : BaseFloatActivity() {

    private val mRegisterViewModel by lazy { createViewModel(RegisterViewModel::class.java) }

    /**
     * The chosen role string; init preselects employer.
     */
    private var mType: String = ""

    override fun getContentView(): Int = R.layout.activity_register_identity

    override fun getStatusBarColor(): Int = R.color.color_ffe266

    override fun initListener() {
        mRegisterViewModel.mGetRegistryContent.observe(this) {
            tv_register_count.text = "已有${it}人注册"
        }
        img_back.setOnClickListener {
            finish()
        }
        //雇主
        ll_employer_identity.setOnClickListener {
            selectedChange(1)
        }
        //工人
        ll_worker_identity.setOnClickListener {
            selectedChange(2)
        }
        //下一步
        button_next.setOnClickListener {
            // The role travels as a string extra, and request code 0 matches the check in
            // onActivityResult.
            ARouter.getInstance().build("/app/register").withString("type", mType).navigation(this, 0)
        }
    }

    override fun init() {
        selectedChange(1)
        // The count request does not depend on the selection; its result only fills
        // tv_register_count.
        mRegisterViewModel.getRegistryContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A finished registration closes this screen too.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * 选择身份
     * @param type 1：雇主身份  2：工人身份
     */
    private fun selectedChange(type: Int) {
        // The selected card gets full alpha with an orange border and text, while the other gets
        // 0.3 alpha and grey. For example, type 2 dims the employer card.
        ll_employer_identity.alpha = if (type == 1) 1.0f else 0.3f
        ll_employer_identity.setBorderColor(getLineColor(type == 1))
        tv_employer_text.setTextColor(getTextColor(type == 1))
        ll_worker_identity.alpha = if (type == 2) 1.0f else 0.3f
        ll_worker_identity.setBorderColor(getLineColor(type == 2))
        tv_worker_text.setTextColor(getTextColor(type == 2))
        // Any value other than 1 selects the worker role, so only 1 and 2 have their own styling.
        mType = if (type == 1) RoleEnum.EMPLOYER.role else RoleEnum.WORKER.role
    }

    private fun getLineColor(isSelected: Boolean): Int {
        return if (isSelected) color(R.color.orange) else color(R.color.color_999999)
    }

    private fun getTextColor(isSelected: Boolean): Int {
        return if (isSelected) color(R.color.orange) else color(R.color.color_e6e6e6)
    }
}
