/*
 * Employer home channel tab that only supplies its layout. Both setup hooks are empty, so it holds
 * no state and registers no listeners.
 */
package com.zaldero.app.employer.ui.fragment.home

import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.employer.R

class ChannelFragment : BaseFragment() {

    companion object {
        fun getInstance() = ChannelFragment()
    }

    override fun getContentView() = R.layout.fragment_employer_home_channel


    override fun initListener() {

    }

    override fun init() {

    }

}
