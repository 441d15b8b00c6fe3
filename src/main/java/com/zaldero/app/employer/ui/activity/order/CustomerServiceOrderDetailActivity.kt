/*
 * Shows one work order's details, as a read-only screen, to a customer-service user or an
 * employer, and sends them on to edit or publish it. init fills every section once from the
 * OrderInfoBean passed in the intent, then starts location. When a position arrives, the map is
 * redrawn with both markers and a driving route fetched off the main thread. The work-time list,
 * the voice player and the route polyline each keep state in fields that click handlers and
 * lifecycle callbacks share. Edit and publish open other screens for a result, and any RESULT_OK
 * from them is passed back through this screen, which then closes.
 */
package com.zaldero.app.employer.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.removeDefaultAnimator
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderDetailWorkTimeAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomerServiceOrderDetailActivity : BaseMapActivity() {
    private val mViewModel: OrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }
    /**
     * Read once from the intent on first access; it is null when the extra is missing or is not an
     * OrderInfoBean, and initData then shows the error state instead of the details.
     */
    internal val mOrderInfo by lazy { intent.getSerializableExtra("orderInfo") as? OrderInfoBean }
    internal val mEmployerId by lazy { intent.getStringExtra("employerId") }
    internal val mCustomerServiceId by lazy { intent.getStringExtra("customerServiceId") }

    /**
     * Every formatted work day, in order, kept so the expand and collapse toggle can rebuild the
     * list adapter from either the whole list or just its first and last entries.
     */
    private val mTimes = mutableListOf<OrderDetailWorkTimeAdapter.Data>()
    /**
     * The device position. It is null until the first non-null location callback in init sets it.
     */
    private var mLatLng: LatLng? = null
    private var mWorkLatLng: LatLng? = null
    /**
     * The route currently drawn on the map. drawLine removes it before adding a new one, and
     * removes it without replacing it when no route applies.
     */
    internal var mPolyLine: Polyline? = null
    /**
     * 0 means idle or preparing and 1 means playing. The prepared listener sets it to 1;
     * completion, error, onStop and a second tap reset it to 0.
     */
    private var mAliPlayerStatus = 0
    private var mMediaPlayer: AliPlayer? = null
    private var mVoice: String? = null

    override fun getMapView(): TextureMapView {
        return findViewById(R.id.mapview)
    }

    override fun getContentView(): Int = R.layout.activity_employer_customer_service_order_detail

    /**
     * Resetting the status before stop() means a later tap starts the voice again rather than
     * being read as a tap to stop it.
     */
    override fun onStop() {
        super.onStop()
        mAliPlayerStatus = 0
        stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the edit screen (request 99) and the publish screen (request 0) report back here.
        // Any OK result, whatever the request code, is forwarded unchanged to this screen's caller
        // and ends this screen.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun initListener() {
        // Reacts only to a non-empty order number. It notifies the customer-service chat, clears
        // both stored order-creation drafts, and sets the OK result and closes only after the bond
        // hint popup's callback runs.
        mViewModel.mReleaseOrder.observe(this) { orderNo ->
            if (!orderNo.isNullOrEmpty()) {
                ChatMessageManager.sendCustomerServiceOrderFinishMessage(mCustomerServiceId)
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mContext.bondHintPopupWindow {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        /**
         * 返回
         */
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }

        /**
         * 点击打开地图
         */
        findViewById<ShapeLinearLayout>(R.id.ll_work_address).setOnClickListener {
            // A single-entry marker list for the navigation screen. Missing coordinates fall back
            // to 0.0, and the address comes from the view model's loaded order detail, not from
            // mOrderInfo.
            val ddw = mutableListOf(
                MapNavigationBean(
                    mWorkLatLng?.latitude ?: 0.0,
                    mWorkLatLng?.longitude ?: 0.0,
                    mViewModel.mGetOrderDetail.value?.workAddress ?: "",
                    Location.WORK
                )
            )
            // Navigation opens only when neither work coordinate is null or zero, so a tap on an
            // order without a work location does nothing.
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance().build("/base/MapNavigationActivity")
                    .withSerializable("markers", ddw as Serializable)
                    .navigation()
            }
        }

        /**
         * 点击查看更多
         */
        findViewById<LinearLayout>(R.id.ll_work_time_more).setOnClickListener {
            // When more days are held than the adapter now shows, the list expands to all of them;
            // otherwise it collapses to the first and last. For example, with 5 days the collapsed
            // list has 2 items, and 5 > 2 expands it. On the next tap 5 > 5 is false, so it
            // collapses.
            if (mTimes.size > findViewById<RecyclerView>(R.id.rv_work_time).adapter?.itemCount ?: 0) {
                // A fresh list is passed to the adapter so that later changes to mTimes in
                // initWorkTime do not reach an adapter already attached.
                val data = arrayListOf<OrderDetailWorkTimeAdapter.Data>().apply {
                    addAll(mTimes)
                }
                findViewById<RecyclerView>(R.id.rv_work_time).adapter =
                    OrderDetailWorkTimeAdapter(this, data)
                findViewById<TextView>(R.id.tv_work_time_more).text = "收起"
                findViewById<ImageView>(R.id.iv_work_time_more)
                    .setImageResource(R.drawable.ic_arrow_up_gray)
            } else {
                val data = arrayListOf<OrderDetailWorkTimeAdapter.Data>().apply {
                    add(mTimes.first())
                    add(mTimes.last())
                }
                findViewById<RecyclerView>(R.id.rv_work_time).adapter =
                    OrderDetailWorkTimeAdapter(this, data)
                findViewById<TextView>(R.id.tv_work_time_more).text = "查看工作时间详情"
                findViewById<ImageView>(R.id.iv_work_time_more)
                    .setImageResource(R.drawable.ic_arrow_down_gray)
            }
        }

        /**
         * 录音播放
         */
        findViewById<ShapeLinearLayout>(R.id.ll_voice).setOnClickListener {
            // The same tap both starts and stops playback; start() decides which from
            // mAliPlayerStatus.
            start(mVoice)
        }

        /**
         * 点击修改
         */
        findViewById<ShapeButton>(R.id.btn_change_gray).setOnClickListener {
            // Only the right-hand button leads anywhere. The left one just dismisses the dialog.
            CustomDialog.Builder(mContext)
                .setTitle("修改订单")
                .setTitleTextSize(16)
                .setContent("您想用哪种方式修改订单？")
                .setContentTextSize(16)
                .setContentTextColor(color(R.color.color_1f))
                .setBottomLeftContent("客服修改")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog ->
                    dialog.dismiss()
                }
                .setBottomRightContent("自己修改")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    dialog.dismiss()
                    // Request code 99 routes this screen's result through onActivityResult, which
                    // closes it on success.
                    ARouter.getInstance()
                        .build("/employer/orderCreate")
                        .withSerializable("orderInfo", mOrderInfo)
                        .withString("employerId", mEmployerId)
                        .withString("customerServiceId", mCustomerServiceId)
                        .navigation(mActivity, 99)
                }
                .build()
                .show()
        }

        /**
         * 点击发布订单
         */
        findViewById<ShapeButton>(R.id.btn_publish).setOnClickListener {
            // isFastClick drops repeated taps so the publish screen is not opened twice.
            if (Util.isFastClick()) return@setOnClickListener
            publish()
        }

        /**
         * 点击修改
         */
        findViewById<ShapeButton>(R.id.btn_change).setOnClickListener {
            if (Util.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                .build("/employer/orderCreate")
                .withSerializable("orderInfo", mOrderInfo)
                .withString("employerId", mEmployerId)
                .withString("customerServiceId", mCustomerServiceId)
                .navigation(mActivity, 99)
        }
    }

    /**
     * The list is prepared before initData because initWorkTime fills its adapter.
     */
    override fun init() {
        findViewById<RecyclerView>(R.id.rv_work_time)
            .initLinearLayoutManager()
            .setNestedScrollingEnabled()
        initData()

        /**
         * 初始化定位
         */
        LocationManager.startLocation(this) {
            // A null location is ignored, and the map keeps whatever initData drew.
            it ?: return@startLocation
            mLatLng = LatLng(it.latitude, it.longitude)
            initMap(2)
        }
    }

    private fun initData() {
        // Customer-service users get only the direct edit button. Every other role gets the
        // dialog-based edit button and the publish button.
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            findViewById<ShapeButton>(R.id.btn_change_gray).visibility = View.GONE
            findViewById<ShapeButton>(R.id.btn_publish).visibility = View.GONE
            findViewById<ShapeButton>(R.id.btn_change).visibility = View.VISIBLE
        } else {
            findViewById<ShapeButton>(R.id.btn_change_gray).visibility = View.VISIBLE
            findViewById<ShapeButton>(R.id.btn_publish).visibility = View.VISIBLE
            findViewById<ShapeButton>(R.id.btn_change).visibility = View.GONE
        }

        // Without an order, the error state is shown and every later section is left unset;
        // showContent at the end is reached only on success.
        val orderInfo = mOrderInfo ?: kotlin.run {
            findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
            return
        }
        /**
         * 初始化地图
         */
        mWorkLatLng = LatLng(orderInfo.workLat, orderInfo.workLng)
        // Draws the work-only view when the stored position is exactly 0,0 and the two-marker view
        // otherwise.
        if (mLatLng?.latitude == 0.0 && mLatLng?.longitude == 0.0) {
            initMap(1)
        } else {
            initMap(2)
        }

        /**
         * 基本信息
         */
        findViewById<TextView>(R.id.tv_address).text = orderInfo.workAddress
        findViewById<TextView>(R.id.tv_work_content).text = orderInfo.content
        // 语音描述
        if (!orderInfo.voice.isNullOrEmpty()) {
            // Stored for the play handler. The bubble's width comes from Util.getVoiceWidth, given
            // the whole seconds with 250 as max and 60 as maxSecond.
            mVoice = orderInfo.voice
            val params = findViewById<ShapeLinearLayout>(R.id.ll_voice).layoutParams as LinearLayout.LayoutParams
            params.width = Util.getVoiceWidth(
                orderInfo.voiceTime / 1000,
                max = 250f, maxSecond = 60f
            )
            findViewById<ShapeLinearLayout>(R.id.ll_voice).layoutParams = params
            // voiceTime is in milliseconds. Integer division drops the remainder, so 15800 shows
            // as 15 seconds.
            findViewById<TextView>(R.id.tv_voice).text = "${orderInfo.voiceTime / 1000}″"
            findViewById<ShapeLinearLayout>(R.id.ll_voice).visibility = View.VISIBLE
        }
        // 添加图片及视频
        val imageList = arrayListOf<ImageUploadView.ImageUploadEntity>()
        if (!orderInfo.picture.isNullOrEmpty()) {
            // picture is a comma-separated list, and empty segments are skipped. For example,
            // "a.jpg,,b.jpg" gives two image entries of type 1.
            orderInfo.picture?.split(",")?.forEach {
                if (!it.isNullOrEmpty()) {
                    imageList.add(
                        ImageUploadView.ImageUploadEntity(
                            path = it,
                            type = 1,
                            compressPath = it,
                            isUploading = false,
                            progress = 100,
                            isUploadError = false
                        )
                    )
                }
            }
        }
        // A video, if present, is added after all pictures as a single entry of type 2.
        if (!orderInfo.video.isNullOrEmpty()) {
            imageList.add(
                ImageUploadView.ImageUploadEntity(
                    path = orderInfo.video,
                    type = 2,
                    compressPath = orderInfo.video,
                    isUploading = false,
                    progress = 100,
                    isUploadError = false
                )
            )
        }
        // The media view stays hidden when there are neither pictures nor a video.
        if (imageList.isNotEmpty()) {
            findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
            findViewById<ImageUploadView>(R.id.ll_image).setData(imageList)
            findViewById<ImageUploadView>(R.id.ll_image).visibility = View.VISIBLE
        }

        /**
         * 基本要求
         */
        findViewById<TextView>(R.id.tv_people_count).text = "${orderInfo.number}人"
        // The text is set as a side effect inside the branch that returns VISIBLE, so a hidden row
        // keeps its layout text.
        findViewById<LinearLayout>(R.id.ll_settlement).visibility =
            if (orderInfo.settlement.isNullOrEmpty()) {
                View.GONE
            } else {
                findViewById<TextView>(R.id.tv_settlement).text = orderInfo.settlement.toString()
                View.VISIBLE
            }
        // Total net work time in milliseconds, summed over all days.
        var times = 0L
        findViewById<LinearLayout>(R.id.ll_work_duration).visibility = orderInfo.orderTimeVOList?.let {
            if (it.isNullOrEmpty()) {
                View.GONE
            } else {
                it.forEach { bond ->
                    times += (bond.endTime - bond.startTime) - (bond.restDuration * 60 * 60 * 1000).toLong()
                }
                findViewById<TextView>(R.id.tv_work_duration).text =
                    "${it.size}天  (${NumberUtil.format(times / (60 * 60 * 1000f), "#.#")}小时)"
                View.VISIBLE
            }
        } ?: View.GONE
        if (orderInfo.inspectionFocus.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_assessment).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_assessment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_assessment).text = orderInfo.inspectionFocus
        }
        // The guaranteed count row needs this exact focus string, a count and a unit. For example,
        // "100" with a unit "件" shows as "100件".
        if (orderInfo.inspectionFocus == "以计件数量考核") {
            if (orderInfo.floorCount.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_guarantee_count).visibility = View.GONE
            } else if (orderInfo.floorCountUnit.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_guarantee_count).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_guarantee_count).text =
                    "${orderInfo.floorCount}${orderInfo.floorCountUnit}"
                findViewById<LinearLayout>(R.id.ll_guarantee_count).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_guarantee_count).visibility = View.GONE
        }
        // Same rule as the count row: the guaranteed pay row needs the same focus string, an
        // amount and a unit. It shows the amount followed by a per-unit label.
        if (orderInfo.inspectionFocus == "以计件数量考核") {
            if (orderInfo.floorSalary.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
            } else if (orderInfo.floorSalaryUnit.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_guarantee).text =
                    "${orderInfo.floorSalary}元/${orderInfo.floorSalaryUnit}"
                findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
        }
        // Only offerType 1 shows the hourly and total prices and a per-person price. Any other
        // value hides both rows and shows a fixed label in place of an amount.
        if (orderInfo.offerType == 1) {
            findViewById<LinearLayout>(R.id.ll_hour_money).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_total_money).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hour_money).text = "${orderInfo.hoursSalary.toMoney()}元/小时"
            findViewById<TextView>(R.id.tv_total_money).text = "${orderInfo.totalSalary.toMoney()}元"
            findViewById<TextView>(R.id.tv_money_tag).text = "单人价格 : "
            findViewById<TextView>(R.id.tv_people_money).text = "${orderInfo.everyoneSalary.toMoney()}元/单"
        } else {
            findViewById<LinearLayout>(R.id.ll_hour_money).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_total_money).visibility = View.GONE
            findViewById<TextView>(R.id.tv_money_tag).text = "价格 : "
            findViewById<TextView>(R.id.tv_people_money).text = "工人报价"
        }
        // 工期时间
        initWorkTime(orderInfo.orderTimeVOList)

        // tagType 1 and 2 map to their own labels; any other value, null included, falls to the
        // third label.
        findViewById<TextView>(R.id.tv_type).text = when (orderInfo.tagType) {
            1 -> "小时工"
            2 -> "日工"
            else -> "多日短工"
        }
        findViewById<LinearLayout>(R.id.ll_skill).visibility = orderInfo.skill?.let {
            if (it.isNullOrEmpty()) {
                View.GONE
            } else {
                findViewById<TextView>(R.id.tv_skill).text = orderInfo.skill
                View.VISIBLE
            }
        } ?: View.GONE
        // workSex 0 and 1 map to specific labels; any other value shows the unrestricted label.
        findViewById<TextView>(R.id.tv_sex).text = when (orderInfo.workSex) {
            0 -> "女"
            1 -> "男"
            else -> "不限"
        }
        // workAge is a string, and only the exact value "0" means unrestricted; anything else is
        // shown with an age suffix.
        findViewById<TextView>(R.id.tv_age).text = if (orderInfo.workAge == "0") {
            "不限"
        } else {
            "${orderInfo.workAge}岁"
        }
        // Each comma in welfare becomes a grey separator with spaces around it, rendered as HTML.
        findViewById<LinearLayout>(R.id.ll_welfare).visibility = if (!orderInfo.welfare.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_welfare).text = Html.fromHtml(
                orderInfo.welfare!!.replace(",", "<font color = '#EBEBEB'>  |  </font>")
            )
            // The delay lets the TextView lay out the new text, so that lineCount and layout are
            // ready when adjustmentWelfare reads them.
            findViewById<TextView>(R.id.tv_welfare)
                .postDelayed({
                    adjustmentWelfare()
                }, 50)
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<EmptyLayout>(R.id.ll_empty).showContent()
    }

    /**
     * 调整福利
     */
    private fun adjustmentWelfare() {
        // The text is changed only when it wraps; a single line is left as it is.
        val hasLines: Int = findViewById<TextView>(R.id.tv_welfare).lineCount
        if (hasLines > 1) {
            var text: String = findViewById<TextView>(R.id.tv_welfare).text.toString()
            // The index of the last character on the first line, counted in the TextView's plain
            // text, in which the HTML separators appear as bare "|" characters.
            var end: Int = findViewById<TextView>(R.id.tv_welfare).layout.getLineEnd(0) - 1
            // 第1行结束时 空格数量
            var nSpaceCountFirst = 0
            if (end >= 0) {
                // Walks back from the end of the first line and counts characters up to and
                // including the first "|" it meets, or up to index 0. If the line ends in "| x",
                // the loop visits x, the space and then "|", so the count is 3.
                do {
                    nSpaceCountFirst++
                    if (text[end].toString() == "|" || end - 1 < 0) {
                        break
                    }
                    end--
                } while (true)
            }
            // Each character past the first in that count adds three &nbsp; at the front. A count
            // of 3 therefore prefixes six &nbsp; and pushes the whole text right before it is laid
            // out again.
            val nMoreSpaceCount: Int = nSpaceCountFirst - 1
            if (nMoreSpaceCount > 0) {
                // 只有空格数大于0 才要增加空格
                var i = 0
                while (i < nMoreSpaceCount) {
                    text = "&nbsp;&nbsp;&nbsp;$text" // 增加空格数
                    i++
                }
            }
            // 重新设置文字, 则第1行结束时位置会跟着发生变动
            findViewById<TextView>(R.id.tv_welfare)
                .text = Html.fromHtml(text.replace("|", "<font color = '#EBEBEB'>|</font>"))
        }
    }

    /**
     * 初始化地图
     *
     * type 1 查看工作地址
     * type 2 显示我的位置及目的地并绘制路线
     */
    private fun initMap(type: Int) {
        // list is built when initMap runs, so the map click handlers below open navigation with
        // the work location as it was then.
        val orderInfo = mOrderInfo
        val list = mutableListOf(
            MapNavigationBean(
                mWorkLatLng?.latitude ?: 0.0,
                mWorkLatLng?.longitude ?: 0.0,
                orderInfo?.workAddress ?: "",
                Location.WORK
            )
        )
        // Clearing first drops earlier markers and the drawn route, so each call redraws from
        // scratch.
        findViewById<TextureMapView>(R.id.mapview).map.clear()
        findViewById<TextureMapView>(R.id.mapview).map.uiSettings.apply {
            isRotateGesturesEnabled = false // 禁止地图旋转
            isScrollGesturesEnabled = false // 禁止滚动手势
        }

        /**
         * 避免滑动到地图时滑动到ScrollView导致不能操作该Map（滑动也会触发地图点击事件）
         */
        findViewById<TextureMapView>(R.id.mapview).map.setOnMapTouchListener {
            findViewById<NestedScrollView>(R.id.sv_content).requestDisallowInterceptTouchEvent(true)
            // The parent scroll view is blocked from taking touches on every map touch event and
            // is let go again only on ACTION_UP.
            if (it.action == MotionEvent.ACTION_UP) {
                findViewById<NestedScrollView>(R.id.sv_content).requestDisallowInterceptTouchEvent(false)
            }
        }
        findViewById<TextureMapView>(R.id.mapview)
            .map
            .setOnMapClickListener {
                if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                    ARouter.getInstance().build("/base/MapNavigationActivity")
                        .withSerializable("markers", list as Serializable)
                        .navigation()
                }
            }
        // Returning true marks the marker click as handled, after the same navigation check as a
        // map tap.
        findViewById<TextureMapView>(R.id.mapview).map.setOnMarkerClickListener {
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance().build("/base/MapNavigationActivity")
                    .withSerializable("markers", list as Serializable)
                    .navigation()
            }
            return@setOnMarkerClickListener true
        }
        when (type) {
            // Type 1 draws only the work location: a pin plus a label marker at the same point.
            // The anchor y of 2.5 lifts the label above the pin, and the camera moves to the work
            // location.
            1 -> {
                val latLng = mWorkLatLng
                val options: MarkerOptions = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_yellow,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(latLng)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options)

                val view = layout(R.layout.include_employer_map_marker_info_mini)
                view.findViewById<TextView>(R.id.tv_marker_info).text = "工作位置"
                view.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE
                val options1: MarkerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .position(latLng)
                    .anchor(0.5f, 2.5f)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options1)

                findViewById<TextureMapView>(R.id.mapview)
                    .map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
            }

            // Type 2 draws the device position and the work location, each with a pin and a label,
            // then frames both points and requests a route.
            2 -> {
                val myLatLng = mLatLng
                val myOptions: MarkerOptions = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_blue,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(myLatLng)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(myOptions)

                val view1 = layout(R.layout.include_employer_map_marker_info_mini)
                view1.findViewById<TextView>(R.id.tv_marker_info).text = "我的位置"
                view1.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE
                val options1: MarkerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view1))
                    .position(myLatLng)
                    .anchor(0.5f, 2.5f)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options1)

                val latLng = mWorkLatLng
                val options2: MarkerOptions = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_yellow,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(latLng)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options2)

                val view3 = layout(R.layout.include_employer_map_marker_info_mini)
                view3.findViewById<TextView>(R.id.tv_marker_info).text = "工作位置"
                view3.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE
                val options3: MarkerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view3))
                    .position(latLng)
                    .anchor(0.5f, 2.5f)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options3)

                // The current position is passed as the first argument and the work position as
                // the second, so the route query starts at the current location and ends at the
                // work location.
                zoomToSpan(listOfNotNull(latLng, myLatLng).toTypedArray())
                if (latLng != null && myLatLng != null) {
                    drawLine(myLatLng, latLng)
                }
            }

            else -> {
                val myLatLng = mLatLng
                val myOptions: MarkerOptions = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_blue,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(myLatLng)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(myOptions)

                val view = layout(R.layout.include_employer_map_marker_info_mini)
                view.findViewById<TextView>(R.id.tv_marker_info).text = "我的位置"
                view.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE
                val options1: MarkerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .position(myLatLng)
                    .anchor(0.5f, 2.5f)
                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options1)

                zoomToSpan(listOfNotNull(myLatLng).toTypedArray())
            }
        }
    }

    /**
     * 初始化工期时间
     */
    fun initWorkTime(workTime: MutableList<OrderInfoBean.OrderTimeBean>) {
        // An empty list returns before any view is touched, so the duration text keeps its layout
        // state.
        if (workTime.isEmpty()) {
            return
        }
        findViewById<RecyclerView>(R.id.rv_work_time)
            .initLinearLayoutManager()
            .setNestedScrollingEnabled()
            .removeDefaultAnimator()
        // Cleared on every call so repeated calls do not stack days from an earlier order.
        mTimes.clear()

        // A single day uses the dedicated one-row layout and never shows the expand toggle.
        if (workTime.size == 1) {
            findViewById<RecyclerView>(R.id.rv_work_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_work_time_single).visibility = View.VISIBLE
            // An end time formatted as 00:00 is shown as 24:00, so a shift ending at midnight
            // reads as the end of its own day.
            val end = if (DateUtil.getFormatDate(workTime[0].endTime, "HH:mm") != "00:00") {
                DateUtil.getFormatDate(workTime[0].endTime, "HH:mm")
            } else {
                "24:00"
            }
            findViewById<TextView>(R.id.tv_work_time_single_title)
                .text = "${DateUtil.getFormatDate(workTime[0].startTime, "M月d日")}" +
                "${DateUtil.getFormatDate(workTime[0].startTime, "HH:mm")}~$end"
            // The estimate label shows for any expectCompletionStatus other than 1.
            findViewById<TextView>(R.id.tv_work_time_single_estimate)
                .visibility = if (workTime[0].expectCompletionStatus == 1) View.GONE else View.VISIBLE
            // restStatus 1 hides the rest line. Otherwise the rest hours are written with one
            // optional decimal, for example 1.5 as "1.5" and 2.0 as "2".
            if (workTime[0].restStatus == 1) {
                findViewById<TextView>(R.id.tv_work_time_single_content).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_work_time_single_content).text =
                    "休息${NumberUtil.format(workTime[0].restDuration, "#.#")}小时"
            }
            // The duration text sits flush left under the single row, while the multi-day branch
            // indents it by 32dp.
            val p = (findViewById<TextView>(R.id.tv_work_time_duration).layoutParams) as LinearLayout.LayoutParams
            p.leftMargin = 0
            findViewById<TextView>(R.id.tv_work_time_duration).layoutParams = p
            findViewById<LinearLayout>(R.id.ll_work_time_more).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_work_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_work_time_single).visibility = View.GONE
            // Each day's title carries its 1-based day number, start date, start time and end
            // time. The content holds the rest text, or is empty when restStatus is 1.
            workTime.forEachIndexed { index, o ->
                val end = if (DateUtil.getFormatDate(o.endTime, "HH:mm") == "00:00") {
                    "24:00"
                } else {
                    DateUtil.getFormatDate(o.endTime, "HH:mm")
                }
                val time1 = "第${index + 1}天  " +
                        "${DateUtil.getFormatDate(o.startTime, "M月d日")}" +
                        "${DateUtil.getFormatDate(o.startTime, "HH:mm")}~$end "
                val time2 = if (o.restStatus == 1) {
                    ""
                } else {
                    "休息${NumberUtil.format(o.restDuration, "#.#")}小时"
                }
                mTimes.add(
                    OrderDetailWorkTimeAdapter.Data(
                        title = time1,
                        content = time2,
                        isEstimateFinish = o.expectCompletionStatus != 1
                    )
                )
            }
            // The collapsed view shows only the first and last day. With exactly two days that is
            // the whole list, so the toggle below stays hidden.
            val data = arrayListOf<OrderDetailWorkTimeAdapter.Data>().apply {
                add(mTimes.first())
                add(mTimes.last())
            }
            findViewById<RecyclerView>(R.id.rv_work_time).adapter =
                OrderDetailWorkTimeAdapter(this, data)
            findViewById<LinearLayout>(R.id.ll_work_time_more).visibility =
                if (workTime.size > 2) View.VISIBLE else View.GONE
            val p = (findViewById<TextView>(R.id.tv_work_time_duration).layoutParams) as LinearLayout.LayoutParams
            p.leftMargin = 32.toDp()
            findViewById<TextView>(R.id.tv_work_time_duration).layoutParams = p
        }
        // The same net-hours sum as the duration row in initData. Three 8-hour days with 1-hour
        // rests give 21 hours, shown as "共3天  21小时".
        var result = 0L
        workTime.forEach {
            result += (it.endTime - it.startTime) - (it.restDuration * 60 * 60 * 1000).toLong()
        }
        findViewById<TextView>(R.id.tv_work_time_duration).text =
            "共${workTime.size}天  ${NumberUtil.format(result / (60 * 60 * 1000f), "#.#")}小时"
        findViewById<TextView>(R.id.tv_work_time_duration).visibility = View.VISIBLE
    }

    /**
     * 绘制路线
     */
    private fun drawLine(myLatLng: LatLng?, workLatLng: LatLng?) {
        // With either end missing, any earlier route is removed and none is drawn.
        if (myLatLng == null || workLatLng == null) {
            mPolyLine?.remove()
            return
        }
        // calculateLineDistance returns meters, so points 250 m apart or closer get no route, and
        // any old route is removed.
        if (AMapUtils.calculateLineDistance(myLatLng, workLatLng) <= 250) {
            mPolyLine?.remove()
            return
        }
        val routeSearch = RouteSearch(this)
        val fromAndTo = RouteSearch.FromAndTo(
            LatLonPoint(myLatLng.latitude, myLatLng.longitude),
            LatLonPoint(workLatLng.latitude, workLatLng.longitude)
        )
        // The drive query takes the start and end points with the mode value 1; the other two
        // arguments are null and the last is an empty string.
        val query = RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "")
        // launch is called on the activity itself, so the request runs in the activity's own
        // coroutine scope.
        try {
            // calculateDriveRoute blocks on a network request, so it runs on the IO dispatcher.
            // The polyline is added back on Main. The outer try only covers starting the
            // coroutine; a failed search is caught inside it.
            launch(Dispatchers.IO) {
                val routeResult = try {
                    routeSearch.calculateDriveRoute(query)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { mPolyLine?.remove() }
                    return@launch
                }
                // The polyline starts at the device position, follows every point of every step in
                // the first returned path, and ends at the work location. With no path, it is a
                // straight segment between the two points.
                val points = mutableListOf(myLatLng)
                routeResult?.paths?.firstOrNull()?.steps?.forEach { step ->
                    step.polyline?.forEach { point ->
                        points.add(LatLng(point.latitude, point.longitude))
                    }
                }
                points.add(workLatLng)
                // The old polyline is removed and the new one added on Main, so only one route
                // stays on the map at a time.
                withContext(Dispatchers.Main) {
                    mPolyLine?.remove()
                    mPolyLine = findViewById<TextureMapView>(R.id.mapview).map
                        .addPolyline(PolylineOptions().addAll(points))
                }
            }
        } catch (e: Exception) {
            mPolyLine?.remove()
        }
    }

    /**
     * 初始化mediaPlayer
     */
    private fun initMediaPlayer() {
        // A new player is created on every start, and its listeners close over this activity's
        // fields.
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this)
        // Playback begins only once the source is prepared, and only then does the status become
        // 1.
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()
        }
        // An error shows a toast and tears the player down the same way a normal completion does.
        mMediaPlayer?.setOnErrorListener {
            showCustomToast("播放失败")
            mAliPlayerStatus = 0
            stop()
        }
        mMediaPlayer?.setOnCompletionListener {
            mAliPlayerStatus = 0
            stop()
        }
    }

    /**
     * 开始播放
     */
    private fun start(path: String?) {
        // A tap while playing acts as a stop and does not restart the clip.
        if (mAliPlayerStatus == 1) {
            mAliPlayerStatus = 0
            stop()
            return
        }
        // Any earlier player is released before a new one is built, so at most one player exists
        // at a time.
        stop()
        initMediaPlayer()
        // The new player is reset, given the voice URL, and prepared; the prepared listener starts
        // playback. The animation starts right away, before preparation ends.
        mMediaPlayer?.reset()
        mMediaPlayer?.setDataSource(UrlSource().apply {
            uri = path
        })
        mMediaPlayer?.prepare()
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).start()
    }

    /**
     * 停止播放
     */
    private fun stop() {
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).stop()
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).selectDrawable(0)
        // The player is stopped, then released, then dropped, so a later start() has to build a
        // new one.
        mMediaPlayer?.apply {
            stop()
            release()
        }
        mMediaPlayer = null
    }

    private fun publish() {
        // Publishing needs the order, so nothing happens without it.
        val orderInfo = mOrderInfo ?: return
        // An analytics event is recorded before the publish screen opens.
        UmengPushMobUtil.submitMob("editServiceorder", "confirm")
        // The publish screen opens with request code 0, and its OK result comes back through
        // onActivityResult, which closes this screen.
        ARouter.getInstance()
            .build("/employer/orderSource")
            .withSerializable("orderInfo", orderInfo)
            .withString("ORDER_NO", orderInfo.orderNo)
            .withString("customerServiceId", mCustomerServiceId)
            .navigation(mActivity, 0)
    }
}
