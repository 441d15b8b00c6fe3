/*
 * Suspends while the login repository fetches employer home-page info for the given userId.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun getEmployerHomePageInfo(userId: String) =
    MyRepository.getEmployerHomePageInfo(userId)
