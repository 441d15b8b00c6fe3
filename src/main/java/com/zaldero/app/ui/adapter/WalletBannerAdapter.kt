/*
 * Supplies the pages of a deposit banner: each page shows a deposit's content and its money
 * formatted via toMoney. Tapping a page opens a deposit progress screen through ARouter. The route
 * depends on the stored user_type, and the order number, employer order number and deposit id are
 * passed along as extras.
 */
package com.zaldero.app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.lanlavio.app.R
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.bean.wallet.WalletInfoDeposit
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.youth.banner.adapter.BannerAdapter

/**
 * desc   : 钱包模块 保证金轮播适配器
 */
class WalletBannerAdapter(datas: List<WalletInfoDeposit>) :
    BannerAdapter<WalletInfoDeposit, WalletBannerAdapter.WalletBannerHolder>(datas) {


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): WalletBannerAdapter.WalletBannerHolder {
        val view = parent.context.layout(R.layout.wallet_deposit)
        // Full-size layout params make each inflated page fill the banner instead of wrapping its
        // content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return WalletBannerHolder(view)
    }

    override fun onBindView(holder: WalletBannerAdapter.WalletBannerHolder, data: WalletInfoDeposit, position: Int, size: Int) {
        holder.tvContent.text = data.content
        holder.tvMoney.text = "保证金：${data.money.toMoney()}元"

        holder.itemView.setOnClickListener {
            // The value is read on each click, so a role change takes effect without rebinding; a
            // missing value yields null.
            val value = MMKV.defaultMMKV()?.getString("user_type", null)
            // Only an exact match with the worker role opens the worker route; null or any other
            // value falls to the employer route.
            if (RoleEnum.WORKER.role == value) {
                ARouter.getInstance().build("/worker/securityDeposityProgress")
                    .withString("ORDER_NO", data.orderNo)
                    .withString("employerOrderNo", if (data.employerOrderNo.isNotEmpty()) data.employerOrderNo else data.orderNo)
                    .withString("deposityId", data.id)
                    .navigation()
            } else {
                // Both routes send employerOrderNo, falling back to orderNo when it is empty.
                ARouter.getInstance().build("/employer/securityDeposityProgress")
                    .withString("ORDER_NO", data.orderNo)
                    .withString("employerOrderNo", if (data.employerOrderNo.isNotEmpty()) data.employerOrderNo else data.orderNo)
                    .withString("deposityId", data.id)
                    .navigation()
            }
        }
    }


    class WalletBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView = itemView.findViewById(R.id.tv_content)
        var tvMoney: TextView = itemView.findViewById(R.id.tv_money)
    }


}
