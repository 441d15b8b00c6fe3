/*
 * Suspends on the repository's employer info update, passing type and typeValue through unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

private suspend fun updateEmployerInfoRequest(type:String, typeValue:String) = MyRepository.updateEmployerInfo(type, typeValue)
