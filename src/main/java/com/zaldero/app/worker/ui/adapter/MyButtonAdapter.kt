/*
 * Fills a menu list from plain label strings. Each label that a branch recognises gets its own
 * icon drawable and is shown as the title. A label that matches no branch gets neither its icon
 * nor its text set, so the row keeps whatever the recycled view showed.
 */
package com.zaldero.app.worker.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.worker.R

class MyButtonAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.listitem_worker_my_button, data
) {
    /**
     * Labels are matched by exact string comparison, so a new entry needs its own branch with a
     * matching drawable. Changing the label text alone leaves that row unbound.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        when (item) {
            "我的直播间" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_live)
                holder.setText(R.id.tv_title, item)
            }
            "收到的评价" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_evaluate)
                holder.setText(R.id.tv_title, item)
            }
            "收藏" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_collection)
                holder.setText(R.id.tv_title, item)
            }
            "信用驾证" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_credit_voucher)
                holder.setText(R.id.tv_title, item)
            }
            "常见问题" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_guide)
                holder.setText(R.id.tv_title, item)
            }
            "成立工队" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_team)
                holder.setText(R.id.tv_title, item)
            }
            "技能管理" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_skill)
                holder.setText(R.id.tv_title, item)
            }
        }
    }
}
