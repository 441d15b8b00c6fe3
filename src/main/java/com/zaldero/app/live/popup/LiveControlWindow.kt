/*
 * Builds a bottom popup control panel for a live room. At view creation it fills four lists from
 * the constructor's role, seat, room status and type values: a seven-step progress strip, fixed
 * process actions, order actions and room actions. It binds each list to its own adapter and
 * RecyclerView, then scrolls the strip to the given step. Taps in the three action grids reach the
 * single listener callback as an OperateType. Tapping a progress step only moves a local
 * highlight, which the START action later reads to choose a step-specific type. Show and dismiss
 * use 300 ms fade and slide animations.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.ui.adapter.LiveControlProgressAdapter
import com.zaldero.app.live.ui.adapter.ManagementAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * @description:直播控制面板
 */
class LiveControlWindow(
    context: Context,
    private val liveType: Int,
    private val mangerRole: Int,
    private val seatIndex: Int,
    private val roomStatus: Int,
    private val orderQueue: Int? = null,
    private val currentEmployerId: String? = null,
    private var progressStep: Int? = null,
    private val videoEnable: Boolean,
    private val interruptEnable: Boolean = false,
    private val listener: (opType: OperateType) -> Unit
) : MyBottomPopupWindow(context) {

    /**
     * These lists start empty and are filled in onViewCreated, so nothing is listed before the
     * content view is created.
     */
    private val managementList by lazy { mutableListOf<OperateType>() }
    private val orderList by lazy { mutableListOf<OperateType>() }
    private val roomList by lazy { mutableListOf<OperateType>() }
    /**
     * Builds steps 1 to 7 and marks as current only the step equal to progressStep. It is first
     * evaluated by the setList call below, so it sees progressStep before the negative clamp near
     * the end of onViewCreated. For example, progressStep = 3 marks only process 3 as current,
     * while null or a value outside 1..7 leaves no step current.
     */
    private val mProgressList by lazy {
        val list = mutableListOf<LiveProgressInfo>()
        (1..7).forEach {
            list.add(
                LiveProgressInfo(
                    process = it,
                    isCurrentProgress = progressStep == it
                )
            )
        }
        list
    }

    /**
     * This adapter holds the single highlighted step that the START handler reads back.
     */
    private val mProgressStepAdapter by lazy { LiveControlProgressAdapter() }
    private val mProcessAdapter by lazy { ManagementAdapter() }
    private val mOrderManagerAdapter by lazy { ManagementAdapter() }
    private val mRoomManagerAdapter by lazy { ManagementAdapter() }

    init {
        // Set at construction, so onViewCreated can look up the four RecyclerViews by id in this
        // layout.
        setContentView(R.layout.popup_live_wheat_control)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        //管理操作
        managementList.apply {
            // These process actions are fixed, and START is the only one whose emitted type
            // depends on the highlighted step.
            add(OperateType.START)
            add(OperateType.LAST)
            add(OperateType.NEXT)
            add(OperateType.END_ORDER)
        }

        //订单管理
        orderList.apply {
            add(OperateType.ORDER_SPEAK)
            add(OperateType.CANCEL_ORDER_SPEAK)
            add(OperateType.UNITE_OFFER)
            // Uses the same seat test as the video toggle: seat 0 always qualifies, and seat 1
            // qualifies only when liveType is 20.
            if (seatIndex == 0 || (liveType == 20 && seatIndex == 1)) {
                add(OperateType.RECORD_VOICE)
            }
            if (liveType == 10 || liveType == 30) {
                add(OperateType.OUT_TIME)
                add(OperateType.NEXT_ORDER)
                add(OperateType.PERFECT_ORDER)
            }
            // GOSSIP needs all four conditions: orderQueue null or 0, seat 0, liveType 10 or 30,
            // and roomStatus 1. HELP_HIM_RECRUIT below needs the same conditions except the queue
            // check.
            if ((orderQueue == null || orderQueue == 0) && seatIndex == 0 && (liveType == 10 || liveType == 30) && roomStatus == 1) {
                add(OperateType.GOSSIP)
            }
            if(seatIndex==0 && (liveType == 10 || liveType == 30) && roomStatus == 1 ){
                add(OperateType.HELP_HIM_RECRUIT)
            }
            // An employer id counts only when it is non-null, non-empty and not "0". With such an
            // id, liveType 30 adds CONSIGNMENT_ORDER and liveType 10 adds
            // INVITATION_TO_RECEIVE_ORDERS, so at most one of the two appears.
            if( liveType==30&&
                    !currentEmployerId.isNullOrEmpty()&&currentEmployerId!="0"){
                add(OperateType.CONSIGNMENT_ORDER)
            }
            if ( liveType==10&&
                    !currentEmployerId.isNullOrEmpty()&&currentEmployerId!="0"){
                add(OperateType.INVITATION_TO_RECEIVE_ORDERS)
            }
            // Added unconditionally, so this is always the last order action.
            add(OperateType.INVITATION_TO_SEND_ORDERS)
        }

        //房间管理
        roomList.apply {
            // ADMIN_LIST is offered only when mangerRole is 1.
            if (mangerRole == 1) {
                add(OperateType.ADMIN_LIST)
            }
            add(OperateType.CLEAR_SCREEN)

            // Both chat actions are always listed together, whatever the role.
            add(OperateType.OPEN_CHAT)
            add(OperateType.CLOSE_CHAT)

            if (liveType == 10) {
                add(OperateType.ROOM_SET)
            }

            //视频开关
            if (seatIndex == 0 || (liveType == 20 && seatIndex == 1)) {
                // Exactly one video entry is added for a qualifying seat: videoEnable true adds
                // OPEN_VIDEO and false adds CLOSE_VIDEO.
                if (videoEnable) {
                    add(OperateType.OPEN_VIDEO)
                } else {
                    add(OperateType.CLOSE_VIDEO)
                }
            }

            //打断开关
            if (mangerRole != 0 || (liveType == 20 && seatIndex == 1)) {
                if (interruptEnable) {
                    add(OperateType.OPEN_INTERRUPT)
                } else {
                    add(OperateType.CLOSE_INTERRUPT)
                }
            }

            // BEGIN_TO_SHOW requires roomStatus 2 and the next DOWNCAST requires roomStatus 1 with
            // otherwise identical tests, so at most one of them is added. The later DOWNCAST tests
            // seat 1 instead of seat 0, so DOWNCAST is never added twice.
            if ((mangerRole == 1 || mangerRole == 2) && roomStatus == 2 && seatIndex == 0 && (liveType == 10 || liveType == 30)) {
                add(OperateType.BEGIN_TO_SHOW)
            }

            if ((mangerRole == 1 || mangerRole == 2) && roomStatus == 1 && seatIndex == 0 && (liveType == 10 || liveType == 30)) {
                add(OperateType.DOWNCAST)
            }

            if (mangerRole == 2 && roomStatus == 1 && seatIndex == 1 && liveType == 20) {
                add(OperateType.DOWNCAST)
            }
        }

        // Moves the highlight without calling listener. Tapping the already current step does
        // nothing; otherwise every item is cleared and the tapped one is set, leaving exactly one
        // current step.
        mProgressStepAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val item = adapter.data[position] as LiveProgressInfo
            if (item.isCurrentProgress) {
                return@setOnItemClickListener
            }
            adapter.data.forEach {
                (it as LiveProgressInfo).isCurrentProgress = false
            }
            item.isCurrentProgress = true
            adapter.notifyDataSetChanged()
        }

        mProcessAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            (adapter.data[position] as OperateType).apply {
                if (this == OperateType.START) {
                    // Finds the highlighted step; if there is none, START itself is passed to
                    // listener by the fallback call. For example, step 4 emits
                    // PROCESS_STEP_WORKER_RAISED_HAND, and step 1 falls to the else branch and
                    // emits PROCESS_STEP_PERFECT_ORDER.
                    val currentProcess =
                        mProgressStepAdapter.data.find { (it as LiveProgressInfo).isCurrentProgress }
                            ?.let { it as LiveProgressInfo }
                    currentProcess?.let {
                        listener(
                            when (it.process) {
                                2 -> OperateType.PROCESS_STEP_INTRODUCE_RECRUITMENT_NEEDS
                                3 -> OperateType.PROCESS_STEP_SELF_INTRODUCTION_OF_WORKERS
                                4 -> OperateType.PROCESS_STEP_WORKER_RAISED_HAND
                                5 -> OperateType.PROCESS_STEP_EMPLOYER_ANSWERS
                                6 -> OperateType.PROCESS_STEP_UNIFIED_QUOTATION
                                7 -> OperateType.PROCESS_STEP_SELECT_WORKERS
                                8 -> OperateType.PROCESS_STEP_SWITCH_NEW_ORDER
                                else -> OperateType.PROCESS_STEP_PERFECT_ORDER
                            }
                        )
                        // Returns so that START is not sent a second time by the fallback below.
                        return@setOnItemClickListener
                    }
                }
                listener(this)
            }
        }
        // The order and room grids pass the tapped OperateType to listener unchanged, after the
        // same fast-click check.
        mOrderManagerAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            listener(adapter.data[position] as OperateType)
        }
        mRoomManagerAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            listener(adapter.data[position] as OperateType)
        }

        // Binding happens after all four lists are filled and all click listeners are set.
        mProgressStepAdapter.setList(mProgressList)
        mProcessAdapter.setList(managementList)
        mOrderManagerAdapter.setList(orderList)
        mRoomManagerAdapter.setList(roomList)

        contentView.findViewById<RecyclerView>(R.id.rv_process_step).initLinearLayoutManager(0)
            .setAdapter(mProgressStepAdapter)

        contentView.findViewById<RecyclerView>(R.id.rv_process).initGridLayoutManager(4)
            .setAdapter(mProcessAdapter)

        contentView.findViewById<RecyclerView>(R.id.rv_order_manager).initGridLayoutManager(4)
            .setAdapter(mOrderManagerAdapter)

        contentView.findViewById<RecyclerView>(R.id.rv_room_manager).initGridLayoutManager(4)
            .setAdapter(mRoomManagerAdapter)

        // Negative values become 0 here, which affects only the scroll target, because the strip
        // items were already built from the original value.
        progressStep?.let {
            if (it < 0) {
                progressStep = 0
            }
        }

        // progressStep is used directly as the adapter position, so null scrolls to 0 and 3
        // scrolls toward position 3, the item for process 4.
        contentView.findViewById<RecyclerView>(R.id.rv_process_step)
            .smoothScrollToPosition(progressStep ?: 0)
    }

    /**
     * Fades in and slides up from the bottom at the same time, each over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(
                AlphaConfig.IN.duration(
                    300
                )
            )
            .withTranslation(
                TranslationConfig.FROM_BOTTOM.duration(
                    300
                )
            )
            .toShow()
    }

    /**
     * Reverses the show animation, fading out and sliding to the bottom over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(
                AlphaConfig.OUT.duration(
                    300
                )
            )
            .withTranslation(
                TranslationConfig.TO_BOTTOM.duration(
                    300
                )
            )
            .toShow()
    }

}
