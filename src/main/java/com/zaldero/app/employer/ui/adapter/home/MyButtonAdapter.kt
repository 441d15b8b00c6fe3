/*
 * Shows a grid or list of menu buttons, each identified only by its label string. convert matches
 * the label against a fixed set of seven strings and, for a match, loads that entry's drawable
 * into iv_btn and shows the label in tv_title. The data list itself is what decides which buttons
 * appear and in what order.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.employer.R

class MyButtonAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(
    layoutResId = R.layout.listitem_employer_my_button,
    data = data
) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The label text is both the match key and the displayed title, so renaming a string here
        // or in the data list breaks the icon mapping. Any string not in these branches leaves the
        // row's icon and title views untouched.
        when (item) {
            "我的直播间" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(
                    R.drawable.ic_my_live
                )
                holder.setText(
                    R.id.tv_title, item
                )
            }

            "收到的评价" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(
                    R.drawable.ic_my_evaluate
                )
                holder.setText(
                    R.id.tv_title, item
                )
            }

            "收藏" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(R.drawable.ic_my_collection)
                holder.setText(
                    R.id.tv_title, item
                )
            }

            "代招转发" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(
                    R.drawable.ic_my_commissioner
                )
                holder.setText(
                    R.id.tv_title, item
                )
            }

            "信用驾证" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(
                    R.drawable.ic_my_credit_voucher
                )
                holder.setText(
                    R.id.tv_title, item
                )
            }

            "常见问题" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(
                    R.drawable.ic_my_guide
                )
                holder.setText(
                    R.id.tv_title, item
                )
            }

            "成立工队" -> {
                holder.getView<ImageView>(R.id.iv_btn).loadImage(
                    R.drawable.ic_my_team
                )
                holder.setText(
                    R.id.tv_title, item
                )
            }
        }

    }
}
