/*
 * Shows a bottom-anchored wheel picker for year and month, plus day when isDay is true, and passes
 * the chosen Calendar to mListener on confirm. The picker settings are built lazily in
 * mPickerOptions. On first show, onCreate sizes the window to the screen width and calls
 * initWheelTime, which builds a WheelTime from those settings, applies any date range, sets the
 * starting selection through setTime, then applies styling. Each wheel change is parsed back into
 * mCalendar, which the confirm button hands to the listener. getOptions returns the same settings
 * object, so changes to it only take effect if made before onCreate runs.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.WheelTime
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenWidth
import com.zaldero.app.base.R
import java.util.Calendar

/**
 * <p>时间选择自定义对话框</p>
 */
class DateDialog(
    context: Context,
    private val mTitle: String? = null,
    private val isDay: Boolean = true,
    private val mListener: ((Calendar) -> Unit)? = null
) : Dialog(context, R.style.dialog) {

    //WheelTime 控制器
    private var mWheelTime: WheelTime? = null
    //PickerView 配置数据
    private val mPickerOptions: PickerOptions by lazy {
        PickerOptions(PickerOptions.TYPE_PICKER_TIME).apply {
            // WheelTime reads these flags in the order year, month, day, hours, minutes, seconds,
            // so year and month are always shown, day only when isDay is true, and time columns
            // never.
            type = booleanArrayOf(true, true, isDay, false, false, false)
            textSizeContent = 18
            // Empty labels leave every wheel item as a bare number with no unit suffix.
            label_year = ""
            label_month = ""
            label_day = ""
            label_hours = ""
            label_minutes = ""
            label_seconds = ""
            cyclic = false
            textColorOut = context.color(R.color.color_9e)
            textColorCenter = context.color(R.color.color_1f)
            dividerColor = context.color(R.color.color_eb)
            isAlphaGradient = true
            itemsVisibleCount = 7
            lineSpacingMultiplier = 2f
            font = Typeface.createFromAsset(context.assets, "font/DINPro-Medium.otf")
        }
    }

    //选中项Calendar
    private var mCalendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_date)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        // The window is sized to the full screen width after the gravity is set, so the sheet
        // spans edge to edge at the bottom.
        val attributes = window!!.attributes
        attributes.width = context.getScreenWidth()
        window?.attributes = attributes
        initWheelTime()
        findViewById<TextView>(R.id.tv_title).text = mTitle
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            // The listener receives mCalendar itself, not a copy, so it sees the last scrolled
            // values.
            mListener?.invoke(mCalendar)
        }
    }

    /**
     * 初始化时间控制器
     */
    private fun initWheelTime() {
        val timepickerView = findViewById<ConstraintLayout>(R.id.timepicker)
        val wheelTime = WheelTime(
            timepickerView,
            mPickerOptions.type,
            mPickerOptions.textGravity,
            mPickerOptions.textSizeContent
        )
        mWheelTime = wheelTime
        //设置选中回调
        wheelTime!!.setSelectChangeCallback {
            // The wheel's current value comes back as text, and is parsed with the wheel's own
            // format into millis on the shared mCalendar.
            val date = WheelTime.dateFormat.parse(wheelTime.time)
            mCalendar.timeInMillis = (date.time)
        }
        wheelTime!!.setLunarMode(mPickerOptions.isLunarCalendar)
        // The year bounds are applied only when both years are nonzero and ordered; otherwise the
        // wheel keeps its own year limits.
        if (mPickerOptions.startYear != 0 && mPickerOptions.endYear != 0 && mPickerOptions.startYear <= mPickerOptions.endYear)
            setRange()
        // Every branch that does not throw calls setRangDate, so range setup and default-date
        // selection always run before setTime.
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            if (mPickerOptions.startDate.timeInMillis > mPickerOptions.endDate.timeInMillis)
                throw IllegalArgumentException("startDate can't be later than endDate")
            else
                setRangDate()
        } else if (mPickerOptions.startDate != null) {
            if (mPickerOptions.startDate.get(Calendar.YEAR) < 1900)
                throw IllegalArgumentException("The startDate can not as early as 1900")
            else
                setRangDate()
        } else if (mPickerOptions.endDate != null) {
            if (mPickerOptions.endDate.get(Calendar.YEAR) > 2100)
                throw IllegalArgumentException("The endDate should not be later than 2100")
            else
                setRangDate()
        } else {
            setRangDate()
        }
        // This must follow the range setup, because initDefaultSelectedDate may have replaced date
        // with startDate.
        setTime()
        wheelTime!!.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day
            , mPickerOptions.label_hours, mPickerOptions.label_minutes, mPickerOptions.label_seconds)
        wheelTime!!.setTextXOffset(
            mPickerOptions.x_offset_year, mPickerOptions.x_offset_month, mPickerOptions.x_offset_day,
            mPickerOptions.x_offset_hours, mPickerOptions.x_offset_minutes, mPickerOptions.x_offset_seconds)
        wheelTime!!.setItemsVisible(mPickerOptions.itemsVisibleCount)
        wheelTime!!.setAlphaGradient(mPickerOptions.isAlphaGradient)
        wheelTime!!.setCyclic(mPickerOptions.cyclic)
        wheelTime!!.setDividerColor(mPickerOptions.dividerColor)
        wheelTime!!.setDividerType(mPickerOptions.dividerType)
        wheelTime!!.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier)
        wheelTime!!.setTextColorOut(mPickerOptions.textColorOut)
        wheelTime!!.setTextColorCenter(mPickerOptions.textColorCenter)
        wheelTime!!.isCenterLabel(mPickerOptions.isCenterLabel)
    }

    private fun setRange() {
        mWheelTime?.setStartYear(mPickerOptions.startYear)
        mWheelTime?.setEndYear(mPickerOptions.endYear)
    }

    private fun setRangDate() {
        mWheelTime?.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate)
        initDefaultSelectedDate()
    }

    /**
     * The default is adjusted only when both bounds exist. For example, with a range from Jan 1 to
     * Dec 31 and no date, or a date in the next year, the selection becomes Jan 1.
     */
    private fun initDefaultSelectedDate() {
        //如果指定了起止时间
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            //没有设置默认选中时间或其超出范围,则默认选中开始时间
            if (mPickerOptions.date == null || mPickerOptions.date.timeInMillis < mPickerOptions.startDate.timeInMillis || mPickerOptions.date.timeInMillis > mPickerOptions.endDate.timeInMillis) {
                mPickerOptions.date = mPickerOptions.startDate
            }
        }
    }

    private fun setTime() {
        // When a date is set, mCalendar becomes that same object, so later wheel changes write
        // into the options' date.
        mCalendar = if (mPickerOptions.date == null) {
            Calendar.getInstance()
        } else {
            mPickerOptions.date
        }
        val year = mCalendar.get(Calendar.YEAR)
        // March yields 2, which setPicker takes unchanged.
        val month = mCalendar.get(Calendar.MONTH)//月份是从0开始
        val day = mCalendar.get(Calendar.DAY_OF_MONTH)
        val h = mCalendar.get(Calendar.HOUR_OF_DAY)
        val m = mCalendar.get(Calendar.MINUTE)
        val s = mCalendar.get(Calendar.SECOND)
        mWheelTime?.setPicker(year, month, day, h, m, s)
    }

    /**
     * 获取PickerView 配置数据
     */
    fun getOptions(): PickerOptions {
        return mPickerOptions
    }

}
