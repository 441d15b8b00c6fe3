/*
 * A labelled single-line text input: a name TextView, an EditText, a clear button and a divider
 * line come from R.layout.include_input_label and are set up from LabelView styleable attributes
 * during construction. One internal TextWatcher is attached to the EditText. It passes every
 * callback to the single optional watcher set through setContentListener, then shows or hides the
 * clear button and removes spaces. Clearing goes through setText, so it passes through that same
 * watcher. Most setters return the view itself, so calls can be chained.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.underlineFilter

class InputLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var mContentView: View? = null
    private var mTvName: TextView? = null
    private var mEtContent: EditText? = null
    private var mLlDelete: LinearLayout? = null
    private var mVLine: View? = null
    /**
     * Outside listener that receives every callback from the internal watcher; it is null until
     * setContentListener is called.
     */
    private var mTextWatcher: TextWatcher? = null

    init {
        mContentView = layout(context, R.layout.include_input_label)
        mTvName = mContentView?.findViewById(R.id.tv_inputlabelview_name)
        mEtContent = mContentView?.findViewById(R.id.et_inputlabelview_input)
        mLlDelete = mContentView?.findViewById(R.id.ll_inputlabelview_delete)
        mVLine = mContentView?.findViewById(R.id.v_inputlabelview_line)

        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mTextWatcher?.afterTextChanged(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
                mTextWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The outside watcher is called before spaces are stripped. It first sees the text
                // with the space, then gets a second round of callbacks for the stripped text.
                mTextWatcher?.onTextChanged(s, start, before, count)
                // The clear button is shown only while there is text. It is updated only here, so
                // before the first edit it keeps whatever visibility the layout gives it.
                if (s == null || s.isEmpty()) {
                    mLlDelete?.visibility = GONE
                } else {
                    mLlDelete?.visibility = VISIBLE
                }
                // Spaces are not allowed: strip them and restore the cursor
                if (s.toString().contains(" ")) {
                    // Splitting on " " and joining the pieces back together drops every space.
                    val split = s?.toString()?.split(" ")
                    val stringBuffer = StringBuffer()
                    for (i in 0 until split!!.size) {
                        stringBuffer.append(split[i])
                    }
                    mEtContent!!.setText(stringBuffer.toString())
                    mEtContent!!.setSelection(start)
                }
            }
        })


        // setText(null) fires the watcher above, so the clear button hides itself and the outside
        // listener also sees the empty text.
        mLlDelete?.setOnClickListener {
            mEtContent?.setText(null)
        }
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Without XML attributes none of this runs, so the name stays empty and the line keeps its
        // layout visibility.
        attrs?.apply {
            var ta = context.obtainStyledAttributes(this, R.styleable.LabelView)
            ta?.apply {
                val name = getString(R.styleable.LabelView_name)
                // A missing name_color falls back to color_1f.
                val nameColorId = getResourceId(R.styleable.LabelView_name_color, R.color.color_1f)

                val hint = getString(R.styleable.LabelView_hint)
                mEtContent?.hint = hint

                // -1 means max_length was not given, and nothing is passed to underlineFilter.
                val maxLength = getInt(R.styleable.LabelView_max_length, -1)
                if (maxLength != -1) {
                    mEtContent?.let { underlineFilter(it, maxLength) }
                }
                // Content is left-aligned unless is_right is true.
                val isRight = getBoolean(R.styleable.LabelView_is_right, false)
                if (isRight) {
                    mEtContent?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                } else {
                    mEtContent?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                }
                // When digits is given, the key listener accepts only those characters. An empty
                // or missing value leaves the EditText's own listener.
                val digits = getString(R.styleable.LabelView_digits)
                if(!digits.isNullOrEmpty()){
                    mEtContent?.keyListener = DigitsKeyListener.getInstance(digits)
                }

                // line_visible is read as an int: 1 (the default) shows the divider, and any other
                // value hides it.
                val lineVisible = getInt(R.styleable.LabelView_line_visible, 1)

                setName(name)
                setNameColor(nameColorId)
                setLineVisible(lineVisible == 1)
                // Returns the TypedArray, so it must not be read after this call.
                recycle()
            }
        }
    }

    fun setName(name: CharSequence?) = apply {
        mTvName?.text = name
    }

    fun setNameColor(resId: Int) = apply {
        // An id of 0 leaves the current colour in place; any other id is resolved through
        // color(context, resId).
        if (resId == 0) {
            return@apply
        }
        mTvName?.setTextColor(color(context, resId))

    }
    fun getContent() = mEtContent?.get()

    fun setContent(content: CharSequence?) = apply {
        mEtContent?.setText(content)
    }

    fun setContentColor(resId: Int) = apply {
        if (resId == 0) {
            return@apply
        }
        mEtContent?.setTextColor(color(context, resId))
    }

    /**
     * Only one listener is kept, so a second call replaces the first. Unlike the other setters
     * this returns Unit, so it cannot be chained.
     */
    fun setContentListener(textWatcher: TextWatcher){
        this.mTextWatcher = textWatcher
    }

    fun setLineVisible(isShow: Boolean) = apply {
        mVLine?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
