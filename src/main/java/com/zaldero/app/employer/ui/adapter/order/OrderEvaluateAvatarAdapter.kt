/*
 * Shows one avatar per string in the list. Each string is passed to loadImage on the row's
 * ShapeImageView, and getContentView supplies the row layout, so the strings are treated as image
 * sources.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.employer.R

/**
 * 待评价工人头像
 */
class OrderEvaluateAvatarAdapter(
    context: Context,
    list: MutableList<String?>?
) : SimpleAdapter<String>(context, list as MutableList<String>?) {

    override fun getContentView(): Int = R.layout.listitem_employer_order_evaluate_avatar

    override fun bindView(view: View, position: Int, t: String) {
        view.findViewById<ShapeImageView>(R.id.iv_avatar).loadImage(t)
    }
}
