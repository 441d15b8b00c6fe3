/*
 * Failure handler for answer submission, taking a nullable message of any type.
 */
package com.zaldero.app.worker.ui.viewmodel.order

fun onOrderAnswerProblemFailure(message:Any?){

}
