package com.zaldero.app.base.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of a tabbed screen: one fragment and one title per tab, matched by position.
 */
class TabAdapter(fm: FragmentManager, private val mFragments: List<Fragment>, vararg titles: String) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mTitles = titles

    override fun getCount() = mFragments.size

    override fun getItem(position: Int) = mFragments[position]

    override fun getPageTitle(position: Int): CharSequence? = mTitles.getOrNull(position)
}
