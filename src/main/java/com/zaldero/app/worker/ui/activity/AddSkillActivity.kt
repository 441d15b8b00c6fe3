/*
 * Lets the user collect up to eight skills, by tapping a recommended skill or typing one, and
 * sends the chosen list back over EventBus. The chosen list is kept in the view model's
 * mChooseSkill LiveData, which is seeded from the "skills" intent extra. Each change to it is
 * observed to refresh the chosen-skill adapter, the chosen group's visibility and the save button.
 * Additions change the chosen adapter's own data list and then assign that list to mChooseSkill,
 * so the adapter and the LiveData hold the same list. Recommended skills reach the quick adapter
 * through mRecommendSkill.
 */
package com.zaldero.app.worker.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.AutoWrapLayoutManager
import com.zaldero.app.worker.R
import com.zaldero.app.worker.ui.adapter.home.HomeQuickSkillAdapter
import com.zaldero.app.worker.ui.adapter.home.HomeSkillAdapter
import com.zaldero.app.worker.ui.viewmodel.AddSkillViewModel
import org.greenrobot.eventbus.EventBus

class AddSkillActivity : BaseFloatActivity() {

    /** viewModel延迟初始化 */
    private val mViewModel by lazy { createViewModel(AddSkillViewModel::class.java) }

    //已选技能
    private val mSkillAdapter by lazy { HomeSkillAdapter() }

    // 推荐技能
    private val mQuickSkillAdapter by lazy { HomeQuickSkillAdapter() }

    override fun getContentView(): Int {
        return R.layout.activity_add_skill
    }

