/*
 * Pages a fixed number of empty Fragment instances, each with a title taken by position.
 * getPageTitle indexes mTitles directly, so at least size titles must be passed or a title lookup
 * throws.
 */
package com.zaldero.app.base.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabsAdapter(fm: FragmentManager, val size: Int, vararg titles: String) : FragmentPagerAdapter(fm) {
    private var mTitles = titles


    override fun getItem(position: Int): Fragment {
        return Fragment()
    }

    override fun getCount(): Int {
        return size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

}
