/*
 * Binds a forum square feed row with load-more support. A row shows the author head, name,
 * optional text, date, like and comment counts, an optional voice bar and an optional picture
 * grid. Each optional part is set in both branches because row views are reused, so a part hidden
 * for one item would otherwise stay hidden for the next.
 */
package com.zaldero.app.forum.ui.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.util.NumberFormatUtils
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.weiget.nine_grid_view.ImageInfo
import com.zaldero.app.forum.weiget.nine_grid_view.NineGridView
import com.zaldero.app.forum.weiget.nine_grid_view.NineGridViewAdapter

class ForumSquareAdapter :
    BaseQuickAdapter<ForumVideoListBean, BaseViewHolder>(R.layout.listitem_forum_square),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ForumVideoListBean) {
        // userType 1 maps to the worker role, and every other value maps to employer.
        holder.getView<XEGHeadView>(R.id.iv_head).setData(
            XEGHeadView.HeadBean(
                if (1 == item.userType) "worker" else "employer",
                avatar = item.avatar
            )
        )
        holder.setText(R.id.tv_name, item.nickname)
        if (item.content.isEmpty()) {
            holder.setGone(R.id.tv_content, true)
        } else {
            holder.setText(R.id.tv_content, item.content)
            holder.setGone(R.id.tv_content, false)
        }
        holder.setText(
            R.id.tv_date,
            DateUtil.getFormatDate(item.createTime, "yyyy-MM-dd")
        )
        holder.setText(R.id.tv_like_num, NumberFormatUtils.formatWanNum(item.praiseSum))
        holder.setText(R.id.tv_comment_num, NumberFormatUtils.formatWanNum(item.commentsSum))
        // The heart icon shows whether the current user has already praised this item.
        if (item.praiseStatus) {
            holder.setImageResource(R.id.iv_like, R.drawable.ic_forum_heart_on)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.ic_forum_fabulous)
        }
        if (item.voiceUrl.isEmpty()) {
            holder.setGone(R.id.ll_voice, true)
        } else {
            val llVoice = holder.getView<LinearLayout>(R.id.ll_voice)
            // The voice bar width follows the clip length. The formatted duration is converted to
            // a number and passed to Util.getVoiceWidth with bounds 60 and 250. The changed params
            // are then set back on the view so it lays out again.
            val layoutParams = llVoice.layoutParams as LinearLayout.LayoutParams
            val formatVoiceLength = NumberFormatUtils.formatVoiceLength(item.voiceDuration)
            layoutParams.width = Util.getVoiceWidth(formatVoiceLength.toLong(), min = 60f, max = 250f)
            llVoice.layoutParams = layoutParams
            holder.setText(R.id.tv_voice, "$formatVoiceLength '' ")
            holder.setGone(R.id.ll_voice, false)
        }
        val nineGrid = holder.getView<NineGridView>(R.id.nineGrid)
        // The empty check matters because splitting an empty string in Kotlin yields one empty
        // entry. A value such as a.jpg,b.jpg becomes two ImageInfo objects with only thumbnailUrl
        // set.
        if (item.picturesUrl.isNotEmpty()) {
            val split = item.picturesUrl.split(",")
            val imageSets = arrayListOf<ImageInfo>()
            for (s in split) {
                val imageInfo = ImageInfo()
                imageInfo.thumbnailUrl = s
                imageSets.add(imageInfo)
            }
            // A new grid adapter is built on every bind so the reused grid shows this item's
            // pictures.
            nineGrid.setAdapter(NineGridViewAdapter(context, imageSets))
            nineGrid.visibility = View.VISIBLE
        } else {
            nineGrid.visibility = View.GONE
        }
    }
}
