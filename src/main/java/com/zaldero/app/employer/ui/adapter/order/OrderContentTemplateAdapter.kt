/*
 * Shows order content templates and keeps a recent-use history in MMKV. Tapping the use button
 * moves the template to the front of the shared mHistory list and saves at most four entries. It
 * then posts the template through EventBus and finishes the activity. Tapping elsewhere on the row
 * opens the template detail route with the template as a serializable extra and request code 0.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import org.greenrobot.eventbus.EventBus

/**
 * 订单内容模板适配器
 */
class OrderContentTemplateAdapter(
    context: Context,
    private var mHistory: MutableList<OrderContentTemplateBean>,
    list: List<OrderContentTemplateBean>?
    ) : SimpleAdapter<OrderContentTemplateBean>(
    context,
    list as MutableList<OrderContentTemplateBean>?
) {

    /**
     * The key combines user type and role user id, so each account keeps its own history. It is
     * built once at construction and does not follow later changes to AppManager.
     */
    private var mKey="PUBLISH_ORDER_CONTENT_TEMPLATE_HISTORY_${AppManager.mUserType}_${AppManager.mRole?.userId}"

    override fun getContentView(): Int = R.layout.listitem_employer_order_content_template

    override fun bindView(view: View, position: Int, t: OrderContentTemplateBean) {
        view.findViewById<TextView>(R.id.tv_title).text = t.title
        view.findViewById<TextView>(R.id.tv_content).text = t.content
        view.findViewById<TextView>(R.id.tv_use).setOnClickListener {
            // find returns the first entry with the same id, and that entry is removed before the
            // template is reinserted at index 0. This keeps a reused template from appearing
            // twice.
            mHistory.find { it.id==t.id }.apply {
                if (this != null) {
                    mHistory.remove(this)
                }
            }
            mHistory.add(0,t)
            // Only the newest four are stored. With five entries, indices 0 to 3 are saved and the
            // fifth is left out.
            if (mHistory.size>4){
                mHistory.subList(0,4).setToMMKV(mKey)
            }else{
                mHistory.setToMMKV(mKey)
            }
            // The event is posted before finish, so subscribers receive the chosen template while
            // this screen closes.
            EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_CONTENT_TEMPLATE, t))
            mActivity.finish()
        }
        view.setOnClickListener {
            ARouter.getInstance().build("/employer/orderContentTemplateDetail").withSerializable("template", t).
            navigation(mActivity, 0)
        }
    }
}
