/*
 * Holds one customer-service contact's profile, status and service details, and can be passed
 * through Java serialization.
 */
package com.zaldero.app.employer.bean

import java.io.Serializable

data class CustomerServiceBean(
    var imId:String,
    var imStatus:String,
    var nickname:String,
    var avatar:String,
    var phone:String,
    var areaCode:String,
    var distance:String,
    var label:String,
    var serviceTimes:Int,
    var businessDesc:String,
    var userCustomerServiceStatus:Int,
): Serializable
