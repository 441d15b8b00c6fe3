/*
 * Builds and shows a configurable popup dialog whose top bar, close icon, title, content, sub
 * content, stacked group buttons, two bottom buttons and an optional countdown are all driven by
 * settings gathered in a nested builder. The dialog reads every builder value once in onCreate,
 * maps each onto a view or window attribute, and hides any section whose value is null, empty or
 * the -1 marker. Click listeners are attached after the views are set up. A TimeDown setting
 * starts a countdown timer each time the window gains focus and cancels it when focus is lost or
 * the dialog stops. The remaining time is kept in a field between runs, so a restarted timer
 * continues instead of starting over.
 */
package com.zaldero.app.base.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.constrain
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.setBold
import com.weldatro.framework.extends_.setNormal
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.helper.ViewHelper
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R

/**
 * Instances come only from Builder.build or buildCurrentActivity, because the constructor is
 * private. The dialog keeps that builder and reads its values when it is created.
 */
@Suppress("MemberVisibilityCanBePrivate")
class CustomDialog private constructor(private val mContext: Context, private val mBuilder: Builder) :
    Dialog(mContext, R.style.dialog) {

    /**
     * Holds the running timer so focus loss and onStop can cancel it. It is replaced each time
     * focus is gained.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Remaining countdown time in ms. init seeds it from TimeDown.duration, and onTick and
     * onFinish overwrite it, so the next timer starts from what is left.
     */
    private var mDuration: Long = 0
    /**
     * Tick interval in ms, copied from TimeDown in init. Zero when no TimeDown is set.
     */
    private var mInterval: Long = 0

    /**
     * The layout must be set before init and initListener, because both look up every view by id
     * in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom)
        init()
        initListener()
    }

    /**
     * Only the timer is cancelled here. mDuration keeps the last remaining time.
     */
    override fun onStop() {
        super.onStop()
        mCountDownTimer?.cancel()
    }

    /**
     * Copied from the builder at the end of init, so it stays null until the dialog has been
     * created.
     */
    private var mData: Any? = null

    /**
     * Returns the same builder instance. Changing it after creation does not restyle the views,
     * because init reads it only once. Click listeners for the bottom buttons are the exception,
     * since they are read from it at click time.
     */
    fun getBuilder(): Builder {
        return mBuilder
    }

    /**
     * 如果需要在Builder中隐藏属性没用到,可以用来存储Data做一些操作
     */
    fun getData(): Any? {
        return mData
    }

    /**
     * The sections below are independent of one another. Each shows its view and applies size,
     * colour and weight only when its value is present, and otherwise sets it GONE.
     */
    private fun init() {
        // 设置背景色和形状
        findViewById<ShapeLinearLayout>(R.id.ll_container).setNormalColor(mBuilder.getBackgroundColor())
        // setShape is called after setNormalColor here, for the top bar and for every group
        // button. The colour is set first.
        findViewById<ShapeLinearLayout>(R.id.ll_container).setShape()
        // 设置窗口属性
        val lp = window!!.attributes
        // Width is set on every dialog: three quarters of the screen by default, the full screen
        // width for MATCH, or the value given to setWidth, in pixels.
        lp.width = mBuilder.getWidth()
        // -1 is the builder's default height and means the height already in the window attributes
        // is left unchanged.
        if (mBuilder.getHeight() != -1) {
            lp.height = mBuilder.getHeight()
        }
        // Writing the changed attributes back to the window makes the new width and height take
        // effect.
        window?.attributes = lp
        // 是否底部显示
        if (mBuilder.isShowInBottom()) {
            // Without this the dialog keeps the gravity from its style.
            window?.setGravity(Gravity.BOTTOM)
        }
        // 动画
        if (mBuilder.getShowAnimationStyle() != -1) {
            // -1 leaves the window animations defined by the dialog style.
            window?.setWindowAnimations(mBuilder.getShowAnimationStyle())
        }

        // 顶部
        findViewById<ShapeLinearLayout>(R.id.ll_top).visibility =
            if (mBuilder.isTopShow()) View.VISIBLE else View.GONE
        // The background colour and shape are applied only when the top bar is shown.
        // setTopBackgroundColor turns it on by itself.
        if (mBuilder.isTopShow()) {
            findViewById<ShapeLinearLayout>(R.id.ll_top).setNormalColor(mBuilder.getTopBackgroundColor())
            findViewById<ShapeLinearLayout>(R.id.ll_top).setShape()
        }
        // -1 means no top image. Clearing the image along with hiding the view leaves no drawable
        // on the hidden view.
        if (mBuilder.getTopImage() != -1) {
            findViewById<ImageView>(R.id.iv_top).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_top).setImageResource(mBuilder.getTopImage())
        } else {
            findViewById<ImageView>(R.id.iv_top).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_top).setImageBitmap(null)
        }
        // The close area also gets the dismiss click in initListener.
        findViewById<LinearLayout>(R.id.ll_close).visibility =
            if (mBuilder.isCloseShow()) View.VISIBLE else View.GONE
        // The layout's own close icon stays unless both the flag is on and a drawable id was
        // given.
        if (mBuilder.isCloseShow() && mBuilder.getCloseImage() != -1) {
            findViewById<ImageView>(R.id.ic_live_close).setImageResource(mBuilder.getCloseImage())
        }
        // 标题
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // A null or empty title hides the whole title row and skips its size, colour and weight.
        if (mBuilder.getTitle().isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            tvTitle.text = mBuilder.getTitle()
            // Builder sizes are stored as plain ints and applied as sp.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.getTitleTextSize().toFloat())
            tvTitle.setTextColor(mBuilder.getTitleTextColor())
            if (mBuilder.getTitleBold()) {
                tvTitle.setBold()
            } else {
                tvTitle.setNormal()
            }
        }
        // The title image is decided on its own, apart from whether title text exists.
        if (mBuilder.getTitleImage() != -1) {
            findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_title).setImageResource(mBuilder.getTitleImage())
        } else {
            findViewById<ImageView>(R.id.iv_title).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_title).setImageBitmap(null)
        }
        // 内容
        val tvContent = findViewById<TextView>(R.id.tv_content)
        // Same rule as the title: null or empty hides the content view.
        if (mBuilder.getContent().isNullOrEmpty()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            tvContent.text = mBuilder.getContent()
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.getContentTextSize().toFloat())
            tvContent.setTextColor(mBuilder.getContentTextColor())
            // Any Gravity flags may be passed. The builder default is CENTER.
            tvContent.gravity = mBuilder.getContentGravity()
            if (mBuilder.getContentBold()) {
                tvContent.setBold()
            } else {
                tvContent.setNormal()
            }
            // LinkMovementMethod lets clickable spans in a styled CharSequence react to taps. The
            // transparent highlight stops a pressed link from being tinted.
            tvContent.highlightColor = mContext.color(R.color.transparent)
            tvContent.movementMethod = LinkMovementMethod.getInstance()
        }
        // 详情
        val tvSubContent = findViewById<TextView>(R.id.tv_sub_content)
        // Follows the content rules, with its own defaults for colour, size and gravity.
        if (mBuilder.getSubContent().isNullOrEmpty()) {
            tvSubContent.visibility = View.GONE
        } else {
            tvSubContent.visibility = View.VISIBLE
            tvSubContent.text = mBuilder.getSubContent()
            tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.getSubContentTextSize().toFloat())
            tvSubContent.setTextColor(mBuilder.getSubContentTextColor())
            tvSubContent.gravity = mBuilder.getSubContentGravity()
            if (mBuilder.getSubContentBold()) {
                tvSubContent.setBold()
            } else {
                tvSubContent.setNormal()
            }
            tvSubContent.highlightColor = mContext.color(R.color.transparent)
            tvSubContent.movementMethod = LinkMovementMethod.getInstance()
        }

        // Group buttons are built from the list before the bottom row is configured.
        initButtonGroup(mBuilder.getButtonGroups())

        // The bottom row stays visible as long as either button has text. It is hidden only when
        // both are null or empty.
        findViewById<LinearLayout>(R.id.ll_bottom).visibility =
            if (mBuilder.getBottomLeftContent().isNullOrEmpty() && mBuilder.getBottomRightContent().isNullOrEmpty()) View.GONE else View.VISIBLE
        // The spacer shows only when both buttons have text. Example: left set, right empty gives
        // a single button with no gap.
        findViewById<Space>(R.id.v_bottom_empty).visibility =
            if (mBuilder.getBottomLeftContent().isNullOrEmpty() || mBuilder.getBottomRightContent().isNullOrEmpty()) View.GONE else View.VISIBLE
        // 按钮
        val btnBottomLeft = findViewById<ShapeButton>(R.id.btn_bottom_left)
        // An empty label hides the button. The rest of its styling is then skipped.
        if (mBuilder.getBottomLeftContent().isNullOrEmpty()) {
            btnBottomLeft.visibility = View.GONE
        } else {
            btnBottomLeft.visibility = View.VISIBLE
            btnBottomLeft.text = mBuilder.getBottomLeftContent()
            btnBottomLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.getBottomLeftTextSize().toFloat())
            btnBottomLeft.setTextColor(mBuilder.getBottomLeftTextColor())
            // Style 0 gives a transparent button with a 1dp border and 20dp corners. Style 1 gives
            // a filled button with no border. Any other value leaves the styling from the layout.
            when (mBuilder.getBottomLeftStyle()) {
                0 -> {
                    ViewHelper.setBackgroundColorKeepPadding(btnBottomLeft, mContext.color(R.color.transparent))
                    btnBottomLeft.radius = 20.toDp()
                    btnBottomLeft.borderWidth = 1.toDp()
                    btnBottomLeft.borderColor = mContext.color(R.color.color_eb)
                }
                1 -> {
                    ViewHelper.setBackgroundColorKeepPadding(btnBottomLeft, mContext.color(R.color.color_ffcf00))
                    btnBottomLeft.radius = 20.toDp()
                    btnBottomLeft.borderWidth = 0
                    btnBottomLeft.borderColor = mContext.color(R.color.transparent)
                }
            }
            // The bold flag is applied on every path, so the weight set in the layout is always
            // replaced.
            if (mBuilder.getBottomLeftTexBold()) {
                btnBottomLeft.setBold()
            } else {
                btnBottomLeft.setNormal()
            }
        }
        // Mirrors the left button. The builder default style is 1 here and 0 on the left, so by
        // default the left button is outlined and the right one filled.
        val btnBottomRight = findViewById<ShapeButton>(R.id.btn_bottom_right)
        if (mBuilder.getBottomRightContent().isNullOrEmpty()) {
            btnBottomRight.visibility = View.GONE
        } else {
            btnBottomRight.visibility = View.VISIBLE
            btnBottomRight.text = mBuilder.getBottomRightContent()
            btnBottomRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.getBottomRightTextSize().toFloat())
            btnBottomRight.setTextColor(mBuilder.getBottomRightTextColor())
            when (mBuilder.getBottomRightStyle()) {
                0 -> {
                    ViewHelper.setBackgroundColorKeepPadding(btnBottomRight, mContext.color(R.color.transparent))
                    btnBottomRight.radius = 20.toDp()
                    btnBottomRight.borderWidth = 1.toDp()
                    btnBottomRight.borderColor = mContext.color(R.color.color_eb)
                }
                1 -> {
                    ViewHelper.setBackgroundColorKeepPadding(btnBottomRight, mContext.color(R.color.color_ffcf00))
                    btnBottomRight.radius = 20.toDp()
                    btnBottomRight.borderWidth = 0
                    btnBottomRight.borderColor = mContext.color(R.color.transparent)
                }
            }
            if (mBuilder.getBottomRightTexBold()) {
                btnBottomRight.setBold()
            } else {
                btnBottomRight.setNormal()
            }
        }
        // Both stay 0 without a TimeDown. No timer is built then, because onWindowFocusChanged
        // checks getTimeDown first.
        mDuration = mBuilder.getTimeDown()?.duration ?: 0
        mInterval = mBuilder.getTimeDown()?.interval ?: 0
        // 其他
        super.setCancelable(mBuilder.getCancelable())
        // Cancel behaviour is set on Dialog directly through super, from the builder flags, which
        // both default to true.
        super.setCanceledOnTouchOutside(mBuilder.getCanceledOnTouchOutside())
        // Set last, so the TimeDown listener, which first runs on focus gain after onCreate, can
        // already read getData.
        mData = mBuilder.getData()
    }

    /**
     * Drives the countdown from window focus, so it runs only while the dialog is the focused
     * window.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The TimeDown is read from the builder on each focus gain. The time values were
            // copied once in init.
            val timeDown = mBuilder.getTimeDown()
            if (timeDown != null) {
                // Cancelling before replacing the timer prevents two timers from calling the
                // listener at once.
                mCountDownTimer?.cancel()
                // The timer is rebuilt on every focus gain from the remaining time kept in
                // mDuration. Losing focus cancels it and regaining focus resumes it. Example:
                // 10000 ms with a last tick at 6000 restarts as a 6000 ms timer. After onFinish,
                // mDuration is 0, so each later focus gain makes a zero-length timer, which
                // finishes at once and reports 0 again. An interval of 0 or less ticks once, at the
                // start, instead of spinning.
                mCountDownTimer = object : CountDownTimer(mDuration, if (mInterval > 0) mInterval else mDuration) {
                    // mDuration is updated before the listener runs, so the listener and any
                    // restart see the same remaining time.
                    override fun onTick(millisUntilFinished: Long) {
                        mDuration = millisUntilFinished
                        timeDown.listener.invoke(this@CustomDialog, millisUntilFinished)
                    }

                    // The listener gets 0 at the end, even when the last tick reported a larger
                    // value.
                    override fun onFinish() {
                        mDuration = 0
                        timeDown.listener.invoke(this@CustomDialog, 0)
                    }
                }.also {
                    it.start()
                }
            }
        } else {
            // Cancelling keeps the last mDuration, which the next focus gain uses to resume.
            mCountDownTimer?.cancel()
        }
    }

    /**
     * Adds one row to ll_group for each group, in list order.
     */
    private fun initButtonGroup(groups: List<Group>?) {
        // A null or empty list hides the container and removes any children it already had.
        if (groups.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_group).apply {
                visibility = View.GONE
                removeAllViews()
            }
        } else {
            // Nothing is removed on this path, so rows are appended to whatever ll_group already
            // holds.
            findViewById<LinearLayout>(R.id.ll_group).visibility = View.VISIBLE
            for (group in groups) {
                // A group with a view uses that view as it is. Every other Group field, including
                // listener, is ignored.
                if (group.view == null) {
                    ShapeButton(mContext).apply {
                        gravity = Gravity.CENTER
                        // Only horizontal padding is set. The height comes from the layout params
                        // added below.
                        setPadding(12.toDp(), 0, 12.toDp(), 0)
                        text = group.content
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, group.textSize.toFloat())
                        // Group colours are colour resource ids resolved here, unlike the bottom
                        // buttons, which take colour ints. Text colour 0 keeps the button's own.
                        if (group.textColor != 0) setTextColor(mContext.color(group.textColor))
                        // Long labels stay on one line and end with an ellipsis.
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        // Group colours are colour resource ids, resolved here through the
                        // context.
                        setNormalColor(mContext.color(group.backgroundColor))
                        // -1 means no stroke, so strokeWidth is used only when a stroke colour id
                        // is given.
                        if (group.strokeColor != -1) {
                            setNormalStrokeColor(mContext.color(group.strokeColor))
                            setNormalStrokeWidth(group.strokeWidth)
                        }
                        // Each code rounds two corners and leaves the opposite side square: 1
                        // rounds the bottom corners, 2 the left, 3 the top and 4 the right. 0
                        // rounds all four, and any other value sets no radius.
                        when(group.hideRadiusSide) {
                            0 -> setNormalRadius(group.radius)
                            1 -> {
                                setNormalLeftBottomRadius(group.radius)
                                setNormalRightBottomRadius(group.radius)
                            }
                            2 -> {
                                setNormalLeftTopRadius(group.radius)
                                setNormalLeftBottomRadius(group.radius)
                            }
                            3 -> {
                                setNormalLeftTopRadius(group.radius)
                                setNormalRightTopRadius(group.radius)
                            }
                            4 -> {
                                setNormalRightTopRadius(group.radius)
                                setNormalRightBottomRadius(group.radius)
                            }
                        }
                        // The divider colour is the shared color_eb resource and cannot be set per
                        // group.
                        if (group.hasBottomLine) {
                            onlyShowBottomDivider(0, 0, 1, this@CustomDialog.context.color(R.color.color_eb))
                        }
                        // Called after every colour, stroke and radius setter, so the shape is
                        // built from the final values.
                        setShape()
                        // The listener is captured once when the button is built.
                        val listener = group.listener
                        // Group listeners receive the dialog first and the view second, the
                        // reverse of the bottom button listeners.
                        setOnClickListener {
                            listener?.invoke(this@CustomDialog, it)
                            // With no listener the click just dismisses. With a listener the
                            // dialog stays open unless the listener dismisses it.
                            if (group.listener == null) {
                                dismiss()
                            }
                        }
                    }.run {
                        // -1 is MATCH_PARENT width. Height and top margin are in pixels, with a
                        // default height of 40dp.
                        LinearLayout.LayoutParams(-1, group.height).apply {
                            topMargin = group.topMargin
                        }.also {
                            // The qualified receiver is needed because inside run, this refers to
                            // the new button.
                            this@CustomDialog.findViewById<LinearLayout>(R.id.ll_group).addView(this, it)
                        }
                    }
                } else {
                    // The custom view is added without layout params or top margin. A View can
                    // have only one parent, so it must not already be attached elsewhere, or
                    // Android throws when it is added.
                    findViewById<LinearLayout>(R.id.ll_group).addView(group.view)
                }
            }
        }
    }

    /**
     * Listeners are attached even to hidden buttons, so showing a button later needs no extra
     * wiring.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener {
            dismiss()
        }
        // The listener is read from the builder at click time, so a listener set on the builder
        // after creation is still used.
        findViewById<ShapeButton>(R.id.btn_bottom_left).setOnClickListener {
            val listener = mBuilder.getBottomLeftOnClickListener()
            // Bottom listeners receive the view first and the dialog second.
            listener?.invoke(it, this)
            // Only a button without a listener dismisses by itself.
            if (listener == null) {
                dismiss()
            }
        }
        findViewById<ShapeButton>(R.id.btn_bottom_right).setOnClickListener {
            val listener = mBuilder.getBottomRightOnClickListener()
            listener?.invoke(it, this)
            if (listener == null) {
                dismiss()
            }
        }
    }

    /**
     * Call only after the dialog has been created, since the button comes from the layout set in
     * onCreate. Only the text changes. A button hidden for empty content stays hidden.
     */
    fun setBottomLeftContent(s: String) {
        findViewById<ShapeButton>(R.id.btn_bottom_left).text = s
    }

    fun setBottomRightContent(s: String) {
        findViewById<ShapeButton>(R.id.btn_bottom_right).text = s
    }

    /**
     * position indexes the children of ll_group, custom views included. The child must be a
     * generated ShapeButton and the index must exist, or the cast fails.
     */
    fun setButtonGroupContent(position: Int, s: String) {
        val textView = findViewById<LinearLayout>(R.id.ll_group).getChildAt(position) as ShapeButton
        textView.text = s
    }

    /**
     * Collects every setting with defaults. Colours passed to the setters are colour ints, while
     * Group colours are resource ids.
     */
    class Builder(private val mContext: Context) {
        /**
         * Computed on first use from the builder's context. Integer division runs before the
         * multiply: a 1080 px screen gives 1080/4*3 = 810, and 1001 px gives 250*3 = 750.
         */
        private val defaultWidth by lazy {
            mContext.getScreenWidth() / 4 * 3
        }
        private val matchWidth by lazy {
            mContext.getScreenWidth()
        }
        /**
         * -1 is the marker init checks to leave the window height as it is.
         */
        private val defaultHeight by lazy { -1 }
        private val matchHeight by lazy {
            mContext.getScreenHeight()
        }
        /**
         * Default colours are resolved from resources when the builder is constructed.
         */
        private var mBackgroundColor = mContext.color(R.color.white)
        private var mWidthType = Type.DEFAULT
        /**
         * Reading defaultWidth here evaluates it as soon as the builder is created.
         */
        private var mWidth = defaultWidth
        private var mHeightType = Type.DEFAULT
        private var mHeight = defaultHeight

        // 显示-底部
        private var mShowInBottom = false

        // 显示-动画
        private var mShowAnimationStyle = -1

        // 顶部
        private var mTopShow = false
        private var mTopBackgroundColor = mContext.color(R.color.white)
        /**
         * -1 means no image. The same marker is used for the close and title images and the
         * animation style.
         */
        private var mTopImage = -1

        // 关闭
        private var mCloseShow = false
        private var mCloseImage = -1

        // 标题
        private var mTitle: CharSequence? = null
        private var mTitleTextColor = mContext.color(R.color.color_1f)
        /**
         * Sizes are in sp. Title, content and sub content all default to 20, and both bottom
         * buttons to 18.
         */
        private var mTitleTextSize = 20
        private var mTitleBold = false
        private var mTitleImage = -1

        // 内容
        private var mContent: CharSequence? = null
        private var mContentTextColor = mContext.color(R.color.color_59)
        private var mContentTextSize = 20
        private var mContentBold = false
        private var mContentGravity = Gravity.CENTER

        // 描述
        private var mSubContent: CharSequence? = null
        private var mSubContentTextColor = mContext.color(R.color.color_9e)
        private var mSubContentTextSize = 20
        private var mSubContentBold = false
        private var mSubContentGravity = Gravity.CENTER

        // 便捷Tab
        private var mButtonGroup: List<Group>? = null

        // 底部-左侧文字
        private var mBottomLeftContent: CharSequence? = null
        private var mBottomLeftTextColor = mContext.color(R.color.color_1f)
        private var mBottomLeftTextSize = 18
        /**
         * Null makes the button dismiss the dialog when clicked. A set listener has to dismiss on
         * its own.
         */
        private var mBottomLeftOnClickListener: ((view: View, dialog: CustomDialog) -> Unit)? = null
        private var mBottomLeftTextBold = false
        /**
         * 0 is the outlined style and 1 the filled one. init ignores any other value.
         */
        private var mBottomLeftStyle = 0

        // 底部-右侧文字
        private var mBottomRightContent: CharSequence? = null
        private var mBottomRightTextColor = mContext.color(R.color.color_1f)
        private var mBottomRightTextSize = 18
        private var mBottomRightOnClickListener: ((view: View, dialog: CustomDialog) -> Unit)? =
            null
        private var mBottomRightTextBold = false
        private var mBottomRightStyle = 1

        // 用于倒计时
        private var mTimeDown: TimeDown? = null

        // 其他
        private var mCancelable = true
        /**
         * Both flags default to true and are passed to Dialog in init.
         */
        private var mCanceledOnTouchOutside = true
        private var mData: Any? = null

        fun setBackgroundColor(@ColorInt color: Int): Builder {
            mBackgroundColor = color
            return this
        }

        fun getBackgroundColor() = mBackgroundColor

        /**
         * CUSTOM here only resets the width to the default. A custom width comes from setWidth,
         * which also sets CUSTOM.
         */
        fun setWidthType(type: Type): Builder {
            mWidthType = type
            mWidth = when (type) {
                Type.DEFAULT -> defaultWidth
                Type.MATCH -> matchWidth
                Type.CUSTOM -> defaultWidth
            }
            return this
        }

        fun getWidthType() = mWidthType

        fun setWidth(width: Int): Builder {
            mWidthType = Type.CUSTOM
            // The value is passed to constrain with bounds 0 and the screen width, and a null
            // result becomes 0. The outcome is used as the window width in pixels.
            mWidth = width.constrain(0, matchWidth) ?: 0
            return this
        }

        fun getWidth() = mWidth

        /**
         * Like setWidthType, CUSTOM here falls back to the default -1. A custom height comes from
         * setHeight.
         */
        fun setHeightType(type: Type): Builder {
            mHeightType = type
            mHeight = when (type) {
                Type.DEFAULT -> defaultHeight
                Type.MATCH -> matchHeight
                Type.CUSTOM -> defaultHeight
            }
            return this
        }

        fun getHeightType() = mHeightType

        fun setHeight(height: Int): Builder {
            mHeightType = Type.CUSTOM
            // Bounded by 0 and the screen height the same way, and used as the window height in
            // pixels.
            mHeight = height.constrain(0, matchHeight) ?: 0
            return this
        }

        fun getHeight() = mHeight

        fun setShowInBottom(isShow: Boolean): Builder {
            mShowInBottom = isShow
            return this
        }

        fun isShowInBottom() = mShowInBottom

        fun setShowAnimationStyle(style: Int): Builder {
            mShowAnimationStyle = style
            return this
        }

        fun getShowAnimationStyle() = mShowAnimationStyle

        fun setTopShow(isShow: Boolean): Builder {
            mTopShow = isShow
            return this
        }

        fun isTopShow() = mTopShow

        fun setTopBackgroundColor(@ColorInt color: Int): Builder {
            // Setting a top colour also turns the top bar on. setTopImage does not, so an image
            // alone stays inside a hidden bar.
            setTopShow(true)
            mTopBackgroundColor = color
            return this
        }

        fun getTopBackgroundColor() = mTopBackgroundColor

        fun setTopImage(resId: Int): Builder {
            mTopImage = resId
            return this
        }

        fun getTopImage() = mTopImage

        fun setCloseShow(isShow: Boolean): Builder {
            mCloseShow = isShow
            return this
        }

        fun isCloseShow() = mCloseShow

        fun setCloseImage(@DrawableRes resId: Int): Builder {
            // Setting a close image also turns the close area on.
            setCloseShow(true)
            mCloseImage = resId
            return this
        }

        fun getCloseImage() = mCloseImage

        fun setTitle(s: CharSequence?): Builder {
            mTitle = s
            return this
        }

        fun getTitle() = mTitle

        fun setTitleTextColor(@ColorInt color: Int): Builder {
            mTitleTextColor = color
            return this
        }

        fun getTitleTextColor() = mTitleTextColor

        fun setTitleTextSize(sp: Int): Builder {
            mTitleTextSize = sp
            return this
        }

        fun getTitleTextSize() = mTitleTextSize

        fun setTitleBold(isBold: Boolean): Builder {
            mTitleBold = isBold
            return this
        }

        fun getTitleBold() = mTitleBold

        fun setTitleImage(resId: Int): Builder {
            mTitleImage = resId
            return this
        }

        fun getTitleImage() = mTitleImage

        fun setContent(s: CharSequence?): Builder {
            mContent = s
            return this
        }

        fun getContent() = mContent

        fun setContentTextColor(@ColorInt color: Int): Builder {
            mContentTextColor = color
            return this
        }

        fun getContentTextColor() = mContentTextColor

        fun setContentTextSize(sp: Int): Builder {
            mContentTextSize = sp
            return this
        }

        fun getContentTextSize() = mContentTextSize

        fun setContentBold(isBold: Boolean): Builder {
            mContentBold = isBold
            return this
        }

        fun getContentBold() = mContentBold

        fun setContentGravity(gravity: Int): Builder {
            mContentGravity = gravity
            return this
        }

        fun getContentGravity() = mContentGravity

        fun setSubContent(s: CharSequence?): Builder {
            mSubContent = s
            return this
        }

        fun getSubContent() = mSubContent

        fun setSubContentTextColor(@ColorInt color: Int): Builder {
            mSubContentTextColor = color
            return this
        }

        fun getSubContentTextColor() = mSubContentTextColor

        fun setSubContentTextSize(sp: Int): Builder {
            mSubContentTextSize = sp
            return this
        }

        fun getSubContentTextSize() = mSubContentTextSize

        fun setSubContentBold(isBold: Boolean): Builder {
            mSubContentBold = isBold
            return this
        }

        fun getSubContentBold() = mSubContentBold

        fun setSubContentGravity(gravity: Int): Builder {
            mSubContentGravity = gravity
            return this
        }

        fun getSubContentGravity() = mSubContentGravity

        /**
         * The varargs are copied into a new list. setButtonGroups keeps the list it is given
         * without copying.
         */
        fun setButtonGroup(vararg group: Group): Builder {
            mButtonGroup = group.toMutableList()
            return this
        }

        fun setButtonGroups(groups: List<Group>?): Builder {
            mButtonGroup = groups
            return this
        }

        fun getButtonGroups() = mButtonGroup

        fun setBottomLeftContent(s: CharSequence?): Builder {
            mBottomLeftContent = s
            return this
        }

        fun getBottomLeftContent() = mBottomLeftContent

        fun setBottomLeftTextColor(@ColorInt color: Int): Builder {
            mBottomLeftTextColor = color
            return this
        }

        fun getBottomLeftTextColor() = mBottomLeftTextColor

        fun setBottomLeftTextSize(sp: Int): Builder {
            mBottomLeftTextSize = sp
            return this
        }

        fun getBottomLeftTextSize() = mBottomLeftTextSize

        fun setBottomLeftTexBold(isBold: Boolean): Builder {
            mBottomLeftTextBold = isBold
            return this
        }

        fun getBottomLeftTexBold() = mBottomLeftTextBold

        /**
         * 底部左侧点击事件，dismiss需要自己执行
         */
        fun setBottomLeftOnClickListener(listener: ((view: View, dialog: CustomDialog) -> Unit)?): Builder {
            mBottomLeftOnClickListener = listener
            return this
        }

        fun getBottomLeftOnClickListener() = mBottomLeftOnClickListener

        fun setBottomLeftStyle(style: Int): Builder {
            mBottomLeftStyle = style
            return this
        }

        fun getBottomLeftStyle() = mBottomLeftStyle

        fun setBottomRightContent(s: CharSequence?): Builder {
            mBottomRightContent = s
            return this
        }

        fun getBottomRightContent() = mBottomRightContent

        fun setBottomRightTextColor(@ColorInt color: Int): Builder {
            mBottomRightTextColor = color
            return this
        }

        fun getBottomRightTextColor() = mBottomRightTextColor

        fun setBottomRightTextSize(sp: Int): Builder {
            mBottomRightTextSize = sp
            return this
        }

        fun getBottomRightTexBold() = mBottomRightTextBold

        fun setBottomRightTexBold(isBold: Boolean): Builder {
            mBottomRightTextBold = isBold
            return this
        }

        fun getBottomRightTextSize() = mBottomRightTextSize

        /**
         * 底部右侧点击事件，dismiss需要自己执行
         */
        fun setBottomRightOnClickListener(listener: ((view: View, dialog: CustomDialog) -> Unit)?): Builder {
            mBottomRightOnClickListener = listener
            return this
        }

        fun getBottomRightOnClickListener() = mBottomRightOnClickListener

        fun setBottomRightStyle(style: Int): Builder {
            mBottomRightStyle = style
            return this
        }

        fun getBottomRightStyle() = mBottomRightStyle

        fun setTimeDown(timeDown: TimeDown): Builder {
            mTimeDown = timeDown
            return this
        }

        fun getTimeDown() = mTimeDown

        fun setCancelable(cancelable: Boolean): Builder {
            mCancelable = cancelable
            return this
        }

        fun getCancelable() = mCancelable

        fun setCanceledOnTouchOutside(cancelable: Boolean): Builder {
            mCanceledOnTouchOutside = cancelable
            return this
        }

        fun getCanceledOnTouchOutside() = mCanceledOnTouchOutside

        fun setData(data: Any?): Builder {
            mData = data
            return this
        }

        fun getData() = mData

        /**
         * Each call makes a new dialog that shares this builder. The dialog uses the builder's own
         * context.
         */
        fun build(): CustomDialog {
            return CustomDialog(mContext, this)
        }

        /**
         * 构建在当前Activity中
         */
        fun buildCurrentActivity(): CustomDialog {
            // Uses the activity returned by ActivityListManager.top() as the dialog's context.
            // Default colours and sizes were already resolved from the builder's context.
            val activity: Activity = ActivityListManager.top()
            return CustomDialog(activity, this)
        }
    }

    /**
     * @param hasBottomLine  是否有底部分割线
     */
    data class Group(
        /**
         * 内容（文字）
         */
        val content: CharSequence? = null,
        /**
         * 字号
         */
        val textSize: Int = 18,
        /**
         * 字号颜色
         */
        @ColorRes
        val textColor: Int = R.color.color_1f,
        /**
         * 背景色
         */
        @ColorRes
        val backgroundColor: Int = R.color.color_ffcf00,
        /**
         * 描边色，传-1不描边
         */
        @ColorRes
        val strokeColor: Int = -1,
        /**
         * 描边粗细，strokeColor为-1时无效
         */
        val strokeWidth: Int = 0,
        /**
         * 圆角
         */
        val radius: Int = 20.toDp(),
        /**
         * 隐藏圆角的位置
         * 0 全部显示
         * 1 top
         * 2 right
         * 3 bottom
         * 4 left
         */
        val hideRadiusSide: Int = 0,
        /**
         * 顶部距离
         */
        val topMargin: Int = 0,
        /**
         * 高度
         */
        val height: Int = 40.toDp(),
        /**
         * 是否有底部分割线
         */
        val hasBottomLine: Boolean = false,
        /**
         * 自定义的view，传入后以上属性全部无效
         */
        val view: View? = null,
        /**
         * 点击事件，需要自行dismiss
         */
        val listener: ((dialog: CustomDialog, view: View) -> Unit)? = null,
    )

    /**
     * Holds the countdown settings in ms. The listener receives the dialog and the remaining time
     * on each tick, then 0 once at the end.
     */
    data class TimeDown(
        /**
         * 持续时长
         */
        val duration: Long = 0,
        /**
         * 多少ms为一次返回
         */
        val interval: Long = 0,
        /**
         * 回调，此回调中百分百可以获得mData
         */
        val listener: (dialog: CustomDialog, ms: Long) -> Unit,
    )

    /**
     * DEFAULT means three quarters of the screen width and the unchanged window height. MATCH
     * means the full screen width or height. CUSTOM is set by setWidth and setHeight.
     */
    enum class Type {
        DEFAULT, MATCH, CUSTOM
    }
}
