/*
 * Shows one of two lists, chosen by the "status" argument: 1 lists chat orders that open a live
 * room or an order detail, and 2 lists world voice clips played through an Aliyun list player. The
 * view model's LiveData fills each adapter, and pull-to-refresh asks the view model again. Manual
 * taps, automatic playback and stopVoice share mId, mVoiceStatus and the player field. Played
 * voice ids are kept in MMKV under "WORLD_VOICE_LIST", so automatic playback can pick the
 * lowest-id unplayed clip and end once a full cycle is done.
 */
package com.zaldero.app.employer.ui.fragment.send_order

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerLiveOrderBean
import com.zaldero.app.employer.bean.order.EmployerWorldVoiceBean
import com.zaldero.app.employer.ui.adapter.order.EmployerLiveOrderAdapter
import com.zaldero.app.employer.ui.adapter.order.EmployerWorldVoiceAdapter
import com.zaldero.app.employer.ui.viewmodel.LiveListViewModel
import kotlinx.android.synthetic.main.fragment_employer_live_order_list.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

/**
 * 订单中心——聊天类订单(外聊\世界语音)
 */
class LiveOrderListFragment : BaseFragment() {

    /** 订单状态 */
    private val mStatus: Int by lazy { arguments?.getInt("status", -1) ?: -1 }

    /** 语音id */
    private var mId: Long = 0L

    /** 播放状态 0:停止 1:播放开始 */
    private var mVoiceStatus: Int = 0

    private val mViewModel by lazy { createViewModel(LiveListViewModel::class.java) }

    private val mVoiceAdapter by lazy { EmployerWorldVoiceAdapter() }

    private val mOrderAdapter by lazy { EmployerLiveOrderAdapter() }

    /**
     * Replaced by initMediaPlayer on every start and released by stopVoice; the reference is kept
     * after release.
     */
    private var mMediaPlayer: AliListPlayer? = null
    /**
     * Whether automatic playback is switched on; stop() clears it and autoStart() sets it, and the
     * voice-list observer and initMediaPlayer's completion listener read it.
     */
    private var mAutoVoiceStatus: Boolean = true
    /**
     * Pending three-second wait before the next automatic clip; stopVoice cancels it, so a stop or
     * a new tap drops the queued playback.
     */
    private var mJob: Job? = null

    /** 自动播放 */
    private var mAutoPlaying = false

    /**
     * Ids of voices already played, loaded from and written back to MMKV; automaticStartVoice
     * treats its last entry as the end of a full cycle.
     */
    private var mMmkvId: MutableList<Long> = mutableListOf()
    /**
     * Id chosen by automaticStartVoice for the current automatic clip, also used as the list
     * player's uid.
     */
    private var mStartId = -1L

    companion object {
        /**
         * Puts status into the arguments; mStatus reads it lazily and falls back to -1, for which
         * init and initListener set nothing up.
         */
        fun getInstance(status: Int): LiveOrderListFragment {
            return LiveOrderListFragment().apply {
                Bundle().apply {
                    putInt("status", status)
                }.also {
                    arguments = it
                }
            }
        }
    }

    override fun getContentView() = R.layout.fragment_employer_live_order_list

    override fun onResume() {
        super.onResume()

        // Rebinds every order row with the "isWatch" payload each time the screen comes back, so
        // the adapter can refresh that part of each row.
        mOrderAdapter.notifyItemRangeChanged(0, mOrderAdapter.data.size, "isWatch")
    }

    override fun onStop() {
        super.onStop()

        // Passes null so only the player is stopped and released and the row views are left as
        // they are.
        stopVoice(null)
    }

    override fun initListener() {
        when (mStatus) {
            1 -> {
                mViewModel.mLiveOrderList.observe(this) {
                    // A null value is shown as a network error and an empty list as the empty
                    // state.
                    if (it == null) {
                        empty_layout.showNetWorkError()
                        return@observe
                    }

                    if (it.list.isNullOrEmpty()) {
                        empty_layout.showEmpty()
                    } else {
                        empty_layout.showContent(false)
                        mOrderAdapter.setList(it.list)
                    }
                }
                ll_refresh.setOnRefreshListener {
                    // Reloads with the same arguments as the first load in init, plus the refresh
                    // layout.
                    mViewModel.getLiveOrderList(
                        DataManager.getLocation().area_code,
                        null, 1, 1000, ll_refresh
                    )
                }
            }
            2 -> {
                mViewModel.mWorldVoiceList.observe(this) {
                    if (it == null) {
                        empty_layout.showNetWorkError()
                        return@observe
                    }

                    if (it.isEmpty()) {
                        empty_layout.showEmpty()
                    } else {
                        empty_layout.showContent(false)
                        mVoiceAdapter.setList(it)

                        // Auto play starts only when it is switched on, no automatic chain is
                        // running and nothing is playing, so a refresh does not restart playback
                        // in the middle of a clip.
                        if (mAutoVoiceStatus && !mAutoPlaying) {

                            if (mVoiceStatus == 0) {
                                //自动播放
                                automaticStartVoice()
                            }
                        }
                    }
                }
                ll_refresh.setOnRefreshListener {
                    mViewModel.getWorldVoiceList(
                        mContext,
                        DataManager.getLocation().area_code,
                        ll_refresh
                    )
                }
            }
        }
    }

