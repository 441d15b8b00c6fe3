/*
 * Shows a search panel with two tag clouds, one for search history and one for skill keywords,
 * both fed by a view model owned by the parent fragment. setDatabindingView must run first: it
 * stores the binding that initListener and the observers read. init asks for the history, and the
 * change button asks for skill keywords. Tapping any tag sends its text to the parent's search.
 * Clearing history goes through a non-cancelable confirmation dialog.
 */
package com.zaldero.app.employer.ui.fragment.recruit

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.employer.R
import com.zaldero.app.employer.databinding.FragmentEmployerRecruitSearchWorkerBinding
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel

class SearchWorkerFragment : BaseFragment() {

    companion object {

        const val TAG = "SearchWorkerFragment"

        fun getInstance(): SearchWorkerFragment {
            return SearchWorkerFragment()
        }
    }

    // Shared with the parent fragment
    private val mViewModel by viewModels<RecruitInvitedViewModel>({ requireParentFragment() })
    private var _mBinding: FragmentEmployerRecruitSearchWorkerBinding? = null
    /**
     * Throws if read before setDatabindingView assigns the binding or after onDestroy clears it.
     */
    private val mBinding get() = _mBinding!!

    enum class SearchType {
        NONE, SEARCHING, SEARCH_RESULT_CONTENT, SEARCH_RESULT_EMPTY
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }

    override fun init() {
        // The result arrives through historySearchList, which initListener observes.
        mViewModel.getSearchHistory()
    }

    override fun initListener() = mBinding.run {
        ivDeleteHistory.setOnClickListener {
            // Runs only when the right-hand dialog button is pressed; the left button just
            // dismisses.
            showDeleteSearchHistoryDialog() { v, dialog ->
                dialog.dismiss()
                mViewModel.deleteAllSearchHistory()
            }
        }

        btnChange.setOnClickListener {
            // New keywords come back through sillList and replace the platform tags.
            mViewModel.reqSkillList(mApplicationContext)
        }

        mViewModel.run {
            historySearchList.observe(this@SearchWorkerFragment) { list ->
                flowHistory.addTags(list)
            }

            // Each bean contributes its words field as one tag; a null list hides the layout.
            sillList.observe(this@SearchWorkerFragment) { list ->
                flowPlatform.addTags(list?.map { bean -> bean.words }?.toMutableList())
            }
        }
    }

    private fun FlowLayout.addTags(tags: List<String>?) {
        // Clearing first makes each emission replace the tags instead of appending to them.
        removeAllViews()
        // A null or empty list hides the whole layout rather than showing an empty area.
        if (tags.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            tags.forEach { keyword ->
                val tagView = mContext.layout(R.layout.include_search_tag)
                tagView.findViewById<TextView>(R.id.tv_tag).text = keyword
                // Only a RecruitNotifyFragment parent receives the keyword; under any other
                // parent, tapping does nothing.
                tagView.setOnClickListener {
                    (parentFragment as? RecruitNotifyFragment)?.search(keyword)
                }
                addView(tagView)
            }
            visibility = View.VISIBLE
        }
    }

    private fun showDeleteSearchHistoryDialog(listener: (v: View, dialog: CustomDialog) -> Unit) {
        CustomDialog.Builder(mContext)
            .setTitle("清空历史记录")
            .setTitleTextSize(16)
            .setContentGravity(Gravity.START)
            .setBottomLeftContent("取消")
            .setBottomLeftTextSize(14)
            .setBottomLeftOnClickListener { v, dialog -> dialog.dismiss() }
            .setBottomRightContent("确定")
            .setBottomRightTextSize(14)
            .setBottomRightOnClickListener(listener)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * Sets the lifecycle owner so LiveData bound in the layout updates while this fragment is
     * active.
     */
    override fun setDatabindingView(): View =
        DataBindingUtil.inflate<FragmentEmployerRecruitSearchWorkerBinding>(
            LayoutInflater.from(mContext), getContentView(), null, false
        ).apply {
            _mBinding = this
            lifecycleOwner = this@SearchWorkerFragment
            vm = mViewModel
        }.root

    override fun getContentView() = R.layout.fragment_employer_recruit_search_worker
}
