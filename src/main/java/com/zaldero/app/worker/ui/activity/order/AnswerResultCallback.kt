/*
 * Handles the result of the order's question. A correct answer unlocks the order page and chat,
 * then reports code 1. A wrong answer reports code 2 and shows a blocking dialog whose button
 * closes the screen.
 */
package com.zaldero.app.worker.ui.activity.order

import com.weldatro.framework.extends_.color
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.worker.R

/**
 * Used where a (Boolean) -> Unit is expected. It holds the activity so it can reach its views and
 * view model, and the order so it can report the result by orderNo.
 */
class AnswerResultCallback(
    private val activity: OrderDetailActivity,
    private val bean: OrderInfoBean
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            // - 回答正确
            activity.showCustomToast("恭喜您!回答正确")
            activity.findViewById<ActionBar>(R.id.actionbar).setImage1Visible(true)
            activity.findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            activity.initIM()
            // Reported only after the page is unlocked and IM setup has started. A null orderNo is
            // sent as an empty string.
            activity.mViewModel.orderAnswerProblem(bean.orderNo.orEmpty(), 1)
        } else {
            // - 回答失败 调用接口
            activity.mViewModel.orderAnswerProblem(bean.orderNo.orEmpty(), 2)

            // Cancelable and touch-outside are both off, so the only way out is the button, which
            // refreshes the list and finishes the activity.
            CustomDialog.Builder(activity.mContext)
                .setTitleImage(R.drawable.ic_dialog_title_error)
                .setTitleTextSize(16)
                .setTitle("回答错误")
                .setTitleTextColor(activity.color(R.color.color_1f))
                .setTitleBold(true)
                .setContent("回答问题失败，订单将不可见。")
                .setContentTextSize(16)
                .setContentTextColor(activity.color(R.color.color_1f))
                .setBottomRightContent("我知道了")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener(BottomRightClickListener(activity))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show()
        }
    }
}
