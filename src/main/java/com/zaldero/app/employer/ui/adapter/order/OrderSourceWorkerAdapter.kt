/*
 * Shows candidate workers as a multi-select list of at most 20 chosen workers, and the list can
 * collapse to its first three rows. The adapter keeps no selection of its own: each bind and click
 * fetches the list from mGetSelectedListener. A click changes that returned list in place and then
 * calls mChangeListener, so the owner must return the same mutable list each time and refresh the
 * adapter. A bind with payloads only updates the check mark. A full bind also fills in the avatar,
 * the info texts and a horizontal skill strip.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.removeDefaultAnimator
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.WorkerOrGroupBean

class OrderSourceWorkerAdapter(
    context: Context,
    list: MutableList<WorkerOrGroupBean>?,
    private val mGetSelectedListener: () -> MutableList<WorkerOrGroupBean>,
    private val mChangeListener: () -> Unit
) : SimpleAdapter<WorkerOrGroupBean>(context, list) {

    /**
     * Callers can read this value, but only changeOpen writes it.
     */
    var isOpen: Boolean = true
        private set

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // When collapsed, the count is capped at 3, so at most the first three rows show. When open,
        // every item shows.
        return if (isOpen) count else minOf(count, 3)
    }

    override fun bindView(view: View, position: Int, t: WorkerOrGroupBean) {
        val list = mGetSelectedListener()
        val ivSelected = view.findViewById<ImageView>(R.id.iv_selected)
        // Matching is by userId, so a different bean instance for the same worker still shows as
        // checked.
        val found = list.find { t.userId == it.userId }
        ivSelected.isSelected = found != null

        val headView = view.findViewById<XEGHeadView>(R.id.iv_avatar)
        headView.setData(XEGHeadView.HeadBean(RoleEnum.WORKER.role, t.userId, t.workAvatar))

        val sex = when (t.sex) {
            0 -> { "女" }
            1 -> { "男" }
            else -> { "" }
        }
        // For example, sex 1 and age 30 give "男 30岁"; any other sex code with a null or zero age
        // leaves a single space.
        view.findViewById<ShapeTextView>(R.id.tv_info).text = "$sex ${if (t.age.isNullOrZero()) "" else "${t.age}岁"}"
        view.findViewById<TextView>(R.id.tv_name).text = t.workName
        view.findViewById<TextView>(R.id.tv_name).requestLayout()
        view.findViewById<ShapeTextView>(R.id.tv_distance).text = "距${t.distanceStr}"
        view.findViewById<TextView>(R.id.tv_score).text = "信用${t.workCreditScore}分"
        view.findViewById<TextView>(R.id.tv_order_count).text = "已接${t.workOrderCompleteNum}单"

        //技能
        val skillView = view.findViewById<RecyclerView>(R.id.rv_skill)
        val skills = t.userSkillIndexList
        if (skills.isNullOrEmpty()) {
            skillView.visibility = View.GONE
        } else {
            skillView.visibility = View.VISIBLE
            // The layout manager and the 8dp right spacing are set up only once per recycled view;
            // otherwise each rebind would stack another item decoration.
            if (skillView.layoutManager == null) {
                skillView.initLinearLayoutManager(androidx.recyclerview.widget.RecyclerView.HORIZONTAL)
                    .removeDefaultAnimator()
                    .addItemDecoration {
                        Rect(0, 0, 8.toDp(), 0)
                    }.setNestedScrollingEnabled()
            }
            // Null skill names become empty strings, so the skill adapter receives only non-null
            // text.
            val skillList = skills.map { it.skillName ?: "" }.toMutableList()
            // A new adapter is built on every bind and replaces the one left on the recycled row.
            skillView.adapter = skillView.context?.let {
                OrderStatusWorkerSkillAdapter(it, skillList)
            }
        }

        view.setOnClickListener {
            // The tap toggles the worker. An unselected worker is appended unless 20 are already
            // chosen; in that case a toast is shown and mChangeListener is skipped. A selected
            // worker is removed. The row is not redrawn here, so redrawing depends on the owner.
            val selected = list.find { it.userId == t.userId }
            if (selected == null) {
                if (list.size < 20) list.add(t)
                else {
                    showCustomToast(mContext, "已选工人最多20个")
                    return@setOnClickListener
                }
            } else {
                list.remove(selected)
            }
            mChangeListener()
        }
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Non-empty payloads take the light path, which only re-checks selection and skips
        // rebinding the avatar, texts and skills; a null item leaves the row untouched.
        if (payloads.isNullOrEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            val itemView = holder.itemView
            val item = getItem(position)
            item?.run {
                val list = mGetSelectedListener()
                val ivSelected = itemView.findViewById<ImageView>(R.id.iv_selected)
                val found = list.find { userId == it.userId }
                ivSelected.isSelected = found != null
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.listitem_employer_order_source_worker
    }

    /**
     * 展开折叠
     */
    fun changeOpen(isOpen: Boolean) {
        // Changing isOpen changes getItemCount, so a full data-set change is needed rather than
        // item-level notifications.
        this.isOpen = isOpen
        notifyDataSetChanged()
    }
}
