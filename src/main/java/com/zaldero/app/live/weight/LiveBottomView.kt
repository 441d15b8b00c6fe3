/*
 * Renders the bottom bar of a live room: a chat entry plus a left and a right
 * LiveBottomOperateBtnView, whose content, visibility and tag are worked out from a BottomBarBean.
 * setData stores the bean and calls initData. initData branches on the current user type from
 * AppManager, then on mangerRole, liveType and seatIndex, and in some cases on workerType,
 * isEmployerAway, isWorkerMicEmpty or liveStatus, to set up both buttons. The state setters change
 * the stored bean in place and call initData again, so they only take effect after setData. Clicks
 * on the side buttons, and on the chat entry while chat is open, go to one listener, which reads
 * the LiveBtnType tag on the clicked view to learn the chosen action.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveBtnType

/**
 * Only the two-argument constructor is declared, so the view is built from a Context and an
 * AttributeSet that may be null, as layout inflation from XML supplies. Besides its children it
 * holds one bean, one listener and the chat flag.
 */
class LiveBottomView : ConstraintLayout {
    /**
     * Gates the chat entry: the click handler passes the click on only while this is true. It
     * starts true, and this class sets no hint text until openChat or closeChat runs.
     */
    private var isCanChat = true

    /**
     * Input snapshot for initData. Only liveType, mangerRole and liveStatus must be given; the
     * rest have defaults, such as seatIndex -1 and workerType 0. For example, a worker in liveType
     * 10 who keeps those defaults gets no right button. The var fields are the ones the setters
     * below change after setData. Being a data class, its toString lists every field, which
     * setData logs.
     */
    data class BottomBarBean(
        val liveType: Int,
        val mangerRole: Int,//房间管理类型
        var orderNo: String = "",
        var isHost: Boolean = false,
        var isInWheat: Boolean = false,
        var seatIndex: Int = -1,
        var workerType: Int = 0,
        var isEmployerMicEmpty: Boolean = false,
        var isWorkerMicEmpty: Boolean = false,
        var isEmployerAway: Boolean = false,
        var liveStatus: Int,//房间状态
    )

    /**
     * The bean from the latest setData, held by reference. The setters change this same object, so
     * the caller's instance changes too. It is null until setData runs, and while it is null
     * initData and the four state setters do nothing.
     */
    private var mBean: BottomBarBean? = null
    /**
     * Single receiver for clicks from the chat entry and both side buttons. It gets the clicked
     * View and must read its tag to know the action. While it is null, the safe call ignores
     * clicks.
     */
    private var mListener: ((View) -> Unit)? = null
    /**
     * Root of the inflated live_bottom_view content, added as a child of this layout in the
     * constructor.
     */
    private var mContentView: View? = null

    /**
     * Builds the content and wires the clicks. Order matters here: addView must run before the
     * findViewById calls, because findViewById searches only this view and its descendants. If the
     * ids were looked up earlier, they would not be found and setOnClickListener would throw a
     * NullPointerException.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContentView = context.layout(R.layout.live_bottom_view)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content spans the full width and
        // takes only the height it needs.
        addView(mContentView, LayoutParams(-1, -2))

        // The chat entry writes its CHAT tag itself at click time. The two side buttons differ:
        // initData sets their tags ahead of time.
        findViewById<ShapeTextView>(R.id.tv_chat).setOnClickListener {
            // When chat is closed the click is swallowed: no tag is written and the listener is
            // not called.
            if (isCanChat) {
                it.tag = LiveBtnType.CHAT
                mListener?.invoke(it)
            }
        }
        // The side buttons pass the view on unchanged, so the tag that initData last wrote on it
        // decides the action. A button set to GONE or INVISIBLE gets no clicks, but the branches
        // that hide a button do not clear its old tag.
        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setOnClickListener {
            mListener?.invoke(it)
        }
        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setOnClickListener {
            mListener?.invoke(it)
        }
    }


    /**
     * Entry point for a new state: it replaces the stored bean and redraws both buttons at once.
     * It must be called before any of the state setters, which otherwise drop their values.
     */
    fun setData(bean: BottomBarBean) {
        // Writes the whole bean to the debug log on every call, through its data-class toString.
        Log.d("skx", bean.toString())
        // Stored before initData runs, because initData reads only mBean and not the parameter.
        mBean = bean
        initData()
    }

