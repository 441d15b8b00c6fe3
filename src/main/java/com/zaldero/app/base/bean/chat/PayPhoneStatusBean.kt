/*
 * Carries an Int payment balance and an optional phone number.
 */
package com.zaldero.app.base.bean.chat

data class PayPhoneStatusBean(var balance: Int/*是否缴费*/, var phone: String? = null/*phone*/)
