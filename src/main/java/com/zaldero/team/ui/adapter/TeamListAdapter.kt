/*
 * Binds each team card in a paged list that supports load-more, and nests a TeamListTypeAdapter
 * for the team's work types. The avatar, age, sex badge, negotiation tag and stat lines are filled
 * from TeamListBean. Tapping a work type navigates through ARouter to the work-type info route and
 * passes the tapped WorkType as a parcelable.
 */
package com.zaldero.team.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.team.R
import com.zaldero.team.bean.TeamListBean

@SuppressLint("ResourceType", "SetTextI18n")
class TeamListAdapter(var mContext: Context) :
    BaseQuickAdapter<TeamListBean, BaseViewHolder>(R.layout.listitem_team_appointment_team),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: TeamListBean) {

        holder.getView<XEGHeadView>(R.id.iv_head)
            .setData(XEGHeadView.HeadBean(avatar = item.avatar))

        val ll: ShapeLinearLayout = holder.getView(R.id.ll_sex)
        // A null or zero age clears the text, so a recycled row does not keep the previous team's
        // age.
        if (item.age.isNullOrZero()) {
            holder.setText(R.id.tv_age, "")
        } else {
            holder.setText(R.id.tv_age, item.age.toString())
        }
        // Only the string "0" selects the ic_woman icon and its colour; any other value, including
        // null, falls through to the ic_man style.
        if ("0" == item.sex) {
            holder.setImageResource(R.id.iv_sex, R.drawable.ic_woman);
            ll.setNormalColor(mContext.color("#FF5F5F"));
        } else {
            holder.setImageResource(R.id.iv_sex, R.drawable.ic_man);
            ll.setNormalColor(mContext.color(R.color.color_9fd7ff));
        }
        ll.setShape()

        // The interview tag is shown only when negotiableStatus is 1.
        if (1 == item.negotiableStatus) {
            holder.setGone(R.id.tv_interview_status, false)
        } else {
            holder.setGone(R.id.tv_interview_status, true)
        }

        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_score, "信用驾证 ${item.creditScore}分")
        // voiceDuration is divided by 1000 before display, so 15000 shows as 15''.
        holder.setText(R.id.tv_voice_length, "${item.voiceDuration/1000}''")
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_distance, "${item.distance}Km")
        holder.setText(R.id.tv_order_num, "总单量 ${item.finishNum}")
        holder.setText(R.id.tv_evaluation_num, "好评率 ${item.goodEvaluateRate}%")
        holder.setText(R.id.tv_access_num, "今日${item.visitorCount}人访问过")

        val rv: RecyclerView = holder.getView(R.id.rv_work_type)
        // A new nested adapter is created on every bind and replaces whatever adapter the recycled
        // row held.
        val adapter: TeamListTypeAdapter = TeamListTypeAdapter()
        rv.setAdapter(adapter)
        adapter.setList(item.workTypeList)
        // The listener captures this row's item, so index i is resolved against that item's
        // workTypeList.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            ARouter.getInstance().build("/team/work_type_info")
                .withParcelable("workTypeInfo", item.workTypeList.get(i))
                .navigation();
        }
    }


}
