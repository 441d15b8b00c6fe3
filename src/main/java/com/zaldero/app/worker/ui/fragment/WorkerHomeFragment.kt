/*
 * Runs the worker home screen: a bottom navigation bar that switches among five child fragments,
 * plus a location loop that uploads the worker's coordinates and offers to switch the browsed area
 * when the located district differs from the stored one. init() asks for location permission and
 * starts the AMap client, with this fragment as the listener. onLocationChanged either uploads and
 * checks a fix, or stops the client and posts handler message 1, which calls location() again
 * three seconds later. Unread counts from the conversation listener and CommonViewModel set badges
 * on tabs 1 and 4, and an EventBus event selects tab 3. onDestroy drops pending retries, releases
 * the client and unregisters the listener.
 */
package com.zaldero.app.worker.ui.fragment

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isBackground
import com.zaldero.app.base.extend.isKeyguardLocked
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.viewmodel.CommonViewModel
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.NavigationBar
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.forum.ui.fragment.ForumChannelFragment
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.fragment.home.ChatRoomFragment
import com.zaldero.app.worker.ui.fragment.home.HomeNewFragment
import com.zaldero.app.worker.ui.fragment.home.MyFragment
import com.zaldero.app.worker.ui.fragment.home.OrderFragment
import com.zaldero.app.worker.ui.viewmodel.WorkerHomeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkerHomeFragment : BaseFragment(), AMapLocationListener {

    private var locationDialog: CustomDialog? = null
    /**
     * Replaced each time location() runs after permission is granted; stopped before a retry and
     * destroyed in onDestroy.
     */
    private var mClient: AMapLocationClient? = null
    /**
     * Lazy, so the same instance is handed to NavigationBar each time init builds the tab list.
     */
    private val mHomeFragment: HomeNewFragment by lazy { HomeNewFragment.getInstance() }
    private val mChatRoomFragment: ChatRoomFragment by lazy { ChatRoomFragment.getInstance() }
    private val mChannelFragment: ForumChannelFragment by lazy { ForumChannelFragment() }
    private val mOrderFragment: OrderFragment by lazy { OrderFragment.getInstance() }
    private val mMyFragment: MyFragment by lazy { MyFragment.getInstance() }
    private val mViewModel: WorkerHomeViewModel by lazy { createViewModel(WorkerHomeViewModel::class.java) }
    private val mCommonViewModel: CommonViewModel by lazy { createViewModel(CommonViewModel::class.java) }
    /**
     * Kept so an earlier switch prompt is dismissed before a new one opens, which stops prompts
     * stacking on repeated fixes.
     */
    private var mReplaceLocationDialog: CustomDialog? = null
    private var topActivity: Activity? = null

    companion object {
        fun getInstance() = WorkerHomeFragment()
    }

    override fun getContentView() = R.layout.fragment_worker_home

    override fun initListener() {
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        // A non-null nearest room opens the live screen with that room; a null value is ignored.
        mViewModel.mLiveNearestRoomInfo.observe(this,{
            if (it != null) {
                ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId", it.liveId)
                    .withBoolean("isShowNearestRoom", true)
                    .withSerializable("nearest_room", it).navigation()
            }
        })
        // Index 4 is the "我的" tab in the list built in init.
        mCommonViewModel.mUnReadMessageCount.observe(this, {
            changeCount(4, it)
        })
    }

    override fun init() {
        (mActivity as BaseFloatActivity).setFitsSystemWindows(false)
        (mActivity as BaseFloatActivity).setStatusBarTransparent()
        // location() starts here, so permission is requested every time init runs.
        mViewModel.getPushOrderStatus()
        location()
        // Restores the map stored as JSON under "WORKER_LOOKED". A missing key or JSON that fails
        // to parse leaves mWorkerLooked null, and so does a result that is not the expected map
        // type.
        DataManager.mWorkerLooked = MMKV.defaultMMKV()?.getString("WORKER_LOOKED", null)?.let {
            try {
                Gson().fromJson<MutableMap<String, Set<String>>>(it, object : TypeToken<MutableMap<String, Set<String>>>() {}.type)
            } catch (e: Exception) {
                null
            }
        } as? MutableMap<String, Set<String>>
        // Order sets the tab indexes 0–4 used by changeCount and changeTab; for example, 3 is
        // "订单".
        val data = arrayListOf(
            NavigationBar.Item("首页", R.drawable.ic_home_tab_home_normal, R.drawable.ic_home_tab_home_selected, mHomeFragment),
            NavigationBar.Item("消息", R.drawable.ic_home_tab_chatroom_normal, R.drawable.ic_home_tab_chatroom_selected, mChatRoomFragment),
            NavigationBar.Item("频道", R.drawable.ic_home_tab_channel_normal, R.drawable.ic_home_tab_channel_selected, mChannelFragment),
            NavigationBar.Item("订单", R.drawable.ic_home_tab_order_normal, R.drawable.ic_home_tab_order_selected, mOrderFragment),
            NavigationBar.Item("我的", R.drawable.ic_home_tab_my_normal, R.drawable.ic_home_tab_my_selected, mMyFragment)
            )
        requireView().findViewById<NavigationBar>(R.id.navigationbar).init(
            R.id.fl_container,
            childFragmentManager, data)
        // Taps within 300 ms of the previous one are ignored; selecting index 1 shows the
        // permission tip.
        view?.findViewById<NavigationBar>(R.id.navigationbar)?.setListener {
            if (Util.isFastClick(300)) return@setListener
            if (it == 1) {
                Util.showXegPermissionTip()
            }
        }
        ChatConversationManager.refresh()
    }

    private fun location() {
        // The subscriber gets true only when both permissions are granted. On denial no client
        // starts and no retry is scheduled.
        RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe {
                if (it) {
                    // 获取位置信息
                    mClient = LocationManager.startLocation(mContext, 3000000L, this)
                }
            }
    }

    private fun showCheckLocationDialog() {
        // Closes any prompt still open so that only one is ever shown.
        if (locationDialog?.isShowing == true) locationDialog?.dismiss()
        locationDialog = mContext.applicationContext.showHintDialog("提示", "当前获取定位信息失败，请检查定位", leftContent = "暂不设置", rightContent = "去检查") {
            // Callback value 1 opens the system location settings.
            if (it == 1) ActivityManager.intentToLocationSource(mContext)
        }
        locationDialog?.show()
    }

    private fun checkLocation(location: AMapLocation) {
        // A fix with an empty district is skipped entirely, so it neither fetches a room nor shows
        // a prompt.
        if (location.district == "") return
        DataManager.getLocation().also {
            // Same area code as the stored location: only the one-time nearest-room fetch can
            // happen.
            if (it.area_code == location.adCode) {
                if (mViewModel.isFirstGetNearestLiveRoom) {
                    mViewModel.isFirstGetNearestLiveRoom = false
                    // 获取最近的直播房间
                    mViewModel.getLiveNearestRoomInfo(mContext, location.adCode, location.latitude, location.longitude)
                }
            } else {
                // Different area: builds a prompt naming the stored area and the located district.
                val span = SpannableString("您现在浏览的是${it.area_name}，当前定位是${location.district}，是否切换")
                // Colours the district red, from its first occurrence in the text to that index
                // plus its length.
                span.setSpan(
                    ForegroundColorSpan(mContext.color(R.color.red)),
                    span.indexOf(location.district),
                    span.indexOf(location.district) + location.district.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                if (mReplaceLocationDialog?.isShowing == true) mReplaceLocationDialog?.dismiss()
                // Choosing 1 stores the located district under "LOCATION" and posts
                // CHANGE_LOCATION. Either choice then runs the one-time room fetch.
                mReplaceLocationDialog = mContext.applicationContext.showHintDialog("提示", null, span, leftContent = "暂不切换", rightContent = "立即切换") {
                    if (it == 1) {
                        // 切换位置
                        LocationBean.Item(location.adCode, location.district, location.city, "${location.longitude},${location.latitude}").setToMMKV("LOCATION")
                        EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_LOCATION))
                    }
                    if (mViewModel.isFirstGetNearestLiveRoom) {
                        mViewModel.isFirstGetNearestLiveRoom = false
                        // 获取最近的直播房间
                        mViewModel.getLiveNearestRoomInfo(mContext, DataManager.getLocation().area_code, location.latitude, location.longitude)
                    }
                }
                mReplaceLocationDialog?.show()
            }
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // Null fixes are ignored. A latitude or longitude of exactly 0.0 counts as a failed fix.
        if (location != null) {
            if (location.latitude != 0.0 && location.longitude != 0.0) {
                // 上传位置信息
                mViewModel.uploadWorkerLocation(mContext, location.latitude, location.longitude)
                checkLocation(location)
            } else {
                // Error code 12 shows the check dialog only when the app is in the foreground and
                // the screen is unlocked. The early return then leaves the client running and
                // schedules no retry.
                if (location.errorCode == 12) {
                    if (!mContext.isBackground() && !mContext.isKeyguardLocked()) {
                        showCheckLocationDialog()
                        return
                    }
                }
                // Any other failure stops the client and retries after 3000 ms through mHandler
                // message 1.
                mClient?.stopLocation()
                mHandler.sendEmptyMessageDelayed(1, 3000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears queued retries so location() cannot run after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null)
        mClient?.stopLocation()
        mClient?.onDestroy()
        mClient = null
        // Removes the same lazy instance that initListener registered.
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
    }

    /**
     * Lazy, so the registered listener and the removed one are the same object.
     */
    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener {
            override fun onNoReadCountChange(noReadCount: Int) {
                super.onNoReadCountChange(noReadCount)
                // Index 1 is the "消息" tab.
                changeCount(1, noReadCount)
            }
        }
    }

    /**
     * Message 1 re-runs location(). An exception there is only printed, and every message is
     * reported as handled.
     */
    private val mHandler = Handler(Handler.Callback {
        when (it.what) {
            1 -> {
                try {
                    location()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        true
    })

    /**
     * Uses requireView(), so calling this after the view is destroyed throws
     * IllegalStateException.
     */
    internal fun changeCount(index: Int, count: Int) {
        requireView().findViewById<NavigationBar>(R.id.navigationbar).changeCount(index, count)
    }

    fun changeTab(index: Int) {
        requireView().findViewById<NavigationBar>(R.id.navigationbar).changeTab(index)
    }

    /**
     * Delivered on the main thread; only WORKER_SKIP_ORDER_FRAGMENT is handled, and it selects the
     * order tab (index 3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when(eventBean.type) {
            EventBean.Type.WORKER_SKIP_ORDER_FRAGMENT -> {
                changeTab(3)
            }
            else -> {
            }
        }
    }

    /**
     * Returning true is this fragment's answer to the base class's isOpenEventBus check.
     */
    override fun isOpenEventBus(): Boolean = true
}
