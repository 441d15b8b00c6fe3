/*
 * Pairs a target RoleEnum with an Int to, which defaults to 0.
 */
package com.zaldero.app.base.bean

import com.zaldero.app.base.constant.RoleEnum

data class ChangeRoleBean(var role: RoleEnum, var to: Int = 0)