    override fun initListener() {
        // 已选技能变化
        mViewModel.apply {
            // A null or empty list hides the chosen group and gives the adapter a fresh empty
            // list. setSaveStatus runs first, so the save button follows every emission.
            mChooseSkill.observe(this@AddSkillActivity) { list:List<String>? ->
                setSaveStatus(list)
                if (list != null && list.isNotEmpty()) {
                    mSkillAdapter.setList(list)
                    findViewById<Group>(R.id.group_my_choose).visibility = View.VISIBLE
                } else {
                    mSkillAdapter.setList(arrayListOf())
                    findViewById<Group>(R.id.group_my_choose).visibility = View.GONE
                }
            }
        }
        // 添加删除监听
        mSkillAdapter.addChildClickViewIds(R.id.tv_skill_cancel)
        // Removing a chip pushes the adapter's remaining list back into mChooseSkill. This re-runs
        // the observer, which disables save once nothing is left.
        mSkillAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            adapter.removeAt(position)
            adapter.notifyItemRemoved(position)
            mViewModel.mChooseSkill.value = adapter.data as List<String>
            if (adapter.data.isEmpty()) {
                findViewById<Group>(R.id.group_my_choose).visibility = View.GONE
            }
        }
        mQuickSkillAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val s = adapter.data[position] as String
            val data = mSkillAdapter.data
            // With eight chips already present, a ninth tap only shows the limit toast and adds
            // nothing.
            if (data.size >= 8) {
                showCustomToast("最多可添加八个干活类型")
                return@setOnItemClickListener
            }
            // The duplicate check is an exact string match against the chosen list. A match shows
            // the "already added" toast instead of adding.
            val firstOrNull = data.firstOrNull {
                it == s
            }
            if (firstOrNull.isNullOrEmpty()) {
                findViewById<Group>(R.id.group_my_choose).visibility = View.VISIBLE
                // The skill is appended to the adapter's own list, so notifyItemInserted at index
                // size - 1 points at the chip just added.
                data.add(s)
                mViewModel.mChooseSkill.value = data
                mSkillAdapter.notifyItemInserted(data.size - 1)
            } else showCustomToast("您已添加过此选项")
        }

        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener { finish() }
        findViewById<EditText>(R.id.et_skill).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // The confirm button is enabled only while the trimmed text is non-blank; for
                // example, typing three spaces leaves it disabled.
                setSureStatus(p0.toString().trim().isNotEmpty())
            }
        })
        findViewById<ShapeTextView>(R.id.tv_sure).setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            val skill = findViewById<EditText>(R.id.et_skill).text.toString()
            // Typed input is trimmed before the limit and duplicate checks, so leading and
            // trailing spaces the user types are not stored.
            val skillData = skill.trim().toString()
            val data = mSkillAdapter.data
            if (data.size >= 8) {
                showCustomToast("最多可添加八个干活类型")
                return@setOnClickListener
            }
            val firstOrNull = data.firstOrNull {
                it == skillData
            }
            if (firstOrNull.isNullOrEmpty()) {
                // Clearing the field fires afterTextChanged, which disables the confirm button
                // again.
                findViewById<EditText>(R.id.et_skill).setText("")
                findViewById<Group>(R.id.group_my_choose).visibility = View.VISIBLE
                data.add(skillData)
                mViewModel.mChooseSkill.value = data
                mSkillAdapter.notifyItemInserted(data.size - 1)
            } else showCustomToast("您已添加过此选项")
        }
        findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Sends the chosen list to ADD_SKILL_BACK subscribers and then closes. Save can only
            // be tapped while the list is non-empty, as set in setSaveStatus.
            EventBus.getDefault()
                .post(EventBean(EventBean.Type.ADD_SKILL_BACK, mSkillAdapter.data))
            finish()
        }

        mViewModel.apply {
            mRecommendSkill.observe(this@AddSkillActivity) {
                if (it != null) mQuickSkillAdapter.setList(it)
            }
        }
    }

    /**
     * With no skills, save is made unclickable, disabled and dimmed to 0.3 alpha; otherwise it is
     * fully opaque and active.
     */
    private fun setSaveStatus(list: List<String>?) {
        val hasSkills = list != null && list.isNotEmpty()
        findViewById<ShapeTextView>(R.id.tv_save).isClickable = hasSkills
        findViewById<ShapeTextView>(R.id.tv_save).isEnabled = hasSkills
        if (hasSkills) findViewById<ShapeTextView>(R.id.tv_save).alpha = 1f
        else findViewById<ShapeTextView>(R.id.tv_save).alpha = 0.3f

    }

    /**
     * Passing true enables and clicks the confirm button with the highlighted colour pair. Passing
     * false disables it with the grey pair.
     */
    private fun setSureStatus(isEmpty: Boolean) {
        findViewById<ShapeTextView>(R.id.tv_sure).isEnabled = isEmpty
        findViewById<ShapeTextView>(R.id.tv_sure).isClickable = isEmpty
        if (isEmpty) {
            findViewById<ShapeTextView>(R.id.tv_sure).setBackgroundColor(this.color(R.color.color_ffcf00))
            findViewById<ShapeTextView>(R.id.tv_sure).setTextColor(this.color(R.color.color_1f))
        } else {
            findViewById<ShapeTextView>(R.id.tv_sure).setBackgroundColor(this.color(R.color.color_eb))
            findViewById<ShapeTextView>(R.id.tv_sure).setTextColor(this.color(R.color.color_9e))
        }
    }

    override fun init() {
        // 已选rv
        val skillManager = AutoWrapLayoutManager()
        skillManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.rv_choose_skill).layoutManager = skillManager
        findViewById<RecyclerView>(R.id.rv_choose_skill).adapter = mSkillAdapter

        // 推荐技能
        val quickSkillManager = AutoWrapLayoutManager()
        quickSkillManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.rv_quick_choose_skill).layoutManager = quickSkillManager
        findViewById<RecyclerView>(R.id.rv_quick_choose_skill).adapter = mQuickSkillAdapter

        //  页面跳转参数  已选值
        mViewModel.mChooseSkill.value = this.intent.getStringArrayListExtra("skills") ?: arrayListOf()
        // Asks the view model to load skills. The quick adapter is filled only when
        // mRecommendSkill emits a non-null list.
        mViewModel.getWorkerSkillsList()
    }
}
