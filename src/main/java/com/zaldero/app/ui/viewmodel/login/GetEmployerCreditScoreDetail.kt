/*
 * Suspends on the login repository's employer credit-score detail call and returns its result.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun getEmployerCreditScoreDetail() = MyRepository.getEmployerCreditScoreDetail()
