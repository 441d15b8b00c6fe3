package com.zaldero.app.base.ui.adapter.home

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.WorldVoice

/**
 * The world voices of the home popup: who called, in which live room, how long. The left part
 * (v_left) plays the voice, the right part (v_right) enters the room.
 */
class HomeVoiceAdapter : BaseQuickAdapter<WorldVoice, BaseViewHolder>(R.layout.itemlist_home_world_voice) {

    override fun convert(holder: BaseViewHolder, item: WorldVoice) {
        holder.getView<ImageView>(R.id.iv_avatar).loadImage(item.avatar)
        holder.setText(R.id.tv_name, item.nickName)
        holder.setText(R.id.tv_live_name, item.liveRoomName)
        // voiceTime is in milliseconds and shown in seconds.
        holder.setText(R.id.tv_voice_time, "${item.voiceTime / 1000}″")
        val animation = holder.getView<ImageView>(R.id.iv_voice).background as? AnimationDrawable
        if (item.isPlay) {
            animation?.start()
        } else {
            animation?.stop()
            animation?.selectDrawable(0)
        }
    }
}
