/*
 * Shows the employer's own profile page: a header with avatar, name, credit score, order and
 * evaluation counts, balance, deposit and coupon count, a banner, a grid of feature buttons and a
 * two-column grid of recommended videos. On every resume, and whenever the fragment is shown again
 * after being hidden, it asks EmployerMyViewModel for employer info, banners and recommended
 * videos. LiveData observers registered in initListener write the answers into the views and into
 * the cached user in AppManager. Activation, team creation and likes call the view model first and
 * finish in an observer, while most other taps open ARouter routes directly.
 */
package com.zaldero.app.employer.ui.fragment.home

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.bean.ChangeRoleBean
import com.zaldero.app.base.bean.ForumEventbusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.popup.ActivationSuccessPopupWindow
import com.zaldero.app.base.ui.popup.ActivationUserPopupWindow
import com.zaldero.app.base.ui.popup.AgentInfoPopupWindow
import com.zaldero.app.base.ui.popup.BindAgentInfoPopupWindow
import com.zaldero.app.base.ui.viewmodel.CommonViewModel
import com.zaldero.app.base.util.TeamIntentUtil
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.MyBannerAdapter
import com.zaldero.app.employer.ui.adapter.home.MyButtonAdapter
import com.zaldero.app.employer.ui.viewmodel.my.EmployerMyViewModel
import com.youth.banner.indicator.CircleIndicator
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_employer_home_my.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow.GravityMode

/**
 * Relies on BaseFragment calling init and initListener with the layout from getContentView; the
 * observers and click handlers are only attached there.
 */
class MyFragment : BaseFragment() {

    /**
     * 是否激活
     */
    private var isActivation = false
    private val mEmployerViewModel: EmployerMyViewModel by lazy {
        createViewModel(EmployerMyViewModel::class.java)
    }
    private val mCommonViewModel: CommonViewModel by lazy {
        createViewModel(CommonViewModel::class.java)
    }
    private val mMyBannerAdapter: MyBannerAdapter by lazy {
        MyBannerAdapter(mutableListOf())
    }
    /**
     * Button labels in display order. Click handling matches on the label text rather than the
     * index, so initAdapter can append entries and the employer-info observer can insert at index
     * 0 without breaking the click mapping.
     */
    private var mBtnList: MutableList<String> = mutableListOf(
            "收到的评价",
            "收藏",
            "常见问题",
            "信用驾证"
    )
    /**
     * Stays null until initAdapter runs, hence the safe calls when the employer-info observer
     * notifies it.
     */
    private var mBtnAdapter: MyButtonAdapter? = null
    /**
     * Created with an empty ArrayList and filled by the mRecommendVideo observer.
     */
    private val mVideoAdapter: HomepageVideoAdapter by lazy {
        HomepageVideoAdapter(arrayListOf())
    }
    private var mLikeType: Int = 0
    private var mVideoPosition: Int = 0
    /**
     * Filled from employer info; until that answer arrives, the homepage route receives an empty
     * userId.
     */
    private var mUserId: String = ""

