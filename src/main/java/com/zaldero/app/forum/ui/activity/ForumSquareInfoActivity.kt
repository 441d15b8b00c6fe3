/*
 * Shows one forum square post (author, text, date, voice clip, image grid, like and comment
 * counts) and a paged list of top-level comments with expandable replies. Data moves from
 * ForumViewModel LiveData into observers registered in initListener, which fill the header views
 * and the shared mCommentAdapter. Each details value is also posted to EventBus as
 * FORUM_DATA_UPDATE with the post id and its praise and comment figures. Voice playback builds a
 * new AliPlayer on each start and releases it on stop, completion, error or onStop, with
 * mAliPlayerStatus tracking playback. mReplyId, set before the input dialog opens, decides whether
 * sent text becomes a top-level comment or a reply.
 */
package com.zaldero.app.forum.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.ForumEventBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.util.NumberFormatUtils
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.ui.adapter.CommentAdapter
import com.zaldero.app.forum.ui.dialog.InputTextMsgDialog
import com.zaldero.app.forum.ui.viewmodel.ForumViewModel
import com.zaldero.app.forum.weiget.nine_grid_view.ImageInfo
import com.zaldero.app.forum.weiget.nine_grid_view.NineGridView
import com.zaldero.app.forum.weiget.nine_grid_view.NineGridViewAdapter
import kotlinx.android.synthetic.main.activity_forum_square_info.*
import org.greenrobot.eventbus.EventBus

class ForumSquareInfoActivity : BaseFloatActivity(), View.OnClickListener {

    //评论二级弹窗
    private var rvBottomSheet : RecyclerView? = null
    //评论一级Item
    private var firstIndex = 0

    //阿里云播放器
    private var mMediaPlayer: AliPlayer? = null
    /**
     * Set to 1 in the prepared callback once playback starts, and back to 0 on stop or completion;
     * startVoice reads it so a tap during playback acts as stop.
     */
    private var mAliPlayerStatus = 0


    private val mCommentAdapter : CommentAdapter by lazy { CommentAdapter() }

    /**
     * Limits the isShowInputDialog auto-open to the first details value, so later emissions of
     * mForumDetails don't reopen the dialog.
     */
    private var isFirstEntry = true

    private val mViewModel : ForumViewModel by lazy {
        createViewModel(ForumViewModel::class.java)
    }

    override fun getContentView(): Int = R.layout.activity_forum_square_info

