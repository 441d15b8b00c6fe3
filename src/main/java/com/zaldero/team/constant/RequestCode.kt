/*
 * Distinct request codes, one for each picking or editing screen, used to match the results that
 * come back.
 */
package com.zaldero.team.constant

object RequestCode {
    // 地点选择
    const val LOCATION_SELECT = 8069
    //工种编辑
    const val WORK_TYPE_UPDATE = 8070
    //工种添加
    const val WORK_TYPE_ADD = 8071
    //添加价格
    const val INPUT_PRICE = 8072
    //编辑团队信息
    const val EDIT_TEAM_INFO = 8073

}
