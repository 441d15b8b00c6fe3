/*
 * Drives a worker's home screen. Lifecycle hooks, pull-to-refresh, EventBus events and clicks call
 * fetches on WorkerHomeViewModel, and the LiveData observers registered in initListener push each
 * result into the banner, the hot, pushed-order, group and video lists, or the floating windows.
 * The floating windows are order push, offers, live queue and chat. They sit in the ll_window
 * frame and are each registered with WindowManager under the group "worker_home_tag" and their own
 * tag, and addWindow attaches a window to the frame only once. Two MotionLayouts hold shared UI
 * state. While the fragment is resumed, lay_motion's state is polled every 50 ms and decides
 * whether pull-to-refresh is on, and lay_motion_center chooses between the order list and the
 * group list.
 */
package com.zaldero.app.worker.ui.fragment.home

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.manager.WindowManager
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.InviteForwardDialog
import com.zaldero.app.base.ui.popup.HomeWorldVoiceWindow
import com.zaldero.app.base.ui.window.GroupPayPopupWindow
import com.zaldero.app.base.ui.window.JoinGroupPopupWindow
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.base.widget.XEGTabView
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.live.utils.showLiveRoomWorkerMyLineUp
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.HomeWindowBean
import com.zaldero.app.worker.ui.adapter.home.HomeBannerAdapter
import com.zaldero.app.worker.ui.adapter.home.HomeCommunityListAdapter
import com.zaldero.app.worker.ui.adapter.home.HomeHotAdapter
import com.zaldero.app.worker.ui.adapter.home.HomePushOrderAdapter
import com.zaldero.app.worker.ui.popup.PerfectUserInfoPopupWindow
import com.zaldero.app.worker.ui.popup.WorkerOrderReceivingStatusWindow
import com.zaldero.app.worker.ui.viewmodel.WorkerHomeViewModel
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import com.zaldero.app.worker.widget.ChatWindowView
import com.zaldero.app.worker.widget.OfferWindowView
import com.zaldero.app.worker.widget.OrderPushWindowView
import com.zaldero.app.worker.widget.WorkerOrderLineWindowView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Implements View.OnClickListener so most static buttons share the single onClick dispatcher; a
 * few tabs get their own lambda handlers in initListener instead.
 */
class HomeNewFragment : BaseFragment(), View.OnClickListener {

    /**
     * Every fetch and result of the screen goes through this view model. The fragment also reads
     * and writes flags kept on it: mMotionState, isFirstOpenOrderPushWindow and
     * isFirstAlterWorldVoiceStatus.
     */
    internal val mViewModel by lazy {
        createViewModel(WorkerHomeViewModel::class.java)
    }

    /**
     * Only its mSkills LiveData is used here: it is observed to prompt for skills and set to null
     * in onDestroy.
     */
    private val mMyViewModel by lazy {
        createViewModel(WorkerMyViewModel::class.java)
    }

    private val mBannerAdapter: HomeBannerAdapter by lazy {
        HomeBannerAdapterFactory()
    }

    private val mHotAdapter: HomeHotAdapter by lazy {
        HomeHotAdapter()
    }

    private val mPushAdapter: HomePushOrderAdapter by lazy {
        HomePushOrderAdapter()
    }

    private val mGroupAdapter: HomeCommunityListAdapter by lazy {
        HomeCommunityListAdapter()
    }

    private val mVideoAdapter: HomepageVideoAdapter by lazy {
        VideoAdapterFactory()
    }

    /**
     * Subscription of the 50 ms motion-state poll. It is replaced on each start and disposed in
     * onStop, so the poll runs only between onResume and onStop.
     */
    private var mDisposable: Disposable? = null

    /**
     * Each floating window view below is created on first need and then reused. Only the offer and
     * chat views are set back to null when their window is removed.
     */
    private var mOrderPushWindowView: OrderPushWindowView? = null

    private var mChatWindow: ChatWindowView? = null

    private var mLinesOrderView: WorkerOrderLineWindowView? = null

    private var mOfferWindow: OfferWindowView? = null

    /**
     * Holds the last new-order hint so that showNewOrder can dismiss it before showing another,
     * keeping at most one hint referenced here.
     */
    private var mNewOrderDialog: CustomDialog? = null

    /**
     * The listeners are created lazily with a reference to this fragment and registered in
     * initListener. The same instances must be passed to the remove calls in onDestroy and
     * onDestroyView.
     */
    private val mLiveMessageListener by lazy { LiveMessageListener(this) }

    private val mOnConversationListener by lazy { ConversationListener(this) }

    private val mOnMessageListener by lazy { MessageListener(this) }

    /**
     * Dismissed from the mWorkerCancelOrderResult observer when a cancel succeeds.
     */
    private var mLiveOrderTransferWorkerWindow: BasePopupWindow? = null

    /**
     * True while the fragment is resumed and not hidden. It is set in onResume and when the
     * fragment is shown, and cleared in onStop and when it is hidden.
     */
    internal var isAllowShowNewOrder: Boolean = false

    /**
     * Like delta sent with the next like request: -1 when the tapped video is already praised, 1
     * otherwise.
     */
    private var mLikeType: Int = 0
    private var mVideoPosition = 0

    /**
     * Refetches the parts that can change while the screen is away: home info, offers, the live
     * queue, the live count for the current area, the supplementary detail and the videos. It then
     * restarts the motion-state poll, which onStop disposed.
     */
    override fun onResume() {
        super.onResume()
        isAllowShowNewOrder = true
        mViewModel.getHomeInfo()
        mViewModel.getOfferList()
        mViewModel.getMyLine()
        mViewModel.getLiveBroadcastCount(DataManager.location.area_code)
        mViewModel.getSupplementary()
        mViewModel.getRecommendVideo()
        startMotionLayoutStatusCheck()
    }

