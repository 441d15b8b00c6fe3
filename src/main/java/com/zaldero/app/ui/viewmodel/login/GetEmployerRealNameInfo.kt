/*
 * Suspends on the login repository's employer real-name info call and returns its result.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun getEmployerRealNameInfo() = MyRepository.getEmployerRealNameInfo()
