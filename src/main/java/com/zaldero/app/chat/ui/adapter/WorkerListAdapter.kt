/*
 * Fills each worker row with avatar, name, number and online state. Depending on the viewer, it
 * also fills the quote, welfare and call controls. isOwner is fixed at construction: it shows the
 * welfare row and the dial button and always lets the quote section through. For other viewers the
 * quote appears only on the logged-in user's own row or when the worker's showOthersQuotations
 * flag is set.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatWorkerBean

class WorkerListAdapter(context: Context,
                        private val isOwner: Boolean,
                        list: MutableList<ChatWorkerBean>) : SimpleAdapter<ChatWorkerBean>(context, list) {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_worker_list
    }

    override fun bindView(view: View, position: Int, t: ChatWorkerBean) {
        val headView = view.findViewById<XEGHeadView>(R.id.iv_head)
        headView.setData(XEGHeadView.HeadBean(RoleEnum.WORKER.role, t.workerId, t.avatar))
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname
        view.findViewById<TextView>(R.id.tv_number).text = "编号${t.workerId}"
        // Only the exact string "Online" counts as online. Any other value shows the offline dot
        // and label.
        if (t.imStatus == "Online") {
            view.findViewById<ShapeImageView>(R.id.iv_online_status).setImageResource(R.drawable.ic_online_point)
            view.findViewById<TextView>(R.id.tv_online_status).text = "在线"
        } else {
            view.findViewById<ShapeImageView>(R.id.iv_online_status).setImageResource(R.drawable.ic_offline_point)
            view.findViewById<TextView>(R.id.tv_online_status).text = "离线"
        }
        view.findViewById<DinproMediumTextView>(R.id.tv_money).text = "¥${t.workerSalary.toMoney()}"
        if (!isOwner && t.imId != ChatManager.loginUser && !t.showOthersQuotations) {
            //不是主人和自己看不到报价
            view.findViewById<LinearLayout>(R.id.ll_money).visibility = View.GONE
        } else {
            // Here the requirement row is shown only when welfareDemand is non-empty. The whole
            // quote block is hidden again only if both the amount view and the requirement row are
            // gone.
            view.findViewById<LinearLayout>(R.id.ll_money).visibility = View.VISIBLE
            if (t.welfareDemand.isNullOrEmpty()) {
                view.findViewById<LinearLayout>(R.id.ll_requirement).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_requirement).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_requirement).text = t.welfareDemand
            }
            if (view.findViewById<DinproMediumTextView>(R.id.tv_money).visibility == View.GONE && view.findViewById<LinearLayout>(R.id.ll_requirement).visibility == View.GONE) {
                view.findViewById<LinearLayout>(R.id.ll_money).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_money).visibility = View.VISIBLE
            }
        }

        if (isOwner) {
            if (t.welfare.isNullOrEmpty()) {
                view.findViewById<LinearLayout>(R.id.ll_welfare).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_welfare).visibility = View.VISIBLE
                // Comma-separated welfare items are joined with the ideographic comma, e.g. "a,b"
                // becomes "a、b".
                view.findViewById<TextView>(R.id.tv_welfare).text = t.welfare?.replace(",", "、")
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_welfare).visibility = View.GONE
        }
        view.findViewById<ImageView>(R.id.iv_call).visibility = if (isOwner) View.VISIBLE else View.GONE
        // The divider is hidden on the last row, at position itemCount - 1, so it only separates
        // rows.
        view.findViewById<View>(R.id.view_line).visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        // The number is dialed only when phone is non-null. The listener is set on every bind even
        // when the icon is hidden for non-owners.
        view.findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            t.phone?.let {
                ActivityManager.intentToDial(mContext, it)
            }
        }
    }
}
