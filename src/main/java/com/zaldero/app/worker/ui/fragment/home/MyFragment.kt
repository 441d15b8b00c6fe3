package com.zaldero.app.worker.ui.fragment.home

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.weldatro.framework.widget.textview.ShapeTextView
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
import com.zaldero.app.base.widget.DinproBoldTextView
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.base.widget.NestedScrollView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.MyBannerBean
import com.zaldero.app.worker.ui.adapter.MyBannerAdapter
import com.zaldero.app.worker.ui.adapter.MyButtonAdapter
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import com.zaldero.team.widget.XEGRedDotView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Fragment for the worker's own profile page: it shows profile, wallet and score figures from
 * WorkerMyViewModel, a banner, a grid of feature buttons and a two-column grid of recommended
 * videos, and it routes taps to other screens through ARouter paths. Each ViewModel result is
 * handled by a LiveData observer registered in initListener, and user actions reach the ViewModel
 * by calling its request methods.
 */
class MyFragment : BaseFragment() {


    /**
     * Becomes true once worker info arrives with a non-null agentInfo or an agent bind succeeds,
     * and then makes the activation row show the agent popup instead of the activation popup;
     * nothing in this class sets it back to false.
     */
    private var isActivation: Boolean = false
    /**
     * Created in initAdapter from mBtnList, so it stays null until init has run and is reached
     * only through safe calls.
     */
    private var mBtnAdapter: MyButtonAdapter? = null
    private var mLikeType = 0
    private var mVideoPosition = 0


    override fun getContentView(): Int {
        return R.layout.fragment_worker_home_my
    }

    companion object {
        fun getInstance(): MyFragment {
            return MyFragment()
        }
    }

    /**
     * Starts empty; the myBanners observer fills it through setDatas after each getMyBanner
     * request.
     */
    private val mMyBannerAdapter: MyBannerAdapter by lazy { MyBannerAdapter(arrayListOf()) }

    /**
     * Filled from the latest worker info and passed as the userId extra when the personal info row
     * opens the homepage route; it is still empty if that row is tapped before any info has
     * loaded.
     */
    private var mUserId = ""

    private val mWorkerInfoViewModel: WorkerMyViewModel by lazy {
        createViewModel(
            WorkerMyViewModel::class.java
        )
    }
    private val mCommonViewModel: CommonViewModel by lazy { createViewModel(CommonViewModel::class.java) }

    /**
     * Backs the recommended video grid; its data list is also indexed by position when a like
     * result arrives and is handed whole to the video player route.
     */
    private val mVideoAdapter: HomepageVideoAdapter by lazy { HomepageVideoAdapter(arrayListOf()) }

    /**
     * Button labels in grid order; the item click handler matches the label at the tapped
     * position, so each entry here needs a matching branch to do anything when tapped. The live
     * room label may be inserted at index 0 at runtime, which moves every other label one slot
     * along.
     */
    private var mBtnList = mutableListOf(
        "收到的评价",
        "收藏",
        "常见问题",
        "信用驾证",
        "技能管理",
        "成立工队"
    )


    /**
     * A fragment that is shown again after being hidden does not get onResume, so the same three
     * loads are repeated here whenever it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            mWorkerInfoViewModel.getWorkerInfo(mContext)
            mWorkerInfoViewModel.getMyBanner("3", "1")
            mWorkerInfoViewModel.getRecommendVideo()
        }
    }

    /**
     * Reloads worker info, banners and recommended videos each time the fragment resumes, so
     * figures changed on other screens are shown on return.
     */
    override fun onResume() {
        super.onResume()
        mWorkerInfoViewModel.getWorkerInfo(mContext)
        mWorkerInfoViewModel.getMyBanner("3", "1")
        mWorkerInfoViewModel.getRecommendVideo()
    }

