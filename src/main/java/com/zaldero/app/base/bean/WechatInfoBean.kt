package com.zaldero.app.base.bean

/**
 * 微信个人信息
 */
data class WechatInfoBean(var openId: String, var nickname: String, var sex: Int, var headimgurl: String, var unionid: String) {

}
