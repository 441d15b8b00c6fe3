package com.zaldero.app.base.bean

//代理档案
data class AgentInfoBean(var avatar: String, var nickname: String, var phone: String)
