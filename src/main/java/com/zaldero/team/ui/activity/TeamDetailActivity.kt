/*
 * Shows a team's detail page. With no "teamId" extra it loads the viewer's own team through
 * TeamViewModel; otherwise it loads the team with that id. The observer on mTeamInfo fills the
 * text fields, the voice button, the area and welfare chips, and a horizontal, snapping strip of
 * one video followed by pictures. Below that, three TeamDetailFragment tabs are linked to a
 * MagicIndicator. Voice plays through an AliPlayer created on first use and toggled with
 * isPlaying, while the video item is toggled with isVideoPlaying. The edit buttons open edit
 * screens for a result, and a RESULT_OK return calls requestData again so the same observer
 * refreshes the page.
 */
package com.zaldero.team.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.TabAdapter
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.AutoHeightViewPager
import com.zaldero.team.R
import com.zaldero.team.bean.ServerArea
import com.zaldero.team.bean.TeamDetailImageBean
import com.zaldero.team.constant.FormType
import com.zaldero.team.constant.RequestCode
import com.zaldero.team.ui.adapter.TeamDetailImgAdapter
import com.zaldero.team.ui.fragment.TeamDetailFragment
import com.zaldero.team.ui.viewmodel.TeamViewModel
import com.zaldero.team.widget.XEGTopVideo
import java.io.Serializable
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 类的作用：团队详情
 */
class TeamDetailActivity : BaseFloatActivity() {

    //判断是否播放视频
    private var isVideoPlaying = false

    //判断语音是否播放
    private var isPlaying = false

    //阿里语音播放器
    private var mMediaPlayer: AliPlayer? = null

    //语音url
    private var mVoiceUrl: String? = null

    //video view
    private var mVideoView: XEGTopVideo? = null

    //图片列表
    private var mPhotoList: List<String>? = null

    private val mViewModel by lazy {
        createViewModel(TeamViewModel::class.java)
    }

    /**
     * initTab adds one fragment per title in the same order, so the page index matches the title
     * index from 0 to 2.
     */
    private var mFragmentList: MutableList<BaseFragment> = ArrayList()
    private var mTitle = arrayOf("服务工种", "评价", "接单历史")

    //是否有视频
    private var hasVideo: Boolean = false

    //我的团队ID
    private var mMineTeamId: String? = null

    private val mImageAdapter by lazy {
        TeamDetailImgAdapter(arrayListOf())
    }
    /**
     * This helper is attached to rv_imgs in init, and the scroll listener later asks it which
     * child is snapped to update the counter.
     */
    private var mPagerSnapHelper = PagerSnapHelper()

    override fun getContentView() = R.layout.activity_team_detail

    /**
     * The id is read from the intent on each access, and a null or empty value marks the page as
     * the viewer's own team.
     */
    private val mTeamId: String?
        get() = intent.getStringExtra("teamId")

