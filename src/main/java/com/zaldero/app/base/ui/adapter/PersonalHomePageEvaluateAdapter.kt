/*
 * Renders received evaluations in a BaseQuickAdapter list, one row per EvaluateInfoBean. convert
 * fills the avatar and nickname, picks the rating icon, colour and label from level, and shows or
 * hides the separator, tag flow, text and media blocks depending on whether their fields are
 * present. Tags are built by addTags, which clears the FlowLayout first because row views are
 * recycled.
 */
package com.zaldero.app.base.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.EvaluateInfoBean
import com.zaldero.app.base.widget.ImageUploadView

class PersonalHomePageEvaluateAdapter(context: Context, list: MutableList<EvaluateInfoBean>?) :
    BaseQuickAdapter<EvaluateInfoBean, BaseViewHolder>(R.layout.listitem_persomal_evaluate, list) {
    override fun convert(holder: BaseViewHolder, item: EvaluateInfoBean) {
        holder.getView<ImageView>(R.id.iv_avatar).loadImage(item.avatar)
        holder.getView<TextView>(R.id.tv_name).text = item.nickname
        // Visibility is set in both directions because a recycled row that was last would
        // otherwise keep its line hidden.
        if(item.isLast){
            holder.getView<View>(R.id.view_line).visibility = View.GONE
        }else{
            holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
        }
        // Level 10 is negative, 20 is neutral and 30 is positive. Any other value leaves the icon,
        // colour and text as the recycled view last had them.
        when(item.level){
            10 -> { // 差评
                holder.getView<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_negative_normal)
                holder.getView<TextView>(R.id.tv_evaluate).setTextColor(context.color(R.color.color_9e))
                holder.getView<TextView>(R.id.tv_evaluate).text = "差评"
            }
            20 -> { // 中评
                holder.getView<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_middle_selected)
                holder.getView<TextView>(R.id.tv_evaluate).setTextColor(context.color(R.color.orange))
                holder.getView<TextView>(R.id.tv_evaluate).text = "中评"
            }
            30 -> { // 好评
                holder.getView<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_good_selected)
                holder.getView<TextView>(R.id.tv_evaluate).setTextColor(context.color(R.color.orange))
                holder.getView<TextView>(R.id.tv_evaluate).text = "好评"
            }
        }
        val tagLayout = holder.getView<FlowLayout>(R.id.ll_tags)
        val label = item.label
        // label is a comma-separated string, so "a,b" becomes two tags. Both branches set
        // visibility for the same recycling reason.
        if(label.isNullOrEmpty()){
            tagLayout.visibility = View.GONE
        }else{
            addTags(tagLayout,label.split(",").toTypedArray(),item.level)
            tagLayout.visibility = View.VISIBLE
        }

        val contentView = holder.getView<TextView>(R.id.tv_evaluate_content)
        if(item.content.isNullOrEmpty()){
            contentView.visibility = View.GONE
        }else{
            contentView.text = item.content
            contentView.visibility = View.VISIBLE
        }

        val imageUpload = holder.getView<ImageUploadView>(R.id.ll_image)
        // The media block is shown when either pictures or video are present, and
        // changeEdit(false) is called on every bind.
        if(item.picture.isNullOrEmpty() && item.video.isNullOrEmpty()){
            imageUpload.visibility = View.GONE
        }else{
            imageUpload.setData(item.video, item.picture)
            imageUpload.changeEdit(false)
            imageUpload.visibility = View.VISIBLE
        }
    }


    /**
     * Old children are removed first so a rebound recycled row does not add tags to the previous
     * ones. Each tag is inflated from include_evaluate_tag and marked selected. It uses the plain
     * selector icon only for level 30 and the down selector for every other level.
     */
    private fun addTags(layout: FlowLayout, tags: Array<String>, level: Int) {
        layout.removeAllViews()
        for (evaluate in tags) {
            val view = context.layout(R.layout.include_evaluate_tag)
            val tv = view.findViewById<TextView>(R.id.tv_tag)
            val img = view.findViewById<ImageView>(R.id.iv_tag)
            img.setImageResource(if(level == 30) R.drawable.ic_evaluate_tag_selector else R.drawable.ic_evaluate_tag_down_selector)
            tv.text = evaluate
            view.isSelected = true
            layout.addView(view)
        }
    }
}
