/*
 * A popup that slides in from the bottom and collects order requirements: work type, sex, an
 * optional age range, a skill text and up to three questions, each with a reply choice. It hands
 * them to mListener. The m* fields hold the state. reset() copies a CreateOrderBean into them and
 * calls init() to push them into the views. The confirm button reads the views back into the
 * fields, validates them and invokes the callback. onViewCreated wires the listeners before the
 * first init(). The age wheels map item index i to age i + 18, and -1 in an age field means no
 * range.
 */
package com.zaldero.app.employer.ui.popup

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.configure.PickerOptions
import com.contrarywind.view.WheelView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.underlineFilter
import com.zaldero.app.base.widget.TagGroupView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import razerdp.basepopup.BasePopupWindow
import razerdp.util.KeyboardUtils
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * mListener gets true with every other argument null from the cancel button, and false with the
 * collected values from the confirm button.
 */
@Deprecated("弃用")
class OrderRequirementPopupWindow(
    context: Context,
    private val mListener: (
        result: Boolean,
        type: Int?,
        sex: Int?,
        firstAge: Int?,
        secondAge: Int?,
        skill: String?,
        problems: MutableList<Pair<String, Boolean>>?
    ) -> Unit
) : BasePopupWindow(
    context
) {

    /**
     * Styling shared by every wheel that setting() configures; it is built lazily on the first
     * setting() call.
     */
    private val mPickerOptions by lazy {
        PickerOptions(1).apply {
            textSizeContent = 16
            cyclic = false
            textColorOut = context.color(com.zaldero.app.base.R.color.color_9e)
            textColorCenter = context.color(com.zaldero.app.base.R.color.color_1f)
            dividerColor = context.color(com.zaldero.app.base.R.color.color_eb)
            isAlphaGradient = true
            itemsVisibleCount = 3
            lineSpacingMultiplier = 2f
            font = Typeface.createFromAsset(context.assets, "font/DINPro-Medium.otf")
        }
    }

    // Selectable ages 18..65
    private val mList by lazy {
        // Holds 48 entries, "18" through "65", so an age's wheel index is age − 18. For example,
        // 30 sits at index 12 and index 47 holds 65.
        arrayListOf<String>().apply {
            (18..65).forEach {
                add(String.format("%02d", it))
            }
        }
    }

    /**
     * mType, mSex and mAge are TagGroupView positions. For mAge, position 0 hides the age-range
     * row and is treated as no age limit.
     */
    private var mType = 0
    private var mSex = 0
    private var mAge = 0
    /**
     * -1 means unset; init() then starts the first wheel at 18 and the second at 65.
     */
    private var mFirstAge = -1
    private var mSecondAge = -1
    private var mSkill: String? = null
    /**
     * Each pair is a question's text and whether reply tag 0 was selected for it.
     */
    private var mProblems = mutableListOf<Pair<String, Boolean>>()

    /**
     * Outside taps and the back key do not close the popup, so it closes through the cancel and
     * confirm handlers below.
     */
    init {
        setContentView(R.layout.fragment_employer_order_create_requirement)
        setKeyboardAdaptive(true)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(false)
    }

    /**
     * Listeners are attached once here, then init() fills the views from the current fields.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
    }

    /**
     * A 300 ms fade combined with a slide from the bottom edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300)).toShow()
    }

    /**
     * Pushes the field values into the views. It runs from onViewCreated and again from reset(),
     * re-setting each wheel's adapter every time.
     */
    private fun init() {
        contentView.apply {
            findViewById<TagGroupView>(R.id.ll_type).selectedPosition(mType)
            findViewById<TagGroupView>(R.id.ll_sex).selectedPosition(mSex)
            findViewById<TagGroupView>(R.id.ll_age).selectedPosition(mAge)
            findViewById<RelativeLayout>(R.id.ll_age_range).visibility = if (mAge == 0) View.GONE else View.VISIBLE
            // A stored first age of 25 starts this wheel at index 7.
            setting(findViewById(R.id.first), mList, if (mFirstAge == -1) 0 else (mFirstAge - 18))
            // Single-item wheels act as fixed text labels beside the age wheels; the last one
            // passes false so its divider is transparent.
            setting(findViewById(R.id.line), mutableListOf("至"), 0)
            setting(
                findViewById(R.id.second),
                mList,
                if (mSecondAge == -1) mList.size - 1 else (mSecondAge - 18)
            )
            setting(findViewById(R.id.age), mutableListOf("岁"), 0, false)
            findViewById<EditText>(R.id.et_skill).underlineFilter(6)
            // The skill text is set through a post delayed by 200 ms rather than immediately.
            findViewById<EditText>(R.id.et_skill).postDelayed({
                findViewById<EditText>(R.id.et_skill).setText(mSkill)
            }, 200)
            // Stored questions rebuild their rows. The section is marked selected so
            // problemCountChange() shows the add button while fewer than 3 rows exist.
            if (mProblems.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_problem).isSelected = true
                findViewById<LinearLayout>(R.id.ll_problem_root).visibility = View.VISIBLE
                mProblems.forEach { addProblem(it.first, it.second) }
                problemCountChange()
            }
        }
    }

    private fun initListener() {
        contentView.apply {
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                // Cancel reports true and discards nothing stored in the fields.
                mListener.invoke(true, null, null, null, null, null, null)
                dismiss()
            }
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                // Each TagGroupView's first selected position becomes the stored value.
                mType = findViewById<TagGroupView>(R.id.ll_type).getSelected()[0]
                mSex = findViewById<TagGroupView>(R.id.ll_sex).getSelected()[0]
                mAge = findViewById<TagGroupView>(R.id.ll_age).getSelected()[0]
                // With no age limit, both ages are -1, so the order check below passes.
                if (mAge == 0) {
                    mFirstAge = -1
                    mSecondAge = -1
                } else {
                    mFirstAge = findViewById<WheelView>(R.id.first).currentItem + 18
                    mSecondAge = findViewById<WheelView>(R.id.second).currentItem + 18
                }
                // The wheel listeners normally keep first ≤ second. If not, for example with
                // indices 20 and 10, the ages are 38 > 28, a toast shows and the popup stays open.
                // The age fields have already been overwritten at that point.
                if (mFirstAge > mSecondAge) {
                    context.showCustomToast("开始年龄不能大于结束年龄")
                    return@setOnClickListener
                }
                mSkill = findViewById<EditText>(R.id.et_skill).get()
                // The list is rebuilt from the rows. Rows with empty input are skipped, and reply
                // position 0 maps to true. Rows are read even when the question section is
                // collapsed.
                mProblems.clear()
                findViewById<LinearLayout>(R.id.ll_problem_container).run {
                    children.forEach { view ->
                        view.findViewById<ShapeEditText>(R.id.et_input).run {
                            val reply = view.findViewById<TagGroupView>(R.id.ll_reply)
                            if (!isNullOrEmpty()) {
                                mProblems.add(Pair(get(), reply.getSelected()[0] == 0))
                            }
                        }
                    }
                }
                // An empty skill is allowed; a one-character skill is rejected with a toast.
                val skill = findViewById<EditText>(R.id.et_skill).get()
                if (!skill.isNullOrEmpty() && skill.length < 2) {
                    context.showCustomToast("技能不能少于2个字")
                    return@setOnClickListener
                }
                // The list passed is mProblems itself, which the next confirm or reset() clears
                // and refills.
                mListener.invoke(false, mType, mSex, mFirstAge, mSecondAge, skill, mProblems)
                dismiss()
            }
            // Shows or hides the age-range row as soon as the age tag changes.
            findViewById<TagGroupView>(R.id.ll_age).setOnChangeListener {
                findViewById<RelativeLayout>(R.id.ll_age_range).visibility =
                    if (it[0] == 0) View.GONE else View.VISIBLE
            }
            // Moving the first wheel past the second drags the second along, so first ≤ second
            // holds.
            findViewById<WheelView>(R.id.first).setOnItemSelectedListener {
                if (it > findViewById<WheelView>(R.id.second).currentItem) {
                    findViewById<WheelView>(R.id.second).currentItem = it
                }
            }
            // Moving the second wheel below the first drags the first down.
            findViewById<WheelView>(R.id.second).setOnItemSelectedListener {
                if (it < findViewById<WheelView>(R.id.first).currentItem) {
                    findViewById<WheelView>(R.id.first).currentItem = it
                }
            }
            findViewById<EditText>(R.id.et_skill).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The counter shows the current length out of 6.
                    findViewById<TextView>(R.id.tv_skill_count).text =
                        "${findViewById<EditText>(R.id.et_skill).length()}/6"
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            findViewById<EditText>(R.id.et_skill).setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Keep the focused input above the soft keyboard
                    setKeyboardAdaptionMode(v, 589824)
                    // If the keyboard is already open, the popup re-aligns to the focused view;
                    // otherwise it opens the keyboard for that view.
                    if (KeyboardUtils.isOpen()) {
                        updateKeyboardAlign()
                    } else {
                        KeyboardUtils.open(v)
                    }
                }
            }
            // Toggles the question section. Collapsing hides the rows and the add button but keeps
            // the rows.
            findViewById<LinearLayout>(R.id.ll_problem).setOnClickListener {
                if (findViewById<LinearLayout>(R.id.ll_problem).isSelected) {
                    findViewById<LinearLayout>(R.id.ll_problem).isSelected = false
                    findViewById<LinearLayout>(R.id.ll_problem_root).visibility = View.GONE
                    findViewById<ShapeLinearLayout>(R.id.ll_problem_add).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_problem).isSelected = true
                    findViewById<LinearLayout>(R.id.ll_problem_root).visibility = View.VISIBLE
                    // Opening the section with no rows adds one empty question row.
                    if (findViewById<LinearLayout>(R.id.ll_problem_container).childCount == 0) {
                        addProblem()
                    }
                    problemCountChange()
                }
            }
            findViewById<ShapeLinearLayout>(R.id.ll_other_problem).setOnClickListener {
                // isFastClick() drops rapid repeat taps before navigating to the video route with
                // a url extra.
                if (isFastClick()) return@setOnClickListener
                ARouter.getInstance().build("/base/video")
                    .withString("url", "https://media.example/material/video/21f58532a107d41e8fe3120a6108ef1c12.mp4").navigation()
            }
            findViewById<ShapeLinearLayout>(R.id.ll_problem_add).setOnClickListener {
                addProblem()
            }
        }
    }

    /**
     * Applies the shared picker styling to one wheel, then loads the list and selects the item at
     * position. showLine false swaps the divider colour for transparent.
     */
    private fun setting(wheel: WheelView, list: List<String>, position: Int = 0, showLine: Boolean = true) {
        wheel.apply {
            setItemsVisibleCount(mPickerOptions.itemsVisibleCount)
            setAlphaGradient(mPickerOptions.isAlphaGradient)
            setCyclic(mPickerOptions.cyclic)
            if (showLine) {
                setDividerColor(mPickerOptions.dividerColor)
            } else {
                setDividerColor(context.color(R.color.transparent))
            }
            setDividerType(mPickerOptions.dividerType)
            setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier)
            setTextSize(mPickerOptions.textSizeContent.toFloat())
            setTextColorOut(mPickerOptions.textColorOut)
            setTextColorCenter(mPickerOptions.textColorCenter)
            isCenterLabel(mPickerOptions.isCenterLabel)
            // The adapter is set before currentItem so that position indexes the new list.
            setAdapter(ArrayWheelAdapter(list))
            currentItem = position
        }
    }

    /**
     * Appends one question row, with at most 3 rows. Extra calls do nothing. content fills the
     * input, and replay true selects reply tag 0 while false selects tag 1.
     */
    private fun addProblem(content: String? = null, replay: Boolean = true) {
        contentView.apply {
            if (findViewById<LinearLayout>(R.id.ll_problem_container).childCount < 3) {
                val view = context.layout(R.layout.include_employer_order_create_problem)
                val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                val etInput = view.findViewById<ShapeEditText>(R.id.et_input)
                val llDelete = view.findViewById<LinearLayout>(R.id.ll_delete)
                val llReply = view.findViewById<TagGroupView>(R.id.ll_reply)
                // Numbering comes from the current row count; with 2 rows already present, the new
                // title uses number 3.
                tvTitle.text = "问题${findViewById<LinearLayout>(R.id.ll_problem_container).childCount + 1} : "
                // Each of the three positions gets its own example hint.
                etInput.hint = when (findViewById<LinearLayout>(R.id.ll_problem_container).childCount) {
                    0 -> "会砌墙吗?"
                    1 -> "有3年砌墙经验?"
                    2 -> "有砌墙的工具?"
                    else -> "会砌墙吗?"
                }
                // Like the skill field, the text is set through a post delayed by 200 ms.
                etInput.postDelayed({ etInput.setText(content) }, 200)
                etInput.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        setKeyboardAdaptionMode(v, 589824)
                        if (KeyboardUtils.isOpen()) {
                            updateKeyboardAlign()
                        } else {
                            KeyboardUtils.open(v)
                        }
                    }
                }
                // Deletes this row, then renumbers the remaining rows' titles and hints by their
                // new index. For example, deleting the first of three rows turns rows 2 and 3 into
                // 1 and 2.
                llDelete.setOnClickListener {
                    findViewById<LinearLayout>(R.id.ll_problem_container).removeView(view)
                    findViewById<LinearLayout>(R.id.ll_problem_container).run {
                        children.forEachIndexed { index, linearLayout ->
                            val title = linearLayout.findViewById<TextView>(R.id.tv_title)
                            val input = linearLayout.findViewById<ShapeEditText>(R.id.et_input)
                            title.text = "问题${index + 1} : "
                            input.hint = when (index) {
                                0 -> "会砌墙吗?"
                                1 -> "有3年砌墙经验?"
                                2 -> "有砌墙的工具?"
                                else -> "会砌墙吗?"
                            }
                        }
                    }
                    problemCountChange()
                }
                llReply.selectedPosition(if (replay) 0 else 1)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only the first row in the container gets the 8 dp top margin.
                if (findViewById<LinearLayout>(R.id.ll_problem_container).childCount == 0) {
                    params.topMargin = 8.toDp()
                }
                findViewById<LinearLayout>(R.id.ll_problem_container).addView(view, params)
                problemCountChange()
            }
        }
    }

    /**
     * Updates the "count/3" label. The add button is visible only while the section is selected
     * and the row count is not 3.
     */
    private fun problemCountChange() {
        contentView.apply {
            findViewById<TextView>(R.id.tv_problem_add).text =
                "点击添加问题  (${findViewById<LinearLayout>(R.id.ll_problem_container).childCount}/3)"
            findViewById<ShapeLinearLayout>(R.id.ll_problem_add).visibility =
                if (findViewById<LinearLayout>(R.id.ll_problem).isSelected
                    && findViewById<LinearLayout>(R.id.ll_problem_container).childCount != 3
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Loads a bean into the fields and redraws. The content view must already exist, since this
     * method reads it directly.
     */
    fun reset(createOrderBean: CreateOrderBean) {
        // Negative type or sex values, such as -1, fall back to position 0.
        mType = createOrderBean.workType.coerceAtLeast(0)
        mSex = createOrderBean.sex.coerceAtLeast(0)
        // The age tag is set to 1 when either bound is present, so the range row shows.
        mAge = if (createOrderBean.firstAge != -1 || createOrderBean.secondAge != -1) 1 else 0
        mFirstAge = createOrderBean.firstAge
        mSecondAge = createOrderBean.secondAge
        mSkill = createOrderBean.skill
        mProblems.clear()
        mProblems.addAll(createOrderBean.problems)
        // Existing rows are removed first, so init() re-adding rows from mProblems does not
        // duplicate them.
        contentView.findViewById<LinearLayout>(R.id.ll_problem_container).removeAllViews()
        problemCountChange()
        init()
    }

}
