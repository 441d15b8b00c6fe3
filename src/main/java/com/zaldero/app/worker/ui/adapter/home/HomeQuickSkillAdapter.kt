package com.zaldero.app.worker.ui.adapter.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.worker.R

/**
 * 推荐技能: a tap adds the skill to the chosen ones.
 */
class HomeQuickSkillAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.listitem_worker_home_quick_skill) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_skill, item)
    }
}
