/*
 * Shows a vertical, one-page-at-a-time player for a list of short videos, with a bottom-sheet
 * comment area for the video on screen. init reads the list and the tapped index from the intent
 * and rotates the list so the tapped video comes first. It then builds the comment sheet, which
 * registers the listeners and LiveData observers, and hands the list to the view model. Paging
 * callbacks keep mCurrentPosition up to date and start or release the Jzvd players. Comment, reply
 * and add-comment results come back through the view model's LiveData and update the comment
 * adapter, the video's comment count and the count label.
 */
package com.zaldero.app.forum.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import cn.jzvd.Jzvd
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.listener.OnRecyViewListener
import com.zaldero.app.forum.ui.adapter.CommentAdapter
import com.zaldero.app.forum.ui.adapter.ShortVideoPlayAdapter
import com.zaldero.app.forum.ui.dialog.InputTextMsgDialog
import com.zaldero.app.forum.ui.viewmodel.ShortVideoPlayViewModel
import com.zaldero.app.forum.video.CustomVideoController
import com.zaldero.app.forum.weiget.video.VideoLayoutManager
import java.util.ArrayList

/**
 * Hosts both the video pager and the comment sheet, so mCurrentPosition tells both of them which
 * video the comments belong to.
 */
class ShortVideoPlayActivity : BaseFloatActivity(){

