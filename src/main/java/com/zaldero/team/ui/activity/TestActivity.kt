/*
 * Screen with three buttons that each open the team form at route /team/info in one FormType mode:
 * ADD, REEDIT or UPDATE.
 */
package com.zaldero.team.ui.activity

import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.team.R
import com.zaldero.team.constant.FormType

/**
 * Description: 编辑发布组队 </br>
 **/
class TestActivity : BaseFloatActivity() {


    override fun getContentView(): Int {
        return R.layout.activity_team_test
    }

    override fun init() {
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            goToForm(FormType.ADD)
        }
        findViewById<Button>(R.id.btn_reedit).setOnClickListener {
            goToForm(FormType.REEDIT)
        }
        findViewById<Button>(R.id.btn_update).setOnClickListener {
            goToForm(FormType.UPDATE)
        }
    }

    override fun initListener() {

    }

    /**
     * The mode is passed as its enum name under "paramsTeamFormType", so the receiving screen has
     * to turn it back into the enum by the same constant names.
     */
    fun goToForm(type: FormType) {
        ARouter.getInstance().build("/team/info")
            .withString("paramsTeamFormType", type.name)
            .navigation()
    }


}
