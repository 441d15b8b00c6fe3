/*
 * Has the same two nullable fields as PayInfoBean, each defaulting to null.
 */
package com.zaldero.app.base.bean.pay

data class SubmitGroupPayInfoBean(
    var payInfo: String? = null,
    var payOrderNo: String? = null,
)
