/*
 * Renders the steps of a live session as pill labels joined by connector views, and enlarges the
 * step flagged as current.
 */
package com.zaldero.app.live.ui.adapter

import android.graphics.Color
import android.graphics.Typeface

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveProgressInfo

class LiveControlProgressAdapter : BaseQuickAdapter<LiveProgressInfo, BaseViewHolder>(R.layout.listitem_control_progress_info) {
	
	override fun convert(holder: BaseViewHolder, item: LiveProgressInfo) {
		val layoutPosition = holder.layoutPosition
		// The first step hides its left connector and the last step hides its right one. A
		// one-item list hits the first case, so its right connector stays visible.
		if (layoutPosition == 0) {
			holder.setGone(R.id.v_left, true)
			holder.setVisible(R.id.v_right, true)
		} else if (layoutPosition == data.size - 1) {
			holder.setVisible(R.id.v_left, true)
			holder.setGone(R.id.v_right, true)
		} else {
			holder.setVisible(R.id.v_left, true)
			holder.setVisible(R.id.v_right, true)
		}
		
		val view = holder.getView<ShapeTextView>(R.id.tv_progress)
		view.typeface = Typeface.createFromAsset(context.assets, "font/DINPro-Medium.otf")
		// Process codes 1 to 8 map to step labels; any other code leaves whatever text the
		// recycled view already had.
		when (item.process) {
			1 -> {
				view.text = "完善订单"
			}
			2 -> {
				view.text = "介绍招工需求"
			}
			3 -> {
				view.text = "工人自我介绍"
			}
			4 -> {
				view.text = "工人举手提问"
			}
			5 -> {
				view.text = "雇主解答交流"
			}
			6 -> {
				view.text = "统一报价"
			}
			7 -> {
				view.text = "雇主选择工人"
			}
			8 -> {
				view.text = "已切换新订单"
			}
		}
		
		// The current step is 14sp white on blue with wider padding; other steps are 10sp on a
		// translucent black background.
		if (item.isCurrentProgress) {
			view.textSize = 14f
			view.setTextColor(context.color(R.color.white))
			view.setPadding(21.toDp(), 7.toDp(), 21.toDp(), 7.toDp())
			view.setBackgroundColor(Color.parseColor("#1890ff"))
		} else {
			view.textSize = 10f
			view.setTextColor(context.color(R.color.color_1f))
			view.setPadding(9.toDp(), 4.toDp(), 9.toDp(), 4.toDp())
			view.setBackgroundColor(Color.parseColor("#1A000000"))
		}
		
		// Both styles share a 20dp corner radius.
		view.setRadius(20.toDp().toFloat())
	}
}
