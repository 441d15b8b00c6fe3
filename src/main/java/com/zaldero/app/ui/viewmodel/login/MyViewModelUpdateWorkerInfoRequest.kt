/*
 * Suspends on the repository's worker info update, passing type and typeValue through unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

private suspend fun updateWorkerInfoRequest(type:String, typeValue:String) = MyRepository.updateWorkerInfo(type, typeValue)
