/*
 * Forwards phone, then code, to MyRepository.bindAlipay and returns its result.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun bindAlipayRequest(
    phone: String,
    code: String
) = MyRepository.bindAlipay(phone, code)
