package com.zaldero.app.forum.weiget.video

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.listener.OnLikeListener

/**
 * Heart of a short video: a tap flips it between liked and not liked, with a short bounce, and
 * tells the listener which way it went.
 */
class VideoFabulousButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var isLiked = false
    private var mOnLikeListener: OnLikeListener? = null

    init {
        setLiked(false)
        setOnClickListener {
            setLiked(!isLiked)
            if (isLiked) {
                animate().scaleX(1.3f).scaleY(1.3f).setDuration(BOUNCE_MS)
                    .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(BOUNCE_MS).start() }.start()
                mOnLikeListener?.liked(this)
            } else {
                mOnLikeListener?.unLiked(this)
            }
        }
    }

    fun setLiked(liked: Boolean) {
        isLiked = liked
        setImageResource(if (liked) R.drawable.ic_forum_heart_on else R.drawable.ic_forum_fabulous)
    }

    fun setOnLikeListener(listener: OnLikeListener) {
        mOnLikeListener = listener
    }

    companion object {
        private const val BOUNCE_MS = 150L
    }
}
