/*
 * Pairs a required image URL string with a required info string.
 */
package com.zaldero.app.worker.bean

data class HomeSendOrderBean(var imgUrl: String, var info: String)
