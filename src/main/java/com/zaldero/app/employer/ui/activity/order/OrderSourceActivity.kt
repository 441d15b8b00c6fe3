/*
 * Lets the user choose how an order is published (fast, short, live room, chat groups, nearby
 * workers), checks that choice and submits it. The order data comes from the intent as a create
 * bean or an order-info bean, along with any channels chosen before. init restores fast/short
 * choices, loads search history, and after location permission requests nearby workers and live
 * rooms. The observers in initListener render those LiveData results and react to submit success.
 * The change*Selected methods keep the option flags consistent, the publish button turns the flags
 * into mChannels, and publishFromCreate or publishFromDetail sends them to the view model.
 */
package com.zaldero.app.employer.ui.activity.order

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.contrarywind.adapter.WheelAdapter
import com.nex3z.flowlayout.FlowLayout
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.removeFromMMKV
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.get
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.bondHintPopupWindow
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.util.Util
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.bean.order.PublishOrderChatGroupBean
import com.zaldero.app.employer.ui.adapter.order.OrderSourceChatGroupAdapter
import com.zaldero.app.employer.ui.adapter.order.OrderSourceLiveRoomAdapter
import com.zaldero.app.employer.ui.adapter.order.OrderSourceWorkerAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import kotlinx.android.synthetic.main.activity_employer_order_source.*

/**
 * 发单选项
 */
class OrderSourceActivity : BaseFloatActivity() {
    // Created lazily on first use; init issues the requests and initListener observes the results
    // on this same instance, so both must go through this property rather than creating another
    // view model.
    private val mViewModel: OrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    // Kept only so onDestroy can stop location updates; stays null when location permission is
    // denied.
    private var mLocationClient: AMapLocationClient? = null
    // Last reported position; null until the location callback runs, so the search and draft calls
    // fall back to 0.0/0.0 before then.
    private var mLatLng: LatLng? = null//位置信息
    // Order parameters from the create flow; when null, publishFromCreate does nothing except in
    // the invite-forward case.
    private val mCreateOrderBean: CreateOrderBean? by lazy { intent.getSerializableExtra("bean") as? CreateOrderBean }//下单参数
    // Present when re-publishing an existing order; its presence alone makes publishFromDetail
    // submit.
    private val mOrderInfo: OrderInfoBean? by lazy { intent.getSerializableExtra("orderInfo") as? OrderInfoBean }//从重新发单进入

    // Passed as the order number to releaseOrder in the create flow; null there means a new order
    // rather than a resend.
    private val mOrderNo: String? by lazy { intent.getStringExtra("ORDER_NO") }//重新发单所需order_no
    // When non-null, a finish message is sent for this id once releasing the order succeeds.
    private val mCustomerServiceId: String? by lazy { intent.getStringExtra("customerServiceId") }//客服消息id
    private val mEmployerId: String by lazy { intent.getStringExtra("employerId") ?: "" }//帮下雇主id
    // Values of zero or below are coerced to 1, e.g. an extra of 0 becomes 1; the value 4 later
    // sends the user straight to the pay page.
    private val mOrderType: Int by lazy { intent.getIntExtra("orderType", 1).let { if (it > 0) it else 1 } }//订单来源
    // Unchecked cast; a missing or wrongly typed extra yields an empty list. Used to preselect
    // options in init and in the live-room and chat-group observers.
    private val mOldChannels: List<OrderChannelBean> by lazy { intent.getSerializableExtra("oldChannels") as? MutableList<OrderChannelBean> ?: mutableListOf() }//传入的旧渠道
    // Routes publishFromCreate to liveInsteadOrder, which then requires mPresenterSubstituteLiveId
    // to be non-null.
    private val mPresenterInsteadPublish: Boolean by lazy { intent.getBooleanExtra("isPresenterInsteadPublish", false) }//是否播主代下
    private val mPresenterSubstituteLiveId: String? by lazy { intent.getStringExtra("presenterSubstituteLiveId") }//播主代下传入直播id
    // Changes the button label to share and sends publishFromCreate down the draft-saving branch
    // instead of releasing the order.
    private val mInviteForward: Boolean by lazy { intent.getBooleanExtra("isInviteForward", false) }//是否是用于邀请转发

    // Passed as depositType by both publish paths; starts at 2.
    private var mDepositType: Int = 2//1：无保证金  2：保证金

    // Written by the publish handler from the live-room adapter's selection, and reset to null
    // when the live option is off or fast is chosen.
    private var mLiveId: String? = null//选择的直播间id
    // Seeded from the old channels while restoring, but the publish handler clears and rebuilds it
    // from the option flags before anything is sent.
    private var mChannels = mutableListOf<OrderChannelBean>()//选择的发布渠道

    override fun getContentView(): Int = R.layout.activity_employer_order_source

