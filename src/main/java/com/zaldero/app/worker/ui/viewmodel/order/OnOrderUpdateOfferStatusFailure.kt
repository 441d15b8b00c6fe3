/*
 * Failure handler for an offer status update, taking a nullable message of any type.
 */
package com.zaldero.app.worker.ui.viewmodel.order

fun onOrderUpdateOfferStatusFailure(message:Any?){

}
