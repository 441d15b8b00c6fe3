/*
 * Shows a row of overlapping circular worker avatars, capped at five, with a grey placeholder
 * while loading or on failure.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker

class LineUpWorkerHeadAdapter : BaseQuickAdapter<LiveWorker, BaseViewHolder>(R.layout.listitem_lineup_worker_head) {
	
	override fun convert(holder: BaseViewHolder, item: LiveWorker) {
		val ivHead = holder.getView<ImageView>(R.id.iv_head)
		// The cast expects iv_head to be the item's root view, since only direct RecyclerView
		// children carry these params.
		val layoutParams = ivHead.layoutParams as RecyclerView.LayoutParams
		
		// Each avatar except the last is pulled 8dp left to overlap its neighbour. With more than
		// five workers the last shown index is 4, never data.size - 1, so all five overlap.
		if (holder.layoutPosition == (data.size - 1)) {
			layoutParams.setMargins(0, 0, 0, 0)
		} else {
			layoutParams.setMargins(-8.toDp(), 0, 0, 0)
		}
		ivHead.layoutParams = layoutParams
		
		ivHead.loadImage(
			item.avatar,
			R.color.color_9e,
			R.color.color_9e,
			isCircle = true
		)
	}
	
	// Shows at most five avatars
	override fun getItemCount(): Int {
		return if (data.size <= 5) {
			data.size
		} else {
			5
		}
	}
}
