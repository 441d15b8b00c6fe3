/*
 * Forwards code, new password, phone and type to MyRepository.alterPayPassword, returning its
 * result unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun alterPayPasswordRequest(
    code: String,
    newPassword: String,
    phone: String,
    type: Int,
) = MyRepository.alterPayPassword(code, newPassword, phone, type)
