/*
 * Passes code, both passwords, phone and type straight to MyRepository.alterLoginPassWord and
 * returns its result unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun alterLoginPasswordRequest(
    code: String,
    newPassword: String,
    oldPassword: String,
    phone: String,
    type: Int,
) = MyRepository.alterLoginPassWord(code, newPassword, oldPassword, phone, type)
