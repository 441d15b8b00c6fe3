package com.zaldero.app.worker.ui.fragment.home

/** Requests the home page activity after a short delay. */
internal class ReceiveHomePageDelayed(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        postReceiveHomePage()
    }

    fun postReceiveHomePage() {
        fragment.mHandler.postDelayed({ fragment.mViewModel.receiveHomePageActivity(fragment.mContext) }, 300)
    }
}
