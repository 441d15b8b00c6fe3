package com.zaldero.app.employer.ui.activity.order

import android.widget.TextView
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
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
     * The caller must put an OrderContentTemplateBean under "template". The non-null cast throws
     * on first access otherwise.
     */
    private val mTemplate by lazy { intent.getSerializableExtra("template") as OrderContentTemplateBean }

    private var mKey = "PUBLISH_ORDER_CONTENT_TEMPLATE_HISTORY_${AppManager.mUserType}_${AppManager.mRole?.userId}"
    /**
     * This matches the read in OrderContentTemplateActivity. Only the Gson branch runs, and a
     * missing or unparsable value gives an empty list.
     */
    private val mHistory = (if (List::class.simpleName == Int::class.simpleName) MMKV.defaultMMKV()?.getInt(mKey, 0) as? MutableList<OrderContentTemplateBean>
    else if (List::class.simpleName == String::class.simpleName) MMKV.defaultMMKV()?.getString(mKey, null) as? MutableList<OrderContentTemplateBean>
    else if (List::class.simpleName == Float::class.simpleName) MMKV.defaultMMKV()?.getFloat(mKey, 0f) as? MutableList<OrderContentTemplateBean>
    else if (List::class.simpleName == Long::class.simpleName) MMKV.defaultMMKV()?.getLong(mKey, 0L) as? MutableList<OrderContentTemplateBean>
    else if (List::class.simpleName == Boolean::class.simpleName) MMKV.defaultMMKV()?.getBoolean(mKey, false) as? MutableList<OrderContentTemplateBean>
    else if (List::class.simpleName == ByteArray::class.simpleName) MMKV.defaultMMKV()?.getBytes(mKey, null) as? MutableList<OrderContentTemplateBean>
    else MMKV.defaultMMKV()?.getString(mKey, null)?.run { try { Gson().fromJson<Any>(this, DetailHistoryTypeToken().type) } catch (e: Exception) { null } } as? MutableList<OrderContentTemplateBean>)
        ?: mutableListOf()

    override fun getContentView() = R.layout.activity_employer_order_content_template_detail

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { finish() }
        findViewById<ShapeButton>(R.id.btn_use).setOnClickListener {
            // Removes any earlier entry with the same id, then puts this template first, so it
            // appears once as the most recent.
            mHistory.firstOrNull { it.id == mTemplate.id }?.let { mHistory.remove(it) }
            mHistory.add(0, mTemplate)
            // Only the 4 most recent are saved. For example, 4 stored plus a new id gives 5, and
            // the oldest is dropped.
            if (mHistory.size > 4) mHistory.subList(0, 4).setToMMKV(mKey)
            else mHistory.setToMMKV(mKey)
            EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_CONTENT_TEMPLATE, mTemplate))
            // The opener closes itself on RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = mTemplate.title
        findViewById<TextView>(R.id.tv_content).text = mTemplate.content
    }
}
