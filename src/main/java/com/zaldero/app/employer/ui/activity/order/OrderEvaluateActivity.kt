/*
 * Lets an employer rate the workers of one order, either with one row per worker or with one
 * shared panel applied to all of them. init sets the shared panel to good and asks the view model
 * for the order's pending evaluation. The mWaitEvaluate observer then builds the worker rows,
 * fills the shared avatar strip and draws the label chips through addTags. Rating buttons write
 * the shared field mSelectedTag and redraw the chips of the panel or row that was tapped. On
 * submit, the active panel is read back into EvaluateInfoBean objects for addOrderEvaluate, and
 * the mAddEvaluate observer broadcasts a list refresh and opens the finish screen.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.KeyMapBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.bean.order.WaitEvaluateBean
import com.zaldero.app.employer.ui.adapter.order.OrderEvaluateAvatarAdapter
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

import kotlinx.android.synthetic.main.activity_employer_order_evaluate.*
import kotlinx.android.synthetic.main.include_evaluate_tag.view.*
import kotlinx.android.synthetic.main.listitem_employer_order_evaluate.view.*

import org.greenrobot.eventbus.EventBus

class OrderEvaluateActivity : BaseFloatActivity() {
    /**
     * False means the per-worker rows are in use. Only the ll_unified click toggles it, and submit
     * reads it to decide which views supply the data.
     */
    private var isUnified = false
    private val mViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }
    /**
     * Null if the intent carries no such extra; init passes an empty string in that case.
     */
    private val mOrderNo by lazy {
        intent.getStringExtra("ORDER_NO")
    }

    override fun getContentView(): Int = R.layout.activity_employer_order_evaluate

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // repeatCount == 0 means holding the key does not reopen the dialog. The unified
        // panel's text and every worker row's text are checked for unsaved input. Returning true
        // consumes the key in both branches.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            if (et_single_input.get() == "" && ll_evaluate_all.children.all { it.et_input.get() == "" }) {
                finish()
            } else {
                CustomDialog.Builder(this)
                        .setTitle("退出评价")
                        .setTitleBold(true)
                        .setTitleTextColor(color(R.color.color_1f))
                        .setTitleTextSize(16)
                        .setContentTextSize(16)
                        .setContentTextColor(color(R.color.color_59))
                        .setBottomLeftTextColor(color(R.color.color_59))
                        .setBottomLeftTextSize(14)
                        .setBottomRightTextSize(14)
                        .setBottomRightTextColor(color(R.color.color_1f))
                        .setContent("退出后编辑过的内容将不保存，您确认退出吗？")
                        .setBottomRightContent("确认退出")
                        .setBottomLeftContent("继续编辑")
                        .setBottomLeftOnClickListener { _, dialog ->
                            dialog.dismiss()
                        }.setBottomRightOnClickListener { _, dialog ->
                            dialog.dismiss()
                            finish()
                        }.build()
                        .show()
            }
            return true
        }
        // Other keys, and repeated back events from a held key, get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        // Each non-null emission rebuilds every worker row from scratch, so anything already typed
        // into the old rows is dropped.
        mViewModel.mWaitEvaluate.observe(this) {
            if (it != null) {
                addAllEvaluate(it.list)
                // Null avatars become empty strings, so the adapter still gets exactly one entry
                // per worker.
                val list = it.list.map { bean ->
                    bean.avatar ?: ""
                }.toMutableList()
                // With one worker or none, the toggle is hidden, so per-worker mode is the only
                // one reachable.
                if (list.size <= 1) {
                    ll_unified.visibility = View.GONE
                } else {
                    ll_unified.visibility = View.VISIBLE
                }
                rv_single_avatar.adapter = OrderEvaluateAvatarAdapter(this, list.toMutableList<String?>())
                // The shared panel's chips are drawn for whatever mSelectedTag holds at this
                // moment, which is 1 unless a rating was tapped earlier.
                addTags(ll_single_tags)
            }
        }
        mViewModel.mAddEvaluate.observe(this) {
            // Only a true result acts. False or null leaves the screen open so the user can submit
            // again.
            if (it == true) {
                EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH))
                showCustomToast("评价成功")
                ARouter.getInstance().build("/employer/orderEvaluateFinish")
                        .withString("ORDER_NO", mOrderNo)
                        .withBoolean("isFromEvaluate", true)
                        .navigation()
                finish()
            }
        }
        actionbar.setOnBackClickListener {
            finish()
        }
        // The three rating buttons are exclusive: each selects itself, clears the other two,
        // records its code and redraws the shared panel's chips for that rating.
        ll_single_negative.setOnClickListener {
            ll_single_negative.isSelected = true
            ll_single_middle.isSelected = false
            ll_single_good.isSelected = false
            mSelectedTag = 3
            addTags(ll_single_tags)
        }
        ll_single_middle.setOnClickListener {
            ll_single_negative.isSelected = false
            ll_single_middle.isSelected = true
            ll_single_good.isSelected = false
            mSelectedTag = 2
            addTags(ll_single_tags)
        }
        ll_single_good.setOnClickListener {
            ll_single_negative.isSelected = false
            ll_single_middle.isSelected = false
            ll_single_good.isSelected = true
            mSelectedTag = 1
            addTags(ll_single_tags)
        }
        ll_unified.setOnClickListener {
            // Ignored until at least one worker is loaded, so the toggle never switches to a panel
            // with nothing to rate.
            if (mViewModel.mWaitEvaluate.value != null && mViewModel.mWaitEvaluate.value?.list.isNullOrEmpty().not()) {
                isUnified = !isUnified
                if (isUnified) {
                    ll_evaluate_all.visibility = View.GONE
                    ll_evaluate.visibility = View.VISIBLE
                    tv_unified.text = "单独评价"
                } else {
                    ll_evaluate_all.visibility = View.VISIBLE
                    ll_evaluate.visibility = View.GONE
                    tv_unified.text = "统一评价 "
                }
            }
        }
        btn_submit.setOnClickListener {
            // Nothing is sent while the loaded list is null or empty.
            if (mViewModel.mWaitEvaluate.value != null && mViewModel.mWaitEvaluate.value?.list.isNullOrEmpty().not()) {
                val list = arrayListOf<EvaluateInfoBean>()
                if (isUnified) {
                    // A running upload stops the whole submit, so a partly uploaded media set is
                    // never sent.
                    if (ll_image1.isUploading()) {
                        showCustomToast("图片视频上传中,请稍后")
                        return@setOnClickListener
                    }
                    // The level is read from the buttons' selection state, not from mSelectedTag:
                    // negative gives 10, middle 20 and good 30, and with none selected it falls
                    // back to 30.
                    val level = when {
                        ll_single_negative.isSelected -> {
                            10
                        }
                        ll_single_middle.isSelected -> {
                            20
                        }
                        ll_single_good.isSelected -> {
                            30
                        }
                        else -> {
                            30
                        }
                    }
                    val msg = et_single_input.get()
                    val tagNames = arrayListOf<String>()
                    val tagIds = arrayListOf<String>()
                    // Each chip carries its label in the view tag, set in addTags. Selected chips
                    // named A and B with ids 1 and 2 give label "A,B" and labelId "1,2". With no
                    // chip selected, both are empty strings.
                    ll_single_tags.children.filter {
                        it.isSelected
                    }.forEach {
                        (it.tag as KeyMapBean).also { item ->
                            tagNames.add(item.name)
                            tagIds.add(item.id)
                        }
                    }
                    val labelNames = tagNames.joinToString(",")
                    val labelIds = tagIds.joinToString(",")
                    val images = ll_image1.getSuccessImages()
                    val videos = ll_image1.getSuccessVideo()
                    // The same rating, text, labels and media are copied into one bean per worker.
                    // For example, three workers with middle selected produce three beans, each
                    // with level 20.
                    mViewModel.mWaitEvaluate.value?.list?.forEach {
                        val evaluateBean = EvaluateInfoBean(orderNo = it.orderNo,workerId = it.workerId,level = level,content = msg,label = labelNames,labelId = labelIds,picture = images,video = videos)
                        list.add(evaluateBean)
                    }
                } else {
                    // Row i is paired with list item i. This holds because addAllEvaluate adds
                    // exactly one row per item, in list order.
                    ll_evaluate_all.children.forEachIndexed { index, view ->
                        if (view.ll_image.isUploading()) {
                            showCustomToast("图片视频上传中,请稍后")
                            return@setOnClickListener
                        }
                        val bean = mViewModel.mWaitEvaluate.value?.list!![index]
                        val level = when {
                            view.ll_negative.isSelected -> {
                                10
                            }
                            view.ll_middle.isSelected -> {
                                20
                            }
                            view.ll_good.isSelected -> {
                                30
                            }
                            else -> {
                                30
                            }
                        }
                        val msg = view.et_input.get()
                        val tagNames = arrayListOf<String>()
                        val tagIds = arrayListOf<String>()
                        view.ll_tags.children.filter {
                            it.isSelected
                        }.forEach {
                            (it.tag as KeyMapBean).also { item ->
                                tagNames.add(item.name)
                                tagIds.add(item.id)
                            }
                        }
                        val labelNames = tagNames.joinToString(",")
                        val labelIds = tagIds.joinToString(",")
                        val images = view.ll_image.getSuccessImages()
                        val videos = view.ll_image.getSuccessVideo()
                        val evaluateBean = EvaluateInfoBean(orderNo = bean.orderNo,workerId = bean.workerId,level = level,content = msg,label = labelNames,labelId = labelIds,picture = images,video = videos)
                        list.add(evaluateBean)
                    }
                }
                // In either mode the request holds one bean per loaded worker.
                mViewModel.addOrderEvaluate(this, list)
            }
        }
    }

    override fun init() {
        rv_single_avatar.initLinearLayoutManager(RecyclerView.HORIZONTAL)
                .addItemDecoration {
                    // Gives each avatar item a Rect whose right side is minus 12 dp.
                    Rect(0, 0, (-12).toDp(), 0)
                }
                .setNestedScrollingEnabled()
        // The shared panel starts on good, matching mSelectedTag's initial value of 1, so its
        // first chip set is the level-30 labels.
        ll_single_negative.isSelected = false
        ll_single_middle.isSelected = false
        ll_single_good.isSelected = true
        mViewModel.getOrderWaitEvaluate(this, mOrderNo ?: "")
    }

    // 1 = good, 2 = middle, 3 = negative
    private var mSelectedTag = 1

    /**
     * Clears the rows and inflates one per item, in order. Each row starts on good and gets its
     * own rating buttons, wired like the shared ones but redrawing only that row's chips.
     */
    private fun addAllEvaluate(list: List<WaitEvaluateBean.Item>) {
        ll_evaluate_all.removeAllViews()
        list.forEach {
            val itemView = layout(R.layout.listitem_employer_order_evaluate)
            itemView.iv_avatar.setData(XEGHeadView.HeadBean(RoleEnum.WORKER.role, it.workerId, it.avatar))
            itemView.tv_name.text = it.nickname
            itemView.tv_number.text = "编号${it.workerId}"
            itemView.tv_money.text = "${it.workerSalary}元"
            // The welfare demand line is hidden when the value is null or empty. Otherwise its
            // text is set before VISIBLE is returned.
            itemView.ll_requirement.visibility = if (it.welfareDemand.isNullOrEmpty()) {
                View.GONE
            } else {
                itemView.tv_requirement.text = it.welfareDemand
                View.VISIBLE
            }
            itemView.ll_negative.isSelected = false
            itemView.ll_middle.isSelected = false
            itemView.ll_good.isSelected = true
            // Tapping a rating here also writes mSelectedTag, the same field the shared panel and
            // every other row read when their chips are next drawn.
            itemView.ll_negative.setOnClickListener {
                itemView.ll_negative.isSelected = true
                itemView.ll_middle.isSelected = false
                itemView.ll_good.isSelected = false
                mSelectedTag = 3
                addTags(itemView.ll_tags)
            }
            itemView.ll_middle.setOnClickListener {
                itemView.ll_negative.isSelected = false
                itemView.ll_middle.isSelected = true
                itemView.ll_good.isSelected = false
                mSelectedTag = 2
                addTags(itemView.ll_tags)
            }
            itemView.ll_good.setOnClickListener {
                itemView.ll_negative.isSelected = false
                itemView.ll_middle.isSelected = false
                itemView.ll_good.isSelected = true
                mSelectedTag = 1
                addTags(itemView.ll_tags)
            }
            itemView.ll_image.setActivity(this)
            // A new row's chips follow the current value of mSelectedTag.
            addTags(itemView.ll_tags)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = 8.toDp()
            ll_evaluate_all.addView(itemView, layoutParams)
        }
    }

    /**
     * Rebuilds the chips in the given FlowLayout from the loaded labels. A rating of 2, or no
     * labels, hides the container. A rating of 1 shows only level-30 labels, and a rating of 3
     * shows every other level. For example, labels at levels 30, 30 and 10 with rating 3 give one
     * chip. Chips are new views on every call, so earlier chip selections are lost.
     */
    private fun addTags(llTags: FlowLayout) {
        llTags.removeAllViews()
        if (mViewModel.mWaitEvaluate.value?.labels.isNullOrEmpty().not() && mSelectedTag != 2) {
            mViewModel.mWaitEvaluate.value?.labels?.let { labels ->
                for (bean in labels) {
                    if (bean.level == 30) {
                        if (mSelectedTag != 1) {
                            continue
                        }
                        val view = layout(R.layout.include_evaluate_tag)
                        view.tv_tag.text = bean.name
                        view.setOnClickListener {
                            // Tapping a chip toggles its selected flag, which is the only thing
                            // submit checks to include the label.
                            view.isSelected = !view.isSelected
                        }
                        // Submit casts this tag to KeyMapBean to read the name and id, so each
                        // label must be a KeyMapBean.
                        view.tag = bean
                        llTags.addView(view)
                    } else {
                        if (mSelectedTag != 3) {
                            continue
                        }
                        val view = layout(R.layout.include_evaluate_tag)
                        view.tv_tag.text = bean.name
                        // Chips below level 30 swap in the down-arrow selector image, while
                        // level-30 chips keep the layout's own image.
                        view.iv_tag.setImageResource(R.drawable.ic_evaluate_tag_down_selector)
                        view.setOnClickListener {
                            view.isSelected = !view.isSelected
                        }
                        view.tag = bean
                        llTags.addView(view)
                    }
                }
            }
            llTags.visibility = View.VISIBLE
        } else {
            llTags.visibility = View.GONE
        }
    }
}
