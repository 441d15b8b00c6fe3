/*
 * Shows nearby markets, places and live rooms from EmployerHomeViewModel.mLocalMarketList in three
 * ways: as map markers, as a horizontal snapping card row (rv_code), and as a vertical sheet
 * (rv_local_list inside ll_market_list). The map's location layer triggers the list request, with
 * real coordinates once the first valid fix arrives. Each emission clears the map, redraws the
 * markers, records the nearest coordinate per type and rebuilds both adapters. Three filter
 * buttons set mScreenType and mListType and request the list again, while ll_list and ll_map swap
 * between card mode and sheet mode with animations tracked in mShowType. Card scrolls, marker taps
 * and search results keep the camera and the card row on the same item, matched by position or by
 * name.
 */
package com.zaldero.app.employer.ui.activity.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.LocalMarketBean
import com.zaldero.app.employer.bean.LocalSearchBean
import com.zaldero.app.employer.ui.adapter.LocalMarketAdapter
import com.zaldero.app.employer.ui.adapter.LocalMarketListAdapter
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import kotlinx.android.synthetic.main.activity_emloyer_localmarket.*

class LocalMarketActivity : BaseMapActivity() {

    // Created lazily. Its mLocalMarketList LiveData drives the markers and both adapters, and its
    // getLocalMarketList is the only request path this screen uses.
    private val mViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }

    private var mList = mutableListOf<LocalMarketBean>()
    // Card adapter for rv_code. Only the observer assigns it, replacing it on each emission, so
    // init binds whatever it holds at that moment.
    private var mAdapter: LocalMarketAdapter? = null
    // Sheet adapter for rv_local_list, built by the observer from its own copy of each emission.
    private var mListAdapter: LocalMarketListAdapter? = null

    private var mListBtnState = 0  //0：未点击     1：已点击
    // Same meaning as mListBtnState, but for the map button: set to 1 once mapAnimation has shrunk
    // ll_map, and reset to 0 by ll_list's click.
    private var mMapBtnState = 0

    //显示类型(   0 底部列表   1 地图 )
    private var mShowType = 0
    // Attached to rv_code in init so cards settle one per page. The card scroll listener asks it
    // for the settled view to learn which item to center on.
    private var mPagerSnapHelper = PagerSnapHelper()

    // Nearest recorded coordinate per item type, written by the observer and read by zoomToSpan
    // and the filter buttons. Nothing clears them between emissions, so an emission without that
    // type keeps the earlier value.
    private var mMarketLocation: LatLng? = null
    private var mLiveLocation: LatLng? = null
    private var mPlaceLocation: LatLng? = null
    // Holds the first valid fix only, since later fixes update mLocationLatLng instead. It is sent
    // with every list request and detail navigation, falling back to 0.0 while null.
    private var mMyLocation: LatLng? = null
    private var mScreenType = 0  //0显示全部   1劳动力市场  2直播间  3公告点
    // Type filter passed to getLocalMarketList: null for all types, or 1, 3 or 2. These match the
    // type values the observer uses for markets, live rooms and places.
    private var mListType :Int? = null
    // downY is relative to the list container, while moveY is a raw screen Y of the sheet's top,
    // set on press and on each in-range move.
    private var downY = 0f
    private var moveY = 0f
    //位置更新
    private var mLocationLatLng: LatLng? = null
    // Gate for the location listener's list request. It is set true after each request and set
    // back to false only on the first valid fix.
    private var isLocation = false
    override fun getMapView(): TextureMapView {
        return mapview
    }

    override fun getContentView(): Int {
        return R.layout.activity_emloyer_localmarket
    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun initListener() {
        // Each emission replaces everything derived from the list. A null value is ignored and
        // leaves the previous markers and adapters in place.
        mViewModel.mLocalMarketList.observe(this, Observer {

            if (it == null) {
                return@Observer
            }
            // Clears the map before redrawing, so markers from the previous emission do not
            // remain.
            mapview.map.clear()
            // One running minimum is shared by all three types, so an item's coordinate is
            // recorded only when it is nearer than 9000 and nearer than every earlier item of any
            // type. Example: a market at 500, then a live room at 800, then a place at 300 records
            // the market, skips the live room and records the place.
            var marketDistance: Double = 9000.0

            for (date in it) {
                when (date.type) {
                    1 -> {
                        // itemType is set from type on each item before the list reaches the
                        // adapters.
                        date.itemType = date.type
                        if (marketDistance > date.distance) {
                            mMarketLocation = LatLng(date.lat, date.lng)
                            marketDistance = date.distance
                        }
                        addMarketMarker(date)
                    }
                    2 -> {
                        date.itemType = date.type
                        addPlaceMarker(date)
                        date.itemType = date.type
                        if (marketDistance > date.distance) {
                            mPlaceLocation = LatLng(date.lat, date.lng)
                            marketDistance = date.distance
                        }
                    }
                    3 -> {
                        date.itemType = date.type
                        addLiveMarker(date)
                        date.itemType = date.type
                        if (marketDistance > date.distance) {
                            mLiveLocation = LatLng(date.lat, date.lng)
                            marketDistance = date.distance
                        }
                    }

                }

            }

           // Screen type 0 leaves the camera where it is. The other cases frame the recorded
           // nearest coordinate, and add the user's position for markets. listOfNotNull drops
           // nulls, so an empty array is passed when no item of that type has been recorded.
           when(mScreenType){
                0 -> {

                }
                1 -> {
                    zoomToSpan(listOfNotNull(mMarketLocation, mMyLocation).toTypedArray())
                }
                2 ->{
                    zoomToSpan(listOfNotNull(mLiveLocation).toTypedArray())
                }
                3 ->{
                    zoomToSpan(listOfNotNull(mPlaceLocation).toTypedArray())
                }

            }


            // Each adapter gets its own copy of the list. The click handlers below index into the
            // captured emission `it`, so positions line up with what was bound.
            mAdapter = LocalMarketAdapter(it.toMutableList())
            rv_code.adapter = mAdapter
            // Only market cards navigate on a card tap. The detail screen also receives the
            // market's own coordinates here, which the sheet's market click does not send.
            mAdapter?.setOnItemClickListener { adapter, view, position ->

                if (it[position].type == 1) {
                    ARouter.getInstance().build("/employer/localMarketDetail")
                        .withInt("id", it[position].id)
                        .withDouble("lat", mMyLocation?.latitude ?: 0.0)
                        .withDouble("lng", mMyLocation?.longitude ?: 0.0)
                        .withDouble("marketLat", it[position].lat)
                        .withDouble("marketLng", it[position].lng)
                        .navigation()
                }
            }

            mListAdapter = LocalMarketListAdapter(it.toMutableList())
            rv_local_list.adapter = mListAdapter
            // Sheet rows route by type: markets open the detail screen, places open map navigation
            // with an empty-address fallback, and live rooms open the live screen with the id as a
            // string.
            mListAdapter?.setOnItemClickListener { adapter, view, position ->
                when (it[position].type) {
                    1 -> {
                        ARouter.getInstance().build("/employer/localMarketDetail")
                            .withInt("id", it[position].id)
                            .withDouble("lat", mMyLocation?.latitude ?: 0.0)
                            .withDouble("lng", mMyLocation?.longitude ?: 0.0)
                            .navigation()
                    }
                    2 -> {
                        ARouter.getInstance().build("/base/MapNavigationActivity")
                            .withSerializable(
                                "location", MapNavigationBean(
                                    it[position].lat, it[position].lng,
                                    it[position].address ?: "", Location.LOCATION
                                )
                            )
                            .navigation()
                    }
                    3 -> {
                        ARouter.getInstance().build("/live/LiveActivity")
                            .withString("liveRoomId", it[position].id.toString())
                            .navigation()
                    }

                }
            }

            // Both child buttons share one handler. Live items open the live room; every other
            // type opens navigation to the item's coordinates.
            mAdapter?.addChildClickViewIds(R.id.btn_location, R.id.btn_live_location)
            mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                if(it[position].type == 3){
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", it[position].id.toString())
                        .navigation()
                }else{
                    ARouter.getInstance().build("/base/MapNavigationActivity")
                        .withSerializable(
                            "location", MapNavigationBean(
                                it[position].lat, it[position].lng,
                                it[position].address ?: "", Location.LOCATION
                            )
                        )
                        .navigation()
                }

            }
        })

        ll_back.setOnClickListener {
            finish()
        }

        // Request code 0 ties this launch to the check in onActivityResult.
        ll_search.setOnClickListener {
            ARouter.getInstance().build("/employer/localSearch")
                .withDouble("lat", mMyLocation?.latitude ?: 0.0)
                .withDouble("lng", mMyLocation?.longitude ?: 0.0)
                .navigation(this, 0)
        }

        //劳动力市场
        ll_market.setOnClickListener {
            // Each filter button toggles. Tapping the active one clears the filter back to all
            // types. Tapping another highlights it, whitens the other two and sets the matching
            // list type.
            if(mScreenType == 1){
                ll_market.setBackgroundColor(this.color(R.color.white))
                mScreenType = 0
                mListType  = null
            }else{
                ll_market.setBackgroundColor(this.color(R.color.color_ffcf00))
                ll_live_room.setBackgroundColor(this.color(R.color.white))
                ll_place.setBackgroundColor(this.color(R.color.white))
                mScreenType = 1
                mListType  = 1
            }
            // When switching markets on, the zoom happens later in the observer because
            // mScreenType is now 1. When switching it off, this zoom runs at once on coordinates
            // from the previous emission.
            mViewModel.getLocalMarketList(this, DataManager.location.area_code, mMyLocation?.latitude?:0.0, mMyLocation?.longitude?:0.0,mListType,null)
            if(mScreenType == 0){
                zoomToSpan(listOfNotNull(mMarketLocation, mMyLocation).toTypedArray())
            }

        }

        //直播间
        ll_live_room.setOnClickListener {

            // Turning the live filter off requests the full list and returns without moving the
            // camera.
            if(mScreenType == 2){
                ll_live_room.setBackgroundColor(this.color(R.color.white))
                mScreenType = 0
                mListType = null
                mViewModel.getLocalMarketList(this, DataManager.location.area_code, mMyLocation?.latitude?:0.0, mMyLocation?.longitude?:0.0,mListType,null)
                return@setOnClickListener
            }else{
                ll_live_room.setBackgroundColor(this.color(R.color.color_1890ff))
                ll_place.setBackgroundColor(this.color(R.color.white))
                ll_market.setBackgroundColor(this.color(R.color.white))
                mScreenType = 2
                mListType = 3
            }

            // The camera moves before the new list arrives. It goes to mLiveLocation from an
            // earlier emission, or to 0.0, 0.0 if none was recorded, and the observer then frames
            // the new nearest live room.
            mViewModel.getLocalMarketList(this, DataManager.location.area_code, mMyLocation?.latitude?:0.0, mMyLocation?.longitude?:0.0,mListType,null)
            mapview.map.animateCamera(
                CameraUpdateFactory.newLatLng(com.amap.api.maps.model.LatLng(mLiveLocation?.latitude?:0.0, mLiveLocation?.longitude?:0.0))
            )


        }

        //公告点
        ll_place.setOnClickListener {
            if(mScreenType == 3){
                ll_place.setBackgroundColor(this.color(R.color.white))
                mScreenType = 0
                mListType = null
                // Unlike the live filter, turning places off also frames the market and the user's
                // position from earlier data.
                mViewModel.getLocalMarketList(this, DataManager.location.area_code, mMyLocation?.latitude?:0.0, mMyLocation?.longitude?:0.0,mListType,null)
                zoomToSpan(listOfNotNull(mMarketLocation, mMyLocation).toTypedArray())
                return@setOnClickListener
            }else{
                ll_place.setBackgroundColor(this.color(R.color.color_1bc47d))
                ll_live_room.setBackgroundColor(this.color(R.color.white))
                ll_market.setBackgroundColor(this.color(R.color.white))
                // Screen type 3 pairs with list type 2, because place items carry type 2 in the
                // observer.
                mScreenType = 3
                mListType = 2
            }
            mViewModel.getLocalMarketList(this, DataManager.location.area_code, mMyLocation?.latitude?:0.0, mMyLocation?.longitude?:0.0,mListType,null)
            mapview.map.animateCamera(
                CameraUpdateFactory.newLatLng(LatLng(mPlaceLocation?.latitude?:0.0, mPlaceLocation?.longitude?:0.0))
            )
        }

        //地图点击事件
        mapview.map.setOnMapTouchListener {
            // Lifting a finger off the map collapses the toggle button for the current mode: the
            // list button in card mode, the map button in sheet mode. Each runs once per mode
            // switch because of its state flag.
            when (it.action) {
                MotionEvent.ACTION_UP -> {
                    if (mShowType == 0) {
                        if (mListBtnState == 0) {
                            listAnimation()
                        }
                    } else {
                        if (mMapBtnState == 0) {
                            mapAnimation()
                        }
                    }
                }
            }
        }


        //位置图标点击
        ll_btn_location.setOnClickListener {
            // Recenters on the latest fix rather than on mMyLocation. It does nothing until a
            // valid fix has arrived.
            mLocationLatLng?.let { it1 -> CameraUpdateFactory.newLatLng(it1) }
                ?.let { it2 -> mapview.map.animateCamera(it2) }
        }



        // Switches to sheet mode. Resetting mMapBtnState and giving ll_map a width of 106 dp
        // re-arms mapAnimation for this mode.
        ll_list.setOnClickListener {
            mMapBtnState = 0
            ll_map.layoutParams = ll_map.layoutParams.apply {
                width = 106.toDp()
            }
            tv_list1.visibility = View.VISIBLE
            tv_list2.visibility = View.GONE
            ll_map.visibility = View.VISIBLE
            ll_list.visibility = View.INVISIBLE
            ll_btn_location.visibility = View.INVISIBLE

            // Setting y below the screen makes translationY large and positive. animator2 then
            // slides the sheet up from off-screen to its laid-out position while animator1 slides
            // the cards down by their own height, both over the same 500 ms.
            ll_market_list.y = this.screenHeight + ll_market_list.measuredHeight.toFloat()
            ll_market_list.visibility = View.VISIBLE
            val animatorSet = AnimatorSet()

            val animator1 = ObjectAnimator.ofFloat(
                rv_code,
                "translationY",
                0f,
                rv_code.measuredHeight.toFloat()
            )

            val animator2 = ObjectAnimator.ofFloat(
                ll_market_list,
                "translationY",
                ll_market_list.translationY, 0f
            )

            animatorSet.play(animator2).with(animator1)
            animatorSet.duration = 500
            animatorSet.start()
            mShowType = 1
        }


        // Switches back to card mode, mirroring ll_list: the list button is re-armed at 106 dp,
        // the cards slide up and the sheet slides down by its height.
        ll_map.setOnClickListener {
            mListBtnState = 0
            ll_list.layoutParams = ll_list.layoutParams.apply {
                width = 106.toDp()
            }
            tv_map1.visibility = View.VISIBLE
            tv_map2.visibility = View.GONE
            ll_map.visibility = View.INVISIBLE
            ll_list.visibility = View.VISIBLE
            ll_btn_location.visibility = View.VISIBLE

            val animatorSet = AnimatorSet()

            val animator1 = ObjectAnimator.ofFloat(
                rv_code,
                "translationY",
                rv_code.measuredHeight.toFloat(),
                0f
            )

            val animator2 = ObjectAnimator.ofFloat(
                ll_market_list,
                "translationY",
                0f, ll_market_list.measuredHeight.toFloat()
            )

            animatorSet.play(animator2).with(animator1)
            animatorSet.duration = 500
            animatorSet.start()
            // The listener is added after start but still sees the end, which arrives on a later
            // frame. Resetting the sheet to 378 dp means a drag-resized sheet reopens at that
            // height.
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    ll_market_list.layoutParams = ll_market_list.layoutParams.apply {
                        height = 378.toDp()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }


            })
            mShowType = 0

        }

        rv_code.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only once scrolling has fully settled. The snap helper has then centered
                // one card, and the camera moves to that item's coordinates, read from the
                // LiveData value that shares positions with the card adapter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mListBtnState == 0) {
                        listAnimation()
                    }
                    val layoutManager = rv_code.layoutManager

                    val snapView: View? = mPagerSnapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        val position: Int? = layoutManager?.getPosition(snapView)
                        mapview.map.animateCamera(
                            CameraUpdateFactory.newLatLng(
                                LatLng(
                                    mViewModel.mLocalMarketList.value?.get(position ?: 0)?.lat
                                        ?: 0.0,
                                    mViewModel.mLocalMarketList.value?.get(position ?: 0)?.lng
                                        ?: 0.0
                                )
                            )
                        )
                    }
                }
            }


        })

        rv_local_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scrolling the sheet collapses the map button once, just as a map tap does in
                    // sheet mode.
                    if (mMapBtnState == 0) {
                        mapAnimation()
                    }
                }
            }
        })


        // Drags on the sheet resize its height instead of moving it. Returning true consumes every
        // event that reaches this listener.
        ll_market_list.setOnTouchListener { v, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.y
                    moveY = (this.screenHeight - ll_market_list.height).toFloat()
                }
                MotionEvent.ACTION_MOVE -> {
                    // The height follows the finger only while raw Y is at least 280 px and more
                    // than 200 px above the screen bottom. Example: with a screen height of 2000,
                    // rawY 800 gives a height of 1200, while rawY 1850 is ignored and the height
                    // stays.
                    if ((event.rawY >= 280) && (event.rawY < this.screenHeight - 200)) {
                        ll_market_list.layoutParams =
                            ll_market_list.layoutParams.apply {
                                height = (this@LocalMarketActivity.screenHeight - event.rawY).toInt()
                                System.out.println(event.y)
                            }
                        moveY = event.rawY
                    }

                }
                // On release, the sheet expands to screen height minus 136 dp over 500 ms when its
                // last top sat in the upper half and the finger rose at least 50 px since
                // ACTION_DOWN. Any other release settles back to 378 dp over 300 ms. Both start
                // from the height at press time or the height set by the last in-range move.
                MotionEvent.ACTION_UP -> {

                    if (moveY <= this.screenHeight / 2 && downY - event.y >= 50) {
                        val animator: ValueAnimator = ValueAnimator.ofFloat(
                            this.screenHeight - moveY,
                            this.screenHeight.toFloat() - 136.toDp()
                        )
                        animator.addUpdateListener {
                            ll_market_list.layoutParams =
                                ll_market_list.layoutParams.apply {
                                    // animatedValue is a Float. Converting it through toString and
                                    // toFloat and then truncating gives a whole pixel height.
                                    height = it.animatedValue.toString().toFloat().toInt()
                                }
                        }
                        animator.duration = 500
                        animator.start()

                    } else {
                        val animator: ValueAnimator =
                            ValueAnimator.ofFloat(this.screenHeight - moveY, 378.toDp().toFloat())
                        animator.addUpdateListener {

                            ll_market_list.layoutParams = ll_market_list.layoutParams.apply {
                                height = it.animatedValue.toString().toFloat().toInt()
                            }
                        }
                        animator.duration = 300
                        animator.start()


                    }

                }
            }
            true
        }
        // Scrolls the card row to cards whose name equals the tapped marker's title, which the
        // add*Marker methods set from name. With duplicate names the last match sets the final
        // scroll. Returning true consumes the tap.
        mapview.map.setOnMarkerClickListener {
            if (mViewModel.mLocalMarketList.value != null) {
                for (data in 0 until mViewModel.mLocalMarketList.value!!.size) {
                    if (mViewModel.mLocalMarketList.value!![data].name == it.title) {
                        (rv_code.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            data, 16.toDp())
                    }
                }
            }
            true
        }
    }

    override fun init() {
        initMap()

        // A horizontal row with spacing from the decoration below. Nested scrolling is set through
        // the framework helper.
        rv_code.initLinearLayoutManager(RecyclerView.HORIZONTAL)
            .addItemDecoration {
                // Argument 0 gets 12 dp on its left and the last item gets 12 dp on its right;
                // every other edge gets 6 dp.
                val padding = if (it == 0) {
                    12.toDp()
                } else {
                    6.toDp()
                }
                // itemCount is read each time the decoration is asked, so the end spacing follows
                // the current adapter. With no adapter the count is 0 and the last-item check
                // compares against -1.
                val padding2 = if (it == (rv_code.adapter?.itemCount ?: 0) - 1) {
                    12.toDp()
                } else {
                    6.toDp()
                }
                Rect(padding, 0, padding2, 0)

            }
            .setNestedScrollingEnabled()
            .adapter = mAdapter

        // Makes rv_code settle on one card at a time, which the card scroll listener relies on.
        mPagerSnapHelper.attachToRecyclerView(rv_code)

        // The sheet uses the helper's default orientation and is bound to mListAdapter, which the
        // observer later replaces.
        rv_local_list.initLinearLayoutManager()
            .adapter = mListAdapter

    }

    // Sets up the location layer with a 28 dp custom icon and a transparent accuracy circle, then
    // routes every location callback through the listener below.
    private fun initMap() {
        val myLocationStyle = MyLocationStyle()
        //初始化定位蓝点样式类
        myLocationStyle.interval(10000L)    //设置连续定位模式下的定位间隔，只在连续定位模式下生效
        myLocationStyle.myLocationType(5)  //设置定位模式
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromBitmap(
                changeBitmapSize(
                    R.drawable.ic_my_location,
                    28.toDp(),
                    28.toDp()
                )
            )
        )   //设置定位图片
        myLocationStyle.strokeColor(this.color(R.color.transparent))    //设置圆形的边框颜色
        myLocationStyle.radiusFillColor(this.color(R.color.transparent))
        mapview.map.myLocationStyle = myLocationStyle//设置定位蓝点的Style
        mapview.map.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mapview.map.setOnMyLocationChangeListener {

            // A fix whose latitude or longitude is exactly 0.0 is treated as no fix. It skips the
            // location updates and only reaches the request gate.
            if (!it.latitude.equals(0.0) && !it.longitude.equals(0.0)) {
                // The first valid fix centers the camera once and becomes mMyLocation. Later fixes
                // only refresh mLocationLatLng, so the camera does not follow the user.
                if (mLocationLatLng == null) {
                    mLocationLatLng = LatLng(it.latitude, it.longitude)
                    mapview.map.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            mLocationLatLng!!
                        )
                    )
                    mMyLocation = LatLng(it.latitude, it.longitude)
                    isLocation = false
                } else {
                    mLocationLatLng = LatLng(it.latitude, it.longitude)
                }

            }
            // The list is requested on the first callback and again on the first valid fix. A
            // request before that fix sends 0.0, 0.0.
            if (!isLocation) {
                mViewModel.getLocalMarketList(
                    this,
                    DataManager.location.area_code,
                    mMyLocation?.latitude ?: 0.0,
                    mMyLocation?.longitude ?: 0.0,
                    mListType,
                    null
                )
                isLocation = true
            }
        }

    }

    // Draws a marker from an inflated layout turned into a bitmap, anchored at bottom center on
    // the item's coordinate. Its title is the item name, which marker taps match against.
    private fun addMarketMarker(data: LocalMarketBean) {
        val marker = this.layout(R.layout.include_employer_local_market)
        marker.findViewById<TextView>(R.id.tv_name).text = data.name
        mapview.map.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(marker))
                .position(LatLng(data.lat, data.lng))
                .anchor(0.5f, 1f)
                .title(data.name)
        )
    }

    // Same as addMarketMarker, using the live-room layout.
    private fun addLiveMarker(date: LocalMarketBean) {
        val marker = this.layout(R.layout.include_employer_local_live)
        marker.findViewById<TextView>(R.id.tv_name).text = date.name
        mapview.map.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(marker))
                .position(LatLng(date.lat, date.lng))
                .anchor(0.5f, 1f)
                .title(date.name)

        )
    }

    // Same as addMarketMarker, using the place layout.
    private fun addPlaceMarker(date: LocalMarketBean) {
        val marker = this.layout(R.layout.include_employer_local_place)
        marker.findViewById<TextView>(R.id.tv_name).text = date.name
        mapview.map.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(marker))
                .position(LatLng(date.lat, date.lng))
                .anchor(0.5f, 1f)
                .title(date.name)
        )
    }

    // Collapses the list button in card mode: it swaps the label views and shrinks ll_list from
    // 104 dp to 54 dp over 200 ms. Setting mListBtnState to 1 stops map taps and card scrolls from
    // repeating this until ll_map's click resets it.
    private fun listAnimation() {
        mListBtnState = 1
        tv_map1.visibility = View.GONE
        tv_map2.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val animator = ValueAnimator.ofFloat(104.toDp().toFloat(), 54.toDp().toFloat())
        val alphaY = ObjectAnimator.ofFloat(iv_list, "translationY", (-4).toDp().toFloat())
        val tvY = ObjectAnimator.ofFloat(tv_map2, "translationY", (-4).toDp().toFloat())
        animator.addUpdateListener {
            ll_list.layoutParams = ll_list.layoutParams.apply {
                width = it.animatedValue.toString().toFloat().toInt()
            }
        }
        animatorSet.play(animator)
        animatorSet.duration = 200

        animatorSet.start()
    }

    // Sheet-mode mirror of listAnimation: it shrinks ll_map from 104 dp to 54 dp over 200 ms.
    // Setting mMapBtnState to 1 blocks repeats until ll_list's click resets it.
    private fun mapAnimation() {
        mMapBtnState = 1
        tv_list1.visibility = View.GONE
        tv_list2.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val animator = ValueAnimator.ofFloat(104.toDp().toFloat(), 54.toDp().toFloat())
        val alphaY = ObjectAnimator.ofFloat(iv_map, "translationY", (-6).toDp().toFloat())
        val tvY = ObjectAnimator.ofFloat(tv_list2, "translationY", (-6).toDp().toFloat())
        animator.addUpdateListener {
            ll_map.layoutParams = ll_map.layoutParams.apply {
                width = it.animatedValue.toString().toFloat().toInt()
            }
        }

        animatorSet.play(animator)
        animatorSet.duration = 200

        animatorSet.start()

    }


    // Handles the result of the search launched with request code 0. It scrolls the card row to
    // the item with the same name and frames the chosen coordinate; with duplicate names, the last
    // match wins.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val bean: LocalSearchBean = data?.getSerializableExtra("data") as LocalSearchBean
            if (mViewModel.mLocalMarketList.value != null) {
                for (index in 0 until mViewModel.mLocalMarketList.value!!.size) {
                    if (mViewModel.mLocalMarketList.value!![index].name == bean.name) {
                        (rv_code.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 16.toDp())
                    }
                }
            }

            // Frames the search result's coordinate even when no card name matched.
            zoomToSpan(arrayOf(LatLng(bean.lat, bean.lng)))
        }

    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}
