/*
 * Suspends on the shared login repository's WeChat unbind call and returns its result.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

private suspend fun unBindWechatRequest() = MyRepository.unBindWechat()
