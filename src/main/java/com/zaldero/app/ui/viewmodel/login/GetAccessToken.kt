/*
 * Suspends while the login repository exchanges the given code for an access token.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun getAccessToken(code: String) = MyRepository.getAlipayAccessToken(code)
