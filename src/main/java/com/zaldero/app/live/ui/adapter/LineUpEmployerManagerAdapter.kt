/*
 * Binds queued orders for the manager's line-up list with the room name, the order content, a
 * queue number and an estimated wait, without any styling that depends on the viewer.
 */
package com.zaldero.app.live.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.QueueOrderBean

class LineUpEmployerManagerAdapter(private val roomName: String) :
	BaseQuickAdapter<QueueOrderBean, BaseViewHolder>(R.layout.listitem_line_up_employer_manager) {

	override fun convert(holder: BaseViewHolder, item: QueueOrderBean) {
		holder.setText(R.id.tv_room_name, roomName)
		
		holder.setText(R.id.tv_content, item.content)
		holder.setText(R.id.tv_position, "${holder.adapterPosition + 1}")
		// Same estimate as the employer list: 20 minutes per place, so the fourth row shows one
		// hour and 20 minutes.
		val totalTime = 20 * (holder.adapterPosition + 1)
		val hour = totalTime / 60
		val minute = totalTime - hour * 60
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
	}
}
