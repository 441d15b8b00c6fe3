/*
 * A labelled read-only row: a name, a content TextView that falls back to a hint, an optional
 * HeadView, an arrow and a divider line, all taken from R.layout.include_label and set from
 * LabelView styleable attributes. Content and hint share one TextView and differ only by colour.
 * The two colour resource ids are kept in fields so setContent and setHint can switch between
 * them. Colour changes for content and hint are posted to the TextView, so they run after any
 * synchronous calls made in the same pass.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class LabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var mContentView: View? = null
    private var mTvName: TextView? = null
    private var mLlContent: LinearLayout? = null
    private var mTvContent: TextView? = null
    private var mIvHead: HeadView? = null
    private var mIvArrow: ImageView? = null
    private var mVLine: View? = null

    /**
     * Colour resource used when real content is shown. Only the info_color attribute changes it;
     * setContentColor does not.
     */
    private var mContentColor: Int = R.color.color_1f
    /**
     * Colour resource used when the hint is shown.
     */
    private var mContentHintColor: Int = R.color.color_9e

    /**
     * Hint text that setContent shows when content is empty.
     */
    private var mHint: String? = null

    init {
        mContentView = layout(context, R.layout.include_label)
        mTvName = mContentView?.findViewById(R.id.tv_labelview_name)
        mLlContent = mContentView?.findViewById(R.id.ll_labelview_content)
        mTvContent = mContentView?.findViewById(R.id.tv_labelview_content)
        mIvHead = mContentView?.findViewById(R.id.iv_labelview_head)
        mIvArrow = mContentView?.findViewById(R.id.iv_labelview_arrow)
        mVLine = mContentView?.findViewById(R.id.v_labelview_line)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        attrs?.apply {
            var ta = context.obtainStyledAttributes(this, R.styleable.LabelView)
            ta?.apply {
                val name = getString(R.styleable.LabelView_name)
                val nameColorId = getResourceId(R.styleable.LabelView_name_color, R.color.color_1f)
                val content = getString(R.styleable.LabelView_info)
                // Stored before setContent runs below, so the posted content colour uses the
                // attribute value.
                mContentColor = getResourceId(R.styleable.LabelView_info_color, R.color.color_1f)
                val contentVisible = getInt( R.styleable.LabelView_info_visible, 1)
                mHint = getString(R.styleable.LabelView_hint)
                mContentHintColor = getResourceId(R.styleable.LabelView_hint_color, R.color.color_9e)
                // Defaults differ between attributes. The head is hidden unless head_visible is 1,
                // while info, arrow and line are shown unless set to another value.
                val headVisible = getInt(R.styleable.LabelView_head_visible,0)
                val arrowVisible = getInt(R.styleable.LabelView_arrow_visible, 1)
                val lineVisible = getInt(R.styleable.LabelView_line_visible, 1)

                // Content is right-aligned by default, the opposite of InputLabelView.
                val isRight = getBoolean(R.styleable.LabelView_is_right, true)
                if (isRight) {
                    mLlContent?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                } else {
                    mLlContent?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                }

                setName(name)
                setNameColor(nameColorId)
                setContent(content)
                // This sets the colour at once, but the colour posted by setContent runs later. So
                // with empty info and a hint, the hint colour wins.
                setContentColor(mContentColor)
                setContentVisible(contentVisible == 1)
                setHeadVisible(headVisible == 1)
                setArrowVisible(arrowVisible == 1)
                setLineVisible(lineVisible == 1)
                recycle()
            }
        }
    }

    fun setName(name: CharSequence?) = apply {
        mTvName?.text = name
    }

    fun setNameColor(resId: Int) = apply {
        if (resId == 0) {
            return@apply
        }
        mTvName?.setTextColor(color(context, resId))

    }

    fun getName() = mTvName?.get()

    /**
     * Also stores the hint, so a later setContent with empty content shows this text again.
     */
    fun setHint(hint: String) {
        mHint = hint
        mTvContent?.text = hint
        // Posted so the hint colour lands after synchronous colour calls, such as the one made in
        // init.
        mTvContent?.post{
            mTvContent?.setTextColor(color(context, mContentHintColor))
        }
    }

    fun setContent(content: CharSequence?) = apply {
        // With neither content nor hint there is nothing to show, so the TextView keeps its
        // previous text and colour. Example: setContent("") with no hint leaves the old text in
        // place.
        if (content.isNullOrEmpty() && mHint.isNullOrEmpty()) {
            return@apply
        }
        // Empty content with a hint set: the hint is shown in mContentHintColor.
        if (TextUtils.isEmpty(content)) {
            setHint(mHint ?: "")
        } else {
            mTvContent?.text = content
            mTvContent?.post{
                mTvContent?.setTextColor(color(context, mContentColor))
            }
        }

    }

    fun getContent() = mTvContent?.get()

    fun setContentColor(resId: Int) = apply {
        // An id of 0 leaves the current colour. The colour is applied directly and not stored, so
        // a later setContent or setHint replaces it with a stored colour.
        if (resId == 0) {
            return@apply
        }
        mTvContent?.setTextColor(color(context, resId))
    }

    fun setContentVisible(isShow: Boolean) = apply {
        mTvContent?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The url is handed to HeadView.setUrl; head visibility is not changed here.
     */
    fun setHead(url: String) {
        mIvHead?.setUrl(url)
    }

    fun setHeadVisible(isShow: Boolean) = apply {
        mIvHead?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setArrowVisible(isShow: Boolean) = apply {
        mIvArrow?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setLineVisible(isShow: Boolean) = apply {
        mVLine?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
