/*
 * Binds one finished-order review per list row: the worker's head image and name, a rating badge
 * chosen from the numeric level, comma-separated labels turned into tag views, the text body, and
 * any pictures or video. SimpleAdapter inflates the layout from getContentView and passes each row
 * view, its position and its bean to bindView. bindView calls addTags only when a label string is
 * present. Each optional section is set to GONE when its data is null or empty.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EvaluateInfoBean

class OrderEvaluateFinishAdapter(context: Context, list: MutableList<EvaluateInfoBean>?) :
    SimpleAdapter<EvaluateInfoBean>(context, list) {

    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_evaluate_finish
    }

    override fun bindView(view: View, position: Int, t: EvaluateInfoBean) {
        // The head view is given the worker role constant together with the bean's workerId and
        // avatar.
        view.findViewById<XEGHeadView>(R.id.iv_avatar).setData(
            XEGHeadView.HeadBean(
                RoleEnum.WORKER.role, t.workerId, t.avatar
            )
        )
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname

        // Level 30 selects the good badge, 20 the middle badge and 10 the negative badge, and only
        // 10 uses grey with the unselected negative icon. Any other level sets nothing here, so
        // the icon, colour and text stay as they were.
        when (t.level) {
            20 -> {
                view.findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_middle_selected)
                view.findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.orange))
                view.findViewById<TextView>(R.id.tv_evaluate).text = "中评"
            }
            10 -> {
                view.findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_negative_normal)
                view.findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<TextView>(R.id.tv_evaluate).text = "差评"
            }
            30 -> {
                view.findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_good_selected)
                view.findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.orange))
                view.findViewById<TextView>(R.id.tv_evaluate).text = "好评"
            }
        }

        //标签
        view.findViewById<FlowLayout>(R.id.ll_tags).visibility = if (t.label.isNullOrEmpty()) {
            View.GONE
        } else {
            // Labels are split on commas, so "fast,tidy" gives two tags. level is passed by name
            // because Kotlin requires parameters after a vararg to be named.
            addTags(view.findViewById(R.id.ll_tags), *t.label!!.split(",").toTypedArray(), level = t.level)
            View.VISIBLE
        }
        //评价内容
        view.findViewById<TextView>(R.id.tv_evaluate_content).visibility =
            if (t.content.isNullOrEmpty()) {
                View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_evaluate_content).text = t.content
                View.VISIBLE
            }

        //图片和视频
        view.findViewById<ImageUploadView>(R.id.ll_image).visibility =
            if (t.picture.isNullOrEmpty()) {
                // The media view is shown when either pictures or video are present, and hidden
                // only when both are empty. Both shown branches pass both fields to setData and
                // then call changeEdit(false).
                if (t.video.isNullOrEmpty()) {
                    View.GONE
                } else {
                    view.findViewById<ImageUploadView>(R.id.ll_image).setData(t.video, t.picture)
                    view.findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
                    View.VISIBLE
                }
            } else {
                view.findViewById<ImageUploadView>(R.id.ll_image).setData(t.video, t.picture)
                view.findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
                View.VISIBLE
            }
    }


    /**
     * Removes the existing children first, so binding the same view again does not stack tags,
     * then inflates one include_evaluate_tag view per string.
     */
    private fun addTags(layout: FlowLayout, vararg tags: String, level: Int) {
        layout.removeAllViews()
        tags.forEach { s ->
            val tagItem = mContext.layout(R.layout.include_evaluate_tag)
            val tagText = tagItem.findViewById<TextView>(R.id.tv_tag)
            val tagIcon = tagItem.findViewById<ImageView>(R.id.iv_tag)
            // Level 30 uses the plain tag selector and every other level uses the down variant.
            // Marking the item selected makes a selector drawable show its selected state.
            tagIcon.setImageResource(
                when (level) {
                    30 -> R.drawable.ic_evaluate_tag_selector
                    else -> R.drawable.ic_evaluate_tag_down_selector
                }
            )
            tagText.text = s
            tagItem.isSelected = true
            layout.addView(tagItem)
        }

    }
}
