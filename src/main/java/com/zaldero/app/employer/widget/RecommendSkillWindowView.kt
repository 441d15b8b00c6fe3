/*
 * Places a RecommendSkillWindowFragment into the ll_container slot through a kept FragmentManager.
 * create obtains the window layout, stores the manager and commits the first replacement; replace
 * repeats that swap with a new fragment. commitAllowingStateLoss lets the commit run even after
 * state is saved, though the change may then be lost on restore.
 */
package com.zaldero.app.employer.widget

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.fragment.RecommendSkillWindowFragment

class RecommendSkillWindowView {

    companion object {
        const val TAG = "recommendSkill"
    }

    private var mFragmentManager: FragmentManager? = null
    private var mContentView: WindowLayout? = null

    val window get() = mContentView!!

    fun create(context: Context, manager: FragmentManager): RecommendSkillWindowView {
        mFragmentManager = manager
        mContentView =
            context.layout(R.layout.include_employer_window_recommend_skill) as WindowLayout?

        manager.beginTransaction()
            .also {
                it.replace(R.id.ll_container, RecommendSkillWindowFragment())
            }
            .commitAllowingStateLoss()

        return this
    }

    /**
     * Does nothing if create has not run.
     */
    fun replace() {
        mFragmentManager?.beginTransaction()
            ?.also {
                it.replace(R.id.ll_container, RecommendSkillWindowFragment())
            }
            ?.commitAllowingStateLoss()
    }

}
