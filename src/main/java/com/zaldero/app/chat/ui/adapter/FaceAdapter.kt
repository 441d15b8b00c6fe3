/*
 * Splits EmojiManager's emoji list into pages of 20 and shows each page in a ViewPager as a
 * RecyclerView grid of 7 columns. Every grid has 21 cells: the page's emojis, blank cells when the
 * last page is short, and a delete key in the final cell. Taps reach the OnFaceClickListener as
 * onFaceClick with the emoji, or as onDeleteClick.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.chat.weiget.ChatFaceView

/**
 * 表情面板的分页：每页 3 行 7 列，前 20 格是表情，最后一格是删除。
 */
class FaceAdapter(
    private val context: Context,
    private val listener: ChatFaceView.OnFaceClickListener
) : PagerAdapter() {

    /**
     * Chunking fixes the page count; for example, 45 emojis give pages of 20, 20 and 5, and an
     * empty list gives no pages.
     */
    private val mPages: List<List<EmojiManager.Emoji>> = EmojiManager.getEmojis().chunked(PAGE_SIZE)

    override fun getCount(): Int = mPages.size

    /**
     * Each page object is the RecyclerView that instantiateItem returns, so an identity check is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            adapter = PageAdapter(mPages[position])
        }
        // The page is added to the pager here, and destroyItem removes the same view later.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private inner class PageAdapter(private val emojis: List<EmojiManager.Emoji>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // The delete key always sits in the last cell of a page.
        override fun getItemCount(): Int = PAGE_SIZE + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44.toDp())
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            // Cell 20 is always delete. On a short page, the cells between the last emoji and
            // delete are cleared, click listener included, because recycled holders may still
            // carry an old emoji.
            when {
                position == PAGE_SIZE -> {
                    image.setImageResource(android.R.drawable.ic_input_delete)
                    image.setOnClickListener { listener.onDeleteClick() }
                }
                position < emojis.size -> {
                    val emoji = emojis[position]
                    image.setImageBitmap(emoji.bitmap)
                    image.setOnClickListener { listener.onFaceClick(emoji) }
                }
                else -> {
                    image.setImageDrawable(null)
                    image.setOnClickListener(null)
                }
            }
        }
    }

    companion object {
        private const val COLUMNS = 7
        /**
         * 3 rows of 7 give 21 cells with one kept for delete, so each page holds 20 emojis.
         */
        private const val PAGE_SIZE = COLUMNS * 3 - 1
    }
}
