/*
 * Shows the detail of an order that is being completed from a live room, in either a presenter or
 * an employer role chosen by intent extras, and lets that role complete, confirm or transfer it.
 * init() reads the role, requests the detail from OrderViewModel and starts location. The detail
 * observer fills the form. Both the detail observer and the location fix call initMap, with a mode
 * that depends on which coordinates are nonzero. When both points exist and lie more than 250 m
 * apart, a driving route is searched on the IO dispatcher and drawn as a polyline on the main
 * thread. Voice notes play through an AliPlayer that start() creates fresh and stop() releases. A
 * RESULT_OK coming back from the order-create screen is forwarded to the caller, and this screen
 * finishes.
 */
package com.zaldero.app.employer.ui.activity.order

import android.annotation.SuppressLint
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
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.layout.ShapeRelativeLayout
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderDetailWorkTimeAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.dialog.LiveEmployerSendOrderDialog
import com.zaldero.app.live.utils.showLiveRoomTransferOrder
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow

/**
 * The helpers used below but not declared here (changeBitmapSize, zoomToSpan, launch, mContext,
 * mActivity, createViewModel) come from BaseMapActivity or from imported extensions.
 */
class LivePerfectOrderDetailActivity : BaseMapActivity() {
    private val mOrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }

    /**
     * Falls back to an empty string when the extra is missing; the value is passed unchanged to
     * whichever detail request init() makes.
     */
    private val mOrderNo by lazy {
        intent.getStringExtra("ORDER_NO") ?: ""
    }

    /**
     * Defaults to true, so an intent without the extra opens the presenter view. The flag picks
     * the visible bottom bar, the detail request, and the transfer call. Its negation is also
     * passed to the transfer popup.
     */
    private val isPresenter by lazy {
        intent.getBooleanExtra("isPresenter", true)
    }

    /**
     * Only read in the presenter branch of init(), where it decides whether the presenter button
     * bar is shown.
     */
    private val isCurrentOrder by lazy {
        intent.getBooleanExtra("isCurrentOrder", false)
    }

    /**
     * Set by the location callback and still null until the first fix arrives; together with
     * mWorkLatLng it decides which map mode initMap draws.
     */
    private var mLatLng: LatLng? = null
    /**
     * Filled from the detail's workLat and workLng. A zero latitude or longitude is treated as "no
     * work location" by every check in this class.
     */
    private var mWorkLatLng: LatLng? = null
    /**
     * Holds the route drawn by drawRoute, so that a later route or a short distance can remove the
     * previous line before anything new is added.
     */
    internal var mPolyLine: Polyline? = null

    override fun getContentView(): Int = R.layout.activity_employer_live_perfect_order_detail

    /**
     * Returns the same view that initMap and drawRoute look up by id, so the base class and this
     * class operate on one map.
     */
    override fun getMapView(): TextureMapView = findViewById(R.id.mapview)

    override fun initListener() {
        // A null value means the detail request failed. The empty layout switches to its
        // network-error state and the rest of the form is left untouched. Only a non-null value
        // reveals the map card.
        mOrderViewModel.mLivePerfectOrderDetail.observe(this) {
            if (it == null) {
                findViewById<EmptyLayout>(R.id.ll_empty).showNetWorkError()
                return@observe
            } else {
                findViewById<ShapeRelativeLayout>(R.id.ll_map).visibility = View.VISIBLE
            }

            // Stored before the mode decision, so that the location callback and the click
            // handlers created in initMap read the current work point.
            mWorkLatLng = LatLng(it.workLat, it.workLng)
            // The branches are tried in order: both points nonzero gives mode 2, only the work
            // point gives mode 1, only my point gives mode 0, and none draws nothing. Example:
            // workLat 30.1, workLng 120.2 with no fix yet gives mode 1. When the fix arrives
            // later, the location callback redraws with mode 2.
            when {
                !mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero() && !mLatLng?.latitude.isNullOrZero() && !mLatLng?.longitude.isNullOrZero() -> {
                    initMap(type = 2)
                }

                !mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero() -> {
                    initMap(type = 1)
                }

                !mLatLng?.latitude.isNullOrZero() && !mLatLng?.longitude.isNullOrZero() -> {
                    initMap(type = 0)
                }
            }

            // orderType 2 is the simple order, as the inline comments further down say. It has no
            // work address row; every other type shows the address text.
            if (it.orderType == 2) {
                findViewById<ShapeLinearLayout>(R.id.ll_work_address).visibility = View.GONE
            } else {
                findViewById<ShapeLinearLayout>(R.id.ll_work_address).visibility = View.VISIBLE
                //工作地址
                findViewById<TextView>(R.id.tv_address).text = it.workAddress
            }
            //工作内容
            findViewById<TextView>(R.id.tv_work_content).text = it.content
            //语音
            if (!it.voice.isNullOrEmpty()) {
                // Kept in a field because the voice row's click handler reads it later, not the
                // current detail value.
                mVoice = it.voice
                findViewById<ShapeLinearLayout>(R.id.ll_voice).layoutParams =
                    (findViewById<ShapeLinearLayout>(R.id.ll_voice).layoutParams as LinearLayout.LayoutParams).apply {
                        // voiceTime is in milliseconds and is integer-divided to whole seconds, so
                        // 12500 becomes 12. That value goes to Util.getVoiceWidth together with
                        // the 250f and 60f limits given here.
                        width = Util.getVoiceWidth(it.voiceTime / 1000, max = 250f, maxSecond = 60f)
                    }
                // Uses the same truncated seconds as the width, so the label and the bar length
                // agree, e.g. 12500 ms shows 12″.
                findViewById<TextView>(R.id.tv_voice).text = "${it.voiceTime / 1000}″"
                findViewById<ShapeLinearLayout>(R.id.ll_voice).visibility = View.VISIBLE
            }
            //图片、视频
            val images = mutableListOf<ImageUploadView.ImageUploadEntity>()
            if (!it.picture.isNullOrEmpty()) {
                // picture holds comma-separated URLs. Empty pieces are skipped, so "a.jpg,,b.jpg"
                // yields two type-1 entries, and both url and path are set to the same string.
                it.picture?.split(",")?.forEach { uri ->
                    if (uri.isNotEmpty()) {
                        val entity = ImageUploadView.ImageUploadEntity(
                            url = uri,
                            type = 1,
                            path = uri,
                            isUploadError = false,
                            progress = 100,
                            isUploading = false
                        )
                        images.add(entity)
                    }
                }
            }
            // At most one video is added, as a type-2 entry after all pictures, so it appears last
            // in the grid.
            if (!it.video.isNullOrEmpty()) {
                val entity = ImageUploadView.ImageUploadEntity(
                    url = it.video,
                    type = 2,
                    path = it.video,
                    isUploadError = false,
                    progress = 100,
                    isUploading = false
                )
                images.add(entity)
            }
            // The grid is switched to non-edit mode before the data is set. When there is no
            // picture and no video, the view keeps whatever visibility the layout gives it.
            if (images.isNotEmpty()) {
                findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
                findViewById<ImageUploadView>(R.id.ll_image).setData(images)
                findViewById<ImageUploadView>(R.id.ll_image).visibility = View.VISIBLE
            }

            if (it.orderType == 2) {//简约订单
                // The money card is hidden only when both the head count and the total are
                // nonpositive. With a count of 3 and a total of 0 the card stays, showing just the
                // people row.
                findViewById<ShapeLinearLayout>(R.id.ll_money_content).visibility =
                    if (it.number <= 0 && it.totalSalary.toDouble() <= 0.0) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_people_count).visibility =
                    if (it.number <= 0) View.GONE else View.VISIBLE
                //需求人数
                findViewById<TextView>(R.id.tv_people_count).text = "${it.number}人"
                // The simple order hides every standard-only row: settlement, duration,
                // assessment, both guarantee rows, the hourly price, the per-person price and the
                // extra card.
                findViewById<LinearLayout>(R.id.ll_settlement).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_work_duration).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_assessment).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_guarantee_count).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_guarantee).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_hour_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_total_money).visibility =
                    if (it.totalSalary.toDouble() > 0.0) View.VISIBLE else View.GONE
                // In a simple order the total row is relabelled as a budget price and shown only
                // when totalSalary is above zero.
                findViewById<TextView>(R.id.tv_total_money_tag).text = "预算价格"
                findViewById<TextView>(R.id.tv_total_money).text =
                    "${it.totalSalary.toMoney()}元"
                findViewById<LinearLayout>(R.id.ll_money).visibility = View.GONE
                findViewById<ShapeLinearLayout>(R.id.ll_other).visibility = View.GONE
            } else {//标准订单
                //需求人数
                findViewById<TextView>(R.id.tv_people_count).text = "${it.number}人"
                //结算方式
                findViewById<LinearLayout>(R.id.ll_settlement).visibility =
                    if (it.settlement.isNullOrEmpty()) View.GONE else {
                        // The settlement text is set inside the visibility expression, so the
                        // label is only written when the row is going to be shown.
                        findViewById<TextView>(R.id.tv_settlement).text = "${it.settlement}"
                        View.VISIBLE
                    }
                //工期
                findViewById<LinearLayout>(R.id.ll_work_duration).visibility =
                    if (it.orderTimeVOList.isNullOrEmpty()) View.GONE else {
                        // Sums the working time over all days: end minus start in milliseconds,
                        // minus rest hours converted to milliseconds. Example: 08:00–18:00 with
                        // restDuration 1.5 gives 36,000,000 − 5,400,000 = 30,600,000 ms. Dividing
                        // by 3,600,000 and formatting with "#.#" shows 8.5 hours.
                        var workDuration = 0L
                        it.orderTimeVOList.forEach { time ->
                            workDuration += (time.endTime - time.startTime) - (time.restDuration * 60 * 60 * 1000).toLong()
                        }
                        // The day count is simply the list size, so two entries on the same date
                        // still count as two days.
                        findViewById<TextView>(R.id.tv_work_duration).text =
                            "${it.orderTimeVOList.size}天  (${
                                NumberUtil.format(
                                    workDuration / (1000f * 60 * 60),
                                    "#.#"
                                )
                            }小时)"
                        View.VISIBLE
                    }
                //考核方式
                findViewById<LinearLayout>(R.id.ll_assessment).visibility =
                    if (it.inspectionFocus.isNullOrEmpty()) View.GONE else {
                        // The assessment row shows inspectionFocus verbatim; its exact value also
                        // gates the two guarantee rows below.
                        findViewById<TextView>(R.id.tv_assessment).text =
                            "${it.inspectionFocus}"
                        View.VISIBLE
                    }
                //保底层数
                findViewById<LinearLayout>(R.id.ll_guarantee_count).visibility =
                    if (it.inspectionFocus == "以计件数量考核") {
                        if (it.floorCount.isNullOrEmpty() || it.floorCountUnit.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_guarantee_count).text =
                                "${it.floorCount}${it.floorCountUnit}"
                            View.VISIBLE
                        }
                    } else {
                        View.GONE
                    }
                //保底工资
                findViewById<LinearLayout>(R.id.ll_guarantee).visibility =
                    if (it.inspectionFocus == "以计件数量考核") {
                        if (it.floorSalary.isNullOrEmpty() || it.floorSalaryUnit.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_guarantee).text =
                                "${it.floorSalary}元/${it.floorSalaryUnit}"
                            View.VISIBLE
                        }
                    } else {
                        View.GONE
                    }
                //计费方式
                if (it.offerType == 1) {//时价
                    findViewById<LinearLayout>(R.id.ll_hour_money).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_total_money).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_hour_money).text =
                        "${it.hoursSalary.toMoney()}元/小时"
                    findViewById<TextView>(R.id.tv_total_money).text =
                        "${it.totalSalary.toMoney()}元"
                    findViewById<TextView>(R.id.tv_money_tag).text = "单人价格 : "
                    findViewById<TextView>(R.id.tv_people_money).text =
                        "${it.everyoneSalary.toMoney()}元/单"
                } else {//计价
                    findViewById<LinearLayout>(R.id.ll_hour_money).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_total_money).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_money_tag).text = "价格 : "
                    findViewById<TextView>(R.id.tv_people_money).text = "工人报价"
                }
                // The extra-information card is shown for every non-simple order, regardless of
                // the pricing type.
                findViewById<ShapeLinearLayout>(R.id.ll_other).visibility = View.VISIBLE
            }

            //工作类型
            if (it.orderType == 2) {
                findViewById<LinearLayout>(R.id.ll_type).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_type).visibility = View.VISIBLE
                // tagType 1 maps to hourly work and 2 to daily work. Any other value, including 0,
                // falls through to the multi-day label.
                findViewById<TextView>(R.id.tv_type).text = when (it.tagType) {
                    1 -> {
                        "小时工"
                    }

                    2 -> {
                        "日工"
                    }

                    else -> {
                        "多日短工"
                    }
                }
            }
            //工种
            findViewById<LinearLayout>(R.id.ll_skill).visibility =
                if (it.skill.isNullOrEmpty()) View.GONE else {
                    findViewById<TextView>(R.id.tv_skill).text = it.skill
                    View.VISIBLE
                }
            //性别
            if (it.orderType == 2) {
                findViewById<LinearLayout>(R.id.ll_sex).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_sex).visibility = View.VISIBLE
                // workSex 1 shows male and 0 shows female. Any other number is shown as unlimited.
                findViewById<TextView>(R.id.tv_sex).text =
                    when (it.workSex) {
                        1 -> {
                            "男"
                        }

                        0 -> {
                            "女"
                        }

                        else -> {
                            "不限"
                        }
                    }
            }
            //年龄
            if (it.orderType == 2) {
                findViewById<LinearLayout>(R.id.ll_age).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_age).visibility = View.VISIBLE
                // workAge is a string; only the exact text "0" means unlimited, and anything else
                // gets the years suffix appended.
                findViewById<TextView>(R.id.tv_age).text =
                    if (it.workAge == "0") "不限" else "${it.workAge}岁"
            }
            //福利待遇
            findViewById<LinearLayout>(R.id.ll_welfare).visibility =
                if (it.welfare.isNullOrEmpty() || it.orderType == 2) View.GONE else {
                    // Commas become a grey spaced bar through an HTML font tag. The non-null
                    // assertion relies on the isNullOrEmpty check in the same condition.
                    findViewById<TextView>(R.id.tv_welfare).text =
                        Html.fromHtml(it.welfare!!.replace(",", "<font color = '#EBEBEB'>  |  </font>"))
                    // Deferred by 50 ms so the TextView has laid out its text before
                    // adjustmentWelfare reads lineCount and the first line's end offset.
                    findViewById<TextView>(R.id.tv_welfare).postDelayed({
                        adjustmentWelfare()
                    }, 50)
                    View.VISIBLE
                }
            // The content state is switched on only after every field has been written, so the
            // user never sees a partly filled form.
            findViewById<EmptyLayout>(R.id.ll_empty).showContent()
        }

        // Only a true result acts. It shows the toast, sets RESULT_OK for the caller and closes
        // the screen. A false result leaves the screen as it is.
        mOrderViewModel.mEmployerLivePerfectOrder.observe(this) {
            if (it) {
                showCustomToast("确认成功，订单信息已修改")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // A null list is ignored. Any loaded list, even an empty one, is handed to the transfer
        // popup.
        mOrderViewModel.mLiveRoomList.observe(this) {
            if (it != null) {
                showTransferOrder(it)
            }
        }

        // For an employer, the next screen is the order status screen for the new order number
        // when no live room id came back, otherwise the live room itself. Both the employer and
        // non-employer branches then finish this screen.
        mOrderViewModel.mTransferBean.observe(this) {
            if (it.isEmployer) {
                if (it.liveId.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/employer/orderStatus")
                        .withString(
                            "ORDER_NO", it.transferOrderNo
                        )
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/live/LiveActivity")
                        .withString("liveRoomId", it.liveId)
                        .navigation()
                }

                finish()
            } else {
                finish()
            }
        }

        // The presenter's submission succeeded. The toast tells them to wait for the employer, and
        // the screen closes without setting a result.
        mOrderViewModel.mLivePerfectOrder.observe(this) {
            if (it) {
                showCustomToast("提交成功，等待雇主确认")
                mActivity.finish()
            }
        }

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        findViewById<ShapeLinearLayout>(R.id.ll_work_address).setOnClickListener {
            // A single work-location marker is built for the navigation screen. Missing
            // coordinates fall back to 0.0 and a missing address to an empty string.
            val markers = mutableListOf(
                MapNavigationBean(
                    lat = mWorkLatLng?.latitude ?: 0.0,
                    lng = mWorkLatLng?.longitude ?: 0.0,
                    address = mOrderViewModel.mLivePerfectOrderDetail.value?.workAddress ?: "",
                    locationType = Location.WORK
                )
            )
            // Navigation opens only when both work coordinates are nonzero, so a tap on an order
            // without coordinates does nothing.
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance()
                    .build("/base/MapNavigationActivity")
                    .withSerializable("markers", markers as Serializable)
                    .navigation()
            }
        }

        findViewById<ShapeLinearLayout>(R.id.ll_voice).setOnClickListener {
            // start() acts as a toggle: a tap while playing stops playback, and otherwise a new
            // player is created for mVoice.
            start(mVoice)
        }

        findViewById<ShapeButton>(R.id.btn_presenter_perfect).setOnClickListener {
            // Each action button first checks Util.isFastClick and drops the tap when it reports
            // true, which keeps a double tap from firing the action twice.
            if (Util.isFastClick()) return@setOnClickListener

            // A standard order (type 1) goes straight to the create screen with the presenter flag
            // and request code 99, so its result reaches onActivityResult. For any other type, a
            // choice dialog is shown instead. The navigation in its callback carries neither the
            // flag nor a request code.
            if (mOrderViewModel.mLivePerfectOrderDetail.value?.orderType == 1) {
                ARouter.getInstance()
                    .build("/employer/orderCreate")
                    .withSerializable("orderInfo", mOrderViewModel.mLivePerfectOrderDetail.value)
                    .withBoolean("isPresenterPerfect", true)
                    .navigation(mActivity, 99)
            } else{
                mContext.showHintDialog("完善订单", "请选择要完善的订单类型", leftContent = "标准订单", rightContent = "简易订单") {
                    ARouter.getInstance()
                        .build("/employer/orderCreate")
                        .withSerializable("orderInfo", mOrderViewModel.mLivePerfectOrderDetail.value)
                        .navigation()
                }.show()
            }
        }

        findViewById<ShapeButton>(R.id.btn_presenter_transfer).setOnClickListener {
            if (Util.isFastClick()) return@setOnClickListener

            // Loads the candidate rooms; the answer comes back through the mLiveRoomList observer,
            // which opens the transfer popup.
            mOrderViewModel.getLiveRoom(mContext, true)
        }

        findViewById<ShapeButton>(R.id.btn_employer_perfect).setOnClickListener {
            if (Util.isFastClick()) return@setOnClickListener

            // The employer completes the order on the create screen with its own flag. Request
            // code 99 routes a RESULT_OK back through onActivityResult, which closes this screen.
            ARouter.getInstance()
                .build("/employer/orderCreate")
                .withSerializable("orderInfo", mOrderViewModel.mLivePerfectOrderDetail.value)
                .withBoolean("isEmployerPerfect", true)
                .navigation(mActivity, 99)

        }

        findViewById<ShapeButton>(R.id.btn_employer_confirm).setOnClickListener {
            if (Util.isFastClick()) return@setOnClickListener

            // Confirmation branches on the loaded orderType: 1 runs the full publish, 2 the simple
            // publish. Anything else, including no detail yet, only shows an error toast.
            when (mOrderViewModel.mLivePerfectOrderDetail.value?.orderType) {
                1 -> {
                    publish()
                }

                2 -> {
                    simplePublish()
                }

                else -> {
                    showCustomToast("orderType类型错误，请联服务端")
                }
            }
        }
    }


    private var mOrderTransferWindow: BasePopupWindow? = null

    /**
     * Opens the room picker with the order's start time and a mutable copy of the room list. The
     * picker's callback sends roomId, voice length and voice to the host or employer transfer call
     * according to isPresenter, with an empty order number when the detail is missing.
     */
    private fun showTransferOrder(roomList: List<RoomBean>) {
        mOrderTransferWindow =
            showLiveRoomTransferOrder(
                mContext,
                mOrderViewModel.mLivePerfectOrderDetail.value?.workStartTime,
                roomList.toMutableList(),
                !isPresenter
            ) { roomId, voiceDuration, voice ->
                if (isPresenter) {
                    mOrderViewModel.hostTransferOrder(
                        mContext,
                        mOrderViewModel.mLivePerfectOrderDetail.value?.orderNo ?: "",
                        roomId,
                        voiceDuration,
                        voice
                    )
                } else {
                    mOrderViewModel.employerTransferOrder(
                        mContext,
                        mOrderViewModel.mLivePerfectOrderDetail.value?.orderNo ?: "",
                        roomId,
                        voiceDuration,
                        voice
                    )
                }
            }
    }

    /**
     * The detail request is made as a side effect of computing each bar's visibility. A presenter
     * calls getLivePerfectOrderDetail, and the presenter bar shows only for the current order. An
     * employer calls getEmployerLivePerfectOrderDetail and always sees the employer bar. Exactly
     * one of the two requests runs.
     */
    override fun init() {
        findViewById<LinearLayout>(R.id.ll_presenter_bottom).visibility =
            if (isPresenter) {
                mOrderViewModel.getLivePerfectOrderDetail(mContext, mOrderNo)
                if (isCurrentOrder) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else View.GONE
        findViewById<LinearLayout>(R.id.ll_employer_bottom).visibility =
            if (isPresenter) {
                View.GONE
            } else {
                mOrderViewModel.getEmployerLivePerfectOrderDetail(mContext, mOrderNo)
                View.VISIBLE
            }
        // Prepares the work-time list's layout manager and scrolling setting early; initWorkTime
        // applies the same setup again before filling it.
        findViewById<RecyclerView>(R.id.rv_work_time).initLinearLayoutManager()
            .setNestedScrollingEnabled()

        // A null location is ignored. The fix can arrive before or after the detail. With a loaded
        // detail that has nonzero work coordinates, both points are drawn (mode 2); otherwise only
        // my position (mode 0). Whichever of the two arrives second produces the final map.
        LocationManager.startLocation(this) { location ->
            location?.run {
                mLatLng = LatLng(latitude, longitude)
                if (mOrderViewModel.mLivePerfectOrderDetail.value != null) {
                    if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                        initMap(type = 2)
                        return@run
                    } else {
                        initMap(type = 0)
                    }
                } else {
                    initMap(type = 0)
                }
            }
        }
    }

    /**
     * Acts only when the welfare text wraps. It counts characters from the end of the first line
     * back to the nearest "|", the bar included. Example: with the bar four characters before the
     * line end, qx is 4. The second loop then runs three times and prepends nine non-breaking
     * spaces. If no bar is found, qx equals the first line's length. The text is then re-rendered
     * with each bar in grey.
     */
    private fun adjustmentWelfare() {
        val textView = findViewById<TextView>(R.id.tv_welfare)
        if (textView.lineCount > 1) {
            var whitespace = ""
            val text = textView.text.toString()
            val end = textView.layout.getLineEnd(0)
            // 从首行末尾向前数到最近的分隔符（含分隔符）的字符数
            var qx = 0
            for (i in end - 1 downTo 0) {
                qx++
                if (text[i].toString() == "|") {
                    break
                }
            }
            for (i in 1 until qx) {
                whitespace += "&nbsp;&nbsp;&nbsp;"
            }
            val str = whitespace + text
            findViewById<TextView>(R.id.tv_welfare).text =
                Html.fromHtml(str.replace("|", "<font color = '#EBEBEB'>|</font>"))
        }
    }

    /**
     * Builds the one-marker list used by both click handlers. It clears the map first, so the
     * repeated calls from the detail observer and the location callback do not stack markers.
     * Rotation and panning are turned off.
     */
    private fun initMap(type: Int) {
        val markers = mutableListOf(
            MapNavigationBean(
                lat = mWorkLatLng?.latitude ?: 0.0,
                lng = mWorkLatLng?.longitude ?: 0.0,
                address = mOrderViewModel.mLivePerfectOrderDetail.value?.workAddress ?: "",
                locationType = Location.WORK
            )
        )
        findViewById<TextureMapView>(R.id.mapview).map.clear()
        findViewById<TextureMapView>(R.id.mapview).map.uiSettings.isRotateGesturesEnabled = false
        findViewById<TextureMapView>(R.id.mapview).map.uiSettings.isScrollGesturesEnabled = false
        // While a finger is on the map, the enclosing NestedScrollView is told not to intercept
        // touches. On ACTION_UP it may intercept again, so the page scrolls normally after the
        // touch.
        findViewById<TextureMapView>(R.id.mapview).map.setOnMapTouchListener { event ->
            findViewById<NestedScrollView>(R.id.sv_content).requestDisallowInterceptTouchEvent(
                true
            )
            if (event?.action == MotionEvent.ACTION_UP) {
                findViewById<NestedScrollView>(R.id.sv_content).requestDisallowInterceptTouchEvent(
                    false
                )
            }
        }
        // Tapping anywhere on the map or on a marker opens navigation under the same nonzero
        // work-coordinate check. The marker listener returns true to consume the tap.
        findViewById<TextureMapView>(R.id.mapview).map.setOnMapClickListener {
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance()
                    .build("/base/MapNavigationActivity")
                    .withSerializable("markers", markers as Serializable)
                    .navigation()
            }
        }

        findViewById<TextureMapView>(R.id.mapview).map.setOnMarkerClickListener {
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance()
                    .build("/base/MapNavigationActivity")
                    .withSerializable("markers", markers as Serializable)
                    .navigation()
            }
            return@setOnMarkerClickListener true
        }
        when (type) {
            // Mode 0: a 16×24 dp blue pin at my position, plus a text label without its arrow. The
            // anchor (0.5, 2.5) centres the label horizontally and places the point 2.5
            // label-heights down, so it floats above the pin. The camera then fits the single
            // point.
            0 -> {//我的位置
                val latLng = mLatLng

                val options = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_blue,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(latLng)

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options)

                val infoView =
                    layout(R.layout.include_employer_map_marker_info_mini)
                infoView.findViewById<TextView>(R.id.tv_marker_info).text =
                    "我的位置"
                infoView.findViewById<ImageView>(R.id.iv_marker_arrow).visibility =
                    View.GONE

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(infoView))
                        .position(latLng)
                        .anchor(0.5f, 2.5f)
                )

                zoomToSpan(listOfNotNull(latLng).toTypedArray())
            }

            1 -> {//工作位置
                // Mode 1: the same pin and label layout in yellow at the work point. The camera
                // animates to that point without changing the zoom level.
                val latLng = mWorkLatLng
                val options = MarkerOptions()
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

                val infoView =
                    layout(R.layout.include_employer_map_marker_info_mini)
                infoView.findViewById<TextView>(R.id.tv_marker_info).text =
                    "工作位置"
                infoView.findViewById<ImageView>(R.id.iv_marker_arrow).visibility =
                    View.GONE

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(infoView))
                        .position(latLng)
                        .anchor(0.5f, 2.5f)
                )

                findViewById<TextureMapView>(R.id.mapview).map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
            }

            2 -> {//我的位置，工作位置
                // Mode 2: blue pin and label for my position, yellow pin and label for the work
                // point. The camera fits both non-null points, and a route is requested only when
                // neither point is null.
                val latLng = mLatLng
                val options = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_blue,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(latLng)

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options)

                val infoView =
                    layout(R.layout.include_employer_map_marker_info_mini)
                infoView.findViewById<TextView>(R.id.tv_marker_info).text =
                    "我的位置"
                infoView.findViewById<ImageView>(R.id.iv_marker_arrow).visibility =
                    View.GONE

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(infoView))
                        .position(latLng)
                        .anchor(0.5f, 2.5f)
                )


                val latLng1 = mWorkLatLng
                val options1 = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            changeBitmapSize(
                                R.drawable.ic_location_marker_yellow,
                                16.toDp(),
                                24.toDp()
                            )
                        )
                    )
                    .position(latLng1)

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(options1)

                val infoView1 =
                    layout(R.layout.include_employer_map_marker_info_mini)
                infoView1.findViewById<TextView>(R.id.tv_marker_info).text =
                    "工作位置"
                infoView1.findViewById<ImageView>(R.id.iv_marker_arrow).visibility =
                    View.GONE

                findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(infoView1))
                        .position(latLng1)
                        .anchor(0.5f, 2.5f)
                )
                zoomToSpan(listOfNotNull(latLng1, latLng).toTypedArray())

                if (latLng1 != null && latLng != null) {
                    drawLine(latLng, latLng1)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initWorkTime(workTime: List<OrderInfoBean.OrderTimeBean>?) {
        if (workTime.isNullOrEmpty()) {
            return
        }

        findViewById<RecyclerView>(R.id.rv_work_time).initLinearLayoutManager()
            .setNestedScrollingEnabled().removeDefaultAnimator()
        // Cleared on every call, so calling the method again replaces the days instead of
        // appending to them.
        mTimes.clear()

        if (workTime.size == 1) {
            findViewById<RecyclerView>(R.id.rv_work_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_work_time_single).visibility = View.VISIBLE

            // An end time that formats as 00:00 is shown as 24:00, so a shift ending at midnight
            // reads 08:00~24:00 rather than 08:00~00:00.
            val endTime = if (DateUtil.getFormatDate(
                    workTime[0].endTime,
                    "HH:mm"
                ) == "00:00"
            ) "24:00" else DateUtil.getFormatDate(workTime[0].endTime, "HH:mm")
            findViewById<TextView>(R.id.tv_work_time_single_title).text =
                "${DateUtil.getFormatDate(workTime[0].startTime, "M月d日")}${
                    DateUtil.getFormatDate(
                        workTime[0].startTime,
                        "HH:mm"
                    )
                }~${endTime}"
            // The estimate label is hidden only when expectCompletionStatus is 1. When restStatus
            // is 1 the rest line is hidden; otherwise it shows the rest hours formatted with
            // "#.#".
            findViewById<TextView>(R.id.tv_work_time_single_estimate).visibility =
                if (workTime[0].expectCompletionStatus == 1) View.GONE else View.VISIBLE
            if (workTime[0].restStatus == 1) {
                findViewById<TextView>(R.id.tv_work_time_single_content).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_work_time_single_content).text =
                    "休息${NumberUtil.format(workTime[0].restDuration, "#.#")}小时"
            }
            (findViewById<TextView>(R.id.tv_work_time_duration).layoutParams as LinearLayout.LayoutParams).leftMargin =
                0
            // Assigning the same params object back makes the view apply the changed left margin.
            findViewById<TextView>(R.id.tv_work_time_duration).layoutParams =
                findViewById<TextView>(R.id.tv_work_time_duration).layoutParams

            findViewById<LinearLayout>(R.id.ll_work_time_more).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_work_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_work_time_single).visibility = View.GONE

            // Each day becomes one adapter row with a "day N" title, the rest text (empty when
            // restStatus is 1) and an estimate flag that is true unless expectCompletionStatus is
            // 1.
            workTime.forEachIndexed { index, it ->
                val endTime = if (DateUtil.getFormatDate(
                        workTime[index].endTime,
                        "HH:mm"
                    ) == "00:00"
                ) "24:00" else DateUtil.getFormatDate(workTime[index].endTime, "HH:mm")
                val title =
                    "第${index + 1}天  ${
                        DateUtil.getFormatDate(
                            workTime[index].startTime,
                            "M月d日"
                        )
                    }${DateUtil.getFormatDate(workTime[index].startTime, "HH:mm")}~${endTime} "
                val content =
                    if (workTime[index].restStatus == 1) "" else "休息${
                        NumberUtil.format(
                            workTime[index].restDuration,
                            "#.#"
                        )
                    }小时"
                val estimate = workTime[index].expectCompletionStatus != 1
                mTimes.add(
                    OrderDetailWorkTimeAdapter.Data(title, content, estimate)
                )
            }

            // The list shows only the first and last day. Example: five days give the rows for day
            // 1 and day 5, and because the size exceeds 2 the "more" row becomes visible. Two days
            // show both rows and no "more".
            val sublist = mutableListOf<OrderDetailWorkTimeAdapter.Data>()
            sublist.add(mTimes.first())
            sublist.add(mTimes.last())
            findViewById<RecyclerView>(R.id.rv_work_time).adapter =
                OrderDetailWorkTimeAdapter(mContext, sublist)

            findViewById<LinearLayout>(R.id.ll_work_time_more).visibility =
                if (workTime.size > 2) View.VISIBLE else View.GONE

            (findViewById<TextView>(R.id.tv_work_time_duration).layoutParams as LinearLayout.LayoutParams).leftMargin =
                32.toDp()
            findViewById<TextView>(R.id.tv_work_time_duration).layoutParams =
                findViewById<TextView>(R.id.tv_work_time_duration).layoutParams
        }

        // Same duration rule as the detail observer: the span minus rest hours, summed over all
        // days and shown in hours with one decimal.
        var workDuration = 0L
        workTime.forEach {
            workDuration += (it.endTime - it.startTime) - (it.restDuration * 60 * 60 * 1000).toLong()
        }
        findViewById<TextView>(R.id.tv_work_time_duration).text =
            "共${workTime.size}天  ${NumberUtil.format(workDuration / (1000f * 60 * 60), "#.#")}小时"

        findViewById<TextView>(R.id.tv_work_time_duration).visibility = View.VISIBLE

    }

    /**
     * Playback and its animation stop whenever the screen is no longer visible, and the player is
     * released.
     */
    override fun onStop() {
        super.onStop()

        stop()
    }

    /**
     * Any RESULT_OK, whatever the request code, is passed back with its data, and this screen
     * closes. This is how a completed create-screen flow started with request code 99 ends here
     * too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    /**
     * Holds every day's row built by initWorkTime; the adapter only receives the first and last of
     * them.
     */
    private val mTimes = mutableListOf<OrderDetailWorkTimeAdapter.Data>()

    /**
     * Within 250 m straight-line distance, no route is searched: any previous line is removed and
     * the method returns. Farther apart, a driving query from my point to the work point is built
     * and drawRoute runs on the IO dispatcher.
     */
    private fun drawLine(myLatLng: LatLng, workLatLng: LatLng) {
        val distance = AMapUtils.calculateLineDistance(myLatLng, workLatLng)
        if (distance <= 250f) {
            mPolyLine?.remove()

            return
        }
        val routeSearch = RouteSearch(this)

        val fromAndTo = RouteSearch.FromAndTo(
            LatLonPoint(myLatLng.latitude, myLatLng.longitude),
            LatLonPoint(workLatLng.latitude, workLatLng.longitude)
        )

        val query =
            RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "")
        try {
            launch(Dispatchers.IO) {
                drawRoute(routeSearch, query, myLatLng, workLatLng)
            }
        } catch (e: Exception) {
            mPolyLine?.remove()
        }
    }

    /**
     * The player exists only between start() and stop(). mAliPlayerStatus is 1 from the prepared
     * callback until the next stop, and 0 otherwise.
     */
    private var mMediaPlayer: AliPlayer? = null
    private var mVoice: String? = null
    private var mAliPlayerStatus: Int = 0

    /**
     * Registers the callbacks on a newly created player. Preparation sets the status to playing
     * and starts playback. An error shows a toast and stops. Completion resets the status and
     * stops, releasing the player.
     */
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this)
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()
        }
        mMediaPlayer?.setOnErrorListener {
            showCustomToast("播放失败")
            stop()
        }
        mMediaPlayer?.setOnCompletionListener {
            mAliPlayerStatus = 0
            stop()
        }
    }

    /**
     * A tap while the status is 1 stops playback and returns. Otherwise any old player is
     * released, a new one is created and pointed at the URL, and preparation begins. Playback only
     * starts in the prepared callback, so a second tap before that recreates the player rather
     * than stopping it.
     */
    private fun start(path: String?) {
        if (mAliPlayerStatus == 1) {
            mAliPlayerStatus = 0
            stop()
            return
        }

        stop()

        initMediaPlayer()

        mMediaPlayer?.reset()
        val urlSource = UrlSource()
        urlSource.uri = path
        mMediaPlayer?.setDataSource(urlSource)
        mMediaPlayer?.prepare()

        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).start()
    }

    /**
     * Resets the voice animation to its first frame, then stops and releases the player. Each
     * player call is skipped when mMediaPlayer is null, so onStop can call this at any time.
     */
    private fun stop() {
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).stop()
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).selectDrawable(
            0
        )
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
        mAliPlayerStatus = 0
    }

    private fun publish() {
        mOrderViewModel.mLivePerfectOrderDetail.value?.run {
            mOrderViewModel.employerLivePerfectOrder(
                mContext,
                orderNo,
                content ?: "",
                everyoneSalary.toDouble(),
                floorCount,
                floorCountUnit,
                floorSalary,
                floorSalaryUnit,
                hoursSalary.toDouble(),
                inspectionFocus ?: "",
                number,
                offerType,
                employerOrderProblemVOList,
                orderSource,
                orderTimeVOList,
                picture,
                0,
                releaseAddress ?: "",
                releaseAreaCode ?: "",
                releaseLat,
                releaseLng,
                salaryType,
                settlement ?: "",
                skill,
                tagType,
                totalSalary.toDouble(),
                video,
                voice,
                voiceTime,
                welfare ?: "",
                workAddress ?: "",
                workAge ?: "",
                workAreaCode ?: "",
                workDurationDay,
                workDurationHours,
                workEndTime,
                workLat,
                workLng,
                workSex,
                workStartTime,
                2,
                orderCompleteModel
            )
        }
    }

    private fun simplePublish() {
        // Passes only the context to the view model's simple-order completion; no field of the
        // loaded detail is sent from here.
        mOrderViewModel.employerLivePerfectSimpleOrder(mContext)
    }


    /**
     * calculateDriveRoute is called directly, which is why the caller starts this on the IO
     * dispatcher. All map changes switch to the main thread. Only the first path is used, with the
     * points of all its steps joined into one polyline.
     */
    private suspend fun drawRoute(
        routeSearch: RouteSearch,
        query: RouteSearch.DriveRouteQuery,
        myLatLng: LatLng,
        workLatLng: LatLng
    ) {
        try {
            val driveRouteResult = routeSearch.calculateDriveRoute(query)
            withContext(Dispatchers.Main) {
                val polylineOptions = PolylineOptions()
                    .color(color(R.color.color_1890ff))
                    .width(4.toDp().toFloat())
                // When the result has no path, the polyline has no points; the old line is still
                // replaced and both points are framed.
                driveRouteResult.paths.getOrNull(0)?.steps?.forEach {
                    it.polyline.forEach { point ->
                        polylineOptions.add(LatLng(point.latitude, point.longitude))
                    }
                }
                // The previous line is removed before the new one is added, so at most one route
                // line stays referenced.
                mPolyLine?.remove()
                mPolyLine = findViewById<TextureMapView>(R.id.mapview).map.addPolyline(polylineOptions)
                zoomToSpan(
                    arrayOf(myLatLng,
                    workLatLng)
                )
            }
        } catch (e: Exception) {
            // Route could not be drawn: drop the old line and just frame both points
            withContext(Dispatchers.Main) {
                mPolyLine?.remove()
                zoomToSpan(
                    arrayOf(myLatLng,
                    workLatLng)
                )
            }
        }
    }

    /**
     * Handles a picked action index. Index 0 opens the create screen with the presenter flag and
     * request code 99. Any other index opens the simple-order dialog with the loaded content, the
     * head count and a dayType defaulting to 1, and stops early when no detail is loaded. The
     * dialog's result is sent to perfectSimpleOrder.
     */
    private inner class OrderActionListener : (Int) -> Unit {
        override fun invoke(pos: Int) {
            if (pos == 0) {
                val orderInfo = mOrderViewModel.mLivePerfectOrderDetail.value
                ARouter.getInstance().build("/employer/orderCreate")
                    .withSerializable("orderInfo", orderInfo)
                    .withBoolean("isPresenterPerfect", true)
                    .navigation(mActivity, 99)
            } else {
                val orderInfo = mOrderViewModel.mLivePerfectOrderDetail.value ?: return
                val dialog = LiveEmployerSendOrderDialog(
                    null,
                    false,
                    orderInfo.content,
                    orderInfo.number,
                    orderInfo.dayType ?: 1,
                    { simpleOrder ->
                        mOrderViewModel.perfectSimpleOrder(
                            mContext,
                            simpleOrder
                        )
                    }
                )
                dialog.show(supportFragmentManager, "主持人完善简易单")
            }
        }
    }
}