    override fun initListener() {
        actionbar.setOnBackClickListener {
            finish()
        }
        ll_voice.setOnClickListener(this)
        iv_like.setOnClickListener(this)
        iv_comment.setOnClickListener(this)
        tv_comment_num.setOnClickListener(this)

        mViewModel.mForumDetails.observe(this) {
            if (it == null) {
                return@observe
            }
            setView(it)

            val bean = ForumEventBean(it.id, it.praiseSum, it.praiseStatus, it.commentsSum)
            val event = EventBean(EventBean.Type.FORUM_DATA_UPDATE, bean)
            EventBus.getDefault().post(event)

            if (isFirstEntry) {
                if (intent.getBooleanExtra("isShowInputDialog", false)) {
                    showInputText()
                }

                isFirstEntry = false
            }

        }

        // An empty adapter means this is the first page, so setList replaces; later pages are
        // appended. A page with fewer than 10 items ends paging: 7 items gives loadMoreEnd, 10
        // gives loadMoreComplete so another page may be requested.
        mViewModel.mFirstCommentLiveData.observe(this) {
            if (mCommentAdapter.data.size == 0) {
                mCommentAdapter.setList(it)
            } else {
                mCommentAdapter.addData(it)
            }

            if (it.size < 10) {
                mCommentAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mCommentAdapter.loadMoreModule.loadMoreComplete()
            }

        }
        mViewModel.mSecondCommentLiveData.observe(this) {
            // firstIndex is the top-level row whose more control was tapped last. Fetched replies
            // are appended to that row's list, or become it when the row has none.
            val secondCommentList = mCommentAdapter.data[firstIndex].secondCommentList
            if (secondCommentList != null) secondCommentList.addAll(it) else mCommentAdapter.data[firstIndex].secondCommentList = it.toMutableList()
            mCommentAdapter.notifyItemChanged(firstIndex, "refresh")

        }
        mViewModel.mAddCommentLiveData.observe(this) {
            // mReplyId 1 means a top-level comment, inserted at position 0. Otherwise it is a
            // reply, matched to its parent by commentId: replySum goes up by one (3 becomes 4) and
            // the reply is prepended only if the parent already holds a reply list.
            if (mViewModel.mReplyId == 1) {
                mCommentAdapter.data.add(0, it)
                mCommentAdapter.notifyItemInserted(0)
            } else {
                var index = -1
                mCommentAdapter.data.forEachIndexed { i, b ->
                    if (b.id == it.commentId) {
                        b.replySum += 1
                        b.secondCommentList?.add(0, it)
                        index = i
                    }
                }
                // Nothing is refreshed when the parent is not among the loaded rows.
                if (index != -1) {
                    mCommentAdapter.notifyItemChanged(index, "refresh")
                }
            }

        }

        mCommentAdapter.loadMoreModule.setOnLoadMoreListener {
            // The next page is keyed by the id of the last top-level comment currently loaded.
            mViewModel.getSquareCommentInfo(this, mViewModel.mBbsId, 2, mCommentAdapter.data[mCommentAdapter.data.size - 1].id)
        }

    }

    /**
     * Reads bbsId (empty when absent) and sets paging so load-more is not triggered while the
     * first page doesn't fill the list and fires two items before the end. It then fetches details
     * and the first comment page, which has no cursor.
     */
    override fun init() {
        mViewModel.mBbsId = intent.getStringExtra("bbsId") ?: ""
        mCommentAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        mCommentAdapter.loadMoreModule.preLoadNumber = 2

        mViewModel.getForumDetails(mContext)
        mViewModel.getSquareCommentInfo(this, mViewModel.mBbsId, 2)

        initSheetDialog()
    }

    /**
     * 设置页面显示内容
     */
    private fun setView(bean: ForumVideoListBean) {
        tv_name.text = bean.nickname
        // userType 1 shows as "worker"; any other value shows as "employer".
        iv_head.setData(XEGHeadView.HeadBean(if (1 == bean.userType) "worker" else "employer",
            bean.userId.toString() + "", bean.avatar))
        if (bean.content.isEmpty()) {
            tv_content.visibility = View.GONE
        } else {
            tv_content.text = bean.content
            tv_content.visibility = View.VISIBLE
        }
        tv_date.text = DateUtil.getFormatDate(bean.createTime, "yyyy-MM-dd")

        tv_like_num.text = NumberFormatUtils.formatWanNum(bean.praiseSum)
        // The comment count fills both the action bar counter and the list header.
        tv_comment_num.text = NumberFormatUtils.formatWanNum(bean.commentsSum)

        tv_comment_all_num.text = NumberFormatUtils.formatWanNum(bean.commentsSum)

        initVoice()
        initNineGrid()
        changePraiseStatus(bean)


    }

    /**
     * 初始化语音
     */
    private fun initVoice() {
        // Reads the current LiveData value rather than a parameter; when called from the details
        // observer this is the bean just passed to setView.
        if (mViewModel.mForumDetails.value?.voiceUrl.isNullOrEmpty()) {
            ll_voice.visibility = View.GONE
            return
        }
        val width = NumberFormatUtils.formatVoiceLength(mViewModel.mForumDetails.value?.voiceDuration ?: 0)
        val layoutParams = ll_voice.layoutParams as LinearLayout.LayoutParams
        // The same formatted length sets the bubble width, passed to Util.getVoiceWidth with a 60f
        // minimum and 250f maximum, and the label text.
        layoutParams.width = Util.getVoiceWidth(width.toLong(), min = 60f, max = 250f)
        ll_voice.layoutParams = layoutParams

        tv_voice.text = "$width '' "
        ll_voice.visibility = View.VISIBLE
    }

