/*
 * Binds each WorldVoiceBean to a voice row: avatar, duration, room name, a play bubble and a frame
 * animation. convert handles every field on each call, so a recycled holder keeps no state from
 * its previous item. The bubble is shown only when the item has a url, and its width follows the
 * duration in seconds. Playback state is owned by the bean: whoever toggles isPlaying must rebind
 * the row for the animation to start or stop.
 */
package com.zaldero.app.worker.ui.adapter.live

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.util.Util
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.find.WorldVoiceBean

class WorldVoiceAdapter : BaseQuickAdapter<WorldVoiceBean, BaseViewHolder>(
    R.layout.itemlist_worker_worldvioce
) {
    override fun convert(holder: BaseViewHolder, item: WorldVoiceBean) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        ivAvatar.loadImage(item.avatar)
        // The duration is divided by 1000 and followed by a ″ mark, so voiceTime is shown in
        // seconds; the same seconds value sizes the bubble below.
        holder.setText(R.id.tv_voice_time, "${item.voiceTime / 1000}″")
        holder.setText(R.id.tv_live_name, item.liveRoomName)

        val llVoice = holder.getView<ShapeLinearLayout>(R.id.ll_voice)
        // Both branches set visibility, so a recycled row that once showed a bubble hides it again
        // when the new item has no url.
        if (!item.url.isNullOrEmpty()) {
            val layoutParams = llVoice.layoutParams as LinearLayout.LayoutParams
            // The width comes from Util.getVoiceWidth, given the duration in seconds and the
            // bounds max = 250f and min = 60f. Assigning layoutParams back to the view makes it
            // lay itself out again with the new width.
            layoutParams.width = Util.getVoiceWidth(item.voiceTime / 1000, max = 250f, min = 60f)
            llVoice.layoutParams = layoutParams
            llVoice.visibility = View.VISIBLE
        } else {
            llVoice.visibility = View.GONE
        }

        // The background of iv_voice must be an AnimationDrawable, or the cast throws. Stopping
        // alone would leave the current frame on screen, so selectDrawable(0) also returns the
        // icon to its first frame.
        if (item.isPlaying) {
            (holder.getView<ImageView>(R.id.iv_voice).background as AnimationDrawable).start()
        } else {
            (holder.getView<ImageView>(R.id.iv_voice).background as AnimationDrawable).stop()
            (holder.getView<ImageView>(R.id.iv_voice).background as AnimationDrawable).selectDrawable(
                0
            )
        }
    }
}
