/*
 * Lets the user choose an area from a live device fix, a saved history entry or an expandable area
 * list. `init` registers with EventBus, reads the history entry from MMKV, fills the list and
 * calls `location`, which starts a location client once permissions are granted. Results arrive in
 * `onLocationChanged`. A usable fix becomes a `LocationBean.Item` shown on `tv_location`. Error
 * code 12 shows a retry state and a dialog, and other failures retry after 1500 ms through
 * `mHandler`. Any choice is written to MMKV under "LOCATION" and a CHANGE_LOCATION event is
 * posted, which this activity also receives and finishes on.
 */
package com.zaldero.app.ui.activity.home

import android.Manifest
import android.os.Handler
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.mmkv.MMKV
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.QuickLocationBar
import com.zaldero.app.ui.viewmodel.LocationViewModel
import com.zaldero.app.worker.ui.adapter.ExpandableAreaAdapter
import kotlinx.android.synthetic.main.activity_address.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationActivity : BaseFloatActivity(), View.OnClickListener, AMapLocationListener {

    private val mViewModel by lazy { createViewModel(LocationViewModel::class.java) }
    private val mAdapter by lazy { ExpandableAreaAdapter(this, mViewModel.mGroupList, mViewModel.mChildList) }
    /**
     * Message 1 re-runs `location`. `onLocationChanged` sends it with a 1500 ms delay after a
     * failed fix whose error code is not 12. Returning true marks the message handled.
     */
    private var mHandler = Handler(Handler.Callback {
        if (it.what == 1) {
            location()
        }
        return@Callback true
    })
    /**
     * Holds the last usable fix. It is null while a fix is pending, so tapping `tv_location`
     * selects nothing until a fix arrives.
     */
    private var mLocationItem: LocationBean.Item? = null
    private var mHistoryLocation: LocationBean.Item? = null
    private var mClient: AMapLocationClient? = null
    /**
     * Set on error code 12 so that a tap on `tv_location` starts a new attempt instead of
     * selecting a fix.
     */
    private var isLocationFail = false

    override fun getContentView(): Int {
        return R.layout.activity_address
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending retry message so `location` cannot run after destruction. The client
        // is then stopped and released, and the EventBus registration from `init` is undone.
        mHandler.removeCallbacksAndMessages(null)
        mClient?.stopLocation()
        mClient?.onDestroy()
        mClient = null
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        search_view.setOnClickListener(this)
        tv_location.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_history_address.setOnClickListener(this)
        tv_rest_address.setOnClickListener(this)
    }

    override fun init() {
        EventBus.getDefault().register(this)
        iv_location.visibility = View.GONE
        tv_location.setPadding(12.toDp(), 0, 12.toDp(), 0)
        tv_location.text = "正在定位..."
        mLocationItem = null
        // The history entry is stored as JSON. An unparsable value becomes null, which hides the
        // history row below.
        mHistoryLocation = MMKV.defaultMMKV()?.getString("LOCATION_HISTORY", null)?.let {
            try {
                Gson().fromJson<LocationBean.Item>(it, ItemType().type)
            } catch (e: Exception) {
                null
            }
        }
        if (mHistoryLocation == null) {
            tv_history_address.visibility = View.GONE
        } else {
            tv_history_address.visibility = View.VISIBLE
        }
        tv_history_address.text = mHistoryLocation?.area_name
        initAdapter()
        location()
    }

    /**
     * 定位
     */
    private fun location() {
        // Requests both location permissions on every call. Only when they are granted is any
        // previous client stopped and destroyed before a new one is started with this activity as
        // listener. If they are denied, nothing is started and the locating text stays.
        RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe {
                    if (it) {
                        mClient?.stopLocation()
                        mClient?.onDestroy()
                        mClient = LocationManager.startLocation(mContext, this@LocationActivity)
                    }
                }
    }

    private fun initAdapter() {
        // Fills the view model lists before the lazy adapter is first created on the next line, so
        // the adapter and `groupCount` see the filled lists.
        mViewModel.getChildList(this)
        expand_view.setAdapter(mAdapter)

        // Expands every group so all children are visible from the start.
        for (i in 0 until mAdapter.groupCount) {
            expand_view.expandGroup(i)
        }

        quick_location_bar.setOnTouchLitterChangedListener(object : QuickLocationBar.OnTouchLetterChangedListener {
            override fun touchLetterChanged(s: String) {
                // The touched letter is looked up among group titles, and -1 means no group for
                // that letter, so the list is not moved.
                val position = mViewModel.mGroupList.indexOf(s)
                if (position != -1) {
                    expand_view.setSelectedGroup(position)
                }
            }
        })

        quick_location_bar.setTextDialog(city_dialog)

    }

    override fun onClick(v: View?) {
        // Clicks rejected by `isFastClick` are dropped before any branch runs.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.search_view -> ARouter.getInstance().build("/worker/SearchLocationActivity").navigation()
            R.id.tv_location -> {
                if (mLocationItem != null) {
                    // If the current fix has the same `area_code` as the history entry, the
                    // history entry is removed before the fix is saved.
                    if (mLocationItem?.area_code == mHistoryLocation?.area_code) {
                        removeFromMMKV("LOCATION_HISTORY")
                    }
                    mLocationItem?.setToMMKV("LOCATION")
                    EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_LOCATION))
                } else if (isLocationFail) {
                    // After a code 12 failure, tapping the location text reuses the retry branch
                    // below.
                    tv_rest_address.performClick()
                }
            }
            R.id.tv_rest_address -> {
                // Returns the UI to the locating state and clears the old fix so it cannot be
                // chosen while the new attempt runs.
                iv_location.visibility = View.GONE
                tv_location.setPadding(12.toDp(), 0, 12.toDp(), 0)
                tv_location.text = "正在定位..."
                mLocationItem = null
                location()
            }
            R.id.tv_history_address -> {
                if (mHistoryLocation != null) {
                    mHistoryLocation?.setToMMKV("LOCATION")
                    EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_LOCATION))
                }
            }
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        aMapLocation?.let {
            // A fix counts only with nonzero latitude and longitude and a non-empty district.
            // Coordinates are stored as "longitude,latitude", for example 116.4 and 39.9 give
            // "116.4,39.9".
            if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0 && aMapLocation.district != "") {
                iv_location.visibility = View.VISIBLE
                iv_location.setImageResource(R.drawable.ic_address_location)
                tv_location.setPadding(32.toDp(), 0, 12.toDp(), 0)
                tv_location.text = aMapLocation.district
                mLocationItem = LocationBean.Item(aMapLocation.adCode, aMapLocation.district, aMapLocation.city, "${aMapLocation.longitude},${aMapLocation.latitude}")
            } else {
                // Code 12 ends automatic retrying and leaves recovery to the user through the
                // retry text or the dialog.
                if (aMapLocation.errorCode == 12) {
                    iv_location.visibility = View.VISIBLE
                    iv_location.setImageResource(R.drawable.ic_location_rest)
                    tv_location.setPadding(32.toDp(), 0, 12.toDp(), 0)
                    tv_location.text = "定位失败，点击重试"
                    isLocationFail = true
                    showLocationError()
                } else {
                    // Stops the current client before the delayed retry. `location` then destroys
                    // it and builds a new one.
                    mClient?.stopLocation()
                    mHandler.sendEmptyMessageDelayed(1, 1500)
                }
            }
        }
    }

    /**
     * Builds a two-button dialog. The left button only dismisses it, and the right one opens the
     * device location source settings through `ActivityManager` before dismissing.
     */
    private fun showLocationError() {
        CustomDialog.Builder(mContext)
                .setTitle("提示")
                .setTitleTextColor(mContext.color(R.color.color_1f))
                .setTitleBold(true)
                .setTitleTextSize(16)
                .setContent("当前获取定位信息失败，请检查定位")
                .setContentTextColor(mContext.color(R.color.color_1f))
                .setContentTextSize(16)
                .setBottomLeftContent("暂不设置")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog: CustomDialog ->
                    dialog.dismiss()
                }
                .setBottomRightContent("去检查")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog: CustomDialog ->
                    ActivityManager.intentToLocationSource(mContext)
                    dialog.dismiss()
                }
                .build().show()
    }

    /**
     * CHANGE_LOCATION is posted by this activity's own click handlers, so any selection closes it.
     * The event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: EventBean) {
        when (bean.type) {
            EventBean.Type.CHANGE_LOCATION -> finish()
            else -> {}
        }
    }

    /**
     * Subclassing `TypeToken` gives Gson the concrete `LocationBean.Item` type for parsing the
     * history JSON.
     */
    private class ItemType : TypeToken<LocationBean.Item>()
}
