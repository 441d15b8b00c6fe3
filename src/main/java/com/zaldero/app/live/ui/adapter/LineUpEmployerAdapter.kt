/*
 * Binds each queued order in a room's line-up list with the room name, the order content, a queue
 * number and an estimated wait taken from its list position. Row styling depends on the viewer.
 * For a worker, a row is orange when it is their own queue entry. For any other role, a row is
 * orange when the order's employer is the signed-in user, who also sees the cancel group. Other
 * rows are green and labelled as waiting or as a substitute order. Every branch sets the colours,
 * labels, user info and cancel visibility, so a recycled row never keeps the previous order's
 * state.
 */
package com.zaldero.app.live.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.QueueOrderBean

class LineUpEmployerAdapter(private val roomName: String) :
	BaseQuickAdapter<QueueOrderBean, BaseViewHolder>(R.layout.listitem_line_up_employer) {

	override fun convert(holder: BaseViewHolder, item: QueueOrderBean) {
		holder.setText(R.id.tv_room_name, roomName)
		
		holder.setText(R.id.tv_content, item.content)
		// The queue number is the adapter position plus one, so the list order is the queue order.
		holder.setText(R.id.tv_position, "${holder.adapterPosition + 1}")
		// Each place counts as 20 minutes: position 0 gives 20, position 2 gives 60 and position 3
		// gives 80.
		val totalTime = 20 * (holder.adapterPosition + 1)
		val hour = totalTime / 60
		val minute = totalTime - hour * 60
		// Whole hours drop the minute part, so 60 shows only the hour label and 80 shows one hour
		// plus 20 minutes; 40 stays in minutes only.
		val downTime = if (hour == 0) {
			"${minute}分钟"
		} else {
			val hour = "${hour}小时"
			if (minute != 0) {
				hour + "${minute}分钟"
			} else {
				hour
			}
		}
		holder.setText(R.id.tv_down_time, "招工倒计时：约${downTime}")
		holder.getView<ImageView>(R.id.iv_head).loadImage(
			item.avatar,
			R.drawable.ic_default_avatar,
			R.drawable.ic_default_avatar,
			isCircle = true
		)
		holder.setText(R.id.tv_employer_name, item.nickname)
		
		val tvTag = holder.getView<TextView>(R.id.tv_tag)
		val tvPosition = holder.getView<TextView>(R.id.tv_position)
		val tvTag1 = holder.getView<TextView>(R.id.tv_tag1)
		val tvPositionMsg = holder.getView<ShapeTextView>(R.id.tv_position_msg)
		// Worker viewers are matched on the order's queue flag, and other roles on the employer id
		// against the logged-in user's id.
		if (AppManager.mUserType == RoleEnum.WORKER.role) {
			if (item.isMyQueue == 1) {
				tvPositionMsg.setBackgroundColor(context.color(R.color.orange))
				tvPositionMsg.text = "我的排队"
				tvTag.setTextColor(context.color(R.color.orange))
				tvPosition.setTextColor(context.color(R.color.orange))
				tvTag1.setTextColor(context.color(R.color.orange))
			} else {
				tvPositionMsg.setBackgroundColor(context.color(R.color.green))
				// A null substituted flag counts as not substituted.
				if (item.substituted != true) {
					tvPositionMsg.text = "等待上麦"
				} else {
					tvPositionMsg.text = "代招订单"
				}
				tvTag.setTextColor(context.color(R.color.green))
				tvPosition.setTextColor(context.color(R.color.green))
				tvTag1.setTextColor(context.color(R.color.green))
			}
			holder.setText(R.id.tv_user_info, "信用驾证: ${item.creditScore}分  已成单: ${item.finishOrderNum}单")
			holder.getView<Group>(R.id.group_cancel).visibility = View.GONE
		} else {
			if (item.employerId == AppManager.mUser?.userInfo?.id) {
				tvPositionMsg.setBackgroundColor(context.color(R.color.orange))
				tvPositionMsg.text = "我的订单"
				tvTag.setTextColor(context.color(R.color.orange))
				tvPosition.setTextColor(context.color(R.color.orange))
				tvTag1.setTextColor(context.color(R.color.orange))
				// Own orders show no credit line and expose the cancel controls instead.
				holder.setText(R.id.tv_user_info, "")
				holder.getView<Group>(R.id.group_cancel).visibility = View.VISIBLE
			} else {
				tvPositionMsg.setBackgroundColor(context.color(R.color.green))
				if (item.substituted != true) {
					tvPositionMsg.text = "等待上麦"
				} else {
					tvPositionMsg.text = "代招订单"
				}
				tvTag.setTextColor(context.color(R.color.green))
				tvPosition.setTextColor(context.color(R.color.green))
				tvTag1.setTextColor(context.color(R.color.green))
				holder.setText(R.id.tv_user_info, "信用驾证: ${item.creditScore}分  已成单: ${item.finishOrderNum}单")
				holder.getView<Group>(R.id.group_cancel).visibility = View.GONE
			}
		}
	}
}