    override fun init() {
        when (mStatus) {
            1 -> {
                rv_list.initLinearLayoutManager()
                    .setNestedScrollingEnabled().adapter = mOrderAdapter

                //点击事件
                mOrderAdapter.setOnItemClickListener { adapter, view, position ->
                    if (view.isFastClick()) return@setOnItemClickListener
                    (adapter.data[position] as EmployerLiveOrderBean.ListBean).apply {
                        // orderType 3 opens the live room by liveId; every other type opens the
                        // order detail by orderNo.
                        if (orderType == 3) {
                            //订单列表页面进入聊天室
                            UmengPushMobUtil.submitMob(
                                "talkingGossip", "orderList"
                            )
                            ARouter.getInstance().build("/live/LiveActivity")
                                .withString("liveRoomId", liveId).navigation()
                        } else {
                            //订单列表页面进入订单详情
                            UmengPushMobUtil.submitMob(
                                "editLiveorder", "orderList"
                            )
                            ARouter.getInstance().build("/employer/orderDetail")
                                .withString("ORDER_NO", orderNo).navigation()
                        }
                    }
                }

                mViewModel.getLiveOrderList(
                    DataManager.getLocation().area_code,
                    null, 1, 1000, null
                )
            }
            2 -> {
                // Restores the ids of voices played before; a missing entry gives an empty list.
                mMmkvId = "WORLD_VOICE_LIST".getFromMMKV<MutableList<Long>>()
                    ?: mutableListOf()

                mVoiceAdapter.addChildClickViewIds(R.id.ll_open_live, R.id.ll_voice)
                mVoiceAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if (view.isFastClick()) return@setOnItemChildClickListener

                    val bean = adapter.data[position] as EmployerWorldVoiceBean
                    when (view.id) {
                        // Tapping the clip toggles its playback; tapping the live button opens
                        // that voice's room.
                        R.id.ll_voice -> startVoice(bean, rv_list, position)
                        R.id.ll_open_live -> {
                            ARouter.getInstance()
                                .build("/live/LiveActivity")
                                .withString("liveRoomId", bean.liveRoomId.toString())
                                .navigation()
                        }
                    }
                }

                rv_list.initLinearLayoutManager()
                    .setNestedScrollingEnabled()
                    .adapter = mVoiceAdapter
            }
        }
    }

    /**
     * 初始化播放器
     */
    private fun initMediaPlayer() {
        // A new player is made on each call; startVoice runs stopVoice first so the previous one
        // is released.
        mMediaPlayer = AliPlayerFactory.createAliListPlayer(mContext)

        mMediaPlayer?.setPreloadCount(2)

        // Playback begins as soon as the source is prepared, and mVoiceStatus = 1 keeps the list
        // observer from starting auto play over it.
        mMediaPlayer?.setOnPreparedListener {
            mVoiceStatus = 1
            mMediaPlayer?.start()
        }

        // On error the player is stopped and released without touching row views.
        mMediaPlayer?.setOnErrorListener {
            showCustomToast("播放失败")

            stopVoice(null)
        }

        // Serves clips started by a tap, since automaticStartVoice sets its own listener. The row
        // animation is reset, and if auto play is on, the next automatic clip follows after three
        // seconds.
        mMediaPlayer?.setOnCompletionListener {
            mVoiceStatus = 0

            stopVoice(rv_list)

            if (mAutoVoiceStatus) {
                mJob = launch {
                    delay(3000)
                    automaticStartVoice()
                }
            }
        }
    }

    /**
     * 世界语音点击播放
     */
    private fun startVoice(
        path: EmployerWorldVoiceBean,
        rv: RecyclerView,
        position: Int,
    ) {
        // A tap on the clip that is already playing stops it instead of restarting it.
        if (mId == path.id) {
            //停止播放
            stopVoice(rv)
            return
        }

        stopVoice(rv)

        initMediaPlayer()

        //设置id
        mId = path.id
        //播放语音
        mMediaPlayer?.reset()
        val urlSource = UrlSource().apply {
            uri = path.url
        }
        path.isPlaying = true
        // Only a row that is laid out returns a view; its icon's animation drawable is started to
        // show playback.
        val inflater = (rv.layoutManager as LinearLayoutManager).findViewByPosition(position)
        val ivVoice = inflater?.findViewById<ImageView>(R.id.iv_voice)

        (ivVoice?.background as AnimationDrawable).start()

        mMediaPlayer?.setDataSource(urlSource)
        mMediaPlayer?.prepare()

        // The id is stored and persisted only the first time it plays, so repeated taps add no
        // duplicates.
        for (id in mMmkvId) {
            if (path.id == id) {
                return
            }
        }

        mMmkvId.add(path.id)
        mMmkvId.setToMMKV("WORLD_VOICE_LIST")
    }

    /**
     * 停止播放
     */
    private fun stopVoice(rv: RecyclerView?) {

        mJob?.cancel()
        if (rv != null) {
            val adapter = mVoiceAdapter
            var id = 0

            // Finds the row of the current mId; when nothing matches, index 0 is the row that gets
            // reset.
            adapter.data.forEachIndexed { index, it ->
                if (mId == it.id) {
                    id = index
                }
            }
            adapter.data[id].isPlaying = false

            val inflater = (rv.layoutManager as LinearLayoutManager).findViewByPosition(id)
            val ivVoice = inflater?.findViewById<ImageView>(R.id.iv_voice)

            (ivVoice?.background as? AnimationDrawable)?.stop()
            (ivVoice?.background as? AnimationDrawable)?.selectDrawable(0)
        }

        // Runs with or without a view and clears mId, so the next tap on any clip counts as a new
        // one.
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mVoiceStatus = 0
        mId = 0L
    }

    //自动播放语音
    fun automaticStartVoice() {
        // A fresh player is made here too, and its completion listener is replaced further down.
        initMediaPlayer()
        mMediaPlayer?.reset()

        val datum = mVoiceAdapter.data
        mAutoPlaying = true

        // With no history the last item's id is chosen; otherwise it starts at the first item's id
        // and drops to any smaller unplayed id. Example: ids [30, 20, 10], played [10]: it starts
        // at 30, finds 20 unplayed and smaller, and 20 plays.
        if (mMmkvId.size == 0) {
            mStartId = datum.last().id
        } else {
            mStartId = datum[0].id
            datum.forEach {
                repeat(mMmkvId.size) { index ->
                    if (it.id == mMmkvId[index]) {
                        it.isPlayed = true
                    }
                }

                if (!it.isPlayed) {
                    if (mStartId > it.id) mStartId = it.id
                }
            }
        }

        var num = 0
        // When every clip is played nothing lowers the first id, so that id stays; if it is also
        // the last recorded id, the cycle ends. Example: ids [30, 20, 10], played [10, 20, 30]:
        // mStartId stays 30, matches the last entry, and auto play stops.
        if (mMmkvId.isNotEmpty() && mMmkvId.last() == mStartId) {
            //播放最后一个循环播放结束时
            mAutoPlaying = false
            return
        }
        // Maps the chosen id back to its position; num stays 0 if the id is not in the list.
        datum.forEachIndexed { index, item -> if (mStartId == item.id) num = index }

        // The clip is added with its id as uid, and moveTo below selects it; the prepared listener
        // then starts it.
        mMediaPlayer?.addUrl(datum[num].url, mStartId.toString())
        mMediaPlayer?.prepare()
        mId = mStartId

        datum[num].isPlaying = true
        // The id is recorded as played when it starts, not when it finishes, so stopping midway
        // still counts it.
        mMmkvId.add(mStartId)
        mMmkvId.setToMMKV("WORLD_VOICE_LIST")
        mVoiceAdapter.notifyItemChanged(num)

        //更换
        mMediaPlayer?.moveTo(mStartId.toString())
        // Replaces the completion listener set in initMediaPlayer. The automatic path clears the
        // item's playing flag, releases the player through stopVoice(null) and queues the next voice.
        mMediaPlayer?.setOnCompletionListener {
            // The position is looked up again by mStartId; if the id is gone, num keeps its
            // earlier value.
            datum.forEachIndexed { index, item -> if (mStartId == item.id) num = index }
            datum[num].isPlaying = false
            mVoiceAdapter.notifyItemChanged(num)
            stopVoice(null)

            mJob = launch {
                delay(3000)
                automaticStartVoice()
            }
        }
    }

    //暂停自动播放
    fun stop() {
        // Does nothing until a non-empty voice list has arrived. Otherwise it stops with the row
        // reset and switches auto play off, so the observer and initMediaPlayer's completion
        // listener do not restart it.
        if (mViewModel.mWorldVoiceList.value.isNullOrEmpty()) return
        stopVoice(rv_list)
        mAutoPlaying = false
        mAutoVoiceStatus = false
    }

    //开始自动播放
    fun autoStart() {
        // Same guard as stop(); any current clip is stopped before the automatic choice runs
        // again.
        if (mViewModel.mWorldVoiceList.value.isNullOrEmpty()) return
        stopVoice(rv_list)
        automaticStartVoice()
        mAutoPlaying = true
        mAutoVoiceStatus = true
    }
}
