/*
 * Carries one flag telling whether a line-up change adds someone.
 */
package com.zaldero.app.live.bean

data class LiveLineUpEmployerChangeBean(
    val isAdd: Boolean
)
