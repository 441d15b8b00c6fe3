/*
 * Lets the user pick an employer or worker identity and then enter the home screen with that role.
 * The two tiles work as a radio pair: selectedChange restyles both and records the chosen role
 * string in mType. init preselects the employer tile, so mType is set before Next is pressed. Next
 * copies the role into AppManager, taking the role data from the current user's employerInfo or
 * workerInfo. It saves the role to MMKV under "user_type", returns RESULT_OK, posts FINISH_LOGIN
 * on the default EventBus, opens "/app/home" and finishes.
 */
package com.zaldero.app.ui.activity.login

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import kotlinx.android.synthetic.main.activity_choose_role.*
import org.greenrobot.eventbus.EventBus

/**
 * 选择身份界面
 */
class ChooseRoleActivity : BaseFloatActivity() {

    /**
     * Holds the RoleEnum role string of the current selection; it stays empty only until
     * selectedChange first runs.
     */
    private var mType: String = ""

    override fun initListener() {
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
            // The two role branches differ only in which RoleEnum value and which user info they
            // use. The else toast is reached only when mType matches neither role string.
            when (mType) {
                RoleEnum.EMPLOYER.role -> {
                    AppManager.mUserType = RoleEnum.EMPLOYER.role
                    // mRole becomes null when AppManager.mUser is null, because of the safe call.
                    AppManager.mRole = AppManager.mUser?.employerInfo
                    RoleEnum.EMPLOYER.role.setToMMKV("user_type")
                    setResult(Activity.RESULT_OK)
                    EventBus.getDefault().post(
                        EventBean(
                            EventBean.Type.FINISH_LOGIN
                        )
                    )
                    ARouter.getInstance().build("/app/home").navigation()
                    finish()
                }
                RoleEnum.WORKER.role -> {
                    AppManager.mUserType = RoleEnum.WORKER.role
                    AppManager.mRole = AppManager.mUser?.workerInfo
                    RoleEnum.WORKER.role.setToMMKV("user_type")
                    setResult(Activity.RESULT_OK)
                    EventBus.getDefault().post(
                        EventBean(
                            EventBean.Type.FINISH_LOGIN
                        )
                    )
                    ARouter.getInstance().build("/app/home").navigation()
                    finish()
                }
                else -> {
                    showCustomToast("请选择身份")
                }
            }
        }
    }

    override fun init() {
        // The employer identity is selected by default, which also fills mType.
        selectedChange(1)
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffe266
    }

    /**
     * 选择身份
     * @param type 1：雇主身份  2：工人身份
     */
    private fun selectedChange(type: Int) {
        // Each tile and its label are restyled from the same boolean. For example,
        // selectedChange(2) gives the employer tile alpha 0.3, a grey border and grey text, and
        // the worker tile alpha 1.0 with orange border and text.
        ll_employer_identity.alpha = getAlpha(type == 1)
        ll_employer_identity.setBorderColor(getLineColor(type == 1))
        tv_employer_text.setTextColor(getTextColor(type == 1))
        ll_worker_identity.alpha = getAlpha(type == 2)
        ll_worker_identity.setBorderColor(getLineColor(type == 2))
        tv_worker_text.setTextColor(getTextColor(type == 2))
        // Any type other than 1 is recorded as the worker role.
        mType = if (type == 1) RoleEnum.EMPLOYER.role else RoleEnum.WORKER.role
    }

    private fun getLineColor(isSelected: Boolean): Int {
        return if (isSelected) color(R.color.orange) else color(R.color.color_999999)
    }

    private fun getTextColor(isSelected: Boolean): Int {
        return if (isSelected) color(R.color.orange) else color(R.color.color_e6e6e6)
    }

    private fun getAlpha(isSelected: Boolean): Float {
        return if (isSelected) 1.0f else 0.3f
    }

    override fun getContentView(): Int = R.layout.activity_choose_role
}
