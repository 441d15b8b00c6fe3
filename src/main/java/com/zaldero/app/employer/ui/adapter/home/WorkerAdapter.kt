/*
 * Binds worker rows: the avatar goes through XEGHeadView, and an info line joins a gender label
 * with an age. Distance, credit score and accepted order count are written as formatted strings.
 * Skills come as one comma-separated string and are shown in a nested horizontal list. The nested
 * list is set up once per view holder, and it gets a new skill adapter on every bind.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.ui.adapter.order.OrderStatusWorkerSkillAdapter

class WorkerAdapter(data: MutableList<WorkerMarkerLatLngBean.LatLngBean>?) :
    BaseQuickAdapter<WorkerMarkerLatLngBean.LatLngBean, BaseViewHolder>(
        layoutResId = R.layout.listitem_employer_home_worker, data = data
    ) {
    override fun convert(holder: BaseViewHolder, item: WorkerMarkerLatLngBean.LatLngBean) {
        holder.getView<XEGHeadView>(R.id.iv_avatar).setData(
            XEGHeadView.HeadBean(
                avatar = item.avatar
            )
        )

        // Only 0 and 1 map to labels; any other value, including null, gives an empty string.
        val sex = when (item.sex) {
            0 -> {
                "女"
            }

            1 -> {
                "男"
            }

            else -> {
                ""
            }
        }

        // A null or zero age gives an empty string, so the info line can end up as the gender
        // label followed by a single space.
        val age = if (item.age.isNullOrZero()) "" else "${item.age}岁"

        holder.getView<TextView>(R.id.tv_info).text = "$sex $age"

        holder.getView<TextView>(R.id.tv_name).text = item.nickname

        holder.getView<TextView>(R.id.tv_distance).text =
            "距${NumberUtil.format(item.distance, "#.#")}km"

        holder.getView<TextView>(R.id.tv_score).text = "信用${item.creditScore}分"

        holder.getView<TextView>(R.id.tv_order_count).text = "已接${item.receiveOrderTotalNum}单"

        // A null or empty skill string hides the nested list, so a reused holder does not keep the
        // previous worker's skills visible.
        if (item.skill.isNullOrEmpty()) {
            holder.getView<RecyclerView>(R.id.rv_skill).visibility = View.GONE
        } else {
            holder.getView<RecyclerView>(R.id.rv_skill).apply {
                visibility = View.VISIBLE

                // Checking for an existing layout manager keeps the holder's list from getting a
                // second layout manager and a second 8dp spacing decoration each time it is
                // rebound.
                if (layoutManager == null) {
                    initLinearLayoutManager(LinearLayoutManager.HORIZONTAL).addItemDecoration {
                        Rect(0, 0, toDp(8), 0)
                    }.setNestedScrollingEnabled()
                }

                // The non-null assertion holds because the empty check above already excluded
                // null. For example, "a,b" gives ["a","b"], while a trailing comma such as "a,"
                // also yields an empty entry.
                val first = item.skill!!.split(",").toMutableList()

                adapter = OrderStatusWorkerSkillAdapter(this@WorkerAdapter.context, first)

            }
        }


    }
}
