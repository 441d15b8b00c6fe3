/*
 * Groups four mutable, non-null strings: id, avatar, title and nickname.
 */
package com.zaldero.app.live.bean

data class LiveHongBaoInfo(var id: String, var avatar: String, var title: String, var nickname: String)
