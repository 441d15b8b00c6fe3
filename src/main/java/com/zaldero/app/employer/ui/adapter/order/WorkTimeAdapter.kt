/*
 * Binds one row per WorkTimeBean in a list for choosing daily work times, where start, end, rest
 * and the bounds minStart and maxEnd are millisecond offsets from midnight and every edit goes in
 * half-hour steps. bindView fills the row in a fixed order: the date, the day title, the range
 * seek bar, the finish switch and the rest controls. Each user change that moves start, end or
 * rest writes the bean in place and then calls mListener, so the owner can recompute totals.
 * Listeners are set on each bind and capture the current bean and row view.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean

import java.text.SimpleDateFormat
import java.util.TimeZone

import kotlin.ranges.coerceAtLeast

class WorkTimeAdapter(context: Context, list: MutableList<WorkTimeBean>,   private val mListener: (() -> Unit)? = null)  : SimpleAdapter<WorkTimeBean>(context, list) {


    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_create_work_time
    }

    /**
     * Each init helper looks its views up again inside convertView and replaces that view's
     * listeners, so a recycled row edits only the bean it was last bound to.
     */
    override fun bindView(convertView: View, position: Int, t: WorkTimeBean) {
        convertView.findViewById<TextView>(R.id.tv_date).text = DateUtil.getFormatDate(t.date,"MM月dd日")



        initTime(convertView, position, t)

        initRangeSeekBar(convertView, position, t)

        initFinish(convertView, position, t)

        initRest(convertView, position, t)
    }

    /**
     * Formatting in GMT+0 reads a millisecond offset as a time of day with no local zone shift, so
     * 9 × 3,600,000 ms prints as 09:00.
     */
    private val mFormat by lazy {
        SimpleDateFormat().apply {
            timeZone = TimeZone.getTimeZone("GMT+0:00")
            applyPattern("HH:mm")
        }
    }

    /**
     * One half hour in milliseconds, 1,800,000; this is the step of the seek bar and of the rest
     * buttons.
     */
    private val mHalfHour = 30 * 60 * 1000L


    /**
     * The title shows the one-based row index and the current start–end range, and the range
     * listener calls it again after every drag.
     */
    private fun initTime(convertView: View, position: Int, t: WorkTimeBean) {
        convertView.findViewById<TextView>(R.id.tv_time).text = "第${position + 1}天  (${getTime(t.start)} - ${getTime(t.end)})"
    }


     /**
      * A full day, 86,400,000 ms, would format as 00:00 under HH:mm, so it is special-cased to
      * print as 24:00 for an end at midnight.
      */
     private fun getTime(time: Long): String {
        return if (time == 24 * 60 * 60 * 1000L) {
            "24:00"
        } else {
            mFormat.format(time)
        }
    }


    /**
     * Bean times map to slider positions by integer division, so 8:00 (28,800,000 ms) becomes 16
     * and 18:00 becomes 36.
     */
    private fun initRangeSeekBar(convertView: View, position: Int, t: WorkTimeBean) {
        val start = t.start / mHalfHour
        val end = t.end / mHalfHour

        // Forty-eight steps of one half hour cover the whole day, from position 0 (00:00) to 48
        // (24:00).
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).setRange(0f, 48f, 1f)
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).setProgress(start.toFloat(), end.toFloat())
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).getLeftSeekBar().setIndicatorText(getTime(t.start))
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).getRightSeekBar().setIndicatorText(getTime(t.end))


        // Clamp the thumbs to the allowed range once the finger is lifted
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Progress is read from the bar itself at the moment the finger lifts, not from
                // the bean.
                var left = convertView.findViewById<RangeSeekBar>(R.id.sb_range).getLeftSeekBar().progress
                var right = convertView.findViewById<RangeSeekBar>(R.id.sb_range).getRightSeekBar().progress
                val minStart = t.minStart / mHalfHour
                val maxEnd = t.maxEnd / mHalfHour
                if (left < minStart) {
                    left = minStart.toInt().toFloat()
                }
                if (right > maxEnd) {
                    right = maxEnd.toInt().toFloat()
                }

                convertView.findViewById<RangeSeekBar>(R.id.sb_range).setProgress(left, right)
                }
            // Returning false leaves the event unconsumed, so the bar still handles the touch
            // itself after the clamp.
            false
            }

        convertView.findViewById<RangeSeekBar>(R.id.sb_range).setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Only drags by the user are handled, and progress set by code is ignored here.
                if (isFromUser) {
                    // toInt truncates the float position, so a thumb at 16.7 counts as 16, which
                    // is 8:00.
                    var left = leftValue.toInt()
                    var right = rightValue.toInt()
                    val minStart = t.minStart / mHalfHour
                    val maxEnd = t.maxEnd / mHalfHour
                    if (left < minStart) {
                        left = minStart.toInt()
                    }
                    if (right > maxEnd) {
                        right = maxEnd.toInt()
                    }

                    view.setProgress(left.toFloat(), right.toFloat())

                    // Whole positions times the half hour keep start and end on half-hour
                    // boundaries; position 17 gives 30,600,000 ms, 8:30.
                    t.start = left * mHalfHour
                    t.end = right * mHalfHour

                    view.leftSeekBar.setIndicatorText(getTime(t.start))
                    view.rightSeekBar.setIndicatorText(getTime(t.end))

                    initTime(convertView, position, t)

                    // Rest must stay at most one half hour shorter than the working span. With
                    // left 16 and right 20 the limit is (20 − 16 − 1) × 30 min = 1.5 h. A
                    // rest above the limit is lowered to the limit.
                    if (t.rest > (right - left - 1) * mHalfHour) {
                        // When the thumbs meet, right − left − 1 is −1, so the limit is floored at
                        // 0 rather than left negative.
                        t.rest = ((right - left - 1) * mHalfHour).coerceAtLeast(0)
                        // Rest is shown in hours by dividing by one hour; 5,400,000 ms gives 1.5.
                        convertView.findViewById<TextView>(R.id.tv_rest).text = NumberUtil.format(t.rest / (2 * mHalfHour.toFloat()), "#.#")
                    }
                    mListener?.invoke()
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }
        })
    }

    /**
     * The switch state is applied before its listener is set, and changeEstimate runs once so the
     * colours match the bean before any tap.
     */
    private fun initFinish(convertView: View, position: Int, t: WorkTimeBean) {
        convertView.findViewById<SlideSwitch>(R.id.ss_finish).setState(t.isEstimateFinish)

        changeEstimate(convertView, t)

        convertView.findViewById<SlideSwitch>(R.id.ss_finish).setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
                t.isEstimateFinish = true
                changeEstimate(convertView, t)
            }

            override fun close() {
                t.isEstimateFinish = false
                changeEstimate(convertView, t)
            }
        })
    }


     /**
      * One flag picks a blue or an orange set for both thumbs, the bar progress and the rest
      * switch, and swaps which of the two labels gets the emphasised colour.
      */
     private fun changeEstimate(convertView: View, t: WorkTimeBean) {
        val drawableId = if (t.isEstimateFinish) {
            R.drawable.ic_employer_seekbar_thumb_blue
        } else {
            R.drawable.ic_employer_seekbar_thumb_orange
        }
        val progressColor = if (t.isEstimateFinish) {
            mContext.color(R.color.color_1890ff)
        } else {
            mContext.color(R.color.orange)
        }
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).getLeftSeekBar().setThumbDrawableId(drawableId)
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).getRightSeekBar().setThumbDrawableId(drawableId)
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).setProgressColor(progressColor)
        convertView.findViewById<RangeSeekBar>(R.id.sb_range).invalidate()

        convertView.findViewById<TextView>(R.id.tv_finish).setTextColor(if (t.isEstimateFinish) mContext.color(R.color.color_9e) else mContext.color(R.color.color_1f))
        convertView.findViewById<TextView>(R.id.tv_estimate_finish).setTextColor(if (t.isEstimateFinish) mContext.color(R.color.color_1f) else mContext.color(R.color.color_9e))

        convertView.findViewById<SlideSwitch>(R.id.ss_rest).setColor(progressColor)
    }

    /**
     * The rest panel is shown only while isRest is true, and its text is rendered the same way as
     * in the range listener.
     */
    private fun initRest(convertView: View, position: Int, t: WorkTimeBean) {
        convertView.findViewById<SlideSwitch>(R.id.ss_rest).setState(t.isRest)
        convertView.findViewById<LinearLayout>(R.id.ll_rest).visibility = if (t.isRest) View.VISIBLE else View.GONE
        convertView.findViewById<TextView>(R.id.tv_rest).text = NumberUtil.format(t.rest / (2 * mHalfHour.toFloat()), "#.#")

        convertView.findViewById<SlideSwitch>(R.id.ss_rest).setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
                t.isRest = true
                convertView.findViewById<LinearLayout>(R.id.ll_rest).visibility = View.VISIBLE
                convertView.findViewById<TextView>(R.id.tv_rest).text = NumberUtil.format(t.rest / (2 * mHalfHour.toFloat()), "#.#")
            }

            // Turning rest off also clears the stored rest to zero and notifies the owner; turning
            // it on keeps the value and does not notify.
            override fun close() {
                t.isRest = false
                t.rest = 0
                convertView.findViewById<LinearLayout>(R.id.ll_rest).visibility = View.GONE
                convertView.findViewById<TextView>(R.id.tv_rest).text = NumberUtil.format(t.rest / (2 * mHalfHour.toFloat()), "#.#")
                mListener?.invoke()
            }
        })

        convertView.findViewById<ImageView>(R.id.iv_minus).setOnClickListener {
            // Each tap takes one half hour off, and the value never goes below zero.
            t.rest = (t.rest - mHalfHour).coerceAtLeast(0)
            convertView.findViewById<TextView>(R.id.tv_rest).text = NumberUtil.format(t.rest / (2 * mHalfHour.toFloat()), "#.#")
            mListener?.invoke()
        }

        convertView.findViewById<ImageView>(R.id.iv_plus).setOnClickListener {
            // The cap here comes from the bar's current thumb positions, and it uses the same rule
            // as the range listener: with left 16 and right 20, a rest of 1.5 h plus 0.5 h exceeds
            // 1.5 h, so a toast is shown and rest stays unchanged.
            if (t.rest + mHalfHour > (convertView.findViewById<RangeSeekBar>(R.id.sb_range).getRightSeekBar().progress - convertView.findViewById<RangeSeekBar>(R.id.sb_range).getLeftSeekBar().progress - 1) * mHalfHour) {
                mContext.showCustomToast("休息时间不能超过工作时间")
                return@setOnClickListener
            }

            t.rest = (t.rest + mHalfHour)
            convertView.findViewById<TextView>(R.id.tv_rest).text = NumberUtil.format(t.rest / (2 * mHalfHour.toFloat()), "#.#")
            mListener?.invoke()
        }
    }

}
