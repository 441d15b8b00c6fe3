/*
 * Shows a worker-facing order detail screen and lets the worker act on the order. onResume asks
 * OrderViewModel for the order, and the observer registered in initListener turns each result into
 * visible sections, map markers, work-time rows and action buttons. Action buttons call
 * getSupplementary with a step code from 1 to 5; the mSupplementaryDetail observer may first show
 * a supplementary payment prompt, then nextStep routes that code to an offer dialog, an apply
 * call, a queue call, the live room or the payment screen. Location results and order details both
 * feed initMap, which picks the markers to draw; drawLine plans a driving route off the main
 * thread when both points are far enough apart. Once any employer problems are accepted, initIM
 * joins the order's chat group, and quitGroup leaves it on back unless the user is admin or has
 * spoken there.
 */
package com.zaldero.app.worker.ui.activity.order

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.bumptech.glide.Glide
import com.tencent.imsdk.v2.V2TIMMessage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.removeDefaultAnimator
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.bean.Location
import com.zaldero.app.base.bean.MapNavigationBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.dialog.ShareDialog
import com.zaldero.app.base.util.ImageUtil
import com.zaldero.app.base.util.UMShareListenerCommon
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.EnterLiveRoomWindowView
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.SpeakCountManager
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.order.OrderDetailChatAdapter
import com.zaldero.app.worker.ui.adapter.order.OrderDetailWorkTimeAdapter
import com.zaldero.app.worker.ui.dialog.OrderOfferDialog
import com.zaldero.app.worker.ui.dialog.OrderProblemDialog
import com.zaldero.app.worker.ui.dialog.OrderProcessDialog
import com.zaldero.app.worker.ui.popup.PerfectInfoPopupWindow
import com.zaldero.app.worker.ui.popup.PerfectUserInfoPopupWindow
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_worker_order_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state lives in the fields below and is refreshed from OrderViewModel on every onResume,
 * so each observer in initListener may run many times over the activity's life and must tolerate
 * repeated data.
 */
class OrderDetailActivity : BaseMapActivity() {

