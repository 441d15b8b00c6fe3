/*
 * Binds each LiveWorker row in a selection list: avatar, nickname, a price that stays masked
 * unless the viewer may see it, and a green border with a tag on the signed-in worker's own row.
 * Whether the price and the highlight show depends on the constructor flags isBuy and manager and
 * on the user data in AppManager, which is read again on every bind. Tapping the avatar routes to
 * that worker's homepage.
 */
package com.zaldero.app.live.ui.adapter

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

class SelectedWorkerAdapter(private val isBuy: Boolean, val manager: Int) :
    BaseQuickAdapter<LiveWorker, BaseViewHolder>(R.layout.listitem_line_up_worker) {

    override fun convert(holder: BaseViewHolder, item: LiveWorker) {
        val contentLayout = holder.getView<ShapeConstraintLayout>(R.id.lay_content)
        val avatarView = holder.getView<ImageView>(R.id.iv_head)
        val offerMoneyView = holder.getView<TextView>(R.id.tv_offer_money)

        // A row with no salary is masked whatever isBuy or manager is.
        if (item.workerSalary==null) {
            //没有报价时遮住价格
            holder.setVisible(
                R.id.v_mask, true)
            // An alpha of 0.01 leaves the price almost invisible, but the view keeps its place in
            // the layout.
            offerMoneyView.alpha = 0.01f
        } else {
            //有报价时显示价格
            holder.setVisible(R.id.tv_offer_money, true)
            if (!isBuy) {
                //未购买时只有员工本人或管理者才能查看报价
                if (item.workerId != AppManager.mUser?.userInfo?.id && manager==0) {
                    //不能操作时不能看
                    holder.setVisible(R.id.v_mask, true)
                    offerMoneyView.alpha = 0.01f
                } else {
                    holder.setGone(R.id.v_mask, true)
                    offerMoneyView.alpha = 1f
                }
            } else {
                //已购买时直接显示价格
                holder.setGone(R.id.v_mask, true)
                offerMoneyView.alpha = 1f
            }

        }

        avatarView.loadImage(
            url = item.avatar,
            placeHolder = R.drawable.ic_default_avatar,
            error = R.drawable.ic_default_avatar,
            isCircle = true
        )
        holder.setText(R.id.tv_name, item.nickname)
        // A null salary is written as 0 through toMoney, so the text is set even when it sits
        // under the mask.
        holder.setText(R.id.tv_offer_money, (item.workerSalary ?: BigDecimal(0)).toMoney() + "元")
        // Every branch sets both the border and the tag, so a recycled holder never keeps another
        // row's highlight. Ownership here is matched against mRole's userId, which is a different
        // source from the one the price check uses.
        if (AppManager.mUserType == RoleEnum.WORKER.role) {
            if (item.workerId == AppManager.mRole?.userId) {
                contentLayout.setBorderColor(context.color(R.color.green))
                holder.setVisible(R.id.tv_my_tag, true)
            } else {
                contentLayout.setBorderColor(context.color(R.color.white))
                holder.setGone(R.id.tv_my_tag, true)
            }
        } else {
            contentLayout.setBorderColor(context.color(R.color.white))
            holder.setGone(R.id.tv_my_tag, true)
        }
        avatarView.setOnClickListener {
            ARouter.getInstance()
                .build("/base/homepage")
                .withString("userId", item.workerId)
                .withString("role", RoleEnum.WORKER.role)
                .navigation()
        }
    }
}
