/*
 * Binds one EvaluateInfoBean into each list row: avatar, name, a rating icon and text chosen from
 * level, comma-separated tags in a FlowLayout, optional text, and an ImageUploadView for pictures
 * or video. Every optional part is shown or hidden on each bind, so a row's look depends only on
 * the bean passed in.
 */
package com.zaldero.app.worker.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.order.EvaluateInfoBean

/**
 * 雇主评价
 */
class OrderReceiverEvaluateAdapter(context: Context,
                                   list: List<EvaluateInfoBean>) : SimpleAdapter<EvaluateInfoBean>(context, list.toMutableList()) {

    /**
     * Row layout for every item; it must hold all the view ids that bindView looks up.
     */
    override fun getContentView(): Int {
        return R.layout.listitem_worker_order_receiver_evaluate
    }

    override fun bindView(view: View, position: Int, t: EvaluateInfoBean) {
        val ivAvatar = view.findViewById<ShapeImageView>(R.id.iv_avatar)
        ivAvatar.loadImage(t.avatar)
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname
        // Level 10 gives the grey negative icon, 20 the orange middle one, 30 the orange good one;
        // any other value matches no branch, so the icon, colour and text are left as they already
        // were.
        when (t.level) {
            10 -> {
                view.findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_negative_normal)
                view.findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.color_9e))
                view.findViewById<TextView>(R.id.tv_evaluate).text = "差评"
            }
            20 -> {
                view.findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_middle_selected)
                view.findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.orange))
                view.findViewById<TextView>(R.id.tv_evaluate).text = "中评"
            }
            30 -> {
                view.findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_good_selected)
                view.findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.orange))
                view.findViewById<TextView>(R.id.tv_evaluate).text = "好评"
            }
        }
        // Tags are hidden when label is null or empty; otherwise label is split on commas, so
        // "a,b" gives two tags and "a,,b" gives three, the middle one empty.
        view.findViewById<FlowLayout>(R.id.ll_tags).visibility = if (t.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!t.label.isNullOrEmpty()) {
            view.findViewById<FlowLayout>(R.id.ll_tags).apply {
                addTags(this, t.level, *t.label!!.split(",").toTypedArray())
            }
        }
        if (t.content.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_evaluate_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_evaluate_content).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_evaluate_content).text = t.content
        }
        // The media block shows if either picture or video is non-empty, and both values are
        // passed to setData even when one is empty; changeEdit(false) is called after setData.
        if (t.picture.isNullOrEmpty() && t.video.isNullOrEmpty()) {
            view.findViewById<ImageUploadView>(R.id.ll_image).visibility = View.GONE
        } else {
            view.findViewById<ImageUploadView>(R.id.ll_image).visibility = View.VISIBLE
            view.findViewById<ImageUploadView>(R.id.ll_image).setData(t.video, t.picture)
            view.findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
        }
    }

    /**
     * Builds one inflated tag view per string; level 30 gets ic_evaluate_tag_selector and every
     * other level the down selector.
     */
    private fun addTags(flowLayout: FlowLayout, level: Int, vararg tags: String) {
        // Clears the previous bind's tags so they don't pile up in the layout.
        flowLayout.removeAllViews()
        for (s in tags) {
            val view = mContext.layout(R.layout.include_evaluate_tag)
            val tv = view.findViewById<TextView>(R.id.tv_tag)
            val ivTag = view.findViewById<ImageView>(R.id.iv_tag)
            if (level == 30) {
                ivTag.setImageResource(R.drawable.ic_evaluate_tag_selector)
            } else {
                ivTag.setImageResource(R.drawable.ic_evaluate_tag_down_selector)
            }
            tv.text = s
            // Marks each tag selected so its selector drawables show their selected state.
            view.isSelected = true
            flowLayout.addView(view)
        }
    }

}
