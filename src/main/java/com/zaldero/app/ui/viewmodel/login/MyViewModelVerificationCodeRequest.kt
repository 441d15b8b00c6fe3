package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.LoginRepository

/**
 * Must be called from a coroutine; uses LoginRepository, unlike the MyRepository calls here.
 */
private suspend fun verificationCodeRequest(mobile:String, code:String) = LoginRepository.verificationCode(mobile, code)
