/*
 * Screen where a worker rates the employer on one order. init() requests the pending-evaluation
 * data, and the mWaitEvaluate observer fills the employer header, defaults the rating to good and
 * builds the tag list. The three rating rows switch mSelectedTag and rebuild the tags through
 * addTags. Submit gathers the level, the text, the selected tags and the uploaded media into an
 * EvaluateInfoBean for addOrderEvaluate. When mAddEvaluate turns true, the screen posts a list
 * refresh, opens the finish page and closes itself.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children

import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.bean.KeyMapBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.ui.viewmodel.order.OrderViewModel

import org.greenrobot.eventbus.EventBus

class OrderEvaluateActivity : BaseFloatActivity() {
    private val mViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }
    private val mOrderNo by lazy {
        intent.getStringExtra("ORDER_NO")
    }

    override fun getContentView(): Int = R.layout.activity_worker_order_evaluate

    /**
     * Rating choice used by addTags: 1 is good, 2 is middle and 3 is negative. It starts at 1 to
     * match the good row that the data observer selects.
     */
    private var mSelectedTag = 1

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the first back press (repeatCount 0) opens the confirmation dialog. Returning true
        // consumes the key, so the screen closes only from the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            CustomDialog.Builder(this).setTitle("退出评价")
                .setTitleBold(true)
                .setTitleTextColor(color(R.color.color_1f))
                .setTitleTextSize(16)
                .setContentTextSize(16)
                .setContentTextColor(color(R.color.color_59))
                .setBottomLeftTextColor(color(R.color.color_59))
                .setBottomLeftTextSize(14).setBottomRightTextSize(14)
                .setBottomRightTextColor(color(R.color.color_1f)).setContent("退出后编辑过的内容将不保存，您确认退出吗？")
                .setBottomRightContent("确认退出").setBottomLeftContent("继续编辑")
                .setBottomLeftOnClickListener { v, dialog -> dialog.dismiss() }
                .setBottomRightOnClickListener { v, dialog ->
                    dialog.dismiss()
                    finish()
                }
                .build().show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        mViewModel.mWaitEvaluate.observe(this) {
            // A null value is skipped, so the container is made visible only once data has
            // arrived.
            if (it == null) return@observe
            findViewById<ShapeLinearLayout>(R.id.ll_container).visibility = View.VISIBLE
            findViewById<XEGHeadView>(R.id.iv_avatar).setData(
                XEGHeadView.HeadBean(RoleEnum.EMPLOYER.role, it.userId, it.avatar)
            )
            findViewById<TextView>(R.id.tv_name).text = it.nickname
            findViewById<TextView>(R.id.tv_number).text = "编号${it.userId ?: ""}"
            findViewById<TextView>(R.id.tv_score).text = "${it.creditScore ?: 0}分"
            findViewById<TextView>(R.id.tv_order_count).text = "${it.finishOrderNum ?: 0}单"
            // Resets the rows to good on each data update. mSelectedTag is not touched here.
            findViewById<LinearLayout>(R.id.ll_negative).isSelected = false
            findViewById<LinearLayout>(R.id.ll_middle).isSelected = false
            findViewById<LinearLayout>(R.id.ll_good).isSelected = true
            findViewById<ImageUploadView>(R.id.ll_image).setActivity(mActivity as AppCompatActivity)
            // Rebuilds the tags from the labels just received, using the current mSelectedTag.
            addTags(findViewById<FlowLayout>(R.id.ll_tags))
        }
        mViewModel.mAddEvaluate.observe(this) {
            // Only an explicit true acts. False or null leaves the user on the page with their
            // input intact.
            if (it == true) {
                // Posts the worker order-list refresh before opening the finish page and closing
                // this one.
                EventBus.getDefault().post(EventBean(EventBean.Type.WORKER_ORDER_LIST_REFRESH))
                showCustomToast("评价成功")
                ARouter.getInstance().build("/worker/orderEvaluateFinish")
                    .withString("ORDER_NO", mOrderNo)
                    .withBoolean("isFromEvaluate", true)
                    .navigation()
                finish()
            }
        }

        // The action bar's back button closes the screen directly, without the confirmation dialog
        // that the hardware back key shows.
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_negative).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_negative).isSelected = true
            findViewById<LinearLayout>(R.id.ll_middle).isSelected = false
            findViewById<LinearLayout>(R.id.ll_good).isSelected = false
            // Value 3 makes addTags show the labels whose level is not 30.
            mSelectedTag = 3
            addTags(findViewById<FlowLayout>(R.id.ll_tags))
        }
        findViewById<LinearLayout>(R.id.ll_middle).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_negative).isSelected = false
            findViewById<LinearLayout>(R.id.ll_middle).isSelected = true
            findViewById<LinearLayout>(R.id.ll_good).isSelected = false
            // Value 2 makes addTags hide the tag area entirely, so a middle rating sends no tags.
            mSelectedTag = 2
            addTags(findViewById<FlowLayout>(R.id.ll_tags))
        }
        findViewById<LinearLayout>(R.id.ll_good).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_negative).isSelected = false
            findViewById<LinearLayout>(R.id.ll_middle).isSelected = false
            findViewById<LinearLayout>(R.id.ll_good).isSelected = true
            mSelectedTag = 1
            addTags(findViewById<FlowLayout>(R.id.ll_tags))
        }
        findViewById<ShapeButton>(R.id.btn_submit).setOnClickListener {
            // Submitting does nothing until the pending-evaluation data has loaded.
            if (mViewModel.mWaitEvaluate.value == null) return@setOnClickListener
            // Blocks submission while any upload is running, so only finished images and videos
            // are sent.
            if (findViewById<ImageUploadView>(R.id.ll_image).isUploading()) {
                showCustomToast("图片视频上传中,请稍后"); return@setOnClickListener
            }
            // Maps the selected row to a level: negative gives 10, middle gives 20, and anything
            // else gives 30.
            val level = if (findViewById<LinearLayout>(R.id.ll_negative).isSelected) 10 else {
                if (findViewById<LinearLayout>(R.id.ll_middle).isSelected) 20 else {
                    findViewById<LinearLayout>(R.id.ll_good).isSelected
                    30
                }
            }
            val content = findViewById<EditText>(R.id.et_input).get()
            val tagList = ArrayList<String?>()
            val tagIdList = ArrayList<String?>()
            // Reads selection straight from the tag views. The cast relies on addTags storing each
            // label as its view's tag.
            findViewById<FlowLayout>(R.id.ll_tags).children.forEach { _view ->
                if (_view.isSelected) {
                    val bean = _view.tag as KeyMapBean
                    tagList.add(bean.name)
                    tagIdList.add(bean.id)
                }
            }
            // For example, selected tags named A and B with ids 5 and 7 give "A,B" and "5,7". With
            // no tag selected, both are empty strings.
            val labelNames: String = tagList.joinToString(",")
            val labelIds = tagIdList.joinToString(",")
            val images = findViewById<ImageUploadView>(R.id.ll_image).getSuccessImages()
            val videos = findViewById<ImageUploadView>(R.id.ll_image).getSuccessVideo()
            val params = EvaluateInfoBean(
                mOrderNo,
                null,
                level,
                content,
                labelNames,
                labelIds,
                images,
                videos
            )
            mViewModel.addOrderEvaluate(mContext, params)
        }
    }

    override fun init() {
        // A missing order number is sent as an empty string and a missing worker id as 0.
        mViewModel.getOrderWaitEvaluate(
            mContext, mOrderNo ?: "", AppManager.mUser?.workerInfo?.id?.toInt() ?: 0
        )
    }

    /**
     * Recreates the tag views for the current rating. Good shows only labels with level 30, and
     * negative shows every other label with a different icon. For labels at levels 30, 10 and 20,
     * good gives one tag and negative gives two.
     */
    private fun addTags(view: FlowLayout) {
        // Clearing first discards any tags the user selected under the previous rating.
        view.removeAllViews()
        // The area is hidden when there are no labels or when middle is chosen.
        if (mViewModel.mWaitEvaluate.value?.labels.isNullOrEmpty() || mSelectedTag == 2) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            mViewModel.mWaitEvaluate.value?.labels?.forEach { label ->
                if (label.level == 30 && mSelectedTag == 1) {
                    val tagView = layout(R.layout.include_evaluate_tag)
                    tagView.findViewById<TextView>(R.id.tv_tag).text = label.name
                    tagView.setOnClickListener {
                        // Each tag toggles on its own, so any number can be selected. Submit later
                        // reads these states.
                        tagView.setSelected(!tagView.isSelected)
                    }
                    tagView.tag = label
                    view.addView(tagView)
                } else if (label.level != 30 && mSelectedTag == 3) {
                    val tagView = layout(R.layout.include_evaluate_tag)
                    val tagText: TextView = tagView.findViewById(R.id.tv_tag)
                    // Negative-rating tags replace the default icon with the down-selector
                    // drawable.
                    tagView.findViewById<ImageView>(R.id.iv_tag)
                        .setImageResource(R.drawable.ic_evaluate_tag_down_selector)
                    tagText.text = label.name
                    tagView.setOnClickListener {
                        tagView.setSelected(!tagView.isSelected)
                    }
                    tagView.tag = label
                    view.addView(tagView)
                }
            }
        }
    }
}
