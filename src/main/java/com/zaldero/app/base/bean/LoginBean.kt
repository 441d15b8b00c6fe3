/*
 * Login response model that Gson fills by mapping the userLoginVO, workerLoginVO, employerLoginVO
 * and customerServiceLoginVO JSON keys onto renamed fields; the three role fields share RoleBean
 * and stay nullable.
 */
package com.zaldero.app.base.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginBean(@SerializedName("userLoginVO") var userInfo: UserBean? = null,
                     @SerializedName("workerLoginVO") var workerInfo: RoleBean? = null,
                     @SerializedName("employerLoginVO") var employerInfo: RoleBean? = null,
                     @SerializedName("customerServiceLoginVO") var customerServiceInfo: RoleBean? = null,
                     var openId: String? = null,
                     var unionId: String? = null,
                     var isCommissioner: Boolean = false) : Serializable
