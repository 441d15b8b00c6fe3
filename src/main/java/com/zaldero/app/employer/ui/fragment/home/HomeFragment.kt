/*
 * Runs the employer home screen. It shows a map centred on the device position, with pulsing wave
 * markers and worker markers fetched around the map centre, under a collapsible app bar whose
 * scrolling content holds banners, a hot list, recommended videos and rising notices, plus a layer
 * of draggable floating windows. init builds the views, windows, map and location permission, and
 * initListener binds the two view models' LiveData to those views. onResume, and onHiddenChanged
 * through refreshData, request the data again. One Handler runs all timed UI work by message code:
 * 0 spawns a wave, 1 adds queued notices, 2 animates the oldest notice away, 3 snaps the app bar
 * after a touch is released.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.CoordinateConverter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.google.android.material.appbar.AppBarLayout
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.layout.ShapeRelativeLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isBackground
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.isKeyguardLocked
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.manager.WindowManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.HomeCouponPopupWindow
import com.zaldero.app.base.ui.window.MyLineOrderWindowView
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.LocationView
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.base.widget.number.RiseNumberTextView
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.DispatchOrderBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.ui.adapter.HomeBannerAdapter
import com.zaldero.app.employer.ui.adapter.home.EntertainmentAdapter
import com.zaldero.app.employer.ui.adapter.home.HotAdapter
import com.zaldero.app.employer.ui.dialog.CustomerServiceDialog
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import com.zaldero.app.employer.widget.ChatWindowView
import com.zaldero.app.employer.widget.DispatchWindowView
import com.zaldero.app.employer.widget.GuideView
import com.zaldero.app.employer.widget.LocalMarketWindowView
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.utils.showLiveRoomEmployerMyOrder
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * 雇主首页
 */
class HomeFragment : BaseFragment(), AMapLocationListener {

    /**
     * Copy-on-write because a wave's animation-end callback removes its marker while
     * changeWaveMarker may be iterating and removing. addWaveMarker stops adding once the list
     * holds three.
     */
    private val mWaveMarkers = CopyOnWriteArrayList<Marker>()

    /**
     * Worker markers placed by addWorkerMarker. randomWorker starts a new placement run only while
     * this list is empty, and removeWorker empties it.
     */
    private val mWorkerMarkers = mutableListOf<Marker>()

    /**
     * Zoom of the last settled camera, written in onCameraChangeFinish.
     */
    private var mZoom = 14F

    /**
     * Latest valid device fix from the map's my-location callback. It stays null until the first
     * non-zero fix, which also recentres the camera that one time.
     */
    private var mLocationLatLng: LatLng? = null

    /**
     * Map centre used to anchor wave markers, query nearby workers and reverse-geocode the
     * address; updated on every camera change with AMap-covered coordinates.
     */
    private var mCenterLatLng: LatLng? = null

    /**
     * Client returned by LocationManager.startLocation after permission is granted; stopped and
     * released in onDestroy, and stopped in onLocationChanged after a failed fix.
     */
    private var mClient: AMapLocationClient? = null

    /**
     * Job running randomWorkerLoop; removeWorker cancels it before clearing markers so the loop
     * cannot add markers to a list being emptied.
     */
    private var mWorkerJob: Job? = null

    private var mKeepInfo: Boolean = false

    /**
     * Reverse-geocode job; searchAddress cancels it before starting another, so only the latest
     * centre's lookup keeps running.
     */
    var mAddressJob: Job? = null

    /**
     * Last visibility applied to the floating-window layer, letting setWindowVisibility skip
     * repeated calls for the same state during continuous offset callbacks.
     */
    private var isShowWindow = false

    /**
     * Last AppBarLayout offset: 0 when fully expanded, down to minus totalScrollRange when fully
     * collapsed.
     */
    private var mAppBarVerticalOffset = 0

    /**
     * Floating dispatch window, created on first positive dispatch count and cleared to null when
     * the count drops to zero.
     */
    private var mDispatcWindow: DispatchWindowView? = null

    /**
     * Set only by ACTION_UP in the two touch listeners and cleared by any other touch event;
     * message 3 snaps the app bar only while it is true.
     */
    private var isTouchUp = false

    /**
     * Floating live-order window, created once when the order list first becomes non-empty and
     * reused afterwards.
     */
    private var mLinesOrderView: MyLineOrderWindowView? = null

    /**
     * Activity that last hosted the location-failure dialog; showLocationError compares it with
     * the current top activity to decide whether the old dialog can be reused.
     */
    private var topActivity: Activity? = null

    private var locationDialog: CustomDialog? = null

    private var mGuideView: GuideView? = null

    private val mAdapter by lazy {
        HotAdapter()
    }

    /**
     * Queue of notice texts filled by the completed-order observer and drained one at a time by
     * message 1.
     */
    private val mNotices = CopyOnWriteArrayList<String>()

