/*
 * Pairs an id with imStatus and userCustomerServiceStatus; every field is required.
 */
package com.zaldero.app.base.bean

data class StatusBean(
    var id: String,
    var imStatus: String,
    var userCustomerServiceStatus: Int
)