    /**
     * One view model is shared by every observer, button handler and nextStep, so the latest order
     * is always read from mGetOrderDetail.value rather than cached separately.
     */
    internal val mViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }

    /**
     * Falls back to an empty string when the extra is absent; this value is used for the detail
     * request, sharing, queueing and the offer apply call.
     */
    internal val mOrderNo by lazy { intent.getStringExtra("ORDER_NO") ?: "" }
    /**
     * Defaults to 0 when absent; init copies it into the view model and onResume sends it with the
     * detail request.
     */
    internal val mOrderSource by lazy { intent.getIntExtra("orderSource", 0) }
    /**
     * Empty when the screen was not opened from a live room; only forwarded to getOrderDetail.
     */
    internal val mFromLiveId by lazy {
        intent.getStringExtra("fromLiveId") ?: ""
    }
    /**
     * Empty when not opened from a group; only forwarded to getOrderDetail.
     */
    internal val mFromGroupId by lazy {
        intent.getStringExtra("fromGroupId") ?: ""
    }

    /**
     * Device position from LocationManager, null until the first fix arrives; it is the route
     * start, the blue marker and the location sent with offers.
     */
    var mLatLng: LatLng? = null

    /**
     * A new player is created for each playback in start and released and nulled in stop, so this
     * is non-null only while a clip is loading or playing.
     */
    private var mMediaPlayer: AliPlayer? = null
    private var mAliPlayerStatus = 0  // 1为正在播放

    /**
     * Voice clip URL taken from the order detail; ll_voice taps pass it to start.
     */
    private var mVoice: String? = null
    /**
     * Full list of work-day rows built by initWorkTime; the recycler may show only the first and
     * last of them, and the expand toggle compares against this list.
     */
    private var mTimes = mutableListOf<OrderDetailWorkTimeAdapter.Data>()

    /**
     * Chat group role; admins send quick voice messages as employer and are never removed by
     * quitGroup.
     */
    var mRole = ChatGroupMemberBean.Role.MEMBER
    /**
     * Work site position rebuilt from every order detail update; a zero latitude or longitude is
     * treated as unknown by all map checks.
     */
    private var mWorkLatLng: LatLng? = null
    /**
     * Forwarded to the payment screen after a successful queue request.
     */
    private val isFromLive by lazy {
        intent.getBooleanExtra("isLive", false)
    }

    /**
     * 群id
     */
    var mGroupId: String? = null

    /**
     * Kept so that repeated detail updates while the pending-payment dialog is open do not stack a
     * second dialog.
     */
    private var mAgainPayDialog: CustomDialog? = null

    /**
     * 历史记录消息
     */
    var mMessages = mutableListOf<ChatMessageBean>()

    /**
     * 最后的消息
     */
    var mLastV2Message: V2TIMMessage? = null

    /**
     * 是否在获取历史记录
     */
    internal var isGetHistory = false
    /**
     * Lazy so it is created with mContext after the activity exists; attached to rv_chat in init.
     */
    internal val mAdapter by lazy { OrderDetailChatAdapter(mContext, mMessages) }

    /**
     * Set when the complaint screen returns RESULT_OK, blocking a second report before the next
     * detail refresh reports complained itself.
     */
    private var isComplained = false

    /**
     * Whether the user has already agreed to the employer problems for this page.
     */
    private var isProblemAgreed = false

    /**
     * History request job, cancelled on failure and in onDestroy.
     */
    private var mHistoryJob: Job? = null

    /**
     * Current route line, removed before a new one is drawn or when the route is dropped.
     */
    var mPolyLine: Polyline? = null
    /**
     * Sex picked in the profile popup, -1 until chosen; written into the cached user only after
     * the change request succeeds.
     */
    private var mSex = -1
    internal val mLoadingDialog by lazy {
        LoadingDialog(mContext)
    }
    /**
     * True between onStop and the next onResume.
     */
    var isBackground = false

    override fun getContentView(): Int = R.layout.activity_worker_order_detail

    /**
     * Wires every observer and click handler; must run before onResume triggers the first detail
     * load so the result is not missed.
     */
    override fun initListener() {
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        // Runs on each order detail emission, which happens after every onResume, so each view is
        // reset explicitly in both branches where it can change.
        mViewModel.mGetOrderDetail.observe(this) {
            // A null value means the load failed: the share icon is hidden and the view model's
            // error text fills the empty state.
            if (it == null) {
                actionbar.setImage1Visible(false)
                ll_empty.showEmpty(mViewModel.mOderErrorMsg)
                return@observe
            }
            ll_status.visibility =
                if (it.orderStatusDescribe.isNullOrEmpty()) {
                    View.GONE
                } else {
                    tv_status.text = it.orderStatusDescribe
                    View.VISIBLE
                }
            ll_map.visibility = View.VISIBLE
            mWorkLatLng = LatLng(it.workLat, it.workLng)

            // Chooses the map mode from which coordinates are non-zero: both known gives 2 (two
            // markers and a route), only the work site gives 1, only the device gives 0, and
            // neither leaves the map as it is. For example, work (30.2, 120.1) with no location
            // fix yet gives mode 1.
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                if (!mLatLng?.latitude.isNullOrZero() && !mLatLng?.longitude.isNullOrZero()) {
                    initMap(2)
                } else {
                    initMap(1)
                }
            } else if (!mLatLng?.latitude.isNullOrZero() && !mLatLng?.longitude.isNullOrZero()) {
                initMap(0)
            }
            // Order type 2 hides the work address; every other type shows it.
            if (it.orderType == 2) {
                ll_work_address.visibility = View.GONE
            } else {
                ll_work_address.visibility = View.VISIBLE
                tv_address.text = it.workAddress
            }
            tv_work_content.text = it.content
            // The width grows with whole seconds of audio, clamped to 60..250. With voiceTime
            // 12500 the integer division gives 12, so the label shows 12″ and the width is
            // computed for 12 seconds.
            if (!it.voice.isNullOrEmpty()) {
                mVoice = it.voice
                val params = ll_voice.layoutParams as LinearLayout.LayoutParams
                params.width =
                    Util.getVoiceWidth(
                        (it.voiceTime / 1000).toLong(), max = 250f, min = 60f
                    )
                ll_voice.layoutParams = params
                tv_voice.text = "${it.voiceTime / 1000}″"
                ll_voice.visibility = View.VISIBLE
            }
            // Builds read-only media items from the comma-separated picture field plus one
            // optional video. For "a.jpg,,b.jpg" the empty middle segment is skipped, giving two
            // images of type 1; a video becomes type 2. Entries are marked fully uploaded so the
            // widget shows them as finished.
            val list = arrayListOf<ImageUploadView.ImageUploadEntity>()
            if (!it.picture.isNullOrEmpty()) {
                it.picture?.split(",")?.forEach { item ->
                    if (item.isNotEmpty()) {
                        list.add(
                            ImageUploadView.ImageUploadEntity(
                                item,
                                type = 1,
                                url = item,
                                isUploading = false,
                                progress = 100,
                                isUploadError = false
                            )
                        )
                    }
                }
            }
            if (!it.video.isNullOrEmpty()) {
                list.add(
                    ImageUploadView.ImageUploadEntity(
                        it.video,
                        type = 2,
                        url = it.video,
                        isUploading = false,
                        progress = 100,
                        isUploadError = false
                    )
                )
            }
            // The media widget is shown only when at least one item exists and is switched to
            // non-edit mode before data is set.
            if (list.isNotEmpty()) {
                ll_image.changeEdit(false)
                ll_image.setData(list)
                ll_image.visibility = View.VISIBLE
            }
            // The worker's own offer block appears only for a non-zero workerSalary; the welfare
            // demand row inside it is shown only when that text exists.
            ll_my_offer.visibility = if (it.workerSalary?.toDouble().isNullOrZero()) {
                View.GONE
            } else {
                tv_my_money.text = "${(it.workerSalary ?: BigDecimal(0)).toMoney()}元"
                ll_my_requirement.visibility = if (it.welfareDemand.isNullOrEmpty()) {
                    View.GONE
                } else {
                    tv_my_requirement.text = it.welfareDemand
                    View.VISIBLE
                }
                View.VISIBLE
            }

            // Type 2 orders show a budget view: the money block is hidden only when there is
            // neither a positive head count nor a positive total, and all hourly, settlement and
            // assessment rows are hidden.
            if (it.orderType == 2) {
                ll_money_content.visibility =
                    if (it.number <= 0 && !(it.totalSalary.toDouble() > 0)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                ll_people_count.visibility = if (it.number > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tv_people_count.text = "${it.number}人"
                ll_settlement.visibility = View.GONE
                ll_work_duration.visibility = View.GONE
                ll_assessment.visibility = View.GONE
                ll_guarantee_count.visibility = View.GONE
                ll_guarantee.visibility = View.GONE
                ll_hour_money.visibility = View.GONE
                ll_total_money.visibility = if (it.totalSalary.toDouble() > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tv_total_money_tag.text = "预算价格"
                tv_total_money.text = "${it.totalSalary.toMoney()}元"
                ll_money.visibility = View.GONE
                ll_other.visibility = View.GONE
            } else {
                tv_people_count.text = "${it.number}人"
                ll_settlement.visibility = if (it.settlement.isNullOrEmpty()) {
                    View.GONE
                } else {
                    tv_settlement.text = it.settlement.toString()
                    View.VISIBLE
                }

                // Sums working time over all days as end minus start minus rest hours converted to
                // milliseconds. Two days of 08:00–18:00 with 1.5 hours rest give 2 × 8.5 = 17
                // hours, shown as 2 days with 17 hours.
                ll_work_duration.visibility = if (it.orderTimeVOList.isNullOrEmpty()) {
                    View.GONE
                } else {
                    var totalTime = 0L
                    it.orderTimeVOList.forEach { workTime ->
                        totalTime += workTime.endTime - workTime.startTime - (workTime.restDuration * 60.0 * 60.0 * 1000).toLong()
                    }
                    tv_work_duration.text = "${it.orderTimeVOList.size}天  (${
                        NumberUtil.format(
                            totalTime / (1000 * 60 * 60f), "#.#"
                        )
                    }小时)"
                    View.VISIBLE
                }

                if (it.inspectionFocus.isNullOrEmpty()) {
                    ll_assessment.visibility = View.GONE
                } else {
                    ll_assessment.visibility = View.VISIBLE
                    tv_assessment.text = it.inspectionFocus.toString()
                }

                // The guaranteed count row is used only for the piece-count assessment value, and
                // only when both count and unit are present.
                if (it.inspectionFocus == "以计件数量考核") {
                    if (it.floorCount.isNullOrEmpty() || it.floorCountUnit.isNullOrEmpty()) {
                        ll_guarantee_count.visibility = View.GONE
                    } else {
                        tv_guarantee_count.text = "${it.floorCount}${it.floorCountUnit}"
                        ll_guarantee_count.visibility = View.VISIBLE
                    }
                } else {
                    ll_guarantee_count.visibility = View.GONE
                }

                // Same rule as the count row: guaranteed pay needs the piece-count assessment plus
                // both amount and unit.
                if (it.inspectionFocus == "以计件数量考核") {
                    if (it.floorSalary.isNullOrEmpty() || it.floorSalaryUnit.isNullOrEmpty()) {
                        ll_guarantee.visibility = View.GONE
                    } else {
                        tv_guarantee.text = "${it.floorSalary}元/${it.floorSalaryUnit}"
                        ll_guarantee.visibility = View.VISIBLE
                    }
                } else {
                    ll_guarantee.visibility = View.GONE
                }

                // offerType 1 shows fixed hourly, total and per-person prices; any other type
                // hides them and labels the price as a worker quote.
                if (it.offerType == 1) {
                    ll_hour_money.visibility = View.VISIBLE
                    ll_total_money.visibility = View.VISIBLE
                    tv_hour_money.text = "${it.hoursSalary.toMoney()}元/小时"
                    tv_total_money.text = "${it.totalSalary.toMoney()}元"
                    tv_money_tag.text = "单人价格 : "
                    tv_people_money.text = "${it.everyoneSalary.toMoney()}元/单"
                } else {
                    ll_hour_money.visibility = View.GONE
                    ll_total_money.visibility = View.GONE
                    tv_money_tag.text = "价格 : "
                    tv_people_money.text = "工人报价"
                }

                ll_other.visibility = View.VISIBLE
            }

            // Called for both order types; it returns early when there are no work days and only
            // shows the total duration for type 1.
            initWorkTime(it.orderTimeVOList)
            if (it.orderType == 2) {
                ll_type.visibility = View.GONE
            } else {
                ll_type.visibility = View.VISIBLE
                // tagType 1 and 2 map to their own labels; any other value, including 0, falls to
                // the multi-day label.
                tv_type.text = when (it.tagType) {
                    1 -> "小时工"
                    2 -> "日工"
                    else -> "多日短工"
                }
            }

            ll_skill.visibility = if (it.skill.isNullOrEmpty()) {
                View.GONE
            } else {
                tv_skill.text = it.skill
                View.VISIBLE
            }

            if (it.orderType == 2) {
                ll_sex.visibility = View.GONE
            } else {
                ll_sex.visibility = View.VISIBLE
                // workSex 0 and 1 map to a specific sex; any other value means no restriction.
                tv_sex.text = when (it.workSex) {
                    0 -> "女"
                    1 -> "男"
                    else -> "不限"
                }
            }

            if (it.orderType == 2) {
                ll_age.visibility = View.GONE
            } else {
                ll_age.visibility = View.VISIBLE
                // An age value of "0" means no limit; anything else is shown with the age suffix.
                tv_age.text = if (it.workAge == "0") {
                    "不限"
                } else {
                    "${it.workAge}岁"
                }
            }

            // Comma-separated welfare items are joined with grey separators. The adjustment runs
            // 50 ms later because lineCount and layout are only valid after the TextView has been
            // measured.
            ll_welfare.visibility =
                if (it.welfare.isNullOrEmpty() || it.orderType == 2) View.GONE else {
                    tv_welfare.text = Html.fromHtml(
                        it.welfare!!.replace(
                            ",", "<font color = '#EBEBEB'>  |  </font>"
                        )
                    )
                    tv_welfare.postDelayed({
                        adjustmentWelfare()
                    }, 50)
                    View.VISIBLE
                }
            tv_order_no.text = it.orderCode
            // The report label reflects the server's complained flag; onActivityResult also sets
            // it locally after a successful report.
            tv_report.text = if (it.complained) {
                "已举报"
            } else {
                "恶意/虚假订单举报"
            }
            // The share-to-friends icon appears only for commissioners on a fixed-price order
            // (offerType 1) with orderStatus 10 and payStatus 30.
            iv_commissioner_retransmission.visibility =
                if (AppManager.mUser?.isCommissioner == true && it.offerType == 1 && it.orderStatus == 10 && it.payStatus == 30) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Customer service accounts cannot report orders.
            tv_report.visibility = if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // A value of 0 in offer or rob enables that button; the bottom bar is shown when at
            // least one is enabled, e.g. offer 0 and rob 1 shows only the offer button.
            ll_bottom.visibility = if (it.offer == 0 || it.rob == 0) {
                btn_offer.visibility = if (it.offer == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                btn_grab.visibility = if (it.rob == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                View.VISIBLE
            } else {
                View.GONE
            }

            // Same rule for the live-room actions: oneself or queue equal to 0 shows its button
            // and the live bar, while btn_enter is always hidden here.
            var hasLive = false
            if (it.oneself == 0 || it.queue == 0) {
                hasLive = true
            }
            btn_oneself.visibility = if (it.oneself == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            btn_queue.visibility = if (it.queue == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            btn_enter.visibility = View.GONE
            ll_live_bottom.visibility = if (hasLive) {
                View.VISIBLE
            } else {
                View.GONE
            }

            tv_view_count.text = "浏览量 : ${it.pageviews}"

            // The employer card fills the header; its imStatus must equal "Online" exactly to show
            // the online state.
            if (it.employerCard == null) {
                ll_employer.visibility = View.GONE
            } else {
                ll_employer.visibility = View.VISIBLE
                it.employerCard?.let { employerCard ->
                    iv_avatar.setData(
                        XEGHeadView.HeadBean(
                            RoleEnum.EMPLOYER.role, employerCard.userId, employerCard.avatar
                        ), isCircle = true
                    )
                    tv_employer_name.text = employerCard.nickname
                    if (employerCard.imStatus == "Online") {
                        iv_online_status.setImageResource(R.drawable.ic_online_point)
                        tv_online_status.text = "雇主在线"
                    } else {
                        iv_online_status.setImageResource(R.drawable.ic_offline_point)
                        tv_online_status.text = "雇主离线"
                    }
                    tv_credit_score.text = "${employerCard.creditScore}分"
                    tv_order_count.text = employerCard.sendOrderTotalNum.toString()
                    // An order with orderStatus 10, substituteRecruitStatus 20 and a live id is
                    // being recruited in a live room, so the live header is filled and its
                    // animated GIFs are loaded.
                    if (it.orderStatus == 10 && it.substituteRecruitStatus == 20 && !it.liveId.isNullOrEmpty()) {
                        iv_employer_head.setData(
                            XEGHeadView.HeadBean(
                                RoleEnum.EMPLOYER.role,
                                employerCard.userId,
                                employerCard.avatar
                            ), isCircle = true
                        )
                        tv_live_employer_name.text = employerCard.nickname
                        Glide.with(mContext).asGif().load(R.drawable.ic_live_mic_status)
                            .into(iv_live_speak)
                        Glide.with(mContext).asGif().load(R.drawable.icon_live_ing_white)
                            .into(iv_live)
                    }
                }
            }

            // The same live condition swaps the employer info block for the enter-live bar;
            // otherwise employer info is shown only when a card exists and is left unchanged when
            // it does not.
            if (it.orderStatus == 10 && it.substituteRecruitStatus == 20 && !it.liveId.isNullOrEmpty()) {
                ll_employer_info.visibility = View.GONE
                lay_enter_live.visibility = View.VISIBLE
            } else {
                if (it.employerCard != null) {
                    ll_employer_info.visibility = View.VISIBLE
                }
                lay_enter_live.visibility = View.GONE
            }
            // With no employer problems the content is shown and chat starts on every refresh.
            // After agreement on this screen, refreshes show the content without repeating initIM,
            // which already ran in the dialog callback. Otherwise the dialog must be accepted, and
            // declining closes the screen.
            if (it.employerOrderProblemVOList.isNullOrEmpty()) {
                actionbar.setImage1Visible(true)
                ll_empty.showContent()
                initIM()
            } else if (isProblemAgreed) {
                actionbar.setImage1Visible(true)
                ll_empty.showContent()
            } else {
                OrderProblemDialog(
                    mContext,
                    it.employerOrderProblemVOList!!
                ) { isAgree ->
                    if (isAgree) {
                        isProblemAgreed = true
                        actionbar.setImage1Visible(true)
                        ll_empty.showContent()
                        initIM()
                    } else {
                        finish()
                    }
                }.show()
            }
            // A deposit that is still unpaid (payStatus 10, orderStatus 10) prompts the worker to
            // pay; the right button reports 1 and requests step 5, which nextStep turns into the
            // payment screen.
            if (it.payStatus == 10 && it.orderStatus == 10) {
                // Returning here skips building a new dialog while the earlier one is still on
                // screen; nothing follows in this observer.
                if (mAgainPayDialog?.isShowing() == true) {
                    return@observe
                }
                mAgainPayDialog = mContext.showHintDialog(
                    "订单待支付",
                    "订单已参与过报价，请前往继续支付保证金",
                    leftContent = "取消",
                    rightContent = "支付",
                    listener = {
                        if (it == 1) mViewModel.getSupplementary(mContext, 5)
                    }
                )
                mAgainPayDialog?.show()
            }
        }

        // A payment number means the order needs payment, so the payment screen opens and this
        // screen closes.
        mViewModel.mOrderPayNo.observe(this) {
            if (it != null) {
                ARouter.getInstance().build("/worker/OrderPayActivity")
                    .withString("ORDER_NO", it).navigation()
                finish()
            }
        }

        // After a grab, needPayStatus 1 leads to payment and anything else to the order status
        // page; the detail screen closes either way.
        mViewModel.mOfferApplyBean.observe(this) {
            if (it != null) {
                if (it.needPayStatus == 1) {
                    ARouter.getInstance().build(
                        "/worker/OrderPayActivity"
                    ).withString(
                        "ORDER_NO", it.workerOrderNo
                    ).navigation()
                } else {
                    ARouter.getInstance().build("/worker/orderStatus").withString(
                        "ORDER_NO", it.workerOrderNo
                    ).navigation()
                }
                finish()
            }
        }

        // Queue success opens payment with request code 3 and keeps this screen open, so
        // onActivityResult can pass a RESULT_OK back to the caller and close.
        mViewModel.mQueuePayNo.observe(this) {
            if (it != null) {
                UmengPushMobUtil.submitMob("intoLiveroom", "grabSucceed")
                ARouter.getInstance().build("/worker/OrderPayActivity").withString(
                    "ORDER_NO", it
                ).withBoolean("isLive", isFromLive).navigation(mActivity, 3)
            }
        }

        mViewModel.mOrderProcess.observe(this) {
            OrderProcessDialog(it).show(supportFragmentManager, "订单流程")
        }

        // type carries the step code that was passed to getSupplementary. A positive money amount
        // first shows the supplementary prompt and continues from its callback; zero or less
        // continues at once.
        mViewModel.mSupplementaryDetail.observe(this) {
            if (it != null) {
                if (it.money > BigDecimal(0)) {
                    SupplementaryManager.show(mContext, it.money) {
                        nextStep(it.type)
                    }
                } else {
                    nextStep(it.type)
                }
            }

        }

        // An empty result closes the screen; otherwise the new birthday and the sex chosen in the
        // popup are written to the cached user and saved to MMKV under "user".
        mViewModel.mChangeWorkerInfo.observe(this) {
            if (it.isNullOrEmpty()) {
                finish()
            } else {
                AppManager.mUser?.userInfo?.birthday = it
                AppManager.mUser?.userInfo?.sex = mSex
                AppManager.mUser?.let { it1 ->
                    setToMMKV(it1, "user")
                }
                showCustomToast("修改个人信息成功")
            }
        }

        // An incomplete profile (age 0, sex "2", workType 0 or no job list) triggers the
        // completion popup, whose callback opens the sex and birthday picker.
        mViewModel.mHomeCollectWorkerDetailBean.observe(this) {

            if (it != null) {
                if (it.age == 0 || it.sex == "2" || it.workType == 0 || it.jobListing.isNullOrEmpty()) {
                    PerfectUserInfoPopupWindow(mContext, it) {
                        showPerfectInfoWindow()
                    }.setPopupGravity(Gravity.BOTTOM).showPopupWindow()
                }
            }
        }

        // The toolbar back button leaves the chat group first, the same as the system back key.
        actionbar.setOnBackClickListener {
            quitGroup()
            finish()
        }
        // The share URL carries the order number and source=5; the dialog's type index selects the
        // SHARE_MEDIA constant by its position in values().
        actionbar.setOnImage1ClickListener {
            ShareDialog(mContext) { type ->
                Util.shareUrl(mContext,
                    "${
                        DataManager.getShareActiveUrl(2)
                    }?orderNo=$mOrderNo&source=5",
                    Util.OrderToSharePath(
                        mOrderNo
                    ),
                    "",
                    SHARE_MEDIA.values()[type],
                    UMShareListenerCommon(),
                    ImageUtil.compoundWatermarkBitmap(
                        "订单"
                    )
                )
            }.show()
        }

        ll_status.setOnClickListener {
            // Ignores rapid repeat taps so the order process is fetched once per deliberate tap.
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            mViewModel.getOrderProcess(mContext, mOrderNo)
        }

        rv_chat.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops with the first message fully visible, older messages are
                // requested; getHistory itself refuses to start while a load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        getHistory()
                    }
                }
            }
        })

        ll_work_address.setOnClickListener {
            val markers = mutableListOf(MapNavigationBean(mWorkLatLng?.latitude
                ?: 0.0, mWorkLatLng?.longitude
                ?: 0.0, mViewModel.mGetOrderDetail.value?.workAddress
                ?: "", Location.WORK))
            // Navigation opens only with a known, non-zero work position; the marker list holds
            // just the work site.
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance().build("/base/MapNavigationActivity")
                    .withSerializable("markers", markers as Serializable).navigation()
            }
        }

        ll_work_time_more.setOnClickListener {
            // Toggles between the full day list and a first-and-last summary by comparing the
            // adapter's count with mTimes. With 5 days, a collapsed view of 2 expands to all 5,
            // and the next tap collapses back to days 1 and 5. A new adapter is created each time.
            if (mTimes.size > rv_work_time.adapter?.itemCount ?: 0) {
                val list = arrayListOf<OrderDetailWorkTimeAdapter.Data>()
                list.addAll(mTimes)
                rv_work_time.adapter = OrderDetailWorkTimeAdapter(this, list)
                tv_work_time_more.text = "收起"
                iv_work_time_more.setImageResource(R.drawable.ic_arrow_up_gray)
            } else {
                val list = arrayListOf<OrderDetailWorkTimeAdapter.Data>()
                list.add(mTimes.first())
                list.add(mTimes.last())
                rv_work_time.adapter = OrderDetailWorkTimeAdapter(this, list)
                tv_work_time_more.text = "查看工作时间详情"
                iv_work_time_more.setImageResource(R.drawable.ic_arrow_down_gray)
            }
        }

        ll_voice.setOnClickListener {
            start(mVoice)
        }

        tv_order_no_copy.setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", mViewModel.mGetOrderDetail.value?.orderCode))
            showCustomToast("复制成功")
        }

        tv_report.setOnClickListener {
            // Reporting is blocked until details load and after a report, whether known from the
            // server or from this session; request code 0 is handled in onActivityResult.
            if (mViewModel.mGetOrderDetail.value == null || mViewModel.mGetOrderDetail.value?.complained == true || isComplained) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/base/orderComplaintType").withString(
                "ORDER_NO", mViewModel.mGetOrderDetail.value?.orderNo ?: ""
            ).withString(
                "userId", mViewModel.mGetOrderDetail.value?.employerCard?.userId
            ).withInt("toUserType", 2).navigation(mActivity, 0)
        }

        slideswitch.setSlideListener(object : SlideSwitch.SlideListener {
            // Opening the switch shows the chat list and quick voice views; closing hides all
            // three.
            override fun open() {
                ll_chat.visibility = View.VISIBLE
                ll_quick_voice_show.visibility = View.VISIBLE
                ll_quick_voice.visibility = View.VISIBLE
            }

            override fun close() {
                ll_chat.visibility = View.GONE
                ll_quick_voice_show.visibility = View.GONE
                ll_quick_voice.visibility = View.GONE
            }

        })

        ll_employer_chat.setOnClickListener {
            // Records which entry point led to the chat (orderSource 1, 2 or 3) before opening the
            // group chat screen for the order's temporary group.
            when (mViewModel.mGetOrderDetail.value?.orderSource) {
                1 -> {
                    UmengPushMobUtil.submitMob(
                        "fastOrderwant", "chat"
                    )
                }

                2 -> {
                    UmengPushMobUtil.submitMob(
                        "normalOrderwant", "chat"
                    )
                }

                3 -> {
                    UmengPushMobUtil.submitMob(
                        "intoLiveroom", "chat"
                    )
                }
            }
            mViewModel.mGetOrderDetail.value?.let {
                ARouter.getInstance().build(
                    "/chat/chatParent"
                ).withString(
                    "groupId", it.groupTmpId
                ).withString(
                    "name", it.groupTmpName
                ).navigation()
            }
        }

        ll_quick_voice.setOnClickListener { quickVoiceEntity ->
            val role =
                if (mRole.isAdmin()) MessageRole.EMPLOYER else MessageRole.WORKER
            UmengPushMobUtil.submitMob(
                "normalOrderwant", "bullet"
            )
            // The message is sent to the group and also added straight to the on-screen quick
            // voice display, without waiting for it to come back.
            ChatMessageManager.sendQuickVoiceMessage(
                mGroupId, quickVoiceEntity.content, role.role, quickVoiceEntity.url
            )
            ll_quick_voice_show.add(
                ChatMessageBean.createQuickVoice(
                    quickVoiceEntity.content, role, quickVoiceEntity.url
                )
            )
        }

        // Step code 1 leads to the offer dialog in nextStep once any supplementary payment is
        // settled.
        btn_offer.setOnClickListener {
            when (mViewModel.mGetOrderDetail.value?.orderSource) {
                1 -> {
                    UmengPushMobUtil.submitMob(
                        "fastOrderwant", "bargain"
                    )
                }

                2 -> {
                    UmengPushMobUtil.submitMob(
                        "normalOrderwant", "bargain"
                    )
                }
            }
            mViewModel.getSupplementary(mContext, 1)
        }

        // Step code 2 grabs the order at the listed per-person price, after the bond hint popup is
        // confirmed.
        btn_grab.setOnClickListener {
            when (mViewModel.mGetOrderDetail.value?.orderSource) {
                1 -> {
                    UmengPushMobUtil.submitMob(
                        "fastOrderwant", "grab"
                    )
                }

                2 -> {
                    UmengPushMobUtil.submitMob(
                        "normalOrderwant", "grab"
                    )
                }
            }
            mContext.bondHintPopupWindow {
                mViewModel.getSupplementary(mContext, 2)
            }
        }

        // Step code 3 applies to the live queue after the bond hint popup.
        btn_oneself.setOnClickListener {
            mContext.bondHintPopupWindow {
                mViewModel.getSupplementary(mContext, 3)
            }
        }

        // Step code 4 enters the live room as an offer after the bond hint popup.
        btn_queue.setOnClickListener {
            UmengPushMobUtil.submitMob(
                "intoLiveroom", "orderGrab"
            )
            mContext.bondHintPopupWindow {
                mViewModel.getSupplementary(mContext, 4)
            }
        }

        // Opens the order's live room and closes this screen.
        btn_enter.setOnClickListener {
            UmengPushMobUtil.submitMob(
                "normalOrderwant", "live"
            )
            UmengPushMobUtil.submitMob(
                "intoLiveroom", "orderInto"
            )
            ARouter.getInstance().build("/live/LiveActivity")
                .withString("liveRoomId", mViewModel.mGetOrderDetail.value?.liveId ?: "")
                .navigation()
            finish()
        }

        // Unlike btn_enter, this keeps the detail screen open behind the live room.
        lay_enter_live.setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/live/LiveActivity")
                .withString("liveRoomId", mViewModel.mGetOrderDetail.value?.liveId ?: "")
                .navigation()
        }

        // Commissioners must pass the bond hint popup before sharing the order to friends.
        iv_commissioner_retransmission.setOnClickListener {
            mContext.bondHintPopupWindow {
                ARouter.getInstance().build("/worker/shareWorkerFriend")
                    .withString("ORDER_NO", mOrderNo)
                    .navigation()
            }
        }
    }

    /**
     * For wrapped welfare text, counts the characters on the first line after its last separator
     * and prepends that many groups of three non-breaking spaces, then re-colours the separators.
     * For example, if "|  包" ends the first line, count is 4, then 3 after removing the separator,
     * so three groups are added. The text is read back as plain text, so the grey colour is
     * reapplied only to the separators.
     */
    private fun adjustmentWelfare() {
        if (tv_welfare.lineCount > 1) {
            var welfare = tv_welfare.text.toString()
            val endIndex = tv_welfare.layout.getLineEnd(0) - 1
            var count = 0
            for (i in endIndex downTo 0) {
                count++
                if (welfare[i].toString() == "|") {
                    break
                }
            }
            count -= 1
            if (count > 0) {
                for (i in 0 until count) {
                    welfare = "&nbsp;&nbsp;&nbsp;$welfare"
                }
            }
            tv_welfare.text = Html.fromHtml(
                welfare.replace(
                    "|", "<font color = '#EBEBEB'>|</font>"
                )
            )
        }
    }

    /**
     * Receives the step codes 1–5 from the action buttons and the pending-payment dialog after
     * getSupplementary resolves; codes outside 1–5 do nothing.
     */
    internal fun nextStep(type: Int) {
        when (type) {
            1 -> {
                // The offer dialog is seeded with the order's day count, hours, per-person salary
                // and welfare, plus the current location; its result listener is empty.
                OrderOfferDialog(mContext,
                    mViewModel.mGetOrderDetail.value?.orderNo,
                    mViewModel.mGetOrderDetail.value?.workDurationDay ?: 0,
                    (mViewModel.mGetOrderDetail.value?.workDurationHours ?: 0f).toDouble(),
                    mViewModel.mGetOrderDetail.value?.everyoneSalary ?: BigDecimal(0),
                    mViewModel.mGetOrderDetail.value?.welfare,
                    mLatLng = mLatLng,
                    mListener = { _, _ -> }
                ).show(supportFragmentManager, null)
            }

            // Grabs at the listed per-person salary, 0 when missing, sending the device location
            // with the request.
            2 -> mViewModel.offerOrderApply(
                mContext,
                mOrderNo,
                1,
                mViewModel.mGetOrderDetail.value?.everyoneSalary ?: BigDecimal(0),
                latLng = mLatLng
            )

            3 -> mViewModel.applyQueue(
                mContext, mOrderNo
            )

            // The apply block runs finish on the navigation result, so this screen closes right
            // after the live room opens.
            4 -> ARouter.getInstance().build("/live/LiveActivity")
                .withString("liveRoomId", mViewModel.mGetOrderDetail.value?.liveId ?: "")
                .withString("ORDER_NO", mViewModel.mGetOrderDetail.value?.orderNo ?: "")
                .withBoolean("isOffer", true)
                .navigation()
                .apply {
                    finish()
                }

            // Pays using the worker's own order number, not the order's public number.
            5 -> ARouter.getInstance().build("/worker/OrderPayActivity")
                .withString(
                    "ORDER_NO", mViewModel.mGetOrderDetail.value?.workerOrderNo ?: ""
                )
                .navigation()
        }
    }

    /**
     * Sets up views and starts location once; the order itself is loaded later in onResume.
     */
    override fun init() {
        mViewModel.orderSource = mOrderSource
        ll_quick_voice_show.changeGravity(Gravity.CENTER)
        // Marks this order as viewed in DataManager as soon as the screen opens.
        DataManager.setWorkerLooked(
            mOrderNo
        )
        rv_chat.initLinearLayoutManager().addItemDecoration(Rect(0, 0, 0, 4.toDp()))
            .setNestedScrollingEnabled().adapter = mAdapter
        rv_work_time.initLinearLayoutManager().setNestedScrollingEnabled()
        mViewModel.queryCollectWorkerDetail()

        // Each location fix redraws the map: with details loaded and a known work site, both
        // points and the route are drawn (mode 2); otherwise only the device position is drawn
        // (mode 0).
        LocationManager.startLocation(this) {
            if (it != null) {
                mLatLng = LatLng(it.latitude, it.longitude)
                if (mViewModel.mGetOrderDetail.value != null) {
                    if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                        initMap(2)
                    } else {
                        initMap(0)
                    }
                } else {
                    initMap(0)
                }
            }
        }
    }

    /**
     * 控制地图
     *
     * @param type 0只显示我的位置，1只显示工作位置，2同时显示两者并规划路线
     */
    private fun initMap(type: Int) {
        // Built before clearing so the map and marker click listeners below capture the work site
        // marker from this call.
        val markers = mutableListOf(MapNavigationBean(mWorkLatLng?.latitude
            ?: 0.0, mWorkLatLng?.longitude
            ?: 0.0, mViewModel.mGetOrderDetail.value?.workAddress
            ?: "", Location.WORK))
        // Each call clears the earlier markers, because this runs on every detail refresh and
        // every location fix.
        mapview.map.clear()
        if (type == 2) {
            val latLng = mLatLng
            // Every position gets two markers: a 16×24 dp pin, plus a label view anchored at (0.5,
            // 2.5) so the label floats above the pin rather than covering it.
            val options =
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_blue, 16.toDp(), 24.toDp()
                        )
                    )
                ).position(latLng)
            mapview.map.addMarker(options)

            val layout = layout(
                this, R.layout.include_worker_map_marker_info_mini
            )
            layout.findViewById<TextView>(R.id.tv_marker_info).text = "我的位置"
            layout.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE

            mapview.map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(layout)).position(latLng)
                    .anchor(0.5f, 2.5f)
            )
            val latLng1 = mWorkLatLng
            val options1 =
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_yellow, 16.toDp(), 24.toDp()
                        )
                    )
                ).position(latLng1)
            mapview.map.addMarker(options1)
            val layout1 = layout(
                this, R.layout.include_worker_map_marker_info_mini
            )
            layout1.findViewById<TextView>(R.id.tv_marker_info).text = "工作位置"
            layout1.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE

            mapview.map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(layout1)).position(latLng1)
                    .anchor(0.5f, 2.5f)
            )
            // The camera fits whichever of the two points are non-null.
            zoomToSpan(
                listOfNotNull(
                    latLng1, latLng
                ).toTypedArray()
            )
            // The route is drawn only when both ends exist; drawLine itself skips short distances.
            if (latLng1 != null && latLng != null) {
                drawLine(latLng, latLng1)
            }
        } else if (type == 1) {
            val latLng = mWorkLatLng
            val options =
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_yellow, 16.toDp(), 24.toDp()
                        )
                    )
                ).position(latLng)
            mapview.map.addMarker(options)
            val layout2 = layout(
                this, R.layout.include_worker_map_marker_info_mini
            )
            layout2.findViewById<TextView>(R.id.tv_marker_info).text = "工作位置"
            layout2.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE

            mapview.map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(layout2)).position(latLng)
                    .anchor(0.5f, 2.5f)
            )
            // Only the work site is known, so the camera pans to it without changing zoom.
            mapview.map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        } else {
            val latLng = mLatLng
            val options =
                MarkerOptions().icon(
                    BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_blue, 16.toDp(), 24.toDp()
                        )
                    )
                ).position(latLng)
            mapview.map.addMarker(options)
            val layout3 = layout(
                this, R.layout.include_worker_map_marker_info_mini
            )
            layout3.findViewById<TextView>(R.id.tv_marker_info).text = "我的位置"
            layout3.findViewById<ImageView>(R.id.iv_marker_arrow).visibility = View.GONE

            mapview.map.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(layout3)).position(latLng)
                    .anchor(0.5f, 2.5f)
            )
            zoomToSpan(
                listOfNotNull(
                    latLng
                ).toTypedArray()
            )
        }
        // Rotation and panning are off so the map acts as a preview. The touch listener stops the
        // outer scroll view from taking the gesture until the finger lifts, so taps reach the map.
        mapview.map.uiSettings.isRotateGesturesEnabled = false
        mapview.map.uiSettings.isScrollGesturesEnabled = false
        mapview.map.setOnMapTouchListener {
            sv_content.requestDisallowInterceptTouchEvent(true);
            if (it.action == MotionEvent.ACTION_UP) {
                sv_content.requestDisallowInterceptTouchEvent(false);
            }
        }
        // A tap on the map or a marker opens full navigation only when the work site is known; the
        // marker listener returns true to consume the event.
        mapview.map.setOnMapClickListener {
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance().build("/base/MapNavigationActivity")
                    .withSerializable("markers", markers as Serializable).navigation()
            }
        }
        mapview.map.setOnMarkerClickListener {
            if (!mWorkLatLng?.latitude.isNullOrZero() && !mWorkLatLng?.longitude.isNullOrZero()) {
                ARouter.getInstance().build("/base/MapNavigationActivity")
                    .withSerializable("markers", markers as Serializable).navigation()
            }
            return@setOnMarkerClickListener true
        }
    }

    /**
     * 初始化工作日期
     */
    fun initWorkTime(workTime: List<OrderInfoBean.OrderTimeBean>) {
        // An empty list returns at once, leaving any earlier work-time views as they were.
        if (workTime.isEmpty()) {
            return
        }
        rv_work_time.initLinearLayoutManager().setNestedScrollingEnabled()
            .removeDefaultAnimator()
        mTimes.clear()
        // Midnight end times are shown as "24:00", so a shift from 18:00 to 00:00 reads
        // 18:00~24:00 instead of ending before it starts.
        val endTime = if (DateUtil.getFormatDate(
                workTime[0].endTime, "HH:mm"
            ) == "00:00"
        ) "24:00" else DateUtil.getFormatDate(workTime[0].endTime, "HH:mm")
        if (workTime.size == 1) {
            rv_work_time.visibility = View.GONE
            ll_work_time_single.visibility = View.VISIBLE
            // A single day shows its date, plus the time range only for order type 1.
            tv_work_time_single_title.text = "${DateUtil.getFormatDate(
                workTime[0].startTime, "M月d日"
            )}${
                if (mViewModel.mGetOrderDetail.value?.orderType == 1) "${
                    DateUtil.getFormatDate(
                        workTime[0].startTime, "HH:mm"
                    )
                }~$endTime" else ""
            }"
            // expectCompletionStatus 1 hides the estimate tag; restStatus 1 hides the rest text,
            // otherwise rest is shown to one decimal, e.g. 1.5 hours.
            tv_work_time_single_estimate.visibility =
                if (workTime[0].expectCompletionStatus == 1) View.GONE else View.VISIBLE
            if (workTime[0].restStatus == 1) {
                tv_work_time_single_content.visibility = View.GONE
            } else {
                tv_work_time_single_content.text = "休息${
                    NumberUtil.format(
                        workTime[0].restDuration, "#.#"
                    )
                }小时"
            }

            val layoutParams = tv_work_time_duration.layoutParams as LinearLayout.LayoutParams
            // The single-day layout has no leading margin for the duration text, while the list
            // layout sets 32 dp.
            layoutParams.leftMargin = 0
            tv_work_time_duration.layoutParams = layoutParams
            ll_work_time_more.visibility = View.GONE
        } else {
            rv_work_time.visibility = View.VISIBLE
            ll_work_time_single.visibility = View.GONE
            // Each day becomes a row titled with its number, date and time range; the rest text
            // and finished flag follow the same status rules as the single-day case.
            workTime.forEachIndexed { i, _ ->
                val endTime1 = if (DateUtil.getFormatDate(
                        workTime[i].endTime, "HH:mm"
                    ) == "00:00"
                ) "24:00" else DateUtil.getFormatDate(
                    workTime[i].endTime, "HH:mm"
                )
                val title =
                    "第${i + 1}天  ${DateUtil.getFormatDate(
                        workTime[i].startTime, "M月d日"
                    )}${DateUtil.getFormatDate(
                        workTime[i].startTime, "HH:mm"
                    )}~$endTime1 "
                val desc =
                    if (workTime[i].restStatus == 1) "" else "休息${NumberUtil.format(
                        workTime[i].restDuration, "#.#"
                    )}小时"
                val isFinished = workTime[i].expectCompletionStatus != 1
                mTimes.add(
                    OrderDetailWorkTimeAdapter.Data(
                        title, desc, isFinished
                    )
                )
            }

            // The list starts collapsed to the first and last day. With exactly 2 days this
            // already shows everything, so the toggle appears only for more than 2.
            val list = arrayListOf<OrderDetailWorkTimeAdapter.Data>()
            list.add(mTimes.first())
            list.add(mTimes.last())
            rv_work_time.adapter = OrderDetailWorkTimeAdapter(this, list)
            ll_work_time_more.visibility = if (workTime.size > 2) View.VISIBLE else View.GONE
            val layoutParams = tv_work_time_duration.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = 32.toDp()
            tv_work_time_duration.layoutParams = layoutParams
        }

        // Same duration formula as the observer: 3 days of 09:00–17:00 with 1 hour rest give 21
        // hours. It is shown only for order type 1.
        var totalTime = 0L
        workTime.forEach {
            totalTime += it.endTime - it.startTime - (it.restDuration * 60.0 * 60.0 * 1000).toLong()
        }
        val hours = totalTime / (1000 * 60 * 60f)
        if (mViewModel.mGetOrderDetail.value?.orderType == 1) {
            tv_work_time_duration.text =
                "共${workTime.size}天  ${NumberUtil.format(hours, "#.#")}小时"
            tv_work_time_duration.visibility = View.VISIBLE
        }
    }

    private fun drawLine(
        myLatLng: LatLng, workLatLng: LatLng
    ) {
        // Within 250 m of straight-line distance no route is drawn and any old line is removed.
        if (AMapUtils.calculateLineDistance(
                myLatLng, workLatLng
            ) <= 250f
        ) {
            mPolyLine?.remove()
        } else {
            val mRouteSearch = RouteSearch(this)
            val fromAndTo = RouteSearch.FromAndTo(
                LatLonPoint(myLatLng.latitude, myLatLng.longitude),
                LatLonPoint(workLatLng.latitude, workLatLng.longitude)
            )
            // Driving query with mode 1 and no via points, avoid areas or avoid road.
            val query = RouteSearch.DriveRouteQuery(
                fromAndTo,
                1,
                null,
                null,
                ""
            )

            try {
                // calculateDriveRoute blocks, so it runs on the IO dispatcher; drawing returns to
                // the main thread. The polyline runs from the device position through every step
                // point of the first path to the work site. Without a path it is a straight
                // two-point line, and any failure only removes the old line.
                launch(
                    Dispatchers.IO
                ) {
                    // 在IO线程同步规划驾车路线，再回到主线程绘制
                    try {
                        val result = mRouteSearch.calculateDriveRoute(query)
                        val points = mutableListOf(myLatLng)
                        result?.paths?.firstOrNull()?.steps?.forEach { step ->
                            step.polyline?.forEach { point ->
                                points.add(LatLng(point.latitude, point.longitude))
                            }
                        }
                        points.add(workLatLng)
                        withContext(Dispatchers.Main) {
                            mPolyLine?.remove()
                            mPolyLine = mapview.map.addPolyline(PolylineOptions().addAll(points))
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            mPolyLine?.remove()
                        }
                    }
                }
            } catch (e: Exception) {
                mPolyLine?.remove()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initMediaPlayer() {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this)
        mMediaPlayer?.setOnPreparedListener {
            mAliPlayerStatus = 1
            mMediaPlayer?.start()
        }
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

    @SuppressLint("CheckResult")
    private fun start(path: String?) {
        if (mAliPlayerStatus == 1) {
            // 点击的时候，如果在播放状态，停止
            mAliPlayerStatus = 0
            stop()
            return
        }
        // A fresh player is built for each clip; prepare is asynchronous and playback begins in
        // the prepared listener, while the voice animation starts at once.
        stop()
        initMediaPlayer()
        mMediaPlayer?.reset()
        val urlSource = UrlSource()
        urlSource.uri = path
        mMediaPlayer?.setDataSource(urlSource)
        //异步准备MediaPlayer
        mMediaPlayer?.prepare()
        val drawable = iv_voice.background as AnimationDrawable
        drawable.start()
    }

    private fun stop() {
        // Resets the voice animation to its first frame and releases the player; it can be called
        // with no player, as onStop does.
        val drawable = iv_voice.background as AnimationDrawable
        drawable.stop()
        drawable.selectDrawable(0)
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.release()
        }
        mMediaPlayer = null
        mAliPlayerStatus = 0
    }

    override fun onResume() {
        // Reloads the order on every resume, which re-runs the whole detail observer, map setup
        // and the IM or problem checks.
        super.onResume()
        isBackground = false
        mViewModel.getOrderDetail(
            mContext, mOrderNo, mOrderSource, mFromLiveId, mFromGroupId
        )
    }

    /**
     * 初始化IM
     */
    internal fun initIM() {
        // Joins the chat group only for orders in status 10 and for users who are not customer
        // service; group info is then handed to InitImCallback. Otherwise every chat-related view
        // is hidden.
        mViewModel.mGetOrderDetail.value?.let {
            mGroupId = it.groupTmpId
            if (it.orderStatus == 10 && AppManager.mUserType != RoleEnum.CUSTOMER_SERVICE.role) {
                ChatGroupManager.joinGroup(mGroupId) {
                    ChatGroupManager.getGroupInfo(mGroupId, InitImCallback(this@OrderDetailActivity))
                }
            } else {
                ll_danmu.visibility = View.GONE
                ll_chat.visibility = View.GONE
                ll_quick_voice_show.visibility = View.GONE
                ll_quick_voice.visibility = View.GONE
                ll_employer_chat.visibility = View.GONE
            }
        }
    }

    /**
     * 获取历史消息
     */
    internal fun getHistory() {
        try {
            // Requires a group id and no load in progress; mLastV2Message is the cursor for older
            // pages, and results arrive in GetHistoryCallback.
            if (!isGetHistory && !mGroupId.isNullOrEmpty()) {
                isGetHistory = true
                mHistoryJob = launch {
                    try {
                        ChatMessageManager.getGroupHistory(
                            mGroupId, mLastV2Message, GetHistoryCallback(this@OrderDetailActivity)
                        )
                    } catch (e: Exception) {
                        mHistoryJob?.cancel()
                        mHistoryJob = null
                    }
                }
            }
        } catch (e: Exception) {
            mHistoryJob?.cancel()
            mHistoryJob = null
        }

    }

    /**
     * 接收消息
     */
    private val mOnMessageListener by lazy { OrderMessageListener(this) }

    private fun quitGroup() {
        // Non-admin members who have not spoken in the group (speak count 0 or less) leave it, and
        // on success its local conversation is removed; anyone who spoke stays in.
        if (!mRole.isAdmin()) {
            if (SpeakCountManager.getSpeakCount(
                    mGroupId ?: ""
                ) <= 0
            ) {
                ChatGroupManager.quitGroup(mGroupId) {
                    if (it) {
                        ChatConversationManager.removeConversation(
                            ChatManager.groupIdToConversationId(mGroupId)
                        )
                    }
                }
            }
        }
    }

    private fun showPerfectInfoWindow() {
        // The popup returns sex at index 0 and the other value at index 1. mSex keeps -1 for a
        // missing sex while the request sends 0, and the popup cannot be dismissed by tapping
        // outside.
        val window = PerfectInfoPopupWindow(mContext,
            object : PerfectInfoPopupWindow.PerfectInfoListener {
                override fun perfectInfoListener(list: MutableList<Int?>) {
                    mSex = list[0] ?: -1
                    mViewModel.changeWorkerInfo(
                        mContext, list[1] ?: 0, list[0] ?: 0
                    )
                }
            })
        window.contentView.isFocusable = true
        window.setOutSideDismiss(false).setPopupGravity(Gravity.CENTER).showPopupWindow()
    }

    private fun initEnterLiveWindows() {
        // The floating window is placed 300 dp above the screen bottom when the share icon is
        // visible and 200 dp above otherwise.
        val y = if (iv_commissioner_retransmission.isVisible) {
            300.toDp()
        } else {
            200.toDp()
        }
        addWindows(
            EnterLiveRoomWindowView().create(
                mContext,
                false,
                mViewModel.mGetOrderDetail.value?.liveId ?: "",
                mViewModel.mGetOrderDetail.value?.roomName ?: ""
            ).getWindow().setDrag(true),
            "worker_detail",
            "enter_live_room",
            false,
            y = getScreenHeight().toFloat() - y
        )
    }

    private fun addWindows(
        windowLayout: WindowLayout,
        group: String? = null,
        tag: String? = null,
        isLeft: Boolean = true,
        y: Float = 0f
    ) {
        // Removes any earlier window first, so only one floating window exists in ll_windows at a
        // time.
        ll_windows?.removeAllViews()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        ll_windows?.addView(windowLayout, params)
        windowLayout.initPoint(isLeft, y)
    }

    override fun onStop() {
        // Leaving the screen stops voice playback and the quick voice display so neither keeps
        // running in the background.
        super.onStop()
        isBackground = true
        stop()
        ll_quick_voice_show.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the complaint screen; success marks the order reported locally. Any
        // other request code, such as 3 from queue payment, forwards a RESULT_OK result to the
        // caller and closes.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                isComplained = true
                tv_report.text = "已举报"
            }
        } else {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener registered in initListener and cancels any pending history job.
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
        mHistoryJob?.cancel()
    }

    /**
     * Hands the map view to BaseMapActivity, which is assumed to manage its lifecycle.
     */
    override fun getMapView(): TextureMapView = mapview

    override fun onBackPressed() {
        // Leaves the chat group before the default back handling closes the screen.
        quitGroup()
        super.onBackPressed()
    }
}
