package com.zaldero.app.worker.ui.adapter.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.worker.R

/**
 * 已选技能: each chosen skill with its remove button (tv_skill_cancel).
 */
class HomeSkillAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.listitem_worker_home_skill) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_skill, item)
    }
}
