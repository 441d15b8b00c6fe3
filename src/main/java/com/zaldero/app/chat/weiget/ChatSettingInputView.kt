/*
 * Wraps an EditText (etMoney), a unit label and a bordered ShapeLinearLayout into a numeric input
 * with an allowed range. setInterval sets the hint and installs a TextWatcher that checks each
 * typed number against min and max. The watcher stores the outcome in mIsCorrectly and colours the
 * border red or neutral. Callers read the number through getInputValue and the range result
 * through getInputStatus.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.subZeroAndDot
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.extend.setPointNum
import com.zaldero.app.chat.R

class ChatSettingInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        context.layout(R.layout.include_chat_setting_input_view,this,true)
        attrs?.let {
            context.obtainStyledAttributes(it,R.styleable.SettingInputView)?.apply {
                val hintStr = getString(R.styleable.SettingInputView_hint)
                val unitStr = getString(R.styleable.SettingInputView_unit)
                val min = getFloat(R.styleable.SettingInputView_min,0f)
                val max = getFloat(R.styleable.SettingInputView_max,0f)
                // Both bounds default to 0f, so a max of 0 means no range was given, and no hint
                // or watcher is installed from attributes.
                if (max != 0f){
                    setInterval(min, max)
                }
                findViewById<EditText>(R.id.etMoney).apply {
                    // When the unit equals the fixed score unit, only whole numbers are accepted;
                    // any other unit, or none, accepts decimals through setPointNum.
                    if (unitStr == "分"){
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }else {
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        setPointNum(8,2)
                    }
                    // setRawInputType changes only the type reported to the keyboard and keeps the
                    // key listener chosen by inputType above.
                    setRawInputType(InputType.TYPE_CLASS_NUMBER)
                    hint = hintStr
                }
                findViewById<TextView>(R.id.tvUnit).text = unitStr
                recycle()
            }
        }
    }
    fun setHint(hint: String) {
        findViewById<EditText>(R.id.etMoney).hint = hint
    }
    fun setUnit(text: String) {
        findViewById<TextView>(R.id.tvUnit).text = text
    }
    fun setText(text: String) {
        findViewById<EditText>(R.id.etMoney).setText(text)
    }
    var mTextWatcher: TextWatcher? = null
    fun setInterval(min: Float, max: Float, type: String? = "金额") {
        // The watcher below captures these min and max values; the hint text is built from type
        // and the two bounds.
        val hint = "请输入$type${min.subZeroAndDot()}-${max.subZeroAndDot()}之间"
        findViewById<EditText>(R.id.etMoney).hint = hint
        mTextWatcher = null
        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field, or text that is no number, leaves mIsCorrectly and the border
                // colour as they were after the last number.
                if (s.toString().isNotEmpty()){
                    // With min 10 and max 100, "5" sets the flag false and a red border, "50" sets
                    // it true with the neutral colour, and "abc" returns here without change.
                    val value = s.toString().toFloatOrNull() ?: return
                    if (value < min){
                        mIsCorrectly = false
                        findViewById<ShapeLinearLayout>(R.id.ll_root).setBorderColor(context.color(R.color.red))
                    } else if (value > max) {
                        mIsCorrectly = false
                        findViewById<ShapeLinearLayout>(R.id.ll_root).setBorderColor(context.color(R.color.red))
                    } else {
                        mIsCorrectly = true
                        findViewById<ShapeLinearLayout>(R.id.ll_root).setBorderColor(context.color(R.color.color_f5))
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        }
        findViewById<EditText>(R.id.etMoney).addTextChangedListener(mTextWatcher)
    }

    /**
     * Empty input, or text that is no number, reads as 0f, which callers cannot tell apart from a
     * typed zero.
     */
    fun getInputValue(): Float {
        val value = findViewById<EditText>(R.id.etMoney).text.toString()
        if (TextUtils.isEmpty(value)){
            return 0f
        }
        return value.toFloatOrNull() ?: 0f
    }
    /**
     * Starts false, so getInputStatus reports false until a number inside the range has been typed
     * after setInterval.
     */
    var mIsCorrectly  = false
    fun getInputStatus(): Boolean {
        return mIsCorrectly
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaches the watcher held in mTextWatcher when the view leaves the window.
        findViewById<EditText>(R.id.etMoney).removeTextChangedListener(mTextWatcher)
    }
}
