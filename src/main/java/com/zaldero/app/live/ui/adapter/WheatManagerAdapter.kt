/*
 * Binds SeatInfo rows for seat management: seat number, nickname, circular avatar, whether the
 * offer view shows, and a mic toggle label. liveType is fixed when the adapter is built and
 * decides the offer view. speakStatus decides the mic label and the OperateType stored in that
 * label's tag.
 */
package com.zaldero.app.live.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo

class WheatManagerAdapter(val liveType: Int) :
    BaseQuickAdapter<SeatInfo, BaseViewHolder>(R.layout.listitem_wheat_manggement_worker) {
    override fun convert(holder: BaseViewHolder, item: SeatInfo) {
        // Rows without an imId get no binding at all.
        if (item.imId != null) {
            // The index shown is seat minus one, so seat 3 shows "2" and a null seat shows "-1".
            holder.setText(R.id.tv_index, ((item.seat ?: 0) - 1).toString())
            holder.setText(R.id.tv_name, item.nickName.toString())
            holder.getView<ImageView>(R.id.iv_head).loadImage(
                url = item.avatar,
                placeHolder = R.drawable.ic_default_avatar,
                error = R.drawable.ic_default_avatar,
                isCircle = true
            )
            val statusView = holder.getView<TextView>(R.id.tv_speak_status)

            when (liveType) {
                // Only liveType 30 hides the offer view.
                30 -> {
                    holder.setGone(R.id.tv_offer, true)
                }
                else -> {
                    holder.setVisible(R.id.tv_offer, true)
                }
            }

            when (item.speakStatus) {
                0 -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = "开麦"
                    // The view's tag carries the operation its label names. Status 0 maps to
                    // OPEN_MIC, and 1 or 2 map to CLOSE_MIC.
                    statusView.tag = OperateType.OPEN_MIC
                }
                1, 2 -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = "闭麦"
                    statusView.tag = OperateType.CLOSE_MIC
                }
                else -> {
                    // Any other status, including null, hides the toggle.
                    statusView.visibility = View.GONE
                }
            }

        }
    }
}
