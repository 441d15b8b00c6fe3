/*
 * Shows one employer order whose number comes from the ORDER_NO extra. init requests the detail
 * and starts location. Each detail that arrives through mGetOrderDetail fills the text views and
 * action buttons, sets up the order's temporary group chat and draws the map. A location fix also
 * redraws the map, so whichever of the detail and the fix comes second adds the route. Helper
 * classes handle group info, history paging, sharing and paying; they receive this activity and
 * use its state, such as mGroupId, mLastV2Message and isGetHistory.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.isBackground
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.dialog.ShareDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.OrderDetailChatAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 雇主订单详情：订单内容、工作地点（地图与路线）、订单群聊，以及按订单状态可做的操作（取消、编辑重发、
 * 支付、查看订单状态选择工人）和分享。
 */
class OrderDetailActivity : BaseMapActivity() {

    internal val mOrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /**
     * Falls back to an empty string when the extra is missing, so every request built from it gets
     * a non-null order number.
     */
    internal val mOrderNo by lazy { intent.getStringExtra("ORDER_NO") ?: "" }

    internal val mLoadingDialog by lazy { LoadingDialog(mContext) }

    /** 订单临时群 */
    var mGroupId: String? = null
    var mRole = ChatGroupMemberBean.Role.UNDEFINED
    var mMessages = mutableListOf<ChatMessageBean>()
    internal val mAdapter by lazy { OrderDetailChatAdapter(mContext, mMessages) }
    /**
     * onDestroy removes this listener from ChatMessageManager.
     */
    internal val mOnMessageListener by lazy { OrderDetailMessageListener(this) }

    /** 上一页历史消息的最后一条，作为下一页的起点 */
    var mLastV2Message: V2TIMMessage? = null
    /**
     * Guards getHistory so only one history request runs at a time; until it is set back to false,
     * no further page is requested.
     */
    var isGetHistory = false

    var mPolyLine: Polyline? = null
    /**
     * Set only by the location callback and only for a non-zero fix; while it is null, initMap
     * draws no route.
     */
    private var mLatLng: LatLng? = null

    val isBackground get() = mContext.isBackground()

    override fun getContentView(): Int = R.layout.activity_employer_order_detail

