/*
 * Shows a filter popup where the user picks a preset price chip or a typed salary range, a start
 * day (today, one of the next two days, or a day from a calendar) and, when isShowWorkTag is set,
 * one of three work tags. Every choice is written into screen, a copy of the bean passed in, and
 * shown on the chips by painting the chosen chip with a coloured stroke and text, while the rest*
 * helpers repaint a whole group as unselected. onViewCreated wires the listeners first, then init
 * writes the copied selections back onto the views. Tapping the custom-date chip swaps in the
 * constraints cloned from a second layout and retags the reset and confirm buttons so they act on
 * the pending calendar pick; confirming that pick swaps back through upCalendar. The final confirm
 * checks the typed range, calls screenListener with screen and dismisses the popup.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * Takes the starting filter values, whether the work-tag row is shown, and the listener that
 * receives the result. The class is its own View.OnClickListener, so every chip and both bottom
 * buttons share one onClick that dispatches on the view id.
 */
class ScreenPopupWindow(context: Context, orderScreenBean: OrderScreenBean, private val isShowWorkTag: Boolean = false, val listener: OnScreenListener) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Holds the bean as passed in; all edits made in the popup go to screen and never to this
     * property.
     */
    var orderScreenBean: OrderScreenBean = orderScreenBean

    /**
     * The working selection. It starts as orderScreenBean.copy(), is replaced by a new
     * OrderScreenBean on reset, and is the object handed to screenListener on confirm. It is
     * internal rather than private, so module code holding this popup, such as the min-price
     * watcher built with it, can reach it.
     */
    internal var screen = orderScreenBean.copy()

    /**
     * Chooses which ConstraintSet the next swap applies: false applies constraintSet2, true
     * applies constraintSet1, and every swap flips it. It starts false, so the custom-date tap
     * applies constraintSet2 and the date confirm in upCalendar goes back to constraintSet1.
     */
    private var changed = false
    /**
     * Slide transition created on first use and reused for every layout swap passed to
     * TransitionManager.beginDelayedTransition.
     */
    private val transition by lazy { Slide() }
    /**
     * Both sets are built in init: constraintSet1 from the layout as inflated, constraintSet2 from
     * popup_worker_screen2. They stay null until then, and the ?. before applyTo turns a swap into
     * a no-op in that case.
     */
    private var constraintSet1: ConstraintSet? = null
    private var constraintSet2: ConstraintSet? = null

    /**
     * Day tapped in the calendar but not yet confirmed. Tapping the same day again sets it back to
     * null; the date-mode confirm passes it to upCalendar, and the date-mode reset clears it.
     */
    private var mSelectCalendar: Calendar? = null
    /**
     * Custom day that has been confirmed. upCalendar and init (for dateIndex 3) set it, restDate
     * clears it, and opening the calendar marks it again so the user sees the current choice.
     */
    private var mCalendar: Calendar? = null

    /**
     * Receives the final selection; it is called once per successful confirm, just before dismiss.
     */
    interface OnScreenListener {
        fun screenListener(screen: OrderScreenBean): Unit
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so screen, changed
     * and the calendar fields above already hold their starting values when setContentView runs
     * here.
     */
    init {
        setContentView(R.layout.popup_worker_screen)
    }

    /**
     * Stored in the tag of tv_rest and tv_sure to mark which mode they are in. onClick only tests
     * for DATE_CANCEL and DATE_SURE; any other tag, including the null tag the buttons start with,
     * takes the normal reset or confirm path.
     */
    enum class BtnType {
        DATE_CANCEL,
        DATE_SURE,
        REST,
        SURE
    }


    /**
     * Stores the inflated view first, since initListener and init both look up views through
     * mContentView. initListener runs before init, so the text watchers are already attached when
     * init writes the saved salaries into the fields.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        initListener()
        init()
    }

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException. It has
     * no initializer, so its place after the init block cannot overwrite a value assigned from
     * onViewCreated.
     */
    private lateinit var mContentView: View
    val popupContext: Context = context

    /**
     * Wires every view once: the arrow buttons page the calendar, the chips and bottom buttons go
     * to onClick, both salary fields get watchers, and the calendar gets month, select and
     * intercept listeners. Views are looked up by id on each call rather than cached.
     */
    private fun initListener() {
        // The true argument asks the calendar to animate its move to the previous or next month;
        // the month listener below then updates the header.
        mContentView.findViewById<ImageView>(R.id.iv_left).setOnClickListener { mContentView.findViewById<CalendarView>(R.id.v_calendar).scrollToPre(true) }

        mContentView.findViewById<ImageView>(R.id.iv_right).setOnClickListener { mContentView.findViewById<CalendarView>(R.id.v_calendar).scrollToNext(true) }

        mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setOnClickListener(this)

        mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setOnClickListener(this)

        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setOnClickListener(this)

        mContentView.findViewById<ShapeTextView>(R.id.tv_rest).setOnClickListener(this)
        mContentView.findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener(this)

        // GONE, unlike INVISIBLE, takes the tag group out of layout so the rows below close the
        // gap. Only visibility changes: screen.tagIndex is still restored by init and sent on
        // confirm.
        if (isShowWorkTag) {
            mContentView.findViewById<Group>(R.id.group_tag).visibility = View.VISIBLE
        } else {
            mContentView.findViewById<Group>(R.id.group_tag).visibility = View.GONE
        }


        // The min field's watcher is built with the content view and this popup, which gives it
        // access to the internal screen and restPrice.
        mContentView.findViewById<ShapeEditText>(R.id.et_min_price).addTextChangedListener(MinPriceTextWatcher(mContentView,this))
        // Keeps screen.maxSalary and the max field's outline in step with the text. It also fires
        // for setText calls made in code, such as the clearing in restFocus and the restore in
        // init.
        mContentView.findViewById<ShapeEditText>(R.id.et_max_price).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Empty text clears the stored maximum and hides the outline. A non-empty
                    // value is not parsed here; maxSalary is only read from the field when sure is
                    // tapped with no price chip chosen.
                    if (s.isEmpty()) {
                        screen.maxSalary = null
                        mContentView.findViewById<ShapeEditText>(R.id.et_max_price).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
                    } else {
                        // Typing a maximum drops any preset price chip, both in screen and in the
                        // chip styling, so a typed maximum and a preset chip are not both
                        // selected. Example: with offerIndex 2, typing 5 unpaints tv_price2 and
                        // sets offerIndex to null.
                        restPrice()
                        screen.offerIndex = null
                        mContentView.findViewById<ShapeEditText>(R.id.et_max_price).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                    }
                    // Both branches use a 1 dp width and differ only in colour; setShape follows
                    // the setters, as at every restyle in this class.
                    mContentView.findViewById<ShapeEditText>(R.id.et_max_price).setNormalStrokeWidth(1.toDp())
                    mContentView.findViewById<ShapeEditText>(R.id.et_max_price).setShape()
                }

            }
        })

        // Rewrites the header each time the calendar pages to another month, in the same
        // year-then-month format init uses for the starting month.
        mContentView.findViewById<CalendarView>(R.id.v_calendar).setOnMonthChangeListener { year, month -> mContentView.findViewById<TextView>(R.id.tv_date_y_m).text = "${year}年 ${month}月" }

        // Only tracks the pending pick in mSelectCalendar; nothing is written to screen until the
        // date-mode confirm.
        mContentView.findViewById<CalendarView>(R.id.v_calendar).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Calls with isClick false or a null day are ignored, leaving mSelectCalendar as it
            // is.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if (isClick && calendar != null) {
                    // Tapping the day that is already pending works as a toggle: == calls equals,
                    // the pick is dropped and the calendar's single selection cleared. Example:
                    // tap the 12th, tap the 12th again, and mSelectCalendar is back to null.
                    if (mSelectCalendar == calendar) {
                        mSelectCalendar = null
                        mContentView.findViewById<CalendarView>(R.id.v_calendar).clearSingleSelect()
                    } else {
                        mSelectCalendar = calendar
                    }
                }
            }

        })

        // The library consults this intercept listener, built from the content view, before a day
        // can be selected, separately from the select listener above.
        mContentView.findViewById<CalendarView>(R.id.v_calendar).setOnCalendarInterceptListener(DateRangeInterceptListener(mContentView));
    }




    /**
     * Commits the calendar pick and returns to the filter layout. It is called only from the
     * date-mode confirm, after the custom-date tap set changed to true, so this swap applies
     * constraintSet1 and leaves changed false again.
     */
    private fun upCalendar(date: Calendar?) {
        // beginDelayedTransition has to come before applyTo so the constraint change is animated
        // with the Slide instead of jumping.
        TransitionManager.beginDelayedTransition(mContentView.findViewById<ShapeConstraintLayout>(R.id.layout), transition)
        (if (changed) constraintSet1 else constraintSet2)?.applyTo(mContentView.findViewById<ShapeConstraintLayout>(R.id.layout))
        changed = !changed

        // restDate unpaints every date chip and nulls mCalendar before the new choice is applied,
        // so afterwards the custom chip is the only one shown as chosen. A null date, meaning
        // nothing was pending, leaves all date chips plain and clears the date from screen.
        restDate()
        if (date == null) {
            screen.dateIndex = null
            screen.calendar = null
            return
        }

        // The label is built from the day's timeInMillis, month then day, and shown on the custom
        // chip after a fixed prefix.
        val s = DateUtil.getFormatDate(date.timeInMillis, "MM月dd日")

        mCalendar = date
        // Index 3 marks a custom day; 0 to 2 are today and the next two days set by the date
        // chips, and init uses the same numbering to restore the view.
        screen.dateIndex = 3
        screen.calendar = mCalendar

        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalStrokeWidth(1.toDp())
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setTextColor(mContentView.context.color(R.color.color_ffcf00))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).text = "开工时间：$s"
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setShape()
    }

    /**
     * Builds both layout sets and writes screen's saved choices back onto the views. Each group's
     * when paints only the chip whose index matches; a null or unmatched index leaves the group as
     * inflated.
     */
    private fun init() {
        // Cloned before any swap, so it holds the constraints of the inflated popup_worker_screen
        // layout and is what the second swap restores.
        constraintSet1 = ConstraintSet().also { it.clone(mContentView.findViewById<ShapeConstraintLayout>(R.id.layout)) }
        // Only the constraints of the second layout resource are applied, so the views already in
        // this popup are moved rather than replaced.
        constraintSet2 = ConstraintSet().also { it.clone(mContentView.context, R.layout.popup_worker_screen2) }
        // Seeds the month header from the calendar's current year and month; the month listener
        // covers later page changes.
        mContentView.findViewById<TextView>(R.id.tv_date_y_m).text = mContentView.findViewById<CalendarView>(R.id.v_calendar).curYear.toString() + "年 " + mContentView.findViewById<CalendarView>(R.id.v_calendar).curMonth + "月"

        val minPrice = screen.minSalary
        val maxPrice = screen.maxSalary


        // These setText calls fire the watchers attached in initListener. A non-empty max value
        // goes through the max watcher, which calls restPrice and sets offerIndex to null before
        // the when below reads it.
        minPrice?.let {
            mContentView.findViewById<ShapeEditText>(R.id.et_min_price).setText(minPrice.toString())
        }

        maxPrice?.let {
            mContentView.findViewById<ShapeEditText>(R.id.et_max_price).setText(maxPrice.toString())
        }

        //价格初始化
        when (screen.offerIndex) {
            0 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setShape()
            }
            1 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setShape()
            }
            2 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setShape()
            }
            3 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setShape()
            }
            4 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setShape()
            }
        }

        // Indexes 0 to 2 match tv_date1 to tv_date3. Only the highlight is restored here;
        // screen.calendar is kept as it came in.
        when (screen.dateIndex) {
            0 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setShape()
            }
            1 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setShape()
            }
            2 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setShape()
            }
            // A custom day restores mCalendar so reopening the calendar marks it; if
            // screen.calendar is null the chip keeps its placeholder look and text.
            3 -> {
                mCalendar = screen.calendar
                mCalendar?.let {
                    val s = DateUtil.getFormatDate(it.timeInMillis, "MM月dd日")
                    mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                    mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalStrokeWidth(1.toDp())
                    mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalColor(mContentView.context.color(R.color.white))
                    mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                    mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).text = "开工时间：$s"
                    mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setShape()
                }

            }

        }

        // Restored even when isShowWorkTag hides the group, so a hidden tag still reaches the
        // listener unchanged.
        when(screen.tagIndex) {
            0 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setShape()
            }
            1 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setShape()
            }
            2 -> {
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalStrokeColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalStrokeWidth(1.toDp())
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalColor(mContentView.context.color(R.color.white))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setTextColor(mContentView.context.color(R.color.color_ffcf00))
                mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setShape()
            }
        }
    }

    /**
     * Chip groups all follow one pattern: unpaint the group, then either clear the index when the
     * same chip was already chosen, or store the new index and paint that chip.
     */
    override fun onClick(v: View) {

        // Returns before any state changes whenever isFastClick(300) reports true for this view.
        if (v.isFastClick(300)) return

        when (v.id) {
            // Choosing a preset price first empties and unfocuses both salary fields and hides the
            // keyboard; the emptied max field fires its watcher and sets screen.maxSalary to null.
            R.id.tv_offer -> {
                restFocus()
                restPrice()
                // Toggle: with offerIndex 0, a tap on tv_offer ends with offerIndex null and no
                // chip painted, because restPrice has already unpainted them all. Any other value
                // moves the selection to this chip.
                if (screen.offerIndex != null && screen.offerIndex == 0) {
                    screen.offerIndex = null
                    return
                }
                screen.offerIndex = 0
                contentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_offer).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_offer).setShape()
            }
            // Same flow as tv_offer with index 1; tv_price2 to tv_price4 use 2 to 4, matching the
            // indexes init paints.
            R.id.tv_price1 -> {
                restFocus()
                restPrice()
                if (screen.offerIndex != null && screen.offerIndex == 1) {
                    screen.offerIndex = null
                    return
                }
                screen.offerIndex = 1
                contentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_price1).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price1).setShape()
            }
            R.id.tv_price2 -> {
                restFocus()
                restPrice()
                if (screen.offerIndex != null && screen.offerIndex == 2) {
                    screen.offerIndex = null
                    return
                }
                screen.offerIndex = 2
                contentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_price2).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price2).setShape()
            }
            R.id.tv_price3 -> {
                restFocus()
                restPrice()
                if (screen.offerIndex != null && screen.offerIndex == 3) {
                    screen.offerIndex = null
                    return
                }
                screen.offerIndex = 3
                contentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_price3).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price3).setShape()
            }
            R.id.tv_price4 -> {
                restFocus()
                restPrice()
                if (screen.offerIndex != null && screen.offerIndex == 4) {
                    screen.offerIndex = null
                    return
                }
                screen.offerIndex = 4
                contentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_price4).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_price4).setShape()
            }
            // Date chips leave the salary fields alone. restDate also nulls mCalendar, so after a
            // preset day is picked the calendar opens with no day marked.
            R.id.tv_date1 -> {
                restDate()
                // Tapping the chosen date chip again clears both dateIndex and the stored day.
                if (screen.dateIndex != null && screen.dateIndex == 0) {
                    screen.dateIndex = null
                    screen.calendar = null
                    return
                }
                screen.dateIndex = 0
                contentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_date1).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_date1).setShape()
                // Builds a library Calendar from today's date, setting only year, month and day.
                val calendar =  java.util.Calendar.getInstance()
                screen.dateIndex = 0
                val c = Calendar()
                c.year = calendar.get(java.util.Calendar.YEAR)
                // java.util.Calendar months run 0 to 11, so the +1 stores them as 1 to 12.
                // Example: on 15 March MONTH is 2 and c.month becomes 3.
                c.month = calendar.get(java.util.Calendar.MONTH) + 1
                c.day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                screen.calendar = c
            }
            R.id.tv_date2 -> {
                restDate()
                if (screen.dateIndex != null && screen.dateIndex == 1) {
                    screen.dateIndex = null
                    screen.calendar = null
                    return
                }
                screen.dateIndex = 1
                contentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_date2).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_date2).setShape()
                val calendar =  java.util.Calendar.getInstance()
                // add rolls over the ends of months and years. Example: on 31 January the result
                // is 1 February, stored as month 2, day 1.
                calendar.add(java.util.Calendar.DATE, 1)
                screen.dateIndex = 1
                val c = Calendar()
                c.year = calendar.get(java.util.Calendar.YEAR)
                c.month = calendar.get(java.util.Calendar.MONTH) + 1
                c.day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                screen.calendar = c
            }
            R.id.tv_date3 -> {
                restDate()
                if (screen.dateIndex != null && screen.dateIndex == 2) {
                    screen.dateIndex = null
                    screen.calendar = null
                    return
                }
                screen.dateIndex = 2
                contentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_date3).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_date3).setShape()
                val calendar =  java.util.Calendar.getInstance()
                // Two days ahead; on 30 December this gives 1 January of the next year, stored as
                // month 1.
                calendar.add(java.util.Calendar.DATE, 2)
                screen.dateIndex = 2
                val c = Calendar()
                c.year = calendar.get(java.util.Calendar.YEAR)
                c.month = calendar.get(java.util.Calendar.MONTH) + 1
                c.day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                screen.calendar = c
            }

            // Opens the calendar mode without changing screen: dateIndex and screen.calendar only
            // change when the pick is confirmed.
            R.id.tv_date_custom -> {
                // switch between the filter layout and the calendar layout
                TransitionManager.beginDelayedTransition(mContentView.findViewById<ShapeConstraintLayout>(R.id.layout), transition)
                (if (changed) constraintSet1 else constraintSet2)?.applyTo(mContentView.findViewById<ShapeConstraintLayout>(R.id.layout))
                // After this flip changed is true, so the next swap, done in upCalendar, restores
                // constraintSet1.
                changed = !changed
                mContentView.findViewById<ShapeTextView>(R.id.tv_rest).text = "重置"
                // The tags redirect tv_rest and tv_sure to calendar actions until the date confirm
                // sets them back to REST and SURE.
                mContentView.findViewById<ShapeTextView>(R.id.tv_rest).tag = BtnType.DATE_CANCEL
                mContentView.findViewById<ShapeTextView>(R.id.tv_sure).tag = BtnType.DATE_SURE
                // Clears any earlier marking, then marks the confirmed custom day, if there is
                // one.
                mContentView.findViewById<CalendarView>(R.id.v_calendar).clearMultiSelect()
                mCalendar?.let {
                    mContentView.findViewById<CalendarView>(R.id.v_calendar).putMultiSelect(it)
                }
            }
            // Work tags toggle the same way as the other groups and leave price and date
            // untouched.
            R.id.tv_work_tag1 -> {
                restWorkTag()
                // The let body runs only when a tag is chosen; if it equals this chip's index the
                // tag is cleared and the method returns with the group unpainted.
                screen.tagIndex?.let {
                    if (screen.tagIndex == 0) {
                        screen.tagIndex = null
                        return
                    }

                }
                screen.tagIndex = 0
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setShape()

            }
            R.id.tv_work_tag2 -> {
                restWorkTag()
                screen.tagIndex?.let {
                    if (screen.tagIndex == 1) {
                        screen.tagIndex = null
                        return
                    }

                }
                screen.tagIndex = 1
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setShape()

            }
            R.id.tv_work_tag3 -> {
                restWorkTag()
                screen.tagIndex?.let {
                    if (screen.tagIndex == 2) {
                        screen.tagIndex = null
                        return
                    }
                }

                screen.tagIndex = 2
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalStrokeColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalStrokeWidth(1.toDp())
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalColor(contentView.context.color(R.color.white))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setTextColor(contentView.context.color(R.color.color_ffcf00))
                contentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setShape()
            }
            // In calendar mode this only drops the pending pick; screen and the chip styling stay
            // as they are.
            R.id.tv_rest -> {
                if (v.tag == BtnType.DATE_CANCEL) {
                    mSelectCalendar = null
                    mContentView.findViewById<CalendarView>(R.id.v_calendar).clearSingleSelect()
                } else {
                    // Outside calendar mode the selection is replaced by a new default bean and
                    // every group is unpainted. restFocus runs after the replacement, so the max
                    // watcher it fires writes to the new bean. The popup stays open until sure is
                    // tapped.
                    screen = OrderScreenBean()
                    restFocus()
                    restPrice()
                    restDate()
                    restWorkTag()
                }

            }
            // In calendar mode this commits the pending day and restores normal tags; otherwise it
            // checks and delivers the selection.
            R.id.tv_sure -> {
                if (v.tag == BtnType.DATE_SURE) {
                    // A null mSelectCalendar is accepted and clears the date from screen inside
                    // upCalendar.
                    upCalendar(mSelectCalendar)
                    mContentView.findViewById<ShapeTextView>(R.id.tv_rest).text = "重置"

                    // Back to normal tags, so the next tap on either button acts on the whole
                    // filter.
                    mContentView.findViewById<ShapeTextView>(R.id.tv_rest).tag = BtnType.REST
                    mContentView.findViewById<ShapeTextView>(R.id.tv_sure).tag = BtnType.SURE
                } else {
                    // The salary fields are only read when no preset price chip is chosen; with a
                    // chip, minSalary and maxSalary keep whatever the watchers left in screen.
                    if (screen.offerIndex == null) {
                        screen.maxSalary = if (mContentView.findViewById<ShapeEditText>(R.id.et_max_price).text.toString().isEmpty()) {
                            null
                        } else {
                            // toInt throws NumberFormatException for text that is not a valid Int,
                            // such as a number above 2147483647.
                            mContentView.findViewById<ShapeEditText>(R.id.et_max_price).text.toString().toInt()
                        }

                        screen.minSalary = if (mContentView.findViewById<ShapeEditText>(R.id.et_min_price).text.toString().isEmpty()) {
                            null
                        } else {
                            mContentView.findViewById<ShapeEditText>(R.id.et_min_price).text.toString().toInt()
                        }

                        // The range is checked only when both ends are filled; an empty end is
                        // sent as null.
                        if (screen.minSalary != null && screen.maxSalary != null) {
                            if (screen.minSalary!! > screen.maxSalary!!) {
                                mContentView.context.showCustomToast("最低价不可以大于最高价！")
                                // On an inverted range the field texts are swapped and the method
                                // returns without calling the listener. Example: min 500 and max
                                // 300 leave max showing 500 and min showing 300; the next confirm
                                // reads 300 and 500 and passes.
                                mContentView.findViewById<ShapeEditText>(R.id.et_max_price).setText(screen.minSalary.toString())
                                mContentView.findViewById<ShapeEditText>(R.id.et_min_price).setText(screen.maxSalary.toString())
                                return
                            }
                        }

                    }

                    // screen is passed as the object itself, then the popup closes.
                    listener.screenListener(screen)
                    dismiss()
                }

            }
        }
    }

    /**
     * Empties both salary fields, removes their focus and hides the keyboard. Emptying the fields
     * fires their watchers, so this also nulls screen.maxSalary.
     */
    private fun restFocus() {
        contentView.findViewById<ShapeEditText>(R.id.et_min_price).setText("")
        contentView.findViewById<ShapeEditText>(R.id.et_max_price).setText("")
        contentView.findViewById<ShapeEditText>(R.id.et_min_price).clearFocus()
        contentView.findViewById<ShapeEditText>(R.id.et_max_price).clearFocus()
        contentView.findViewById<ShapeEditText>(R.id.et_min_price).hideSoftInput()
        contentView.findViewById<ShapeEditText>(R.id.et_max_price).hideSoftInput()
    }

    /**
     * Unpaints all five price chips to the unselected colours without touching screen; callers set
     * offerIndex themselves. Internal, so module code holding this popup can call it.
     */
    internal fun restPrice() {
        mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_offer).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price1).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price2).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price3).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_price4).setShape()
    }

    /**
     * Unpaints the four date chips and puts back the custom chip's placeholder text. It also nulls
     * mCalendar but leaves screen.dateIndex and screen.calendar to the caller.
     */
    private fun restDate() {
        mCalendar = null
        mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date1).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date2).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date3).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).text = "选开工时间"
        mContentView.findViewById<ShapeTextView>(R.id.tv_date_custom).setShape()
    }

    /**
     * Unpaints the three work-tag chips; screen.tagIndex is left to the caller.
     */
    private fun restWorkTag() {
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag1).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag2).setShape()

        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalStrokeColor(mContentView.context.color(R.color.transparent))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setTextColor(mContentView.context.color(R.color.color_9e))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setNormalColor(mContentView.context.color(R.color.color_F9F9F9))
        mContentView.findViewById<ShapeTextView>(R.id.tv_work_tag3).setShape()
    }

    /**
     * Show animation: fade in while sliding down from the top, both over 500 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(500)).withTranslation(TranslationConfig.FROM_TOP.duration(500)).toShow()
    }

    /**
     * Dismiss animation: fade out while sliding back up to the top, both over 500 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(500)).withTranslation(TranslationConfig.TO_TOP.duration(500)).toShow()
    }

}
