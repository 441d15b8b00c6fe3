/*
 * A bottom popup for choosing one of three ways to transfer an order, coded as order sources 1, 2
 * and 3. Source 2 shows an hour and half-hour picker, and source 3 shows a list of rooms to pick
 * from. Tapping an option layer calls setType, which clears all option styling, records
 * mOrderSource, highlights the chosen option and opens or closes the time and room panels,
 * tracking them in isShowTime and isShowRoom. The confirm button runs checkSure, which validates
 * the choice and passes the derived minutes or room id to showDialog. Only a confirming answer in
 * that hint dialog reaches the constructor listener.
 */
package com.zaldero.app.live.popup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.contrarywind.view.WheelView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.ui.adapter.TransferRoomAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * The listener receives the chosen source, a recruit time in minutes (only for source 2, otherwise
 * null) and a room id (only for source 3, otherwise null).
 */
class LiveTransferOrderWindow(context: Context, private val startTime: Long? = null, private val roomList: MutableList<RoomBean>? = mutableListOf(), private val isFromEmployer: Boolean = false, val listener: (orderSource: Int, recruitTime: Int?, liveId: String?) -> Unit) :
    MyBottomPopupWindow(
        context
    ), View.OnClickListener {

    /**
     * True once timeViewAnimator(true) has started; setType checks it so the time panel only
     * animates on a real open or close.
     */
    private var isShowTime = false
    /**
     * Same as isShowTime but for the room panel, driven by roomViewAnimator.
     */
    private var isShowRoom = false
    /**
     * -1 means nothing chosen yet; checkSure refuses to continue while it stays -1.
     */
    private var mOrderSource = -1
    /**
     * Set by tapping a room row and not cleared when another source is chosen; checkSure reads it
     * only for source 3.
     */
    private var mLiveId: String? = null

    private val mRoomAdapter by lazy {
        TransferRoomAdapter()
    }

    init {
        setContentView(R.layout.popup_live_transfer_order)
    }

    /**
     * Wheels are configured before their selection listeners are attached, and the room adapter is
     * filled last.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initWheelView()
        initListener()
        initData()
    }

    private fun initData() {
        contentView.run {
            mRoomAdapter.setList(roomList)
            // Single selection: clears every row's flag, marks the tapped row and stores its id as
            // the pending room.
            mRoomAdapter.setOnItemClickListener { adapter, view, position ->
                (adapter.data as MutableList<RoomBean>).apply {
                    forEach { it.isSelect = false }
                    get(position).apply {
                        isSelect = true
                        mLiveId = id
                    }
                    // A full refresh is used because both the previously selected row and the new
                    // one change.
                    adapter.notifyDataSetChanged()
                }
            }
            // Only a non-null empty list shows the empty text; a null roomList is not treated as
            // empty, so the list stays visible.
            if (roomList?.isEmpty() == true) {
                findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_live_room).visibility = View.GONE

            }
            // The adapter is attached even when the list is hidden, so the list view is always set
            // up.
            findViewById<RecyclerView>(R.id.rv_live_room).initLinearLayoutManager().adapter = mRoomAdapter
        }

    }

    private fun initListener() {
        contentView.run {
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(this@LiveTransferOrderWindow)
            findViewById<View>(R.id.layer_fast).setOnClickListener(this@LiveTransferOrderWindow)
            findViewById<View>(R.id.layer_short).setOnClickListener(this@LiveTransferOrderWindow)
            findViewById<View>(R.id.layer_live).setOnClickListener(this@LiveTransferOrderWindow)
            findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener(this@LiveTransferOrderWindow)

            // Keep the selected time within 0:30 .. 24:00
            findViewById<WheelView>(R.id.wheel_hour).setOnItemSelectedListener { index ->

                if (index == 24) {
                    // Hour 24 with minute index 1 would give 24*60+30 = 1470 minutes; forcing
                    // minute index 0 caps it at 1440.
                    if (findViewById<WheelView>(R.id.wheel_minute).currentItem == 1) {
                        findViewById<WheelView>(R.id.wheel_minute).currentItem = 0
                        return@setOnItemSelectedListener
                    }

                } else if (index == 0) {
                    // Hour 0 with minute index 0 would give 0 minutes; forcing minute index 1
                    // raises it to 30.
                    if (findViewById<WheelView>(R.id.wheel_minute).currentItem == 0) {
                        findViewById<WheelView>(R.id.wheel_minute).currentItem = 1
                    }
                }
            }

            // Applies the same two clamps when the minute wheel moves, so the limit holds
            // whichever wheel the user turns.
            findViewById<WheelView>(R.id.wheel_minute).setOnItemSelectedListener { index ->
                if (findViewById<WheelView>(R.id.wheel_hour).currentItem == 24) {
                    if (index == 1) {
                        findViewById<WheelView>(R.id.wheel_minute).currentItem = 0
                        return@setOnItemSelectedListener
                    }
                } else if (findViewById<WheelView>(R.id.wheel_hour).currentItem == 0) {
                    if (index == 0) {
                        findViewById<WheelView>(R.id.wheel_minute).currentItem = 1
                    }
                }
            }


        }
    }

    /**
     * The hour wheel has 25 entries, 0 through 24, and is cyclic, so scrolling past 24 wraps to 0,
     * where the clamps above then apply. Starting at 24 with minute index 0 gives a default of
     * 1440 minutes.
     */
    private fun initWheelView() {
        contentView.run {
            findViewById<WheelView>(R.id.wheel_hour).run {
                adapter = NumericWheelAdapter(0, 24)
                setItemsVisibleCount(3)
                setCyclic(true)
                currentItem = 24
                setLineSpacingMultiplier(3f)
                setTextSize(16f)
                setTextColorOut(context.color( R.color.color_9e))
                setTextColorCenter(context.color(R.color.color_1f))
                setDividerColor(context.color(R.color.transparent))
                setTextXOffset(0)
            }
            findViewById<WheelView>(R.id.wheel_minute).run {
                // Only indices 0 and 1 exist; checkSure multiplies the index by 30, so the wheel
                // adds either 0 or 30 minutes.
                adapter = MinuteWheelAdapter(0, 1)
                setItemsVisibleCount(3)
                setCyclic(false)
                currentItem = 0
                setLineSpacingMultiplier(3f)
                setTextSize(16f)
                setTextColorOut(context.color(R.color.color_9e))
                setTextColorCenter(context.color(R.color.color_1f))
                setDividerColor(context.color(R.color.transparent))

            }
        }


    }

    /**
     * Fades in and slides up from the bottom, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        val alphaConfig = AlphaConfig.IN
        val translationConfig = TranslationConfig.FROM_BOTTOM
        alphaConfig.duration(300)
        translationConfig.duration(300)
        return AnimationHelper.asAnimation().withAlpha(alphaConfig).withTranslation(translationConfig).toShow()
    }

    /**
     * Fades out and slides toward the bottom over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        val alphaConfig = AlphaConfig.OUT
        val translationConfig = TranslationConfig.TO_BOTTOM
        alphaConfig.duration(300)
        translationConfig.duration(300)
        return AnimationHelper.asAnimation().withAlpha(alphaConfig).withTranslation(translationConfig).toShow()
    }

    override fun onClick(v: View?) {

        // Repeated quick taps are dropped before any branch runs.
        if (v?.isFastClick() == true) return

        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.layer_fast -> {
                // Tapping the option that is already selected returns early, so styles are not
                // reset and the panels do not animate again.
                if (mOrderSource == 1) return
                setType(1)
            }
            R.id.layer_short -> {
                if (mOrderSource == 2) return
                setType(2)
            }
            R.id.layer_live -> {
                if (mOrderSource == 3) return
                setType(3)
            }
            R.id.tv_sure -> {
                checkSure()
            }
        }
    }

    /**
     * Checks that a source is chosen, derives that source's extra value and hands off to the
     * confirmation dialog.
     */
    private fun checkSure() {
        if (mOrderSource == -1) {
            context.showCustomToast("请选择转单方式")
            return
        }
        when (mOrderSource) {
            1 -> {
                showDialog(mOrderSource, null, null)
            }
            2 -> {
                contentView.run {
                    // Recruit time in minutes: hours plus half-hour steps
                    val time = findViewById<WheelView>(R.id.wheel_hour).currentItem * 60 + findViewById<WheelView>(R.id.wheel_minute).currentItem * 30
                    showDialog(mOrderSource, time, null)
                }
            }
            3 -> {
                // Source 3 needs a tapped room; without one the user gets a toast and no dialog is
                // shown.
                mLiveId?.let {
                    showDialog(mOrderSource, null, it)
                } ?: context.showCustomToast("请选择直播间")
            }
        }
    }

    /**
     * The title and body depend on the source and on isFromEmployer; when not from the employer,
     * all three sources share the same body text.
     */
    private fun showDialog(orderSource: Int, recruitTime: Int?, liveId: String?) {
        var title = ""
        val result = when (orderSource) {
            1 -> {
                title = if (isFromEmployer) "转极速招人" else "是否转移此订单到极速招人"
                if (isFromEmployer) "转极速招人，将携带排队和报价工人，可在订单状态内进行选择，订单将走极速招人流程，您是否同意转单" else "转移订单将由雇主确认是否转移"
            }
            2 -> {
                title = if (isFromEmployer) "转招工大厅" else "是否转移此订单到招工大厅"
                if (isFromEmployer) "转招工大厅，将携带排队和报价工人，可在订单状态内进行选择，订单将走招工大厅流程，您是否同意转单" else "转移订单将由雇主确认是否转移"
            }
            3 -> {
                title = if (isFromEmployer) "转其他直播间" else "是否转移此订单到其他直播间"
                if (isFromEmployer) "转其他直播间订单将携带排队和报价工人，继续排队，您是否同意转单" else "转移订单将由雇主确认是否转移"
            }
            else -> {
                ""
            }
        }

        // Both branches differ only in their button labels; a callback value of 1 calls the
        // listener, and any other value does nothing here.
        if (isFromEmployer) context.showHintDialog(title, result, leftContent = "不同意", rightContent = "同意") {
            if (it == 1) listener(mOrderSource, recruitTime, liveId)
        }.show()
        else context.showHintDialog(title, result, leftContent = "取消", rightContent = "转移") {
            if (it == 1) listener(mOrderSource, recruitTime, liveId)
        }.show()
    }

    /**
     * Resets all three options, then highlights only the chosen one. Source 1 closes both panels,
     * source 2 opens the time panel and closes the room panel, and source 3 opens the room panel
     * and closes the time panel. The flag checks stop an already open panel from animating again.
     */
    private fun setType(type: Int) {
        restType()
        mOrderSource = type
        contentView.run {
            when (type) {
                1 -> {
                    findViewById<ImageView>(R.id.iv_fast).setImageResource(R.drawable.ic_fast_check)
                    findViewById<TextView>(R.id.tv_fast).setTextColor(context.color(R.color.orange))
                    findViewById<TextView>(R.id.tv_fast_tag).setTextColor(context.color(R.color.orange))
                    findViewById<ImageView>(R.id.iv_fast_check).setImageResource(R.drawable.ic_checked)
                    findViewById<View>(R.id.layer_fast).setBackgroundResource(R.drawable.shape_1a_orange_8)
                    if (isShowTime) {
                        timeViewAnimator(false)
                    }
                    if (isShowRoom) {
                        roomViewAnimator(false)
                    }
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_short).setImageResource(R.drawable.ic_short_check)
                    findViewById<TextView>(R.id.tv_short).setTextColor(context.color(R.color.orange))
                    findViewById<TextView>(R.id.tv_short_tag).setTextColor(context.color(R.color.orange))
                    findViewById<ImageView>(R.id.iv_short_check).setImageResource(R.drawable.ic_checked)
                    findViewById<View>(R.id.layer_short).setBackgroundResource(R.drawable.shape_1a_orange_8)
                    if (!isShowTime) {
                        timeViewAnimator(true)
                    }
                    if (isShowRoom) {
                        roomViewAnimator(false)
                    }
                }

                3 -> {
                    findViewById<ImageView>(R.id.iv_live).setImageResource(R.drawable.ic_live_check)
                    findViewById<TextView>(R.id.tv_live).setTextColor(context.color(R.color.orange))
                    findViewById<TextView>(R.id.tv_live_tag).setTextColor(context.color(R.color.orange))
                    findViewById<ImageView>(R.id.iv_live_check).setImageResource(R.drawable.ic_checked)
                    findViewById<View>(R.id.layer_live).setBackgroundResource(R.drawable.shape_1a_orange_8)
                    if (isShowTime) {
                        timeViewAnimator(false)
                    }
                    if (!isShowRoom) {
                        roomViewAnimator(true)

                    }
                }
            }

        }
    }

    /**
     * The flag is set before the animation starts, so a call made mid-animation already sees the
     * new state. Height runs from the panel's current measured height to toDp(220) or toDp(0), and
     * the top margin runs between toDp(0) and toDp(8), both over 300 ms together.
     */
    private fun timeViewAnimator(isShow: Boolean) {
        isShowTime = isShow
        contentView.run {
            AnimatorSet().let {
                val heightAnimator = if (isShow) ValueAnimator.ofInt(
                        findViewById<ConstraintLayout>(R.id.layer_time).measuredHeight, toDp(220)
                ) else {
                    ValueAnimator.ofInt(
                        findViewById<ConstraintLayout>(R.id.layer_time).measuredHeight,
                        toDp(0)
                    )
                }
                heightAnimator.addUpdateListener {
                    // Mutating the height alone does not relayout; assigning layoutParams back on
                    // the next line makes the view lay out again each frame.
                    findViewById<ConstraintLayout>(R.id.layer_time).layoutParams.height = it.animatedValue.toString().toInt()
                    findViewById<ConstraintLayout>(R.id.layer_time).layoutParams = findViewById<ConstraintLayout>(R.id.layer_time).layoutParams
                }
                val marginTopAnimator = if (isShow) ValueAnimator.ofInt(
                        toDp(0),
                        toDp(8)
                ) else ValueAnimator.ofInt(toDp(8), toDp(0))
                marginTopAnimator.addUpdateListener {
                    (findViewById<ConstraintLayout>(R.id.layer_time).layoutParams as ConstraintLayout.LayoutParams).run {
                        topMargin = it.animatedValue.toString().toInt()
                        findViewById<ConstraintLayout>(R.id.layer_time).layoutParams = this
                    }
                }
                it.duration = 300
                it.playTogether(heightAnimator, marginTopAnimator)
                it.start()
            }
        }
    }

    /**
     * Opens to toDp(92) when the room list is empty, which leaves room for the empty text, and
     * otherwise to toDp(180); a null list gets the taller height. Unlike the time panel, only the
     * height is animated.
     */
    private fun roomViewAnimator(isShow: Boolean) {
        isShowRoom = isShow
        contentView.run {
            AnimatorSet().let {
                val heightAnimator = if (isShow) ValueAnimator.ofInt(
                        findViewById<ConstraintLayout>(R.id.layer_live_room).measuredHeight,
                        if (roomList?.isEmpty() == true) toDp(92) else toDp(180)
                ) else ValueAnimator.ofInt(findViewById<ConstraintLayout>(R.id.layer_live_room).measuredHeight, toDp(0))
                heightAnimator.addUpdateListener {
                    findViewById<ConstraintLayout>(R.id.layer_live_room).layoutParams.height = it.animatedValue.toString().toInt()
                    findViewById<ConstraintLayout>(R.id.layer_live_room).layoutParams = findViewById<ConstraintLayout>(R.id.layer_live_room).layoutParams
                }
                it.duration = 300
                it.playTogether(heightAnimator)
                it.start()
            }
        }
    }

    /**
     * Returns all three options to their unselected icons, colors and backgrounds; mOrderSource
     * and the panels are left for setType to handle.
     */
    private fun restType() {
        contentView.run {
            findViewById<ImageView>(R.id.iv_fast).setImageResource(R.drawable.ic_fast_uncheck)
            findViewById<TextView>(R.id.tv_fast).setTextColor(context.color(R.color.color_1f))
            findViewById<TextView>(R.id.tv_fast_tag).setTextColor(context.color(R.color.color_1f))
            findViewById<ImageView>(R.id.iv_fast_check).setImageResource(R.drawable.ic_unchecked)
            findViewById<View>(R.id.layer_fast).setBackgroundResource(R.drawable.shape_r8_cfff)

            findViewById<ImageView>(R.id.iv_short).setImageResource(R.drawable.ic_short_uncheck)
            findViewById<TextView>(R.id.tv_short).setTextColor(context.color(R.color.color_1f))
            findViewById<TextView>(R.id.tv_short_tag).setTextColor(context.color(R.color.color_1f))
            findViewById<ImageView>(R.id.iv_short_check).setImageResource(R.drawable.ic_unchecked)
            findViewById<View>(R.id.layer_short).setBackgroundResource(R.drawable.shape_r8_cfff)

            findViewById<ImageView>(R.id.iv_live).setImageResource(R.drawable.ic_live_uncheck)
            findViewById<TextView>(R.id.tv_live).setTextColor(context.color(R.color.color_1f))
            findViewById<TextView>(R.id.tv_live_tag).setTextColor(context.color(R.color.color_1f))
            findViewById<ImageView>(R.id.iv_live_check).setImageResource(R.drawable.ic_unchecked)
            findViewById<View>(R.id.layer_live).setBackgroundResource(R.drawable.shape_r8_cfff)
        }
    }

}
