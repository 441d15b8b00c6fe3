/*
 * Shows a bottom sheet where a user describes a short job, picks a worker count and one of four
 * day options, then either hands the result to a callback or opens the full order-creation screen.
 * Initial values arrive in the arguments bundle and are copied into mWorkerNum and mDayType in
 * onCreate. onViewCreated wires the views and paints that starting state. After that, the click
 * handler and the worker-count text watcher both write those two fields, and setWorkerNum and
 * setDays redraw the views from them. The send button runs checkData, which validates the text and
 * count before calling the listener and closing.
 */
package com.zaldero.app.live.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.R
import java.io.Serializable

/**
 * The no-argument constructor must stay public so the fragment manager can re-create the dialog.
 * The class is its own View.OnClickListener, so every button wired in onViewCreated is dispatched
 * by view id in onClick.
 */
class LiveEmployerSendOrderDialog() : BottomSheetDialogFragment(), View.OnClickListener {

    // The values travel in the arguments bundle, which Android restores when it re-creates the
    // dialog; the listener is the caller's.
    constructor(
        roomId: String?,
        isEmployerSendOrder: Boolean = true,//是否是雇主发布订单，否则为提交雇主确认
        simpleOrderContent: String? = null,
        simpleOrderNumber: Int = 1,
        simpleOrderDayType: Int = 1,//1今天，2明天，3后天，4其他日期
        listener: (SimpleOrder) -> Unit,
    ) : this() {
        arguments = Bundle().apply {
            putString("roomId", roomId)
            putBoolean("isEmployerSendOrder", isEmployerSendOrder)
            putString("simpleOrderContent", simpleOrderContent)
            putInt("simpleOrderNumber", simpleOrderNumber)
            putInt("simpleOrderDayType", simpleOrderDayType)
        }
        this.listener = listener
    }

