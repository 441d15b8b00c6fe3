/*
 * Binds each LiveAdminBean to a listitem_admin row. Each row shows a circular avatar, the
 * nickname, a sex label and the age with a years suffix. The default avatar serves as both the
 * placeholder and the error image.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveAdminBean

class AdminAdapter: BaseQuickAdapter<LiveAdminBean, BaseViewHolder>(R.layout.listitem_admin)  {
    override fun convert(holder: BaseViewHolder, item: LiveAdminBean) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)

        ivHead.loadImage(item.avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, isCircle = true)
        holder.setText(R.id.tv_name,item.nickName)
        // Only sex 0 shows the female label; every other value shows male.
        holder.setText(R.id.tv_sex, if (item.sex == 0) "女" else "男")
        holder.setText(R.id.tv_age, "${item.age}岁")
    }
}
