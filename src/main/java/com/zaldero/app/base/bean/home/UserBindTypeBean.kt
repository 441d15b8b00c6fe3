/*
 * Two flags, one for alipay and one for wechat, each false by default, with an optional name for
 * each.
 */
package com.zaldero.app.base.bean.home

data class UserBindTypeBean(
    var alipay: Boolean = false,
    var wechat: Boolean = false,
    var aliName:String? = null,
    var wxName:String? = null,
)
