/*
 * A paged emoji panel: FaceAdapter fills the view pager, and the PageIndicatorView follows the
 * selected page. Clicks from the adapter pass through an inner listener to mListener, which is
 * read at click time, so setOnFaceClickListener may be called after construction or with null to
 * stop forwarding. Any call to setVisibility sends the pager back to its first page.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.ui.adapter.FaceAdapter

class ChatFaceView(context: Context) : LinearLayout(context) {

    private var mListener: OnFaceClickListener? = null

    init {
        context.layout(R.layout.include_chat_face_view, this, true)
        findViewById<NoScrollViewPager>(R.id.vp_content).isScrollable(true)
        findViewById<NoScrollViewPager>(R.id.vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            // Only page selection is handled, so the indicator moves when a swipe settles, not
            // while dragging.
            override fun onPageSelected(position: Int) {
                findViewById<PageIndicatorView>(R.id.indicator).setSelection(position)
            }
        })
        // Forwarding through this wrapper lets the adapter be created once while the outer
        // listener is replaced later.
        val adapter = FaceAdapter(context, object : OnFaceClickListener {
            override fun onFaceClick(emoji: EmojiManager.Emoji) {
                mListener?.onFaceClick(emoji)
            }

            override fun onDeleteClick() {
                mListener?.onDeleteClick()
            }

        })
        findViewById<NoScrollViewPager>(R.id.vp_content).adapter = adapter
        // The page count is read once here, so the indicator does not follow later changes to the
        // adapter's count.
        findViewById<PageIndicatorView>(R.id.indicator).setCount(adapter.count)
        findViewById<PageIndicatorView>(R.id.indicator).setSelection(0)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Runs on every visibility change, including hiding, so the panel always reopens on its
        // first page.
        findViewById<NoScrollViewPager>(R.id.vp_content).currentItem = 0
    }

    fun setOnFaceClickListener(listener: OnFaceClickListener?) {
        mListener = listener
    }

    interface OnFaceClickListener {
        fun onFaceClick(emoji: EmojiManager.Emoji)

        fun onDeleteClick()
    }
}
