/*
 * Pairs an Int current with a mutable list of HomeHotList entries, each holding picture, title,
 * url, text, createTime and id.
 */
package com.zaldero.app.base.bean.home

data class HomeHotBean(
    var current: Int,
    var list: MutableList<HomeHotList>
){
    data class HomeHotList(
        var picture: String,
        var title: String,
        var url: String,
        var onlyText: String,
        var createTime: Long,
        var useRange: String,
        var id: Int
    )
}
