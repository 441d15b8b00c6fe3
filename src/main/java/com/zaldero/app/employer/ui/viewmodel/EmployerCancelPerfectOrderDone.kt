/*
 * Declares a parameterless suspend function with an empty body that just returns Unit.
 */
package com.zaldero.app.employer.ui.viewmodel

suspend fun employerCancelPerfectOrderDone() {

}
