/*
 * Suspends while the login repository fetches common problems for the given id.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun getCommonProblem(id: String) =
    MyRepository.getCommonProblem(id)
