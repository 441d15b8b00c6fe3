/*
 * Suspends while the login repository runs face identification on the ID-card and face URLs,
 * passed in that order.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun faceIdentification(
    idCardUrl: String,
    faceUrl: String
) =
    MyRepository.faceIdentification(idCardUrl, faceUrl)
