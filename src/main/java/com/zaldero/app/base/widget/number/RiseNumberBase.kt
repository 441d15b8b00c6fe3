/*
 * Declares a chainable setup: setting the number or duration returns the view, then an end
 * callback is registered and start is called.
 */
package com.zaldero.app.base.widget.number

interface RiseNumberBase {

    fun withNumber(number: Int): RiseNumberTextView

    fun withNumber(number: Float): RiseNumberTextView

    fun setDuration(duration: Long): RiseNumberTextView

    fun setOnEnd(callback: RiseNumberTextView.EndListener)

    fun start()
}