    // super runs first, then the location client is stopped so updates do not outlive the
    // activity.
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
    }

    override fun initListener() {
        // Live rooms arrive only after a location result (see init); an empty list shows the "no
        // live room" text instead of the list.
        mViewModel.mPublishOrderLiveRoom.observe(this) {
            it ?: return@observe
            if (it.isNotEmpty()) {
                val adapter = OrderSourceLiveRoomAdapter(mContext, it.toMutableList())
                var changeSelected = false
                // Only the first old channel with source 3 is considered; if its liveId matches a
                // listed room, that room is preselected and the channel re-added.
                mOldChannels.firstOrNull { channel -> channel.orderSource == 3 }
                    ?.let { channel -> //上次选择的直播间设置为选中状态
                        it.firstOrNull { liveRoom -> liveRoom.id == channel.liveId }?.let { liveRoom ->
                            mChannels.add(channel)
                            mLiveId = liveRoom.id
                            adapter.setSelected(liveRoom)
                        }
                        // Set whenever an old live channel exists, whether or not its room is
                        // still in the list, so the live option still expands.
                        changeSelected = true
                    }
                rv_content.visibility = View.VISIBLE
                tv_live_room_no.visibility = View.GONE
                // The adapter is attached before changeLiveSelected(true) runs, so the expand
                // animation measures the container with the list already in it.
                rv_content.initLinearLayoutManager().setNestedScrollingEnabled().adapter = adapter
                if (changeSelected) {
                    changeLiveSelected(true)
                }
            } else {
                rv_content.visibility = View.GONE
                tv_live_room_no.visibility = View.VISIBLE
            }
        }
        // Chat groups allow several selections; every old channel with source 4 whose
        // groupCommunityId matches a group is reselected.
        mViewModel.mPublishOrderChatGroup.observe(this) {
            it ?: return@observe
            if (it.isNotEmpty()) {
                val selected = mutableListOf<PublishOrderChatGroupBean>()
                val adapter = OrderSourceChatGroupAdapter(mContext, it.toMutableList())
                var changeSelected = false
                mOldChannels.forEach { channel ->//上次选择的群聊设置为选中状态
                    if (channel.orderSource == 4) {
                        it.firstOrNull { group -> group.groupId == channel.groupCommunityId }?.let { group ->
                            mChannels.add(channel)
                            selected.add(group)
                        }
                        changeSelected = true
                    }
                }
                // Called even with an empty selection list, so the adapter always starts from an
                // explicit selection state.
                adapter.setSelected(selected)
                rv_chat_group.visibility = View.VISIBLE
                tv_chat_group_no.visibility = View.GONE
                rv_chat_group.initLinearLayoutManager().setNestedScrollingEnabled().adapter = adapter
                if (changeSelected) {
                    changeChatGroupSelected(true)
                }
            } else {
                rv_chat_group.visibility = View.GONE
                tv_chat_group_no.visibility = View.VISIBLE
            }
        }
        // The list is mutated in place rather than replaced because mNearByWorkerAdapter was built
        // over this same list instance; replacing it would leave the adapter showing stale data.
        mViewModel.mNearByWorkers.observe(this) {
            mWorkers.clear()
            mWorkers.addAll(it)
            mNearByWorkerAdapter.notifyDataSetChanged()

            ll_near_search.visibility = if (mWorkers.isNotEmpty()) View.VISIBLE else View.GONE
            tv_nearby_worker_no.visibility = if (mWorkers.isEmpty()) View.VISIBLE else View.GONE
        }
        // Search results replace the history panel; mSearchWorkers is also refilled in place for
        // the same reason as mWorkers.
        mViewModel.mSearchNearByWorkers.observe(this) {
            ll_nearby_worker_history_container.visibility = View.GONE
            rv_nearby_worker.visibility = View.VISIBLE
            mSearchWorkers.clear()
            mSearchWorkers.addAll(it)
            mNearBySearchWorkerAdapter.notifyDataSetChanged()

            // For an empty result the message names the typed keyword, e.g. "没有找到"电工"相关工种的工人";
            // otherwise it is reset to the default nearby text for later use.
            tv_nearby_worker_no.visibility = if (mSearchWorkers.isEmpty()) {
                tv_nearby_worker_no.text = "没有找到\"${et_nearby_worker_search.get()}\"相关工种的工人"
                View.VISIBLE
            } else {
                tv_nearby_worker_no.text = "当前暂无附近工人"
                View.GONE
            }
        }
        // Recommended skill words become tappable tags in flow_recommend; tapping one runs a
        // search (see addTags).
        mViewModel.mNearBySkills.observe(this) {
            it ?: return@observe
            val list = it.map { skillBean -> skillBean.words }.toMutableList()
            addTags(flow_recommend, list)
        }
        // Fires after a successful release; an empty order number is ignored so nothing navigates.
        mViewModel.mReleaseOrder.observe(this) { orderNo ->//发布订单成功
            if (orderNo.isNullOrEmpty()) return@observe
            mCustomerServiceId?.let {
                ChatMessageManager.sendCustomerServiceOrderFinishMessage(it)
            }
            // Order type 4 opens the pay page directly with the order number.
            if (mOrderType == 4) {
                ARouter.getInstance()
                    .build("/employer/orderPay")
                    .withString("ORDER_NO", orderNo)
                    .navigation()
            } else {
                // Other types go home first with the order-list action, and only once that route
                // arrives is the pay page opened, so pay ends up above home.
                ARouter.getInstance()
                    .build("/app/home")
                    .withString("action", "jump_order_list")
                    .navigation(mContext, object : NavigationCallback {
                        override fun onFound(postcard: Postcard?) {}

                        override fun onLost(postcard: Postcard?) {}

                        override fun onArrival(postcard: Postcard?) {
                            ARouter.getInstance()
                                .build("/employer/orderPay")
                                .withString("ORDER_NO", orderNo)
                                .navigation()
                        }

                        override fun onInterrupt(postcard: Postcard?) {}
                    })
            }
            // RESULT_OK tells the caller the order was published before this screen closes.
            setResult(RESULT_OK)
            finish()
        }
        // The view model returns a saved draft id, which is embedded in the shared page path;
        // without a create bean the entrance page is shared, with one the order-preview page.
        mViewModel.mInviteForwardDraft.observe(this) { key ->//获取到草稿id
            ThirdPartyManager.wxShareMiniProgram(
                mContext,
                LoadingDialog(mContext),
                "${AppManager.mRole?.nickname ?: ""}邀你一起雇人",
                "",
                if (mCreateOrderBean == null) "pages/share/share?path=/pagesBoss/bill/entrance&type=agent&draftId=${key}&defaultRole=employer"
                else "pages/share/share?path=/pagesBoss/bill/order-preview&isSpellOrder=true&type=agent&draftId=${key}&defaultRole=employer",
                "123123",
                if (mCreateOrderBean == null) ShareThumbFactory.createOrderEmptyBitmap() else {
                    // The thumbnail text is the per-person price formatted by toMoney plus "元/人"
                    // when moneyCustom, or "工人报价" otherwise, followed by the settlement in
                    // parentheses; the time comes from the first workTime entry, so workTime must
                    // not be empty here.
                    ShareThumbFactory.createOrderInfoBitmap(
                        "\"${if (mCreateOrderBean!!.moneyCustom) "${mCreateOrderBean!!.peopleMoney.toMoney()}元/人" else "工人报价"}(${mCreateOrderBean!!.settlement})\"",
                        mCreateOrderBean?.content ?: "",
                        DateUtil.getOrderShareTime(mCreateOrderBean!!.workTime[0].date + mCreateOrderBean!!.workTime[0].start),
                        mCreateOrderBean?.workAddress ?: ""
                    )
                },
                false
            ).apply {
                // The share call returns a Boolean; only true closes the screen with RESULT_OK,
                // otherwise the user stays here.
                if (this) {
                    setResult(RESULT_OK)
                    mActivity.finish()
                }
            }
        }
        // A presenter-submitted order succeeded: both create-order drafts are removed from MMKV so
        // they are not restored later, then the screen closes.
        mViewModel.mLiveInsteadOrder.observe(this) {
            if (it) {
                showCustomToast("提交成功，等待雇主确认")
                removeFromMMKV("order_create_draft_old")
                removeFromMMKV("order_create_draft_new")
                setResult(RESULT_OK)
                finish()
            }
        }

        actionbar.setOnBackClickListener { finish() }
        // While the hour wheel is touched the scrolling parent is told not to intercept, so
        // vertical drags spin the wheel instead of the page; it is released on ACTION_UP.
        // Returning false lets the wheel handle the event itself.
        wheel_hour.setOnTouchListener { v, event ->
            if (v.id == R.id.wheel_hour) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        wheel_minute.setOnTouchListener { v, event ->
            if (v.id == R.id.wheel_minute) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        // Caps the duration at 24:00: if the hour lands on 24 while minutes show 30 (index 1),
        // minutes are reset to 0.
        wheel_hour.setOnItemSelectedListener {
            if (it == 24 && wheel_minute.currentItem == 1) {
                wheel_minute.currentItem = 0
            }
        }
        // Same 24:00 cap checked from the minute side, so whichever wheel moves last, 24 h 30 min
        // cannot stay selected.
        wheel_minute.setOnItemSelectedListener {
            if (wheel_hour.currentItem == 24 && it == 1) {
                wheel_minute.currentItem = 0
            }
        }
        //极速发单
        ll_fast.setOnClickListener { changeFastSelected(!ll_fast.isSelected) }
        //短单接入
        ll_short.setOnClickListener { changeShortSelected(!ll_short.isSelected) }
        //直播间
        ll_live.setOnClickListener {
            // Each toggle goes through its change*Selected method, which keeps the fast option
            // mutually exclusive with all the others.
            changeLiveSelected(!ll_live.isSelected)
        }
        //群聊
        ll_chat_group.setOnClickListener {
            changeChatGroupSelected(!ll_chat_group.isSelected)
        }
        //周边工人
        ll_nearby_worker.setOnClickListener {
            changeWorkerSelected(!ll_nearby_worker.isSelected)
        }
        //周边工人-展开
        ll_nearby_worker_more.setOnClickListener {
            // Toggles whether the selected-worker list shows all entries or a collapsed view,
            // updating the label and arrow to match.
            if (mNearBySelectedWorkerAdapter.isOpen) {
                mNearBySelectedWorkerAdapter.changeOpen(false)
                tv_nearby_worker_more.text = "查看更多"
                iv_nearby_worker_more.setImageResource(R.drawable.ic_arrow_down_gray)
            } else {
                mNearBySelectedWorkerAdapter.changeOpen(true)
                tv_nearby_worker_more.text = "收起"
                iv_nearby_worker_more.setImageResource(R.drawable.ic_arrow_up_gray)
            }
        }
        //周边工人-取消搜索
        iv_nearby_worker_search_back.setOnClickListener {
            // Clearing focus triggers the focus listener below, which switches the shared list
            // back to nearby workers.
            et_nearby_worker_search.clearFocus()
            et_nearby_worker_search.hideSoftInput()
        }
        //周边工人-搜索焦点
        et_nearby_worker_search.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Search mode: rv_nearby_worker is one RecyclerView shared by two adapters, so the
                // search adapter is swapped in and the list stays hidden behind the history panel
                // until results arrive.
                iv_nearby_worker_search_back.visibility = View.VISIBLE
                tv_nearby_worker_search.visibility = View.VISIBLE
                rv_nearby_worker.visibility = View.GONE
                rv_nearby_worker.adapter = mNearBySearchWorkerAdapter
                ll_nearby_worker_history_container.visibility = View.VISIBLE
            } else {
                iv_nearby_worker_search_back.visibility = View.GONE
                tv_nearby_worker_search.visibility = View.GONE
                rv_nearby_worker.visibility = View.VISIBLE
                // Leaving search restores the nearby adapter, whose list was not touched by the
                // search.
                rv_nearby_worker.adapter = mNearByWorkerAdapter
                ll_nearby_worker_history_container.visibility = View.GONE
            }
        }
        //周边工人-搜索框输入
        et_nearby_worker_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptying the text goes back to the history panel; the delete icon shows only
                // while there is text.
                if (s.isNullOrEmpty()) {//显示历史记录
                    rv_nearby_worker.visibility = View.GONE
                    ll_nearby_worker_history_container.visibility = View.VISIBLE
                }
                iv_nearby_worker_search_delete.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //周边工人-清除搜索
        iv_nearby_worker_search_delete.setOnClickListener {
            // Setting null text goes through the watcher above, which shows the history again.
            et_nearby_worker_search.setText(null)
        }
        //周边工人-搜索
        tv_nearby_worker_search.setOnClickListener {
            //搜索
            val key = et_nearby_worker_search.get()
            // An empty keyword is rejected before history is touched or a request is sent.
            if (key.isNullOrEmpty()) {
                showCustomToast("请输入搜索关键字")
                return@setOnClickListener
            }

            // Moves the keyword to the front without duplicates, e.g. history [a, b, c] and search
            // b gives [b, a, c]; the list is then saved to MMKV.
            mHistorySearchs.remove(key)
            mHistorySearchs.add(0, key)
            mHistorySearchs.setToMMKV(HISTORY_SEARCH_KEY)

            changeSearchHistory()

            // Without a location result the search is sent with 0.0/0.0 coordinates.
            mViewModel.searchNearbyWorkers(mLatLng?.latitude ?: 0.0, mLatLng?.longitude ?: 0.0, key)
        }
        //周边工人-清除历史记录
        iv_delete_history.setOnClickListener {
            // Confirmation dialog that cannot be dismissed by tapping outside; only the right-hand
            // button clears both the in-memory history and the stored copy.
            CustomDialog.Builder(mContext)
                .setTitle("清空历史记录")
                .setTitleTextSize(16)
                .setContentGravity(Gravity.START)
                .setBottomLeftContent("取消")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
                .setBottomRightContent("确定")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->//清空历史记录
                    dialog.dismiss()
                    mHistorySearchs.clear()
                    removeFromMMKV(HISTORY_SEARCH_KEY)
                    changeSearchHistory()
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show()
        }
        //周边工人-换一批
        tv_change_batch.setOnClickListener {
            //刷新推荐列表
            mViewModel.querySkillList(mContext)
        }

        //发布订单
        btn_publish.setOnClickListener {
            // Clicks within 300 ms of the previous one are ignored so one tap cannot publish
            // twice.
            if (Util.isFastClick(300)) return@setOnClickListener
            // Publish duration in minutes: hour index × 60 plus minute index × 30, e.g. hour 3
            // with minute index 1 gives 210; the default 24 h 0 min gives 1440.
            val peopleTime = wheel_hour.currentItem * 60 + wheel_minute.currentItem * 30
            // At least one publish option must be on before anything else is checked.
            if (!ll_fast.isSelected
                && !ll_short.isSelected
                && !ll_live.isSelected
                && !ll_chat_group.isSelected
                && !ll_nearby_worker.isSelected
            ) {
                showCustomToast("请选择发布方式")
                return@setOnClickListener
            }
            // With live on, both a non-empty room list and a selected room are required; the
            // adapter cast assumes the room list was delivered and attached.
            if (ll_live.isSelected) {
                mViewModel.mPublishOrderLiveRoom.value.let {
                    if (it.isNullOrEmpty()) {
                        showCustomToast("请选择直播间")
                        return@setOnClickListener
                    }
                    if ((rv_content.adapter as OrderSourceLiveRoomAdapter).getSelected() == null) {
                        showCustomToast("请选择直播间")
                        return@setOnClickListener
                    }
                }
            }
            // With chat groups on, the group list must be non-empty and at least one group
            // selected.
            if (ll_chat_group.isSelected) {
                mViewModel.mPublishOrderChatGroup.value.let {
                    if (it.isNullOrEmpty()) {
                        showCustomToast("请选择群聊")
                        return@setOnClickListener
                    }
                    (rv_chat_group.adapter as OrderSourceChatGroupAdapter).getSelected().let { selected ->
                        if (selected.isNullOrEmpty()) {
                            showCustomToast("请选择群聊")
                            return@setOnClickListener
                        }
                    }
                }
            }
            // The nearby-worker option needs at least one picked worker.
            if (ll_nearby_worker.isSelected) {
                if (mSelectedWorker.isEmpty()) {
                    showCustomToast("请选择附近工人")
                    return@setOnClickListener
                }
            }

            // Rebuilt from the current flags: fast alone yields a single source-1 entry with no
            // duration; otherwise each chosen option adds entries carrying peopleTime.
            mChannels.clear()
            if (ll_fast.isSelected) {
                mChannels.add(element = OrderChannelBean(orderSource = 1))
            } else {
                if (ll_short.isSelected) {
                    mChannels.add(OrderChannelBean(orderSource = 2, publishDuration = peopleTime))
                }
                if (ll_live.isSelected) {
                    // The live id is re-read from the adapter here, so a room picked after restore
                    // replaces the old one; an empty id adds no live channel.
                    mLiveId = (rv_content.adapter as OrderSourceLiveRoomAdapter).getSelected()?.id
                    if (!mLiveId.isNullOrEmpty()) {
                        mChannels.add(element = OrderChannelBean(orderSource = 3, liveId = mLiveId, publishDuration = peopleTime))
                    }
                } else {
                    mLiveId = null
                }
                if (ll_chat_group.isSelected) {
                    (rv_chat_group.adapter as OrderSourceChatGroupAdapter).getSelected()?.forEach {
                        // One source-4 channel per selected group, so three groups give three
                        // entries.
                        mChannels.add(element = OrderChannelBean(orderSource = 4, groupCommunityId = it.groupId, publishDuration = peopleTime))
                    }
                }
                if (ll_nearby_worker.isSelected) {
                    // A single source-5 channel lists every picked worker; a null userId is sent
                    // as an empty string.
                    mChannels.add(OrderChannelBean(orderSource = 5, publishDuration = peopleTime, workerIds = mSelectedWorker.map { it.userId ?: "" }.toMutableList()))
                }
            }

            UmengPushMobUtil.submitMob("editServiceorder", "convey")

            // Both are called; each acts only when its input exists: publishFromCreate needs
            // mCreateOrderBean or invite-forward mode, publishFromDetail needs mOrderInfo.
            publishFromCreate()
            publishFromDetail()
        }
    }

    override fun init() {
        // Invite-forward mode shares a draft instead of paying, so the label changes to match.
        btn_publish.text = if (mInviteForward) "分享" else "支付并发单"

        // rv_nearby_worker starts with the nearby adapter; the focus listener swaps it during
        // search.
        rv_nearby_worker_selected.initLinearLayoutManager().adapter = mNearBySelectedWorkerAdapter
        rv_nearby_worker.initLinearLayoutManager().adapter = mNearByWorkerAdapter

        // Only fast and short are restored here; live-room and chat-group choices wait for their
        // lists in the observers.
        mOldChannels.let { channels ->
            mChannels.clear()
            channels.firstOrNull { channel -> channel.orderSource == 1 }?.let {
                mChannels.add(it)
                changeFastSelected(true)
            }
            channels.firstOrNull { channel -> channel.orderSource == 2 }?.let {
                mChannels.add(it)
                changeShortSelected(true)
            }
        }

        // The wheels are set up after restoring channels; initWheelView resets them to 24 h 0 min.
        initWheelView()

        // Search history is stored in MMKV as a list of strings; a missing entry starts an empty
        // list.
        mHistorySearchs.addAll((HISTORY_SEARCH_KEY.getFromMMKV<MutableList<String>>() ?: mutableListOf()))
        changeSearchHistory()

        //获取聊天群组
        mViewModel.getPublishOrderChatGroup(2)
        //获取推荐工种标签
        mViewModel.querySkillList(mContext)

        // Nearby workers and live rooms are requested only from the location callback, so denying
        // permission leaves both unloaded.
        RxPermissions(this).request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe {
            if (it) {
                // Each location callback stores the position and requests nearby workers and live
                // rooms for it.
                mLocationClient = LocationManager.startLocation(mContext) {
                    mLatLng = LatLng(it.latitude, it.longitude)
                    //获取附近工人
                    mViewModel.getNearbyWorkers(it.latitude, it.longitude)
                    //获取直播间
                    if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {//客服按定位区域编码获取
                        // Customer-service users get live rooms for the area code of the location
                        // result; others use the area code stored in DataManager.
                        mViewModel.getPublishOrderLiveRoom(it.adCode)
                    } else {//获取定位城市直播间
                        mViewModel.getPublishOrderLiveRoom(DataManager.location.area_code)
                    }
                }
            }
        }
    }

    // The hour wheel offers 0 to 24 and loops; it starts at 24, so with minutes at 0 the default
    // duration is 24 hours.
    private fun initWheelView() {
        wheel_hour.adapter = NumericWheelAdapter(0, 24)
        wheel_hour.setItemsVisibleCount(3)
        wheel_hour.setCyclic(true)
        wheel_hour.currentItem = 24
        wheel_hour.setLineSpacingMultiplier(3f)
        wheel_hour.setTextSize(16f)
        wheel_hour.setTextColorOut(color(R.color.color_9e))
        wheel_hour.setTextColorCenter(color(R.color.color_1f))
        wheel_hour.setDividerColor(color(R.color.transparent))
        wheel_hour.setTextXOffset(0)

        // MinuteWheelAdapter(0, 1) offers two entries, 0 and 30; the wheel does not loop and
        // starts at 0.
        wheel_minute.adapter = MinuteWheelAdapter(0, 1)
        wheel_minute.setItemsVisibleCount(3)
        wheel_minute.setCyclic(false)
        wheel_minute.currentItem = 0
        wheel_minute.setLineSpacingMultiplier(3f)
        wheel_minute.setTextSize(16f)
        wheel_minute.setTextColorOut(color(R.color.color_9e))
        wheel_minute.setTextColorCenter(color(R.color.color_1f))
        wheel_minute.setDividerColor(color(R.color.transparent))
    }

    //改变快速发单选择状态
    private fun changeFastSelected(isSelected: Boolean) {
        // The early return also stops recursion: changeFastSelected(true) calls
        // changeShortSelected(false), which calls changeFastSelected(false) back, and that returns
        // at once because ll_fast is not yet selected.
        if (ll_fast.isSelected == isSelected) return
        changeShortSelected(false)
        changeLiveSelected(false)
        changeChatGroupSelected(false)
        changeWorkerSelected(false)

        mLiveId = null
        mSelectedWorker.clear()
        selectedWorkerChange()
        // The flag is set only after the other options are cleared; setting it first would let
        // their calls back into changeFastSelected(false) undo the fast selection.
        ll_fast.isSelected = isSelected
        // The selected background is orange at 10% alpha: 255 × 0.1 = 25.5, truncated to 25.
        ll_fast.setBackgroundColor(if (isSelected) ColorUtils.setAlphaComponent(color(R.color.orange), (255 * 0.1f).toInt()) else color(R.color.white))
        iv_fast.setImageResource(if (isSelected) R.drawable.ic_order_source_fast_selected else R.drawable.ic_order_source_fast_normal)
        tv_fast.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_1f))
        tv_fast_tag.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_9e))
        iv_fast_check.setImageResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    //改变短单选择状态
    private fun changeShortSelected(isSelected: Boolean) {
        // Turning short on or off first turns fast off, because fast excludes every other option.
        if (ll_short.isSelected == isSelected) return
        changeFastSelected(false)

        ll_short.isSelected = isSelected
        ll_short.setBackgroundColor(if (isSelected) ColorUtils.setAlphaComponent(color(R.color.orange), (255 * 0.1f).toInt()) else color(R.color.white))
        iv_short.setImageResource(if (isSelected) R.drawable.ic_order_source_short_selected else R.drawable.ic_order_source_short_normal)
        tv_short.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_1f))
        tv_short_tag.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_9e))
        iv_short_check.setImageResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    //改变直播间选择状态
    private fun changeLiveSelected(isSelected: Boolean) {
        // Fast is turned off first, then the room container animates open or closed before the
        // flag and colours change.
        if (ll_live.isSelected == isSelected) return
        changeFastSelected(false)
        startLiveRoomAnimator(isSelected)

        ll_live.isSelected = isSelected
        ll_live.setBackgroundColor(if (isSelected) ColorUtils.setAlphaComponent(color(R.color.orange), (255 * 0.1f).toInt()) else color(R.color.white))
        iv_live.setImageResource(if (isSelected) R.drawable.ic_order_source_live_selected else R.drawable.ic_order_source_live_normal)
        tv_live.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_1f))
        tv_live_tag.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_9e))
        iv_live_check.setImageResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    //改变群聊选择状态
    private fun changeChatGroupSelected(isSelected: Boolean) {
        // Same pattern as the live option, with the chat-group container animating.
        if (ll_chat_group.isSelected == isSelected) return
        changeFastSelected(false)
        startChatGroupAnimator(isSelected)

        ll_chat_group.isSelected = isSelected
        ll_chat_group.setBackgroundColor(if (isSelected) ColorUtils.setAlphaComponent(color(R.color.orange), (255 * 0.1f).toInt()) else color(R.color.white))
        iv_chat_group.setImageResource(if (isSelected) R.drawable.ic_order_source_groupchat_selected else R.drawable.ic_order_source_groupchat_normal)
        tv_chat_group.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_1f))
        tv_chat_group_tag.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_9e))
        iv_chat_group_check.setImageResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    //改变附近工人选择状态
    private fun changeWorkerSelected(isSelected: Boolean) {
        // Unlike live and chat group, the nearby-worker container just switches visibility with no
        // animation.
        if (ll_nearby_worker.isSelected == isSelected) return
        changeFastSelected(false)

        ll_nearby_worker_container.visibility = if (isSelected) View.VISIBLE else View.GONE

        ll_nearby_worker.isSelected = isSelected
        ll_nearby_worker.setBackgroundColor(if (isSelected) ColorUtils.setAlphaComponent(color(R.color.orange), (255 * 0.1f).toInt()) else color(R.color.white))
        iv_nearby_worker.setImageResource(if (isSelected) R.drawable.ic_order_source_worker_selected else R.drawable.ic_order_source_worker_normal)
        tv_nearby_worker.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_1f))
        tv_nearby_worker_tag.setTextColor(if (isSelected) color(R.color.orange) else color(R.color.color_9e))
        iv_nearby_worker_check.setImageResource(if (isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    //短单时间容器动画
    private fun startTimeAnimator(isShow: Boolean) {
        if ((isShow && ll_time.measuredHeight > 0) || (!isShow && ll_time.measuredHeight == 0)) return

        val animatorSet = AnimatorSet()
        val heightAnimator = if (isShow) {
            if (ll_time.measuredHeight == 0) ll_time.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            ValueAnimator.ofInt(0, ll_time.measuredHeight)
        } else ValueAnimator.ofInt(ll_time.measuredHeight, 0)
        heightAnimator.addUpdateListener {
            val layoutParams = ll_time.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            ll_time.layoutParams = layoutParams
        }
        val topAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt((ll_time.layoutParams as? MarginLayoutParams)?.topMargin
            ?: 0, 0)
        topAnimator.addUpdateListener {
            val layoutParams = ll_time.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            ll_time.layoutParams = layoutParams
        }

        val depositHeightAnimator = if (isShow) {
            if (ll_deposit.measuredHeight == 0) ll_deposit.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            ValueAnimator.ofInt(0, ll_deposit.measuredHeight)
        } else ValueAnimator.ofInt(ll_deposit.measuredHeight, 0)
        depositHeightAnimator.addUpdateListener {
            val layoutParams = ll_deposit.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            ll_deposit.layoutParams = layoutParams
        }
        val depositTopAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt(
            (ll_deposit.layoutParams as? MarginLayoutParams)?.topMargin ?: 0, 0)
        depositTopAnimator.addUpdateListener {
            val layoutParams = ll_deposit.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            ll_deposit.layoutParams = layoutParams
        }
        depositHeightAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (ll_deposit.height > 30) {
                    val layoutParams = ll_deposit.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    ll_deposit.layoutParams = layoutParams
                }
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.duration = 300
        animatorSet.playTogether(heightAnimator, topAnimator)
        animatorSet.start()
    }

    //选择保证金类型
    private fun changeDepositType(type: Int) {
        if (mDepositType == type) return
        showNoDepositAnimator(type == 1 && mDepositType != 1)
        showDepositAnimator(type == 2 && mDepositType != 2)
        mDepositType = type
        iv_no_margin_check.setImageResource(if (mDepositType == 1) R.drawable.ic_checked else R.drawable.ic_unchecked)
        iv_margin_check.setImageResource(if (mDepositType == 2) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    //展开无保证金
    private fun showNoDepositAnimator(isShow: Boolean) {
        val animatorSet = AnimatorSet()
        val heightAnimator = if (isShow) ValueAnimator.ofInt(0, 54.toDp()) else ValueAnimator.ofInt(54.toDp(), 0)
        heightAnimator.addUpdateListener {
            val layoutParams = tv_no_margin_tag.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            tv_no_margin_tag.layoutParams = layoutParams
        }
        val topAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt(
            (tv_no_margin_tag.layoutParams as? MarginLayoutParams)?.topMargin ?: 0, 0)
        topAnimator.addUpdateListener {
            val layoutParams = tv_no_margin_tag.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            tv_no_margin_tag.layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(heightAnimator, topAnimator)
        animatorSet.start()
    }

    //展开保证金
    private fun showDepositAnimator(isShow: Boolean) {
        val animatorSet = AnimatorSet()
        val heightAnimator = if (isShow) ValueAnimator.ofInt(0, 54.toDp()) else ValueAnimator.ofInt(54.toDp(), 0)
        heightAnimator.addUpdateListener {
            val layoutParams = tv_margin_tag.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            tv_margin_tag.layoutParams = layoutParams
        }
        val topAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt(
            (tv_margin_tag.layoutParams as? MarginLayoutParams)?.topMargin ?: 0, 0)
        topAnimator.addUpdateListener {
            val layoutParams = tv_margin_tag.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            tv_margin_tag.layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(heightAnimator, topAnimator)
        animatorSet.start()
    }

    //直播间容器动画
    private fun startLiveRoomAnimator(isShow: Boolean) {
        // Expands or collapses the live-room container by animating its height and top margin
        // together for 300 ms.
        val animatorSet = AnimatorSet()
        val heightAnimator = if (isShow) {
            // Measuring with UNSPECIFIED gives the container's natural height, used as the expand
            // target.
            ll_live_room.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            ValueAnimator.ofInt(0, ll_live_room.measuredHeight)
        } else ValueAnimator.ofInt(ll_live_room.measuredHeight, 0)
        // Each frame writes the animated height back through layoutParams so the layout updates.
        heightAnimator.addUpdateListener {
            val layoutParams = ll_live_room.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            ll_live_room.layoutParams = layoutParams
        }
        // The top margin grows from 0 to 12 dp when showing and shrinks from its current value
        // when hiding; the cast in the listener requires the container's parent to be a
        // ConstraintLayout.
        val topAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt((ll_live_room.layoutParams as? MarginLayoutParams)?.topMargin
            ?: 0, 0)
        topAnimator.addUpdateListener {
            val layoutParams = ll_live_room.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            ll_live_room.layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(heightAnimator, topAnimator)
        animatorSet.start()
    }

    //群聊容器动画
    private fun startChatGroupAnimator(isShow: Boolean) {
        // Same height and top-margin animation as the live room, applied to the chat-group
        // container.
        val animatorSet = AnimatorSet()
        val heightAnimator = if (isShow) {
            ll_chat_group_container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            ValueAnimator.ofInt(0, ll_chat_group_container.measuredHeight)
        } else ValueAnimator.ofInt(ll_chat_group_container.measuredHeight, 0)
        heightAnimator.addUpdateListener {
            val layoutParams = ll_chat_group_container.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            ll_chat_group_container.layoutParams = layoutParams
        }
        val topAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt((ll_chat_group_container.layoutParams as? MarginLayoutParams)?.topMargin
            ?: 0, 0)
        topAnimator.addUpdateListener {
            val layoutParams = ll_chat_group_container.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            ll_chat_group_container.layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(heightAnimator, topAnimator)
        animatorSet.start()
    }

    //附近工人容器动画
    private fun startWorkerAnimator(isShow: Boolean) {
        val animatorSet = AnimatorSet()
        val heightAnimator = if (isShow) {
            ll_nearby_worker_container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            ValueAnimator.ofInt(0, ll_nearby_worker_container.measuredHeight)
        } else ValueAnimator.ofInt(ll_nearby_worker_container.measuredHeight, 0)
        heightAnimator.addUpdateListener {
            val layoutParams = ll_nearby_worker_container.layoutParams
            layoutParams.height = it.animatedValue.toString().toInt()
            ll_nearby_worker_container.layoutParams = layoutParams
        }
        val topAnimator = if (isShow) ValueAnimator.ofInt(0, 12.toDp()) else ValueAnimator.ofInt((ll_nearby_worker_container.layoutParams as? MarginLayoutParams)?.topMargin
            ?: 0, 0)
        topAnimator.addUpdateListener {
            val layoutParams = ll_nearby_worker_container.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = it.animatedValue.toString().toInt()
            ll_nearby_worker_container.layoutParams = layoutParams
        }
        animatorSet.duration = 300
        animatorSet.playTogether(heightAnimator, topAnimator)
        animatorSet.start()
    }

    //选中的工人发生变化
    fun selectedWorkerChange() {
        // Refreshes all three worker lists after a change in the picked set; the two source lists
        // get a "selected" payload so only the selection state rebinds.
        mNearBySelectedWorkerAdapter.notifyDataSetChanged()
        mNearByWorkerAdapter.notifyItemRangeChanged(0, mWorkers.size, "selected")
        mNearBySearchWorkerAdapter.notifyItemRangeChanged(0, mSearchWorkers.size, "selected")
        // The selected panel hides when nothing is picked, and the expand control appears only
        // above three workers, e.g. 4 picked shows "查看更多".
        ll_nearby_worker_selected.visibility = if (mSelectedWorker.isNotEmpty()) View.VISIBLE else View.GONE
        ll_nearby_worker_more.visibility = if (mSelectedWorker.size <= 3) View.GONE else View.VISIBLE
        // The counter reads picked/20, e.g. "5/20".
        tv_nearby_worker_selected_count.text = "${mSelectedWorker.size}/20"
    }

    //刷新历史记录
    fun changeSearchHistory() {
        // Hides the history section when empty and rebuilds its tags.
        ll_nearby_worker_history.visibility = if (mHistorySearchs.isNotEmpty()) View.VISIBLE else View.GONE
        addTags(flow_history, mHistorySearchs)
    }

    //添加标签内容
    private fun addTags(flowLayout: FlowLayout, tags: MutableList<String>) {
        // All tags are rebuilt from scratch; an empty list hides the layout.
        flowLayout.removeAllViews()
        if (tags.isEmpty()) {
            flowLayout.visibility = View.GONE
            return
        }
        flowLayout.visibility = View.VISIBLE
        tags.forEach {
            val view = mContext.layout(R.layout.include_search_tag)
            view.findViewById<TextView>(R.id.tv_tag).text = it
            // Tapping a tag fills the search box, moves the cursor to the end and runs the search
            // click, which also moves the tag to the front of history and rebuilds this layout.
            view.setOnClickListener { _ ->
                et_nearby_worker_search.setText(it)
                et_nearby_worker_search.setSelection(it.length)
                tv_nearby_worker_search.performClick()
            }
            flowLayout.addView(view)
        }
    }

    private fun publishFromCreate() {
        // Invite-forward without order data saves a draft carrying only the role type, the current
        // location and the chosen channels, with fixed defaults for every other field.
        if (mInviteForward && mCreateOrderBean == null) {//用于邀请转发
            // Role codes for the draft: worker 1, employer 2, customer service 3, anything else 1.
            val type = when (AppManager.mUserType) {
                RoleEnum.WORKER.role -> 1
                RoleEnum.EMPLOYER.role -> 2
                RoleEnum.CUSTOMER_SERVICE.role -> 3
                else -> 1
            }
            mViewModel.saveInviteForwardOrderDraft(mContext,
                type,
                mLatLng?.latitude ?: 0.0,
                mLatLng?.longitude ?: 0.0,
                "",
                0.0,
                null,
                null,
                null,
                null,
                0.0,
                "",
                "",
                1,
                1,
                mutableListOf(),
                1,
                mutableListOf(),
                "",
                0,
                "",
                "",
                0.0,
                0.0,
                1,
                "",
                "",
                0,
                0.0,
                "",
                "",
                0,
                "",
                "",
                "0",
                "",
                0,
                0.0f,
                0,
                0.0,
                0.0,
                0,
                0,
                2,
                2,
                mChannels)
            return
        }
        // Create flow: the work time list must be non-empty and its first start must not be in the
        // past before any request is built.
        mCreateOrderBean?.let { bean ->
            if (bean.workTime.isNullOrEmpty()) {
                showCustomToast("请选择工作时间")
                return
            }
            // date + start is compared with System.currentTimeMillis(), so both are epoch
            // milliseconds.
            if (bean.workTime.first().date + bean.workTime.first().start < System.currentTimeMillis()) {
                showCustomToast("工作时间不能早于当前时间")
                return
            }
            //保底工时单位
            val guaranteeUnit = if (bean.isGuarantee) bean.guaranteeCountUnit else null
            //保底工时
            val floorCount = if (bean.isGuarantee) bean.guaranteeCount else null
            //保底工时工资
            val floorSalary = if (bean.isGuarantee) bean.guarantee else null
            //保底工时工资单位
            val sGuaranteeUnit = if (bean.isGuarantee) bean.guaranteeUnit else null
            //直播间id
            val liveRoomId = mLiveId
            //报价方式
            val offerType = if (bean.moneyCustom) 1 else 2
            //注意事项
            val orderProblemDTOList = mutableListOf<OrderInfoBean.OrderProblemBean>().apply {
                // Each problem pair becomes an entry whose answer is "是" when the flag is true,
                // otherwise "否", followed by the question text.
                bean.problems?.forEach {
                    add(OrderInfoBean.OrderProblemBean(if (it.second) "是" else "否", it.first))
                }
            }
            //订单类型
            val orderSource = mOrderType
            //工作时间
            val orderTimeDTOList = mutableListOf<OrderInfoBean.OrderTimeBean>().apply {
                // One time entry per work day. rest is in milliseconds and is sent as hours, e.g.
                // 5400000 becomes 1.5; the finish and rest flags are coded 2 when true, 1 when
                // false.
                bean.workTime.forEach {
                    //开始时间
                    val time = it.date + it.start
                    //预计完工时间
                    val endTime = it.date + it.end
                    //预计是否可以完工
                    val timeEnum = if (it.isEstimateFinish) 2 else 1
                    //休息时间（小时）
                    val restTime = it.rest / 3600000.0
                    //是否休息
                    val restEnum = if (it.isRest) 2 else 1
                    add(OrderInfoBean.OrderTimeBean(endTime, timeEnum, restTime, restEnum, time))
                }
            }
            //图片/视频
            val images = bean.images
            val videos = bean.videos
            //招募时间
            val recruitTime = 0
            //保证金
            val depositType = mDepositType
            //工资类型
            val salaryType = if (bean.moneyCustom) {//自定价
                // Custom pricing shifts moneyType by one, e.g. 0 becomes 1; worker-quoted pricing
                // sends 0.
                bean.moneyType + 1
            } else {
                0
            }
            //标签类型
            val tagType = bean.workType + 1
            //福利
            val welfare = mutableListOf<String>().apply {
                // The welfare list and any other welfare are joined with commas, e.g. [a, b] plus
                // c gives "a,b,c".
                addAll(bean.welfares)
                if (!bean.otherWelfare.isNullOrEmpty()) {
                    add(bean.otherWelfare!!)
                }
            }.joinToString(",")
            //工作年龄段
            val workAge = if (bean.firstAge == -1 && bean.secondAge == -1) {
                "0"
            } else {
                "${bean.firstAge}-${bean.secondAge}"
            }
            //第一个时间
            val firstTime = bean.workTime.first()
            //最后一个时间
            val lastTime = bean.workTime.last()
            //性别
            val workSex = when (bean.sex) {
                // Sex codes are remapped: 0 becomes 2, 1 stays 1, anything else becomes 0.
                0 -> 2
                1 -> 1
                else -> 0
            }

            when {
                // Presenter submission uses the liveInsteadOrder call; mPresenterSubstituteLiveId
                // must be present or the !! throws.
                mPresenterInsteadPublish -> {//播主代下单
                    mViewModel.liveInsteadOrder(
                        mContext,
                        bean.content ?: "",
                        bean.peopleMoney.toDouble(),
                        floorCount,
                        guaranteeUnit,
                        floorSalary,
                        sGuaranteeUnit,
                        bean.hourMoney.toDouble(),
                        bean.assessment ?: "",
                        liveRoomId,
                        bean.peopleCount,
                        offerType,
                        orderProblemDTOList,
                        orderSource,
                        orderTimeDTOList,
                        images,
                        recruitTime,
                        bean.recruitmentAddress ?: "",
                        bean.recruitmentAreaCode ?: "",
                        bean.recruitmentLatitude,
                        bean.recruitmentLongitude,
                        salaryType,
                        bean.settlement ?: "",
                        bean.skill,
                        tagType,
                        bean.totalMoney.toDouble(),
                        videos,
                        bean.voiceUrl,
                        bean.voiceTime,
                        welfare,
                        bean.workAddress ?: "",
                        workAge,
                        bean.workAreaCode ?: "",
                        bean.workTime.size,
                        bean.hour,
                        lastTime.date + lastTime.end,
                        bean.workLatitude,
                        bean.workLongitude,
                        workSex,
                        firstTime.date + firstTime.start,
                        depositType,
                        bean.orderCompleteModel,
                        mChannels,
                        mEmployerId,
                        mPresenterSubstituteLiveId!!
                    )
                }
                // Invite-forward with order data saves a draft with all the computed fields plus
                // the role type and location, then the draft observer shares it.
                mInviteForward -> {//发布类型用于邀请转发
                    val type = when (AppManager.mUserType) {
                        RoleEnum.WORKER.role -> 1
                        RoleEnum.EMPLOYER.role -> 2
                        RoleEnum.CUSTOMER_SERVICE.role -> 3
                        else -> 1
                    }
                    mViewModel.saveInviteForwardOrderDraft(mContext,
                        type,
                        mLatLng?.latitude ?: 0.0,
                        mLatLng?.longitude ?: 0.0,
                        bean.content ?: "",
                        bean.peopleMoney.toDouble(),
                        floorCount,
                        guaranteeUnit,
                        floorSalary,
                        sGuaranteeUnit,
                        bean.hourMoney.toDouble(),
                        bean.assessment ?: "",
                        liveRoomId,
                        bean.peopleCount,
                        offerType,
                        orderProblemDTOList,
                        orderSource,
                        orderTimeDTOList,
                        images,
                        recruitTime,
                        bean.recruitmentAddress ?: "",
                        bean.recruitmentAreaCode ?: "",
                        bean.recruitmentLatitude,
                        bean.recruitmentLongitude,
                        salaryType,
                        bean.settlement ?: "",
                        bean.skill,
                        tagType,
                        bean.totalMoney.toDouble(),
                        videos,
                        bean.voiceUrl,
                        bean.voiceTime,
                        welfare,
                        bean.workAddress ?: "",
                        workAge,
                        bean.workAreaCode ?: "",
                        bean.workTime.size,
                        bean.hour,
                        lastTime.date + lastTime.end,
                        bean.workLatitude,
                        bean.workLongitude,
                        workSex,
                        firstTime.date + firstTime.start,
                        depositType,
                        bean.orderCompleteModel,
                        mChannels)
                }
                else -> {
                    // Normal release waits for the deposit hint popup; only a positive answer
                    // calls releaseOrder, with mOrderNo passed along (null for a new order).
                    mContext.bondHintPopupWindow {
                        if (it) {
                            mViewModel.releaseOrder(
                                mContext,
                                mOrderNo,
                                bean.content ?: "",
                                bean.peopleMoney.toDouble(),
                                floorCount,
                                guaranteeUnit,
                                floorSalary,
                                sGuaranteeUnit,
                                bean.hourMoney.toDouble(),
                                bean.assessment ?: "",
                                liveRoomId,
                                bean.peopleCount,
                                offerType,
                                orderProblemDTOList,
                                orderSource,
                                orderTimeDTOList,
                                images,
                                recruitTime,
                                bean.recruitmentAddress ?: "",
                                bean.recruitmentAreaCode ?: "",
                                bean.recruitmentLatitude,
                                bean.recruitmentLongitude,
                                salaryType,
                                bean.settlement ?: "",
                                bean.skill,
                                tagType,
                                bean.totalMoney.toDouble(),
                                videos,
                                bean.voiceUrl,
                                bean.voiceTime,
                                welfare,
                                bean.workAddress ?: "",
                                workAge,
                                bean.workAreaCode ?: "",
                                bean.workTime.size,
                                bean.hour,
                                lastTime.date + lastTime.end,
                                bean.workLatitude,
                                bean.workLongitude,
                                workSex,
                                firstTime.date + firstTime.start,
                                depositType,
                                bean.orderCompleteModel,
                                mChannels
                            )
                        }
                    }
                }
            }
        }
    }

    // Resend flow: reuses the stored order's fields unchanged, taking only the live room, order
    // type, recruit time and deposit type from this screen, plus the new channels.
    private fun publishFromDetail() {
        mOrderInfo?.let { bean ->
            val liveRoomId = mLiveId
            val orderSource = mOrderType
            val recruitTime = 0
            val depositType = mDepositType
            // The same confirmation popup as the create flow guards the release.
            mContext.bondHintPopupWindow {
                if (it) {
                    mViewModel.releaseOrder(
                        mContext,
                        bean.orderNo,
                        bean.content ?: "",
                        bean.everyoneSalary.toDouble(),
                        bean.floorCount,
                        bean.floorCountUnit,
                        bean.floorSalary,
                        bean.floorSalaryUnit,
                        bean.hoursSalary.toDouble(),
                        bean.inspectionFocus ?: "",
                        liveRoomId,
                        bean.number,
                        bean.offerType,
                        bean.employerOrderProblemVOList,
                        orderSource,
                        bean.orderTimeVOList,
                        bean.picture,
                        recruitTime,
                        bean.releaseAddress ?: "",
                        bean.releaseAreaCode ?: "",
                        bean.releaseLat,
                        bean.releaseLng,
                        bean.salaryType,
                        bean.settlement ?: "",
                        bean.skill,
                        bean.tagType,
                        bean.totalSalary.toDouble(),
                        bean.video,
                        bean.voice,
                        bean.voiceTime,
                        bean.welfare ?: "",
                        bean.workAddress ?: "",
                        bean.workAge ?: "",
                        bean.workAreaCode ?: "",
                        bean.workDurationDay,
                        bean.workDurationHours,
                        bean.workEndTime,
                        bean.workLat,
                        bean.workLng,
                        bean.workSex,
                        bean.workStartTime,
                        depositType,
                        bean.orderCompleteModel,
                        mChannels
                    )
                }
            }
        }
    }

    // Wheel adapter whose items step by 30 from minValue.
    class MinuteWheelAdapter(private val minValue: Int, private val maxValue: Int) : WheelAdapter<Any> {

        override fun getItemsCount(): Int {
            // Inclusive range size, e.g. (0, 1) gives 2 items.
            return maxValue - minValue + 1
        }

        override fun getItem(index: Int): Any {
            return if (index in 0 until getItemsCount()) {
                // Index 0 gives 0 and index 1 gives 30 for this wheel; out-of-range indices return
                // 0.
                minValue + index * 30
            } else {
                0
            }
        }

        /**
         * Maps a value back to its index, e.g. 30 gives 1; a non-Int argument makes the cast throw
         * and -1 is returned.
         */
        override fun indexOf(o: Any?): Int {
            return try {
                ((o as Int) - minValue) / 30
            } catch (e: Exception) {
                -1
            }
        }
    }

    // Backing list for mNearByWorkerAdapter; refilled in place by the nearby-worker observer.
    private var mWorkers = mutableListOf<WorkerOrGroupBean>()//附近工人列表
    // Picked workers, shared with the selected-worker adapter; changeFastSelected clears it and
    // the publish handler reads it for source-5 channels.
    internal var mSelectedWorker = mutableListOf<WorkerOrGroupBean>()//选中的工人
    // Built over mSelectedWorker, so in-place changes to that list show up after
    // notifyDataSetChanged.
    private val mNearBySelectedWorkerAdapter: OrderSourceWorkerAdapter by lazy {//-已选中的工人
        OrderSourceWorkerAdapter(mContext, mSelectedWorker, SelectedWorkerSelectedProvider(this), SelectedWorkerChangeListener(this))
    }
    // Built over mWorkers; attached to rv_nearby_worker outside search mode.
    private val mNearByWorkerAdapter: OrderSourceWorkerAdapter by lazy { //-附近的工人列表
        OrderSourceWorkerAdapter(mContext, mWorkers, NearByWorkerSelectedProvider(this), NearByWorkerChangeListener(this))
    }
    /***************************************************SEARCH*******************************************************/
    val HISTORY_SEARCH_KEY = "HistorySearchKey"
    // Most recent first; loaded from and saved to MMKV under HISTORY_SEARCH_KEY.
    val mHistorySearchs = mutableListOf<String>()//历史记录
    // Backing list for the search adapter, refilled in place by the search observer.
    private var mSearchWorkers = mutableListOf<WorkerOrGroupBean>()//搜索结果的工人列表
    // Swapped into rv_nearby_worker while the search box has focus.
    private val mNearBySearchWorkerAdapter: OrderSourceWorkerAdapter by lazy {
        OrderSourceWorkerAdapter(mContext, mSearchWorkers, SearchWorkerSelectedProvider(this), SearchWorkerChangeListener(this))
    }
}
