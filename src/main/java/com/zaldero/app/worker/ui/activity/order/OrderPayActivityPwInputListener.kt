/*
 * Stores each entered password string in the view model's mPayPw holder, replacing any previous
 * value.
 */
package com.zaldero.app.worker.ui.activity.order

internal class OrderPayActivityPwInputListener(private val activity: OrderPayActivity) :
    Function1<String, Unit> {
    override fun invoke(pw: String) {
        activity.mViewModel.mPayPw.value = pw
    }
}
