/*
 * An address picker: the user drags an AMap map to choose a point, or searches by keyword, and the
 * chosen SearchAddressBean is returned to the caller. Location permission is requested first, and
 * only a grant sets up the map. Each time the camera settles, the map center is reverse-geocoded
 * into a nearby list. A keyword search fills a separate result list. When mType is 1, a view-model
 * call adds up to three recommended markets as map markers and list rows. Confirming a choice
 * moves it to the front of a per-user history stored in MMKV and finishes the activity with
 * RESULT_OK.
 */
package com.zaldero.app.employer.ui.activity.order

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.CoordinateConverter
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.showSoftInput
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.LocationView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderChooseAddressAdapter
import com.zaldero.app.employer.ui.adapter.order.OrderChooseAddressHistoryAdapter
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

/**
 * BaseMapActivity gets the map view and layout from this class. The picked bean goes back to the
 * caller in the "address" extra of the result intent.
 */
class OrderChooseAddressActivity : BaseMapActivity() {

    private val mViewModel: EmployerHomeViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }

    /**
     * MMKV key for the history list. It is built from the user type and the role's userId, so each
     * combination keeps its own list. It must be declared before mHistory, whose initializer reads
     * it during construction.
     */
    private val mKey = "PUBLISH_ORDER_CHOOSE_HISTORY_${AppManager.mUserType}_${AppManager.mRole?.userId}"

    private var mAreaCode: String? = null
    private var mAddress: String? = null
    /**
     * Zero here means the caller passed no coordinate, and isNullOrZero checks for that.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0
    /**
     * Passed to both list adapters. When it is 1, each reverse-geocode also asks the view model
     * for recommended markets.
     */
    var mType = 0
    /**
     * Built in init only when coordinates, area code and address were all passed. When present, it
     * stays pinned as the first row of the nearby list.
     */
    var mCurrentLocation: SearchAddressBean? = null
    /**
     * Device position from LocationManager. It is the origin for every distance shown and the
     * target of the locate button, and it keeps this fixed default until a fix arrives.
     */
    var mLocation = LatLng(39.909192, 116.397442)
    /**
     * Map camera center, the input to searchAddress. It changes only when AMap reports data
     * coverage for the new target.
     */
    var mCenterLatLng: LatLng? = LatLng(39.909192, 116.397442)

    private var mCity: String? = null// 搜索所在城市

    /**
     * Backing list of the nearby panel: pinned current location, then recommends, then
     * reverse-geocoded POIs.
     */
    var mNears = mutableListOf<SearchAddressBean>()
    /**
     * Lazy adapters capture mType when first used, so init reads the intent before binding the
     * RecyclerViews.
     */
    private val mNearAdapter by lazy { OrderChooseAddressAdapter(mContext, mType, mNears) }
    /**
     * Loaded once at construction from the JSON stored under mKey. Missing or unparsable data
     * leaves an empty list.
     */
    private val mHistory =
        mutableListOf<SearchAddressBean>().let {
            MMKV.defaultMMKV()?.getString(mKey, null)
                ?.apply { try { Gson().fromJson<MutableList<SearchAddressBean>>(this, object : TypeToken<MutableList<SearchAddressBean>>() {}.type)?.let { list -> it.addAll(list) } } catch (e: Exception) {} }
            return@let it
        }
    private val mHistoryAdapter by lazy { OrderChooseAddressHistoryAdapter(mContext, mHistory) }
    /**
     * Rebuilt on each successful search as the recommends followed by the POI results.
     */
    var mSearch = mutableListOf<SearchAddressBean>()
    private val mSearchAdapter by lazy { OrderChooseAddressAdapter(mContext, mType, mSearch) }
    /**
     * Up to three markets from the last mLocalMarketList emission. They are reused as the head of
     * every keyword-search result.
     */
    var mRecommends = mutableListOf<SearchAddressBean>()

    /**
     * One job per kind of request, so starting a request can cancel the stale one of the same
     * kind.
     */
    var mAddressJob: Job? = null
    private var mRecommendJob: Job? = null
    var mSearchJob: Job? = null

    private var mAnimator: ValueAnimator? = null
    /**
     * Guards the panel animators so opening an already open panel, or closing a closed one, does
     * nothing.
     */
    private var isOpen = false

    override fun getMapView(): TextureMapView = findViewById<TextureMapView>(R.id.mapview)

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_choose_address
    }

    override fun init() {
        // Starts the bottom panel at its collapsed 300dp height, the start value of the open
        // animator. Reassigning layoutParams makes the view lay out again.
        findViewById<ShapeLinearLayout>(R.id.ll_container).apply { layoutParams.height = toDp(300); layoutParams = layoutParams }

        mType = intent.getIntExtra("type", 0)
        mLatitude = intent.getDoubleExtra("latitude", 0.0)
        mLongitude = intent.getDoubleExtra("longitude", 0.0)
        mAreaCode = intent.getStringExtra("areaCode")
        mAddress = intent.getStringExtra("address")
        mCity = intent.getStringExtra("city")

        // For example, latitude 0.0 or an empty address gives null, and the nearby list then has
        // no pinned row.
        mCurrentLocation = if (mLatitude.isNullOrZero() || mLongitude.isNullOrZero() || mAreaCode.isNullOrEmpty() || mAddress.isNullOrEmpty()) null
        else SearchAddressBean(mLatitude, mLongitude, mAreaCode ?: "", mAddress ?: "", "", isCurrentLocation = true)

        findViewById<RecyclerView>(R.id.rv_near).initLinearLayoutManager().setNestedScrollingEnabled().adapter = mNearAdapter
        findViewById<RecyclerView>(R.id.rv_history).initLinearLayoutManager().setNestedScrollingEnabled().adapter = mHistoryAdapter
        findViewById<RecyclerView>(R.id.rv_result).initLinearLayoutManager().setNestedScrollingEnabled().adapter = mSearchAdapter

        // Map setup waits for the permission result.
        location()
    }

    @SuppressLint("CheckResult")
    private fun location() {
        // Only a grant of both permissions calls initMap. A refusal leaves the map without camera
        // listeners, so no reverse-geocode ever runs.
        RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe { init -> if (init) initMap() }
    }

    @SuppressLint("SetTextI18n")
    private fun initMap() {
        getMapView().map.run {
            setMyLocationStyle(MyLocationStyle().apply {
                interval(10000)
                myLocationType(5)
                myLocationIcon(BitmapDescriptorFactory.fromBitmap(changeBitmapSize(R.drawable.ic_my_location, toDp(28), toDp(28))))//自定义小蓝点图标
                strokeColor(color(R.color.transparent))
                radiusFillColor(color(R.color.transparent))
            })
            isMyLocationEnabled = true
            // Pressing the map and releasing it drive the centre pin's move and end animations.
            setOnMapTouchListener { event -> when (event.action) { MotionEvent.ACTION_DOWN -> findViewById<LocationView>(R.id.ll_location).startMoveAnimation(); MotionEvent.ACTION_UP -> findViewById<LocationView>(R.id.ll_location).startEndAnimation() } }
            setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                // While the map moves, only the center and the label update. The lookup waits for
                // onCameraChangeFinish, so dragging does not fire a request per frame.
                override fun onCameraChange(cameraPosition: CameraPosition?) {
                    cameraPosition ?: return
                    if (CoordinateConverter.isAMapDataAvailable(cameraPosition.target.latitude, cameraPosition.target.longitude)) { mCenterLatLng = LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);findViewById<TextView>(R.id.tv_address).text = "获取中..." } else findViewById<TextView>(R.id.tv_address).text = "未获取到位置"
                }

                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                    cameraPosition ?: return
                    // Outside AMap coverage the label shows the failure text and mCenterLatLng
                    // keeps its last valid value.
                    if (CoordinateConverter.isAMapDataAvailable(cameraPosition.target.latitude, cameraPosition.target.longitude)) { mCenterLatLng = LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);searchAddress() } else findViewById<TextView>(R.id.tv_address).text = "未获取到位置"
                }
            })
        }

        // Each fix updates mLocation. When the caller passed no coordinates, clicking the locate
        // button moves the camera to the fix, which ends in onCameraChangeFinish and so in
        // searchAddress.
        LocationManager.startLocation(this) { if (it != null) { mLocation = LatLng(it.latitude, it.longitude);if (mLatitude.isNullOrZero() || mLongitude.isNullOrZero()) findViewById<ImageView>(R.id.iv_location).performClick() } }
        // With a caller-supplied location, the camera goes there instead, and that point is what
        // gets reverse-geocoded.
        mCurrentLocation?.let { getMapView().map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude))) }
    }

    /**
     * 地址搜索
     */
    private fun searchAddress() {
        val centerLatLng = mCenterLatLng ?: return
        // The list is emptied and pending address and recommend jobs are cancelled, so a late
        // reply for an older center cannot overwrite this one.
        mNears.clear()
        mNearAdapter.notifyDataSetChanged()
        mRecommendJob?.cancel()
        mRecommendJob = null
        mAddressJob?.cancel()
        mAddressJob = null

        val geocodeSearch = GeocodeSearch(mContext)
        // Reverse-geocode within 200 meters of the center. The "all" extensions on the next line
        // make the reply include POIs.
        val query = RegeocodeQuery(LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), 200f, "autonavi")
        query.setExtensions("all")

        // getFromLocation blocks, so it runs on the IO dispatcher and the UI work switches back to
        // Main.
        mAddressJob = launch(Dispatchers.IO) {
            try {
                val regeocodeResult = geocodeSearch.getFromLocation(query)
                withContext(Dispatchers.Main) {
                    val address = regeocodeResult.formatAddress
                    val list = mutableListOf<SearchAddressBean>()
                    val name = regeocodeResult.pois?.getOrNull(0)?.title
                    val areaCode = regeocodeResult.adCode
                    // With POIs, the label is the first POI title plus the 附近 suffix. Without
                    // POIs, it falls back to the full formatted address.
                    findViewById<TextView>(R.id.tv_address).text = if (name.isNullOrEmpty()) address else "${name}附近"
                    regeocodeResult.pois.forEach {
                        // calculateLineDistance returns meters. A POI 1.2 km from mLocation is
                        // stored as about 1200.0.
                        list.add(SearchAddressBean(it.latLonPoint.latitude, it.latLonPoint.longitude, areaCode, it.title, it.snippet, AMapUtils.calculateLineDistance(mLocation, LatLng(it.latLonPoint.latitude, it.latLonPoint.longitude)).toDouble()))
                    }

                    // The market reply arrives later through the mLocalMarketList observer in
                    // initListener, which inserts it after the pinned row.
                    if (mType == 1) mViewModel.getLocalMarketList(mContext, areaCode, mCenterLatLng!!.latitude, mCenterLatLng!!.longitude, 1, "")
                    // The order is pinned current location, then POIs. reset() and the scroll to
                    // position 0 show the new list from its top.
                    mNears.run { clear();mCurrentLocation?.let { add(it) };addAll(list) };mNearAdapter.reset();mNearAdapter.notifyDataSetChanged();findViewById<RecyclerView>(R.id.rv_near).layoutManager?.also { it.scrollToPosition(0) }
                }
            } catch (e: Exception) {
                // A job cancelled for a newer center leaves the newer job alone.
                if (e !is CancellationException) { withContext(Dispatchers.Main) { findViewById<TextView>(R.id.tv_address).text = "未获取到位置" };mAddressJob?.cancel();mAddressJob = null }
            }
        }
    }

    /**
     * 地址搜索 地址检索
     */
    private fun searchPoi(key: String?) {
        // Every keystroke cancels the previous keyword search before deciding what to do.
        mSearchJob?.cancel()
        // An empty key returns to the history view and drops old results.
        if (key.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
            findViewById<EmptyLayout>(R.id.ll_empty).visibility = View.GONE
            findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            mSearch.clear()
            mSearchAdapter.clearSelected()
        } else {
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
            findViewById<EmptyLayout>(R.id.ll_empty).visibility = View.VISIBLE

            mHistoryAdapter.clearSelected()
            mSearchAdapter.clearSelected()

            //构建 Poi 搜索类
            val query = PoiSearch.Query(key, "", mCity ?: "")
            query.setDistanceSort(true)//是否按照距离排序
            query.setExtensions("all")
            query.pageSize = 20// 设置每页最多返回多少条poi item
            val poiSearch = PoiSearch(this, query)
            try {
                mSearchJob = launch(Dispatchers.IO) {
                    try {
                        val result = poiSearch.searchPOI()
                        withContext(Dispatchers.Main) {
                            val list = mutableListOf<SearchAddressBean>()

                            result.pois?.forEach { list.add(SearchAddressBean(it.latLonPoint.latitude, it.latLonPoint.longitude, it.adCode, it.title, it.snippet, AMapUtils.calculateLineDistance(mLocation, LatLng(it.latLonPoint.latitude, it.latLonPoint.longitude)).toDouble())) }
                            // No POIs shows the empty state and keeps the old rows. Otherwise,
                            // with 3 recommends and 20 POIs, the list holds 23 rows, recommends
                            // first.
                            if (result?.pois.isNullOrEmpty()) findViewById<EmptyLayout>(R.id.ll_empty).showEmpty("未搜索到该地区")
                            else { mSearch.clear(); mSearch.addAll(mRecommends);mSearch.addAll(list);mSearchAdapter.notifyDataSetChanged();findViewById<EmptyLayout>(R.id.ll_empty).showContent() }
                        }
                    } catch (e: Exception) { if (e !is CancellationException) { mSearchJob?.cancel();mSearchJob = null } }
                }
            } catch (e: Exception) { mSearchJob?.cancel();mSearchJob = null }
        }
    }

    /**
     * Expands the panel from 300dp to 500dp over 200 ms and shows the collapse bar. At the end,
     * the nearby list scrolls back to its first row.
     */
    private fun startOpenAnimator() {
        if (isOpen) return
        isOpen = true
        findViewById<RecyclerView>(R.id.rv_near).stopNestedScroll()
        findViewById<LinearLayout>(R.id.ll_down).visibility = View.VISIBLE
        mAnimator = ValueAnimator.ofInt(toDp(300), toDp(500))
        mAnimator?.addUpdateListener {
            findViewById<ShapeLinearLayout>(R.id.ll_container).apply {
                // animatedValue is an Int from ofInt, read back through its string form.
                layoutParams.height = it.animatedValue.toString().toInt()
                layoutParams = layoutParams
            }
        }
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mAnimator = null
                findViewById<RecyclerView>(R.id.rv_near).layoutManager?.scrollToPosition(0)
            }
        })
        mAnimator?.duration = 200
        mAnimator?.start()
    }

    /**
     * Mirror of startOpenAnimator: shrinks 500dp to 300dp and hides the collapse bar.
     */
    private fun startCloseAnimator() {
        if (!isOpen) return
        isOpen = false
        findViewById<RecyclerView>(R.id.rv_near).stopNestedScroll()
        findViewById<LinearLayout>(R.id.ll_down).visibility = View.GONE
        mAnimator = ValueAnimator.ofInt(toDp(500), toDp(300))
        mAnimator?.addUpdateListener {
            findViewById<ShapeLinearLayout>(R.id.ll_container).apply {
                layoutParams.height = it.animatedValue.toString().toInt()
                layoutParams = layoutParams
            }
        }
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mAnimator = null
                findViewById<RecyclerView>(R.id.rv_near).layoutManager?.scrollToPosition(0)
            }
        })
        mAnimator?.duration = 200
        mAnimator?.start()
    }

    /**
     * 及时取消协程任务
     */
    override fun onDestroy() {
        // Cancels the running lookups so their Main-thread blocks do not touch views of a
        // destroyed activity.
        super.onDestroy()
        mAddressJob?.cancel()
        mRecommendJob?.cancel()
        mSearchJob?.cancel()
    }

    override fun initListener() {
        // Each emission replaces the recommends. clear(true) removes markers while keeping AMap's
        // my-location overlay.
        mViewModel.mLocalMarketList.observe(this) {
            if (it != null) {
                mRecommends.clear()
                getMapView().map.clear(true)
                // Only the first three markets are used. With five, the last two are dropped.
                it.subList(0, min(it.size, 3)).forEach {
                    // The market distance is multiplied by 1000, to sit beside POI distances given
                    // in meters. The final true flag marks the bean as a recommend.
                    mRecommends.add(SearchAddressBean(it.lat, it.lng, mAreaCode ?: "", it.name ?: "", it.address ?: "", it.distance * 1000.0, true))
                    val view = layout(R.layout.include_employer_map_marker_recommend)
                    view.findViewById<TextView>(R.id.tv_recommend_name).text = it.name
                    val markerOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(LatLng(it.lat, it.lng))
                    getMapView().map.addMarker(markerOptions)
                }
                // Recommends go at index 1 when the current location is pinned at index 0, and at
                // the front otherwise.
                mNears.addAll(if (mNears.contains(mCurrentLocation)) 1 else 0, mRecommends)
                mNearAdapter.notifyDataSetChanged()
            }
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
        findViewById<ShapeButton>(R.id.btn_confirm).setOnClickListener {
            // The visible view picks the source list. ll_empty visible means a keyword search.
            // History visible means the search panel with an empty key. ll_near visible means the
            // default nearby panel.
            val bean = when {
                findViewById<EmptyLayout>(R.id.ll_empty).visibility == View.VISIBLE -> mSearchAdapter.getSelected()
                findViewById<RecyclerView>(R.id.rv_history).visibility == View.VISIBLE -> mHistoryAdapter.selected
                findViewById<LinearLayout>(R.id.ll_near).visibility == View.VISIBLE -> mNearAdapter.getSelected()
                else -> null
            }
            if (bean == null) { showCustomToast("请选择地址"); return@setOnClickListener }
            // An entry with the same coordinates is removed first, so re-picking a place moves it
            // to the front instead of duplicating it.
            mHistory.find { it.latitude == bean.latitude && it.longitude == bean.longitude }?.also { mHistory.remove(it) }
            mHistory.add(0, bean)
            // At most eight entries are stored. With nine, only the first eight are written.
            if (mHistory.size > 8) mHistory.subList(0, 8).setToMMKV(mKey) else mHistory.setToMMKV(mKey)
            setResult(RESULT_OK, Intent().putExtra("address", bean));finish()
        }
        // Recenters on the last device fix. The camera change then triggers a fresh
        // reverse-geocode.
        findViewById<ImageView>(R.id.iv_location).setOnClickListener { getMapView().map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(mLocation.latitude, mLocation.longitude))) }
        // Collapses the panel and resets the search state back to the nearby list. The cancel
        // button reuses this through performClick.
        findViewById<LinearLayout>(R.id.ll_down).setOnClickListener {
            startCloseAnimator()
            findViewById<ShapeEditText>(R.id.et_input).setText(null)
            findViewById<ShapeEditText>(R.id.et_input).hideSoftInput()

            findViewById<LinearLayout>(R.id.ll_near).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
            mHistoryAdapter.clearSelected()
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
            findViewById<EmptyLayout>(R.id.ll_empty).visibility = View.GONE
            mSearchAdapter.clearSelected()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { findViewById<LinearLayout>(R.id.ll_down).performClick() }
        // Opens the expanded search view with history shown. The keyboard appears after 200 ms,
        // the animator's duration.
        findViewById<ShapeTextView>(R.id.tv_search).setOnClickListener {
            startOpenAnimator()
            findViewById<LinearLayout>(R.id.ll_near).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
            // Clearing the text runs the TextWatcher, and so searchPoi with an empty key.
            findViewById<ShapeEditText>(R.id.et_input).setText(null)
            findViewById<EmptyLayout>(R.id.ll_empty).visibility = View.GONE
            findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            findViewById<ShapeEditText>(R.id.et_input).postDelayed({ findViewById<ShapeEditText>(R.id.et_input).showSoftInput() }, 200)
        }
        findViewById<ShapeEditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each change shows or hides the delete button and starts a new search with the
            // current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<LinearLayout>(R.id.ll_delete).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                searchPoi(findViewById<ShapeEditText>(R.id.et_input).get())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener { findViewById<ShapeEditText>(R.id.et_input).setText(null) }

        // Needs API 23 for setOnScrollChangeListener. An upward scroll with the first row visible
        // expands the panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) findViewById<RecyclerView>(R.id.rv_near).setOnScrollChangeListener { _, _, _, _, oldScrollY ->
            if (oldScrollY < 0) if ((findViewById<RecyclerView>(R.id.rv_near).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) startOpenAnimator()
        }
    }
}
