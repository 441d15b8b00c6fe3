/*
 * Forwards code and phone to MyRepository.alterPhone and returns its result.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun alterPhoneRequest(
    code: String,
    phone: String
) = MyRepository.alterPhone(code, phone)
