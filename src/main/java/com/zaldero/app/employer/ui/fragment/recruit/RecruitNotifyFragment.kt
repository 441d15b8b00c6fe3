/*
 * Lets an employer choose workers or groups and push an order to them as a message or a phone
 * notification. In init, the arguments are copied into the fragment-scoped
 * RecruitInvitedViewModel, a top list of selections is built, and four bottom list fragments are
 * stacked in one container. The two LiveData values bottomListType and searchType drive which
 * bottom fragment is visible. Each observer change hides all four and shows one. The bottom button
 * opens a confirmation dialog, and confirming calls reqInvited, which needs the host activity to
 * be a RecruitInvitedActivity.
 */
package com.zaldero.app.employer.ui.fragment.recruit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hide
import com.weldatro.framework.extends_.show
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.string
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.employer.R
import com.zaldero.app.employer.databinding.FragmentEmployerRecruitNotifyBinding
import com.zaldero.app.employer.ui.activity.recruit.RecruitInvitedActivity
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel

/**
 * 通知推送Fragment
 */
class RecruitNotifyFragment : BaseFragment() {
    companion object {

        const val BUNDLE_TYPE = "BundleType"

        const val BUNDLE_ORDER_NO = "BundleOrderNo"

        const val BUNDLE_ANCHOR_INVITED = "BundleAnchorInvited"

        /**
         * The type is stored by enum name, and initView reads it back with NotifyType.valueOf, so
         * the two sides must use the same constant names.
         */
        fun getInstance(orderNo: String, anchorInvited: Boolean, type: NotifyType): RecruitNotifyFragment {
            val fragment = RecruitNotifyFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_TYPE, type.name)
            bundle.putString(BUNDLE_ORDER_NO, orderNo)
            bundle.putBoolean(BUNDLE_ANCHOR_INVITED, anchorInvited)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The codes 10 and 20 are compared by the private valueOf extension below to pick the dialog
     * label.
     */
    enum class NotifyType(val notify: Int) {
        MESSAGE_NOTIFY(10),
        CALL_PHONE_NOTIFY(20)
    }

    private var _mBinding: FragmentEmployerRecruitNotifyBinding? = null

    /**
     * Throws if read before setDatabindingView assigns the binding or after onDestroy clears it.
     */
    private val mBinding get() = _mBinding!!

    public val mViewModel: RecruitInvitedViewModel by viewModels()

    /**
     * Each lazy child is created once and added in initView. replaceBottomList then only hides or
     * shows these instances, so they are never recreated by switching.
     */
    private val mRecentContactsFragment by lazy { GroupOrWorkerListFragment.getInstance(GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS) }

    private val mNearbyWorkersFragment by lazy { GroupOrWorkerListFragment.getInstance(GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS) }

    private val mSearchWorkersListFragment by lazy { GroupOrWorkerListFragment.getInstance(GroupOrWorkerListFragment.BottomContentType.SEARCH_CONTENT) }

    private val mSearchFragment by lazy { SearchWorkerFragment.getInstance() }

    /**
     * latLng is stored on the view model before the nearby-workers and recent-contacts requests
     * are made. It is also called from init with LocationManager's coordinates.
     */
    public fun onLocationSuccess(latLng: LatLng) {
        mViewModel.latLng = latLng
        mViewModel.reqNearbyWorkers(mApplicationContext)
        mViewModel.reqRecentContact(mApplicationContext)
    }

    /**
     * An empty keyword only shows a toast. Otherwise the keyword is mirrored into the search box
     * with the cursor at its end, e.g. "abc" puts it at 3. The non-empty text also makes the text
     * watcher show the clear icon.
     */
    public fun search(keyword: String) {
        if (keyword.isEmpty()) {
            showCustomToast("请输入搜索关键字")
            return
        }
        mBinding.etSearch.setText(keyword)
        mBinding.etSearch.setSelection(mBinding.etSearch.text?.length ?: 0)
        mViewModel.reqSearchWorker(mActivity as Context, keyword)
    }

    /**
     * Reapplies the activity title for the current bottom list, and does nothing while
     * bottomListType is null.
     */
    fun onChangePage() {
        mViewModel.bottomListType.value?.let {
            changeActionTitle(it)
        }
    }

    /**
     * The binding is released in onDestroy, so it stays non-null for the whole fragment lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_recruit_notify
    }

    override fun setDatabindingView(): View? {
        // Inflated with no parent, and the view model plus lifecycle owner are set so layout
        // expressions can observe LiveData.
        _mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getContentView(), null, false)
        mBinding.vm = mViewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun initListener() {
        mBinding.apply {
            btnBottom.setOnClickListener {
                // The fast-click guard runs before the selection check. A null selectedList counts
                // as zero selections.
                if (it.isFastClick()) {
                    showCustomToast(string(R.string.multipleClicksTip))
                    return@setOnClickListener
                }
                if ((mViewModel.selectedList.value?.size ?: 0) == 0) {
                    showCustomToast("请选择工人或群组")
                    return@setOnClickListener
                }
                // A null notifyType falls back to the message-notification label.
                val notifyType = mViewModel.notifyType.value
                showInvitedDialog(if (notifyType == null) "消息通知" else notifyType.valueOf(),
                        listener = { _, dialog ->
                            dialog.dismiss()
                            mViewModel.reqInvited(mActivity as RecruitInvitedActivity)
                        })
            }
            // Focus toggles searchType between SEARCHING and NONE. The searchType observer ignores
            // both while the recent-contacts list is shown.
            etSearch.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mViewModel.searchType.value = SearchWorkerFragment.SearchType.SEARCHING
                } else {
                    mViewModel.searchType.value = SearchWorkerFragment.SearchType.NONE
                }
            }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Clearing the box through either button or by typing forces SEARCHING. A null
                // Editable gives null == 0, which is false, so it is treated as non-empty and the
                // clear icon is shown.
                override fun afterTextChanged(s: Editable?) {
                    val isEmpty = s?.toString()?.length == 0
                    if (isEmpty) {
                        mViewModel.searchType.value = SearchWorkerFragment.SearchType.SEARCHING
                    }
                    ivClearSearch.show(!isEmpty)
                }
            })
            btnSearch.setOnClickListener {
                search(etSearch.get())
            }
            // Clears the text and hides the keyboard but does not clear focus itself.
            ivCloseSearch.setOnClickListener {
                etSearch.setText("")
                etSearch.hideSoftInput();
            }
            ivClearSearch.setOnClickListener {
                etSearch.setText("")
            }
        }

        // Each new list type updates the activity title and swaps the visible bottom fragment in a
        // fresh transaction.
        mViewModel.bottomListType.observe(this, {
            changeActionTitle(it)
            childFragmentManager.beginTransaction().apply {
                replaceBottomList(this, it)
                commitAllowingStateLoss()
            }
        })

        // Maps the search state to a bottom fragment: NONE to nearby workers, SEARCHING to
        // SearchWorkerFragment and SEARCH_RESULT_CONTENT to the search results list. It does not
        // change bottomListType, so the title stays as it was.
        mViewModel.searchType.observe(this, {
            if (mViewModel.bottomListType.value == GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS) {
                return@observe
            }
            childFragmentManager.beginTransaction().apply {
                when (it) {
                    SearchWorkerFragment.SearchType.NONE -> {
                        replaceBottomList(this, GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS)
                    }
                    SearchWorkerFragment.SearchType.SEARCHING -> {
                        replaceBottomList(this, GroupOrWorkerListFragment.BottomContentType.SEARCHING)
                    }
                    SearchWorkerFragment.SearchType.SEARCH_RESULT_CONTENT -> {
                        replaceBottomList(this, GroupOrWorkerListFragment.BottomContentType.SEARCH_CONTENT)
                    }
                    else -> {}
                }
                commitAllowingStateLoss()
            }
        })
    }

    /**
     * The dialog cannot be cancelled by back or outside taps. The left button only dismisses it,
     * so the right-button listener must dismiss it itself.
     */
    private fun showInvitedDialog(notifyType: String, listener: (View, CustomDialog) -> Unit) {
        CustomDialog.Builder(mContext)
                .setTitle("是否确认推送订单给他们")
                .setTitleTextSize(16)
                .setContent("平台将会以${notifyType}的形式推送订单给群组成员和指定的工人")
                .setContentTextSize(14)
                .setContentGravity(Gravity.START)
                .setBottomLeftContent("取消")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog ->
                    dialog.dismiss()
                }
                .setBottomRightContent("立即推送")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener(listener)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
                .show()
    }

