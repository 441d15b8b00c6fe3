/*
 * Names the channel layout for a home-screen fragment whose setup and listener hooks are left
 * empty.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.worker.R

class ChannelFragment : BaseFragment(){

    override fun getContentView(): Int {
        return R.layout.fragment_worker_home_channel
    }

    override fun init() {
    }

    override fun initListener() {
    }

    companion object {
        /**
         * Each call builds a new instance without arguments.
         */
        fun getInstance(): ChannelFragment {
            return ChannelFragment()
        }
    }
}
