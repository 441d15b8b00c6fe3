/*
 * Builds a settings row from XML attributes: a label, a summary text, an inner
 * ChatSettingInputView with range and unit, and a default tag in a TagGroupView. The row is either
 * in summary state (ll_content shown, tags hidden) or editing state (tags shown). A non-empty
 * value attribute or a non-zero setContent call selects summary, and tapping the summary selects
 * editing. Callers read the result through getSinglePosition and inputView.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.subZeroAndDot
import com.zaldero.app.base.widget.TagGroupView
import com.zaldero.app.chat.R

class ChatSettingInputItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        context.layout(R.layout.include_chat_setting_input_item,this,true)
        attrs?.let {
            // Unset attributes fall back to min 10, max 100 and default_select 0; a missing unit
            // is replaced by the fixed currency string below.
            context.obtainStyledAttributes(it,R.styleable.SettingInputItem)?.apply {
                val label = getString(R.styleable.SettingInputItem_label)
                val value = getString(R.styleable.SettingInputItem_value)
                val type = getString(R.styleable.SettingInputItem_type)
                val unit = getString(R.styleable.SettingInputItem_item_unit)
                val defaultSelect = getInteger(R.styleable.SettingInputItem_default_select,0)
                val min = getFloat(R.styleable.SettingInputItem_input_min,10f)
                val max = getFloat(R.styleable.SettingInputItem_input_max,100f)

                findViewById<TextView>(R.id.tv_label).text = label

                findViewById<TextView>(R.id.tv_input_content).text = value
                // The text is set before setInterval installs the inner view's watcher, so this
                // starting value skips the range check and leaves the inner validity flag false.
                findViewById<ChatSettingInputView>(R.id.setting_input_view).setText(value ?:"")
                findViewById<ChatSettingInputView>(R.id.setting_input_view).setInterval(min, max, type)
                findViewById<ChatSettingInputView>(R.id.setting_input_view).setUnit(unit ?:"元")
                //默认选中
                if (defaultSelect >=0 && defaultSelect <=1){
                    // Only indices 0 and 1 are honoured; any other default_select value leaves
                    // every tag unselected.
                    findViewById<TagGroupView>(R.id.tag_group_check).getChildAt(defaultSelect).isSelected = true
                }

                if (TextUtils.isEmpty(value)){
                    findViewById<LinearLayout>(R.id.ll_content).visibility = GONE
                    findViewById<TagGroupView>(R.id.tag_group_check).visibility = VISIBLE
                }else {
                    findViewById<LinearLayout>(R.id.ll_content).visibility = VISIBLE
                    findViewById<TagGroupView>(R.id.tag_group_check).visibility = GONE
                }

                findViewById<TagGroupView>(R.id.tag_group_check).setOnChangeListener {
                    // Only the first entry of the reported selection is checked; for example, a
                    // selection of [0] hides the input view and [1] shows it.
                    if (it[0] == 0){
                        findViewById<ChatSettingInputView>(R.id.setting_input_view).visibility = GONE
                    }else {
                        findViewById<ChatSettingInputView>(R.id.setting_input_view).visibility = VISIBLE
                    }
                }
                // Returns to editing and forces the input view visible, whichever tag is currently
                // selected.
                findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
                    findViewById<LinearLayout>(R.id.ll_content).visibility = GONE
                    findViewById<TagGroupView>(R.id.tag_group_check).visibility = VISIBLE
                    findViewById<ChatSettingInputView>(R.id.setting_input_view).visibility = VISIBLE
                }
                recycle()
            }
        }
    }
    fun getSinglePosition(): Int{
        // Returns the first selected index; the fallback 0 applies only when the group is not in
        // single mode and nothing is selected.
        if (findViewById<TagGroupView>(R.id.tag_group_check).mode == TagGroupView.Mode.SINGLE || findViewById<TagGroupView>(R.id.tag_group_check).getSelected().size > 0){
            return findViewById<TagGroupView>(R.id.tag_group_check).getSelected()[0]
        }
        return 0
    }
    val inputView: ChatSettingInputView
        get() = findViewById<ChatSettingInputView>(R.id.setting_input_view)
    fun setInterval(inputMin: Float, inputMax: Float, type: String? = "金额") {
        findViewById<ChatSettingInputView>(R.id.setting_input_view).setInterval(inputMin,inputMax,type)
    }

    /**
     * 设置默认选中状态
     */
    fun setDefaultSelect(defaultSelect: Int){
        // Walks every child and selects only the one at defaultSelect, which clears any earlier
        // selection; values outside 0..1 change nothing.
        if (defaultSelect >=0 && defaultSelect <=1){
            findViewById<TagGroupView>(R.id.tag_group_check).children.forEachIndexed { index, _ ->
                findViewById<TagGroupView>(R.id.tag_group_check).getChildAt(index).isSelected = index == defaultSelect
            }
        }

    }
    /**
     * type  0 正常，1不低于，2带“元”并标红
     */
    fun setContent(value: Float,type: Int = 0) {
        // Zero counts as no value, so the row keeps its current state and texts.
        if (value == 0f){
            return
        }
        findViewById<LinearLayout>(R.id.ll_content).visibility = VISIBLE
        findViewById<TagGroupView>(R.id.tag_group_check).visibility = GONE
        // Type 1 adds a fixed prefix and a score unit around the number, type 2 appends the
        // currency unit and turns the text red, and any other type shows the bare number.
        when(type){
            1 ->{
                findViewById<TextView>(R.id.tv_input_content).text = "不低于"+value.subZeroAndDot() + "分"
            }
            2 ->{
                findViewById<TextView>(R.id.tv_input_content).text = value.subZeroAndDot() +" 元"
                findViewById<TextView>(R.id.tv_input_content).setTextColor(context.color(R.color.red))
            }
            else ->{
                findViewById<TextView>(R.id.tv_input_content).text = value.subZeroAndDot().toString()
            }
        }
        // The same number is mirrored into the inner input view, where an installed text watcher
        // reruns the range check on it.
        findViewById<ChatSettingInputView>(R.id.setting_input_view).setText(value.subZeroAndDot().toString())
    }
}
