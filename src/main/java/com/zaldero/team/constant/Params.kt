/*
 * Intent extra keys shared across the team screens; for example, the result screen sends
 * TEAM_FORM_TYPE as a FormType name string.
 */
package com.zaldero.team.constant

object Params {
    const val TEAM_WORK_TYPE = "paramsTeamWorkType"
    const val TEAM_WORK_INFO = "paramsTeamWorkInfo"
    const val TEAM_WORK_ID = "paramsTeamWorkId"
    const val TEAM_FORM_TYPE = "paramsTeamFormType"
    const val APPLY_TYPE = "paramsApplyType"
    const val PRICE = "Price"
    const val UNIT = "Unit"
}
