/*
 * A composite toolbar that inflates an action-bar layout into itself and applies XML attributes
 * once, during construction. After that, each setter looks up a child view by id and changes it.
 * Most setters return the bar through apply so calls can be chained, but the two colour setters
 * return Unit. Clicks on the back area, the two right image slots and the right text are wired
 * once. They are forwarded to lambda fields that can be assigned at any time, and a null field
 * simply ignores the click.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R

/**
 * Every constructor funnels into the three-argument one, so inflation and attribute parsing run
 * once per instance.
 */
class ActionBar : RelativeLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * The layout is inflated before any setter runs because each setter calls findViewById on the
     * inflated children. Without attrs, no setter is called here, so the views keep the layout's
     * own values. The listeners are wired either way.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        context?.layout(R.layout.include_actionbar, this, true)
        val typedArray =
            if (attrs == null) {
                null
            } else {
                context?.obtainStyledAttributes(attrs, R.styleable.ActionBar)
            }
        if (typedArray != null) {
            // The background and title colour attributes are read as resource ids and resolved
            // with getColor below. Each attribute has its own fallback, so a missing back_src
            // still gets the black back icon.
            val background = typedArray.getResourceId(
                R.styleable.ActionBar_background_color,
                R.color.color_ffcf00
            )
            // Only 1 means visible. The back button defaults to 1 (shown) while the image and text
            // slots default to 0 (hidden), so any other value, such as 2, also hides a slot.
            val isBackVisible = typedArray.getInt(R.styleable.ActionBar_back_visible, 1) == 1
            val backSrc =
                typedArray.getResourceId(R.styleable.ActionBar_back_src, R.drawable.ic_back_black)
            val title = typedArray.getString(R.styleable.ActionBar_title)
            val titleColor =
                typedArray.getResourceId(R.styleable.ActionBar_title_color, R.color.color_1f)
            val isImage1Visible = typedArray.getInt(R.styleable.ActionBar_image1_visible, 0) == 1
            // A missing image source yields 0, which the image setters treat as keeping the
            // current drawable.
            val image1Src = typedArray.getResourceId(R.styleable.ActionBar_image1_src, 0)
            val isImage2Visible = typedArray.getInt(R.styleable.ActionBar_image2_visible, 0) == 1
            val image2Src = typedArray.getResourceId(R.styleable.ActionBar_image2_src, 0)
            val isTextVisible = typedArray.getInt(R.styleable.ActionBar_text_visible, 0) == 1
            val text = typedArray.getString(R.styleable.ActionBar_text_content)

            setBackgroundColor(this.context.resources.getColor(background))
            setBackVisible(isBackVisible)
            setBackResource(backSrc)
            setTitle(title)
            setTitleColor(this.context.resources.getColor(titleColor))
            setImage1Visible(isImage1Visible)
            setImage1Resource(image1Src)
            setImage2Visible(isImage2Visible)
            setImage2Resource(image2Src)
            setTextVisible(isTextVisible)
            setText(text)
            // Recycled only after every value has been read, since a TypedArray must not be used
            // after recycle.
            typedArray.recycle()
        }
        initListener()
    }

    /**
     * Each handler reads its listener field at click time instead of capturing it, so the setters
     * below can replace or clear a handler without registering anything again.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_actionbar_back).setOnClickListener {
            mBackClickListener?.invoke(it)
        }
        findViewById<RelativeLayout>(R.id.rl_actionbar_right_1).setOnClickListener {
            mImage1ClickListener?.invoke(it)
        }
        findViewById<RelativeLayout>(R.id.rl_actionbar_right_2).setOnClickListener {
            mImage2ClickListener?.invoke(it)
        }
        findViewById<TextView>(R.id.tv_actionbar_right).setOnClickListener {
            mTextClickListener?.invoke(it)
        }
    }

    /**
     * Overrides the View method to colour the inner container instead of this view. The argument
     * is a colour int despite its name, which is why init converts the resource id first.
     */
    override fun setBackgroundColor(id: Int) {
        findViewById<RelativeLayout>(R.id.rl_actionbar_container).setBackgroundColor(id)
    }

    fun setBackVisible(isShow: Boolean) = apply {
        findViewById<LinearLayout>(R.id.ll_actionbar_back).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * A resId of 0 is skipped rather than clearing the icon.
     */
    fun setBackResource(resId: Int) = apply {
        if (resId == 0) {
            return@apply
        }
        findViewById<ImageView>(R.id.iv_actionbar_back).setImageDrawable(context.getDrawable(resId))
    }

    fun setCountVisible(isShow: Boolean) = apply {
        findViewById<ShapeTextView>(R.id.tv_actionbar_count).visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Zero or negative counts hide the badge, and the clamp keeps the hidden text at 0 rather than
     * a negative number. Above 99 the badge reads 99+, so 150 shows 99+ while 42 shows 42.
     */
    fun setCount(count: Int) = apply {
        setCountVisible(count > 0)
        val countShow = count.coerceAtLeast(0)
        findViewById<ShapeTextView>(R.id.tv_actionbar_count).text =
            if (countShow > 99) {
                "99+"
            } else {
                countShow.toString()
            }
    }

    fun setTitle(title: CharSequence?) = apply {
        findViewById<TextView>(R.id.tv_actionbar_title).text = title
    }

    /**
     * Takes a colour int, not a resource id, and returns Unit, so it must come last in a setter
     * chain.
     */
    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.tv_actionbar_title).setTextColor(color)
    }

    fun setSubTitle(title: CharSequence?) = apply {
        findViewById<TextView>(R.id.tv_actionbar_sub_title).text = title
    }

    fun setImage1Visible(isShow: Boolean) = apply {
        findViewById<RelativeLayout>(R.id.rl_actionbar_right_1).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setImage1Resource(resId: Int) = apply {
        if (resId == 0) {
            return@apply
        }
        findViewById<ImageView>(R.id.iv_actionbar_right_1).setImageDrawable(
            context.getDrawable (
                resId
            )
        )
    }

    fun setImageDot1Visible(isShow: Boolean) = apply {
        findViewById<ShapeImageView>(R.id.iv_actionbar_right_dot_1).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setImage2Visible(isShow: Boolean) = apply {
        findViewById<RelativeLayout>(R.id.rl_actionbar_right_2).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setImage2Resource(resId: Int) = apply {
        if (resId == 0) {
            return@apply
        }
        findViewById<ImageView>(R.id.iv_actionbar_right_2).setImageDrawable(
            context.getDrawable (
                resId
            )
        )
    }

    fun setImageDot2Visible(isShow: Boolean) = apply {
        findViewById<ShapeImageView>(R.id.iv_actionbar_right_dot_2).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setTextVisible(isShow: Boolean) = apply {
        findViewById<TextView>(R.id.tv_actionbar_right).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setText(text: CharSequence?) = apply {
        findViewById<TextView>(R.id.tv_actionbar_right).text = text
    }

    fun setTextColor(color: Int) {
        findViewById<TextView>(R.id.tv_actionbar_right).setTextColor(color)
    }

    /**
     * Null by default, so clicks on the back area do nothing until a listener is set.
     */
    private var mBackClickListener: ((View) -> Unit)? = null
    fun setOnBackClickListener(listener: ((View) -> Unit)?) = apply {
        mBackClickListener = listener
    }

    private var mImage1ClickListener: ((View) -> Unit)? = null
    fun setOnImage1ClickListener(listener: ((View) -> Unit)?) = apply {
        mImage1ClickListener = listener
    }

    private var mImage2ClickListener: ((View) -> Unit)? = null
    fun setOnImage2ClickListener(listener: ((View) -> Unit)?) = apply {
        mImage2ClickListener = listener
    }

    private var mTextClickListener: ((View) -> Unit)? = null
    fun setOnTextClickListener(listener: ((View) -> Unit)?) = apply {
        mTextClickListener = listener
    }
}
