/*
 * Binds each worker in a live line-up to a card with an avatar, a name, an offer amount and tags.
 * The offer tag, mask, self-offer prompt and "my" tag are shown or hidden by comparing the
 * viewer's role and role user id with the worker's id. A worker therefore sees their own card
 * differently from everyone else. Tapping the avatar routes to that worker's homepage.
 */
package com.zaldero.app.live.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker

import java.math.BigDecimal

class LineUpWorkerAdapter : BaseQuickAdapter<LiveWorker, BaseViewHolder>(R.layout.listitem_line_up_worker) {
	
	override fun convert(holder: BaseViewHolder, item: LiveWorker) {
		val layContent = holder.getView<ShapeConstraintLayout>(R.id.lay_content)
		val ivHead = holder.getView<ImageView>(R.id.iv_head)
		val tvOfferMoney = holder.getView<TextView>(R.id.tv_offer_money)
		
		// The offer tag shows for a self-offered entry unless the viewing worker is that entry's
		// worker.
		if (item.oneself == 1) {
			if (AppManager.mUserType == RoleEnum.WORKER.role) {
				if (item.workerId == AppManager.mRole?.userId) {
					holder.setGone(R.id.tv_offer_tag, true)
				} else {
					holder.setVisible(R.id.tv_offer_tag, true)
				}
			} else {
				holder.setVisible(R.id.tv_offer_tag, true)
			}
		} else {
			holder.setGone(R.id.tv_offer_tag, true)
		}
		
		// These views are changed by only some branches, so they are reset here because rows are
		// recycled.
		holder.setGone(R.id.tv_oneself_offer, true)
		tvOfferMoney.visibility = View.VISIBLE
		
		when {
			// With no salary and offer way 0, the viewing worker sees a prompt to quote on their
			// own card, and everyone else sees a not-yet-quoted label.
			item.workerSalary == null -> {
				if (item.offerWay == 0) {
					if (AppManager.mUserType == RoleEnum.WORKER.role) {
						if (item.workerId == AppManager.mRole?.userId) {
							tvOfferMoney.visibility = View.GONE
							holder.setGone(R.id.v_mask, true)
							holder.setVisible(R.id.tv_oneself_offer, true)
						} else {
							holder.setGone(R.id.v_mask, true)
							tvOfferMoney.text = "暂未报价"
							tvOfferMoney.alpha = 1f
						}
					} else {
						holder.setGone(R.id.v_mask, true)
						tvOfferMoney.text = "暂未报价"
						tvOfferMoney.alpha = 1f
					}
				} else {
					// Any other offer way with no salary shows the mask, and the amount falls back
					// to zero drawn at 0.01 alpha, so it is nearly invisible.
					holder.setVisible(R.id.v_mask, true)
					tvOfferMoney.text = "${(item.workerSalary ?: BigDecimal(0)).toMoney()}元"
					tvOfferMoney.alpha = 0.01f
				}
			}
			else -> {
				holder.setGone(R.id.v_mask, true)
				tvOfferMoney.text = "${(item.workerSalary ?: BigDecimal(0)).toMoney()}元"
				tvOfferMoney.alpha = 1f
			}
		}
		
		ivHead.loadImage(
			item.avatar,
			R.drawable.ic_default_avatar,
			R.drawable.ic_default_avatar,
			isCircle = true
		)
		holder.setText(R.id.tv_name, item.nickname)
		// Only a worker viewing their own card gets the green border and the "my" tag.
		if (AppManager.mUserType == RoleEnum.WORKER.role) {
			if (item.workerId == AppManager.mRole?.userId) {
				layContent.setBorderColor(context.color(R.color.green))
				holder.setVisible(R.id.tv_my_tag, true)
			} else {
				layContent.setBorderColor(context.color(R.color.white))
				holder.setGone(R.id.tv_my_tag, true)
			}
		} else {
			layContent.setBorderColor(context.color(R.color.white))
			holder.setGone(R.id.tv_my_tag, true)
		}
		
		ivHead.setOnClickListener {
			ARouter.getInstance().build("/base/homepage")
				.withString("userId", item.workerId)
				.withString("role", RoleEnum.WORKER.role)
				.navigation()
		}
	}
}