    override fun initListener() {
        // Can fire again after an edit returns with RequestCode.EDIT_TEAM_INFO, so the label
        // containers are cleared before each refill.
        mViewModel.mTeamInfo.observe(this, Observer {
            // This value is kept so editTeamInfoByPath can pass the team id to the edit screens.
            mMineTeamId = it.teamWorkId.toString()

            //语音
            if (!it.voice.isNullOrEmpty()) {
                mVoiceUrl = it.voice
                findViewById<ShapeLinearLayout>(R.id.ll_team_voice).visibility =
                    View.VISIBLE
                // voiceDuration is treated as milliseconds: 15000 shows "15″", and a null duration
                // shows "0″".
                findViewById<TextView>(R.id.tv_voice).text =
                    "${(it.voiceDuration ?: 0L) / 1000}″"
            }

            findViewById<TextView>(R.id.tv_team_name).text = it.name
            findViewById<ShapeImageView>(R.id.iv_team_avatar).load(
                it.avatar
            )

            findViewById<TextView>(R.id.tv_nickname).text = it.nickname
            findViewById<TextView>(R.id.tv_age).text = it.age.toString()
            findViewById<TextView>(R.id.tv_credit_score).text =
                "信用驾证 ${it.creditScore}分"
            findViewById<TextView>(R.id.tv_location).text = it.locAddress
            findViewById<TextView>(R.id.tv_team_number).text = "(${it.maxNum}人)"
            findViewById<TextView>(R.id.tv_work_content).text = it.content

            // A sex value of 0 switches to the woman icon and a red background; any other value
            // keeps the layout's defaults.
            if (it.sex == 0) {
                findViewById<ImageView>(R.id.iv_sex).load(R.drawable.ic_woman)
                findViewById<ShapeLinearLayout>(R.id.ll_sex).setBackgroundColor(
                    color(
                        "#ff5f5f"
                    )
                )
            }

            if (!it.serverAreaList.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_area).visibility = View.VISIBLE
                addAreaLabel(it.serverAreaList ?: arrayListOf())
            }

            if (!it.expectWelfare.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_welfare).visibility = View.VISIBLE
                addWelfareLabel(it.expectWelfare ?: "")
            }

            // The video, with item type 0, always goes first and pictures, with type 1, follow. A
            // picture's adapter position is therefore one more than its index in mPhotoList when a
            // video exists, which the click handler corrects.
            val list = arrayListOf<TeamDetailImageBean>()
            // Resetting this on every refill keeps the picture offset right when a reload no
            // longer has a video.
            hasVideo = false

            //视频
            if (!it.video.isNullOrEmpty()) {
                hasVideo = true
                list.add(TeamDetailImageBean(it.video ?: "", 0))
            }

            //图片
            if (!it.picture.isNullOrEmpty()) {
                // picture is a comma-separated string, so "a.jpg,b.jpg" becomes two picture items.
                mPhotoList = it.picture?.split(",")
                mPhotoList?.forEach { imgUrl ->
                    list.add(TeamDetailImageBean(imgUrl, 1))
                }
            }
            mImageAdapter.setList(list)
            // The counter restarts at the first item after each refill; a video plus two pictures
            // shows "1/3".
            findViewById<ShapeTextView>(R.id.tv_imgs_number).text = "1/${list.size}"
        })

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }


        findViewById<ShapeLinearLayout>(R.id.ll_team_voice).setOnClickListener {
            mVoiceUrl?.apply {
                voiceStart(this)
            }
        }

        //点击地图
        findViewById<LinearLayout>(R.id.ll_map).setOnClickListener {
            // If the info has not loaded yet, the map opens at 0.0, 0.0 with an empty address.
            ARouter.getInstance()
                .build("/base/MapNavigationActivity")
                .withSerializable(
                    "location",
                    MapNavigationBean(
                        mViewModel.mTeamInfo.value?.locLat ?: 0.0,
                        mViewModel.mTeamInfo.value?.locLng ?: 0.0,
                        mViewModel.mTeamInfo.value?.locAddress ?: "",
                        Location.LOCATION
                    )
                )
                .navigation()
        }

        findViewById<RecyclerView>(R.id.rv_imgs).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The counter and video are only updated once the strip has settled, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        findViewById<RecyclerView>(R.id.rv_imgs).layoutManager
                    mPagerSnapHelper.findSnapView(layoutManager)?.also {
                        // getPosition is zero-based, so the third item displays as "3/…".
                        val position = layoutManager?.getPosition(it)
                        findViewById<ShapeTextView>(R.id.tv_imgs_number).text =
                            "${1.plus(
                                position ?: 0
                            )}/${mImageAdapter.data.size}"
                    }
                    // Any settled scroll stops the last tapped video, even when the strip comes to
                    // rest on the same item.
                    if (mVideoView != null) {
                        mVideoView?.stop()
                        isVideoPlaying = false
                    }
                }
            }
        })

        // Taps that come within 500 ms of the previous one are ignored.
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick(500)) return@setOnItemClickListener

            val data = adapter.data[position] as TeamDetailImageBean

            //视频
            if (data.itemType == 0) {
                // The video view is taken from the tapped item and kept, so the scroll listener
                // and onDestroy can stop or release it.
                mVideoView =
                    view.findViewById(R.id.video_view)
                if (isVideoPlaying) {
                    mVideoView?.pause()
                    isVideoPlaying = false
                } else {
                    mVideoView?.prepare()
                    isVideoPlaying = true
                }
            } else { //图片
                // With a video present, adapter position 2 maps to index 1 in mPhotoList.
                var index = position
                if (hasVideo) {
                    index = position.minus(1)
                }
                ARouter.getInstance()
                    .build("/base/photoBrowse")
                    .withInt("position", index)
                    .withSerializable(
                        "list",
                        mPhotoList as Serializable
                    )
                    .navigation()
            }
        }

        findViewById<ShapeButton>(R.id.btn_introduce).setOnClickListener {
            editTeamInfoByPath("/team/info")
        }

        findViewById<ShapeButton>(R.id.btn_work_type).setOnClickListener {
            editTeamInfoByPath("/team/work_type_manage")
        }

        findViewById<ShapeButton>(R.id.btn_time).setOnClickListener {
            editTeamInfoByPath("/team/work_time")
        }
    }

    override fun init() {
        // The edit buttons are only shown for the viewer's own team.
        if (isMyTeam()) {
            findViewById<LinearLayout>(R.id.ll_bottom_btn).visibility =
                View.VISIBLE
        }
        requestData()

        // A horizontal layout combined with the PagerSnapHelper attached below makes the strip
        // page one item at a time.
        findViewById<RecyclerView>(R.id.rv_imgs).initLinearLayoutManager(RecyclerView.HORIZONTAL)
            .setNestedScrollingEnabled()
            .adapter = mImageAdapter

        mPagerSnapHelper.attachToRecyclerView(findViewById(R.id.rv_imgs))

        initTab()
    }

    private fun requestData() {
        if (isMyTeam()) {
            mViewModel.getMineTeamWorkInfo(this)
        } else {
            mViewModel.getTeamInfoById(mContext, mTeamId?.toLong() ?: 0)
        }
    }

    //tab
    private fun initTab() {
        // Only the first tab receives the team id; the other two get an empty string.
        mFragmentList.add(TeamDetailFragment.getInstance(0, mTeamId?:""))
        mFragmentList.add(TeamDetailFragment.getInstance(1, ""))
        mFragmentList.add(TeamDetailFragment.getInstance(2, ""))
        val tabAdapter = TabAdapter(supportFragmentManager, mFragmentList, *mTitle)
        // An offscreen limit equal to the number of fragments keeps all three pages alive while
        // switching tabs.
        findViewById<AutoHeightViewPager>(R.id.view_pager2).offscreenPageLimit = mFragmentList.size
        findViewById<AutoHeightViewPager>(R.id.view_pager2).adapter = tabAdapter

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = TabTitleView(mActivity)
                simplePagerTitleView.setNormalColor(color(R.color.color_59))
                simplePagerTitleView.setSelectedColor(color(R.color.color_1f))
                simplePagerTitleView.text = tabAdapter.getPageTitle(index)
                simplePagerTitleView.setTextSize(14f)
                // Tapping a title only changes the ViewPager's page; the indicator follows through
                // the binding made at the end of this method.
                simplePagerTitleView.setOnClickListener { findViewById<AutoHeightViewPager>(R.id.view_pager2).currentItem =
                    index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // All indicator sizes are converted from dp, giving a 15dp by 2dp rounded line
                // drawn 4dp from the bottom.
                linePagerIndicator.yOffset = 4.toDp().toFloat()
                linePagerIndicator.lineHeight = 2.toDp().toFloat()
                linePagerIndicator.lineWidth = 15.toDp().toFloat()
                linePagerIndicator.roundRadius = 2.toDp().toFloat()
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
                linePagerIndicator.setColors(color(R.color.color_ffcf00))
                return linePagerIndicator
            }
        }
        findViewById<MagicIndicator>(R.id.magicindicator).navigator = commonNavigator
        // The binding forwards the pager's scroll and selection events to the navigator, which
        // calls TabTitleView's onEnter, onLeave, onSelected and onDeselected.
        ViewPagerHelper.bind(
            findViewById(R.id.magicindicator),
            findViewById(R.id.view_pager2)
        )
    }

    /**
     * 初始化音频播放器
     */
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this)
        mMediaPlayer?.apply {
            // Playback starts only in the prepared callback after voiceStart's prepare call, so
            // isPlaying turns true at that point.
            setOnPreparedListener {
                isPlaying = true
                mMediaPlayer?.start()
            }

            // Both error and completion clear isPlaying, so the next tap on the voice button plays
            // the clip again from the start.
            setOnErrorListener {
                showCustomToast("语音播放失败")
                isPlaying = false
                mMediaPlayer?.stop()
            }

            setOnCompletionListener {
                isPlaying = false
                mMediaPlayer?.stop()
            }
        }
    }

    private fun voiceStart(path: String) {
        // Tapping while the voice is playing stops it instead of restarting it.
        if (isPlaying) {
            mMediaPlayer?.stop()
            isPlaying = false
            return
        }
        // The player is created on the first playback start, then reset before the source is set.
        if (mMediaPlayer == null) {
            initMediaPlayer()
        }
        // The reset clears any earlier source, so the same player can be prepared again with a new
        // UrlSource.
        mMediaPlayer?.reset()
        val urlSource = UrlSource()
        urlSource.uri = path
        mMediaPlayer?.setDataSource(urlSource)
        mMediaPlayer?.prepare()
    }

    private fun addAreaLabel(areaList: List<ServerArea>) {
        findViewById<FlowLayout>(R.id.ll_area_label).removeAllViews()
        areaList.forEach {
            // Inside apply, findViewById resolves on the inflated label view, while inside also it
            // resolves on the activity to reach the FlowLayout.
            layout(R.layout.include_label_team_detail).apply {
                findViewById<ShapeTextView>(R.id.tv_content).text = it.areaName
            }.also {
                findViewById<FlowLayout>(R.id.ll_area_label).addView(it)
            }
        }
    }

    private fun addWelfareLabel(welfare: String) {
        findViewById<FlowLayout>(R.id.ll_welfare_label).removeAllViews()
        // "a,b,c" yields three chips. Parts are not trimmed, so spaces after the commas stay in
        // the chip text.
        welfare.split(",").forEach {
            layout(R.layout.include_label_team_detail).apply {
                findViewById<ShapeTextView>(R.id.tv_content).text = it
            }.also {
                findViewById<FlowLayout>(R.id.ll_welfare_label).addView(it)
            }
        }
    }

    /**
     * A missing or empty "teamId" extra means the viewer's own team, which drives both the
     * visibility of the buttons and the choice of request.
     */
    private fun isMyTeam() = mTeamId.isNullOrEmpty()

    override fun onDestroy() {
        super.onDestroy()
        // The video view is only set once a video item has been tapped, so it is released only in
        // that case.
        if (mVideoView != null) {
            mVideoView?.release()
        }
        // The player is only created by the first voice tap; without one, both calls are skipped.
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
    }

    private fun editTeamInfoByPath(path: String) {
        // RequestCode.EDIT_TEAM_INFO must match the check in onActivityResult so a saved edit
        // reloads the page; the team ID and info are null until the first load completes.
        ARouter.getInstance()
            .build(path)
            .withString("paramsTeamWorkId", mMineTeamId)
            .withString(
                "paramsTeamFormType", FormType.UPDATE.name
            )
            .withParcelable(
                "paramsTeamWorkInfo",
                mViewModel.mTeamInfo.value
            )
            .navigation(this, RequestCode.EDIT_TEAM_INFO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, and any cancelled edit, leaves the page as it is.
        if (requestCode == RequestCode.EDIT_TEAM_INFO && resultCode == Activity.RESULT_OK) {
            requestData()
        }
    }

}
