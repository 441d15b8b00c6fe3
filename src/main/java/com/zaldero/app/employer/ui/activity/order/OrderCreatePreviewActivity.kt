/*
 * Shows a read-only preview of a job order built on an earlier screen, then publishes it along one
 * of several paths. Intent extras are read lazily into fields. init fills the views from the
 * CreateOrderBean, puts markers and a driving route on the map, and builds the work-time rows.
 * publish checks the order, then either opens the channel-selection route or calls one ViewModel
 * method, chosen by order type, user role and the forward/perfect flags. The LiveData observers
 * set up in initListener handle each result: they clear the stored drafts, set RESULT_OK and
 * finish, while onActivityResult passes RESULT_OK back so each screen in the chain closes in turn.
 */
package com.zaldero.app.employer.ui.activity.order

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.removeDefaultAnimator
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.ui.adapter.order.OrderCreatePreviewWorkTimeAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calls createViewModel, launch, changeBitmapSize, mContext and mActivity from BaseMapActivity;
 * getContentView and getMapView supply the layout and the map view that base class asks for.
 */
class OrderCreatePreviewActivity : BaseMapActivity() {

    /**
     * Only the prepared listener sets this to 1. Between prepare() and that callback it is still
     * 0, so a second tap in start restarts the player instead of stopping it.
     */
    private var mAliPlayerStatus = 0 //阿里播放器状态 0：stop 1：start
    /**
     * A new player is created on every start and set back to null in stop, so a non-null value
     * means a player exists that has not yet been released.
     */
    private var  mMediaPlayer: AliPlayer? = null
    /**
     * Holds the one route line on the map; drawLine removes it before adding a new one, so at most
     * one line is shown.
     */
    internal var mPolyLine: Polyline? = null
    /**
     * Built on first use, which is the observe calls in initListener.
     */
    private val mViewModel: OrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /**
     * The cast is non-null, so if the "bean" extra is missing the first access throws; every
     * caller must pass it.
     */
    private val mCreateOrderBean: CreateOrderBean by lazy { intent.getSerializableExtra("bean") as CreateOrderBean }
    private val mOrderNo: String? by lazy { intent.getStringExtra("ORDER_NO") }
    /**
     * Defaults to 1. publish sends every other value to the channel-selection route, and the
     * release observer checks for 3 to decide where payment opens.
     */
    private val mOrderType: Int by lazy { intent.getIntExtra("orderType",  1) }
    private val mLiveId: String? by lazy { intent.getStringExtra("liveId") }
    private val mEmployerId: String? by lazy { intent.getStringExtra("employerId") }
    private val mCustomerServiceId: String? by lazy { intent.getStringExtra("customerServiceId") }
    private val mPresenterPerfect: Boolean by lazy { intent.getBooleanExtra("isPresenterPerfect", false) }//主播完善主播草稿
    private val mPresenterInsteadPublish: Boolean by lazy { intent.getBooleanExtra("isPresenterInsteadPublish", false) }//主播代发布雇主草稿
    private val mEmployerPerfect: Boolean by lazy { intent.getBooleanExtra("isEmployerPerfect", false) }//雇主完善主播草稿
    /**
     * The safe cast falls back to an empty list when the extra is missing or of another type, so
     * the value forwarded to the channel screen is never null here.
     */
    private val mOldChannels: List<OrderChannelBean> by lazy { intent.getSerializableExtra("oldChannels") as? MutableList<OrderChannelBean> ?: mutableListOf() }
    private val mInviteForward: Boolean by lazy { intent.getBooleanExtra("isInviteForward",  false) }
    /**
     * Value 2, together with isInviteForward, sends publish to the channel-selection route instead
     * of saving a draft.
     */
    private val mInviteForwardType: Int by lazy { intent.getIntExtra("inviteForwardType",  0) }
    //时间为当天零点起的毫秒数
    private val mFormat: SimpleDateFormat  by lazy {
        // Formats work times stored as milliseconds after midnight. The GMT zone stops the device
        // offset from shifting them, so 30_600_000 becomes "08:30".
        SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }
    }

    /**
     * Full list of per-day rows for orders of two or more days. The RecyclerView shows either only
     * the first and last row or all of them, and the toggle listener rebuilds its adapter from
     * this list.
     */
    private val mTimes = mutableListOf<OrderCreatePreviewWorkTimeAdapter.Data>()

    /**
     * Built only on the customer-service path of publish; its orderNo is filled in later by the
     * mCustomerServiceReleaseOrder observer.
     */
    private var mOrder: ChatMessageContentBean.CustomerServiceOrder? = null//创建给雇主的工单

    override fun getContentView() = R.layout.activity_employer_order_create_preview

    override fun getMapView() = findViewById<TextureMapView>(R.id.mapview)

    override fun initListener() {
        // A non-empty value is taken as the new order number; an empty or null emission is ignored
        // and the screen stays open.
        mViewModel.mReleaseOrder.observe(this, Observer {//发单成功
            if (!it.isNullOrEmpty()) {
                //发布成功 删除草稿
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                // Type 3 opens payment directly, passing isJustFinish from the ViewModel. Other
                // types first go to the home route with the order-list action and open payment
                // only after it arrives, so the order list sits under the payment page.
                if (mOrderType == 3) {
                    ARouter.getInstance()
                        .build("/employer/orderPay")
                        .withString("ORDER_NO", it)
                        .withBoolean("isJustFinish", mViewModel.isJustFinish)
                        .navigation()
                } else {//跳转支付之前先去到订单tab页面
                    ARouter.getInstance()
                        .build("/app/home")
                        .withString("action", "jump_order_list")
                        .navigation(mContext, object : NavigationCallback {
                            override fun onFound(postcard: Postcard?) {

                            }

                            override fun onLost(postcard: Postcard?) {

                            }

                            // Runs once the home route has been reached, so payment opens on top
                            // of it with its interceptor flag off.
                            override fun onArrival(postcard: Postcard?) {
                                ARouter.getInstance()
                                    .build("/employer/orderPay")
                                    .withString("ORDER_NO", it)
                                    .withBoolean("isInterceptor", false)
                                    .navigation()
                            }

                            override fun onInterrupt(postcard: Postcard?) {

                            }
                        })
                }
                // Runs right after either navigation starts, so this preview closes whichever
                // route was taken.
                mActivity.setResult(RESULT_OK)
                mActivity.finish()
            }
        })
        // The emitted value is the draft id, put into the mini-program path. The share thumbnail
        // reads workTime[0]; this is safe because publish has already rejected an empty work-time
        // list before it saves the draft.
        mViewModel.mInviteForwardDraft.observe(this, Observer {
            ThirdPartyManager.wxShareMiniProgram(
                mContext, LoadingDialog(mContext),
                "${AppManager.mRole?.nickname ?: ""}邀你一起雇人",
                "",
                "pages/share/share?path=/pagesBoss/bill/order-preview&isSpellOrder=true&type=agent&draftId=$it&defaultRole=employer",
                "123123",
                ShareThumbFactory.createOrderInfoBitmap(
                    (if (mCreateOrderBean.moneyCustom) "${(mCreateOrderBean.peopleMoney).toMoney()}元/人" else "工人报价") + "(${mCreateOrderBean.settlement})",
                    mCreateOrderBean.content ?: "",
                    DateUtil.getOrderShareTime(mCreateOrderBean.workTime[0].date + mCreateOrderBean.workTime[0].start).toString(),
                    mCreateOrderBean.workAddress ?: ""
                ),
                false
            ).let {
                // The share helper returns a Boolean. Only true closes the screen; on false the
                // user stays on the preview and can share again.
                if (it) {
                    mActivity.setResult(RESULT_OK)
                    mActivity.finish()
                }
            }
        })

        // Customer-service release. The returned order number is written into mOrder, which
        // publish built before the call, and mOrder goes back to the caller as the "order" extra.
        mViewModel.mCustomerServiceReleaseOrder.observe(this, Observer {//发单成功
            if (!it.isNullOrEmpty()) {
                //发布成功 删除草稿
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mOrder?.orderNo = it
                mActivity.setResult(RESULT_OK, Intent().putExtra("order", mOrder))
                mActivity.finish()
            }
        })

        // Emits a Boolean; false leaves the screen open with no message.
        mViewModel.mLivePerfectOrder.observe(this, Observer {//主播完善订单成功
            if (it) {
                showCustomToast("提交成功，等待雇主确认")
                //提交成功 删除草稿
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                mActivity.setResult(RESULT_OK)
                mActivity.finish()
            }
        })

        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
        // The voice bubble is a toggle, because start stops playback if it is already playing.
        findViewById<ShapeLinearLayout>(R.id.ll_voice).setOnClickListener { start(mCreateOrderBean.voiceUrl) }
        findViewById<LinearLayout>(R.id.ll_work_time_more).setOnClickListener {
            // If the stored list is longer than what the adapter shows, the list is collapsed and
            // gets expanded. With 5 days the collapsed adapter holds 2, 5 > 2, so all 5 show; on
            // the next tap 5 > 5 is false, so it collapses to the first and last. The toggle is
            // visible only with more than two days, so mTimes is not empty here.
            if (mTimes.size > findViewById<RecyclerView>(R.id.rv_work_time).adapter?.itemCount ?: 0) {//所有时间
                val data = mutableListOf<OrderCreatePreviewWorkTimeAdapter.Data>()
                data.addAll(mTimes)
                // Gives the adapter a copy, so changes to the adapter's list don't touch mTimes.
                findViewById<RecyclerView>(R.id.rv_work_time).setAdapter(OrderCreatePreviewWorkTimeAdapter(this, data))
                findViewById<TextView>(R.id.tv_work_time_more).setText("收起")
                findViewById<ImageView>(R.id.iv_work_time_more).setImageResource(R.drawable.ic_arrow_up_gray)
            } else {//只显示首尾
                val data = mutableListOf<OrderCreatePreviewWorkTimeAdapter.Data>()
                data.add(mTimes.first())
                data.add(mTimes.last())
                findViewById<RecyclerView>(R.id.rv_work_time).setAdapter(OrderCreatePreviewWorkTimeAdapter(this, data))
                findViewById<TextView>(R.id.tv_work_time_more).setText("查看工作时间详情")
                findViewById<ImageView>(R.id.iv_work_time_more).setImageResource(R.drawable.ic_arrow_down_gray)
            }
        }

        // Util.isFastClick drops repeated taps, so one tap cannot start two publish requests or
        // navigations.
        findViewById<ShapeButton>(R.id.btn_publish).setOnClickListener {
            //防多次点击
            if (Util.isFastClick()) return@setOnClickListener
            publish()
        }
    }

    /**
     * Stops audio and releases the player whenever the screen leaves the foreground, so playback
     * never goes on in the background.
     */
    override fun onStop() {
        super.onStop()
        stop()
    }

    /**
     * Screens opened with navigation(mActivity, 0) report success here. The result is passed on
     * unchanged and this screen finishes, so the whole chain of order screens closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {//下单成功 逐个销毁页面
            setResult(resultCode, data)
            finish()
        }
    }

    override fun init() {
        // The first matching case sets the label: forward share, then presenter-perfect or
        // customer-service user, then employer-perfect, otherwise direct publish.
        findViewById<ShapeButton>(R.id.btn_publish).setText(
            if (mInviteForward) {//邀请转发
                "分享"
            } else if (mPresenterPerfect || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {//主播完善主播草稿/客服
                "提交雇主确认"
            } else if (mEmployerPerfect) {//雇主完善主播草稿
                "确定"
            } else {
                "直接发布"
            }
        )
        // Fills every preview section from the bean. Sections whose data is empty are hidden
        // instead of showing blank rows.
        mCreateOrderBean?.run {
            initMap()
            findViewById<TextView>(R.id.tv_address).setText(workAddress)
            findViewById<TextView>(R.id.tv_work_content).setText(content)
            if (!voiceUrl.isNullOrEmpty()) {
                val params = findViewById<ShapeLinearLayout>(R.id.ll_voice).layoutParams as LinearLayout.LayoutParams
                // voiceTime is in milliseconds and integer division truncates it, so 12_800 shows
                // as 12″. Util.getVoiceWidth turns the seconds into a bubble width between 60 and
                // 250.
                params.width = Util.getVoiceWidth((voiceTime / 1000).toLong(), max = 250f, min = 60f)
                findViewById<ShapeLinearLayout>(R.id.ll_voice).layoutParams = params
                findViewById<TextView>(R.id.tv_voice).setText("${voiceTime / 1000}″")
                findViewById<ShapeLinearLayout>(R.id.ll_voice).setVisibility(VISIBLE)
            }

            if (!imageUploadEntitys.isNullOrEmpty()) {
                // Copies each image marked as fully uploaded with no error, so the view shows
                // finished images; changeEdit(false) makes the view read-only.
                val images = mutableListOf<ImageUploadView.ImageUploadEntity>() //复制图片字段
                imageUploadEntitys?.forEach {
                    images.add(it.copy(isUploading = false, progress = 100, isUploadError = false))
                }
                findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
                findViewById<ImageUploadView>(R.id.ll_image).setData(images)
                findViewById<ImageUploadView>(R.id.ll_image).setVisibility(VISIBLE)
            }

            // Fills the work-time list or single-day block before the duration row below uses the
            // same workTime data.
            initWorkTime()
            findViewById<TextView>(R.id.tv_people_count).setText("${peopleCount}人")
            findViewById<LinearLayout>(R.id.ll_settlement).setVisibility(
                if (settlement.isNullOrEmpty()) {
                    GONE
                } else {
                    findViewById<TextView>(R.id.tv_settlement).setText("$settlement")
                    VISIBLE
                }
            )

            findViewById<LinearLayout>(R.id.ll_work_duration).setVisibility(
                if (workTime.isNullOrEmpty()) {
                    GONE
                } else {
                    // Each day adds end minus start minus rest, in milliseconds. 09:00–18:00 with
                    // 1 hour of rest gives 8 hours; two such days show "2天  16小时". The "#.#"
                    // pattern keeps at most one decimal, for example 7.5.
                    var totalTime = 0L
                    workTime.forEach {
                        totalTime += it.end - it.start - it.rest
                    }
                    findViewById<TextView>(R.id.tv_work_duration).setText("${workTime.size}天  ${NumberUtil.format(totalTime / (60 * 60 * 1000f), "#.#")}小时")
                    VISIBLE
                }
            )

            if (assessment.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_assessment).setVisibility(GONE)
            } else {
                findViewById<LinearLayout>(R.id.ll_assessment).setVisibility(VISIBLE)
                findViewById<TextView>(R.id.tv_assessment).setText("$assessment")
            }

            // The minimum-count row appears only when assessment equals the piece-count text
            // exactly, the guarantee flag is set, and both count and unit are filled in. The
            // minimum-wage row below uses the same rule.
            if (assessment == "以计件数量考核" && isGuarantee && !guaranteeCount.isNullOrEmpty() && !guaranteeCountUnit.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_guarantee_count).setText("$guaranteeCount$guaranteeCountUnit")
                findViewById<LinearLayout>(R.id.ll_guarantee_count).setVisibility(
                    VISIBLE
                )
            } else {
                findViewById<LinearLayout>(R.id.ll_guarantee_count).setVisibility(
                    GONE
                )
            }

            if (assessment == "以计件数量考核" && isGuarantee && !guarantee.isNullOrEmpty() && !guaranteeUnit.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_guarantee).setText("${guarantee}元/$guaranteeUnit")
                findViewById<LinearLayout>(R.id.ll_guarantee).setVisibility(VISIBLE)
            } else {
                findViewById<LinearLayout>(R.id.ll_guarantee).setVisibility(GONE)
            }
            // A custom price whose three amounts are all zero hides the whole money section.
            // Otherwise a custom price shows hourly, total and per-person amounts, and a
            // non-custom price shows only the worker-quote label.
            if (moneyCustom && peopleMoney.toDouble() == 0.0 && hourMoney.toDouble() == 0.0 && totalMoney.toDouble() == 0.0) {
                findViewById<LinearLayout>(R.id.ll_hour_money).setVisibility(GONE)
                findViewById<LinearLayout>(R.id.ll_total_money).setVisibility(GONE)
                findViewById<LinearLayout>(R.id.ll_money).setVisibility(GONE)
            } else {
                if (moneyCustom) {
                    findViewById<LinearLayout>(R.id.ll_hour_money).setVisibility(VISIBLE)
                    findViewById<LinearLayout>(R.id.ll_total_money).setVisibility(VISIBLE)
                    findViewById<TextView>(R.id.tv_hour_money).setText("${hourMoney.toMoney()}元/小时")
                    findViewById<TextView>(R.id.tv_total_money).setText("${totalMoney.toMoney()}元")
                    findViewById<TextView>(R.id.tv_money_tag).setText("单人价格 : ")
                    findViewById<TextView>(R.id.tv_money).setText("${peopleMoney.toMoney()}元/单")
                } else {
                    findViewById<LinearLayout>(R.id.ll_hour_money).setVisibility(GONE)
                    findViewById<LinearLayout>(R.id.ll_total_money).setVisibility(GONE)
                    findViewById<TextView>(R.id.tv_money_tag).setText("价格 : ")
                    findViewById<TextView>(R.id.tv_money).setText("工人报价")
                }
                findViewById<LinearLayout>(R.id.ll_money).setVisibility(VISIBLE)
            }
            // workType 0 and 1 have their own labels; any other value shows the multi-day label.
            findViewById<TextView>(R.id.tv_type).setText(
                when (workType) {
                    0 -> "小时工"
                    1 -> "日工"
                    else -> "多日短工"
                }
            )

            findViewById<LinearLayout>(R.id.ll_skill).setVisibility(
                if (skill.isNullOrEmpty()) {
                    GONE
                } else {
                    findViewById<TextView>(R.id.tv_skill).setText("${skill}")
                    VISIBLE
                }
            )

            findViewById<TextView>(R.id.tv_sex).setText(
                when (sex) {
                    0 -> "不限"
                    1 -> "男"
                    else -> "女"
                }
            )

            // Both ages -1 means no limit. Equal ages show one number, and other values show a
            // range, so 18 and 45 become "18-45岁".
            findViewById<TextView>(R.id.tv_age).setText(
                if (firstAge == -1 && secondAge == -1) {
                    "不限"
                } else {
                    if (firstAge == secondAge) {
                        "${firstAge}岁"
                    } else {
                        "$firstAge-${secondAge}岁"
                    }
                }
            )

            findViewById<LinearLayout>(R.id.ll_welfare).setVisibility(
                if (welfares.isNullOrEmpty() && otherWelfare.isNullOrEmpty()) {
                    GONE
                } else {
                    // Joins the chosen welfare tags and the free-text one with an HTML grey
                    // separator. The 50 ms postDelayed lets the TextView lay out first, so
                    // adjustmentWelfare can read a real line count.
                    val welfaresAll = mutableListOf<String>()
                    welfaresAll.addAll(welfares)
                    if (!otherWelfare.isNullOrEmpty()) {
                        welfaresAll.add(otherWelfare!!)
                    }
                    findViewById<TextView>(R.id.tv_welfare).setText(Html.fromHtml(welfaresAll.joinToString("<font color = '#EBEBEB'>  |  </font>")))
                    findViewById<TextView>(R.id.tv_welfare).postDelayed({
                        adjustmentWelfare()
                    }, 50)
                    VISIBLE
                }
            )

            // The publish bar is hidden if there are no work days, if a custom price has any zero
            // amount, or if settlement is empty.
            findViewById<LinearLayout>(R.id.ll_publish).setVisibility((
                    workTime.isNullOrEmpty() || (moneyCustom &&
                            (peopleMoney.toDouble() == 0.0 || hourMoney.toDouble() == 0.0 || totalMoney.toDouble() == 0.0)) ||
                            settlement.isNullOrEmpty()
                    ).let {
                        if (it) { GONE } else { VISIBLE }
                    }
            )
        }
    }

    /**
     * 调整福利tag
     */
    private fun adjustmentWelfare() {
        // Runs only when the tags wrap. Counting back from the end of the first line to the last
        // "|" on it, index ends up as the number of characters after that separator. If, for
        // example, "  五" follows it, three groups of three &nbsp; are put in front, which pushes
        // the cut-off tag whole onto the next line. If the first line has no "|", the loop runs to
        // the start and index becomes lineEnd − 1.
        if (findViewById<TextView>(R.id.tv_welfare).lineCount > 1) {
            var text = findViewById<TextView>(R.id.tv_welfare).text.toString()
            //获取第一行结束的位置
            val lineEnd = findViewById<TextView>(R.id.tv_welfare).layout.getLineEnd(0)
            var index = 0
            for (i in (lineEnd - 1) downTo 0) {
                index++
                if (text[i].toString() == "|") {
                    break
                }
            }
            index--
            for (i in 0 until index) {
                text = "&nbsp;&nbsp;&nbsp;${text}"
            }
            // text came from toString(), so the earlier font colour is lost; each "|" is wrapped
            // in the grey font again here.
            findViewById<TextView>(R.id.tv_welfare).setText(Html.fromHtml(text.replace("|", "<font color = '#EBEBEB'>|</font>")))

        }
    }

    /**
     * Reads coordinates from the bean, places markers and labels for both points, then either
     * centres on the work place or draws a route and fits both points in view.
     */
    private fun initMap() {
        mCreateOrderBean.run {
            // Turns off rotation so the map stays north-up.
            findViewById<TextureMapView>(R.id.mapview).map.uiSettings.isRotateGesturesEnabled = false
            // While the map is touched, the enclosing scroll view may not take the touch, so
            // dragging pans the map instead of scrolling the page. ACTION_UP hands control back.
            findViewById<TextureMapView>(R.id.mapview).map.setOnMapTouchListener { event ->
                findViewById<NestedScrollView>(R.id.sv_content).requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    findViewById<NestedScrollView>(R.id.sv_content).requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning true marks each marker click as handled.
            findViewById<TextureMapView>(R.id.mapview).map.setOnMarkerClickListener { true }

            //添加我的位置
            val myLatLng = LatLng(latitude, longitude)
            val myLatLngOption = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(changeBitmapSize(R.drawable.ic_location_marker_blue, 16.toDp(), 24.toDp())))
                .position(myLatLng)
            findViewById<TextureMapView>(R.id.mapview).map.addMarker(myLatLngOption)
            // Each point has two markers: the pin icon and a text label made from a layout. An
            // anchor y of 2.5 puts the label's anchor well below its top edge, so the label sits
            // above the pin.
            val myLatLngMarkerInfoView = layout(R.layout.include_employer_map_marker_info_mini)
            myLatLngMarkerInfoView.findViewById<TextView>(R.id.tv_marker_info).setText("我的位置")
            myLatLngMarkerInfoView.findViewById<ImageView>(R.id.iv_marker_arrow).setVisibility(View.GONE)
            findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(myLatLngMarkerInfoView))
                    .position(myLatLng)
                    .anchor(0.5f, 2.5f)
            )

            //添加工作位置
            val workLatLng = LatLng(workLatitude, workLongitude)
            val workLatLngOption = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(changeBitmapSize(R.drawable.ic_location_marker_yellow, 16.toDp(), 24.toDp())))
                .position(workLatLng)
            findViewById<TextureMapView>(R.id.mapview).map.addMarker(workLatLngOption)
            val workLatLngMarkerInfoView = layout(R.layout.include_employer_map_marker_info_mini)
            workLatLngMarkerInfoView.findViewById<TextView>(R.id.tv_marker_info).setText("工作位置")
            workLatLngMarkerInfoView.findViewById<ImageView>(R.id.iv_marker_arrow).setVisibility(View.GONE)
            findViewById<TextureMapView>(R.id.mapview).map.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(workLatLngMarkerInfoView))
                    .position(workLatLng)
                    .anchor(0.5f, 2.5f)
            )


            // A device position of 0.0, 0.0 is taken as a failed location. The camera then goes to
            // the work place at zoom 18 with a 30° tilt, and no route is drawn.
            if (myLatLng.latitude == 0.0 && myLatLng.longitude == 0.0) {//定位失败 移动到工作位置
                findViewById<TextureMapView>(R.id.mapview).map.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(LatLng(workLatitude, workLongitude), 18f, 30f, 0f)
                    )
                )
            } else {//定位成功 两点画线
                // zoomToSpan frames both points; drawLine adds the route later, once the search
                // completes.
                drawLine(myLatLng, workLatLng)
                zoomToSpan(arrayOf(myLatLng, workLatLng))
            }
        }
    }

    /**
     * Null points, or points at most 250 m apart (for example 200 m), remove any existing line and
     * skip the route search.
     */
    private fun drawLine(myLatLng: LatLng?, workLatLng: LatLng?) {
        //线路规划
        if (myLatLng == null || workLatLng == null) {
            mPolyLine?.remove()
            return
        }

        //两点的距离不超过250米不画线
        if (AMapUtils.calculateLineDistance(myLatLng, workLatLng) <= 250f) {
            mPolyLine?.remove()
            return
        }

        val routeSearch = RouteSearch(this)
        val from = LatLonPoint(myLatLng!!.latitude, myLatLng!!.longitude)
        val to = LatLonPoint(workLatLng!!.latitude, workLatLng!!.longitude)
        // Driving query from the device position to the work place, with strategy 1 and no
        // waypoints or avoid areas.
        val query = RouteSearch.DriveRouteQuery(RouteSearch.FromAndTo(from, to), 1, null, null, "")
        try {
            // calculateDriveRoute blocks, so it runs on the IO dispatcher; runCatching turns a
            // failed search into null. The steps of the first path are joined into one point list,
            // and the map is changed only on the main thread, where the old line is always removed
            // and a new one added only if points came back.
            launch(Dispatchers.IO) {
                val routeResult = runCatching { routeSearch.calculateDriveRoute(query) }.getOrNull()
                val routePoints = routeResult?.paths?.firstOrNull()?.steps
                    ?.flatMap { step -> step.polyline.map { LatLng(it.latitude, it.longitude) } }
                withContext(Dispatchers.Main) {
                    mPolyLine?.remove()
                    if (!routePoints.isNullOrEmpty()) {
                        mPolyLine = findViewById<TextureMapView>(R.id.mapview).map.addPolyline(
                            PolylineOptions().add(myLatLng).addAll(routePoints).add(workLatLng)
                        )
                    }
                }
            }
        }
        catch (e: Exception) { mPolyLine?.remove() }
    }

    /**
     * Wires the player callbacks: prepared sets the status to 1 and starts playback; an error
     * shows a toast and releases everything; completion resets the status and releases the player.
     */
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this)
        mMediaPlayer?.let {
            it.setOnPreparedListener {
                mAliPlayerStatus = 1
                mMediaPlayer?.start()
            }
            it.setOnErrorListener { _ ->
                showCustomToast("播放失败")
                stop()
            }
            it.setOnCompletionListener {
                mAliPlayerStatus = 0
                stop()
            }
        }
    }

    /**
     * 播放音频
     *
     * @param url
     */
    private fun start(url: String?) {

        // A tap while playing stops and returns, which makes the voice bubble a play/stop toggle.
        if (mAliPlayerStatus == 1) {
            mAliPlayerStatus = 0
            stop()
            return
        }

        // Releases any earlier player before making a new one, so only one player exists. The
        // iv_voice background must be an AnimationDrawable, or these casts throw.
        stop()
        initMediaPlayer()
        mMediaPlayer?.run {
            reset()
            val source = UrlSource()
            source.uri = url
            setDataSource(source)
            prepare()
        }
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).start()
    }

    /**
     * Resets the wave animation to its first frame, then stops and releases the player. Setting
     * the field to null means the next start always makes a new player.
     */
    private fun stop() {
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).stop()
        (findViewById<ImageView>(R.id.iv_voice).background as AnimationDrawable).selectDrawable(0)
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
        }
        mMediaPlayer = null
        mAliPlayerStatus = 0
    }

    /**
     * One work day uses the fixed single-day block; two or more days fill mTimes and show the
     * first and last in the list. Both cases then set the total-duration text.
     */
    private fun initWorkTime() {
        mCreateOrderBean.run {
            if (!workTime.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.rv_work_time).initLinearLayoutManager().setNestedScrollingEnabled().removeDefaultAnimator()
                if (mCreateOrderBean.workTime.size == 1) {//添加估工时间与大小
                    findViewById<RecyclerView>(R.id.rv_work_time).setVisibility(GONE)
                    findViewById<LinearLayout>(R.id.ll_work_time_single).setVisibility(VISIBLE)
                    // Title is the date in M月d日 form followed by start~end from getTime, for
                    // example "3月5日  08:00~17:30".
                    findViewById<TextView>(R.id.tv_work_time_single_title).setText("${DateUtil.getFormatDate(mCreateOrderBean.workTime[0].date, "M月d日")}  ${getTime(mCreateOrderBean.workTime[0].start)}~${getTime(mCreateOrderBean.workTime[0].end)}")
                    findViewById<TextView>(R.id.tv_work_time_single_estimate).setVisibility(if (mCreateOrderBean.workTime[0].isEstimateFinish) VISIBLE else GONE)
                    if (mCreateOrderBean.workTime[0].rest == 0L) {
                        findViewById<TextView>(R.id.tv_work_time_single_content).setVisibility(GONE)
                    } else {
                        findViewById<TextView>(R.id.tv_work_time_single_content).setVisibility(VISIBLE)
                        findViewById<TextView>(R.id.tv_work_time_single_content).setText("休息${NumberUtil.format(mCreateOrderBean.workTime[0].rest / (60f * 60f * 1000f), "#.#")}小时")
                    }

                    // The single-day layout sets no left margin on the duration text; the list
                    // layout below indents it by 32 dp.
                    val params = findViewById<TextView>(R.id.tv_work_time_duration).layoutParams
                    (params as LinearLayout.LayoutParams).leftMargin = 0
                    findViewById<TextView>(R.id.tv_work_time_duration).setLayoutParams(params)
                    findViewById<LinearLayout>(R.id.ll_work_time_more).setVisibility(GONE)
                }
                else {
                    findViewById<RecyclerView>(R.id.rv_work_time).setVisibility(VISIBLE)
                    findViewById<LinearLayout>(R.id.ll_work_time_single).setVisibility(GONE)
                    // Each row holds a day label, the rest text (empty when rest is 0, otherwise
                    // in hours with one decimal, so 5_400_000 gives "休息1.5小时") and the estimate
                    // flag.
                    mCreateOrderBean.workTime.forEachIndexed { index, it ->
                        mTimes.add(
                            OrderCreatePreviewWorkTimeAdapter.Data(
                                "第${index + 1}天  ${DateUtil.getFormatDate(it.date, "M月d日")}  ${getTime(it.start)}~${getTime(it.end)}",
                                if (it.rest == 0L) "" else "休息${NumberUtil.format(it.rest / (60f * 60f * 1000f), "#.#")}小时",
                                it.isEstimateFinish
                            )
                        )
                    }

                    val data = mutableListOf<OrderCreatePreviewWorkTimeAdapter.Data>()
                    data.add(mTimes.first())
                    data.add(mTimes.last())
                    findViewById<RecyclerView>(R.id.rv_work_time).setAdapter(OrderCreatePreviewWorkTimeAdapter(this@OrderCreatePreviewActivity, data))
                    // With exactly two days, first and last already cover every row, so the toggle
                    // appears only for three or more.
                    findViewById<LinearLayout>(R.id.ll_work_time_more).setVisibility(if (mCreateOrderBean.workTime.size > 2) VISIBLE else GONE)
                    val params = findViewById<TextView>(R.id.tv_work_time_duration).layoutParams
                    (params as LinearLayout.LayoutParams).leftMargin = 32.toDp()
                    findViewById<TextView>(R.id.tv_work_time_duration).setLayoutParams(params)
                }
                var totalTime = 0L
                mCreateOrderBean.workTime.forEach {
                    totalTime += it.end - it.start - it.rest
                }
                findViewById<TextView>(R.id.tv_work_time_duration).setText("共${mCreateOrderBean.workTime.size}天  ${NumberUtil.format(totalTime / (60 * 60 * 1000f), "#.#")}小时")
                findViewById<TextView>(R.id.tv_work_time_duration).setVisibility(VISIBLE)
            }
        }
    }

    /**
     * A value of exactly 24 h shows as "24:00", because HH:mm would wrap 86_400_000 to "00:00".
     */
    private fun getTime(time: Long): String {
        return if (time == 24 * 60 * 60 * 1000L) {
            "24:00"
        } else {
            mFormat.format(time)
        }
    }

    /**
     * 下单入口
     * 老单跳转到选择渠道
     * 邀请转发发布草稿 --> 分享 --> 发布
     */
    private fun publish() {
        //发布前检查
        if (mOrderType != 1 || (mInviteForward && mInviteForwardType == 2)) {//跳转到选择渠道
            // Any order type other than 1, or a forward share of type 2, goes to channel selection
            // with the bean and the mode flags. Request code 0 brings the result back through
            // onActivityResult. The other paths below therefore run only with order type 1.
            mCreateOrderBean.let {
                ARouter.getInstance()
                    .build("/employer/orderSource")
                    .withSerializable("bean", mCreateOrderBean)
                    .withInt("orderType", mOrderType)
                    .withSerializable("oldChannels", mOldChannels as? Serializable)
                    .withBoolean("isPresenterInsteadPublish", mPresenterInsteadPublish)
                    .withString("employerId", mEmployerId)
                    .withString("presenterSubstituteLiveId", mLiveId)
                    .withBoolean("isInviteForward", mInviteForward)
                    .navigation(mActivity, 0)
                return
            }
        }

        // Three checks run before any request: there must be at least one work day, the first
        // start (date plus start offset) must not be in the past, and a custom price must be at
        // least 10 per person, so 9.9 is rejected.
        mCreateOrderBean?.let {
            val workTime = it.workTime
            if (workTime.isNullOrEmpty()) {
                showCustomToast("请选择工作时间")
                return
            }
            if (workTime.first().date + workTime.first().start < System.currentTimeMillis()) {
                showCustomToast("工作时间不能早于当前时间")
                return
            }

            if (it.moneyCustom && it.peopleMoney.toDouble() < 10.0) {
                showCustomToast("每个工人总价不可低于10元")
                return
            }

            // The four minimum-guarantee values are sent only when isGuarantee is set, otherwise
            // as null.
            val floorCount = if (it.isGuarantee) {
                it.guaranteeCount
            } else {
                null
            }

            val floorCountUnit = if (it.isGuarantee) {
                it.guaranteeCountUnit
            } else {
                null
            }

            val floorSalary = if (it.isGuarantee) {
                it.guarantee
            } else {
                null
            }

            val floorSalaryUnit = if (it.isGuarantee) {
                it.guaranteeUnit
            } else {
                null
            }

            val orderLiveId = mLiveId

            // 1 marks a custom price, 2 a worker quote.
            val offerType = if (it.moneyCustom) { 1 } else { 2 }//价格类型
            val orderProblemDTOList = mutableListOf<OrderInfoBean.OrderProblemBean>().apply {
                it.problems?.forEach {
                    // Each problem pair becomes an answer string ("是" for true, "否" for false) and
                    // the question text from its first element.
                    add(OrderInfoBean.OrderProblemBean(if (it.second) "是" else "否", it.first))
                }
            }

            // By this point mOrderType is 1, because other types returned at the channel check.
            val orderSource = mOrderType

            val orderTimeDTOList = mutableListOf<OrderInfoBean.OrderTimeBean>().apply {//工作时间
                it.workTime.forEach {
                    // Per day, in constructor order: absolute end time, estimate flag (2 if set,
                    // else 1), rest in hours as a double (5_400_000 gives 1.5), rest flag (2 or 1)
                    // and absolute start time.
                    add(OrderInfoBean.OrderTimeBean(it.date + it.end, if (it.isEstimateFinish) 2 else 1, it.rest / (60 * 60 * 1000.0), if (it.isRest) 2 else 1, it.date + it.start))
                }
            }

            val images = it.images
            val videos = it.videos

            val depositType = 2//定金类型

            // A custom price sends moneyType shifted up by one; a worker quote sends 0.
            val salaryType = if (it.moneyCustom) it.moneyType + 1 else 0 //薪资类型

            // The server tag is workType plus one, so 0 becomes 1.
            var tagType = it.workType + 1

            // Stays empty when there are no tags; otherwise tags are comma-joined. The age below
            // is "0" for no limit, else "first-second", so equal ages send "18-18" even though the
            // preview shows "18岁".
            var welfare = ""//福利标签用，隔开

            mutableListOf<String>().apply {
                addAll(it.welfares)
                if (!it.otherWelfare.isNullOrEmpty()) {
                    add(it.otherWelfare!!)
                }
                if (isNotEmpty()) {
                    welfare = joinToString(",")
                }
            }

            //年龄筛选
            val age = if (it.firstAge == -1 && it.secondAge == -1) {
                "0"
            } else {
                "${it.firstAge}-${it.secondAge}"
            }


            // The first and last work days supply the absolute start (date plus start) and end
            // (date plus end) times for the whole order.
            val startDate = workTime.first()
            val endDate = workTime.last()

            //性别条件
            val sexType = when (it.sex) {
                // Maps the preview's sex code for the server: 0 becomes 2, 1 stays 1, any other
                // value becomes 0.
                0 -> 2
                1 -> 1
                else -> 0
            }

            if (mInviteForward) {//邀请转发
                // Maps the current role to a sharer type; an unknown role falls back to 1. The
                // draft id that comes back drives the share in the mInviteForwardDraft observer.
                val inviteForwardType = when (AppManager.mUserType) {
                    RoleEnum.WORKER.role -> { 1 }
                    RoleEnum.EMPLOYER.role -> { 2 }
                    RoleEnum.CUSTOMER_SERVICE.role -> { 3 }
                    else -> 1
                }
                mViewModel.saveInviteForwardOrderDraft(
                    mContext,
                    inviteForwardType ,
                    0.0,
                    0.0,
                    it.content ?: "",
                    it.peopleMoney.toDouble(),
                    floorCount,
                    floorCountUnit,
                    floorSalary,
                    floorSalaryUnit,
                    it.hourMoney.toDouble(),
                    it.assessment ?: "",
                    orderLiveId,
                    it.peopleCount,
                    offerType,
                    orderProblemDTOList,
                    orderSource,
                    orderTimeDTOList,
                    images,
                    0,
                    it.recruitmentAddress ?: "",
                    it.recruitmentAreaCode ?: "",
                    it.recruitmentLatitude,
                    it.recruitmentLongitude,
                    salaryType,
                    it.settlement ?: "",
                    it.skill ,
                    tagType,
                    it.totalMoney.toDouble(),
                    videos,
                    it.voiceUrl,
                    it.voiceTime,
                    welfare,
                    it.workAddress ?: "",
                    age,
                    it.workAreaCode ?: "",
                    workTime.size,
                    it.hour,
                    endDate.date + endDate.end,
                    it.workLatitude,
                    it.workLongitude,
                    sexType,
                    startDate.date + startDate.start,
                    depositType,
                    it.orderCompleteModel,
                    mutableListOf()
                )
                return
            }

            //客服下单直接下单
            if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                // The order number starts as null and is filled in by the customer-service
                // observer once the server returns it.
                mOrder = ChatMessageContentBean.CustomerServiceOrder(
                    null,
                    it.content,
                    startDate.date + startDate.start,
                    endDate.date + endDate.end,
                    offerType,
                    it.totalMoney,
                    it.workAddress,
                    it.settlement,
                    age,
                    sexType,
                    1
                )

                // Parses the id and drops its last digit by integer division, so "4567" becomes
                // 456; a null id gives 0, and a non-numeric one throws NumberFormatException.
                val customerId = (mCustomerServiceId?.toLong() ?: 0L) / 10
                mViewModel.customerServiceReleaseOrder(
                    mContext,
                    mEmployerId,
                    customerId.toString(),
                    "customerService",
                    it.content ?: "",
                    it.peopleMoney.toDouble(),
                    floorCount,
                    floorCountUnit,
                    floorSalary,
                    floorSalaryUnit,
                    it.hourMoney.toDouble(),
                    it.assessment ?: "",
                    orderLiveId,
                    it.peopleCount,
                    offerType,
                    orderProblemDTOList,
                    1,
                    orderTimeDTOList,
                    images,
                    0,
                    it.recruitmentAddress ?: "",
                    it.recruitmentAreaCode ?: "",
                    it.recruitmentLatitude,
                    it.recruitmentLongitude,
                    salaryType,
                    it.settlement ?: "",
                    it.skill ,
                    tagType,
                    it.totalMoney.toDouble(),
                    videos,
                    it.voiceUrl,
                    it.voiceTime,
                    welfare,
                    it.workAddress ?: "",
                    age,
                    it.workAreaCode ?: "",
                    workTime.size,
                    it.hour,
                    endDate.date + endDate.end,
                    it.workLatitude,
                    it.workLongitude,
                    sexType,
                    startDate.date + startDate.start,
                    depositType,
                    it.orderCompleteModel
                )
                return
            }

            // An order raised from a customer-service chat goes to channel selection with order
            // type 1, carrying the order number and service id.
            if (!mOrderNo.isNullOrEmpty() && !mCustomerServiceId.isNullOrEmpty()) {//从客服中提单
                ARouter.getInstance()
                    .build("/employer/orderSource")
                    .withSerializable("bean", mCreateOrderBean)
                    .withString("ORDER_NO", mOrderNo)
                    .withString("customerServiceId", mCustomerServiceId)
                    .withInt("orderType", 1)
                    .withSerializable("oldChannels", mOldChannels as? Serializable)
                    .navigation(mActivity, 0)
                return
            }
            // A presenter completing their own draft sends it for employer confirmation; the
            // mLivePerfectOrder observer shows the toast and closes the screen.
            if (mPresenterPerfect) { //主播完善主播草稿
                mViewModel.livePerfectOrder(
                    mContext,
                    mOrderNo,
                    it.content ?: "",
                    it.peopleMoney.toDouble(),
                    floorCount,
                    floorCountUnit,
                    floorSalary,
                    floorSalaryUnit,
                    it.hourMoney.toDouble(),
                    it.assessment ?: "",
                    it.peopleCount,
                    offerType,
                    orderProblemDTOList,
                    orderSource,
                    orderTimeDTOList,
                    images,
                    0,
                    it.recruitmentAddress ?: "",
                    it.recruitmentAreaCode ?: "",
                    it.recruitmentLatitude,
                    it.recruitmentLongitude,
                    salaryType,
                    it.settlement ?: "",
                    it.skill ,
                    tagType,
                    it.totalMoney.toDouble(),
                    videos,
                    it.voiceUrl,
                    it.voiceTime,
                    welfare,
                    it.workAddress ?: "",
                    age,
                    it.workAreaCode ?: "",
                    workTime.size,
                    it.hour,
                    endDate.date + endDate.end,
                    it.workLatitude,
                    it.workLongitude,
                    sexType,
                    startDate.date + startDate.start,
                    it.orderCompleteModel
                )
                return
            }

            // An employer completing a presenter's draft uses the same field set, sending the
            // existing order number instead of a live id.
            if (mEmployerPerfect) { //雇主完善主播草稿
                mViewModel.employerLivePerfectOrder(
                    mContext,
                    mOrderNo,
                    it.content ?: "",
                    it.peopleMoney.toDouble(),
                    floorCount,
                    floorCountUnit,
                    floorSalary,
                    floorSalaryUnit,
                    it.hourMoney.toDouble(),
                    it.assessment ?: "",
                    it.peopleCount,
                    offerType,
                    orderProblemDTOList,
                    orderSource,
                    orderTimeDTOList,
                    images,
                    0,
                    it.recruitmentAddress ?: "",
                    it.recruitmentAreaCode ?: "",
                    it.recruitmentLatitude,
                    it.recruitmentLongitude,
                    salaryType,
                    it.settlement ?: "",
                    it.skill ,
                    tagType,
                    it.totalMoney.toDouble(),
                    videos,
                    it.voiceUrl,
                    it.voiceTime,
                    welfare,
                    it.workAddress ?: "",
                    age,
                    it.workAreaCode ?: "",
                    workTime.size,
                    it.hour,
                    endDate.date + endDate.end,
                    it.workLatitude,
                    it.workLongitude,
                    sexType,
                    startDate.date + startDate.start,
                    1,
                    it.orderCompleteModel
                )
                return
            }

            // Logs an analytics event for the current order type before the confirmation popup.
            if (mOrderType == 1) {
                UmengPushMobUtil.submitMob("editFastorder","prConvey")//友盟统计
            } else if (mOrderType == 2) {
                UmengPushMobUtil.submitMob("editNormalorder","prConvey")//友盟统计
            }

            // Shows the bond hint first and releases only if the user confirms, with channel 1 as
            // the only channel. The mReleaseOrder observer then handles navigation and closing.
            mContext.bondHintPopupWindow { confirmed ->
                if (confirmed) {
                    mViewModel.releaseOrder(
                        mContext,
                        mOrderNo,
                        it.content ?: "",
                        it.peopleMoney.toDouble(),
                        floorCount,
                        floorCountUnit,
                        floorSalary,
                        floorSalaryUnit,
                        it.hourMoney.toDouble(),
                        it.assessment ?: "",
                        orderLiveId,
                        it.peopleCount,
                        offerType,
                        orderProblemDTOList,
                        orderSource,
                        orderTimeDTOList,
                        images,
                        0,
                        it.recruitmentAddress ?: "",
                        it.recruitmentAreaCode ?: "",
                        it.recruitmentLatitude,
                        it.recruitmentLongitude,
                        salaryType,
                        it.settlement ?: "",
                        it.skill ,
                        tagType,
                        it.totalMoney.toDouble(),
                        videos,
                        it.voiceUrl,
                        it.voiceTime,
                        welfare,
                        it.workAddress ?: "",
                        age,
                        it.workAreaCode ?: "",
                        workTime.size,
                        it.hour,
                        endDate.date + endDate.end,
                        it.workLatitude,
                        it.workLongitude,
                        sexType,
                        startDate.date + startDate.start,
                        depositType,
                        it.orderCompleteModel,
                        mutableListOf(OrderChannelBean(1))
                    )
                }
            }
        }
    }
}
