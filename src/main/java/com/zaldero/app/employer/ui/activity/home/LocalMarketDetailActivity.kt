/*
 * Shows the detail screen for one local market. On start it asks the view model for the market's
 * info, using the id and the user's coordinates from the intent, and separately requests a driving
 * route from the user to the market. When the info arrives through the observed LiveData, it fills
 * a horizontally paged image strip, the rating, address, hours, labels and the first live-room
 * entry. If there is no live entry, it hides the live section. The navigation and call buttons
 * read the latest info held by the view model.
 */
package com.zaldero.app.employer.ui.activity.home

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.LocalMarketImgAdapter
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import kotlinx.android.synthetic.main.activity_employer_local_marketdetail.*

/**
 * Describe 本地接活会场详情
 */
class LocalMarketDetailActivity : BaseFloatActivity() {

    // A missing "id" extra gives 0, which is still sent to the view model unchanged.
    private val mLocalMarketId by lazy { intent.getIntExtra("id", 0) }

    // This is the user's own position. It is used both for the info request and as the route's
    // start point, and a missing extra gives 0.0.
    private val mLat by lazy { intent.getDoubleExtra("lat", 0.0) }

    private val mLng by lazy { intent.getDoubleExtra("lng", 0.0) }

    private val mViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }

    // The route's end point comes from the intent rather than from the fetched info, so the route
    // can be requested before the info arrives.
    private val mMarketLat by lazy { intent.getDoubleExtra("marketLat", 0.0) }

    private val mMarketLng by lazy { intent.getDoubleExtra("marketLng", 0.0) }

    //  //计算路线
    private var mRouteSearch: RouteSearch? = null

    private var mAdapter: LocalMarketImgAdapter? = null

    // One snap helper is shared: the observer attaches it, and the scroll listener asks it which
    // page has settled.
    private var mPagerSnapHelper = PagerSnapHelper()

    // This list is replaced on every info emission, and the scroll listener reads its size for the
    // counter text.
    private var mImgList: List<String>? = mutableListOf()

    override fun getContentView(): Int = R.layout.activity_employer_local_marketdetail

    override fun getStatusBarColor(): Int = R.color.transparent

    override fun isFitsSystemWindows(): Boolean = false

    // The fetch is asynchronous; its result reaches the observer registered in initListener.
    override fun init() {
        //获取接活会场信息
        mViewModel.getLocalMarketInfo(mContext, mLocalMarketId, mLat, mLng)

        initLocation()
    }

    override fun initListener() {
        //监听接活会场信息
        mViewModel.mGetLocalMarketInfo.observe(this, Observer {
            // The comma-separated picture string becomes the list, and a null value gives an empty
            // list.
            mImgList = it.showPicture?.split(",") ?: mutableListOf()
            println(mImgList)
            // A new adapter is built on every emission, so a repeated emission replaces the whole
            // strip.
            mAdapter = LocalMarketImgAdapter(
                R.layout.itemlist_employer_local_market_img, mImgList as MutableList<String>
            )
            rv_imgs.initLinearLayoutManager(RecyclerView.HORIZONTAL).setNestedScrollingEnabled().adapter =
                mAdapter
            mPagerSnapHelper.attachToRecyclerView(rv_imgs)
            // The counter is reset to the first page, so three pictures show "1/3".
            tv_imgs_number.text = (1).toString() + "/" + mImgList!!.size
            ll_market_name.text = it.name

            // The grade string is parsed for the stars, and a null grade gives 0 stars, while the
            // text shows the raw string.
            ratingbar.rating = it.grade?.toFloat() ?: 0f
            tv_grade.text = it.grade
            tv_address.text = it.address  //地址
            tv_open_hours.text = it.openHours   //营业时间

            val label: List<String>? = it.label?.split(",")
            if (label != null) {
                addLabel(label)
            }

            // Only the first live entry is shown, and a null or empty list hides the whole live
            // section.
            if (it.labourLiveInfoVOList != null && it.labourLiveInfoVOList.size > 0) {
                val labourLiveInfo = it.labourLiveInfoVOList[0]

                // Status 1 hides the type text, recolours the entry and falls back to a
                // placeholder image when there is no cover.
                if (labourLiveInfo.broadcastStatus == 1) {
                    tv_live_type.visibility = View.GONE
                    tv_live_type.setTextColor(color(R.color.color_1bc47d))
                    tv_live_label.setBackgroundColor(color(R.color.color_1bc47d))
                    tv_title.setTextColor(color(R.color.color_1f))
                    tv_user_name.setTextColor(color(R.color.color_59))

                    if (labourLiveInfo.cover == null) {
                        iv_cover.loadImage(R.drawable.ic_cover_live_no)
                    }
                }

                // An entry with a cover shows it, whatever its status.
                labourLiveInfo.cover?.let { iv_cover.loadImage(it) }
                tv_title.text = labourLiveInfo.roomName
                iv_head.loadImage(labourLiveInfo.avatar)
                tv_user_name.text = labourLiveInfo.nickname
                // Counts get a text suffix, so 12 viewers shows "12人在线".
                tv_number.text = labourLiveInfo.onLineNum.toString() + "人在线"
                tv_order_number.text = labourLiveInfo.orderNum.toString() + "个订单"
                tv_live_label.text = "${labourLiveInfo.liveLabel}"
            } else {
                ll_live.visibility = View.GONE
            }
        })

        iv_back.setOnClickListener { finish() }

        // The destination comes from the fetched info, not the intent. Before the info arrives it
        // is 0.0, 0.0 and an empty address.
        tv_btn_navigation.setOnClickListener {
            ARouter.getInstance().build("/base/MapNavigationActivity")
                .withSerializable(
                    "location",
                    MapNavigationBean(
                        mViewModel.mGetLocalMarketInfo.value?.lat ?: 0.0,
                        mViewModel.mGetLocalMarketInfo.value?.lng ?: 0.0,
                        mViewModel.mGetLocalMarketInfo.value?.address ?: "", Location.LOCATION
                    )
                ).navigation()
        }

        rv_imgs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The counter updates only when scrolling stops, so it changes once per settled
                // page. Settling on position 2 of 5 shows "3/5"; if no view has snapped, the text
                // is left as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val layoutManager = rv_imgs.layoutManager
                    val snapView = mPagerSnapHelper.findSnapView(layoutManager)
                    snapView?.let {
                        val currentPosition =
                            layoutManager?.getPosition(it)
                        tv_imgs_number.text =
                            ((currentPosition ?: 0) + 1).toString() + "/" + mImgList!!.size
                    }
                }
            }
        })

        // With no info loaded yet, an empty number is passed to the dialer.
        btn_phone.setOnClickListener {
            ActivityManager.intentToDial(
                mContext,
                mViewModel.mGetLocalMarketInfo.value?.telephone ?: ""
            )
        }

    }

    private fun initLocation() {
        mRouteSearch = RouteSearch(mContext)
        val fromAndTo = RouteSearch.FromAndTo(
            LatLonPoint(mLat, mLng),
            LatLonPoint(mMarketLat, mMarketLng)
        ) //终点

        // This is a driving query with mode 0 and no optional points or roads.
        val query =
            RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")
        mRouteSearch?.calculateDriveRouteAsyn(query)
        mRouteSearch?.setRouteSearchListener(object :
            RouteSearch.OnRouteSearchListener {
            override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {
            }

            override fun onDriveRouteSearched(result: DriveRouteResult?, errno: Int) {
                // A null result or one without paths leaves the distance text unchanged; otherwise
                // only the first path is used.
                if (result == null || result.paths.isNullOrEmpty()) return
                val durationMinute =
                    result?.paths!![0].duration.toString()
                println(durationMinute)
                val distance =
                    result.paths!![0].distance.toString()
                println(distance)
                // The duration is divided with whole-number division, so 1530 gives 25 minutes.
                // The distance is divided by 1000 and shown with at most two decimals, so 12340
                // shows "12.34".
                val duration = result.paths!![0].duration / 60
                val miles =
                    NumberUtil.format((result.paths!![0].distance.toDouble().div(1000)), "#.##")
                tv_distance.text = "距离" + miles + "km,开车需要" + duration + "分钟"
            }

            override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {
            }

            override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
            }
        })
    }

    /**
     * 设置标签
     */
    private fun addLabel(list: List<String>?) {
        // Old labels are cleared first so that a repeated info emission does not duplicate them.
        // Each string then inflates one label view.
        fl_label.removeAllViews()
        list?.forEach {
            val view = layout(R.layout.include_label_local_market)
            view.findViewById<ShapeTextView>(R.id.tv_label).text = it
            fl_label.addView(view)
        }
    }
}