    /**
     * Rebuilds the two buttons from mBean through nested branches: user type, then mangerRole (1
     * or 2 against 0 or 3), then liveType (10, 20 or 30), then seatIndex. Some leaves also check
     * workerType, isEmployerAway, isWorkerMicEmpty or liveStatus. Each leaf sets visibility, and
     * for shown buttons usually content and tag as well. A value outside the listed cases, such as
     * mangerRole 4 or liveType 40, matches no branch, so the buttons keep what the previous call
     * left. Inside apply, bare names refer to mBean's properties, while context and findViewById
     * resolve to this view.
     */
    private fun initData() {
        mBean?.apply {
            // AppManager.mUserType is compared with the role value of RoleEnum.EMPLOYER and of
            // RoleEnum.WORKER. A user type equal to neither leaves the bar untouched.
            when (AppManager.mUserType) {
                RoleEnum.EMPLOYER.role -> { //是雇主身份
                    // mangerRole 1 and 2 share one set of layouts, and 0 and 3 share another. The
                    // two sets show different buttons for the same liveType and seat.
                    when (mangerRole) {
                        1, 2 -> {
                            // For these roles, liveType 10 and 20 show buttons that depend on
                            // seatIndex, and liveType 30 hides both buttons.
                            when (liveType) { //直播类型
                                // Both buttons first get default content: the right one gets the
                                // publish-order content and the left one the end content. The
                                // seatIndex switch below then decides which of them is visible and
                                // what tag each carries, and in one case it replaces the right
                                // button's content. The publish-order colours depend on
                                // liveStatus: 1 gives color_1f text on color_ffcf00, and any other
                                // value gives color_9e text on color_f0.
                                10 -> {
                                    //右边发布订单
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                        LiveBottomOperateBtnView.ShapeBean(
                                            topContent = "发布订单",
                                            topContentColor = if (liveStatus == 1) context.color(
                                                R.color.color_1f
                                            )
                                            else context.color(R.color.color_9e),
                                            bottomContent = "点击发单上麦招工",
                                            bottomContentColor = context.color(R.color.white),
                                            backgroundColor = if (liveStatus == 1) context.color(
                                                R.color.color_ffcf00
                                            )
                                            else context.color(R.color.color_f0),
                                            strokeColor = null
                                        )
                                    )
                                    //左边结束
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                        LiveBottomOperateBtnView.ShapeBean(
                                            topContent = "结束",
                                            topContentColor = context.color(R.color.color_1f),
                                            bottomContent = "点击按钮结束订单",
                                            bottomContentColor = context.color(R.color.color_ffcf00),
                                            backgroundColor = context.color(R.color.color_ffcf00),
                                            strokeColor = null
                                        )
                                    )
                                    // seatIndex 0 and 1 each have their own case. Every other
                                    // value, including the default -1, takes the else branch.
                                    when (seatIndex) {
                                        // The left button is hidden but keeps its space. The right
                                        // button depends on isEmployerAway. If true, the preset
                                        // content is replaced with the invite-employer content and
                                        // the tag INVITATION_EMPLOYER. If false, the right button
                                        // is removed with GONE and its tag stays as it was.
                                        0 -> {
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                            if (isEmployerAway) {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.VISIBLE
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                    LiveBottomOperateBtnView.ShapeBean(
                                                        topContent = "邀请雇主",
                                                        topContentColor = context.color(R.color.color_1f),
                                                        bottomContent = "邀请雇主上麦",
                                                        bottomContentColor = context.color(R.color.white),
                                                        backgroundColor = context.color(R.color.color_ffcf00),
                                                        strokeColor = null
                                                    )
                                                )
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                    LiveBtnType.INVITATION_EMPLOYER
                                            } else {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.GONE
                                            }
                                        }
                                        // Example: an employer with mangerRole 1, liveType 10 and
                                        // seatIndex 1 sees only the left button, showing the end
                                        // content set above, with tag END_ORDER. The right button
                                        // is GONE even though its tag is set to SEND_ORDER.
                                        1 -> {
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.GONE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.SEND_ORDER
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                                LiveBtnType.END_ORDER
                                        }
                                        else -> {
                                            // Example: seatIndex -1 shows the right button with
                                            // the publish-order content set above and the tag
                                            // SEND_ORDER, while the left button is hidden but
                                            // still takes up its space. When liveStatus is not 1,
                                            // the right button only changes to the color_9e and
                                            // color_f0 colours; it still takes clicks.
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.SEND_ORDER
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                        }
                                    }
                                }
                                // Nothing is preset before this switch, so each seatIndex case
                                // sets both visibility and content itself.
                                20 -> {
                                    when (seatIndex) {
                                        // seatIndex 0 gets only the right button, filled with
                                        // color_ffcf00 and tagged INVITATION_GOSSIP. The left
                                        // button is INVISIBLE.
                                        0 -> {
                                            //右边邀请上麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "邀请上麦",
                                                    topContentColor = context.color(R.color.color_1f),
                                                    bottomContent = "点击邀请上麦闲聊",
                                                    bottomContentColor = context.color(R.color.white),
                                                    backgroundColor = context.color(R.color.color_ffcf00),
                                                    strokeColor = null
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.INVITATION_GOSSIP

                                            //左边
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                        }
                                        // seatIndex 1 pairs the publish-order button on the right
                                        // (tag SEND_ORDER, colours chosen by liveStatus) with an
                                        // outlined left button. The left button has no background,
                                        // a color_1f stroke and the tag LOWER_WHEAT.
                                        1 -> {
                                            //右边发布订单
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "发布订单",
                                                    topContentColor = if (liveStatus == 1) context.color(
                                                        R.color.color_1f
                                                    )
                                                    else context.color(R.color.color_9e),
                                                    bottomContent = "点击发单上麦招工",
                                                    bottomContentColor = context.color(R.color.white),
                                                    backgroundColor = if (liveStatus == 1) context.color(
                                                        R.color.color_ffcf00
                                                    )
                                                    else context.color(R.color.color_f0),
                                                    strokeColor = null
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.SEND_ORDER
                                            //左边 我要下麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "我要下麦",
                                                    topContentColor = context.color(R.color.color_1f),
                                                    bottomContent = "点击按钮下麦离开",
                                                    bottomContentColor = context.color(R.color.color_1f),
                                                    backgroundColor = null,
                                                    strokeColor = context.color(R.color.color_1f),
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                                LiveBtnType.LOWER_WHEAT
                                        }
                                        else -> {
                                            //右边发布订单
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            // Any other seatIndex, including -1, gets the same
                                            // publish-order right button as seatIndex 1. Its
                                            // outlined left button carries the tag UPPER_WHEAT
                                            // instead of LOWER_WHEAT.
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "发布订单",
                                                    topContentColor = if (liveStatus == 1) context.color(
                                                        R.color.color_1f
                                                    )
                                                    else context.color(R.color.color_9e),
                                                    bottomContent = "点击发单上麦招工",
                                                    bottomContentColor = context.color(R.color.white),
                                                    backgroundColor = if (liveStatus == 1) context.color(
                                                        R.color.color_ffcf00
                                                    )
                                                    else context.color(R.color.color_f0),
                                                    strokeColor = null
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.SEND_ORDER

                                            //左边我要上麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.VISIBLE
                                            // The left button uses the same outlined style as the
                                            // LOWER_WHEAT case, and only its labels and tag
                                            // differ, so the receiver can tell the two apart by
                                            // tag alone.
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "我要上麦",
                                                    topContentColor = context.color(R.color.color_1f),
                                                    bottomContent = "点击按钮上麦聊天",
                                                    bottomContentColor = context.color(R.color.color_1f),
                                                    backgroundColor = null,
                                                    strokeColor = context.color(R.color.color_1f),
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                                LiveBtnType.UPPER_WHEAT
                                        }
                                    }
                                }
                                // With these roles, liveType 30 hides both buttons with GONE,
                                // which frees their space. Their content and tags stay as they
                                // were.
                                30 -> {
                                    //右边不显示
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                        View.GONE
                                    //左边不显示
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                        View.GONE
                                }
                            }
                        }
                        // For an employer with mangerRole 0 or 3, liveType 10 and 30 show buttons,
                        // and liveType 20 hides both.
                        0, 3 -> {
                            when (liveType) {
                                10 -> {
                                    // Only seatIndex 1 puts the end content on the right button,
                                    // with the tag END_ORDER, and the left button stays hidden.
                                    // Here the end content sits on the right button; under
                                    // mangerRole 1 and 2 it is on the left.
                                    if (seatIndex == 1) {
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.INVISIBLE
                                        //右边结束
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                            View.VISIBLE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                            LiveBottomOperateBtnView.ShapeBean(
                                                topContent = "结束",
                                                topContentColor = context.color(R.color.color_1f),
                                                bottomContent = "点击按钮结束订单",
                                                bottomContentColor = context.color(R.color.color_ffcf00),
                                                backgroundColor = context.color(R.color.color_ffcf00),
                                                strokeColor = null
                                            )
                                        )
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                            LiveBtnType.END_ORDER
                                    } else {
                                        //右边发布订单
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                            LiveBottomOperateBtnView.ShapeBean(
                                                topContent = "发布订单",
                                                topContentColor = if (liveStatus == 1) context.color(
                                                    R.color.color_1f
                                                )
                                                else context.color(R.color.color_9e),
                                                bottomContent = "点击发单上麦招工",
                                                bottomContentColor = context.color(R.color.white),
                                                backgroundColor = if (liveStatus == 1) context.color(
                                                    R.color.color_ffcf00
                                                )
                                                else context.color(R.color.color_f0),
                                                strokeColor = null
                                            )
                                        )
                                        // Every other seatIndex shows the publish-order right
                                        // button with the tag SEND_ORDER. The left button is
                                        // hidden without new content, so it keeps whatever an
                                        // earlier render gave it.
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                            View.VISIBLE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                            LiveBtnType.SEND_ORDER
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.INVISIBLE
                                    }
                                }
                                // With these roles, liveType 20 shows neither side button.
                                20 -> {
                                    //右边不显示
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                        View.GONE
                                    //左边不显示
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                        View.GONE
                                }
                                // The right button is the publish-order one whatever the
                                // seatIndex; only the left button depends on whether seatIndex is
                                // 1.
                                30 -> {
                                    //右边发布订单
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                        View.VISIBLE
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                        LiveBottomOperateBtnView.ShapeBean(
                                            topContent = "发布订单",
                                            topContentColor = if (liveStatus == 1) context.color(
                                                R.color.color_1f
                                            )
                                            else context.color(R.color.color_9e),
                                            bottomContent = "点击发单上麦招工",
                                            bottomContentColor = context.color(R.color.white),
                                            backgroundColor = if (liveStatus == 1) context.color(
                                                R.color.color_ffcf00
                                            )
                                            else context.color(R.color.color_f0),
                                            strokeColor = null
                                        )
                                    )
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                        LiveBtnType.SEND_ORDER
                                    //左边上麦 分已经上麦 和未上麦
                                    if (seatIndex == 1) {
                                        // seatIndex 1 gets the outlined left button tagged
                                        // LOWER_WHEAT.
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.VISIBLE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                            LiveBottomOperateBtnView.ShapeBean(
                                                topContent = "我要下麦",
                                                topContentColor = context.color(R.color.color_1f),
                                                bottomContent = "点击按钮下麦离开",
                                                bottomContentColor = context.color(R.color.color_1f),
                                                backgroundColor = null,
                                                strokeColor = context.color(R.color.color_1f),
                                            )
                                        )
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                            LiveBtnType.LOWER_WHEAT
                                    } else {
                                        // Any other seatIndex, including 0 and -1, gets the
                                        // outlined left button tagged UPPER_WHEAT. Example:
                                        // mangerRole 3, liveType 30, seatIndex -1 and liveStatus 0
                                        // give a right button in color_9e on color_f0 tagged
                                        // SEND_ORDER, and a left button tagged UPPER_WHEAT.
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.VISIBLE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                            LiveBottomOperateBtnView.ShapeBean(
                                                topContent = "我要上麦",
                                                topContentColor = context.color(R.color.color_1f),
                                                bottomContent = "点击按钮上麦聊天",
                                                bottomContentColor = context.color(R.color.color_1f),
                                                backgroundColor = null,
                                                strokeColor = context.color(R.color.color_1f),
                                            )
                                        )
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                            LiveBtnType.UPPER_WHEAT
                                    }
                                }
                            }
                        }
                    }
                }

                // Worker branches. Unlike the employer side, several cases match seatIndex -1
                // explicitly, and workerType and isWorkerMicEmpty come into play.
                RoleEnum.WORKER.role -> {//是工人身份
                    // mangerRole is split the same way as for employers: 1 and 2 against 0 and 3.
                    when (mangerRole) {
                        1, 2 -> {
                            when (liveType) {
                                10 -> {
                                    // Three cases: seatIndex -1, seatIndex 0 and any other seat.
                                    // Nothing is preset before this switch, so each case sets what
                                    // it shows.
                                    when (seatIndex) {
                                        -1 -> { //不在麦上
                                            // Off the mic the left button is hidden, and the right
                                            // button depends on workerType.
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                            // workerType 2 shows the button tagged OFFER and 1 the
                                            // button tagged LINE_UP. Any other value, including
                                            // the default 0, removes the right button with GONE.
                                            // Both shown variants share the filled color_ffcf00
                                            // style and differ only in labels and tag.
                                            when (workerType) {
                                                2 -> {
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                        View.VISIBLE
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                        LiveBottomOperateBtnView.ShapeBean(
                                                            topContent = "报价自荐",
                                                            topContentColor = context.color(R.color.color_1f),
                                                            bottomContent = "点击订单报价",
                                                            bottomContentColor = context.color(R.color.white),
                                                            backgroundColor = context.color(R.color.color_ffcf00),
                                                            strokeColor = null
                                                        )
                                                    )
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                        LiveBtnType.OFFER
                                                }
                                                1 -> {
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                        View.VISIBLE
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                        LiveBottomOperateBtnView.ShapeBean(
                                                            topContent = "排队接单",
                                                            topContentColor = context.color(R.color.color_1f),
                                                            bottomContent = "点击排队当前订单",
                                                            bottomContentColor = context.color(R.color.white),
                                                            backgroundColor = context.color(R.color.color_ffcf00),
                                                            strokeColor = null
                                                        )
                                                    )
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                        LiveBtnType.LINE_UP
                                                }
                                                else -> {
                                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                        View.GONE
                                                }
                                            }
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                        }
                                        // seatIndex 0 matches the employer's seatIndex 0 case for
                                        // liveType 10. If isEmployerAway is true, the right button
                                        // becomes the one tagged INVITATION_EMPLOYER; otherwise it
                                        // is GONE. The left button stays hidden.
                                        0 -> {
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                            if (isEmployerAway) {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.VISIBLE
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                    LiveBottomOperateBtnView.ShapeBean(
                                                        topContent = "邀请雇主",
                                                        topContentColor = context.color(R.color.color_1f),
                                                        bottomContent = "邀请雇主上麦",
                                                        bottomContentColor = context.color(R.color.white),
                                                        backgroundColor = context.color(R.color.color_ffcf00),
                                                        strokeColor = null
                                                    )
                                                )
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                    LiveBtnType.INVITATION_EMPLOYER
                                            } else {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.GONE
                                            }
                                        }
                                        else -> {
                                            // Any other seat, such as 1, hides both buttons: the
                                            // left one keeps its space and the right one does not.
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.GONE
                                        }
                                    }
                                }
                                // With these roles, liveType 20 gives seatIndex -1, seatIndex 0
                                // and any other seat a layout each.
                                20 -> {
                                    when (seatIndex) {
                                        -1 -> { //不在麦上
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                            // isWorkerMicEmpty picks between two looks for the
                                            // same up-mic label. True gives the outlined color_1f
                                            // style with the tag UPPER_WHEAT. False gives white
                                            // text on a color_9e fill with the tag
                                            // UPPER_WHEAT_NO_MIC. The right button is shown in
                                            // both cases, so the receiver must branch on the tag,
                                            // not on visibility.
                                            if (isWorkerMicEmpty) {
                                                //右边上麦
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.VISIBLE
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                    LiveBottomOperateBtnView.ShapeBean(
                                                        topContent = "我要上麦",
                                                        topContentColor = context.color(R.color.color_1f),
                                                        bottomContent = "点击上麦闲聊",
                                                        bottomContentColor = context.color(R.color.color_1f),
                                                        backgroundColor = null,
                                                        strokeColor = context.color(R.color.color_1f),
                                                    )
                                                )
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                    LiveBtnType.UPPER_WHEAT
                                            } else {
                                                //右边上麦
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.VISIBLE
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                    LiveBottomOperateBtnView.ShapeBean(
                                                        topContent = "我要上麦",
                                                        topContentColor = context.color(R.color.white),
                                                        bottomContent = "点击上麦闲聊",
                                                        bottomContentColor = context.color(R.color.white),
                                                        backgroundColor = context.color(R.color.color_9e),
                                                        strokeColor = null
                                                    )
                                                )
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                    LiveBtnType.UPPER_WHEAT_NO_MIC
                                            }
                                        }
                                        // seatIndex 0 shows the button tagged INVITATION_GOSSIP on
                                        // the right and hides the left one, as the employer side
                                        // does for the same liveType.
                                        0 -> {
                                            //右边邀请上麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "邀请上麦",
                                                    topContentColor = context.color(R.color.color_1f),
                                                    bottomContent = "点击邀请上麦闲聊",
                                                    bottomContentColor = context.color(R.color.white),
                                                    backgroundColor = context.color(R.color.color_ffcf00),
                                                    strokeColor = null
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.INVITATION_GOSSIP
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.INVISIBLE
                                        }
                                        else -> {
                                            //左 下麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                                View.VISIBLE
                                            // Any other seat gets two buttons: the outlined left
                                            // button tagged LOWER_WHEAT, and a right button in the
                                            // grey up-mic style tagged UPPER_WHEAT_ON_MIC. That
                                            // right button looks the same as the off-mic one
                                            // tagged UPPER_WHEAT_NO_MIC, so only the tag tells
                                            // them apart.
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "我要下麦",
                                                    topContentColor = context.color(R.color.color_1f),
                                                    bottomContent = "点击按钮下麦离开",
                                                    bottomContentColor = context.color(R.color.color_1f),
                                                    backgroundColor = null,
                                                    strokeColor = context.color(R.color.color_1f),
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                                LiveBtnType.LOWER_WHEAT

                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "我要上麦",
                                                    topContentColor = context.color(R.color.white),
                                                    bottomContent = "点击上麦闲聊",
                                                    bottomContentColor = context.color(R.color.white),
                                                    backgroundColor = context.color(R.color.color_9e),
                                                    strokeColor = null
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.UPPER_WHEAT_ON_MIC
                                        }
                                    }
                                }
                                // With these roles, liveType 30 hides both buttons.
                                30 -> {
                                    //右边不显示
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                        View.GONE
                                    //左边不显示
                                    findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                        View.GONE
                                }
                            }
                        }
                        // For a worker with mangerRole 0 or 3, liveType 10 and 20 share one
                        // layout, and liveType 30 has its own.
                        0, 3 -> {
                            when (liveType) {
                                10, 20 -> {
                                    // Any seat other than -1, including 0, hides both buttons.
                                    // This differs from mangerRole 1 and 2, where seatIndex 0 can
                                    // show the button tagged INVITATION_EMPLOYER or the one tagged
                                    // INVITATION_GOSSIP.
                                    if (seatIndex != -1) {
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                            View.GONE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.INVISIBLE
                                    } else { //不在麦上
                                        // workerType maps the same way as above: 2 gives OFFER, 1
                                        // gives LINE_UP, and anything else removes the right
                                        // button. Example: liveType 20, seatIndex -1 and
                                        // workerType 1 show the button tagged LINE_UP, while
                                        // workerType 0 leaves neither side button visible.
                                        when (workerType) {
                                            2 -> {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.VISIBLE
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                    LiveBottomOperateBtnView.ShapeBean(
                                                        topContent = "报价自荐",
                                                        topContentColor = context.color(R.color.color_1f),
                                                        bottomContent = "点击订单报价",
                                                        bottomContentColor = context.color(R.color.white),
                                                        backgroundColor = context.color(R.color.color_ffcf00),
                                                        strokeColor = null
                                                    )
                                                )
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                    LiveBtnType.OFFER
                                            }
                                            1 -> {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.VISIBLE
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                    LiveBottomOperateBtnView.ShapeBean(
                                                        topContent = "排队接单",
                                                        topContentColor = context.color(R.color.color_1f),
                                                        bottomContent = "点击排队当前订单",
                                                        bottomContentColor = context.color(R.color.white),
                                                        backgroundColor = context.color(R.color.color_ffcf00),
                                                        strokeColor = null
                                                    )
                                                )
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                    LiveBtnType.LINE_UP
                                            }
                                            else -> {
                                                findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                    View.GONE
                                            }
                                        }
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.INVISIBLE
                                    }
                                }
                                30 -> {
                                    // Here too any seat other than -1 counts as on the mic. So
                                    // seatIndex 0 gets the left button tagged LOWER_WHEAT and the
                                    // grey right button tagged UPPER_WHEAT_ON_MIC.
                                    if (seatIndex != -1) { //在麦上
                                        //左 下麦
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.VISIBLE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).setData(
                                            LiveBottomOperateBtnView.ShapeBean(
                                                topContent = "我要下麦",
                                                topContentColor = context.color(R.color.color_1f),
                                                bottomContent = "点击按钮下麦离开",
                                                bottomContentColor = context.color(R.color.color_1f),
                                                backgroundColor = null,
                                                strokeColor = context.color(R.color.color_1f),
                                            )
                                        )
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).tag =
                                            LiveBtnType.LOWER_WHEAT
                                        //右边我要上麦
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                            View.VISIBLE
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                            LiveBottomOperateBtnView.ShapeBean(
                                                topContent = "我要上麦",
                                                topContentColor = context.color(R.color.white),
                                                bottomContent = "点击上麦闲聊",
                                                bottomContentColor = context.color(R.color.white),
                                                backgroundColor = context.color(R.color.color_9e),
                                                strokeColor = null
                                            )
                                        )
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                            LiveBtnType.UPPER_WHEAT_ON_MIC
                                    } else { //不在麦上
                                        // Off the mic, the left button is hidden. The right button
                                        // follows the same isWorkerMicEmpty choice as the liveType
                                        // 20 case under mangerRole 1 and 2: UPPER_WHEAT when true
                                        // and UPPER_WHEAT_NO_MIC when false.
                                        findViewById<LiveBottomOperateBtnView>(R.id.tv_left_btn).visibility =
                                            View.INVISIBLE
                                        if (isWorkerMicEmpty) {
                                            //右边上麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "我要上麦",
                                                    topContentColor = context.color(R.color.color_1f),
                                                    bottomContent = "点击上麦闲聊",
                                                    bottomContentColor = context.color(R.color.color_1f),
                                                    backgroundColor = null,
                                                    strokeColor = context.color(R.color.color_1f),
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.UPPER_WHEAT
                                        } else {
                                            //右边上麦
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).visibility =
                                                View.VISIBLE
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).setData(
                                                LiveBottomOperateBtnView.ShapeBean(
                                                    topContent = "我要上麦",
                                                    topContentColor = context.color(R.color.white),
                                                    bottomContent = "点击上麦闲聊",
                                                    bottomContentColor = context.color(R.color.white),
                                                    backgroundColor = context.color(R.color.color_9e),
                                                    strokeColor = null
                                                )
                                            )
                                            findViewById<LiveBottomOperateBtnView>(R.id.tv_right_btn).tag =
                                                LiveBtnType.UPPER_WHEAT_NO_MIC
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Turns the chat click back on and puts back the hint text. It does not call initData, so the
     * side buttons are unaffected, and it works whether or not setData has run.
     */
    fun openChat() {
        isCanChat = true
        findViewById<ShapeTextView>(R.id.tv_chat).text = "说点什么吧..."
    }

    /**
     * Blocks chat at the click handler by clearing isCanChat, and swaps the hint text. The entry
     * stays visible and still takes clicks, but they no longer reach the listener.
     */
    fun closeChat() {
        isCanChat = false
        findViewById<ShapeTextView>(R.id.tv_chat).text = "禁言中..."
    }

    /**
     * Replaces any earlier listener, since only one receiver is held. Clicks that happen before
     * this call are dropped.
     */
    fun setListener(listener: (View) -> Unit) {
        mListener = listener
    }

    /**
     * Updates workerType on the stored bean and redraws. Before setData there is no bean, so the
     * value is thrown away, and a later setData brings its own workerType. workerType is read only
     * for a worker with seatIndex -1: in liveType 10 under any handled mangerRole, and in liveType
     * 20 under mangerRole 0 or 3.
     */
    fun setWorkerType(type: Int) {
        mBean?.apply {
            workerType = type
            initData()
        }
    }

    /**
     * isEmployerAway is read only in the seatIndex 0 cases of liveType 10 under mangerRole 1 or 2,
     * for both employers and workers.
     */
    fun setEmployerAwayStatus(isEmployerAway: Boolean) {
        mBean?.apply {
            // The this. prefix is needed: the parameter has the same name as the bean property and
            // hides it inside apply, and Kotlin does not allow assigning to a parameter.
            this.isEmployerAway = isEmployerAway
            initData()
        }
    }

    /**
     * Follows the same pattern: it writes to the stored bean through this. and then redraws, and
     * it has no effect before setData.
     */
    fun setEmployerMicStatus(isEmployerMicEmpty: Boolean) {
        mBean?.apply {
            this.isEmployerMicEmpty = isEmployerMicEmpty
            initData()
        }
    }


    /**
     * isWorkerMicEmpty matters only for a worker off the mic (seatIndex -1) in two cases: liveType
     * 20 under mangerRole 1 or 2, and liveType 30 under mangerRole 0 or 3. Like the other setters,
     * it does nothing before setData.
     */
    fun setWorkerMicStatus(isWorkerMicEmpty: Boolean) {
        mBean?.apply {
            this.isWorkerMicEmpty = isWorkerMicEmpty
            initData()
        }
    }
}