    override fun initListener() {
        // The observer reads views through view!!, so it assumes results arrive only while the
        // fragment has a view.
        mWorkerInfoViewModel.mGetWorkerInfo.observe(this) { bean ->
            view!!.findViewById<TextView>(R.id.tv_name).text = bean.nickname
            view!!.findViewById<TextView>(R.id.tv_name).requestLayout()
            view!!.findViewById<TextView>(R.id.tv_score).text = bean.creditScore
            view!!.findViewById<XEGHeadView>(R.id.iv_head)
                .setData(XEGHeadView.HeadBean(avatar = bean.avatar))

            mUserId = bean.userId

            view!!.findViewById<DinproBoldTextView>(R.id.tv_order_count).text =
                bean.receiveOrderTotalNum.toString()
            view!!.findViewById<DinproBoldTextView>(R.id.tv_good_evaluation).text =
                bean.goodEvaluateNum.toString()
            view!!.findViewById<DinproBoldTextView>(R.id.tv_other_evaluation).text =
                bean.generalEvaluateNum.toString()

            // Copies nickname, avatar and hostId into the shared user object and writes it back
            // under the "user" key, so other screens read the fresh values; if AppManager.mUser is
            // null these steps are skipped.
            AppManager.mUser?.workerInfo?.nickname = bean.nickname
            AppManager.mUser?.workerInfo?.avatar = bean.avatar
            AppManager.mUser?.workerInfo?.hostId = bean.hostId
            AppManager.mUser?.setToMMKV("user")

            view!!.findViewById<DinproMediumTextView>(R.id.tv_money).text = toMoney(bean.balance)
            view!!.findViewById<DinproMediumTextView>(R.id.tv_bond_money).text = toMoney(bean.occupiedMoney)
            view!!.findViewById<DinproMediumTextView>(R.id.tv_coupon_number).text = bean.couponNum.toString()

            // The live room button is added when hasMoreLiveRoom is true, or when it is false and
            // roomId is non-empty; for example false with roomId "" adds nothing, and a null
            // hasMoreLiveRoom never adds it.
            if (bean.hasMoreLiveRoom == true || bean.hasMoreLiveRoom == false && !bean.roomId.isNullOrEmpty()) {
                // Checking index 0 first stops repeated worker info results, for example one per
                // onResume, from inserting the label more than once.
                if (mBtnList[0] != "我的直播间") {
                    mBtnList.add(0, "我的直播间")
                    mBtnAdapter?.notifyDataSetChanged()
                }
            }
            // Shows the activated style when an agent is already bound; a null agentInfo leaves
            // the row as it is, so it never goes back to the unactivated look inside this
            // observer.
            if (bean.agentInfo != null) {
                view!!.findViewById<ShapeLinearLayout>(R.id.ll_activation)
                    .setBackgroundColor(color(R.color.orange))
                view!!.findViewById<ImageView>(R.id.iv_activation).loadImage(R.drawable.ic_attestation)
                view!!.findViewById<TextView>(R.id.tv_activation).text = "已激活"
                view!!.findViewById<TextView>(R.id.tv_activation).setTextColor(color(R.color.white))
                isActivation = true
            }
        }

        mWorkerInfoViewModel.myBanners.observe(this) {
            mMyBannerAdapter.setDatas(it)
        }

        // The section is made visible only for a non-empty list and is not hidden again by an
        // empty one, while the adapter always receives the new list.
        mWorkerInfoViewModel.mRecommendVideo.observe(this) {
            if (it != null && it.isNotEmpty())
                view!!.findViewById<LinearLayout>(R.id.ll_recommend_video).visibility = View.VISIBLE

            mVideoAdapter.setList(it)
        }

        // The result list carries the like type at index 0 and the adapter position at index 1,
        // both as strings. For example ["-1","3"] flips item 3's praiseStatus from true to false
        // and lowers its praiseSum by one.
        mWorkerInfoViewModel.mReviseLike.observe(this) {
            val mLikePosition = it[1].toInt()
            val mLikeType = it[0].toInt()
            mVideoAdapter.data[mLikePosition].praiseStatus = !mVideoAdapter.data[mLikePosition].praiseStatus
            mVideoAdapter.data[mLikePosition].praiseSum +=  mLikeType
            mVideoAdapter.notifyDataSetChanged()
        }

        // Second step of activation: after the phone number typed in the activation popup is
        // looked up, the found agent is shown for the worker to confirm binding.
        mWorkerInfoViewModel.mAgentInfo.observe(this) {
            showAgentInfoBindPopup(it.nickname, it.avatar, it.phone)
        }

        // Last step of activation: on success it shows the success popup, applies the same
        // activated style as the worker info observer, and reloads worker info so agentInfo is
        // filled in for later taps on the activation row.
        mWorkerInfoViewModel.mBingAgent.observe(this) {
            if (it) {
                showActivationSuccessPopup()

                view!!.findViewById<ShapeLinearLayout>(R.id.ll_activation)
                    .setBackgroundColor(color(R.color.orange))
                view!!.findViewById<ImageView>(R.id.iv_activation).loadImage(R.drawable.ic_attestation)
                view!!.findViewById<TextView>(R.id.tv_activation).text = "已激活"
                view!!.findViewById<TextView>(R.id.tv_activation).setTextColor(color(R.color.white))
                isActivation = true

                mWorkerInfoViewModel.getWorkerInfo(mContext)

            }
        }

        // The team button status comes back from getTeamButtonStatus, which the team founding
        // button requests, and TeamIntentUtil decides where to go from it.
        mWorkerInfoViewModel.mTeamButtonStatus.observe(this) {
            TeamIntentUtil.jumpIntent(it)
        }



        // Only an observer is set up for the unread count; this class makes no request for it, so
        // updates depend on CommonViewModel loading it elsewhere.
        mCommonViewModel.mUnReadMessageCount.observe(this) {
            view!!.findViewById<XEGRedDotView>(R.id.red_dot).setText(it.toString())
        }


        // The dialog cannot be dismissed by back or outside touch, so the worker has to choose
        // either no or yes.
        view!!.findViewById<ShapeTextView>(R.id.btn_change_employer).setOnClickListener {
            CustomDialog.Builder(mActivity)
                .setTitle("切换身份")
                .setTitleBold(true)
                .setTitleTextSize(16)
                .setContent("是否切换为雇主身份")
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
                    // On yes the role is switched in AppManager first, then a CHANGE_ROLE event
                    // with the employer role is posted for subscribers to act on.
                    AppManager.changeRole(RoleEnum.EMPLOYER)
                    EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_ROLE, ChangeRoleBean(
                        RoleEnum.EMPLOYER)))
                }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show()
        }

        // Activated workers see their bound agent, taken from the last worker info with empty
        // strings for missing fields; others start the activation flow in showActivationPopup.
        view!!.findViewById<ShapeLinearLayout>(R.id.ll_activation).setOnClickListener {
            if (isActivation) {
                val user = mWorkerInfoViewModel.mGetWorkerInfo.value
                showAgentInfoPopup(user?.agentInfo?.nickname ?: "", user?.agentInfo?.avatar ?: "")
            } else {
                showActivationPopup()
            }

        }

        view!!.findViewById<LinearLayout>(R.id.ll_personal_info).setOnClickListener {
            // Each navigation handler returns early on a fast repeated tap, so a double tap does
            // not open the same screen twice.
            if (it.isFastClick())
                return@setOnClickListener

            ARouter.getInstance().build("/base/homepage")
                .withString("userId", mUserId)
                .withString("role", RoleEnum.WORKER.role)
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_info).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            ARouter.getInstance().build("/app/personalInfo")
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            ARouter.getInstance().build("/app/setting")
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_waller).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            ARouter.getInstance().build("/app/wallerOpen")
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_bond).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            ARouter.getInstance().build("/worker/securityDeposity")
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            ARouter.getInstance().build("/app/coupon")
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_my_opinion).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            ARouter.getInstance().build("/app/suggestionFeedback")
                .navigation()
        }

        view!!.findViewById<LinearLayout>(R.id.ll_my_help).setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            // Bottom sheet with two full-width buttons: the first dismisses and opens the dialer
            // with the number shown in its label, the second only dismisses.
            CustomDialog
                .Builder(mContext)
                .setBackgroundColor(color(R.color.transparent))
                .setShowAnimationStyle(R.style.Dialog_Animation_Push_Down)
                .setShowInBottom(true)
                .setWidthType(CustomDialog.Type.MATCH)
                .apply {
                    setButtonGroup(
                        *arrayOf(
                            CustomDialog.Group(
                                "电话： 0000-00000000",
                                16,
                                R.color.color_1f,
                                R.color.white,
                                height = 60.toDp(),
                                radius = 10.toDp()
                            ) { d, _ ->
                                d.dismiss()
                                ActivityManager.intentToDial(mContext, "0000-00000000")
                            },
                            CustomDialog.Group(
                                "取消",
                                16,
                                R.color.color_1f,
                                R.color.white,
                                height = 60.toDp(),
                                topMargin = 12.toDp(),
                                radius = 10.toDp()
                            ) { d, _ ->
                                d.dismiss()
                            }
                        )
                    )
                }
                .build().show()
        }

        // Reaching the bottom of the page opens the forum entrance only when recommended videos
        // have loaded; with none, the page stays put.
        view!!.findViewById<NestedScrollView>(R.id.ll_scroll).setOnScrollToBottomListener {
            val list = mWorkerInfoViewModel.mRecommendVideo.value
            if (!list.isNullOrEmpty())
                ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        }
    }

    /**
     * Sets up the fixed parts of the page; the header is filled from the cached user in AppManager
     * so it is not blank before getWorkerInfo returns.
     */
    override fun init() {
        view!!.findViewById<RecyclerView>(R.id.rv_video).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The decoration puts 6dp of space on the left and right of each video card and 8dp below
        // it.
        view!!.findViewById<RecyclerView>(R.id.rv_video).addItemDecoration(6.toDp(), 0, 6.toDp(), 8.toDp())
        view!!.findViewById<RecyclerView>(R.id.rv_video).adapter = mVideoAdapter
        view!!.findViewById<TextView>(R.id.tv_name).text = AppManager.mUser?.workerInfo?.nickname
        view!!.findViewById<XEGHeadView>(R.id.iv_head)
            .setData(
                XEGHeadView.HeadBean(
                    AppManager.mUserType,
                    AppManager.mUser?.userInfo?.id,
                    AppManager.mUser?.workerInfo?.avatar
                )
            )
        // The banner is bound to this fragment's lifecycle so its autoplay follows the fragment,
        // with white for the selected dot and translucent white for the other dots.
        view!!.findViewById<Banner<MyBannerBean, MyBannerAdapter>>(R.id.banner_my)
            .addBannerLifecycleObserver(this)
            .setAdapter(mMyBannerAdapter)
            .setIndicator(CircleIndicator(context))
            .setIndicatorSelectedColor(resources.getColor(R.color.white))
            .setIndicatorNormalColor(Color.parseColor("#B3ffffff"))
            .start()

        initAdapter()
    }

    /**
     * Sets up the button grid and the click handling for both adapters; init calls it after the
     * video list is built.
     */
    private fun initAdapter() {
        mBtnAdapter = MyButtonAdapter(mBtnList)
        view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // With four columns, positions 0 to 3 form the first row and get 20dp above them; for
        // example position 5 gets a top gap of 0, and every item gets 12dp at the sides and 20dp
        // below.
        view!!.findViewById<RecyclerView>(R.id.rv_list).addItemDecoration { i ->
            Rect(12.toDp(), if (i >= 4) 0 else 20.toDp(), 12.toDp(), 20.toDp())
        }
        view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = mBtnAdapter
        // The branch is chosen by the label at the tapped position, so it still matches after the
        // live room label has shifted the list.
        mBtnAdapter?.setOnItemClickListener { _, _, position ->
            when (mBtnList[position]) {
                "我的直播间" -> {
                    // With no worker info loaded yet, a tap on the live room button does nothing.
                    val user = mWorkerInfoViewModel.mGetWorkerInfo.value
                    if (user != null) {
                        // A single room with a known id opens that room directly; a worker with
                        // several rooms gets the room list instead.
                        if (user.hasMoreLiveRoom == false && !user.roomId.isNullOrEmpty()) {
                            ARouter.getInstance().build("/live/LiveActivity")
                                .withString("liveRoomId", user.roomId ?: "")
                                .navigation()
                        } else if (user.hasMoreLiveRoom == true) {
                            ARouter.getInstance().build("/app/MyLiveRoomActivity").navigation()
                        }
                    }
                }

                "收到的评价" -> {
                    ARouter.getInstance()
                        .build("/worker/orderReceiverEvaluate")
                        .navigation()
                }
                "收藏" -> {
                    ARouter.getInstance()
                        .build("/worker/myCollect")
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
                    // This button does not open a screen directly; it asks the ViewModel for the
                    // team button status, and the mTeamButtonStatus observer handles the
                    // navigation.
                    mWorkerInfoViewModel.getTeamButtonStatus(mContext)
                }

                "技能管理" -> {
                    ARouter.getInstance()
                        .build("/worker/SkillActivity")
                        .navigation()
                }
            }
        }
        // The player receives the tapped index together with the whole current video list, so it
        // can move between the other videos.
        mVideoAdapter.setOnItemClickListener { adapter, v, position ->
            ARouter.getInstance().build("/forum/ShortVideoPlayActivity")
                .withInt("forum_video_index", position)
                .withSerializable("forum_video_data", adapter.data as java.io.Serializable)
                .navigation()
        }

        // Only the like icon inside a card is registered for child clicks; other taps on the card
        // go to the item click handler.
        mVideoAdapter.addChildClickViewIds(R.id.iv_like)

        mVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as ForumVideoListBean
            // A video already liked sends -1 and one not liked sends 1; the mReviseLike observer
            // then applies the returned type and position to the item.
            mLikeType = if (bean.praiseStatus) -1 else 1
            mVideoPosition = position
            mWorkerInfoViewModel.reviseLikeState(mContext, bean.id.toLong(), bean.bbsType, mLikeType, position)
        }
    }

    /**
     * First step of activation: the popup collects a phone number and passes it to getAgentInfo,
     * whose result reaches the mAgentInfo observer.
     */
    private fun showActivationPopup() {
        ActivationUserPopupWindow(mContext, object : ActivationUserPopupWindow.OnBtnListener {
            override fun onBtnListener(phone: String) {
                mWorkerInfoViewModel.getAgentInfo(mContext, phone)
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
     * The phone number is held by the listener so that confirming binds the agent found for it; a
     * null phone is sent as an empty string.
     */
    private fun showAgentInfoBindPopup(nickname: String?, headUrl: String?, phone: String?) {
        BindAgentInfoPopupWindow(mContext, object : BindAgentInfoPopupWindow.OnBindListener {
            override fun onBindListener() {
                mWorkerInfoViewModel.workerBindAgent(mContext, phone ?: "")
            }

        }, nickname ?: "", headUrl ?: "")
            .setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .showPopupWindow()
    }

    private fun showActivationSuccessPopup() {
        ActivationSuccessPopupWindow(mContext)
            .setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .showPopupWindow()
    }

    /**
     * Shows the bound agent's avatar and nickname; null values are shown as empty strings.
     */
    private fun showAgentInfoPopup(nickname: String?, avatar: String?) {
        AgentInfoPopupWindow(mContext, avatar ?: "", nickname ?: "")
            .setPopupGravity(Gravity.CENTER)
            .setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )
            .showPopupWindow()
    }

    /**
     * Runs on the main thread when EventBus delivers a ForumEventbusBean; only event type 3
     * reloads the recommended videos, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ForumEventbusBean) {
        if (bean.eventType == 3) {
            mWorkerInfoViewModel.getRecommendVideo()
        }
    }
}