    /**
     * 图片
     */
    private fun initNineGrid() {
        val nineGrid: NineGridView = findViewById(R.id.nineGrid)

        if ((mViewModel.mForumDetails.value?.picturesUrl.isNullOrEmpty())) {
            nineGrid.visibility = View.GONE
        } else {
            // picturesUrl holds comma-separated URLs; each part becomes one thumbnail, so "a,b,c"
            // gives three grid cells.
            val urls = mViewModel.mForumDetails.value?.picturesUrl!!.split(",")

            val pics: MutableList<ImageInfo> = ArrayList()
            for (s in urls) {
                val info = ImageInfo()
                info.thumbnailUrl = s
                pics.add(info)
            }
            val adapter = NineGridViewAdapter(this@ForumSquareInfoActivity, pics)
            nineGrid.setAdapter(adapter)
            nineGrid.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View?) {
        // Rapid repeat taps on any of these views are dropped.
        if (v?.isFastClick() == true) return
        when(v?.id) {
            R.id.ll_voice -> {
                //语音
                startVoice()
            }
            R.id.iv_like -> {
                //点赞
                if (mViewModel.mForumDetails.value?.praiseStatus == true) {
                    mViewModel.changePraiseStatus(this, -1)
                } else {
                    mViewModel.changePraiseStatus(this, 1)
                }
            }
            R.id.iv_comment, R.id.tv_comment_num -> {
                //评论
                showInputText()
            }

        }

    }

    private fun changePraiseStatus(it: ForumVideoListBean) {
        if (it.praiseStatus) {
            iv_like.setImageResource(R.drawable.ic_forum_heart_on)
        } else {
            iv_like.setImageResource(R.drawable.ic_forum_fabulous)
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops playback, releases the player and resets the voice animation.
        stopVoice()
    }

    /**
     * 开始语音
     */
    private fun startVoice() {
        // A tap while playing stops. Otherwise any earlier player is released, a new one is
        // created, given the voice URL and prepared; audio starts in the prepared callback, while
        // the frame animation starts right away.
        if (mAliPlayerStatus == 1) {
            mAliPlayerStatus = 0
            stopVoice()
            return
        }
        stopVoice()
        initMediaPlayer()
        mMediaPlayer?.reset()
        val source = UrlSource()
        source.uri = mViewModel.mForumDetails.value?.voiceUrl ?: ""
        mMediaPlayer?.setDataSource(source)
        mMediaPlayer?.prepare()
        val voice = findViewById<ImageView>(R.id.iv_voice)
        val frameAnimation = voice?.background as AnimationDrawable
        frameAnimation.start()

    }

    /**
     * 初始化播放器
     */
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this)
        // Listeners are attached to this new instance only; error and completion both route to
        // stopVoice, which releases it.
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()
        }
        mMediaPlayer?.setOnErrorListener(IPlayer.OnErrorListener { errorInfo: ErrorInfo? ->
            showCustomToast("播放失败")
            stopVoice()
        })
        mMediaPlayer?.setOnCompletionListener {
            mAliPlayerStatus = 0
            stopVoice()
        }
    }

    /**
     * 停止播放语音
     */
    private fun stopVoice() {
        // Status is reset even when no player exists. The animation returns to frame 0 so the icon
        // looks idle, and the field is nulled so the next startVoice builds a fresh player.
        mAliPlayerStatus = 0
        val voice = findViewById<ImageView>(R.id.iv_voice)
        voice ?: return
        mMediaPlayer ?: return
        val frameAnimation = voice.background as AnimationDrawable
        frameAnimation.stop()
        frameAnimation.selectDrawable(0)
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
    }



    /**
     * 初始化评论
     */
    // bottomSheet
    private fun initSheetDialog() {
        // Runs once from init: loads the current role's avatar beside the comment bar and binds
        // the comment list to the shared adapter.
        iv_comment_head.loadImage(AppManager.mRole?.avatar, isCircle = true)

        rvBottomSheet = findViewById<RecyclerView>(R.id.rv_bottomSheet)
        rl_comment.setOnClickListener {
            showInputText()
        }
        //初始化BottomSheet
        rvBottomSheet?.setHasFixedSize(true)
        rvBottomSheet?.layoutManager = LinearLayoutManager(this)
        rvBottomSheet?.adapter = mCommentAdapter

        mCommentAdapter.addChildClickViewIds(R.id.tv_reply, R.id.v_line, R.id.tv_more, R.id.iv_more)
        // tv_reply opens a reply dialog aimed at that comment with mReplyId 2. The more controls
        // toggle replies: when all replySum replies are loaded the list is cleared to collapse the
        // row; otherwise the next batch is fetched after the last loaded reply id, or from the
        // start when none are loaded. With replySum 5, two loaded fetches after the second, and
        // five loaded collapses.
        mCommentAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val bean = adapter.data[position] as ForumCommentFirstBean
            if (view.id == R.id.tv_reply) {
                //初始化InputTextMsgDialog
                mViewModel.mReplyId = 2
                initInputTextMsgDialog(view.parent as View, bean.id, bean.userName ?: "")
            }
            if (view.id == R.id.tv_more ||
                view.id == R.id.v_line ||
                view.id == R.id.iv_more) {
                firstIndex = position
                val secondCommentList = bean.secondCommentList ?: ArrayList()
                if (bean.replySum == secondCommentList.size) {
                    bean.secondCommentList?.clear()
                    adapter.notifyItemChanged(position, "refresh")
                } else {
                    mViewModel.getVideoSecondCommentInfo(
                        mContext, bean.id, 2, if (secondCommentList.isNotEmpty()) secondCommentList.last().id else null)
                }

            }

        }
    }

    private fun showInputText() {
        // mReplyId 1 marks the next sent text as a top-level comment with no target id.
        mViewModel.mReplyId = 1
        initInputTextMsgDialog(null, "")
    }

    /**
     * 初始化InputTextMsgDialog
     */
    private fun initInputTextMsgDialog(view: View?, commentId: String, strHint: String = "") {
        // For replies, the list scrolls by the tapped row's top offset while typing; dismiss
        // scrolls back by the same captured amount.
        var offsetY = 0
        if (view != null) {
            offsetY = view.top
            scrollLocation(offsetY)
        }


        val inputTextMsgDialog = InputTextMsgDialog(this, R.style.dialog)
        if (strHint.isNotEmpty()) {
            inputTextMsgDialog.setHint("回复 @$strHint")
        }
        inputTextMsgDialog.setmOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener{
            // mReplyId is read when the text is sent, and commentId is passed only for replies.
            // The post id falls back to an empty string when details aren't loaded.
            override fun onTextSend(msg: String?) {
                //点击发送按钮后，回调此方法，msg为输入的值

                if (mViewModel.mReplyId == 2) {
                    mViewModel.addVideoCommentInfo(mContext, mViewModel.mReplyId, mViewModel.mForumDetails.value?.id ?: "", commentId, msg.toString())
                } else {
                    mViewModel.addVideoCommentInfo(mContext, mViewModel.mReplyId, mViewModel.mForumDetails.value?.id ?: "", null, msg.toString())
                }
            }

            override fun dismiss() {
                scrollLocation(-offsetY)
            }
        })//设置接口回调
        inputTextMsgDialog.show()
    }

    /**
     * 滚动距离
     * @param offsetY
     */
    fun scrollLocation(offsetY: Int) {
        // Exceptions from scrolling are caught and printed, so a failed scroll does not end the
        // screen.
        try {
            rvBottomSheet?.smoothScrollBy(0, offsetY)
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
