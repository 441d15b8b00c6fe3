/*
 * Holds one banner ad entry decoded from the listBanner2 response.
 */
package com.zaldero.app.forum.bean

data class ForumChannelBannerBean(
    var url: String? = null,//广告链接地址
    var title: String? = null,
    var pictureUrl: String? = null//图片地址
)
