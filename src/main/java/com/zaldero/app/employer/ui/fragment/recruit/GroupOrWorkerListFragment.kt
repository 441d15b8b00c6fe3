/*
 * Builds one list of the recruit-invite screen from the type stored in its arguments. Its rows and
 * the chosen set live in the view model it shares with the parent fragment, and a click there
 * selects or deselects a worker or group. The SELECTED list shows its rows as chosen and offers a
 * fold toggle driven by moreSelLiveData; every other list re-marks its rows whenever selectedList
 * changes. mBinding throws until setDatabindingView has set it and is cleared again in onDestroy.
 */
package com.zaldero.app.employer.ui.fragment.recruit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.showToast
import com.zaldero.app.employer.R
import com.zaldero.app.employer.databinding.FragmentEmployerGroupOrWorkerListBinding
import com.zaldero.app.employer.ui.adapter.WorkerAndGroupAdapter
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel

/**
 * One list of the recruit-invite screen: the chosen workers and groups (SELECTED, folded to one row
 * until opened), or a bottom list (recent contacts, nearby workers, search results) to choose from.
 */
class GroupOrWorkerListFragment : BaseFragment() {

    companion object {
        private const val BUNDLE_TYPE = "type"

        /**
         * The type travels as its enum name in the arguments, so a re-created fragment reads the
         * same type back.
         */
        fun getInstance(type: BottomContentType): GroupOrWorkerListFragment {
            return GroupOrWorkerListFragment().apply {
                arguments = Bundle().apply { putString(BUNDLE_TYPE, type.name) }
            }
        }
    }

    enum class BottomContentType {
        SELECTED, RECENT_CONTACTS, NEARBY_WORKERS, SEARCHING, SEARCH_CONTENT
    }

    // Shared with the parent fragment
    private val mViewModel by viewModels<RecruitInvitedViewModel>({ requireParentFragment() })
    /**
     * valueOf throws if the stored name matches no constant, and the !! throws if the fragment was
     * built without getInstance.
     */
    private val mType by lazy { BottomContentType.valueOf(requireArguments().getString(BUNDLE_TYPE)!!) }
    private val mAdapter = WorkerAndGroupAdapter()
    private var _mBinding: FragmentEmployerGroupOrWorkerListBinding? = null
    private val mBinding get() = _mBinding!!

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }

    override fun init() {
        mBinding.rvWorkerOrGroup.initLinearLayoutManager().adapter = mAdapter
    }

    override fun initListener() = mBinding.run {
        val isSelectedList = mType == BottomContentType.SELECTED
        llGroupOrWorkerMore.visibility = if (isSelectedList) View.VISIBLE else View.GONE
        // Lists other than SELECTED always show every row; the selected list starts folded until
        // moreSelLiveData reports open.
        mAdapter.isOpen = !isSelectedList
        llGroupOrWorkerMore.setOnClickListener { mViewModel.changeOpen() }
        mViewModel.moreSelLiveData.observe(this@GroupOrWorkerListFragment.viewLifecycleOwner) { open ->
            if (isSelectedList) {
                mAdapter.isOpen = open == true
                tvGrabOrderWorkerMore.text = if (open == true) "收起" else "展开"
            }
        }
        (if (isSelectedList) mViewModel.selectedList else mViewModel.getListFromType(mType))
            ?.observe(this@GroupOrWorkerListFragment.viewLifecycleOwner) { list ->
                list?.forEach { it.isSelect = isSelectedList || mViewModel.isSelect(it) }
                mAdapter.setList(list?.toMutableList())
            }
        if (!isSelectedList) {
            // Choices made in another list show here too.
            mViewModel.selectedList.observe(this@GroupOrWorkerListFragment.viewLifecycleOwner) {
                // Re-marks every row here whenever the chosen set changes, whichever list made the
                // change.
                mAdapter.data.forEach { item -> item.isSelect = mViewModel.isSelect(item) }
                mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount, "select")
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Order matters: a chosen item is always removed, even at the limit; only a new choice
            // is checked against maxSelectedNum.
            when {
                isSelectedList || mViewModel.isSelect(item) -> mViewModel.removeSelect(item)
                mViewModel.checkSelectMax() -> showToast("最多选择${mViewModel.maxSelectedNum}个")
                else -> mViewModel.toSelect(item)
            }
            // Only the other lists redraw the clicked row here; the selected list is redrawn by
            // its selectedList observer when that LiveData changes.
            if (!isSelectedList) mAdapter.notifyItemChanged(position, "select")
        }
    }

    override fun setDatabindingView(): View =
        DataBindingUtil.inflate<FragmentEmployerGroupOrWorkerListBinding>(
            LayoutInflater.from(mContext), getContentView(), null, false
        ).apply {
            _mBinding = this
            lifecycleOwner = this@GroupOrWorkerListFragment
            vm = mViewModel
            listType = mType
        }.root

    override fun getContentView() = R.layout.fragment_employer_group_or_worker_list
}
