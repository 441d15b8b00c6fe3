/*
 * Hosts a live room as a full-screen activity with a LiveFragment in lay_content and a
 * DrawerFragment in a side drawer. init reads the room id and one-shot action flags from the
 * intent, clears those flags, and rebuilds both fragments. init runs again on three paths: when
 * onNewIntent brings a different room, when refresh is called, and at first start. When
 * onNewIntent brings the same room, its flags go to the fragment and view model without a reload.
 * Back presses and activity results are handed to the live fragment.
 */
package com.zaldero.app.live.ui.activity

import android.Manifest
import android.content.Intent
import android.view.View
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.widget.XDrawerLayout
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.ui.fragment.DrawerFragment
import com.zaldero.app.live.ui.fragment.LiveFragment
import com.zaldero.app.live.ui.viewmodel.LiveViewModel
import com.zaldero.app.live.utils.LiveTRTCManager
import kotlinx.android.synthetic.main.activity_live.*

class LiveActivity : BaseFloatActivity() {

    // Time in ms of the last accepted refresh. Starting at 0 means the first refresh always passes
    // the 5-second check.
    private var mRefreshTime: Long = 0
    //RoomId
    private var mRoomId: String = ""

    private val mViewModel: LiveViewModel by lazy { createViewModel(LiveViewModel::class.java) }