    /**
     * A missing order number becomes an empty string. Arguments reach the view model before
     * initView and the requests use them.
     */
    override fun init() {
        mViewModel.mOrderNo = requireArguments().getString(BUNDLE_ORDER_NO, "")
        mViewModel.isAnchorInvited = requireArguments().getBoolean(BUNDLE_ANCHOR_INVITED, false)
        initView()
        requestData()
        // Uses whatever coordinates LocationManager holds at this moment.
        onLocationSuccess(LatLng(LocationManager.mCurrentLatitude, LocationManager.mCurrentLongitude))
    }

    private fun requestData() {
        mViewModel.reqSkillList(mApplicationContext)
    }

    private fun initView() {
        // A missing type defaults to MESSAGE_NOTIFY, while an unrecognised name makes the enum
        // valueOf throw IllegalArgumentException.
        mViewModel.notifyType.value = NotifyType.valueOf(requireArguments().getString(BUNDLE_TYPE, RecruitNotifyFragment.NotifyType.MESSAGE_NOTIFY.name))
        mViewModel.bottomListType.value = if (mViewModel.notifyType.value == RecruitNotifyFragment.NotifyType.CALL_PHONE_NOTIFY) {
            GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS
        } else GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS
        // The top container gets a new SELECTED list by replace. All four bottom fragments are
        // added to one container, so their visibility is managed only through replaceBottomList.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fl_top_list,
                    GroupOrWorkerListFragment.getInstance(GroupOrWorkerListFragment.BottomContentType.SELECTED))
            add(R.id.fl_bottom_list, mRecentContactsFragment)
            add(R.id.fl_bottom_list, mNearbyWorkersFragment)
            add(R.id.fl_bottom_list, mSearchFragment)
            add(R.id.fl_bottom_list, mSearchWorkersListFragment)
            if (mViewModel.notifyType.value == RecruitNotifyFragment.NotifyType.CALL_PHONE_NOTIFY) {
                mViewModel.bottomListType.value = GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS
            }
            // commitAllowingStateLoss commits even after state was saved, at the risk of losing
            // this change on restore.
            commitAllowingStateLoss()
        }
    }


    /**
     * Only records hide and show operations, and the caller commits. Types without their own
     * branch, such as SELECTED, show recent contacts.
     */
    private fun replaceBottomList(transaction: FragmentTransaction, type: GroupOrWorkerListFragment.BottomContentType) {
        transaction.hide(mSearchFragment)
        transaction.hide(mSearchWorkersListFragment)
        transaction.hide(mRecentContactsFragment)
        transaction.hide(mNearbyWorkersFragment)
        when (type) {
            GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS -> {
                transaction.show(mNearbyWorkersFragment)
            }
            GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS -> {
                transaction.show(mRecentContactsFragment)
            }
            GroupOrWorkerListFragment.BottomContentType.SEARCHING -> {
                transaction.show(mSearchFragment)
            }
            GroupOrWorkerListFragment.BottomContentType.SEARCH_CONTENT -> {
                transaction.show(mSearchWorkersListFragment)
            }
            else -> transaction.show(mRecentContactsFragment)
        }
    }

    /**
     * This is a private extension, separate from the enum's static valueOf(String). Any code other
     * than 10 is labelled as a phone notification.
     */
    private fun NotifyType.valueOf(): String {
        return if (this.notify == NotifyType.MESSAGE_NOTIFY.notify) "消息通知" else "电话通知"
    }

    /**
     * The activity cast throws ClassCastException under any other host, and a null notifyType
     * falls back to MESSAGE_NOTIFY.
     */
    private fun changeActionTitle(type: GroupOrWorkerListFragment.BottomContentType) {
        (activity as RecruitInvitedActivity).setActionTitle(mViewModel.notifyType.value ?: NotifyType.MESSAGE_NOTIFY, type)
    }
}