    /**
     * Main-thread handler. Each message code runs one timed UI step and some reschedule
     * themselves, so removeCallbacksAndMessages in onDestroy is what ends every loop.
     */
    val mHandler = Handler { msg ->
        when (msg.what) {
            0 -> {
                // Sent by each wave's animation start, one third into its run, so waves spawn in a
                // chain rather than all at once.
                addWaveMarker()
            }
            1 -> {
                // 添加公告
                val llNotice = view?.findViewById<LinearLayout>(R.id.ll_notice)
                llNotice?.let {
                    // Adds at most one notice per tick, and only while fewer than three are on
                    // screen. For example, with five queued and an empty container, ticks at 0,
                    // 200 and 400 ms add three; later ticks add nothing until message 2 removes
                    // the oldest.
                    if (llNotice.childCount < 3 && mNotices.isNotEmpty()) {
                        val notice = mNotices[0]
                        createNotice(notice)
                        mNotices.removeAt(0)
                    }
                    // Keeps ticking every 200 ms while texts remain, even if the container is
                    // full, so a freed slot is filled on the next tick.
                    if (mNotices.isNotEmpty()) {
                        msg.target.sendEmptyMessageDelayed(1, 200)
                    }
                }
            }
            2 -> {
                // 公告消失动画
                val llNotice = view?.findViewById<LinearLayout>(R.id.ll_notice)
                llNotice?.let {
                    // A dismiss animation starts only while the field is null, so two animations
                    // never run on the same child; NoticeAnimatorListener gets the container, the
                    // child and this handler for the end of the run.
                    if (mNoticesDismissAnimatorSet == null && llNotice.childCount > 0) {
                        val view = llNotice.getChildAt(0)
                        mNoticesDismissAnimatorSet = AnimatorSet()
                        // Animates the oldest child's top margin down by 32dp over 3000 ms,
                        // sliding the notice stack upward; for an 8dp margin the value runs from
                        // 8dp to minus 24dp.
                        val valueAnimator = ValueAnimator.ofFloat(
                            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat()
                                ?: 0.toFloat(),
                            ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
                                - 32.toDp()
                        )
                        valueAnimator.duration = 3000
                        valueAnimator.addUpdateListener { animation ->
                            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                            // The animated float goes through toString before conversion because
                            // animatedValue is typed Any; the value is truncated to whole pixels.
                            layoutParams.topMargin = animation.animatedValue.toString().toFloat().toInt()
                            view.layoutParams = layoutParams
                        }
                        val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)
                        // The fade starts at 2000 ms and lasts 1000 ms, so it ends with the 3000
                        // ms margin slide and the notice is transparent when it leaves.
                        objectAnimator.startDelay = 2000
                        objectAnimator.duration = 1000
                        mNoticesDismissAnimatorSet?.addListener(NoticeAnimatorListener(llNotice,
                            view,
                            this))
                        mNoticesDismissAnimatorSet?.playTogether(objectAnimator, valueAnimator)
                        mNoticesDismissAnimatorSet?.start()
                    }
                    // Keeps polling every 200 ms while any notice is on screen, so notices added
                    // later are dismissed in turn once the current animation field is cleared.
                    if (requireView().findViewById<LinearLayout>(R.id.ll_notice).childCount > 0) {
                        msg.target.sendEmptyMessageDelayed(2, 200)
                    }
                }

            }
            // Snaps only after the finger is up and the bar rests part-way. With totalScrollRange
            // 600, an offset of minus 200 gives 200 < 300 and expands; minus 400 collapses. Fully
            // open (0) or fully closed (minus 600) is left alone.
            3 -> {
                // 当滑动手指抬起时
                if (isTouchUp && mAppBarVerticalOffset != 0 && abs(mAppBarVerticalOffset) != requireView().findViewById<AppBarLayout>(
                        R.id.ll_appbar).totalScrollRange) {
                    requireView().findViewById<AppBarLayout>(R.id.ll_appbar).setExpanded(
                        abs(mAppBarVerticalOffset) < (requireView().findViewById<AppBarLayout>(R.id.ll_appbar).totalScrollRange / 2),
                        true)
                }
            }
        }
        // Returning true marks every message as handled, so no Handler.handleMessage fallback
        // runs.
        return@Handler true
    }

    val mViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }

    private val mMyViewModel by lazy { createViewModel(EmployerMyViewModel::class.java) }

    private val mBannerAdapter by lazy { HomeBannerAdapter() }

    /**
     * Turns off showing a header together with the empty view when the video list is empty.
     */
    private val mVideoAdapter by lazy {
        HomepageVideoAdapter().apply {
            headerWithEmptyEnable = false
        }
    }

    /**
     * Coupon popup for receivable coupons. It is shown only when the expiring-coupon popup is not
     * on screen, and the reverse holds for the other popup, so the two never overlap.
     */
    var mCouponWindow: BasePopupWindow? = null

    var mCouponBeOverdueWindow: BasePopupWindow? = null


    var mNoticesDismissAnimatorSet: AnimatorSet? = null

    /**
     * TextureMapView needs its lifecycle calls forwarded by hand; this, onResume, onPause,
     * onSaveInstanceState and onDestroyView carry them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<TextureMapView>(R.id.mapview)?.onCreate(savedInstanceState)
    }

    /**
     * Registers the chat message listener here and removes it in onStop, so messages reach this
     * screen only while it is visible. Each resume then requests dispatch, live orders,
     * supplementary info, the live count for the stored area code and recommended videos again.
     */
    override fun onResume() {
        super.onResume()
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        view?.findViewById<TextureMapView>(R.id.mapview)?.onResume()
        mViewModel.getDispatchOrder()
        mViewModel.getMyLiveOrder()
        mViewModel.getSupplementary()
        mViewModel.getLiveBroadcastCount(DataManager.location.area_code)
        mMyViewModel.getRecommendVideo()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<TextureMapView>(R.id.mapview)?.onPause()
    }

    override fun onStop() {
        super.onStop()
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
    }

    /**
     * Fragments switched with show or hide get no onResume, so becoming visible again triggers
     * refreshData instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // 显示
            refreshData()
        }
    }

    /**
     * Besides releasing the location client and EventBus, clears every pending handler message so
     * wave, notice and snap loops cannot run against a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        mClient?.stopLocation()
        mClient?.onDestroy()
        mClient = null
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<TextureMapView>(R.id.mapview)?.onSaveInstanceState(outState)
    }

    override fun getContentView() = R.layout.fragment_employer_home_home

    /**
     * Binds every LiveData to this fragment's lifecycle and attaches the click, touch and scroll
     * listeners. Most click handlers return early when isFastClick reports a repeated tap, and
     * then navigate through ARouter paths.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        // 进入团队列表
        requireView().findViewById<TextView>(R.id.btn_employer).setOnClickListener {
            ARouter.getInstance()
                .build("/team/list")
                .navigation()
        }
        // Registered here and removed in onDestroy, unlike the message listener, which follows
        // onResume and onStop.
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        mContentView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mContentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        // Each hot-list emission replaces the adapter data and rebinds the RecyclerView with a
        // vertical layout, 16dp side insets and 8dp spacing.
        mViewModel.mHomeHot.observe(this) {
            mAdapter.setList(it.list)
            requireView().findViewById<RecyclerView>(R.id.rv_hot).initLinearLayoutManager()
                .addItemDecoration {
                    itemLeft = 16.toDp()
                    itemTop = 2.toDp()
                    itemRight = 16.toDp()
                    itemBottom = 0.toDp()
                    space = 8.toDp()
                }.setNestedScrollingEnabled()
                .adapter = mAdapter
        }
        mViewModel.mHomeBanners.observe(this) {
            // The banner becomes visible only on a non-empty list; an empty or null list leaves
            // its current visibility unchanged.
            if (!it.isNullOrEmpty()) {
                mBannerAdapter.setDatas(it)
                requireView().findViewById<Banner<*, *>>(R.id.v_banner).visibility = View.VISIBLE
            }
        }
        mViewModel.mLiveBroadcastCount.observe(this) {
            // A null or zero live count hides the animated avatar and shows the plain label; any
            // positive count loads the animated drawable and switches to the live label.
            if (it.isNullOrZero()) {
                requireView().findViewById<ImageView>(R.id.iv_live_recruitment).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_live_recruitment).text = "热门"
            } else {
                requireView().findViewById<ImageView>(R.id.iv_live_recruitment)
                    .loadImage(R.drawable.gif_live_avatar)
                requireView().findViewById<ImageView>(R.id.iv_live_recruitment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_live_recruitment).text = "直播中"
            }
        }
        // For each worker-position result: the count animates to workerCount, or 0 when null, over
        // 1000 ms; a wave is added and all waves moved to the current centre; worker placement
        // starts unless markers already exist.
        mViewModel.mWorkLatLng.observe(this) {
            // 获取在工作的人数
            requireView().findViewById<RiseNumberTextView>(R.id.tv_people_count).withNumber(it.workerCount ?: 0)
                .setDuration(1000).start()
            addWaveMarker()
            changeWaveMarker()
            randomWorker(it.workerList ?: arrayListOf())
        }
        mViewModel.mCompleteOrderInfo.observe(this) {
            // 请求成功
            it.forEach { item ->
                val arr = item.split(",")
                // Each item is split on commas and only the second field is queued. For "a,b,c"
                // the notice is "b"; an item without a comma throws IndexOutOfBoundsException.
                mNotices.add(arr[1])
                // Starts the add and dismiss loops only when they are not already pending, so a
                // batch of items never runs parallel loops.
                if (!mHandler.hasMessages(1)) {
                    mHandler.sendEmptyMessage(1)
                }
                if (!mHandler.hasMessages(2)) {
                    mHandler.sendEmptyMessage(2)
                }
            }
        }
        mViewModel.mTransferResult.observe(this) {
            // Only employer results act. Without a live id it opens the order status page for the
            // transferred order and finishes the host activity; with one it opens the live room
            // and keeps the activity.
            if (it.isEmployer)
                if (it.liveId.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/employer/orderStatus")
                            .withString("ORDER_NO", it.transferOrderNo)
                        .navigation()
                    mActivity.finish()
                } else {
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", it.liveId)
                        .navigation()
                }
        }
        // 派单数据
        mViewModel.mMyDispatchOrderBean.observe(this) {
            // A null dispatch result is ignored, so an existing dispatch window stays as it was.
            it?.run { initDispatchWindow(this) }
        }
        mMyViewModel.mGetEmployerInfo.observe(this) {
            requireView().findViewById<TextView>(R.id.tv_license).text = "信用驾证 ${it.creditScore}分"
        }
        // 推荐视频
        mMyViewModel.mRecommendVideo.observe(this) { recommendVideoList ->
            if (recommendVideoList.isNullOrEmpty()) {
                // A null or empty list hides the whole video section; otherwise the adapter gets
                // the list and its listeners are rebound.
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_video).visibility = View.GONE
            } else {
                requireView().findViewById<ShapeLinearLayout>(R.id.ll_video).visibility = View.VISIBLE
                mVideoAdapter.setList(recommendVideoList)
                // The player receives the tapped index and the whole list, which must be
                // Serializable for withSerializable.
                mVideoAdapter.setOnItemClickListener { _, _, position ->
                    ARouter.getInstance()
                        .build("/forum/ShortVideoPlayActivity")
                        .withInt("forum_video_index", position)
                        .withSerializable("forum_video_data", recommendVideoList as Serializable)
                        .navigation()
                }
                mVideoAdapter.addChildClickViewIds(R.id.iv_like)
                mVideoAdapter.setOnItemChildClickListener { _, _, position ->
                    val state = if (recommendVideoList[position].praiseStatus) -1 else 1
                    // Sends minus 1 for an item already liked and plus 1 otherwise, along with its
                    // position, so the mReviseLike result can find the row and the count change
                    // again.
                    mViewModel.reviseLikeState(mContext,
                        recommendVideoList[position].id,
                        recommendVideoList[position].bbsType,
                        state,
                        position)
                }
            }
        }
        // 补充详情
        mViewModel.mSupplementaryDetail.observe(this) {
            it?.run {
                if (money > BigDecimal(0)) {
                    SupplementaryManager.show(mContext, money)
                }
            }
        }
        // 视频修改点赞
        mViewModel.mReviseLike.observe(this) {
            // Index 1 holds the row position and index 0 the count change. A liked row with 10
            // likes and change minus 1 becomes unliked with 9.
            val i = it[1]
            val state = it[0]
            mVideoAdapter.data[i].praiseStatus = !mVideoAdapter.data[i].praiseStatus
            mVideoAdapter.data[i].praiseSum += state
            mVideoAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<CoordinatorLayout>(R.id.ll_collapsing).viewTreeObserver.addOnGlobalLayoutListener {

        }
        requireView().findViewById<LinearLayout>(R.id.ll_area).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // 切换城市
            ARouter.getInstance().build("/app/LocationActivity").navigation()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_bell).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/chat/systemMessage").withString("userId", "maxiaoya")
                .navigation()
        }
        requireView().findViewById<ShapeLinearLayout>(R.id.ll_toolbar).setOnClickListener {

        }
        // 点击派单
        requireView().findViewById<LinearLayout>(R.id.ll_dispatch).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/base/web")
                .withString("title", "全国派遣")
                .withString("url", HttpManager.dispatch)
                .navigation()
        }
        // 点击长工广场
        requireView().findViewById<LinearLayout>(R.id.ll_long_worker).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/base/web")
                .withString("title", "长工广场")
                .withString("url", HttpManager.longWorkerSquare)
                .navigation()
        }
        // 点击家政市场
        requireView().findViewById<LinearLayout>(R.id.ll_housekeeping).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/base/web")
                .withString("title", "家政市场")
                .withString("url", HttpManager.housekeepingMarket)
                .navigation()
        }
        // 点击自动定位
        requireView().findViewById<ImageView>(R.id.iv_location).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // Recentres only after the first valid fix; before it, mLocationLatLng is null and the
            // tap does nothing.
            mLocationLatLng?.let { location ->
                requireView().findViewById<TextureMapView>(R.id.mapview).map.animateCamera(CameraUpdateFactory.newLatLng(
                    location))
            }
        }
        // 点击意见反馈
        requireView().findViewById<ShapeRelativeLayout>(R.id.iv_opinion).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/suggestionFeedback").navigation()
        }
        // 折叠监听
        requireView().findViewById<AppBarLayout>(R.id.ll_appbar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                mAppBarVerticalOffset = verticalOffset
                setWindowVisibility(abs(verticalOffset) < 50, true)
                requireView().findViewById<ShapeImageView>(R.id.iv_expand).setImageResource(
                    if (abs(verticalOffset) < 50) R.drawable.ic_employer_home_expand else R.drawable.ic_employer_home_expand_down)
                if (verticalOffset == 0) {
                    // 到顶了
                    requireView().findViewById<NestedScrollView>(R.id.sv_content).scrollTo(0, 0)
                }
                mHandler.removeMessages(3)
                mHandler.sendEmptyMessageDelayed(3, 50)
            })
        // 点击热门
        requireView().findViewById<LinearLayout>(R.id.ll_hot).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/HomeHotActivity").navigation()
        }
        // Any touch cancels a pending snap and clears isTouchUp; ACTION_UP sets it and schedules
        // the snap in 50 ms. Returning false lets the layout keep its normal touch handling.
        requireView().findViewById<CoordinatorLayout>(R.id.ll_collapsing).setOnTouchListener { _, event ->
            mHandler.removeMessages(3)
            isTouchUp = false
            if (event.action == MotionEvent.ACTION_UP) {
                isTouchUp = true
                mHandler.removeMessages(3)
                mHandler.sendEmptyMessageDelayed(3, 50)
            }
            return@setOnTouchListener false
        }
        requireView().findViewById<LinearLayout>(R.id.ll_forum).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        }
        // 点击成为代理
        requireView().findViewById<ShapeRelativeLayout>(R.id.ll_agent).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/base/web")
                .withString("title", "成为代理")
                .withString("url", HttpManager.becomeAgent)
                .navigation()
        }
        // 设置监听事件
        requireView().findViewById<NestedScrollView>(R.id.sv_content).setOnTouchListener { _, event ->
            mHandler.removeMessages(3)
            // Same snap handling as the collapsing layout, for touches on the scrolling content.
            isTouchUp = false
            if (event.action == MotionEvent.ACTION_UP) {
                isTouchUp = true
                mHandler.removeMessages(3)
                mHandler.sendEmptyMessageDelayed(3, 50)
            }
            return@setOnTouchListener false
        }
        // 点击展开或关闭
        requireView().findViewById<LinearLayout>(R.id.ll_expand).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // Expands when at least half collapsed and collapses otherwise. With range 600, an
            // offset of minus 300 gives 300 >= 300 and expands.
            requireView().findViewById<AppBarLayout>(R.id.ll_appbar).setExpanded(
                abs(mAppBarVerticalOffset) >= requireView().findViewById<AppBarLayout>(R.id.ll_appbar).totalScrollRange / 2,
                true)
        }
        // 极速招聘
        requireView().findViewById<LinearLayout>(R.id.ll_speed_recruitment).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            // Each order entry sends an analytics event with its kind. The fast entry opens the
            // short-order screen with no type, the normal one passes type 1 and the live one type
            // 2.
            UmengPushMobUtil.submitMob("orderType_click", "fast")
            ARouter.getInstance().build("/employer/ShortLiveOrderActivity").navigation()
        }
        // 点击招聘
        requireView().findViewById<LinearLayout>(R.id.ll_recruitment).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            UmengPushMobUtil.submitMob("orderType_click", "normal")
            ARouter.getInstance().build("/employer/ShortLiveOrderActivity")
                .withInt("type", 1).navigation()
        }
        // 点击直播招聘
        requireView().findViewById<RelativeLayout>(R.id.ll_live_recruitment).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            UmengPushMobUtil.submitMob("orderType_click", "live")
            ARouter.getInstance().build("/employer/ShortLiveOrderActivity")
                .withInt("type", 2)
                .navigation()
        }
        // 点击招聘客服
        requireView().findViewById<LinearLayout>(R.id.ll_customer_service).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            UmengPushMobUtil.submitMob("orderType_click", "service")
            // Shows the customer service dialog in childFragmentManager, so it belongs to this
            // fragment rather than the activity.
            CustomerServiceDialog(mContext).show(childFragmentManager, null)
        }
        requireView().findViewById<ShapeRelativeLayout>(R.id.rl_community).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/app/CommunityListActivity").navigation()
        }
        // 滑动到底部时进入论坛
        requireView().findViewById<NestedScrollView>(R.id.sv_content).setOnScrollToBottomListener {
            // Reaching the bottom opens the forum only when recommended videos have loaded and are
            // non-empty.
            if (mMyViewModel.mRecommendVideo.value?.isNotEmpty() == true) {
                ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
            }
        }
        mViewModel.mHomeCoupons.observe(this) { couponList ->
            if (couponList != null && couponList.size > 0) {
                // Records the show time before building the popup; the popup is shown only if the
                // expiring-coupon popup is not currently showing.
                DataManager.setEmployerHomeCouponTime()
                mCouponWindow = HomeCouponPopupWindow(
                    mContext,
                    couponList,
                    HomeCouponPopupWindow.HomeCoupon.RECEIVE,
                    CouponReceiveAction(this)
                )
                    .setPopupGravity(Gravity.CENTER)
                    .setOnDismissListener(CouponReceiveDismissListener(this))

                if (mCouponBeOverdueWindow?.isShowing != true) {
                    mCouponWindow?.showPopupWindow()
                }
            }
        }
        mViewModel.mHomeExpireCoupons.observe(this) { couponList ->
            if (couponList == null) {
                return@observe
            }
            // The time is recorded for any non-null list, even an empty one, while the popup is
            // built and shown only for a non-empty list and only when the receive popup is not
            // showing.
            DataManager.setEmployerHomeBeOveredCouponTime()
            if (couponList.size > 0) {
                mCouponBeOverdueWindow = HomeCouponPopupWindow(
                    mContext,
                    couponList,
                    HomeCouponPopupWindow.HomeCoupon.BE_OVERDUE,
                    CouponOverdueAction(this)
                )
                    .setPopupGravity(Gravity.CENTER)
                    .setOnDismissListener(CouponOverdueDismissListener(this))
                if (mCouponWindow?.isShowing != true) {
                    mCouponBeOverdueWindow?.showPopupWindow()
                }
            }
        }
        mViewModel.mMyOrders.observe(this) {
            it?.run {
                // An empty order list takes the live-order window out of the layer and out of
                // WindowManager under the same group and tag used when adding it.
                if (isEmpty()) {
                    val window = WindowManager.getWindow("live_order_line", "home")
                    requireView().findViewById<FrameLayout>(R.id.ll_window)?.removeView(window)
                    WindowManager.removeWindow("live_order_line", "home")
                } else {
                    // Creates the window only once; later emissions reuse it and only update its
                    // order count and click target.
                    if (mLinesOrderView == null) {
                        mLinesOrderView = MyLineOrderWindowView().create(mContext, false)
                    }
                    mLinesOrderView?.let { window ->
                        val window1 = window.getWindow().setDrag(true)
                        // The y position is the layer height minus 120dp. Before the layer is laid
                        // out its height is 0, which gives a negative y.
                        addWindow(window1,
                            "live_order_line",
                            "home",
                            false,
                            requireView().findViewById<FrameLayout>(R.id.ll_window).height.toFloat() - 120.toDp())
                        window.setLinesOrOrderNum(null, this)
                        window.getWindow().setOnClickListener {
                            // A single order opens its live room directly; two or more open the
                            // order list sheet.
                            if (this.size == 1) {
                                ARouter.getInstance().build("/live/LiveActivity")
                                    .withString("liveRoomId", this[0].liveId)
                                    .navigation()
                            } else {
                                showMyOrders(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A positive count creates or reuses the dispatch window, registers it, wires its callback to
     * refetch dispatch data and fills it; a zero or negative count removes it from the layer and
     * the registry and drops the reference.
     */
    private fun initDispatchWindow(dispatch: DispatchOrderBean) {
        if (dispatch.count > 0) {
            if (mDispatcWindow == null) {
                mDispatcWindow = DispatchWindowView().create(mContext, false)
            }
            mDispatcWindow?.getWindow()?.let {
                addWindow(it,
                    "employer_home",
                    "dispatch_order",
                    false,
                    getScreenHeight().toFloat() / 3 + 44.toDp())
            }
            mDispatcWindow?.setCallBackListener {
                mViewModel.getDispatchOrder()
            }
            mDispatcWindow?.setData(dispatch)
        } else {
            val window = WindowManager.getWindow("employer_home", "dispatch_order")
            requireView().findViewById<FrameLayout>(R.id.ll_window)?.removeView(window)
            WindowManager.removeWindow("employer_home", "dispatch_order")
            mDispatcWindow?.clear()
            mDispatcWindow = null
        }
    }

    /**
     * Passes the live-order window's offer hints, or an empty list before that window exists.
     * Entering a room from the sheet waits 300 ms, posted on the window layer, before navigating.
     */
    private fun showMyOrders(list: List<EmployerOrderBean>) {
        val hints = mLinesOrderView?.getOfferHintList() ?: mutableListOf()
        showLiveRoomEmployerMyOrder(mContext, list, hints, true) { type, order ->
            if (type == OperateType.ENTER_ROOM) {
                requireView().findViewById<FrameLayout>(R.id.ll_window).postDelayed({
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", order.liveId)
                        .navigation()
                }, 300)
            }
        }
    }

    private val mOnConversationListener by lazy { ConversationListenerImpl(this) }

    private val mMessageListener by lazy { MessageListenerImpl(this) }

    private val mOnMessageListener by lazy { OnMessageListenerImpl(this) }

    /**
     * Runs after the view exists, so requireView lookups are valid. The window layer margins and
     * windows are set before the map and location are initialised. EventBus registration is
     * guarded because registering twice throws.
     */
    override fun init() {
        LiveMessageManager.setOnLiveMessageListener(mMessageListener)
        mViewModel.getCompleteOrderInfo()
        mViewModel.userRegistration(DataManager.location.area_code)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 如果有未读消息
        if (ChatConversationManager.getCommunityGroupNoReadCount() > 0) {
            // The unread dot reflects the community group count only at init; nothing in this
            // class updates it later.
            requireView().findViewById<ShapeImageView>(R.id.iv_unread).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ShapeImageView>(R.id.iv_unread).visibility = View.GONE
        }

        // 去除cd组件阴影
        requireView().findViewById<CoordinatorLayout>(R.id.ll_collapsing).outlineProvider = null
        // Clearing outline providers removes the elevation shadows of the coordinator and app bar.
        requireView().findViewById<AppBarLayout>(R.id.ll_appbar).outlineProvider = null

        // 动态添加高度
        val lp = requireView().findViewById<View>(R.id.v_empty).layoutParams as LinearLayout.LayoutParams
        // Fills the remaining height with a spacer: screen height minus 274dp in total. At density
        // 3 on a 2400px screen this is 2400 − 822 = 1578px.
        lp.height = getScreenHeight() - 30.toDp() - 52.toDp() - 120.toDp() - 52.toDp() - 20.toDp()
        requireView().findViewById<View>(R.id.v_empty).layoutParams = lp

        requireView().findViewById<TextView>(R.id.tv_area).text = DataManager.location.area_name

        initWindows()
        // MapManager prepares the map view; map styling and listeners are added later in initMap,
        // and only once location permission is granted.
        MapManager.initMap(requireView().findViewById<TextureMapView>(R.id.mapview))
        location()
        requireView().findViewById<RecyclerView>(R.id.rv_entertainment).initGridLayoutManager(2)
            .addItemDecoration {
                itemLeft = 12.toDp()
                itemTop = 2.toDp()
                itemRight = 12.toDp()
                itemBottom = 0.toDp()
                horizontal = 8.toDp()
                vertical = 8.toDp()
            }.setNestedScrollingEnabled()
        // Two empty strings give the grid two cells, filled by the adapter's own layout.
        val entertainmentAdapter = EntertainmentAdapter(mContext, mutableListOf("", ""))
        requireView().findViewById<RecyclerView>(R.id.rv_entertainment).adapter = entertainmentAdapter
        // addBannerLifecycleObserver ties banner autoplay to this fragment's lifecycle.
        requireView().findViewById<Banner<*, *>>(R.id.v_banner).addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter).setIndicator(CircleIndicator(mContext)).start()
        mViewModel.getHomeHot()
        // banner图
        mViewModel.getHomeBanner("1", "2")
        // 获取基础信息
        mMyViewModel.getEmployerInfo(mContext)
        // Recommended videos use a two-column staggered grid so items of different heights pack
        // tightly.
        requireView().findViewById<RecyclerView>(R.id.rv_video).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rv_video).setNestedScrollingEnabled()
        requireView().findViewById<RecyclerView>(R.id.rv_video)
            .addItemDecoration(6.toDp(), 0, 6.toDp(), 8.toDp())
            .adapter = mVideoAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Only a city change is handled, refreshing the area label from DataManager; other event
        // types do nothing.
        when (eventBean.type) {
            EventBean.Type.CHANGE_LOCATION -> {
                //切换城市
                requireView().findViewById<TextView>(R.id.tv_area).text = DataManager.location.area_name
            }
            else -> {}
        }
    }

    /**
     * 初始化窗口
     */
    private fun initWindows() {
        // Keeps floating windows 60dp away from the top and bottom of the layer. Both windows are
        // draggable and placed on the right side, the chat window 92dp below the market window: at
        // density 3 on a 2400px screen, y values are 800 − 384 = 416px and 800 − 108 = 692px.
        setWindowMargin(Rect(0, 60.toDp(), 0, 60.toDp()))
        //初始化区域市场
        val window1 = LocalMarketWindowView().create(mContext, false).getWindow().setDrag(true)
        addWindow(window1,
            "employer_home",
            "local_market",
            false,
            getScreenHeight().toFloat() / 3 - 128.toDp())
        // 初始化聊天窗口
        val window2 = ChatWindowView().create(mContext, false).getWindow().setDrag(true)
        addWindow(window2,
            "employer_home",
            "EmployerOrderFormChatGroup",
            false,
            getScreenHeight().toFloat() / 3 - 36.toDp())
    }

    /**
     * Styles the location dot and adds the map touch, location and camera listeners; location()
     * calls it only after permission is granted.
     */
    private fun initMap() {
        // 更改默认样式
        val myLocationStyle = MyLocationStyle() // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Interval in milliseconds; it applies only in continuous location mode.
        myLocationStyle.interval(10000)
        // 设置定位类型
        myLocationStyle.myLocationType(5)
        // 设置定位小蓝点的Icon
        myLocationStyle.myLocationIcon(changeBitmapSize(R.drawable.ic_my_location, 28.toDp(), 28.toDp()).let {
            BitmapDescriptorFactory.fromBitmap(it)
        })
        // 设置圆形的边框为透明
        myLocationStyle.strokeColor(color(R.color.transparent))
        myLocationStyle.radiusFillColor(color(R.color.transparent))
        // The accuracy circle's stroke and fill are both transparent, so only the 28dp icon shows.
        requireView().findViewById<TextureMapView>(R.id.mapview).map.myLocationStyle = myLocationStyle
        requireView().findViewById<TextureMapView>(R.id.mapview).map.isMyLocationEnabled = true
        // While the map is touched, the parent layout is told not to intercept, so dragging pans
        // the map instead of collapsing the app bar; ACTION_UP hands touches back and ends the pin
        // animation.
        requireView().findViewById<TextureMapView>(R.id.mapview).map.setOnMapTouchListener { event ->
            requireView().findViewById<CoordinatorLayout>(R.id.ll_collapsing)
                .requestDisallowInterceptTouchEvent(true)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> requireView().findViewById<LocationView>(R.id.ll_location)
                    .startMoveAnimation()
                MotionEvent.ACTION_UP -> {
                    requireView().findViewById<CoordinatorLayout>(R.id.ll_collapsing)
                        .requestDisallowInterceptTouchEvent(false)
                    requireView().findViewById<LocationView>(R.id.ll_location).startEndAnimation()
                }
            }
        }
        // 定位变化事件
        requireView().findViewById<TextureMapView>(R.id.mapview).map.setOnMyLocationChangeListener { location ->
            if (location.latitude != 0.0 && location.longitude != 0.0) {
                // Fixes at latitude or longitude 0 are skipped. The first valid fix sets both the
                // location and the centre and animates the camera there; later fixes update only
                // the location, leaving the view where the user moved it.
                if (mLocationLatLng == null) {
                    mLocationLatLng = LatLng(location.latitude, location.longitude)
                    mCenterLatLng = LatLng(location.latitude, location.longitude)
                    requireView().findViewById<TextureMapView>(R.id.mapview).map.animateCamera(
                        CameraUpdateFactory.newLatLng(mLocationLatLng))
                } else {
                    mLocationLatLng = LatLng(location.latitude, location.longitude)
                }
            }
        }
        //地图拖动侦听
        requireView().findViewById<TextureMapView>(R.id.mapview).map.setOnCameraChangeListener(object :
            AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {
                p0?.run {
                    // Coordinates outside AMap data coverage clear the address text and leave the
                    // centre and markers unchanged.
                    if (CoordinateConverter.isAMapDataAvailable(p0.target.latitude, p0.target.longitude)) {
                        mCenterLatLng = LatLng(p0.target.latitude, p0.target.longitude)
                        // While the camera moves, waves and workers are cleared and the address
                        // shows a loading text; they come back in onCameraChangeFinish.
                        removeWaveMarker()
                        removeWorker()
                        requireView().findViewById<TextView>(R.id.tv_address).text = "获取中..."
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_address).text = ""
                    }
                }
            }

            override fun onCameraChangeFinish(p0: CameraPosition?) {
                p0?.run {
                    if (CoordinateConverter.isAMapDataAvailable(p0.target.latitude, p0.target.longitude)) {
                        mCenterLatLng = LatLng(p0.target.latitude, p0.target.longitude)
                        // The non-null assertion holds because mCenterLatLng was set on the line
                        // above; workers are requested with radius 5.0 around the new centre and
                        // the address is looked up.
                        mViewModel.getWorkerLatLng(mContext, mCenterLatLng!!.latitude, mCenterLatLng!!.longitude, "", 5.0)
                        searchAddress()
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_address).text = ""
                    }
                    // Zoom is stored even when the target is outside coverage.
                    this@HomeFragment.mZoom = p0.zoom
                }
            }
        })
    }

    /**
     * 定位
     */
    @SuppressLint("CheckResult")
    private fun location() {
        // The RxPermissions request emits true only when both location permissions are granted; on
        // denial neither the location client nor the map listeners are set up.
        RxPermissions(this).request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            .subscribe {
                if (it) {
                    // Requests a location update every 15 minutes, with this fragment receiving
                    // the results in onLocationChanged.
                    mClient = LocationManager.startLocation(mContext,
                        TimeUnit.MINUTES.toMillis(15),
                        this)
                    initMap()
                }
            }
    }

    /**
     * 移除长工
     */
    private fun removeWorker() {
        //取消协程
        mWorkerJob?.cancel()

        // Each marker is taken off the map and then has its resources released.
        mWorkerMarkers.forEach {
            it.remove()
            it.destroy()
        }
        mWorkerMarkers.clear()
    }

    private fun randomWorker(list: List<WorkerMarkerLatLngBean.LatLngBean>) {
        // A run already placed markers, so nothing restarts until removeWorker clears them on the
        // next camera move.
        if (mWorkerMarkers.isNotEmpty()) {
            return
        }
        // 启动协程
        mWorkerJob = launch {
            // randomWorkerLoop receives the list and this fragment; addWorkerMarker is public so
            // the loop can place markers through it.
            randomWorkerLoop(list, this@HomeFragment)
        }
    }

    /**
     * 添加长工图标
     */
    fun addWorkerMarker(latLng: LatLng?) {
        // A null position adds nothing; each worker icon is scaled to 32 by 40dp and fades in over
        // 2000 ms.
        latLng?.run {
            val marker1 = requireView().findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(changeBitmapSize(R.drawable.ic_worker,
                        32.toDp(),
                        40.toDp())))
                    .infoWindowEnable(false)
                    .position(this)
            )
            marker1.setAnimation(AlphaAnimation(0F, 1F).apply {
                duration = 2000
            })
            marker1.startAnimation()
            // 加入列表
            mWorkerMarkers.add(marker1)
        }
    }

    /**
     * 移动波纹到屏幕中心
     */
    private fun changeWaveMarker() {
        // Moves every wave to the current centre, dropping any already-removed marker from the
        // list first.
        mWaveMarkers.forEach {
            if (it.isRemoved) mWaveMarkers.remove(it)
            it.position = mCenterLatLng
        }
    }

    /**
     * 移除波纹
     */
    private fun removeWaveMarker() {
        // Removes pending message 0 first so no new wave spawns after the clear.
        mHandler.removeMessages(0)
        mWaveMarkers.forEach {
            it.remove()
            it.destroy()
        }
        mWaveMarkers.clear()
    }

    /**
     * 添加波纹Marker
     */
    private fun addWaveMarker() {
        // Needs a centre; with three waves already present the call adds nothing.
        val center = mCenterLatLng ?: return
        if (mWaveMarkers.size > 2) {
            return
        }
        val waveView = layout(R.layout.include_employer_map_wave)
        val markerOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromView(waveView))
            .infoWindowEnable(false).anchor(0.5f, 0.5f).position(center)
        val marker = requireView().findViewById<TextureMapView>(R.id.mapview).map.addMarker(markerOptions)
        mWaveMarkers.add(marker)
        // Each wave grows from 0 to 15 times its size around its centre and fades out over 5000
        // ms. Its start schedules the next wave after 5000 / 3 = 1666 ms, so about three overlap,
        // and its end removes it from the map and list.
        val duration = 5000L
        val animationSet = AnimationSet(true)
        val scale = ScaleAnimation(0f, 15F, 0f, 15f)
        scale.duration = duration
        val alpha = AlphaAnimation(1f, 0f)
        scale.duration = duration
        animationSet.addAnimation(scale)
        animationSet.addAnimation(alpha)
        animationSet.duration = duration
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart() {
                mHandler.sendEmptyMessageDelayed(0, duration / 3)
            }

            override fun onAnimationEnd() {
                marker.remove()
                mWaveMarkers.remove(marker)
            }
        })
        marker.setAnimation(animationSet)
        marker.startAnimation()
    }

    /**
     * 搜索地址
     */
    private fun searchAddress() {
        // Needs a centre; the previous lookup is cancelled before a new one starts.
        val center = mCenterLatLng ?: return
        mAddressJob?.cancel()
        mAddressJob = null
        val geocoderSearch = GeocodeSearch(mContext)
        // 设置同步逆地理编码请求
        val point = LatLonPoint(center.latitude, center.longitude)
        // Reverse geocode within 200 metres of the centre, with extensions "all" requesting the
        // fuller result.
        val query = RegeocodeQuery(point, 200F, "autonavi")
        query.extensions = "all"
        //启动协程
        mAddressJob = launch(Dispatchers.IO) {
            // searchAddressLoop runs off the main thread on Dispatchers.IO, taking the prepared
            // search and query.
            searchAddressLoop(geocoderSearch, query, this@HomeFragment)
        }
    }

    /**
     * 更改Marker大小
     */
    private fun changeBitmapSize(id: Int, width: Int, height: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(resources, id)
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        // Scale factors map the decoded size to the target size: a 56 by 56 source aimed at 84 by
        // 84 scales by 1.5 each way. The final true enables bitmap filtering for smoother scaling.
        val scaleW = width.toFloat() / w
        val scaleH = height.toFloat() / h
        matrix.postScale(scaleW, scaleH)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    /**
     * 创建一个通知组件
     */
    private fun createNotice(notice: String) {
        // Alpha 127 of 255 makes each colour about half transparent; one of the three is picked at
        // random with an index from 0 to 2.
        val color = arrayOf(ColorUtils.setAlphaComponent(color(R.color.green), 127),
            ColorUtils.setAlphaComponent(color(R.color.color_1890ff), 127),
            ColorUtils.setAlphaComponent(color(R.color.color_1f), 127))
        val colorIndex = Random.nextInt(0, 3)
        //创建组件
        val name = ShapeTextView(mContext)
        //设置属性
        name.also {
            it.setNormalColor(color[colorIndex])
            it.setNormalRadius(12.toDp())
            it.setShape()
            it.setPadding(12.toDp(), 0, 12.toDp(), 0)
            it.setTextSize(14F)
            it.gravity = Gravity.CENTER_VERTICAL
            it.setTextColor(color(R.color.white))
            it.text = notice
        }
        // Each notice is a 24dp-tall pill with an 8dp top margin; message 2 animates that margin
        // away.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 24.toDp())
        lp.topMargin = 8.toDp()
        //添加到对应容器中
        requireView().findViewById<LinearLayout>(R.id.ll_notice).addView(name, lp)
        //组件出现的动画
        AnimatorSet().also {
            // The new notice fades in while rising from 10dp below its place, both over 1000 ms.
            it.duration = 1000
            //透明度
            val alpha = ObjectAnimator.ofFloat(name, "alpha", 0F, 1F)
            //平移
            val translation = ObjectAnimator.ofFloat(name, "translationY", 10.toDp().toFloat(), 0F)
            it.run {
                playTogether(alpha, translation)
                start()
            }
        }
    }

    /**
     * Builds four highlight areas for GuideView: the toolbar; a box around the centre point, 95dp
     * each side, 140dp above and 20dp below; a column from the local market window's top to the
     * bottom of the window registered under the other tag; and a 112dp strip starting 158dp above
     * the screen bottom. Finishing removes the guide and collapses the app bar.
     */
    private fun showGuide() {
        val location = IntArray(2)
        val linearLayout = requireView().findViewById<ShapeLinearLayout>(R.id.ll_toolbar)
        linearLayout.getLocationOnScreen(location)
        val tag = GuideView.Location(Rect(location[0],
            location[1],
            location[0] + linearLayout.width,
            location[1] + linearLayout.height), 8.toDp())

        // The location array is zeroed and reused for the centre point.
        location[0] = 0
        location[1] = 0
        val point = requireView().findViewById<View>(R.id.v_center_point)
        point.getLocationOnScreen(location)
        val tag2 = GuideView.Location(Rect(location[0] - 95.toDp(),
            location[1] - 140.toDp(),
            location[0] + 95.toDp(),
            location[1] + 20.toDp()), 8.toDp())

        val wind =
            (mActivity as BaseFloatActivity).getWindow("employer_home", "local_market")!!
        val location2 = IntArray(2)
        wind.getLocationOnScreen(location2)

        val wind3 =
            (mActivity as BaseFloatActivity).getWindow("employer_home", "commonly_worker")!!
        val location3 = IntArray(2)
        wind3.getLocationOnScreen(location3)

        val tag3 = GuideView.Location(Rect(location2[0] + 12.toDp(),
            location2[1],
            location2[0] - 12.toDp() + wind.width,
            location3[1] + wind3.height), 12.toDp())

        val tag4 = GuideView.Location(Rect(12.toDp(),
            getScreenHeight() - 158.toDp(),
            getScreenWidth() - 12.toDp(),
            getScreenHeight() - 158.toDp() + 112.toDp()), 12.toDp())

        mGuideView = GuideView(mContext)
        mGuideView?.addLocations(tag, tag3, tag2, tag4)
        mGuideView?.setOnListener { // 结束引导
            mGuideView?.remove(mActivity)
            requireView().findViewById<AppBarLayout>(R.id.ll_appbar).setExpanded(false, true)
        }
        mGuideView?.show(mActivity)
    }

    /**
     * The rect's four values are used directly as the window layer's margins.
     */
    private fun setWindowMargin(rect: Rect) {
        val layoutParams = requireView().findViewById<FrameLayout>(R.id.ll_window)
            .layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.leftMargin = rect.left
        layoutParams.topMargin = rect.top
        layoutParams.rightMargin = rect.right
        layoutParams.bottomMargin = rect.bottom
        requireView().findViewById<FrameLayout>(R.id.ll_window)?.layoutParams = layoutParams
    }

    private fun setWindowVisibility(show: Boolean, animation: Boolean = false) {
        if (isShowWindow == show) {
            return
        }
        isShowWindow = show
        // The animated path fades the layer's alpha over 300 ms and lets
        // WindowVisibilityAnimatorListener handle the end; without animation it toggles between
        // VISIBLE and INVISIBLE, keeping the layer's space.
        if (animation) {
            // 渐变动画
            view?.findViewById<FrameLayout>(R.id.ll_window)?.let { layout ->
                layout.animate()
                    .alpha(if (show) 1F else 0F)
                    .setDuration(300)
                    .setListener(WindowVisibilityAnimatorListener(show, layout))
                    .start()
            }
        } else {
            view?.findViewById<FrameLayout>(R.id.ll_window)
                ?.setVisibility(if (isShowWindow) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        location?.run {
            // A non-zero fix goes to checkLocation; a zero fix is handled as a failure below.
            if (latitude != 0.0 && longitude != 0.0) {
                // 检测是否改变
                checkLocation(this)
            } else {
                // With error code 12 and the app in the foreground with the screen unlocked, only
                // the dialog is shown and the client keeps running. Any other failure stops the
                // client and posts message 1 after 1500 ms.
                if (errorCode == 12) {
                    if (!mContext.isBackground() && !mContext.isKeyguardLocked()) {
                        showLocationError()
                        return@onLocationChanged
                    }
                }
                mClient?.stopLocation()
                mHandler.sendEmptyMessageDelayed(1, 1500)
            }
        }
    }

    /**
     * 显示定位错误弹窗
     */
    private fun showLocationError() {
        // For the same top activity, the existing dialog is reused or shown again; a new top
        // activity is recorded and gets a freshly built dialog, since a dialog belongs to the
        // activity that created it.
        if (topActivity == ActivityListManager.top()) {
            showCheckLocationDialog()
            return
        }
        topActivity = ActivityListManager.top()
        showLocationDialog()
    }

    private fun showLocationDialog() {
        locationDialog = CustomDialog.Builder(ActivityListManager.top()).setTitle("提示")
            .setTitleTextColor(mContext.color(R.color.color_1f)).setTitleBold(true).setTitleTextSize(16)
            .setContent("当前获取定位信息失败，请检查定位")
            .setContentTextColor(mContext.color(R.color.color_1f)).setContentTextSize(16)
            .setBottomLeftContent("暂不设置").setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener(LocationDialogCancelClick())
            .setBottomRightContent("去检查").setBottomRightTextSize(14).setBottomRightOnClickListener { _, dialog ->
                ActivityManager.intentToLocationSource(mContext)
                dialog.dismiss()
            }.build()
        locationDialog?.show()
    }

    private fun showCheckLocationDialog() {
        // Builds the dialog only when none exists and shows nothing if it is already visible, so
        // repeated failures never stack dialogs.
        if (locationDialog == null) {
            locationDialog = CustomDialog.Builder(ActivityListManager.top()).setTitle("提示")
                .setTitleTextColor(mContext.color(R.color.color_1f)).setTitleBold(true).setTitleTextSize(16)
                .setContent("当前获取定位信息失败，请检查定位")
                .setContentTextColor(mContext.color(R.color.color_1f)).setContentTextSize(16)
                .setBottomLeftContent("暂不设置").setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener(CheckLocationDialogCancelClick())
                .setBottomRightContent("去检查").setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    ActivityManager.intentToLocationSource(mContext)
                    dialog.dismiss()
                }.build()

        }
        if (locationDialog?.isShowing == true) {
            return
        }
        locationDialog?.show()
    }

    /**
     * 检测是否改变
     */
    private fun checkLocation(location: AMapLocation) {
        // An empty district is ignored; the second check on the next line repeats this test.
        if (location.district == "") {
            return
        }
        val locationBean = DataManager.location
        if (locationBean.area_name != location.district && location.district != "") {
            // The prompt names the stored area and the located district. The span colours the
            // first occurrence of the district text, so with area A and district B, only B is
            // highlighted.
            val str = "您现在浏览的是${locationBean.area_name}，当前定位是${location.district}，是否切换"
            val span = SpannableString(str)
            val color = ForegroundColorSpan(mContext.color(R.color.color_ffcf00))
            span.setSpan(color,
                str.indexOf(location.district),
                str.indexOf(location.district) + location.district.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // 文字高亮
            CustomDialog.Builder(mContext).setTitle("提示").setTitleTextColor(mContext.color(R.color.color_1f))
                .setTitleBold(true).setTitleTextSize(16).setContent(span)
                .setContentTextColor(mContext.color(R.color.color_1f)).setContentTextSize(16)
                .setBottomLeftContent("暂不切换").setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener(CheckLocationCancelClick())
                .setBottomRightContent("立即切换").setBottomRightTextSize(14)
                .setBottomRightOnClickListener(CheckLocationConfirmClick(location)).build().show()
        }
    }

    /**
     * Lighter than onResume: it refreshes orders, dispatch, employer info and videos, but not
     * supplementary info, live count or coupons.
     */
    private fun refreshData() {
        mViewModel.getMyLiveOrder()
        mViewModel.getDispatchOrder()
        mMyViewModel.getEmployerInfo(mContext)
        mMyViewModel.getRecommendVideo()
    }

    /**
     * 添加窗口
     */
    private fun addWindow(
        window: WindowLayout, group: String? = null, tag: String? = null, isLeft: Boolean = true, y: Float = 0F
    ) {
        // The window is attached to the layer and positioned at side and y only when
        // WindowManager.addWindow returns null; a non-null result leaves the layer untouched.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT).apply {
        }
        val window2 = WindowManager.addWindow(window, group, tag)
        if (window2 == null) {
            requireView().findViewById<FrameLayout>(R.id.ll_window)?.addView(window, layoutParams)
            window.initPoint(isLeft, y)
        }
    }

    override fun onDestroyView() {
        // The map view is destroyed before super.onDestroyView, while the view is still reachable.
        view?.findViewById<TextureMapView>(R.id.mapview)?.onDestroy()
        super.onDestroyView()
        LiveMessageManager.removeOnLiveMessageListener(mMessageListener)
    }

    fun hostPerfectOrder(orderNo: String?) {
        // Uses the application context with no cancel button; confirming runs
        // HostPerfectOrderAction with the order number, which may be null.
        mContext.applicationContext.showHintDialog(
            message = "主持人已完善订单，请确认",
            cancelContent = "取消",
            confirmContent = "查看订单",
            isNeedCancel = false,
            onConfirm = HostPerfectOrderAction(orderNo)).show()
    }

    companion object {
        /**
         * Each read of instance builds a new HomeFragment; nothing is cached.
         */
        val instance: HomeFragment
            get() = HomeFragment()
    }
}