    companion object {
        /**
         * Creates a new fragment on each call and passes it no arguments.
         */
        fun getInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun getContentView() = R.layout.fragment_employer_home_my

    override fun onResume() {
        super.onResume()

        // Same three requests as in onHiddenChanged, so the page is refreshed whether it returns
        // via resume or via a hide/show transaction.
        mEmployerViewModel.getEmployerInfo(mContext)
        mEmployerViewModel.getMyBanners("3", "2")
        mEmployerViewModel.getRecommendVideo()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only the transition to visible triggers a reload; hiding the fragment sends no requests.
        if (!hidden) {
            mEmployerViewModel.getEmployerInfo(mContext)
            mEmployerViewModel.getMyBanners("3", "2")
            mEmployerViewModel.getRecommendVideo()
        }
    }

    override fun initListener() {
        // The observers are bound to the fragment's own lifecycle, so updates stop while it is not
        // started.
        mEmployerViewModel.mGetEmployerInfo.observe(this) {
            it?.run {
                iv_head.setData(XEGHeadView.HeadBean(avatar = this.avatar))
                tv_name.text = nickname
                // Forces a fresh layout pass for the name view after its text changes.
                tv_name.requestLayout()
                tv_score.text = this.creditScore

                mUserId = this.userId ?: ""

                tv_order_count.text = this.sendOrderTotalNum.toString()
                tv_good_evaluation.text = this.goodEvaluateNum.toString()
                tv_other_evaluation.text = this.generalEvaluateNum.toString()

                // The new nickname, avatar and hostId are copied into the cached user before
                // setToMMKV("user"), so the persisted copy includes them; nothing is written when
                // AppManager.mUser is null.
                AppManager.mUser?.employerInfo?.nickname = this.nickname
                AppManager.mUser?.employerInfo?.avatar = this.avatar
                AppManager.mUser?.employerInfo?.hostId = this.hostId

                AppManager.mUser?.setToMMKV("user")

                tv_money.text = this.balance.toMoney()
                tv_bond_money.text = this.occupiedMoney.toMoney()
                tv_coupon_number.text = this.couponNum.toString()

                // The live-room entry is offered when hasMoreLiveRoom is true, or when it is false
                // and a roomId exists; a null hasMoreLiveRoom never adds it. For example, false
                // with a non-empty roomId adds it, while false with an empty roomId does not.
                if (this.hasMoreLiveRoom == true || (this.hasMoreLiveRoom == false && !this.roomId.isNullOrEmpty())) {

                    // The label is always inserted at index 0, so checking index 0 stops repeated
                    // refreshes from inserting it again. The list starts with four entries, so
                    // index 0 always exists.
                    if (mBtnList[0] != "我的直播间") {
                        mBtnList.add(0, "我的直播间")
                        mBtnAdapter?.notifyDataSetChanged()
                    }
                }

                // A present agentInfo switches the activation block to its activated look; a null
                // agentInfo leaves the block as it is.
                this.agentInfo?.run {
                    ll_activation.setBackgroundColor(color(R.color.orange))
                    iv_activation.loadImage(R.drawable.ic_attestation)
                    tv_activation.text = "已激活"
                    tv_activation.setTextColor(color(R.color.white))
                    isActivation = true
                }
            }
        }

        // The banner view becomes visible the first time banner data is delivered.
        mEmployerViewModel.mMyBanners.observe(this) {
            mMyBannerAdapter.setDatas(it)
            banner_my.visibility = View.VISIBLE
        }

        mEmployerViewModel.mRecommendVideo.observe(this) {

            // A null or empty list leaves the section's visibility unchanged. A null list also
            // leaves the adapter untouched, while an empty list is passed to setList.
            if (!it.isNullOrEmpty()) {
                ll_recommend_video.visibility = View.VISIBLE
            }

            it?.let { list ->
                mVideoAdapter.setList(list)
            }
        }

        // Completes a like toggle started in the child-click listener: the first element,
        // converted to Int, is the change added to praiseSum, and the second is the adapter
        // position. For example, a video with praiseSum 10 and praiseStatus false becomes
        // praiseSum 11 and praiseStatus true when the first element converts to 1.
        mEmployerViewModel.mReviseLike.observe(this) {
            val practise = it[0].toInt()
            val position = it[1].toInt()
            val video = mVideoAdapter.data[position]

            video.praiseStatus = !video.praiseStatus
            video.praiseSum += practise
            mVideoAdapter.notifyDataSetChanged()
        }

        // Second step of activation: the agent found by phone is shown for confirmation, and the
        // same phone is kept for the bind call.
        mEmployerViewModel.mAgentInfo.observe(this) {
            showAgentInfoBindPopup(it.nickname, it.avatar, it.phone)
        }

        // Final step of activation; a false result changes nothing. On success the block gets the
        // activated look at once, and employer info is requested again.
        mEmployerViewModel.mBindAgent.observe(this) {
            if (it) {
                showActivationSuccessPopup()

                ll_activation.setBackgroundColor(color(R.color.orange))
                iv_activation.loadImage(R.drawable.ic_attestation)
                tv_activation.text = "已激活"
                tv_activation.setTextColor(color(R.color.white))
                isActivation = true

                mEmployerViewModel.getEmployerInfo(mContext)
            }
        }

        // The team button's status comes back from the view model, and TeamIntentUtil decides
        // where to navigate.
        mEmployerViewModel.mTeamButtonStatus.observe(this) {
            TeamIntentUtil.jumpIntent(it)
        }

        mCommonViewModel.mUnReadMessageCount.observe(this) {
            red_dot.setText(it.toString())
        }

        // Only the confirm button switches roles. The CHANGE_ROLE event is posted after
        // AppManager.changeRole has returned, and back or outside taps cannot close the dialog.
        btn_change_worker.setOnClickListener {
            CustomDialog.Builder(mActivity)
                    .setTitle("切换身份")
                    .setTitleBold(true)
                    .setTitleTextSize(16)
                    .setContent("是否切换为工人身份")
                    .setContentTextSize(16)
                    .setContentGravity(Gravity.CENTER)
                    .setBottomLeftContent("否")
                    .setBottomLeftTextSize(14)
                    .setBottomLeftOnClickListener { _, dialog ->
                        dialog.dismiss()
                    }
                    .setBottomRightContent("是")
                    .setBottomRightTextSize(14)
                    .setBottomRightOnClickListener { _, dialog ->
                        dialog.dismiss()

                        // 切换角色
                        AppManager.changeRole(RoleEnum.WORKER)
                        EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_ROLE, ChangeRoleBean(RoleEnum.WORKER)))
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build()
                    .show()
        }

        ll_info.setOnClickListener {
            // Every click handler here starts with isFastClick, so a rapid second tap on the same
            // view returns early.
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                    .build("/app/personalInfo")
                    .navigation()
        }
        ll_personal_info.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Opens the shared homepage route with this employer's id and the employer role.
            ARouter.getInstance()
                    .build("/base/homepage")
                    .withString("userId", mUserId)
                    .withString("role", RoleEnum.EMPLOYER.role)
                    .navigation()
        }
        ll_activation.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Once activated, the agent popup uses the last cached employer info, with empty
            // strings when the agent's nickname or avatar is missing; otherwise the first
            // activation popup opens.
            if (isActivation) {
                showAgentInfoPopup(mEmployerViewModel.mGetEmployerInfo.value?.agentInfo?.nickname
                        ?: "", mEmployerViewModel.mGetEmployerInfo.value?.agentInfo?.avatar ?: "")
            } else {
                showActivationPopup()
            }
        }
        ll_setting.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                    .build("/app/setting")
                    .navigation()
        }
        ll_waller.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                    .build("/app/wallerOpen")
                    .navigation()
        }
        ll_bond.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                    .build("/employer/securityDeposity")
                    .navigation()
        }
        ll_coupon.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                    .build("/app/coupon")
                    .navigation()
        }
        ll_my_opinion.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance()
                    .build("/app/suggestionFeedback")
                    .navigation()
        }
        ll_my_help.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener

            // Bottom-anchored, full-width dialog with two buttons: the first closes the dialog and
            // opens the dialer with the listed number, and the second only closes it.
            CustomDialog.Builder(mContext)
                    .setBackgroundColor(color(R.color.transparent))
                    .setShowAnimationStyle(com.zaldero.app.base.R.style.Dialog_Animation_Push_Down)
                    .setShowInBottom(true)
                    .setWidthType(CustomDialog.Type.MATCH)
                    .setButtonGroup(*arrayOf(
                            CustomDialog.Group(
                                    "电话： 0000-00000000",
                                    16,
                                    R.color.color_1f,
                                    R.color.white,
                                    topMargin = 10.toDp(),
                                    height = 60.toDp(),
                            ) { dialog, _ ->   // 拨打电话
                                dialog.dismiss()
                                ActivityManager.intentToDial(mContext, "0000-00000000")
                            },
                            CustomDialog.Group(
                                    "取消",
                                    16,
                                    R.color.color_1f,
                                    R.color.white,
                                    topMargin = 10.toDp(),
                                    height = 60.toDp()
                            ) { dialog, _ ->
                                dialog.dismiss()
                            }
                    ))
                    .build()
                    .show()
        }

        // 滑到底部且有推荐视频时进入论坛
        ll_scroll.setOnScrollToBottomListener {
            // Reads the LiveData's current value instead of observing it, so a null or empty list
            // blocks the navigation.
            if (!mEmployerViewModel.mRecommendVideo.value.isNullOrEmpty()) {
                ARouter.getInstance()
                        .build("/forum/ForumEntranceActivity")
                        .navigation()
            }
        }

    }

    override fun init() {
        // The recommended videos use two staggered vertical columns, so cards of different heights
        // pack without gaps.
        rv_video.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        rv_video.addItemDecoration(6.toDp(), 0, 6.toDp(), 8.toDp())
                .setAdapter(mVideoAdapter)

        // Fills the header from the cached user so it is not blank before the first employer-info
        // response arrives.
        tv_name.text = AppManager.mUser?.employerInfo?.nickname
        iv_head.setData(XEGHeadView.HeadBean(AppManager.mUserType, AppManager.mUser?.userInfo?.id, AppManager.mUser?.employerInfo?.avatar))
        // Registering the fragment as the banner's lifecycle observer lets the banner follow the
        // fragment's lifecycle.
        banner_my.addBannerLifecycleObserver(this)
                .setAdapter(mMyBannerAdapter)
                .setIndicator(CircleIndicator(context))
                .setIndicatorSelectedColor(resources.getColor(R.color.white))
                .setIndicatorNormalColor(Color.parseColor("#B3ffffff"))
                .start()

        initAdapter()
    }

    private fun initAdapter() {

        // Built once, in this order: the four base labels, the commissioner-only label, then the
        // team label always last. A commissioner therefore sees six buttons, or seven after the
        // live-room label is inserted at the front.
        if (AppManager.mUser?.isCommissioner == true) {
            mBtnList.add("代招转发")
        }

        mBtnList.add("成立工队")

        mBtnAdapter = MyButtonAdapter(mBtnList)
        rv_list.setLayoutManager(StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL))
        // Four columns; positions 0 to 3 form the first row and get an extra 20dp on top, and
        // every item gets 12dp on both sides and 20dp below.
        rv_list.addItemDecoration { position ->
            Rect(12.toDp(), if (position < 4) 20.toDp() else 0, 12.toDp(), 20.toDp())
        }
        rv_list.setAdapter(mBtnAdapter)
        mBtnAdapter?.setOnItemClickListener { adapter, view, position ->
            when (mBtnList[position]) {
                "我的直播间" -> {
                    // Uses the cached employer info. hasMoreLiveRoom false with a roomId opens
                    // that room directly, true opens the room list, and any other case, including
                    // no info yet, does nothing.
                    mEmployerViewModel.mGetEmployerInfo.value?.let {
                        if (it.hasMoreLiveRoom == false && !it.roomId.isNullOrEmpty()) {

                            ARouter.getInstance()
                                    .build("/live/LiveActivity")
                                    .withString("liveRoomId", it.roomId ?: "")
                                    .navigation()

                        } else if (it.hasMoreLiveRoom == true) {
                            ARouter.getInstance()
                                    .build("/app/MyLiveRoomActivity")
                                    .navigation()
                        } else {
                        }
                    }
                }
                "收到的评价" -> {
                    ARouter.getInstance()
                            .build("/employer/orderReceiverEvaluate")
                            .navigation()
                }
                "收藏" -> {
                    ARouter.getInstance()
                            .build("/employer/myCollect")
                            .navigation()
                }
                "代招转发" -> {
                    ARouter.getInstance()
                            .build("/employer/commissionerOrder")
                            .navigation()
                }
                "信用驾证" -> {
                    ARouter.getInstance()
                            .build("/app/creditVoucher")
                            .navigation()
                }
                "常见问题" -> {
                    ARouter.getInstance()
                            .build("/app/commonProblem")
                            .navigation()
                }
                "成立工队" -> {
                    // Does not navigate directly; the result comes back through mTeamButtonStatus.
                    mEmployerViewModel.getTeamButtonStatus(mContext)
                }
            }
        }

        // Passes the tapped index together with the adapter's whole data list, which is cast to
        // Serializable for the route.
        mVideoAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance()
                    .build("/forum/ShortVideoPlayActivity")
                    .withInt("forum_video_index", position)
                    .withSerializable("forum_video_data", adapter.data as Serializable)
                    .navigation()
        }

        // The like icon must be registered as a child click id; otherwise the child-click listener
        // below never fires for it.
        mVideoAdapter.addChildClickViewIds(R.id.iv_like)
        mVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val video = adapter.data[position] as ForumVideoListBean
            // A liked video sends -1 and an unliked one sends 1; the view model call carries the
            // position so mReviseLike can find the item again.
            val likeType = if (video.praiseStatus) -1 else 1
            mEmployerViewModel.reviseLikeState(mContext, video.id, video.bbsType, likeType, position)
        }
    }

    private fun showActivationPopup() {
        // First step of activation: the phone number entered in the popup is used to look up an
        // agent through getAgentInfo.
        ActivationUserPopupWindow(mContext, object : ActivationUserPopupWindow.OnBtnListener {
            override fun onBtnListener(phone: String) {
                mEmployerViewModel.getAgentInfo(mContext, phone)
            }
        })
                .setPopupGravity(Gravity.CENTER)
                .setPopupGravityMode(
                        GravityMode.ALIGN_TO_ANCHOR_SIDE,
                        GravityMode.RELATIVE_TO_ANCHOR)
                .showPopupWindow()
    }

    /**
     * The phone is captured by the bind listener, so confirming binds the same agent that was
     * looked up.
     */
    private fun showAgentInfoBindPopup(nickname: String, headUrl: String, phone: String) {
        BindAgentInfoPopupWindow(mContext, object : BindAgentInfoPopupWindow.OnBindListener {
            override fun onBindListener() {
                mEmployerViewModel.bindAgent(mContext, phone)
            }
        }, nickName = nickname, headUrl = headUrl)
                .setPopupGravity(Gravity.CENTER)
                .setPopupGravityMode(
                        GravityMode.ALIGN_TO_ANCHOR_SIDE,
                        GravityMode.RELATIVE_TO_ANCHOR)
                .showPopupWindow()
    }

    private fun showActivationSuccessPopup() {
        // Only shown after bindAgent reports success.
        ActivationSuccessPopupWindow(mContext)
                .setPopupGravity(Gravity.CENTER)
                .setPopupGravityMode(
                        GravityMode.ALIGN_TO_ANCHOR_SIDE,
                        GravityMode.RELATIVE_TO_ANCHOR)
                .showPopupWindow()
    }

    private fun showAgentInfoPopup(nickname: String, avatar: String) {
        // Display only; it starts no view-model request.
        AgentInfoPopupWindow(mContext, headUrl = avatar, nickname = nickname)
                .setPopupGravity(Gravity.CENTER)
                .setPopupGravityMode(
                        GravityMode.ALIGN_TO_ANCHOR_SIDE,
                        GravityMode.RELATIVE_TO_ANCHOR)
                .showPopupWindow()
    }

    /**
     * 事件类型为3时重新获取推荐视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ForumEventbusBean) {
        // Other event types are ignored. The refreshed list reaches the grid through the
        // mRecommendVideo observer, and ThreadMode.MAIN delivers the event on the main thread.
        if (bean.eventType == 3) {
            mEmployerViewModel.getRecommendVideo()
        }
    }

}
