/*
 * Maps an integer key to an ARouter navigation for team screens; only the create-team route, key
 * 0, passes an extra, paramsTeamFormType set to "ADD".
 */
package com.zaldero.app.base.util

import com.alibaba.android.arouter.launcher.ARouter

object TeamIntentUtil {

    fun jumpIntent(key: Int) {
        // Keys 1 and 3 open the same route; any other key does nothing.
        when (key) {
            0 -> {//跳转到创建组织
                ARouter.getInstance()
                    .build("/team/info")
                    .withString("paramsTeamFormType", "ADD")
                    .navigation()
            }

            1 -> {//跳转到申请结果
                ARouter.getInstance()
                    .build("/team/apply_result")
                    .navigation()
            }

            2 -> {//跳转到组织详情
                ARouter.getInstance()
                    .build("/team/detail")
                    .navigation()
            }
            3 -> {//跳转到申请结果
                ARouter.getInstance()
                    .build("/team/apply_result")
                    .navigation()
            }

        }
    }
}
