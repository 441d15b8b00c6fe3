/*
 * Loads the worker's skill rows through WorkerMyViewModel, shows them in a list and saves them
 * back once no row has aliases without a skill name. Fetched items are copied into mSkills, the
 * same list the adapter was built over, so the list view and the save call share one data source.
 * Leaving with unsaved adapter changes prompts first, and a successful save shows a toast and
 * closes the screen.
 */
package com.zaldero.app.worker.ui.activity

import android.graphics.Rect
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.ui.adapter.SkillAdapter
import com.zaldero.app.worker.ui.viewmodel.WorkerMyViewModel
import kotlinx.android.synthetic.main.activity_worker_skill.*

/**
 * 技能设置
 */
class SkillActivity : BaseFloatActivity() {

    private val mViewModel by lazy { createViewModel(WorkerMyViewModel::class.java) }
    private var mSkills: MutableList<SkillBean.Item> = mutableListOf()

    // Built on first access over mSkills, so a back() call before any data arrives creates it over
    // an empty list.
    private val mAdapter by lazy {
        SkillAdapter(mContext, mSkills)
    }

    override fun initListener() {
        mViewModel.mSkills.observe(this, {
            if(it != null) {
                // The list is refilled in place rather than replaced, because the adapter keeps a
                // reference to this same instance.
                mSkills.clear()
                mSkills.addAll(it.skills)
                rv_content.adapter = mAdapter
            }
        })

        mViewModel.mSaveSkills.observe(this, {
            // Only a true result closes the screen; false leaves it open.
            if(it) {
                showCustomToast("保存成功")
                finish()
            }
        })

        actionbar.setOnBackClickListener {
            back()
        }
        btn_save.setOnClickListener {
            // Saving is refused when no skills were loaded at all.
            if (mSkills.isEmpty()) {
                showCustomToast("请填写技能")
                return@setOnClickListener
            }
            mSkills.forEach {
                // Entirely empty rows are skipped; a row with aliases but no skill name is rejected
                if (it.skill.isNullOrEmpty() && !(it.alias1.isNullOrEmpty() && it.alias2.isNullOrEmpty()
                    && it.alias3.isNullOrEmpty() && it.alias4.isNullOrEmpty())) {
                    showCustomToast("请填写技能")
                    return@setOnClickListener
                }
            }
            mViewModel.saveSkills(mContext, mSkills)
        }
    }

    override fun init() {
        rv_content.initLinearLayoutManager()
            .addItemDecoration {
            Rect(0, 12.toDp(), 0, 0)
        }
        mViewModel.getSkills(mContext)
    }

    override fun getContentView(): Int {
        return R.layout.activity_worker_skill
    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        if (mAdapter.isChange) {
            // Index 0 closes without saving; index 1 reruns the save button's validation, and the
            // screen then closes only once mSaveSkills reports true.
            showHintDialog("技能已修改,是否保存?", null, null, "不保存", "保存", false, listener = {
                when (it) {
                    0 -> {
                        finish()
                    }

                    1 -> {
                        btn_save.performClick()
                    }
                }
            }).show()
        } else {
            finish()
        }

    }
}