    //加载框
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }

    //工人端直播
    private var liveWorkerFragment: LiveFragment? = null

    //抽屉
    private var drawerFragment: DrawerFragment? = null

    //抽屉监听只添加一次
    private var mDrawerListenerAdded = false

    override fun getContentView(): Int {
        return R.layout.activity_live
    }


    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun resetStatusBar() {
        super.resetStatusBar()

        setStatusBarTransparent()
        setDarkMode()
    }

    /**
     * 同一直播间时处理传入的操作，否则重新加载
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra becomes "", so an intent without a room id counts as the same room only
        // while mRoomId is also "".
        val roomId = intent?.getStringExtra("liveRoomId") ?: ""
        if (roomId == mRoomId) {
            // Because intent is nullable these flags are Boolean?, and the `== true` checks treat
            // null like false. Several flags can fire from one intent, in the order offer, invite,
            // worker, employer.
            val isInviteWorkerUpper = intent?.getBooleanExtra("isInviteWorkerUpper", false)
            val isWorkerUpper = intent?.getBooleanExtra("isWorkerUpper", false)
            val isEmployerUpper = intent?.getBooleanExtra("isEmployerUpper", false)
            val isOffer = intent?.getBooleanExtra("isOffer", false)
            val orderNo = intent?.getStringExtra("ORDER_NO") ?: ""
            //工人报价
            if (isOffer == true) {
                liveWorkerFragment?.showWorkerOffer(true, orderNo = orderNo)
            }
            //邀请
            if (isInviteWorkerUpper == true) {
                mViewModel.workerHandleInviteUpWheat(mContext, 1)
            }
            //工人发起上麦
            if (isWorkerUpper == true) {
                mViewModel.workerUpWheat(mContext)
            }
            //雇主上麦
            if (isEmployerUpper == true) {
                // The view model's mRoomId was set from mRoomId in init, so it names the current
                // room.
                mViewModel.employerUpWheat(mContext, orderNo, mViewModel.mRoomId)
            }
        } else {
            mViewModel.isFastLoad = true
            // The new intent replaces the stored one so that init reads the new room id and flags
            // from it.
            this.intent = intent
            init()
        }
    }

    // super is not called, so the back key never finishes the activity here. Closing is left to
    // the fragment's close window.
    override fun onBackPressed() {
        liveWorkerFragment?.showCloseWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        liveWorkerFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun initListener() {
    }

    override fun init() {
        checkPermission()
        //RoomId
        mRoomId = intent?.getStringExtra("liveRoomId") ?: ""
        mViewModel.mRoomId = mRoomId
        val orderNo = intent?.getStringExtra("ORDER_NO") ?: ""
        val isOffer = intent?.getBooleanExtra("isOffer", false) ?: false
        val isInviteWorkerUpper = intent?.getBooleanExtra("isInviteWorkerUpper", false) ?: false
        val isWorkerUpper = intent?.getBooleanExtra("isWorkerUpper", false) ?: false
        val isEmployerUpper = intent?.getBooleanExtra("isEmployerUpper", false) ?: false
        val isShowNearestRoom = intent?.getBooleanExtra("isShowNearestRoom", false) ?: false
        val nearestRoom = intent?.getSerializableExtra("nearest_room") as? LiveNearestRoomInfo

        // Flags are reset on the stored intent after being read. A later init from refresh then
        // rebuilds the fragment without repeating the offer, invite or up-wheat actions.
        intent?.putExtra("isOffer", false)
        intent?.putExtra("isInviteWorkerUpper", false)
        intent?.putExtra("isWorkerUpper", false)
        intent?.putExtra("isEmployerUpper", false)
        intent?.putExtra("isShowNearestRoom", false)

        // The old fragment's popup is dismissed, and the fragment is removed, in the same
        // transaction that adds the new one.
        val workerTransaction = supportFragmentManager.beginTransaction()
        liveWorkerFragment?.run {
            dismissPopupWindow()
            workerTransaction.remove(this)
        }
        liveWorkerFragment = LiveFragment.newInstance(
            mRoomId, isOffer, orderNo, isInviteWorkerUpper, isWorkerUpper, isEmployerUpper,
            isShowNearestRoom, nearestRoom
        )
        liveWorkerFragment?.let {
            workerTransaction.replace(R.id.lay_content, it)
            // commitAllowingStateLoss lets the swap go through even after the activity's state has
            // been saved. The commit itself runs asynchronously.
            workerTransaction.commitAllowingStateLoss()
        }

        val drawerTransaction = supportFragmentManager.beginTransaction()
        drawerFragment?.run { drawerTransaction.remove(this) }
        drawerFragment = DrawerFragment.newInstance(mRoomId)
        drawerFragment?.let {
            drawerTransaction.replace(R.id.lay_live_room, it)
            drawerTransaction.commitAllowingStateLoss()
        }

        drawerFragment?.setSkipLiveRoomListener {
            // Taps within 500 ms of the previous one, as tracked on lay_content, are dropped.
            if (lay_content.isFastClick(500L)) return@setSkipLiveRoomListener
            liveWorkerFragment?.skipOtherLiveRoom(it)
        }
        initDrawerLayout()
    }

    private fun initDrawerLayout() {
        XDrawerLayout.setCustomLeftEdgeSize(drawerLayout, 0.3f)
        // The alpha is zero, so the content behind an open drawer is not dimmed.
        drawerLayout.setScrimColor(0x00FFFFFF)
        // The guard is needed because init repeats; without it, every reload would add another
        // listener. The listener reads drawerFragment when the drawer opens, so it always
        // refreshes the newest fragment.
        if (!mDrawerListenerAdded) drawerLayout.addDrawerListener(object : XDrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                drawerFragment?.refresh()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
        mDrawerListenerAdded = true
        // A reload always starts with the drawer shut.
        drawerLayout.closeDrawer(lay_live_room)
    }

    /**
     * 检查权限
     */
    private fun checkPermission() {
        // The result is ignored; subscribing only triggers the permission prompt.
        RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe { }
    }

    fun refresh() {
        // For example, a call at t=10,000 after one accepted at t=7,000 gives a gap of 3,000,
        // which is under 5,000. The call shows the toast and returns without reloading.
        if ((System.currentTimeMillis() - mRefreshTime) < 5000) {
            showLiveToast("请勿频繁刷新")
            return
        }
        // This is set before init, just as onNewIntent does for a room change.
        mViewModel.isFastLoad = true
        mRefreshTime = System.currentTimeMillis()
        mLoadingDialog.show()
        LiveTRTCManager.reset()
        init()
        mLoadingDialog.dismiss()
        showLiveToast("刷新成功")
    }
}