    /**
     * The paging layout manager supplies the page-selected and page-released callbacks that drive
     * playback.
     */
    private val mVideoLayoutManager by lazy { VideoLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL) }

    /**
     * Takes the view model so the item views can post comment-area clicks to
     * mCommentClickLiveData.
     */
    private val mVideoAdapter by lazy { ShortVideoPlayAdapter(this, mViewModel) }

    /**
     * 视频集合---原始
     */
    var mForumVideoListOriginal :List<ForumVideoListBean> = ArrayList()

    /**
     * 视频集合----根据点击角标重构了的集合
     */
    var mForumVideoList :MutableList<ForumVideoListBean> = ArrayList()

    /**
     * 点击的视频对应原始集合的角标
     */
    private var mIntentVideoIndex : Int = 0

    /**
     * 展开二级评论的一级评论角标
     */
    private var firstIndex :Int =0

    /**
     * 当前视频在集合中的位置
     */
    private var mCurrentPosition = 0


    /**
     * Holds first-level comments, each with an optional secondCommentList of loaded replies.
     */
    private val mBottomSheetAdapter by lazy { CommentAdapter() }

    /**
     * Created once by initSheetDialog; the comment-click observer only shows it.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    private var rvBottomSheet : RecyclerView?=null
    /**
     * Shows the current video's commentsSum followed by " 评论"; it is refreshed after every comment
     * page load and after each posted comment.
     */
    var tv_comment_num :TextView?=null

    /** 发表评论的输入框  */
    private var mInputTextMsgDialog: InputTextMsgDialog? = null

    /**
     * 输入框弹出之前的，评论的展示了的itemView的top
     */
    private var mOffsetY = 0

    override fun getContentView(): Int {
        return R.layout.activity_short_videoplay
    }


    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun resetStatusBar() {
        super.resetStatusBar()
        setStatusBarTransparent()
        setDarkMode()
        // The navigation bar is set to black while the status bar stays transparent over the
        // video.
        window.navigationBarColor = color(R.color.black)
    }


    private val mViewModel by lazy {
        createViewModel(ShortVideoPlayViewModel::class.java)
    }

    /**
     * Called from initSheetDialog once the sheet views exist.
     */
    override fun initListener() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //RecyclerView子View移出Window时，释放资源
        findViewById<RecyclerView>(R.id.rv_video).addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {

                // Each video item is expected to contain a short_custom_video player; this is
                // looked up on every detach.
                val jzvd: Jzvd = view.findViewById(R.id.short_custom_video)

                // CURRENT_JZVD is the library's static reference to the player now in use; when it
                // is null, nothing is playing and there is nothing to release.
                if (Jzvd.CURRENT_JZVD != null) {
                    // Releases the player only when the detached item holds the URL now playing
                    // and that player is not in full screen. Otherwise scrolling a video off
                    // screen would stop full-screen playback.
                    if (jzvd.jzDataSource?.containsTheUrl(Jzvd.CURRENT_JZVD!!.jzDataSource?.currentUrl) == true
                        && Jzvd.CURRENT_JZVD != null
                        && Jzvd.CURRENT_JZVD!!.screen != Jzvd.SCREEN_FULLSCREEN
                    ) {

                        Jzvd.releaseAllVideos()
                    }
                }

            }
        })

        mVideoLayoutManager.setOnViewPagerListener(object : OnRecyViewListener {
            override fun onPageRelease(isNext: Boolean, position: Int) {

                // Only the page now marked current stops playback, so releasing a neighbouring
                // page that was never played leaves the player alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            // Fires after a swipe settles; isBottom means the new page is the last one loaded.
            override fun onPageSelected(position: Int, isBottom: Boolean) {

                //位置未变化则不处理
                if (mCurrentPosition == position) return
                //滚动到底部时加载更多视频数据
                if (isBottom) mViewModel.loadMoreData(mForumVideoList)

                // Updated before autoPlayVideo so that later comment requests use the new video.
                mCurrentPosition = position
                autoPlayVideo()

            }
            // Starts the first video once the layout has laid out its first page.
            override fun onInitComplete() {
                autoPlayVideo()
            }
        })

        // Each emission replaces the adapter's whole list, including after loadMoreData.
        mViewModel.mVideoLiveData.observe(this, Observer {
            mVideoAdapter?.setList(it)
        })



        //点击区域展示底部评论区
        mViewModel.mCommentClickLiveData.observe(this, Observer {


            // The click position replaces mCurrentPosition, so the sheet and later posts use the
            // video whose comment area was tapped.
            if (it != null) {
                if (it.commentClick) {
                    //1.展示对应帖子的评论区
                    mBottomSheetDialog?.show()
                    //2.记录点击的视频位置
                    mCurrentPosition = it.clickPosition
                    //3.刷新设置为true
                    mViewModel.isRefreshComment =true
                    //4.初始化加载下方评论列表数据
                    mViewModel.getVideoCommentInfo(this, mForumVideoList!![mCurrentPosition].id,2)
                }
            }
        })



        //加载一级评论数据后刷新评论列表
        mViewModel.mFirstCommentLiveData.observe(this, Observer {

            // A null emission carries no page and is ignored.
            if (it == null) {
                return@Observer
            }



            // A fresh sheet (empty adapter or the refresh flag from a comment click) replaces the
            // list; any other page is appended. The flag is cleared here, so only the first page
            // after a click replaces.
            if (mBottomSheetAdapter!!.data.size == 0 || mViewModel.isRefreshComment) {
                mViewModel.run {
                    isRefreshComment =false
                }

                mBottomSheetAdapter?.setList(it)
            } else {
                mBottomSheetAdapter?.addData(it)
            }

            // Fewer than 10 rows means this was the last page. For example, a page of 7 ends
            // load-more, while a page of 10 allows another request.
            if(it!!.size <10){
                mBottomSheetAdapter?.loadMoreModule?.loadMoreEnd()
            } else{
                mBottomSheetAdapter?.loadMoreModule?.loadMoreComplete()
            }

            // mCurrentPosition is the video chosen by the last comment click or page change.
            tv_comment_num?.text = mForumVideoList!![mCurrentPosition].commentsSum.toString() +" 评论"

        })


        //加载二级评论数据后追加到对应的一级评论
        mViewModel.mSecondCommentLiveData.observe(this, Observer {

            // A null emission carries no replies and is ignored.
            if (it == null) {
                return@Observer
            }

            // firstIndex was set by the expand click that started this request, so replies go to
            // that first-level comment. If its secondCommentList is null, the replies become it.
            val secondCommentList = mBottomSheetAdapter.data[firstIndex].secondCommentList

            if (secondCommentList != null) {
                secondCommentList!!.addAll(it)
            } else {
                mBottomSheetAdapter.data[firstIndex].secondCommentList = it.toMutableList()
            }

            // The "refresh" payload lets the adapter rebind only the reply part of that row.
            mBottomSheetAdapter?.notifyItemChanged(firstIndex, "refresh")
        })


        //添加评论信息后，使数据刷新
        mViewModel.mAddCommentLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }

            // mReplyId 1 is a new first-level comment, which goes to the top of the list; any
            // other value is a reply, which is matched to its parent by commentId.
            if (mViewModel.mReplyId == 1) {
                mBottomSheetAdapter.data.add(0, it)
                mBottomSheetAdapter.notifyItemInserted(0)
            } else {


                // Stays -1 when the parent row is not in the loaded list; in that case nothing is
                // redrawn, though the video's count still goes up.
                var index = -1
                mBottomSheetAdapter.data?.forEachIndexed { i, any ->

                    if (any.id == it.commentId) {
                        // replySum grows even when the reply list is not expanded (null), so the
                        // expand check in init still compares it with the loaded size.
                        any.replySum += 1
                        any.secondCommentList?.add(0, it)
                        index = i
                    }
                }

                if (index != -1) {
                    mBottomSheetAdapter?.notifyItemChanged(index, "refresh")
                }
            }

            // Each successful post adds one to the video's total and redraws that video page with
            // the "refresh" payload.
            mForumVideoList[mCurrentPosition].commentsSum += 1
            mVideoAdapter.notifyItemChanged(mCurrentPosition, "refresh")
            tv_comment_num?.text = mForumVideoList!![mCurrentPosition].commentsSum.toString() +" 评论"

        })


        //下方评论区列表滑动到底部的加载更多
        mBottomSheetAdapter.loadMoreModule.setOnLoadMoreListener {

            // The id of the last loaded comment is the paging cursor for the next page.
            val listData = mBottomSheetAdapter.data
            mViewModel.getVideoCommentInfo(this, mForumVideoList[mCurrentPosition].id,2, listData[listData!!.size - 1].id)
        }

    }



    /**
     * Order matters: the sheet and its observers are set up before handleVideoList fills
     * mForumVideoList and initVideoData emits the first list.
     */
    override fun init() {
        // Defaults to 0, so a missing index opens the list at its first video.
        mIntentVideoIndex = intent.getIntExtra("forum_video_index",0)
        val mutList =intent.getSerializableExtra("forum_video_data")
        // The extra is cast straight to a mutable list of ForumVideoListBean; any other type fails
        // here.
        mForumVideoListOriginal = mutList as MutableList<ForumVideoListBean>
        findViewById<RecyclerView>(R.id.rv_video).let {
            it.layoutManager = mVideoLayoutManager
            it.adapter = mVideoAdapter
        }

        // Load-more does not fire while the loaded comments do not fill the sheet, and it fires
        // when the list is 2 rows from its end.
        mBottomSheetAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        mBottomSheetAdapter.loadMoreModule.preLoadNumber = 2
        mBottomSheetAdapter.addChildClickViewIds(R.id.tv_reply, R.id.v_line,R.id.tv_more,R.id.iv_more)
        mBottomSheetAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val item = adapter.data[position] as ForumCommentFirstBean
            when (view.id) {
                R.id.tv_reply -> {
                    // Marks the next post as a reply; the row's parent view gives the scroll
                    // offset and the author name becomes the hint.
                    mViewModel.mReplyId = 2
                    initInputTextMsgDialog(view.parent as View, item.id, item.userName ?: "")
                }
                R.id.tv_more,R.id.v_line,R.id.iv_more -> {
                    // firstIndex is shared with the reply observer. If a second row is expanded
                    // before the first reply page returns, those replies go to the second row.
                    firstIndex = position
                    var list = item.secondCommentList ?: ArrayList()
                    // When every reply is loaded, the tap collapses the list by clearing it;
                    // otherwise it fetches the next page after the last loaded reply, or the first
                    // page when none are loaded. For example, replySum 5 with 3 loaded requests
                    // more after the third reply's id.
                    if (item.replySum == list.size) {
                        item.secondCommentList?.clear()
                        adapter.notifyItemChanged(position, "refresh")
                    } else {
                        mViewModel.getVideoSecondCommentInfo(mContext, mForumVideoList!![mCurrentPosition].id, item.id,2,
                            if (list.isNotEmpty()) list.last().id else null)
                    }
                }
            }
        }
        //初始化底部评论区
        initSheetDialog()
        //视频集合分拣
        handleVideoList()
        //第一次需要调用初始化方法
        mViewModel.initVideoData(mForumVideoList)
    }


    /**
     * 根据index来对所有的数据进行重新排序
     * 1.从index开始[index,mForumVideoListOriginal.size)，把数据添加到mForumVideoList
     * 2.从[0,index)，把数据添加到mForumVideoList
     */
    private fun handleVideoList() {
        // Clearing first makes the rotation start from an empty list when it runs again.
        if (mForumVideoList.isNotEmpty()) {
            mForumVideoList!!.clear()
        }
        // 1
        var i1 = mIntentVideoIndex
        var size = mForumVideoListOriginal.size
        // Adds the tapped video and everything after it. For example, [A,B,C,D] with index 2 first
        // gives [C,D].
        if (i1 < size) {
            do {
                mForumVideoList.add(mForumVideoListOriginal[i1])
                i1++
            } while (i1 < size)
        }
        // 2
        var i3 = 0
        // Then adds the videos before the tapped one in their original order, so [C,D] becomes
        // [C,D,A,B].
        if (mIntentVideoIndex > i3) {
            do {
                i3++
                mForumVideoList.add(mForumVideoListOriginal[i3 - 1])
            } while (i3 < mIntentVideoIndex)
        }
    }

    /**
     * Starts the player in the RecyclerView's first attached child, not by looking up
     * mCurrentPosition; with one full-screen page this is the page on screen.
     */
    private fun autoPlayVideo() {

        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_video) ?: return

        // Returns before anything is laid out, for example when the list is empty.
        if (mRecyclerView.getChildAt(0) == null) return
        mRecyclerView.let {
            val shortCustom = (it.getChildAt(0).findViewById<Jzvd>(R.id.short_custom_video))
                    as CustomVideoController
            shortCustom.startVideoAfterPreloading()
        }

    }

    /**
     * Pauses the media engine of the first attached page and moves its controller to the paused
     * state, so playback stops while the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_video) ?: return
        if (mRecyclerView.getChildAt(0) == null) return
        mRecyclerView.let {
            val shortCustom = (it.getChildAt(0).findViewById<Jzvd>(R.id.short_custom_video))
                    as CustomVideoController?
            shortCustom?.let {
                (it)?.mediaInterface?.pause()
            }
            shortCustom?.onStatePause()
        }
    }

    /**
     * Resets the first attached page's player; onDestroy calls it after the base class is
     * destroyed.
     */
    private fun resetPlayVideo() {
        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_video) ?: return
        if (mRecyclerView.getChildAt(0) == null) return
        mRecyclerView.let {
            val shortCustom = (it.getChildAt(0).findViewById<Jzvd>(R.id.short_custom_video))
                    as CustomVideoController
            shortCustom?.reset()
        }
    }

    /**
     * 1.绑定评论区弹出和隐藏
     * 2.绑定评论区列表刷新
     */
    private fun initSheetDialog() {

        // Shows the existing sheet and returns, so views and listeners are built only on the first
        // call.
        if (mBottomSheetDialog != null) { mBottomSheetDialog!!.show()
            return
        }

        val contentView = View.inflate(this, R.layout.bottomsheet_forum_comment, null)
        val mIvDismiss = contentView.findViewById<View>(R.id.dialog_bottomsheet_iv_close) as ImageView
        val mCommentRl = contentView.findViewById<RelativeLayout>(R.id.rl_comment)
        val mIvComment = contentView.findViewById<ImageView>(R.id.iv_comment_head)
        // Shows the signed-in user's avatar as a circle beside the comment entry.
        mIvComment?.loadImage(AppManager.mRole?.avatar, isCircle = true)
        tv_comment_num =contentView.findViewById<TextView>(R.id.tv_comment_num)
        rvBottomSheet = contentView.findViewById(R.id.rv_bottomSheet)

        // The close button only dismisses the sheet; the dialog and its adapter stay for the next
        // comment click.
        mIvDismiss.setOnClickListener { mBottomSheetDialog!!.dismiss() }

        // Posting from the bottom bar is a first-level comment (mReplyId 1), has no anchor view
        // and so no scroll, and has no reply hint.
        mCommentRl.setOnClickListener{
            mViewModel.mReplyId = 1
            initInputTextMsgDialog(null, "")
        }

        rvBottomSheet?.setHasFixedSize(true)
        rvBottomSheet?.layoutManager = LinearLayoutManager(this)
        rvBottomSheet?.adapter = mBottomSheetAdapter
        // All observers and paging listeners are registered here, after the sheet's RecyclerView
        // and count label exist.
        initListener()
        mBottomSheetDialog = BottomSheetDialog(this,R.style.dialog_forum_comment)
        mBottomSheetDialog!!.setContentView(contentView)
        mBottomSheetDialog?.setCanceledOnTouchOutside(true)
        // The content view has a parent only after setContentView; BottomSheetBehavior is taken
        // from that parent.
        val parentView = contentView.parent as View
        val behavior = BottomSheetBehavior.from(parentView)
        // A peek height equal to the full screen height makes the sheet open at its full height
        // instead of half-way.
        behavior.peekHeight = windowHeight
    }



    /** 滑动指定Y值 */
    fun scrollLocation(offsetY: Int) {
        // Scroll errors are printed and ignored so that showing or closing the input never stops
        // the screen.
        try { rvBottomSheet?.smoothScrollBy(0, offsetY) } catch (ignored: Exception) { ignored.printStackTrace() }
    }


    /** 初始化输入框  */
    private fun initInputTextMsgDialog(view: View?, commentId: String?,strHint:String ="") {
        // The previous input dialog is always closed and dropped, so a new one is made below, and
        // its listener captures this call's commentId and hint.
        dismissInputDialog()
        // Scrolls the tapped row to the top of the sheet by its current top. For example, a row at
        // top 300 scrolls by 300, and closing scrolls by -300.
        view?.let {
            mOffsetY = it.top
            scrollLocation(mOffsetY)
        }
        if (mInputTextMsgDialog == null) {
            mInputTextMsgDialog = InputTextMsgDialog(this, R.style.dialog)
            if(!strHint.isNullOrEmpty()){
                mInputTextMsgDialog?.setHint("回复 @${strHint}")
            }

            mInputTextMsgDialog?.setmOnTextSendListener(object :InputTextMsgDialog.OnTextSendListener {
                override fun onTextSend(msg: String?) {

                    // Only replies send the parent commentId; first-level comments send null.
                    if (mViewModel.mReplyId == 2) {

                        mViewModel.addVideoCommentInfo(mContext, mViewModel.mReplyId, mForumVideoList[mCurrentPosition].id, commentId, msg.toString())
                    } else {
                        mViewModel.addVideoCommentInfo(mContext, mViewModel.mReplyId, mForumVideoList[mCurrentPosition].id, null, msg.toString())
                    }
                }

                // Undoes the scroll made when the dialog opened.
                override fun dismiss() {
                    scrollLocation(-mOffsetY)
                }
            })
        }
        mInputTextMsgDialog?.show()
    }

    private fun dismissInputDialog() {
        if (mInputTextMsgDialog != null) {
            if (mInputTextMsgDialog!!.isShowing) {
                mInputTextMsgDialog!!.dismiss()
            }
            // cancel after dismiss makes sure the dialog is closed even when it was no longer
            // showing.
            mInputTextMsgDialog?.cancel()
            mInputTextMsgDialog = null
        }
    }


    // 获取手机屏幕高度
    private val windowHeight: Int get() = resources.displayMetrics.heightPixels




    override fun onDestroy() {
        super.onDestroy()
        resetPlayVideo()
    }
}
