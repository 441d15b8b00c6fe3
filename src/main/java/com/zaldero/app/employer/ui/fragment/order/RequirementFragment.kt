/*
 * Collects an order's requirements: work type, sex, an optional age range picked on two wheels
 * limited to 18–65, an optional skill text and up to three yes/no screening questions. The chosen
 * values live in the m-prefixed fields. reset copies a CreateOrderBean into those fields, and init
 * pushes them into the views. The confirm button reads the views back, checks the age order and
 * the skill length, and passes everything to the listener given to getInstance. Question rows are
 * inflated into ll_problem_container and renumbered whenever one is deleted.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.configure.PickerOptions
import com.contrarywind.view.WheelView
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.isNullOrEmpty
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.extend.setFirstNoBlank
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.util.Util
import com.zaldero.app.base.widget.TagGroupView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.ui.dialog.OrderCreateWindowDialog
import kotlinx.android.synthetic.main.fragment_employer_order_create_requirement.*

class RequirementFragment : BaseFragment() {

    /** Set by getInstance; a page the system re-creates has none, so its buttons report to nobody. */
    private var mListener: ((Boolean, Int?, Int?, Int?, Int?, String?, List<Pair<String, Boolean>>?) -> Unit)? = null

    // Positions selected in the type, sex and age tag groups; an age position of 0 means no age
    // limit, and that hides the wheels.
    private var mType = 0
    private var mSex = 0
    private var mAge = 0
    // Ages in years, where -1 means unset; init maps -1 to wheel indexes 12 and 32, which are ages
    // 30 and 50.
    private var mFirstAge = -1
    private var mSecondAge = -1
    private var mSkill: String? = null
    private var mDialog: OrderCreateWindowDialog? = null

    // Each pair holds the question text and true when the reply tag at position 0 is chosen.
    private var mProblems = mutableListOf<Pair<String, Boolean>>()

    // Used only as a style holder whose values setting copies onto each wheel; it is created
    // lazily on first use.
    private val mPickerOptions by lazy {
        PickerOptions(1).apply {
            textSizeContent = 16
            cyclic = false
            textColorOut = color(com.zaldero.app.base.R.color.color_9e)
            textColorCenter = color(com.zaldero.app.base.R.color.color_1f)
            dividerColor = color(com.zaldero.app.base.R.color.color_eb)
            isAlphaGradient = true
            itemsVisibleCount = 3
            lineSpacingMultiplier = 2f
            font = Typeface.createFromAsset(mContext.assets, "font/DINPro-Medium.otf")
        }
    }

    // Holds 48 labels, "18" to "65", zero-padded to two digits, so index i stands for age i + 18;
    // index 12, for example, is "30".
    private val mList by lazy {
        mutableListOf<String>().apply {
            for (i in 18..65) {
                add(String.format("%02d", i))
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_order_create_requirement
    }

    override fun initListener() {
        tv_cancel.setOnClickListener {
            hideSoftInput()
            // Cancel reports true with every value null.
            mListener?.invoke(true, null, null, null, null, null, null)
        }
        tv_confirm.setOnClickListener {
            hideSoftInput()
            // getSelected()[0] is the first selected position of each tag group.
            mType = ll_type.getSelected()[0]
            mSex = ll_sex.getSelected()[0]
            mAge = ll_age.getSelected()[0]
            if (mAge == 0) {
                mFirstAge = -1
                mSecondAge = -1
            } else {
                // Wheel items start at age 18
                mFirstAge = first.currentItem + 18
                mSecondAge = second.currentItem + 18
            }
            // With no age limit both ages are -1 and this passes; otherwise it shows a toast and
            // returns without calling the listener.
            if (mFirstAge > mSecondAge) {
                showCustomToast("开始年龄不能大于结束年龄")
                return@setOnClickListener
            }
            mSkill = et_skill.get()
            mProblems.clear()
            // Rows are read only while the question toggle is on, and rows whose input is empty
            // are skipped.
            val isChecked = ll_problem.isSelected
            if (isChecked) {
                ll_problem_container.children.forEach {
                    val input = it.findViewById<ShapeEditText>(R.id.et_input)
                    val reply = it.findViewById<TagGroupView>(R.id.ll_reply)
                    if (!input.isNullOrEmpty()) {
                        mProblems.add(input.get() to (reply.getSelected()[0] == 0))
                    }
                }
            }
            val skill = et_skill.get()
            // An empty skill is accepted, while a single character is rejected with a toast.
            if (skill.isNotEmpty() && skill.length < 2) {
                showCustomToast("技能不能少于2个字")
                return@setOnClickListener
            }
            // The listener receives mProblems itself, and the next confirm or reset clears that
            // same list.
            mListener?.invoke(false, mType, mSex, mFirstAge, mSecondAge, skill, mProblems)
        }

        ll_age.setOnChangeListener {
            // Reacts to the age group changing, hiding the range wheels when position 0 is chosen.
            ll_age_range.visibility = if (it[0] == 0) View.GONE else View.VISIBLE
        }

        // Keeps the parent from taking over the gesture while the wheel is dragged, and lets it
        // intercept again on ACTION_UP; returning false leaves the event to the wheel.
        first.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // Keeps second at least first: moving first past second drags second to the same index.
        first.setOnItemSelectedListener { index ->
            if (index > second.currentItem) {
                second.currentItem = index
            }
        }
        second.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // Mirror of the rule above: moving second below first pulls first down with it.
        second.setOnItemSelectedListener { index ->
            if (index < first.currentItem) {
                first.currentItem = index
            }
        }

        et_skill.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length against a limit of 6, the same number
                // passed to setFirstNoBlank.
                tv_skill_count.text = "${et_skill.length()}/6"
            }

        })

        // Turning the toggle off only hides the rows, so they come back when it is turned on
        // again; opening it with no rows adds one empty row.
        ll_problem.setOnClickListener {
            if (ll_problem.isSelected) {
                ll_problem.isSelected = false
                ll_problem_root.visibility = View.GONE
                ll_problem_add.visibility = View.GONE
            } else {
                ll_problem.isSelected = true
                ll_problem_root.visibility = View.VISIBLE
                if (ll_problem_container.childCount == 0) {
                    addProblem()
                }
                problemCountChange()
            }
        }
        ll_other_problem.setOnClickListener {
            // Util.isFastClick acts as a debounce, so a repeated tap does not open the video route
            // twice.
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/base/video")
                .withString("url", "https://video-cdn.example/material/video/21f58532a107d41e8fe3120a6108ef1c12.mp4")
                .navigation()
        }
        ll_problem_add.setOnClickListener {
            addProblem()
        }
    }

    // Pushes the stored fields into the views; reset also calls this while the page is visible.
    override fun init() {
        ll_type.selectedPosition(mType)
        ll_sex.selectedPosition(mSex)
        ll_age.selectedPosition(mAge)

        et_skill.setFirstNoBlank(6)

        ll_age_range.visibility = if (mAge == 0) View.GONE else View.VISIBLE

        // A stored age maps back to a wheel index by subtracting 18, so age 25 lands on index 7.
        setting(first, mList, if (mFirstAge == -1) 12 else mFirstAge - 18)
        // Single-item wheels act as fixed labels between and after the two age wheels; the last
        // one passes false so its divider is transparent.
        setting(line, mutableListOf("至"), 0)
        setting(second, mList, if (mSecondAge == -1) 32 else mSecondAge - 18)
        setting(age, mutableListOf("岁"), 0, false)

        // The text is set 200 ms after init returns, not at once; the safe call covers a view that
        // is gone by then.
        et_skill.postDelayed({
            et_skill?.setText(mSkill)
        }, 200)

        if (!mProblems.isNullOrEmpty()) {
            ll_problem.isSelected = true
            ll_problem_root.visibility = View.VISIBLE
            // Existing rows are removed first, so re-running init after reset does not duplicate
            // questions.
            ll_problem_container.removeAllViews()
            mProblems.forEach {
                addProblem(it.first, it.second)
            }
            problemCountChange()
        }
    }

    // Copies the shared picker style onto one wheel, then installs the list and selects position.
    private fun setting(wheelView: WheelView, list: List<String>, position: Int = 0, showLine: Boolean = true) {
        wheelView.setItemsVisibleCount(mPickerOptions.itemsVisibleCount)//可见数目
        wheelView.setAlphaGradient(mPickerOptions.isAlphaGradient)//透明度
        wheelView.setCyclic(mPickerOptions.cyclic)//是否循环
        if (showLine) {
            wheelView.setDividerColor(mPickerOptions.dividerColor)
        } else {
            wheelView.setDividerColor(color(R.color.transparent))
        }
        wheelView.setDividerType(mPickerOptions.dividerType)//分隔线类型
        wheelView.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier)//设置间距
        wheelView.setTextSize(mPickerOptions.textSizeContent.toFloat())
        wheelView.setTextColorOut(mPickerOptions.textColorOut)
        wheelView.setTextColorCenter(mPickerOptions.textColorCenter)
        wheelView.isCenterLabel(mPickerOptions.isCenterLabel)
        wheelView.adapter = ArrayWheelAdapter(list)
        wheelView.currentItem = position
    }

    // Adds one question row unless three already exist, in which case the call does nothing. The
    // title number and the hint come from the current row count. The text is filled in 200 ms
    // later, and replay true selects reply position 0.
    private fun addProblem(content: String? = null, replay: Boolean = true) {
        if (ll_problem_container.childCount < 3) {
            val view = layout(R.layout.include_employer_order_create_problem)
            val title = view.findViewById<TextView>(R.id.tv_title)
            val etInput = view.findViewById<ShapeEditText>(R.id.et_input)
            val delete = view.findViewById<LinearLayout>(R.id.ll_delete)
            val reply = view.findViewById<TagGroupView>(R.id.ll_reply)
            title.text = "问题${ll_problem_container.childCount + 1} : "
            etInput.hint = when (ll_problem_container.childCount) {
                0 -> {
                    "会砌墙吗?"
                }
                1 -> {
                    "有3年砌墙经验?"
                }
                2 -> {
                    "有砌墙的工具?"
                }
                else -> {
                    "会砌墙吗?"
                }
            }
            etInput.postDelayed({
                etInput.setText(content)
            }, 200)
            delete.setOnClickListener {
                ll_problem_container.removeView(view)
                // Renumbers the remaining rows by their new index; deleting question 1 of 3, for
                // example, makes the old question 2 into question 1 with the first hint.
                ll_problem_container.children.forEachIndexed { index, v ->
                    val titleDel = v.findViewById<TextView>(R.id.tv_title)
                    val inputDel = v.findViewById<ShapeEditText>(R.id.et_input)
                    titleDel.text = "问题${index + 1} : "
                    inputDel.hint = when (index) {
                        0 -> {
                            "会砌墙吗?"
                        }
                        1 -> {
                            "有3年砌墙经验?"
                        }
                        2 -> {
                            "有砌墙的工具?"
                        }
                        else -> {
                            "会砌墙吗?"
                        }
                    }
                }
                problemCountChange()
            }
            reply.selectedPosition(if (replay) 0 else 1)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only the first row gets the 8dp top margin.
            if (ll_problem_container.childCount == 0) {
                layoutParams.topMargin = 8.toDp()
            }
            ll_problem_container.addView(view, layoutParams)
            problemCountChange()
        }
    }

    // Updates the counter to the row count out of 3, and hides the add button at 3 rows or while
    // the toggle is off.
    private fun problemCountChange() {
        tv_problem_add.text = "点击添加问题  (${ll_problem_container.childCount}/3)"
        ll_problem_add.visibility = if (ll_problem.isSelected) {
            if (ll_problem_container.childCount == 3) View.GONE else View.VISIBLE
        } else View.GONE
    }

    // Loads a bean into the fields. Negative type or sex becomes position 0. The age limit is on
    // when either bound is set, and a missing bound defaults to 30 or 50, so firstAge -1 with
    // secondAge 40 gives 30 to 40. Views are refreshed only while the page is visible.
    fun reset(createOrderBean: CreateOrderBean) {
        mType = createOrderBean.workType.coerceAtLeast(0)
        mSex = createOrderBean.sex.coerceAtLeast(0)
        mAge = if (createOrderBean.firstAge != -1 || createOrderBean.secondAge != -1) 1 else 0
        mFirstAge = if (createOrderBean.firstAge == -1) 30 else createOrderBean.firstAge
        mSecondAge = if (createOrderBean.secondAge == -1) 50 else createOrderBean.secondAge
        mSkill = createOrderBean.skill
        mProblems.clear()
        mProblems.addAll(createOrderBean.problems)
        if (isVisible) {
            init()
        }
    }

    fun setDialog(dialog: OrderCreateWindowDialog?) {
        mDialog = dialog
    }

    // Hides the keyboard for the skill field and for each question input, whichever one holds
    // focus.
    private fun hideSoftInput() {
        et_skill.hideSoftInput()
        for (v in ll_problem_container.children) {
            val input = v.findViewById<ShapeEditText>(R.id.et_input)
            input.hideSoftInput()
        }
    }

    companion object {
        /**
         * The only place mListener is set; a RequirementFragment built any other way reports to no
         * one.
         */
        fun getInstance(listener: (Boolean, Int?, Int?, Int?, Int?, String?, List<Pair<String, Boolean>>?) -> Unit): RequirementFragment {
            return RequirementFragment().apply { mListener = listener }
        }
    }
}