    /**
     * This is read lazily on first use. When it is null, the normal-order button does nothing.
     */
    val roomId by lazy { arguments?.getString("roomId") }
    /**
     * This falls back to true both when the key is missing and when there are no arguments at all.
     */
    private val isEmployerSendOrder by lazy { arguments?.getBoolean("isEmployerSendOrder", true) ?: true }
    private val simpleOrderContent by lazy { arguments?.getString("simpleOrderContent") }
    /** A dialog the system re-creates has none, so its send only closes it. */
    var listener: ((SimpleOrder) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customBottomSheetDialogTheme)
        // A missing key or missing arguments gives 1 for both fields, which is the same default
        // the constructor uses.
        mWorkerNum = arguments?.getInt("simpleOrderNumber", 1) ?: 1
        mDayType = arguments?.getInt("simpleOrderDayType", 1) ?: 1
    }

    override fun onStart() {
        super.onStart()
        //禁止下滑隐藏，并去掉外层背景
        view?.let { view ->
            view.post {
                // If the parent is missing or its params are not CoordinatorLayout.LayoutParams,
                // the cast fails and is printed. The sheet then keeps its default hide and
                // background behaviour.
                try {
                    val parent = view.parent as View
                    val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = params.behavior as BottomSheetBehavior<*>?
                    behavior?.isHideable = false
                    parent.setBackgroundColor(Color.TRANSPARENT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true) // 点击外部关闭Dialog
        // The push-down animation is applied only when the dialog already has a window.
        dialog.window?.let { window ->
            window.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.popup_live_employer_send_order, container, false)
    }

    /**
     * Seeded from the arguments in onCreate. These are the values shown once onViewCreated runs.
     */
    private var mWorkerNum = 1//工人数量
    private var mDayType = 1//1今天，2明天，3后天，4其他日期

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every button registers this same listener, and onClick tells them apart by id.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_normal_order).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_send_order).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_sub).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_today).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow).setOnClickListener(this)
        requireView().findViewById<ShapeTextView>(R.id.tv_other_day).setOnClickListener(this)
        // The field is prefilled from the arguments. A null value leaves it empty.
        requireView().findViewById<ShapeEditText>(R.id.et_content)
            .setText(simpleOrderContent)
        // Only the label changes here. The mode also decides whether the normal-order button
        // responds.
        if (isEmployerSendOrder) {
            requireView().findViewById<ShapeTextView>(R.id.tv_send_order).text = "发布订单"
        } else {
            requireView().findViewById<ShapeTextView>(R.id.tv_send_order).text = "提交雇主确认"
        }
        // When the field gains focus, the cursor moves to the end. When it loses focus and the
        // text is blank, the field is reset to "1", and the text watcher then turns that into
        // mWorkerNum = 1.
        requireView().findViewById<EditText>(R.id.tv_num)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {//获得焦点
                    requireView().findViewById<EditText>(R.id.tv_num).setSelection(
                        requireView().findViewById<EditText>(R.id.tv_num).text.length
                    )
                } else {
                    val numStr = requireView().findViewById<EditText>(R.id.tv_num).text
                    if (numStr.trim().isEmpty()) {
                        requireView().findViewById<EditText>(R.id.tv_num)
                            .setText("1")//没有输入人数，失去焦点，显示1工人
                    }
                }
            }
        // This watcher is the only path from typed digits into mWorkerNum. The view is the same
        // tv_num EditText, looked up here as a TextView.
        requireView().findViewById<TextView>(R.id.tv_num)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val sStr = s.toString()
                    // An empty field stores 0, and checkData then refuses to send. The minus
                    // button's state is not touched in this branch.
                    if (sStr.isEmpty()) {
                        mWorkerNum = 0 //防止崩溃
                    } else {
                        //首位不能是0
                        if (sStr.startsWith("0") && sStr.length == 1) {
                            requireView().findViewById<EditText>(R.id.tv_num).setText("1")
                        }
                        // Only one leading zero is removed per pass, and the nested call handles
                        // the rest. For example, "007" becomes "07", then the nested pass makes it
                        // "7".
                        if (sStr.startsWith("0") && sStr.length != 1) {
                            val newStr = sStr.replaceFirst("0", "")
                            requireView().findViewById<EditText>(R.id.tv_num).setText(newStr)
                        }
                        // This parses the field's current text rather than sStr, because the
                        // setText calls above may have replaced it.
                        mWorkerNum =
                            requireView().findViewById<EditText>(R.id.tv_num).text.toString().toInt()
                        requireView().findViewById<EditText>(R.id.tv_num)
                            .setSelection(mWorkerNum.toString().length)
                        // This mirrors setWorkerNum: at 1 or below, the minus button shows the
                        // other icon and stops taking clicks.
                        requireView().findViewById<ImageView>(R.id.iv_sub).setImageResource(
                            if (mWorkerNum <= 1) R.drawable.ic_sub_num_tag else R.drawable.ic_sub_num
                        )
                        requireView().findViewById<ImageView>(R.id.iv_sub).isClickable = mWorkerNum > 1
                    }
                }
            })
        // By this point the watcher is attached, so the setText inside setWorkerNum runs it once
        // for the seeded count.
        setDays()
        setWorkerNum()
    }

    /**
     * Writing the text fires the watcher, which parses the same number back. The minus button's
     * icon and clickability are then set from the count, so 2 enables it and 1 disables it.
     */
    private fun setWorkerNum() {
        requireView().findViewById<EditText>(R.id.tv_num).setText(mWorkerNum.toString())
        requireView().findViewById<EditText>(R.id.tv_num).setSelection(mWorkerNum.toString().length)
        if (mWorkerNum <= 1) {//最少为1
            requireView().findViewById<ImageView>(R.id.iv_sub)
                .setImageResource(R.drawable.ic_sub_num_tag)
            requireView().findViewById<ImageView>(R.id.iv_sub).isClickable = false
        } else {
            requireView().findViewById<ImageView>(R.id.iv_sub)
                .setImageResource(R.drawable.ic_sub_num)
            requireView().findViewById<ImageView>(R.id.iv_sub).isClickable = true
        }
    }

    /**
     * 设置天数
     */
    private fun setDays() {
        // Resetting all four first means at most one day looks selected. An mDayType outside 1 to
        // 4 leaves every option unhighlighted.
        restDay()
        // Each branch gives one view the highlight fill, stroke and text colour, then calls
        // setShape on it, just as restDay does.
        when (mDayType) {
            1 -> {
                requireView().findViewById<ShapeTextView>(R.id.tv_today)
                    .setNormalColor(Color.parseColor("#1AFFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_today)
                    .setNormalStrokeColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_today)
                    .setTextColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_today).setShape()
            }
            2 -> {
                requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow)
                    .setNormalColor(Color.parseColor("#1AFFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow)
                    .setNormalStrokeColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow)
                    .setTextColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow).setShape()
            }
            3 -> {
                requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow)
                    .setNormalColor(Color.parseColor("#1AFFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow)
                    .setNormalStrokeColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow)
                    .setTextColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow).setShape()
            }
            4 -> {
                requireView().findViewById<ShapeTextView>(R.id.tv_other_day)
                    .setNormalColor(Color.parseColor("#1AFFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_other_day)
                    .setNormalStrokeColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_other_day)
                    .setTextColor(Color.parseColor("#FFA81E"))
                requireView().findViewById<ShapeTextView>(R.id.tv_other_day).setShape()
            }
        }
    }

    /**
     * All four day views get the neutral fill, stroke and text colours, with setShape called after
     * each view's setters.
     */
    private fun restDay() {
        requireView().findViewById<ShapeTextView>(R.id.tv_today)
            .setNormalColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<ShapeTextView>(R.id.tv_today)
            .setNormalStrokeColor(Color.parseColor("#D9D9D9"))
        requireView().findViewById<ShapeTextView>(R.id.tv_today)
            .setTextColor(Color.parseColor("#1F1F1F"))
        requireView().findViewById<ShapeTextView>(R.id.tv_today).setShape()
        requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow)
            .setNormalColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow)
            .setNormalStrokeColor(Color.parseColor("#D9D9D9"))
        requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow)
            .setTextColor(Color.parseColor("#1F1F1F"))
        requireView().findViewById<ShapeTextView>(R.id.tv_tomorrow).setShape()
        requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow)
            .setNormalColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow)
            .setNormalStrokeColor(Color.parseColor("#D9D9D9"))
        requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow)
            .setTextColor(Color.parseColor("#1F1F1F"))
        requireView().findViewById<ShapeTextView>(R.id.tv_after_tomorrow).setShape()
        requireView().findViewById<ShapeTextView>(R.id.tv_other_day)
            .setNormalColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<ShapeTextView>(R.id.tv_other_day)
            .setNormalStrokeColor(Color.parseColor("#D9D9D9"))
        requireView().findViewById<ShapeTextView>(R.id.tv_other_day)
            .setTextColor(Color.parseColor("#1F1F1F"))
        requireView().findViewById<ShapeTextView>(R.id.tv_other_day).setShape()
    }

    override fun onClick(v: View?) {
        // A click for which isFastClick(300L) is true on that view is dropped before any handling.
        if (v?.let { it.isFastClick(300L) } == true) return
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_normal_order -> {//发布普通订单
                // Outside the employer's own send mode, this button does nothing.
                if (!isEmployerSendOrder)return
                // With no roomId, nothing happens and the dialog stays open.
                roomId?.let {
                    val oldChannels = mutableListOf<OrderChannelBean>()
                    // The list holds a single channel entry carrying the roomId, and it is passed
                    // whole as a Serializable extra.
                    val roomChannel = OrderChannelBean(
                        3,
                        null,
                        it,
                        0,
                        mutableListOf()
                    )
                    oldChannels.add(roomChannel)
                    // This navigates for a result with request code 4, so the result comes back to
                    // the host Activity. That cast requires the dialog's context to be an
                    // Activity. The sheet closes after navigating.
                    ARouter.getInstance().build("/employer/orderCreate")
                        .withInt("orderType", 3)
                        .withSerializable("oldChannels", oldChannels as Serializable)
                        .navigation(context as Activity, 4)
                    dismiss()
                }
            }
            R.id.iv_sub -> {
                // The count never drops below 1 through this button, matching the disabled state
                // set in setWorkerNum.
                if (mWorkerNum <= 1) return
                --mWorkerNum
                setWorkerNum()
            }
            R.id.iv_add -> {
                // The ceiling of 99 is applied only to this button. The text watcher does not cap
                // typed values.
                if (mWorkerNum >= 99) return
                ++mWorkerNum
                setWorkerNum()
            }
            // Each day button stores its day type and repaints the options. The values 1 to 4
            // match simpleOrderDayType in the constructor.
            R.id.tv_today -> {
                mDayType = 1
                setDays()
            }
            R.id.tv_tomorrow -> {
                mDayType = 2
                setDays()
            }
            R.id.tv_after_tomorrow -> {
                mDayType = 3
                setDays()
            }
            R.id.tv_other_day -> {
                mDayType = 4
                setDays()
            }
            R.id.tv_send_order -> {
                checkData()
            }
        }
    }

    private fun checkData() {
        // The text is trimmed before the checks, so surrounding spaces do not count toward the
        // ten-character minimum. For example, "  abc  " has length 3 and shows the second hint.
        val content = requireView().findViewById<ShapeEditText>(R.id.et_content).text.toString()
        val newContent = content.trim()
        if (newContent.isEmpty()) {
            context.showCustomToast("请描述出干什么活，多少量")
            return
        }
        if (newContent.length < 10){
            context.showCustomToast("满10个字更容易成单")
            return
        }
        // This fails only when the count field was left empty, because that is the one case where
        // the watcher stores 0.
        if (mWorkerNum <= 0) {
            context.showCustomToast("请填写需要几个工人")
            return
        }
        // The callback receives the trimmed text, the current count and the current day type. The
        // dialog closes whether or not a listener is set.
        listener?.invoke(SimpleOrder(newContent, mWorkerNum, mDayType))
        dismiss()
    }
}
