/*
 * Gson fills the QueryResult array with Status entries, each pairing an account with its presence
 * string.
 */
package com.zaldero.app.chat.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 判断聊天用户是否在线
 * */
data class ChatOnlineBean(
    @SerializedName("QueryResult")
    var result:MutableList<Status> = arrayListOf()
) : Serializable{
    data class Status(
        @SerializedName("To_Account")
        var account:String,
        @SerializedName("Status")
        var status:String,
    ) : Serializable{
        /**
         * An exact, case-sensitive match; any other status counts as offline.
         */
        fun isOnline() = status == "Online"
    }
}
