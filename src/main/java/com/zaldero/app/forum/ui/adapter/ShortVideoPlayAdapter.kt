/*
 * Binds full-screen short-video pages: author info, caption, counters, a poster frame and a player
 * fed through the app's video proxy. A full bind also preloads the next item's video and wires
 * share, profile and like handlers. A payload bind only refreshes the heart and the counters.
 * Likes change the bean in place and report to the view model. Share taps post the item's recorded
 * position to the view model's LiveData.
 */
package com.zaldero.app.forum.ui.adapter

import android.app.Activity
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.jzvd.Jzvd
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.util.NumberFormatUtils
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentClickBean
import com.zaldero.app.forum.listener.OnLikeListener
import com.zaldero.app.forum.ui.viewmodel.ShortVideoPlayViewModel
import com.zaldero.app.forum.video.CustomVideoController
import com.zaldero.app.forum.weiget.ExpandableTextView
import com.zaldero.app.forum.weiget.video.VideoFabulousButton

class ShortVideoPlayAdapter(var activity: Activity, var viewModel: ShortVideoPlayViewModel) :
    BaseQuickAdapter<ForumVideoListBean, BaseViewHolder>(R.layout.listitem_short_video) {
    /**
     * Maps an item id to the adapter position seen on that item's first bind. Later binds never
     * overwrite an existing entry.
     */
    private var positionMapRecord: MutableMap<String, Int> = mutableMapOf()
    override fun convert(holder: BaseViewHolder, item: ForumVideoListBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // When payloads are present, only the heart and the two counters are rebound. The player
        // and the other views are left as they are.
        if (payloads.isNotEmpty()) {
            holder.getView<VideoFabulousButton>(R.id.heart_button).setLiked(item.praiseStatus)
            holder.setText(R.id.tv_fabulous_num, NumberFormatUtils.formatWanNum(item.praiseSum))
            holder.setText(
                R.id.tv_comment_num,
                NumberFormatUtils.formatWanNum(item.commentsSum)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: ForumVideoListBean) {
        if (positionMapRecord[item.id] == null)
            positionMapRecord[item.id] = holder.adapterPosition

        val headView = holder.getView<XEGHeadView>(R.id.iv_head)
        headView.setData(
            XEGHeadView.HeadBean(
                role = if (1 == item.userType) "worker" else "employer",
                userId = "${item.userId}",
                avatar = item.avatar
            )
        )
        holder.setText(R.id.tv_username, "@${item.nickname}")

        holder.getView<ExpandableTextView>(R.id.expand_tv_content).text = item.content
        holder.setText(R.id.tv_fabulous_num, NumberFormatUtils.formatWanNum(item.praiseSum))
        holder.setText(
            R.id.tv_comment_num,
            NumberFormatUtils.formatWanNum(item.commentsSum)
        )
        val fabulousBtn = holder.getView<VideoFabulousButton>(R.id.heart_button)
        fabulousBtn.setLiked(item.praiseStatus)
        // Tapping share posts a ForumCommentClickBean holding true and the recorded position. If
        // no position is recorded for the id, null is posted.
        holder.getView<ImageView>(R.id.share_iv).setOnClickListener {
            viewModel.mCommentClickLiveData.postValue(
                positionMapRecord[item.id]?.let {
                    ForumCommentClickBean(
                        true,
                        it
                    )
                }
            )
        }
        val videoPlayer = holder.getView<CustomVideoController>(R.id.short_custom_video)
        videoPlayer.posterImageView?.let {
            Glide.with(activity)
                .load(item.videoUrl + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto")
                .into(it)
        }
        val videoProxy = AppManager.videoProxy
        // Preload the next item's video
        if (holder.layoutPosition + 1 < itemCount) {
            // For example, binding position 3 of 5 preloads item 4, while the last item preloads
            // nothing.
            val nextItem = getItem(holder.layoutPosition + 1)
            videoProxy?.preLoad(nextItem.videoUrl, 10)
        }
        // The player plays the proxy URL, while setItemUrl keeps the original URL on the player.
        val proxyUrl = videoProxy?.getProxyUrl(item.videoUrl)
        setPlay(videoPlayer, proxyUrl.toString())
        videoPlayer?.setItemUrl(item.videoUrl)
        holder.getView<TextView>(R.id.tv_username).setOnClickListener {
            ARouter.getInstance()
                .build("/base/homepage")
                .withString("userId", "${item.userId}")
                .withString("role",if (1 == item.userType) "worker" else "employer")
                .navigation()
        }
        // Praise calls use bbsId, or fall back to the item id when bbsId is empty.
        val bbsId = if (item.bbsId.isEmpty()) item.id else item.bbsId
        fabulousBtn.setOnLikeListener(object : OnLikeListener {
            // Liking updates the button and raises the bean's praiseSum in place, say from 9 to
            // 10. It then redraws the count and sends 1 to the view model.
            override fun liked(likeButton: VideoFabulousButton?) {
                fabulousBtn.setLiked(true)
                item.praiseSum = item.praiseSum + 1
                holder.setText(R.id.tv_fabulous_num, NumberFormatUtils.formatWanNum(item.praiseSum))
                viewModel.changePraiseStatus(context, bbsId, item.bbsType, 1)
            }

            // Unliking mirrors this with -1, so a praiseSum of 10 drops to 9.
            override fun unLiked(likeButton: VideoFabulousButton?) {
                fabulousBtn.setLiked(false)
                item.praiseSum = item.praiseSum - 1
                holder.setText(R.id.tv_fabulous_num, NumberFormatUtils.formatWanNum(item.praiseSum))
                viewModel.changePraiseStatus(context, bbsId, item.bbsType, -1)
            }
        })
    }

    private fun setPlay(player: CustomVideoController, url: String) {
        Log.d("VideoAdapter", url)
        // Both Jzvd flags are static, so they apply to every player: progress saving is switched
        // off, and the Wi-Fi tip is marked as already shown.
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        player.setUp(url, "", Jzvd.SCREEN_FULLSCREEN)
    }
}
