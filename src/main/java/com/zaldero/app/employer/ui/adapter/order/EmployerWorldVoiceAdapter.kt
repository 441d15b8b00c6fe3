/*
 * Binds voice messages from live rooms into rows showing the avatar, a duration label, the room
 * name and a voice bubble. The bubble's width grows with the clip length. Its speaker icon
 * animates according to the bean's isPlaying flag, so playback code starts or stops the animation
 * by updating that flag and rebinding the row.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.util.Util
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerWorldVoiceBean

class EmployerWorldVoiceAdapter : BaseQuickAdapter<EmployerWorldVoiceBean, BaseViewHolder>(
    R.layout.itemlist_employer_world_voice
) {
    override fun convert(holder: BaseViewHolder, item: EmployerWorldVoiceBean) {
        holder.getView<ImageView>(R.id.iv_avatar).loadImage(item.avatar)
        // voiceTime is divided by 1000 before display, and the same quotient drives the bubble
        // width. For example, 4500 shows as 4″ when voiceTime is an integer type.
        holder.setText(R.id.tv_voice_time, "${item.voiceTime / 1000}″")
        holder.setText(R.id.tv_live_name, item.liveRoomName)

        holder.getView<com.weldatro.framework.widget.layout.ShapeLinearLayout>(R.id.ll_voice).run {
            // Items with a null or empty url hide the bubble entirely instead of showing an empty
            // clip.
            if (!item.url.isNullOrEmpty()) {
                // The cast requires ll_voice's parent to be a LinearLayout; otherwise it throws
                // ClassCastException.
                val params: LinearLayout.LayoutParams =
                    layoutParams as LinearLayout.LayoutParams
                // The width comes from Util.getVoiceWidth with the whole seconds, using 250 as max
                // and 60 as min.
                params.width = Util.getVoiceWidth(item.voiceTime / 1000, max = 250f, min = 60f)
                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout with the changed width.
                layoutParams = params
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // iv_voice's background must be an AnimationDrawable, or both casts throw.
        if (item.isPlaying) {
            holder.getView<ImageView>(R.id.iv_voice).run {
                val animationDrawable = background as AnimationDrawable
                animationDrawable.start()
            }
        } else {
            holder.getView<ImageView>(R.id.iv_voice).run {
                val animationDrawable = background as AnimationDrawable
                animationDrawable.stop()
                // stop() keeps whatever frame was showing. Selecting frame 0 resets the icon, so a
                // recycled row does not freeze mid-animation.
                animationDrawable.selectDrawable(0)
            }
        }
    }
}