    /**
     * Runs when a fragment transaction shows or hides this fragment, which brings no lifecycle
     * pass, so it mirrors onResume and onStop for the new-order flag. On show, only offers and the
     * live queue are refetched.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            isAllowShowNewOrder = true
            refreshData()
        } else {
            isAllowShowNewOrder = false
        }
    }

    /**
     * Clearing the flag stops new-order hints once the screen is no longer visible. Disposing the
     * poll stops its requireView lookups while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        isAllowShowNewOrder = false
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

    /**
     * Undoes the registrations made in initListener and init. mSkills is set to null, a value its
     * observer skips, since that observer acts only on a non-null result without a skill.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChatMessageManager.removeOnMessageListener(mOnMessageListener)
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
        LiveMessageManager.removeOnLiveMessageListener(mLiveMessageListener)
        EventBus.getDefault().unregister(this)
        mMyViewModel.mSkills.value = null
    }

    /**
     * The live listener is removed here as well as in onDestroy, so live messages stop as soon as
     * the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LiveMessageManager.removeOnLiveMessageListener(mLiveMessageListener)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_worker_home_new_home
    }

    /**
     * Wires the click listeners and LiveData observers. Every lookup goes through requireView(),
     * so this must run after the view exists. The observers use the fragment itself as lifecycle
     * owner, so they deliver only while it is at least started.
     */
    override fun initListener() {
        ChatMessageManager.setOnMessageListener(mOnMessageListener)
        ChatConversationManager.setOnConversationListener(mOnConversationListener)
        LiveMessageManager.setOnLiveMessageListener(mLiveMessageListener)
        requireView().findViewById<Layer>(R.id.group_location).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_voice).setOnClickListener(this)
        requireView().findViewById<Layer>(R.id.lay_voice).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_news).setOnClickListener(this)
        requireView().findViewById<XEGTabView>(R.id.tab_labour_services).setOnClickListener(this)
        requireView().findViewById<XEGTabView>(R.id.tab_local_recruitment)
            .setOnClickListener(this)
        requireView().findViewById<XEGTabView>(R.id.tab_human_resources).setOnClickListener(this)
        requireView().findViewById<XEGTabView>(R.id.tab_xeg_home).setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_order_receiver_hall)
            .setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_find_short_order_hall)
            .setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_find_order_from_live)
            .setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_type_of_work)
            .setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_workers_group)
            .setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_part_time_job)
            .setOnClickListener(this)
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_invitation_employer)
            .setOnClickListener(this)
        requireView().findViewById<View>(R.id.v_feedBack).setOnClickListener(this)
        requireView().findViewById<View>(R.id.v_agent).setOnClickListener(this)
        requireView().findViewById<Layer>(R.id.layer_hot)
            .setOnClickListener(this)
        // Toggles lay_motion between its start and end states. The poll in
        // startMotionLayoutStatusCheck then updates the tab label, the unread badge and the
        // refresh switch.
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_more).setOnClickListener {
            if (requireView().findViewById<MotionLayout>(R.id.lay_motion).currentState
                == R.id.end
            ) {
                requireView().findViewById<MotionLayout>(R.id.lay_motion).transitionToStart()
            } else {
                requireView().findViewById<MotionLayout>(R.id.lay_motion).transitionToEnd()
            }
        }
        // Any progress of this transition turns pull-to-refresh off. It comes back on only through
        // the poll, when the settled state is not R.id.end, or through a floating window callback
        // while lay_motion is at R.id.start.
        requireView().findViewById<MotionLayout>(R.id.lay_motion).addTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
            }

            override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setEnabled(false)
            }

            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
            }

            override fun onTransitionTrigger(
                p0: MotionLayout?,
                p1: Int,
                p2: Boolean,
                p3: Float
            ) {
            }
        })
        // Only one of the two lists is visible at a time. Completing at R.id.end shows rv_group
        // and hides rv_order, and completing at any other state does the reverse.
        requireView().findViewById<MotionLayout>(R.id.lay_motion_center)
            .addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
                }

                override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
                    if (p1 == R.id.end) {
                        requireView().findViewById<RecyclerView>(R.id.rv_order).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_group).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rv_order).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rv_group).visibility =
                            View.GONE
                    }
                }

                override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
                }

                override fun onTransitionTrigger(
                    p0: MotionLayout?,
                    p1: Int,
                    p2: Boolean,
                    p3: Float
                ) {
                }

            })

        // Null results are ignored. A result stops the refresh spinner, writes the score text and
        // puts counts on five function tabs. The badge sum on tab_more later reads partTimeJobNum
        // and teamWorkNum from this same LiveData.
        mViewModel.homeInfo.observe(this) {
            it?.let { bean ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setRefreshing(
                    false
                )
                requireView().findViewById<TextView>(R.id.tv_score)
                    .text =
                    "示例信用驾证分:" + bean.creditScore + "分"

                requireView().findViewById<XEGFunctionTabView>(R.id.tab_order_receiver_hall)
                    .setUnReadCount(bean.didiNum)

                requireView().findViewById<XEGFunctionTabView>(R.id.tab_find_short_order_hall)
                    .setUnReadCount(bean.shortNum)

                requireView().findViewById<XEGFunctionTabView>(R.id.tab_find_order_from_live)
                    .setUnReadCount(bean.liveNum)

                requireView().findViewById<XEGFunctionTabView>(R.id.tab_type_of_work)
                    .setUnReadCount(bean.teamWorkNum)

                requireView().findViewById<XEGFunctionTabView>(R.id.tab_part_time_job)
                    .setUnReadCount(bean.partTimeJobNum)
            }
        }

        // An empty banner list returns early, so the banner keeps whatever visibility it had. Only
        // a non-empty list makes it visible and replaces the adapter data.
        mViewModel.homeBanners.observe(this) {
            if (it != null) {
                if (it.isEmpty()) {
                    return@observe
                }
                requireView().findViewById<Banner<*, *>>(R.id.banner)
                    .visibility = View.VISIBLE
                mBannerAdapter.setDatas(it)
            }
        }

        mViewModel.homeHots.observe(this) {
            it?.let { bean ->
                mHotAdapter.setList(bean.list)
            }
        }

        // Each non-null result goes to addOfferWindow, which adds, updates or removes the offer
        // window depending on the list it carries.
        mViewModel.mHomeWindowBean.observe(this) {
            it?.let {
                addOfferWindow(it)
            }
        }

        mViewModel.mWorkerCancelOrderResult.observe(this) {
            // A null or false result leaves the popup open.
            if (it != null && it) {
                mLiveOrderTransferWorkerWindow?.dismiss()
            }
        }

        mViewModel.mCancelQueueResult.observe(this) {
            it?.let { bean ->

            }
        }

        // Any non-null queue list goes to addLiveLineWindow, including an empty one, which removes
        // the queue window.
        mViewModel.mWorkerLines.observe(this) {
            if (it != null) {
                addLiveLineWindow(it)
            }
        }

        // The listeners are reinstalled on every emission so their lambdas capture that emission's
        // list. The play screen receives the whole list as a Serializable plus the tapped index.
        mViewModel.mRecommendVideo.observe(this) { bean ->
            mVideoAdapter.setList(bean)
            mVideoAdapter.setOnItemClickListener { adapter, view, position ->
                if (view.isFastClick()) {
                    return@setOnItemClickListener
                }
                ARouter.getInstance().build("/forum/ShortVideoPlayActivity")
                    .withInt("forum_video_index", position)
                    .withSerializable(
                        "forum_video_data",
                        bean as Serializable
                    )
                    .navigation()
            }
            mVideoAdapter.addChildClickViewIds(R.id.iv_like)
            // Tapping a like icon stores the delta and the position and asks the view model to
            // change the like state. The item itself changes only when mReviseLike answers.
            mVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                if (bean!![position].praiseStatus) {
                    mLikeType = -1
                } else {
                    mLikeType = 1
                }
                mVideoPosition = position
                mViewModel.reviseLikeState(getMContext(), bean!![position].id.toLong(), 1, mLikeType,position)
            }
        }

        // Only a non-null result without a skill prompts. The dialog is posted 200 ms later on
        // ll_window, and if the view is already gone nothing is posted.
        mMyViewModel.mSkills.observe(this) {
            if (it != null && !it.hasSkill) {
                view?.findViewById<FrameLayout>(R.id.ll_window)?.postDelayed({
                    CustomDialog.Builder(getMContext())
                        .setTitle("您接什么活儿？有什么技能？")
                        .setTitleTextSize(16)
                        .setTitleTextColor(color(R.color.color_1f))
                        .setContent("添加后会显示给雇主，雇主可以直接联系你")
                        .setContentTextSize(16)
                        .setContentTextColor(color(R.color.color_9e))
                        .setContentGravity(Gravity.CENTER)
                        .setBottomLeftContent("稍后提醒")
                        .setBottomLeftTextSize(14)
                        .setBottomRightContent("立即添加")
                        .setBottomRightTextSize(14)
                        .setBottomRightOnClickListener(SkillDialogConfirm)
                        .build()
                        .show()
                }, 200L)
            }
        }

        // The supplementary popup is shown only for an amount strictly above zero. A zero or
        // negative amount shows nothing.
        mViewModel.mSupplementaryDetail.observe(this) {
            if (it != null) {
                if (it.money.compareTo(BigDecimal(0)) > 0) {
                    SupplementaryManager.show(getMContext(), it.money!!)
                }
            }
        }

        // it[0] is added to the praise count and it[1] is the item position, both read as Int. For
        // example, [-1, 3] on a praised item with praiseSum 10 leaves item 3 unpraised with 9. The
        // praise flag is flipped whatever the sign of it[0].
        mViewModel.mReviseLike.observe(this){
            val like = mVideoAdapter.data
            val position = it[1].toInt()
            val likeNum = it[0].toInt()
            like.get(position).praiseStatus = !like.get(position).praiseStatus
            like.get(position).praiseSum = like.get(position).praiseSum + likeNum
            mVideoAdapter.notifyDataSetChanged()
        }

        // At most four pushed orders are listed. With 7 orders the first 4 are set and
        // showMore(true) is called; with 4 or fewer all of them are set and showMore(false) is
        // called.
        mViewModel.mPushOrderList.observe(this) {
            if (it != null) {
                if (it.size > 4) {
                    mPushAdapter.showMore(true)
                    mPushAdapter.setList(it.subList(0, 4))
                } else {
                    mPushAdapter.showMore(false)
                    mPushAdapter.setList(it)
                }
            }
        }

        // Applies the same four-item cap as the order list to the groups of the result.
        mViewModel.mGroupInfo.observe(this) {
            if (it != null) {
                if (it.groups.size > 4) {
                    mGroupAdapter.showMore(true)
                    mGroupAdapter.setList(it.groups.subList(0, 4))
                } else {
                    mGroupAdapter.showMore(false)
                    mGroupAdapter.setList(it.groups)
                }
            }
        }

        // Branch order matters here. A joinedStatus of 1 opens the chat at once. Otherwise a
        // question group (groupQa) gets the question dialog first, and the pay window is used only
        // for a charged group whose question text is null or empty.
        mViewModel.mJoinGroup.observe(this) {
            val joinedStatus = it.joinedStatus
            if (joinedStatus == 1) {
                showCustomToast("您已加入此群聊")
                ARouter.getInstance().build("/chat/chatParent")
                    .withString("groupId", it.groupId)
                    .navigation()
            } else {
                if (it.groupQa) {
                    showProblemWindow(it)
                } else if (it.groupCharge) {
                    if (it.groupQ.isNullOrEmpty()) {
                        showGroupPayWindow(it)
                    }
                }
            }
        }

        // A null status is treated as on.
        mViewModel.mReceiverOrderStatus.observe(this) {
            addOrderPushWindow(it ?: true)
        }

        // The first statistic result after the view model flags a first open shows the status
        // popup 1 s later with isDelay true, and clears the flag. Later results show the popup at
        // once with isDelay false.
        mViewModel.mOrderStatistic.observe(this) {
            LogUtil.log("mOrderStatistic", "1111" + mViewModel.isFirstOpenOrderPushWindow)
            if (mViewModel.isFirstOpenOrderPushWindow) {
                mViewModel.isFirstOpenOrderPushWindow = false
                view?.findViewById<FrameLayout>(R.id.ll_window)?.postDelayed({
                    changeOrderPushStatus(true)

                }, 1000L)
            } else {
                changeOrderPushStatus(false)
            }
        }

        // Turning voice off stops playback at once, and the icon follows the state. Voices are
        // fetched only on the first status result; the flag is then cleared, so later toggles
        // don't fetch again.
        mViewModel.mWorldVoiceStatus.observe(this) {
            it?.let { bean ->
                if (!bean) {
                    WorldVoicePlayManger.stop()
                }
                requireView().findViewById<ImageView>(R.id.img_voice)
                    .setImageResource(if (bean) R.drawable.icon_world_voice_open else R.drawable.icon_world_voice_close)
                if (mViewModel.isFirstAlterWorldVoiceStatus) {
                    mViewModel.isFirstAlterWorldVoiceStatus = false
                    mViewModel.getWorldVoices(getMContext())
                }
            }
        }

        mViewModel.mHomeCollectWorkerDetailBean.observe(this) {
            if (it != null) {
                // Ask to complete the profile unless age, sex, work type and job list are all set
                if (it.age != 0 && it.sex != "2") {
                    if (it.workType != 0) {
                        if (!it.jobListing.isNullOrEmpty()) {
                            return@observe
                        }
                    }
                }
                // For example, age 30, sex "1" and workType 2 with an empty jobListing fail the
                // innermost check, so this popup is shown.
                PerfectUserInfoPopupWindow(getMContext(), it, SaveCollectWorkerDetailListener(this))
                    .setPopupGravity(Gravity.BOTTOM)
                    .showPopupWindow()
            }
        }

        // A successful save moves lay_motion_center to its end state, which through its listener
        // shows the group list, and plays a fixed audio clip.
        mViewModel.mSaveCollectWorkerDetailStatus.observe(this) {
            if (it != null && it) {
                requireView().findViewById<MotionLayout>(R.id.lay_motion_center).transitionToEnd()
                WorldVoicePlayManger.play("https://media.example/material/music/aa44c4b55ae8586d04b675410f9aba827.mp3")
            }
        }

        // Pull-to-refresh reloads the full home set. The spinner is stopped only by the homeInfo
        // observer, so refreshHome must keep its getHomeInfo call.
        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            refreshHome()
        }

        requireView().findViewById<XEGTabView>(R.id.tab_labour_services).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
        }

        // These lambdas are set after the setOnClickListener(this) calls above, so for these tabs
        // they take the place of onClick as the handler.
        requireView().findViewById<XEGTabView>(R.id.tab_local_recruitment).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/base/web")
                .withString("title", "同城招聘")
                .withString("url", HttpManager.getLocalRecruitmentUrl())
                .navigation()
        }

        requireView().findViewById<XEGTabView>(R.id.tab_human_resources).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/base/web")
                .withString("title", "人力资源大厅")
                .withString("url", HttpManager.getHumanResourcesHallUrl())
                .navigation()
        }

        requireView().findViewById<XEGTabView>(R.id.tab_xeg_home).setOnClickListener {
            if (it.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        }

        // Reaching the bottom of the scroll opens the forum entrance only once a non-empty
        // recommended-video list has loaded.
        requireView().findViewById<NestedScrollView>(R.id.scroll).setOnScrollToBottomListener {
            if (mViewModel.mRecommendVideo.value != null && mViewModel.mRecommendVideo.value!!.isNotEmpty()) {
                ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
            }
        }

    }

    /**
     * EventBus throws when the same subscriber registers twice, so registration is guarded. The
     * push status is preset to true before the first fetches, then the area registration is sent
     * for the current location.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.mReceiverOrderStatus.value = true
        initData()
        initAdapter()
        mViewModel.userRegistration(DataManager.location.area_code)
    }

    /**
     * Polls lay_motion's current state every 50 ms, delivered on the main thread, and acts only
     * when the state differs from mMotionState in the view model. As a result the UI work runs
     * once per state change instead of once per tick.
     */
    private fun startMotionLayoutStatusCheck() {
        Observable.interval(50L, 50L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong ->
                val motionScene =
                    requireView().findViewById<MotionLayout>(R.id.lay_motion).currentState
                if (mViewModel.mMotionState != motionScene) {
                    mViewModel.mMotionState = motionScene
                    // At R.id.end, refresh is off and tab_more shows a combined badge. For
                    // example, 3 unread community groups plus partTimeJobNum 2 plus a missing
                    // teamWorkNum (counted as 0) gives 5. Any other state turns refresh back on,
                    // scrolls to the top and clears the badge.
                    if (motionScene == R.id.end) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(false)
                        requireView().findViewById<XEGFunctionTabView>(R.id.tab_more)
                            .setTabFunName("全部")

                        requireView().findViewById<XEGFunctionTabView>(R.id.tab_more)
                            .setUnReadCount2(
                                ChatConversationManager.communityGroupNoReadCount + (mViewModel.homeInfo.value?.partTimeJobNum
                                    ?: 0) + (mViewModel.homeInfo.value?.teamWorkNum ?: 0)
                            )

                    } else {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(true)
                        requireView().findViewById<XEGFunctionTabView>(R.id.tab_more)
                            .setTabFunName("收起")

                        requireView().findViewById<NestedScrollView>(R.id.scroll)
                            .smoothScrollTo(0, 0)

                        requireView().findViewById<XEGFunctionTabView>(R.id.tab_more)
                            .setUnReadCount2(0)
                    }
                }
            }, {

            }, {

            }, {
                // The onSubscribe callback runs before the first tick, so any earlier subscription
                // is disposed before the new one is stored. Repeated onResume calls therefore
                // leave a single poll.
                if (mDisposable != null && !mDisposable!!.isDisposed) {
                    mDisposable!!.dispose()
                }
                mDisposable = it
            })
    }

    /**
     * Sets up click handling and attaches the adapters to their RecyclerViews. It needs the view,
     * so it runs from init after initData.
     */
    private fun initAdapter() {
        mPushAdapter.addChildClickViewIds(R.id.tv_see_more)
        mPushAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemChildClickListener
            }
            ARouter.getInstance().build("/worker/OrderReceiverHallActivity")
                .navigation()
        }

        // A null orderSource is sent as 1; the live and group ids are passed as they are, null
        // included.
        mPushAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            val orderBean = adapter.data[position] as OrderBean
            ARouter.getInstance().build("/worker/orderDetail")
                .withInt("orderSource", orderBean.orderSource ?: 1)
                .withString("fromLiveId", orderBean.liveId)
                .withString("fromGroupId", orderBean.groupId)
                .withString("ORDER_NO", orderBean.orderNo).navigation()
        }

        mGroupAdapter.addChildClickViewIds(R.id.tv_see_more)
        mGroupAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemChildClickListener
            }
            ARouter.getInstance().build("/app/CommunityListActivity").navigation()
        }

        // Members open the group chat directly; non-members get the join popup, and the join
        // result comes back through mJoinGroup.
        mGroupAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            val bean = adapter.data[position] as GroupChatInfoBean.GroupChatListBean
            if (bean.isIn) {
                ARouter.getInstance().build("/chat/chatParent")
                    .withString(
                        "groupId",
                        bean.groupId
                    )
                    .navigation()
            } else {
                showJoinGroup(bean)
            }
        }

        // The banner is bound to this fragment's lifecycle with addBannerLifecycleObserver before
        // it is started.
        requireView().findViewById<Banner<*, *>>(R.id.banner)
            .addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter)
            .setIndicator(CircleIndicator(context))
            .start()

        requireView().findViewById<RecyclerView>(R.id.rv_order).initLinearLayoutManager()
            .setAdapter(mPushAdapter)

        requireView().findViewById<RecyclerView>(R.id.rv_group).initLinearLayoutManager()
            .setAdapter(mGroupAdapter)

        // Each adapter gets its own inflated empty view, since one view can't be attached to two
        // parents.
        val emptyOrderView = layout(R.layout.include_empty_layout)
        emptyOrderView.findViewById<TextView>(R.id.tv_empty).text = "暂时没有合适的订单～"
        mPushAdapter.setEmptyView(emptyOrderView)

        val emptyGroupView = layout(R.layout.include_empty_layout)
        emptyGroupView.findViewById<TextView>(R.id.tv_empty).text = "附近区域暂时没有群聊～"
        mGroupAdapter.setEmptyView(emptyGroupView)

        requireView().findViewById<RecyclerView>(R.id.rv_hot).initLinearLayoutManager()
            .setAdapter(mHotAdapter)

        // The videos use a two-column vertical staggered grid.
        requireView().findViewById<com.zaldero.app.base.widget.RecyclerView>(R.id.rv_video)
            .setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.rv_video).addItemDecoration(
            6.toDp(),
            0,
            6.toDp(),
            8.toDp()
        )
            .setAdapter(mVideoAdapter)
    }

    /**
     * Confirming sends the group id, or an empty string when it is null, together with the
     * logged-in user id parsed as a Long.
     */
    private fun showJoinGroup(data: GroupChatInfoBean.GroupChatListBean) {
        JoinGroupPopupWindow(getMContext(), object : JoinGroupPopupWindow.OnJoinGroupListener {
            override fun onJoinGroupListener() {
                mViewModel.joinGroup(
                    getMContext(),
                    data.groupId ?: "",
                    ChatManager.getLoginUser().toLong()
                )
            }
        })
            .setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .showPopupWindow()
    }

    /**
     * The dialog can't be cancelled or closed by touching outside it, so the user must pick an
     * answer. Either answer dismisses the dialog and sends the join request: the left button sends
     * true and the right button sends false.
     */
    private fun showProblemWindow(data: JoinGroupBean) {
        CustomDialog.Builder(getMContext())
            .setContent(data.groupQ)
            .setContentTextSize(16)
            .setContentBold(true)
            .setContentTextColor(getMContext().color(R.color.color_1f))
            .setContentGravity(Gravity.CENTER)
            .setBottomLeftStyle(1)
            .setBottomLeftContent("是")
            .setBottomLeftTextSize(16)
            .setBottomLeftTexBold(true)
            .setBottomLeftOnClickListener { buttonWidget, dialog ->
                dialog.dismiss()
                mViewModel.joinGroup(
                    getMContext(),
                    data.groupId ?: "",
                    ChatManager.getLoginUser().toLong(),
                    true
                )
            }
            .setBottomRightContent("否")
            .setBottomRightTextSize(16)
            .setBottomRightTexBold(true)
            .setBottomRightOnClickListener { buttonWidget, dialog ->
                dialog.dismiss()
                mViewModel.joinGroup(
                    getMContext(),
                    data.groupId ?: "",
                    ChatManager.getLoginUser().toLong(),
                    false
                )
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * The fee is shown as text through toString, and the listener is built from the same join
     * data.
     */
    private fun showGroupPayWindow(data: JoinGroupBean) {
        GroupPayPopupWindow(getMContext(), data.groupChargeFee.toString(), GroupPayListener(data))
            .setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .setBackgroundColor(this.color("#4d000000"))
            .showPopupWindow()
    }

    /**
     * Shows the queue list. Only a callback index of 3 leads anywhere: after 300 ms the live room
     * of the given order is opened.
     */
    private fun showMyQueues(orders: List<WorkerLineOrderBean>) {
        showLiveRoomWorkerMyLineUp(getMContext(), orders.toMutableList(), null, true) { index, it ->
            if (index == 3) {
                requireView().findViewById<FrameLayout>(R.id.ll_window).postDelayed({
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", it.liveId)
                        .navigation()
                }, 300L)
            }
        }
    }

    /**
     * First-load fetch set. It shows the order-push window and seeds the group badge from the
     * cached unread count. It turns order push and world voice on, loads every home section and
     * queries the collected worker detail that may prompt profile completion.
     */
    private fun initData() {
        initWindows()
        requireView().findViewById<XEGFunctionTabView>(R.id.tab_workers_group)
            .setUnReadCount(ChatConversationManager.communityGroupNoReadCount)
        mViewModel.getHomeInfo()
        mViewModel.setOrderPushStatus(getMContext(), true)
        mViewModel.getOrderStatistic(getMContext())
        mViewModel.getOfferList()
        mViewModel.getHomeBanner("1", "1")
        mViewModel.getUserPushOrder(getMContext())
        mViewModel.getCommunityGroups(getMContext())
        mViewModel.getHomeHot()
        mViewModel.getRecommendVideo()
        mViewModel.setUserAreaCode(getMContext())
        mViewModel.queryCollectWorkerDetail()
        mViewModel.updateWorldVoiceStatus(getMContext(), true)
        requireView().findViewById<TextView>(R.id.tv_location)
            .text = DataManager.location.area_name
    }

    /**
     * Reload used for pull-to-refresh and location changes. Unlike initData, it fetches the voice
     * list instead of setting the voice status. It doesn't touch push status, statistics or the
     * worker detail.
     */
    private fun refreshHome() {
        mViewModel.getHomeInfo()
        mViewModel.getOfferList()
        mViewModel.getHomeBanner("1", "1")
        mViewModel.getUserPushOrder(getMContext())
        mViewModel.getCommunityGroups(getMContext())
        mViewModel.getHomeHot()
        mViewModel.getRecommendVideo()
        mViewModel.setUserAreaCode(getMContext())
        mViewModel.getWorldVoices(getMContext())
        requireView().findViewById<TextView>(R.id.tv_location)
            .text = DataManager.location.area_name
    }

    private fun initWindows() {
        addOrderPushWindow(true)
    }

    /**
     * Light refresh for when the hidden fragment is shown again: only the offers and the live
     * queue.
     */
    private fun refreshData() {
        mViewModel.getOfferList()
        mViewModel.getMyLine()
    }

    /**
     * Fast repeated clicks are dropped before dispatch by view id.
     */
    override fun onClick(v: View) {
        if (v.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.group_location -> {
                ARouter.getInstance().build("/app/LocationActivity").navigation()
            }
            R.id.img_news -> {
                ARouter.getInstance().build("/chat/systemMessage")
                    .withString("userId", "assistant_user")
                    .navigation()
            }
            // Sends the opposite of the current voice status, reading an unknown status as on, so
            // a first tap with no value asks to turn voice off.
            R.id.img_voice -> {
                mViewModel.updateWorldVoiceStatus(getMContext(), !(mViewModel.mWorldVoiceStatus.value?:true))
            }
            // Opens the voice list anchored to lay_voice, falling back to an empty list before
            // voices load. The background is black with alpha 0, so it is fully transparent.
            R.id.lay_voice -> {
                HomeWorldVoiceWindow(
                    getMContext(),
                    mViewModel.mWorldVoice.value?.voiceList ?: ArrayList()
                )
                    .setPopupGravityMode(
                        BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                        BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                    )
                    .setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    .setAlignBackground(true)
                    .setBackgroundColor(ColorUtils.setAlphaComponent(color(
                        R.color.black
                    ), 0))
                    .showPopupWindow(view?.findViewById<View>(R.id.lay_voice))
            }
            R.id.tab_labour_services,
            R.id.tab_local_recruitment,
            R.id.tab_human_resources,
            R.id.tab_xeg_home,
            -> {

            }
            R.id.tab_order_receiver_hall -> {
                ARouter.getInstance().build("/worker/OrderReceiverHallActivity").navigation()
            }
            R.id.tab_find_short_order_hall -> {
                ARouter.getInstance().build("/base/FindShortOrderActivity").navigation()
            }
            R.id.tab_find_order_from_live -> {
                ARouter.getInstance().build("/base/FindOrderFromLiveActivity").navigation()
            }
            R.id.tab_type_of_work -> {
                ARouter.getInstance().build("/team/list").navigation()
            }
            R.id.layer_hot -> {
                ARouter.getInstance().build("/app/HomeHotActivity").navigation()
            }
            R.id.tab_workers_group -> {
                ARouter.getInstance().build("/app/CommunityListActivity").navigation()
            }
            R.id.tab_part_time_job -> {
                ARouter.getInstance().build("/base/web")
                    .withString("title", "兼职")
                    .withString("url", HttpManager.getPartTimeJobUrl())
                    .navigation()
            }

            R.id.tab_invitation_employer -> {
                InviteForwardDialog(getMContext()).show()
            }

            R.id.v_feedBack -> {
                ARouter.getInstance().build("/app/suggestionFeedback").navigation()
            }
            R.id.v_agent -> {
                ARouter.getInstance().build("/base/web")
                    .withString("title", "成为代理")
                    .withString("url", HttpManager.getBecomeAgent())
                    .navigation()
            }
        }
    }

    /**
     * Shows the receiving-status popup only once statistics exist. A null push status is passed as
     * on, and a choice made in the popup is sent back through setOrderPushStatus with the extra
     * true flag.
     */
    private fun changeOrderPushStatus(isDelay: Boolean) {
        val bean = mViewModel.mOrderStatistic.value
        if (bean != null) {
            WorkerOrderReceivingStatusWindow(
                getMContext(),
                mViewModel.mReceiverOrderStatus.value ?: true,
                bean,
                isDelay
            ) {
                mViewModel.setOrderPushStatus(getMContext(), it, true)
            }
                .setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .setOffsetY((-59).toDp())
                .showPopupWindow()
        }
    }

    /**
     * An empty queue removes the window from the frame and from WindowManager but keeps
     * mLinesOrderView, so a later non-empty list reuses the same view. Otherwise the view is
     * created once, passed through addWindow on each call and given the new orders.
     */
    private fun addLiveLineWindow(orders: List<WorkerLineOrderBean>) {
        if (orders.isEmpty()) {
            val window =
                WindowManager.getWindow("worker_home_tag", "WorkerOrderLineWindowView")
            requireView().findViewById<FrameLayout>(R.id.ll_window)
                .removeView(window)
            WindowManager.removeWindow("worker_home_tag", "WorkerOrderLineWindowView")
            return
        }

        if (mLinesOrderView == null) {
            // Pull-to-refresh is turned off while a window callback reports true. On false it
            // comes back only if lay_motion is at R.id.start, so it stays off while the menu is
            // expanded. The offer, chat and push windows use the same pattern.
            mLinesOrderView = WorkerOrderLineWindowView().create(getMContext(), true, orders, { it ->
                if (it) {
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).isEnabled) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(false)
                    }
                } else {
                    if (requireView().findViewById<MotionLayout>(R.id.lay_motion).currentState
                        == R.id.start
                    ) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(true)
                    }
                }
            }, { it ->
                if (it.size == 1) {
                    // With exactly one queued order the live room opens directly. With more, the
                    // queue list is shown from the view model's latest value, since the orders
                    // captured in this lambda are the ones from when the view was created.
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", it[0].liveId)
                        .navigation()
                } else {
                    showMyQueues(mViewModel.mWorkerLines.value ?: orders)
                }
            })
        }
        // setDrag makes the window draggable before it is handed to addWindow, 167 dp down on the
        // left side.
        mLinesOrderView?.getWindow()?.setDrag(true)?.let {
            addWindow(
                it,
                "worker_home_tag",
                "WorkerOrderLineWindowView",
                true,
                167.toDp().toFloat()
            )
        }
        mLinesOrderView?.changeOrders(orders)
    }

    /**
     * A null list removes and clears the offer window, and an empty list does the same after the
     * loop. A non-empty list creates the window if needed, places it 226 dp down on the left,
     * stamps each offer and hands them over. For example, 2 offers and no window: the window is
     * created and added, both offers are stamped and passed to setData.
     */
    private fun addOfferWindow(windowBean: HomeWindowBean) {
        val orders = windowBean.offeringVOList
        if (orders == null) {
            val window = WindowManager.getWindow("worker_home_tag", "worker_offer")
            requireView().findViewById<FrameLayout>(R.id.ll_window)
                .removeView(window)
            WindowManager.removeWindow("worker_home_tag", "worker_offer")
            mOfferWindow?.clear()
            mOfferWindow = null
            return
        }

        if (mOfferWindow == null && orders.size >= 1) {
            if (mOfferWindow == null) {
                mOfferWindow = OfferWindowView().create(getMContext(), true, {
                    if (it) {
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).isEnabled) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                                .setEnabled(false)
                        }
                    } else {
                        if (requireView().findViewById<MotionLayout>(R.id.lay_motion).currentState
                            == R.id.start
                        ) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                                .setEnabled(true)
                        }
                    }
                })
            }
            mOfferWindow?.getWindow()?.let {
                addWindow(
                    it,
                    "worker_home_tag",
                    "worker_offer",
                    true,
                    226.toDp().toFloat()
                )
            }
        }
        // Stamp each offer with the cached server timestamp
        for (i in orders) {
            // sysTime is 0 when no timestamp is cached, and null if MMKV yields no default
            // instance.
            i.sysTime = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L)
        }
        if (orders.size >= 1) {
            // The window's callback refetches the offer list, which comes back through
            // mHomeWindowBean into this method.
            mOfferWindow?.setCallBackListener {
                mViewModel.getOfferList()
            }
            mOfferWindow?.setData(orders)
        } else {
            val window = WindowManager.getWindow("worker_home_tag", "worker_offer")
            requireView().findViewById<FrameLayout>(R.id.ll_window)
                .removeView(window)
            WindowManager.removeWindow("worker_home_tag", "worker_offer")
            mOfferWindow?.clear()
            mOfferWindow = null
        }
    }

    /**
     * Replaces any open new-order hint with a new one whose action is bound to this message.
     */
    internal fun showNewOrder(message: ChatMessageBean) {
        mNewOrderDialog?.dismiss()
        mNewOrderDialog = getMContext().showHintDialog(
            "你有一个新订单",
            null, null, "忽略", "查看详情", false, 9000L, true,
            NewOrderAction(message)
        )
        mNewOrderDialog?.show()
    }

    /**
     * Reads orderNo and repaymentDuration from the message's adminExt map. The duration goes
     * through text, Double and Long and is then multiplied by 1000 for the TimeDown total; for
     * example, "45.0" becomes 45 and then 45000, and a missing value gives 0. The dialog is built
     * on the top activity from ActivityListManager and can't be cancelled.
     */
    internal fun showMarginHint(message: ChatMessageBean) {
        val orderNo = message.adminExt?.getOrDefault("orderNo", null)?.toString()
        val remainingTime = message.adminExt?.getOrDefault("repaymentDuration", null)?.toString()?.toDouble()?.toLong() ?: 0L
        CustomDialog.Builder(ActivityListManager.top())
            .setTopBackgroundColor(color(R.color.orange))
            .setTopImage(R.drawable.ic_dialog_money)
            .setTitle("有订单缺失保证金")
            .setTitleTextColor(color(R.color.color_1f))
            .setTitleTextSize(20)
            .setTimeDown(CustomDialog.TimeDown(remainingTime * 1000, 1000L, MarginCountdownAction))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setButtonGroup(
                CustomDialog.Group(
                    "去缴纳保证金(60s)", 18, backgroundColor = R.color.color_ffcf00,
                    radius = 20.toDp(), height = 40.toDp(),
                    topMargin = 24.toDp(), listener = MarginOrderPayAction(orderNo ?: "")
                ),
                CustomDialog.Group(
                    "放弃议价订单", 18, backgroundColor = R.color.white, strokeColor = R.color.color_eb, strokeWidth = 1.toDp(),
                    radius = 20.toDp(), height = 40.toDp(), topMargin = 16.toDp(), listener = MarginDismissAction
                )
            )
            .build()
            .show()

    }

    /**
     * Creates and adds the chat window only when none exists, so repeated calls do nothing until
     * removeChatWindow clears the field. The listener is registered on creation, and the window is
     * placed 400 dp down on the left.
     */
    internal fun addChatWindow() {
        if (mChatWindow == null) {
            mChatWindow = ChatWindowView()
            mChatWindow?.create(getMContext()) {
                if (it) {
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .isEnabled
                    ) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(false)
                    }
                } else {
                    if (requireView().findViewById<MotionLayout>(R.id.lay_motion)
                            .currentState == R.id.start
                    ) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(true)
                    }
                }
            }
                ?.registerListener()
                ?.window?.setDrag(true)?.let {
                addWindow(
                    it,
                    "worker_home_tag",
                    "WorkerOrderFormChatGroup",
                    true,
                    400.toDp().toFloat()
                )
            }
        }
    }

    /**
     * Unregisters the listener, detaches the view only if WindowManager still holds it, and clears
     * the field so the next addChatWindow builds a fresh window.
     */
    internal fun removeChatWindow() {
        mChatWindow?.unRegisterListener()
        val window =
            WindowManager.getWindow("worker_home_tag", "WorkerOrderFormChatGroup")
        if (window != null) {
            requireView().findViewById<FrameLayout>(R.id.ll_window)
                .removeView(window as View)
            WindowManager.removeWindow("worker_home_tag", "WorkerOrderFormChatGroup")
        }
        mChatWindow = null
    }

    /**
     * Creates the push window once. Each call passes it to addWindow on the right side (isLeft
     * false) at 450 dp and applies the status. It also adds a listener that refetches statistics
     * on a status change, and that result reaches the status popup through mOrderStatistic.
     */
    private fun addOrderPushWindow(status: Boolean) {
        if (mOrderPushWindowView == null) {
            mOrderPushWindowView = OrderPushWindowView().create(getMContext(), {
                if (it) {
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh).isEnabled) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(false)
                    }
                } else {
                    if (requireView().findViewById<MotionLayout>(R.id.lay_motion).currentState
                        == R.id.start
                    ) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.lay_refresh)
                            .setEnabled(true)
                    }
                }
            })
        }
        mOrderPushWindowView?.let {
            it.getWindow()?.setDrag(true)?.let { layout ->
                addWindow(
                    layout,
                    "worker_home_tag",
                    "WorkerOrderPush",
                    false,
                    450.toDp().toFloat()
                )
            }
            it.setPushStatus(status)
            it.addStatusChangeListener {
                mViewModel.getOrderStatistic(getMContext())
            }
        }
    }

    /**
     * Registers the layout with WindowManager under the group and tag. The view is added to
     * ll_window and positioned with initPoint only when WindowManager returns null and the layout
     * has no parent. Android throws when a view that already has a parent is added again, and a
     * non-null return leaves the frame unchanged.
     */
    private fun addWindow(
        windowLayout: WindowLayout,
        group: String? = null,
        tag: String? = null,
        isLeft: Boolean = true,
        y: Float = 0f
    ) {
        val viewLayoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val temp = WindowManager.addWindow(windowLayout, group, tag)
        if (temp == null && windowLayout.parent == null) {
            val window = view?.findViewById<FrameLayout>(R.id.ll_window)
            window?.addView(windowLayout as View, viewLayoutParam)
            windowLayout.initPoint(isLeft, y)
        }
    }

    /**
     * A location change reloads the whole home set, including the area label and the area code
     * sent by setUserAreaCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: EventBean) {
        when (bean.type) {
            EventBean.Type.CHANGE_LOCATION -> {
                refreshHome()
            }
            else -> {}
        }
    }

    /**
     * Event type 3 refetches the recommended videos; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ForumEventbusBean) {
        when (bean.eventType) {
            3 -> {
                mViewModel.getRecommendVideo()
            }
        }
    }

    /**
     * Returns a new fragment on every call; no instance is cached.
     */
    companion object {
        fun getInstance() = HomeNewFragment()
    }
}
