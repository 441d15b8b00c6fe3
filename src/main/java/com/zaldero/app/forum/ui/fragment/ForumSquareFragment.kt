/*
 * Shows a paged forum feed in a list, plays one voice clip at a time, and keeps like and comment
 * counts in step with other screens. Pages are fetched through the view model using the last
 * loaded item's ID as a cursor. The observer replaces the list when that cursor is "0" and appends
 * otherwise, then moves the cursor forward. A like tap stores the tapped row so the praise result
 * can flip it locally. Each clip gets a fresh player that stopVoice releases, and event bus
 * messages either patch a row by ID or reload from the top.
 */
package com.zaldero.app.forum.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.bean.ForumEventBean
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.forum.R
import com.zaldero.app.forum.ui.adapter.ForumSquareAdapter
import com.zaldero.app.forum.ui.viewmodel.ForumEntranceViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumSquareFragment : BaseFragment() {
    private val mSquareAdapter by lazy { ForumSquareAdapter() }
    private val mViewModel by lazy { createViewModel(ForumEntranceViewModel::class.java) }
    private val mMultiState: XEGMultiState by lazy { XEGMultiState() }
    /**
     * Serves as both the paging cursor sent with each request and the refresh flag: "0" means
     * reload from the start.
     */
    var mLastId = "0"//最后一条数据的ID
    var mPosition = 0//点击的每条记录位置
    var mItemData = ForumVideoListBean()//点击那条记录
    private var mMediaPlayer: AliPlayer? = null
    private var mAliPlayerStatus: Int = 0
    private var mLastItemId = ""//上一点击记录ID
    private var mIvVoice: ImageView? = null

    override fun getContentView(): Int {
        return R.layout.fragment_forum_square
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun initListener() {
        mViewModel.mForumSquareData.observe(this) {
            // This branch relies on mLastId still holding this request's cursor. A refresh sets
            // "0", so the list is replaced; a load-more with cursor "57" appends.
            if ("0" == mLastId) mSquareAdapter.setList(it)
            else mSquareAdapter.addData(it)

            // The empty state appears only when the first page is empty; an empty later page
            // leaves the list unchanged.
            if ("0" == mLastId && it.size == 0) mMultiState.showCommonState(true, "暂无数据")//"0"为刷新状态
            else mMultiState.showCommonState(false)

            // After an empty page the cursor stays the same, so the next load-more sends the same
            // request again.
            if (it.size > 0) mLastId = it.last().id
        }
        mViewModel.mChangePraise.observe(this) {//点赞接口返回数据
            // The new state is worked out from mItemData rather than read from the response. For
            // example, a row that is liked with 10 praises becomes unliked with 9. This relies on
            // mItemData and mPosition still pointing at the row from the last iv_like tap.
            if (mItemData.praiseStatus) mItemData.praiseSum-- else mItemData.praiseSum++
            mItemData.praiseStatus = !mItemData.praiseStatus
            mSquareAdapter.notifyItemChanged(mPosition)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            requestData()
        }
    }


    override fun init() {
        initSquareList()//初始化列表
        mMultiState.bindMultiSate(view?.findViewById<View>(R.id.ry_square), null)
        mMultiState.showLoadingState()
        requestData()
    }

    private fun requestData(skipId: String? = "0") {
        // A null skipId also resets the cursor to "0".
        mLastId = skipId ?: "0"
        mViewModel.getSquareInfo(
            mContext, mSquareAdapter,
            requireView().findViewById(
                R.id.lay_refresh
            ), mLastId
        )
    }

    private fun initSquareList() {
        requireView().findViewById<RecyclerView>(R.id.ry_square).adapter = mSquareAdapter
        mSquareAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        mSquareAdapter.loadMoreModule.setOnLoadMoreListener {
            requestData(mLastId)
        }
        mSquareAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val data = adapter.getItem(position) as ForumVideoListBean
            intentSquareInfo(position, data.id)
        }

        mSquareAdapter.addChildClickViewIds(
            R.id.iv_like,
            R.id.iv_comment,
            R.id.tv_comment_num,
            R.id.ll_voice
        )
        mSquareAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val bean = adapter.getItem(position) as ForumVideoListBean
            when (view.id) {
                R.id.iv_like -> {
                    mPosition = position
                    mItemData = bean
                    // Sends -1 to remove a like and 1 to add one. The 2 is passed unchanged in
                    // both calls.
                    if (mItemData.praiseStatus) mViewModel.changePraiseStatus(
                        mContext,
                        mItemData.id,
                        2,
                        -1
                    ) else mViewModel.changePraiseStatus(mContext, mItemData.id, 2, 1)
                }
                R.id.iv_comment, R.id.tv_comment_num -> {
                    intentSquareInfo(position, bean.id, true)
                }
                R.id.ll_voice -> {//播放语音

                    // A second tap on the clip that is playing stops it. Any other tap stops the
                    // current clip and starts the new one. mAliPlayerStatus only becomes 1 in the
                    // prepared callback, so tapping the same clip before it is ready restarts it.
                    if (mAliPlayerStatus == 1 && bean.id == mLastItemId) {//表示上一次播放的还存在,根据ID进行判断上次是否是同一条数据
                        mAliPlayerStatus = 0
                        stopVoice()
                    } else {
                        stopVoice()//清除上次播放
                        // The animated icon is taken from the tapped row, so a later stopVoice
                        // resets that row's icon.
                        mIvVoice = view.findViewById(R.id.iv_voice)
                        startVoice(bean.voiceUrl)//开始播放
                    }
                    mLastItemId = bean.id
                }
            }
        }
    }


    /**
     * 语音的开始播放
     */
    private fun startVoice(voiceUrl: String) {
        // A new player is built each time because stopVoice releases the previous one and clears
        // the field.
        initMediaPlayer()
        mMediaPlayer?.reset()
        val urlSource = UrlSource()
        urlSource.uri = voiceUrl
        mMediaPlayer?.setDataSource(urlSource)
        // Playback does not begin here; start is called from the prepared listener set in
        // initMediaPlayer.
        mMediaPlayer?.prepare()
        (mIvVoice?.background as AnimationDrawable).start()
    }

    /**
     * 初始化语音数据
     */
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(activity)
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()//此处才是开始播放
        }//播放准备
        // Errors and completion both go through stopVoice, which resets the icon and releases the
        // player.
        mMediaPlayer?.setOnErrorListener { //错误监听
            showCustomToast("播放失败")
            stopVoice()
        }
        mMediaPlayer?.setOnCompletionListener { //播放完成
            stopVoice()
        }
    }

    /**
     * 停止播放，显示默认语音背景图片
     */
    private fun stopVoice() {
        mAliPlayerStatus = 0
        // The player is only stopped and released once a voice icon has been captured; stopping
        // the animation and selecting frame 0 restores the idle image.
        if (mIvVoice != null && mMediaPlayer != null) {
            (mIvVoice?.background as AnimationDrawable).stop()
            (mIvVoice?.background as AnimationDrawable).selectDrawable(0)
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
            // Clearing the field means a later stopVoice call skips the release step.
            mMediaPlayer = null
        }
    }

    private fun intentSquareInfo(position: Int, bbsId: String, isShowInput: Boolean? = false) {
        // Passes the row position and ID; comment taps also pass true so the detail screen opens
        // its input dialog.
        ARouter.getInstance().build("/forum/ForumSquareInfoActivity")
            .withInt("squarePosition", position)
            .withString("bbsId", bbsId)
            .withBoolean("isShowInputDialog", isShowInput ?: false)
            .navigation()
    }

    override fun onStop() {
        super.onStop()
        // Stopping here keeps a clip from playing after the fragment is no longer visible.
        stopVoice()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            EventBean.Type.FORUM_DATA_UPDATE -> {
                val bean = eventBean.any as ForumEventBean
                var data: ForumVideoListBean? = null//找寻点击的实体类
                var position = -1//找寻点击的实体类位置
                // The loop does not break on a match, so if the same ID appears more than once,
                // only the last matching row is updated.
                for ((index, item) in mSquareAdapter.data.withIndex()) {
                    if (bean.bbsId == item.id) {
                        data = item
                        position = index
                    }
                }
                // Events for IDs that are not in the loaded list are ignored.
                if (data == null) return
                data.praiseSum = bean.praiseSum
                data.praiseStatus = bean.praiseStatus
                data.commentsSum = bean.commentsSum
                mSquareAdapter.notifyItemChanged(position)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddNewEvent(eventBean: ForumEventbusBean) {
        when (eventBean.eventType) {
            // Type 2 scrolls back to the top and reloads the first page.
            2 -> {
                requireView().findViewById<RecyclerView>(R.id.ry_square).scrollToPosition(0)
                requestData()
            }
        }
    }
}
