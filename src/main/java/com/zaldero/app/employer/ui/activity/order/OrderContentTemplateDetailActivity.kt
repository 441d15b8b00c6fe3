/*
 * Shows one template's title and content from the serializable "template" extra. Its use button
 * moves that template to the front of the per-user history in MMKV and stores at most four
 * entries. It then posts an EventBus event carrying the template, returns RESULT_OK and closes.
 */
package com.zaldero.app.employer.ui.activity.order

import android.widget.TextView
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import org.greenrobot.eventbus.EventBus

/**
 * 发布任务模板详情
 */
class OrderContentTemplateDetailActivity : BaseFloatActivity() {

    /**
     * Lazy and non-null: the extra must be present, or the cast throws when the template is first
     * read.
     */
    private val mTemplate by lazy { intent.getSerializableExtra("template") as OrderContentTemplateBean }

    private var mKey = "PUBLISH_ORDER_CONTENT_TEMPLATE_HISTORY_${AppManager.mUserType}_${AppManager.mRole?.userId}"
    /**
     * This matches the read in OrderContentTemplateActivity: a missing or unparsable value gives
     * an empty list.
     */
    private val mHistory = getFromMMKV<MutableList<OrderContentTemplateBean>>(mKey)
        ?: mutableListOf()

    override fun getContentView() = R.layout.activity_employer_order_content_template_detail

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
        findViewById<ShapeButton>(R.id.btn_use).setOnClickListener {
            // Removing any entry with the same id first keeps each template once; for example,
            // using A on [B, A, C] stores [A, B, C].
            mHistory.firstOrNull { it.id == mTemplate.id }?.let { mHistory.remove(it) }
            mHistory.add(0, mTemplate)
            // Only the first four are saved, so the oldest entry drops out of storage once a fifth
            // is added.
            if (mHistory.size > 4) mHistory.subList(0, 4).setToMMKV(mKey)
            else mHistory.setToMMKV(mKey)
            EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_CONTENT_TEMPLATE, mTemplate))
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = mTemplate.title
        findViewById<TextView>(R.id.tv_content).text = mTemplate.content
    }
}
