/*
 * Shows the evaluation left on one order. init first sets up the header according to the
 * isFromEvaluate extra, then asks OrderViewModel to fetch the evaluation for the ORDER_NO extra.
 * The observer registered in initListener receives the result through mGetEvaluate and fills in
 * the avatar, name, rating, tags, text and media. A section whose data is empty is hidden rather
 * than left blank. addTags is the only helper and rebuilds the tag row on each result.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel

class OrderEvaluateFinishActivity : BaseFloatActivity() {
    private val mViewModel: OrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)  
    }

    /**
     * Both extras are read lazily, on first access. A missing ORDER_NO yields null and a missing
     * flag yields false.
     */
    private val mOrderNo: String? by lazy { intent.getStringExtra("ORDER_NO") }
    private val isFromEvaluate: Boolean by lazy {
        intent.getBooleanExtra("isFromEvaluate",false)
    }

    override fun getContentView(): Int {
        return R.layout.activity_worker_order_evaluate_finish
    }

    override fun initListener() {
        // The observer is bound to this activity's lifecycle. A null emission skips the whole
        // block, so no view is touched, including the container's visibility.
        mViewModel.mGetEvaluate.observe(this) {
            it?.let {
                findViewById<ShapeLinearLayout>(R.id.ll_container).visibility = View.VISIBLE
                findViewById<ShapeImageView>(R.id.iv_avatar).loadImage(it.avatar)
                findViewById<TextView>(R.id.tv_name).text = it.nickname
                // level: 30 good, 20 middle, 10 negative
                when(it.level){
                    30 -> {
                        findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_good_selected)
                        findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.orange))
                        findViewById<TextView>(R.id.tv_evaluate).text = "好评"
                    }
                    20 -> {
                        findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_middle_selected)
                        findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.orange))
                        findViewById<TextView>(R.id.tv_evaluate).text = "中评"
                    }
                    10 -> {
                        findViewById<ImageView>(R.id.iv_evaluate).setImageResource(R.drawable.ic_evaluate_negative_normal)
                        findViewById<TextView>(R.id.tv_evaluate).setTextColor(mContext.color(R.color.color_9e))
                        findViewById<TextView>(R.id.tv_evaluate).text = "差评"
                    }
                }
                // Labels arrive as one comma-separated string, so "a,b" becomes two tag views.
                // Because split keeps empty pieces, "a,b," would add a third, empty tag. A null or
                // empty string hides the FlowLayout instead.
                val labelList = it.label
                findViewById<FlowLayout>(R.id.ll_tags).visibility =
                    if (labelList.isNullOrEmpty()){
                        View.GONE
                    }else{
                        addTags(findViewById(R.id.ll_tags),it.level, *labelList.split(",").toTypedArray())
                        View.VISIBLE
                    }
                findViewById<TextView>(R.id.tv_evaluate_content).visibility =
                    if (it.content.isNullOrEmpty()){
                        View.GONE
                    }else{
                        findViewById<TextView>(R.id.tv_evaluate_content).text = it.content
                        View.VISIBLE
                    }
                // The media view is hidden only when both picture and video are empty. Either
                // branch passes both fields to setData before calling changeEdit(false).
                findViewById<ImageUploadView>(R.id.ll_image).visibility =
                    if (it.picture.isNullOrEmpty()){
                        if (it.video.isNullOrEmpty()){
                            View.GONE
                        }else{
                            findViewById<ImageUploadView>(R.id.ll_image).setData(it.video,it.picture)
                            findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
                            View.VISIBLE
                        }
                    }else{
                        findViewById<ImageUploadView>(R.id.ll_image).setData(it.video,it.picture)
                        findViewById<ImageUploadView>(R.id.ll_image).changeEdit(false)
                        View.VISIBLE
                    }
            }
        }
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
    }

    override fun init() {
        // Opened after evaluating, the top section shows and the title is left alone. Otherwise
        // the section is hidden and the title is replaced.
        if (isFromEvaluate){
            findViewById<LinearLayout>(R.id.ll_top).visibility = View.VISIBLE
        }else{
            findViewById<ActionBar>(R.id.actionbar).setTitle("查看评价")
            findViewById<LinearLayout>(R.id.ll_top).visibility = View.GONE
        }
        // The fetch runs after the header is set up, and its result reaches the observer from
        // initListener. An absent order number is sent as an empty string.
        mViewModel.getOrderEvaluate(this,mOrderNo?:"")
    }

    /**
     * Clearing the layout first stops repeated emissions from stacking duplicate tags. Each tag
     * inflates its own item view. Level 30 gets one icon selector and every other level gets the
     * down selector. Each view is marked selected, so selector drawables show their selected
     * state.
     */
    private fun addTags(layout:FlowLayout,level:Int,vararg tags:String){
        layout.removeAllViews()
        for (i in tags){
            val view = mContext.layout(R.layout.include_evaluate_tag)
            val tagView = view.findViewById<TextView>(R.id.tv_tag)
            val ivTag = view.findViewById<ImageView>(R.id.iv_tag)
            ivTag.setImageResource(if (level == 30) R.drawable.ic_evaluate_tag_selector else R.drawable.ic_evaluate_tag_down_selector)
            tagView.text = i
            view.isSelected = true
            layout.addView(view)
        }
    }
}
