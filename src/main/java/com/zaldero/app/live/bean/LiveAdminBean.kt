/*
 * Mutable record of five fields, with age and sex held as Int codes.
 */
package com.zaldero.app.live.bean

data class LiveAdminBean(var age:Int,var avatar:String,var imId:String,var nickName:String,var sex:Int)
