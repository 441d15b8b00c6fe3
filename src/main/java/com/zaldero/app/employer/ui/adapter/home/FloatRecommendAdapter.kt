/*
 * Shows instant order suggestions as rows made of a skill name and an icon: the bean's words go
 * into the text view and its icoImg address is loaded into the image view.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.InstantOrderBean

class FloatRecommendAdapter :
    BaseQuickAdapter<InstantOrderBean, BaseViewHolder>(R.layout.listitem_float_recommend) {

    override fun convert(holder: BaseViewHolder, bean: InstantOrderBean) {
        holder.setText(R.id.tv_float_skill_name, bean.words)
        holder.getView<ImageView>(R.id.iv_float_skill).loadImage(bean.icoImg)
    }
}
