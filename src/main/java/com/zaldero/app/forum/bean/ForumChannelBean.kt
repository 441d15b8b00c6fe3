/*
 * Wraps the forum channel list returned by the listHotPage endpoint.
 */
package com.zaldero.app.forum.bean

data class ForumChannelBean(
    var list: List<ForumChannelListBean>
)
