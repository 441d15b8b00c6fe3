/*
 * Shows one work type passed in the intent extra "workTypeInfo": title, salary, unit, description,
 * a negotiable badge and a horizontal media strip with a page counter. init sets up the strip
 * before addData fills it, and both use the shared imgList. A skill video, if present, becomes
 * item 0 with type 0, and each comma-separated picture follows with type 1. Tapping the video
 * toggles pause or prepare on that item's player, and tapping a picture opens the photo browser at
 * the matching picture index. The last tapped video view is stopped when paging settles and
 * released on destroy.
 */
package com.zaldero.team.ui.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.team.R
import com.zaldero.team.bean.TeamDetailImageBean
import com.zaldero.team.bean.WorkType
import com.zaldero.team.ui.adapter.TeamDetailImgAdapter
import com.zaldero.team.widget.XEGTopVideo

import java.io.Serializable

class WorkTypeInfoActivity : BaseFloatActivity() {

    private var mVideoView: XEGTopVideo? = null
    private var mMediaPlayer: AliPlayer? = null
    /**
     * Snapping makes each fling land on exactly one item, and findSnapView later reports which
     * item that is.
     */
    private var mPagerSnapHelper = PagerSnapHelper()
    private var imgList = mutableListOf<TeamDetailImageBean>()
    private val mImageAdapter: TeamDetailImgAdapter by lazy {
        TeamDetailImgAdapter(mutableListOf())
    }
    private val mData: WorkType? by lazy {
        intent.getParcelableExtra<WorkType>("workTypeInfo")
    }
    /**
     * Tracks the video toggle, and is reset when paging settles so the next tap on the video
     * prepares it again.
     */
    private var isVideoPlaying: Boolean = false
    private var isPlaying: Boolean = false
    /**
     * Holds only the picture URLs, so when a video exists its indices are one lower than the
     * adapter positions.
     */
    private var mPhotoList: List<String>? = null

    override fun getContentView(): Int {
        return R.layout.activity_team_work_type_info
    }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }
    }

    override fun init() {
        initRecyclerView()
        addData()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_imgs).initLinearLayoutManager(
            RecyclerView.HORIZONTAL
        ).setNestedScrollingEnabled().adapter = mImageAdapter
        mPagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_imgs))
        findViewById<RecyclerView>(R.id.rv_imgs).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager =
                            findViewById<RecyclerView>(R.id.rv_imgs).getLayoutManager()
                        // The counter is the 1-based snapped position over the list size; for
                        // example, landing on position 2 of 4 items shows "3/4", and an unknown
                        // position falls back to "1".
                        val view = mPagerSnapHelper.findSnapView(layoutManager)
                        if (view != null) {
                            val pos = layoutManager?.getPosition(view)
                            findViewById<ShapeTextView>(R.id.tv_imgs_number).setText("${(pos ?: 0) + 1}/${imgList.size}")
                        }
                        // Leaving the page stops the tapped video, so it does not keep playing on
                        // a page that is no longer shown.
                        if (mVideoView != null) {
                            mVideoView?.stop()
                            isVideoPlaying = false
                        }
                    }
                }
            }
        })
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick(500L)) {
                return@setOnItemClickListener
            }
            val item = adapter.data[position] as TeamDetailImageBean
            when (item.itemType) {
                0 -> {
                    // The player is found inside the tapped item view and kept, so the scroll
                    // listener and onDestroy can reach it later.
                    mVideoView = view.findViewById<XEGTopVideo?>(R.id.video_view)
                    when (isVideoPlaying) {
                        true -> {
                            mVideoView?.pause()
                            isVideoPlaying = false
                        }

                        else -> {
                            mVideoView?.prepare()
                            isVideoPlaying = true
                        }
                    }
                }

                else -> {
                    // This maps the adapter position to an index in mPhotoList; with a video at
                    // position 0, the picture at position 2 opens mPhotoList index 1.
                    var i = position
                    if (mData?.skillVideo.isNullOrEmpty()) {//没视频
                    } else {
                        i = i - 1
                    }
                    ARouter.getInstance()
                        .build("/base/photoBrowse")
                        .withInt("position", i)
                        .withSerializable("list", mPhotoList as Serializable)
                        .navigation()
                }
            }
        }
    }

    private fun addData() {
        mData?.let {
            findViewById<TextView>(R.id.tv_title).setText(it.name)
            findViewById<TextView>(R.id.tv_work_type_money).setText(
                it.salary.toString()
            )
            findViewById<TextView>(R.id.tv_work_type_money_unit).setText(it.workUnit)
            findViewById<TextView>(R.id.tv_content).setText("简介：${it.highlightDescribe}")
            if (it.negotiableStatus == 1) {
                findViewById<ShapeTextView>(R.id.tv_interview_status).visibility = View.VISIBLE
            } else {
                findViewById<ShapeTextView>(R.id.tv_interview_status).visibility = View.GONE
            }
            // The video is added before the pictures so that it sits at position 0, which the
            // offset in the click handler relies on.
            if (it.skillVideo.isNullOrEmpty().not()) {
                imgList.add(TeamDetailImageBean(it.skillVideo ?: "", 0))
            }
            if (it.skillPicture.isNullOrEmpty().not()) {
                mPhotoList = it.skillPicture?.split(",")
                mPhotoList?.forEach {
                    imgList.add(TeamDetailImageBean(it, 1))
                }
            }
            mImageAdapter.setList(imgList)
            findViewById<ShapeTextView>(R.id.tv_imgs_number).setText("1/${imgList.size}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the last tapped video view is released, because it is the only player this activity
        // holds.
        mVideoView?.release()
    }
}