    override fun getMapView(): TextureMapView = findViewById(R.id.mapview)

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
            .setOnImage1ClickListener { ShareDialog(mContext) { OrderDetailShareAction(this)(it) }.show() }
        // Runs again for each new detail, so the views, chat setup and map are rebuilt every time.
        mOrderViewModel.mGetOrderDetail.observe(this) { info ->
            if (info != null) {
                showDetail(info)
                initIM(info)
                initMap()
            }
        }
        findViewById<ShapeButton>(R.id.btn_cancel).setOnClickListener {
            // Cancelling needs only the order number, not the loaded detail.
            mOrderViewModel.orderCancel(mContext, mOrderNo)
        }
        findViewById<ShapeButton>(R.id.btn_edit).setOnClickListener {
            // Editing needs the loaded detail for its extras, so a tap before the detail arrives
            // does nothing.
            val info = mOrderViewModel.mGetOrderDetail.value ?: return@setOnClickListener
            ARouter.getInstance().build("/employer/orderEditResend").withString("ORDER_NO", mOrderNo)
                .withInt("offerType", info.offerType).withInt("peopleCount", info.number)
                .withFloat("hour", info.workDurationHours).withString("welfares", info.welfare ?: "").navigation()
        }
        findViewById<ShapeButton>(R.id.btn_pay).setOnClickListener { bondHintPopupWindow(PayNavigator(this)) }
        findViewById<ShapeButton>(R.id.btn_status).setOnClickListener {
            ARouter.getInstance().build("/employer/orderStatus").withString("ORDER_NO", mOrderNo).navigation()
        }
    }

    override fun init() {
        findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).changeGravity(Gravity.CENTER)
        findViewById<RecyclerView>(R.id.rv_chat).initLinearLayoutManager().adapter = mAdapter
        // The detail request and the location request run side by side. initMap is called after
        // each and draws only once the detail is in.
        mOrderViewModel.getOrderDetail(mContext, mOrderNo)
        LocationManager.startLocation(mContext) {
            // A fix at 0,0 counts as no fix.
            if (it != null && it.latitude != 0.0 && it.longitude != 0.0) {
                mLatLng = LatLng(it.latitude, it.longitude)
                initMap()
            }
        }
    }

    private fun showDetail(info: OrderInfoBean) {
        findViewById<TextView>(R.id.tv_skill).text = info.skill
        findViewById<TextView>(R.id.tv_content).text = info.content
        // Both ends use month-day and 24-hour time, such as "05-01 08:00 - 05-01 18:00".
        findViewById<TextView>(R.id.tv_time).text =
            "${DateUtil.getFormatDate(info.workStartTime, "MM-dd HH:mm")} - ${DateUtil.getFormatDate(info.workEndTime, "MM-dd HH:mm")}"
        findViewById<TextView>(R.id.tv_work_address).text = info.workAddress
        findViewById<TextView>(R.id.tv_money).text =
            if (info.offerType == 1) "￥${info.totalSalary.toMoney()}" else "工人报价"
        findViewById<TextView>(R.id.tv_number).text = "${info.number}人"
        findViewById<TextView>(R.id.tv_status).text = info.orderStatusDescribe
        findViewById<TextView>(R.id.tv_employer).text = info.employerCard?.nickname ?: AppManager.mRole?.nickname
        // 招工中可取消、编辑重发；未支付可去支付；已支付可查看状态选择工人
        val isRecruiting = info.orderStatus == 10
        findViewById<View>(R.id.btn_cancel).visibility = if (isRecruiting) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_edit).visibility = if (isRecruiting && info.orderSource == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_pay).visibility = if (isRecruiting && info.payStatus != 30) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_status).visibility = if (info.payStatus == 30) View.VISIBLE else View.GONE
    }

    /** 地图：工作位置，已定位时规划从我的位置到工作位置的路线 */
    private fun initMap() {
        val info = mOrderViewModel.mGetOrderDetail.value ?: return
        // A missing or zero work coordinate hides the whole map section.
        if (info.workLat.isNullOrZero() || info.workLng.isNullOrZero()) {
            findViewById<View>(R.id.ll_map).visibility = View.GONE
            return
        }
        findViewById<View>(R.id.ll_map).visibility = View.VISIBLE
        val workLatLng = LatLng(info.workLat, info.workLng)
        val map = getMapView().map
        // Removes earlier markers and lines, so the second call after a location fix does not
        // stack on the first.
        map.clear(true)
        map.addMarker(MarkerOptions().position(workLatLng).title(info.workAddress))
        val myLatLng = mLatLng
        if (myLatLng == null) {
            // Without the user's position, only the work marker is shown, framed by zoomToSpan.
            zoomToSpan(arrayOf(workLatLng))
            return
        }
        map.addMarker(MarkerOptions().position(myLatLng).title("我的位置"))
        // Builds a driving route query from the user's position to the work place. The search
        // itself runs on Dispatchers.IO, and drawRouteSearch receives both points for drawing.
        val query = RouteSearch.DriveRouteQuery(
            RouteSearch.FromAndTo(LatLonPoint(myLatLng.latitude, myLatLng.longitude), LatLonPoint(workLatLng.latitude, workLatLng.longitude)),
            1, null, null, ""
        )
        launch(Dispatchers.IO) { drawRouteSearch(RouteSearch(mContext), query, this@OrderDetailActivity, myLatLng, workLatLng) }
    }

    /** 订单群：招工中的订单加入临时群，显示群聊与快捷语音 */
    private fun initIM(info: OrderInfoBean) {
        mGroupId = info.groupTmpId
        // The chat is joined only for a recruiting order that has a temporary group, and never for
        // customer service users. Group info is requested inside the join callback, so it follows
        // the join.
        if (info.orderStatus == 10 && !mGroupId.isNullOrEmpty() && AppManager.mUserType != RoleEnum.CUSTOMER_SERVICE.role) {
            ChatGroupManager.joinGroup(mGroupId) {
                ChatGroupManager.getGroupInfo(mGroupId, GroupInfoCallback(this))
            }
        } else {
            // Every other case hides all chat-related sections.
            findViewById<View>(R.id.ll_danmu).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_chat).visibility = View.GONE
            findViewById<View>(R.id.ll_quick_voice_show).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_employer_chat).visibility = View.GONE
        }
    }

    /** 获取群历史消息（一页） */
    internal fun getHistory() {
        // Skips while a page is still loading or when there is no group.
        if (isGetHistory || mGroupId.isNullOrEmpty()) return
        isGetHistory = true
        ChatMessageManager.getGroupHistory(mGroupId, mLastV2Message, HistoryMessagesHandler(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops message callbacks from reaching this finished activity.
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
    }
}
