/*
 * Suspends on MyRepository.checkToken and returns its result unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.base.ui.repository.MyRepository

suspend fun checkToken() = MyRepository.checkToken()
