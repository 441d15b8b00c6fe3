/*
 * Binds customer service agents in a list shown inside a dialog. Each agent's online state becomes
 * a coloured status badge, and optional text fields that are empty are hidden. Tapping an agent's
 * call icon closes the host dialog and opens a chat screen for that agent. Only when that
 * navigation reports arrival does a voice call screen open with the same IM id. The dialog is kept
 * as a property so that the click handler can close it.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.CustomerServiceBean

class CustomerServiceAdapter(context: Context, var dialog: DialogFragment, list: MutableList<CustomerServiceBean>?) : SimpleAdapter<CustomerServiceBean>(context, list) {
    override fun getContentView(): Int {
        return R.layout.listitem_customer_service
    }

    override fun bindView(view: View, position: Int, t: CustomerServiceBean) {
        val ivAvatar = view.findViewById<XEGHeadView>(R.id.iv_avatar)
        // Every row shows the same bundled default avatar, whatever the agent.
        ivAvatar.setData(XEGHeadView.HeadBean(avatar = R.drawable.ic_default_customer_service_head))
        // 空闲：#129E4E；忙碌：背景透明
        if (t.imStatus == "Online") {
            // An agent is shown as idle only when imStatus is exactly "Online" and the service
            // status is 1. Online with any other status counts as busy, and any other imStatus,
            // including null, falls through to the resting badge.
            if (t.userCustomerServiceStatus == 1) {
                //空闲
                view.findViewById<ShapeTextView>(R.id.tv_status).setBackgroundColor(
                        (mContext.color("#129E4E")))
                view.findViewById<ShapeTextView>(R.id.tv_status).setTextColor(mContext.color(R.color.white))
                view.findViewById<ShapeTextView>(R.id.tv_status).text = "空闲"
            } else {
                //忙碌
                view.findViewById<ShapeTextView>(R.id.tv_status).setBackgroundColor(mContext.color(R.color.transparent))
                view.findViewById<ShapeTextView>(R.id.tv_status).setTextColor(mContext.color(R.color.red))
                view.findViewById<ShapeTextView>(R.id.tv_status).text = "忙碌"
            }
        } else {
            //Offline 休息
            view.findViewById<ShapeTextView>(R.id.tv_status).setBackgroundColor(
                    (mContext.color(R.color.color_9e)))
            view.findViewById<ShapeTextView>(R.id.tv_status).setTextColor(mContext.color(R.color.white))
            view.findViewById<ShapeTextView>(R.id.tv_status).text = "休息中"
        }
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname
        view.findViewById<ShapeTextView>(R.id.tv_label).text = t.label
        // Label, description and distance each have their text set first and are then hidden when
        // null or empty, so a recycled row does not keep a visible field from an earlier agent.
        if (t.label.isNullOrEmpty()) {
            view.findViewById<ShapeTextView>(R.id.tv_label).visibility = View.GONE
        } else {
            view.findViewById<ShapeTextView>(R.id.tv_label).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_content).text = t.businessDesc
        if (t.businessDesc.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_distance).text = t.distance
        if (t.distance.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_distance).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_distance).visibility = View.VISIBLE
        }
        // The served count is always shown, e.g. serviceTimes 12 gives "已服务12次".
        view.findViewById<TextView>(R.id.tv_count).text = "已服务${t.serviceTimes}次"
        // The listener is replaced on every bind, so it captures this row's agent.
        view.findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            // Submits the event first, then closes the dialog before navigating.
            UmengPushMobUtil.submitMob("editServiceorder","choose")
            dialog.dismiss()
            ARouter.getInstance().build("/chat/chatParent").withString("userId", t.imId).withString("name", t.nickname)
                    .navigation(mContext, object : NavigationCallback {
                        override fun onFound(postcard: Postcard?) {
                        }

                        override fun onLost(postcard: Postcard?) {

                        }

                        // The voice call route opens only after the chat route has arrived, with
                        // imId as callId and callScene 0; if navigation is lost or interrupted, no
                        // call starts.
                        override fun onArrival(postcard: Postcard?) {
                            ARouter.getInstance().build("/chat/voiceCall").withString("callId", t.imId).withInt("callScene", 0).navigation()

                        }

                        override fun onInterrupt(postcard: Postcard?) {
                        }

                    })
        }
    }

}
