/*
 * A private callback taking two strings that ignores both and returns Unit.
 */
package com.zaldero.app.worker.ui.activity.order

private object NextStepNoOp : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) = Unit
}
