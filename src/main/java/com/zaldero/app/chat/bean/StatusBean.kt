/*
 * Carries an id with two status values; every field is a mutable var.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class StatusBean(var id: String, var imStatus: String, var userCustomerServiceStatus: Int) :
    Serializable
