/*
 * Asks a list of yes/no questions in a bottom dialog that cannot be cancelled, one question at a
 * time. Each button passes a fixed string, which is compared with the current bean's answer. A
 * match moves to the next question. A match on the last question reports true, and any mismatch
 * reports false at once. In both cases the dialog then closes. onCreate reads index 0, so the list
 * must not be empty.
 */
package com.zaldero.app.worker.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.worker.R

class OrderProblemDialog(
    private val mContext: Context,
    private val mProblems: List<OrderInfoBean.OrderProblemBean>,
    private val mListener: ((Boolean) -> Unit)? = null
) : Dialog(mContext, R.style.dialog) {

    /**
     * This is the index of the question on screen. It only increases.
     */
    private var mPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_worker_order_problem)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        val attributes = window!!.attributes
        attributes.width = context.getScreenWidth()
        window?.attributes = attributes
        // Back and outside taps are blocked, so the dialog closes only through an answer.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<ShapeButton>(R.id.btn_no).setOnClickListener {
            verificationAnswer("否")
        }
        findViewById<ShapeButton>(R.id.btn_yes).setOnClickListener {
            verificationAnswer("是")
        }
        changeProblem()
    }

    private fun changeProblem() {
        val bean = mProblems[mPosition]
        // The displayed number is one higher than the index, so index 0 is shown as question 1.
        findViewById<TextView>(R.id.tv_title).text = "问题${mPosition + 1}"
        findViewById<TextView>(R.id.tv_content).text = "您是否${bean.content}?"
    }

    private fun verificationAnswer(answer: String) {
        // The strings must match exactly. Any other stored answer fails on both buttons.
        if (mProblems[mPosition].answer == answer) {
            // For example, with three questions, matches at 0 and 1 advance the index, and a match
            // at 2 (size − 1) reports true.
            if (mPosition < mProblems.size - 1) {
                mPosition++
                changeProblem()
            } else {
                mListener?.invoke(true)
                dismiss()
            }
        } else {
            mListener?.invoke(false)
            dismiss()
        }
    }
}
