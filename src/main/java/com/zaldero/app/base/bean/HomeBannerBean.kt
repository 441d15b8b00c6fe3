package com.zaldero.app.base.bean

/**
 * 描述：  首页banner实体类
 */
data class HomeBannerBean(var url: String? = null, var title: String? = null, var pictureUrl: String? = null)
