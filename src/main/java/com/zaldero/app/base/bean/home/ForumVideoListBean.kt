/*
 * Holds one forum post's author, text, media URLs, praise and comment counts and creation time,
 * each field defaulted.
 */
package com.zaldero.app.base.bean.home

import java.io.Serializable

/**
 * Implements Serializable, and the defaults let it be built with no arguments.
 */
data class ForumVideoListBean(
    var avatar: String="",
    var  likeId:String="",
    var bbsId: String="",
    var bbsType: Int= 0,
    var commentsSum: Int =0,
    var content: String="",
    var createTime: Long=0,
    var id: String="",
    var nickname: String="",
    var picturesUrl: String="",
    var praiseStatus: Boolean=false,
    var praiseSum: Int=0,
    var userId: String="",
    var userType: Int= 0,
    var videoUrl: String="",
    var voiceDuration: Int= 0,
    var voiceUrl: String="",
) : Serializable
