/*
 * Runs the employer home screen: a fixed map centred on the device's location, with markers for
 * nearby workers and local markets, a worker list, a live-recruitment entrance, a bottom
 * recruitment panel and draggable floating windows. Once location permission is granted, location
 * fixes reach onLocationChanged, which redraws the map and asks EmployerHomeViewModel for workers,
 * markets and the nearest live room. The observers set up in initListener then draw markers,
 * lists, windows and dialogs from whatever the view model posts. Floating windows are added to
 * ll_window and recorded in WindowManager under string tags, and the same tags are used to find
 * and remove them. The map view's lifecycle calls are forwarded from the fragment's own callbacks.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isBackground
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.isKeyguardLocked
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.manager.WindowManager
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.HomeWorldVoiceWindow
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.DispatchOrderBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.ui.adapter.home.WorkerAdapter
import com.zaldero.app.employer.ui.dialog.CustomerServiceDialog
import com.zaldero.app.employer.ui.dialog.LiveRoomDialog
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import com.zaldero.app.employer.widget.ChatWindowView
import com.zaldero.app.employer.widget.CustomerServiceWindowView
import com.zaldero.app.employer.widget.DispatchWindowView
import com.zaldero.app.employer.widget.OrderLineWindowView
import com.zaldero.app.employer.widget.RecommendSkillWindowView
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.utils.showLiveRoomEmployerMyOrder

import java.io.Serializable
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_employer_home_new_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

class NewHomeFragment : BaseFragment(), AMapLocationListener {
    companion object {
        fun getInstance(): NewHomeFragment {
            return NewHomeFragment()
        }
    }

    /** 地图轮询器 */
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Created on first access, so the view model exists only once something in the fragment reads
     * it.
     */
    private val mViewModel: EmployerHomeViewModel by lazy {
        createViewModel(
            EmployerHomeViewModel::class.java
        )
    }

    /**
     * Used only for the employer info that fills the credit score text.
     */
    private val mMyViewModel: EmployerMyViewModel by lazy {
        createViewModel(EmployerMyViewModel::class.java)
    }

    /** 聊天监听 */
    private val mOnConversationListener: ConversationListener by lazy { ConversationListener(this) }
    /**
     * Each listener wraps this fragment. The conversation and live listeners are registered in
     * initListener and removed in onDestroy. The home message listener is registered in onResume
     * and removed in onStop.
     */
    private val mMessageListener by lazy { MessageListener(this) }
    private val mOnMessageListener by lazy { HomeMessageListener(this) }

    /** 轮训器 */
    private var mLiveTimer: Timer? = null

    /** 聊天浮窗 */
    private var mChatWindow: ChatWindowView? = null

    /** 派单浮窗 */
    private var mDispatcWindow: DispatchWindowView? = null

    /** 定位弹窗 */
    private var locationDialog: CustomDialog? = null

    /**
     * Created by the first non-empty order list, reused for later lists, and set back to null when
     * the list becomes empty.
     */
    private var mOrderLineWindow: OrderLineWindowView? = null

    /**
     * Kept so that a location change can call replace on it.
     */
    private var mRecommendSkillWindow: RecommendSkillWindowView? = null

    /**
     * The map view gets onCreate here, and then onResume, onPause and onDestroy from the matching
     * fragment callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mapview?.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        /** 监听消息 */
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        // Dispatch orders, live orders and the supplementary detail are fetched again on every
        // resume, so the floating windows and the payment prompt follow the server each time the
        // page comes back.
        mapview?.onResume()
        mViewModel.getDispatchOrder()
        mViewModel.getMyLiveOrder()
        mViewModel.getSupplementary()
    }

    override fun onPause() {
        super.onPause()
        mapview?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The self-recruitment audio tip is stopped whenever the page leaves the screen, so it
        // does not keep playing over other screens.
        MediaManager.stopHomeSelfRecruimentTips()
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
    }

    // The map view is destroyed with the fragment's view, while the view can still be looked up.
    override fun onDestroyView() {
        mapview?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client exists only if permission was granted, so the safe call skips this
        // step when it was refused.
        mLocationClient?.onDestroy()
        // Cancelling stops the alternating live entrance, and purge drops the cancelled task from
        // the timer's queue.
        mLiveTimer?.cancel()
        mLiveTimer?.purge()
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        LiveMessageManager.removeOnLiveMessageListener(mMessageListener)
        // The home page's floating windows end with it, so a new home page adds its own.
        listOf("EmployerOrderFormChatGroup", "CustomerService", "recommendSkill", "DispatchWindowView", "OrderLineWindowView")
            .forEach { WindowManager.removeWindow(null, it) }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_home_new_home
    }

    override fun initListener() {
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        LiveMessageManager.setOnLiveMessageListener(mMessageListener)
        // Observing with the fragment as lifecycle owner ties each observer to the fragment's
        // lifecycle.
        mMyViewModel.mGetEmployerInfo.observe(this) {
            tv_score.text = "优工信用驾证分:${it.creditScore}分"
        }
        // Turning the voice off stops playback at once. Either state updates the icon. The first
        // status change of the view model also loads the voice list, once, and the flag stops it
        // loading again.
        mViewModel.mWorldVoiceStatus.observe(this) {
            it?.let { voices ->
                if (!voices) {
                    /** 停止音频 */
                    WorldVoicePlayManger.stop()
                }
                img_voice.setImageResource(if (voices) R.drawable.icon_world_voice_open else R.drawable.icon_world_voice_close)
                /** 首次更改状态后获取世界之音列表 */
                if (mViewModel.isFirstAlterWorldVoiceStatus) {
                    mViewModel.isFirstAlterWorldVoiceStatus = false
                    mViewModel.getWorldVoices(mContext)
                }
            }
        }
        // No count, or a count of zero, shows the yellow entrance and stops the timer. Any other
        // count shows the blue one and starts the timer, which then switches the two every 3
        // seconds.
        mViewModel.mLiveBroadcastCount.observe(this) {
            val isEmpty = it.isNullOrZero()
            if (isEmpty) {
                group_live_blue.visibility = View.INVISIBLE
                group_live_yellow.visibility = View.VISIBLE
                mLiveTimer?.cancel()
                mLiveTimer?.purge()
            } else {
                group_live_blue.visibility = View.VISIBLE
                group_live_yellow.visibility = View.INVISIBLE
                startTimer()
            }
        }
        // A new adapter is built for each emission. A missing worker count shows as 0.
        mViewModel.mWorkLatLng.observe(this) {
            tv_worker_count.text = (it.workerCount ?: 0).toString()
            val adapter = WorkerAdapter(it.workerList)
            // A tapped worker opens the shared homepage route, with the worker role and the item's
            // user and IM ids.
            adapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as WorkerMarkerLatLngBean.LatLngBean
                ARouter.getInstance().build("/base/homepage")
                    .withString("userId", item.userId)
                    .withString("role", RoleEnum.WORKER.role)
                    .withString("imId", item.imId).navigation()
            }
            rv_content.initLinearLayoutManager().setNestedScrollingEnabled().adapter = adapter
            // Random.nextInt(0, 4) returns 0 to 3, so each worker marker gets one of these four
            // icons at random. For example, 2 picks ic_worker2.
            val icons = intArrayOf(
                R.drawable.ic_worker,
                R.drawable.ic_worker1,
                R.drawable.ic_worker2,
                R.drawable.ic_worker3
            )
            it.workerList?.forEach { activeBean ->
                val random = Random.nextInt(0, icons.size)

                // Each icon is scaled by changeBitmapSize to 32 by 40 in toDp units. Info windows
                // are turned off, so tapping a marker opens no bubble.
                val options = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                icons[random],
                                32.toDp(), 40.toDp()
                            )
                        )
                    )
                    .infoWindowEnable(false)
                    .position(LatLng(activeBean.lat, activeBean.lng))
                val marker = mapview.map.addMarker(options)
                // Markers are layered by z-index: workers at 0, markets at 0.5 and the device's
                // own marker at 2, so the own position is drawn on top.
                marker.zIndex = 0f
                // Each worker marker fades in from transparent to opaque over 2000 ms.
                val animation = AlphaAnimation(0.0f, 1.0f)
                animation.duration = 2000
                marker.setAnimation(animation)
                marker.startAnimation()
            }
        }
        // Each market marker is drawn from an inflated layout that shows the market's name, rather
        // than from a bitmap.
        mViewModel.mLocalMarketList.observe(this) {
            it?.forEach { bean ->
                val ui = layout(R.layout.include_employer_map_marker_recommend).apply {
                    findViewById<TextView>(R.id.tv_recommend_name).text = bean.name
                }
                val options = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(ui))
                    .position(LatLng(bean.lat, bean.lng))
                // The z-index of 0.5 puts market markers above worker markers and below the
                // location marker.
                mapview.map.addMarker(options).zIndex = 0.5f
            }
        }
        // Null emissions are ignored. A value with a count of zero reaches initDispatchWindow and
        // removes the window.
        mViewModel.mMyDispatchOrderBean.observe(this) {
            it?.let { dispatch ->
                initDispatchWindow(dispatch)
            }
        }
        mViewModel.mMyOrders.observe(this) {
            it?.let { orders ->
                initOrderLineWindow(orders)
            }
        }
        // BigDecimal's > uses compareTo, so an amount such as 0.00 counts as zero and shows
        // nothing. Only a positive amount opens the supplementary prompt.
        mViewModel.mSupplementaryDetail.observe(this) {
            if (it != null && it.money > BigDecimal(0)) {
                SupplementaryManager.show(mContext, it.money)
            }
        }
        // A nearest room opens the live screen. The room is passed as a serializable extra, with a
        // flag that marks it as the nearest room.
        mViewModel.mLiveNearestRoomInfo.observe(this) {
            if (it != null)
                ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId", it.liveId)
                    .withBoolean("isShowNearestRoom", true)
                    .withSerializable("nearest_room", it).navigation()
        }
        group_location.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/app/LocationActivity").navigation()
        }
        // When the status is not known yet, the toggle treats it as on and sends false.
        img_voice.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            mViewModel.updateWorldVoiceStatus(
                mContext,
                !(mViewModel.mWorldVoiceStatus.value ?: true)
            )
        }
        lay_voice.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            val list = mViewModel.mWorldVoice.value?.voiceList ?: arrayListOf()
            // The voice list popup sits below lay_voice, centred on it. Its background is black
            // with alpha 0, which makes it fully transparent.
            HomeWorldVoiceWindow(mContext, list).setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            ).setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .setAlignBackground(true)
                .setBackgroundColor(ColorUtils.setAlphaComponent(color(R.color.black), 0))
                .showPopupWindow(lay_voice)
        }
        img_news.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/chat/systemMessage")
                .withString("userId", "maxiaoya")
                .navigation()
        }
        tab_local_recruitment.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/base/web")
                .withString("title", "同城招聘")
                .withString("url", HttpManager.getLocalRecruitmentUrl()).navigation()
        }
        tab_human_resources.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/base/web")
                .withString("title", "人力资源大厅")
                .withString("url", HttpManager.getHumanResourcesHallUrl()).navigation()
        }
        tab_xeg_home.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        }
        tv_work_team.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/team/list").navigation()
        }
        tv_nearby_chat_group.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/app/CommunityListActivity").navigation()
        }
        layer_live.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/base/FindOrderFromLiveActivity").navigation()
        }
        tv_recruitment.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/base/FindShortOrderActivity").navigation()
        }

        // Tapping the shade closes the bottom panel: both sub-panels and their pointers are
        // hidden, the button backgrounds are reset and the audio tip is stopped.
        v_shadow.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            btn_self.setBackgroundResource(R.drawable.bg_employer_bottom_2)
            btn_voice.setBackgroundResource(R.drawable.bg_employer_bottom_4)
            v_shadow.visibility = View.GONE
            // ----- 自由招募
            iv_bottom_left_triangle.visibility = View.GONE
            ll_bottom_self_container.visibility = View.GONE
            // ----- 直播招募
            rl_bottom_live_recruitment.visibility = View.GONE
            // ----- 语音自由行
            iv_bottom_right_triangle.visibility = View.GONE
            ll_bottom_voice_container.visibility = View.GONE
            MediaManager.stopHomeSelfRecruimentTips()
        }

        // This opens the self-recruitment panel and plays its audio tip. The live-recruitment row
        // appears only when the live broadcast count is neither null nor zero.
        btn_self.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            MediaManager.playHomeSelfRecruimentTips()
            btn_self.setBackgroundResource(R.drawable.bg_employer_bottom_2)
            btn_voice.setBackgroundResource(R.drawable.bg_employer_bottom_3)
            v_shadow.visibility = View.VISIBLE
            // ----- 自由招募
            iv_bottom_left_triangle.visibility = View.VISIBLE
            ll_bottom_self_container.visibility = View.VISIBLE
            // ----- 直播招募
            rl_bottom_live_recruitment.visibility = if (mViewModel.mLiveBroadcastCount.value.isNullOrZero()) View.GONE else View.VISIBLE
            // ----- 语音自由行
            iv_bottom_right_triangle.visibility = View.GONE
            ll_bottom_voice_container.visibility = View.GONE
        }


        // This opens the voice panel instead of the self-recruitment one and stops the tip that
        // the self-recruitment panel plays.
        btn_voice.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            MediaManager.stopHomeSelfRecruimentTips()
            btn_self.setBackgroundResource(R.drawable.bg_employer_bottom_1)
            btn_voice.setBackgroundResource(R.drawable.bg_employer_bottom_4)
            v_shadow.visibility = View.VISIBLE
            // ----- 自由招募
            iv_bottom_left_triangle.visibility = View.GONE
            ll_bottom_self_container.visibility = View.GONE
            // ----- 直播招募
            rl_bottom_live_recruitment.visibility = View.GONE
            // ----- 语音自由行
            iv_bottom_right_triangle.visibility = View.VISIBLE
            ll_bottom_voice_container.visibility = View.VISIBLE

            // A TextView scrolls as a marquee only when it is single-line, ellipsized with
            // MARQUEE, and selected or focused. A repeat limit of -1 makes it repeat without end.
            tv_bottom_live_marquee.ellipsize = TextUtils.TruncateAt.MARQUEE
            tv_bottom_live_marquee.marqueeRepeatLimit = -1
            tv_bottom_live_marquee.isSingleLine = true
            tv_bottom_live_marquee.isSelected = true
            tv_bottom_live_marquee.isFocusable = true
            tv_bottom_live_marquee.isFocusableInTouchMode = true
        }

        // orderType 1 opens order creation with no channel preset. The recruit entry below uses
        // orderType 2.
        ll_bottom_didi.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/employer/orderCreate")
                .withInt("orderType", 1)
                .navigation()
        }

        ll_bottom_chat_group.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/app/CommunityListActivity").navigation()
        }

        ll_bottom_recruit.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // mutableListOf returns an ArrayList, which is Serializable at runtime. The cast is
            // there because withSerializable takes a Serializable and the MutableList type does
            // not declare it.
            ARouter.getInstance().build("/employer/orderCreate")
                .withInt("orderType", 2)
                .withSerializable(
                    "oldChannels",
                    mutableListOf(OrderChannelBean(2)) as Serializable
                ).navigation()
        }

        ll_bottom_live.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            LiveRoomDialog(mContext).show(childFragmentManager, null)
        }

        tv_bottom_live_dialog.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            LiveRoomDialog(mContext).show(childFragmentManager, null)
        }

        tv_bottom_customer_service_dialog.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            CustomerServiceDialog(mContext).show(childFragmentManager, null)
        }
    }

    /** 每 3 秒切换一次直播入口的两组样式 */
    private fun startTimer() {
        // The task runs on the Timer's background thread, so it switches views through
        // runOnUiThread. The safe calls make the switch do nothing when a view lookup returns
        // null.
        try {
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    mActivity.runOnUiThread {
                        if (group_live_blue?.visibility == View.VISIBLE) {
                            group_live_blue?.visibility = View.INVISIBLE
                            group_live_yellow?.visibility = View.VISIBLE
                        } else {
                            group_live_blue?.visibility = View.VISIBLE
                            group_live_yellow?.visibility = View.INVISIBLE
                        }

                    }
                }
            }
            // Any earlier timer is cancelled before a new one starts, so repeated non-zero counts
            // leave only one timer running.
            mLiveTimer?.cancel()
            mLiveTimer?.purge()
            mLiveTimer = Timer()
            // The first switch comes 3000 ms after scheduling, then one every 3000 ms.
            mLiveTimer?.schedule(task, 3000, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init() {
        iv_live_recruitment.loadImage(R.drawable.gif_live_avatar)
        iv_bottom_live_recruitment.loadImage(R.drawable.gif_live_avatar)
        // The location label shows the stored browsing area, which may differ from the device
        // location until checkLocation offers to switch.
        tv_location.text = DataManager.location.area_name
        // The community unread badge shows only when the unread count is above zero.
        val groupNoReadCount = ChatConversationManager.communityGroupNoReadCount
        // 社群未读提示
        iv_noread.visibility = if (groupNoReadCount > 0) View.VISIBLE else View.GONE
        // The map is prepared here. Gestures, the map tap and the camera following are set later
        // by initMap, and only after location permission is granted.
        MapManager.initMap(mapview)
        // A permission request starts here. The map setup and the location updates below only
        // begin if the user grants it.
        location()
        addCustomerServiceWindow()
        addRecommendSkillWindow()
        /** 获取信息 */
        mMyViewModel.getEmployerInfo(mContext)
        // 获取广播
        mViewModel.getLiveBroadcastCount(DataManager.location.area_code)
        // 开启世界之音
        mViewModel.updateWorldVoiceStatus(mContext, true)
        // 设置用户当前领地
        mViewModel.setUserAreaCode(mContext)
        // 用户登记
        mViewModel.userRegistration(DataManager.location.area_code)
    }

    private fun location() {
        RxPermissions(this)
            .request(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe { bool ->
                if (bool) {
                    initMap()
                    // 1000L * 60 * 15 is 900,000 ms, fifteen minutes. The returned client is kept
                    // so onDestroy can release it.
                    mLocationClient = LocationManager.startLocation(
                        mContext,
                        1000L * 60 * 15,
                        this
                    )
                }
            }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        location?.let {
            // A fix with a latitude or longitude of exactly 0 counts as a failure. It shows the
            // check-location dialog only for error code 12, and only while the app is in the
            // foreground and the screen is unlocked. Every other failure stops the location
            // client.
            if (it.latitude == 0.0 || it.longitude == 0.0) {
                if (it.errorCode == 12 && !mContext.isBackground() && !mContext.isKeyguardLocked()) showCheckLocationDialog()
                else mLocationClient?.stopLocation()
            } else {
                /** 校验定位地区是否与当前浏览地区一致 */
                checkLocation(it)
                // The markers are cleared before each fix is drawn, so old markers do not pile up.
                // The worker and market requests below then fill the map again through their
                // observers.
                mapview.map.clear(true)
                val options = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_yellow,
                                24.toDp(), 35.toDp()
                            )
                        )
                    )
                    .position(LatLng(it.latitude, it.longitude))
                val marker = mapview.map.addMarker(options)
                // CameraPosition takes the target, zoom, tilt and bearing in that order, so the
                // camera moves to the fix at zoom 14, tilted 30 degrees and turned 15 degrees.
                mapview.map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(
                                it.latitude, it.longitude
                            ), 14f, 30f, 15f
                        )
                    )
                )
                marker.zIndex = 2.0f
                // Nearby workers are requested around the fix, using the fix's own district code.
                // The markers and the list follow in the mWorkLatLng observer.
                mViewModel.getWorkerLatLng(
                    mContext,
                    it.latitude, it.longitude, it.adCode, 50.0
                )
                mViewModel.getLocalMarketList(
                    mContext, it.adCode, it.latitude, it.longitude, 1, ""
                )
            }
        }
    }

    private fun showCheckLocationDialog() {
        // Any dialog already showing is dismissed first, so repeated failed fixes leave one dialog
        // on screen.
        if (locationDialog?.isShowing == true) locationDialog?.dismiss()
        locationDialog = mContext.showHintDialog(
            "提示",
            "当前获取定位信息失败，请检查定位",
            leftContent = "暂不设置", rightContent = "去检查"
        ) {
            // Only the result 1 opens the location source settings. Any other choice just closes
            // the dialog.
            if (it == 1)
                ActivityManager.intentToLocationSource(mContext)
        }
        locationDialog?.show()
    }

    /**
     *  定位地区与当前浏览地区不同时提示切换，相同时获取最近的直播间
     */
    private fun checkLocation(location: AMapLocation) {
        if (location.district == "") {
            return
        }
        val info = DataManager.location
        // When the fix's district code matches the stored area code, the nearest live room is
        // fetched once, guarded by the view model's flag. When the codes differ, the user is asked
        // whether to switch.
        if (info.area_code == location.adCode) {
            if (mViewModel.isFirstGetNearestLiveRoom) {
                mViewModel.isFirstGetNearestLiveRoom = false
                mViewModel.getLiveNearestRoomInfo(
                    mContext, location.adCode,
                    location.latitude, location.longitude
                )
            }
        } else {
            // For example, browsing area A with fix district B gives the text
            // "您现在浏览的是A，当前定位是B，是否切换". The span colours the first place B appears in red.
            val string = SpannableString(
                "您现在浏览的是${info.area_name}，当前定位是${location.district}，是否切换"
            )
            val span = ForegroundColorSpan(mContext.color(R.color.red))
            string.setSpan(
                span,
                string.indexOf(location.district),
                string.indexOf(location.district) + location.district.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // CheckLocationCallback gets the fix and this fragment and handles the user's choice.
            mContext.showHintDialog(
                "提示",
                spanned = string,
                leftContent = "暂不切换",
                rightContent = "立即切换",
                listener = CheckLocationCallback(location, this)
            ).show()
        }
    }

    private fun initMap() {
        // With rotate, scroll and zoom gestures all off, the map can't be moved by hand. Only the
        // code moves its camera.
        mapview.map.uiSettings.apply {
            // 禁止旋转
            isRotateGesturesEnabled = false
            // 关闭地图的滑动手势
            isScrollGesturesEnabled = false
            // 关闭地图的缩放手势
            isZoomGesturesEnabled = false
        }
        // Tapping anywhere on the map opens the instant order screen.
        mapview.map.setOnMapClickListener {
            ARouter.getInstance().build("/employer/InstantOrder").navigation()
        }
        mapview.map.setOnMyLocationChangeListener {
            // Position updates with a zero coordinate are skipped, so the camera is never animated
            // to latitude or longitude 0.
            if (it.latitude != 0.0 && it.longitude != 0.0)
                mapview.map.animateCamera(
                    CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude))
                )
        }
    }

    /**
     * The resource is decoded at full size and scaled separately on each axis, so the aspect ratio
     * may change. For example, a 96 by 120 bitmap scaled to 48 by 60 gives sx = 0.5 and sy = 0.5,
     * while scaled to 48 by 40 it gives sx = 0.5 and sy = 0.333.
     */
    private fun changeBitmapSize(id: Int, newWidth: Int, newHeight: Int): Bitmap {
        // 先通过BitmapFactory获取到一张Bitmap
        val bitmap = BitmapFactory.decodeResource(resources, id)
        // 获取这个图片的宽和高
        val width = bitmap.width
        val height = bitmap.height
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算缩放比例
        val sx = newWidth.toFloat() / width
        val sy = newHeight.toFloat() / height
        // 设置缩放比例
        matrix.postScale(sx, sy)
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /** 聊天窗口 */
    internal fun addChatWindow() {
        // A window is made only while none is held, so repeated calls add one chat window at most.
        if (mChatWindow == null) {
            mChatWindow = ChatWindowView().apply {
                addWindow(
                    create(mContext,true).registerListener().getWindow().setDrag(true),
                    null, "EmployerOrderFormChatGroup",
                    left = true, y = 230.toDp().toFloat()
                )
            }
        }
    }

    /** 删除聊天 */
    internal fun removeChatWindow() {
        // The listener is unregistered first. The view is then removed from ll_window and from
        // WindowManager only if a window is stored under the tag. Setting the field to null lets
        // addChatWindow create a new one later.
        mChatWindow?.unRegisterListener()
        WindowManager.getWindow(null, "EmployerOrderFormChatGroup")
            ?.let {
                this.ll_window.removeView(it)
                WindowManager.removeWindow(null, "EmployerOrderFormChatGroup")
            }
        mChatWindow = null
    }

    /** 客服浮窗 */
    private fun addCustomerServiceWindow() {
        // The customer service window is draggable and starts on the right side, 280 in toDp units
        // from the top.
        val customer = CustomerServiceWindowView()
        addWindow(
            customer.create(mContext, childFragmentManager)
                .getWindow().setDrag(true),
            null, "CustomerService", left = false, y = 280.toDp().toFloat()
        )
    }

    private fun addRecommendSkillWindow() {
        // The recommend-skill window is kept in a field for onEvent and can't be dragged.
        mRecommendSkillWindow = RecommendSkillWindowView()
        addWindow(
            mRecommendSkillWindow!!.create(mContext, childFragmentManager)
                .window.setDrag(false),
            null, "recommendSkill", left = false, y = 20.toDp().toFloat()
        )
    }

    /** 派单浮窗 */
    private fun initDispatchWindow(dispatch: DispatchOrderBean) {
        // A positive count creates the window once and reuses it. It is offered to addWindow every
        // time, but addWindow only attaches it when it is not already in ll_window. The data and
        // the refresh callback are updated on every call.
        if (dispatch.count > 0) {
            if (mDispatcWindow == null) mDispatcWindow = DispatchWindowView().create(mContext,true)
            mDispatcWindow?.getWindow()?.setDrag(true)?.let {
                addWindow(it, null, "DispatchWindowView", left = true, y = 20.toDp().toFloat())
            }
            // The window's callback fetches the dispatch order again, and the result comes back
            // through the mMyDispatchOrderBean observer.
            mDispatcWindow?.setCallBackListener { mViewModel.getDispatchOrder() }
            mDispatcWindow?.setData(dispatch)
        } else {
            // At zero or below, the window stored under the tag is taken off ll_window and out of
            // WindowManager, and the held view is cleared.
            val dispatch =
                WindowManager.getWindow(null, "DispatchWindowView")
            ll_window.removeView(dispatch)
            WindowManager.removeWindow(null, "DispatchWindowView")
            mDispatcWindow?.clear()
            // 置空后重新创建
            mDispatcWindow = null
        }

    }

    private fun showMyOrders(orders: List<EmployerOrderBean>) {
        showLiveRoomEmployerMyOrder(
            mContext,
            orders.toMutableList(),
            arrayListOf(),
            isHome = true,
            listener = { operateType, list ->
                if (operateType == OperateType.ENTER_ROOM) {
                    // Entering a room is posted on ll_window to run 300 ms later, instead of
                    // navigating inside the listener.
                    ll_window.postDelayed(
                        {
                            ARouter.getInstance().build("/live/LiveActivity")
                                .withString("liveRoomId", list.liveId)
                                .navigation()
                        },
                        300
                    )
                }
            })
    }

    private fun initOrderLineWindow(orders: MutableList<EmployerOrderBean>) {
        if (orders.size > 0) {
            if (mOrderLineWindow == null) {
                // The click callback is fixed when the window is first created. One order opens
                // its live room directly, and more than one opens the order list.
                mOrderLineWindow =
                    OrderLineWindowView().create(mContext,true, orders) {
                        if (it.size == 1) ARouter.getInstance().build("/live/LiveActivity")
                            .withString("liveRoomId", it[0].liveId)
                            .navigation()
                        else showMyOrders(it)
                    }
                mOrderLineWindow?.window?.setDrag(true)?.let {
                    addWindow(it, null, "OrderLineWindowView", left = true, y = 80.toDp().toFloat())
                }
            }
            // Later non-empty lists only update the orders shown in the existing window.
            mOrderLineWindow?.changeOrders(orders)
        } else {
            ll_window.removeView(mOrderLineWindow?.window)
            WindowManager.removeWindow(null, "OrderLineWindowView")
            // 置空后重新创建
            mOrderLineWindow = null
        }
    }

    private fun addWindow(
        windowLayout: WindowLayout,
        groupName: String? = null,
        tag: String? = null,
        left: Boolean = true,
        y: Float = 0f
    ) {
        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        // The window is registered under its tag first. Whatever WindowManager returns decides
        // whether it also has to be attached to ll_window here.
        val addWindow = WindowManager.addWindow(windowLayout, groupName, tag)
        /** 如果不是空代表已存在 */
        // A window kept under the tag by another home page (one that has gone) is replaced here.
        if (addWindow == null || addWindow.parent != ll_window) {
            // The view is added with wrap-content size, and its starting spot is set from the side
            // flag and the y offset.
            ll_window?.addView(windowLayout, layoutParams)
            windowLayout.initPoint(left, y)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            // After the area changes, the label, the broadcast count, the user's area code, the
            // world voice list and the recommend-skill window are all refreshed. Any other event
            // type is ignored.
            EventBean.Type.CHANGE_LOCATION -> {
                tv_location.text = DataManager.location.area_name
                mViewModel.getLiveBroadcastCount(DataManager.location.area_code)
                mViewModel.setUserAreaCode(mContext)
                mViewModel.getWorldVoices(mContext)
                mRecommendSkillWindow?.replace()
            }
            else -> {
            }
        }
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }



}
