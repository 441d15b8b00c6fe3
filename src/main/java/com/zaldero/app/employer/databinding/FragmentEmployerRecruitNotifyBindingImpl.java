/*
 * Binds a RecruitInvitedViewModel's LiveData to the recruit-notify screen's views, recomputing
 * each text and visibility only when its inputs change. Each observed LiveData has a local field
 * id from 0 to 5 and a matching dirty bit from 0x1 to 0x20. The vm itself is bit 0x40, and 0x80
 * forces a full rebind. setVm and the onChange handlers OR bits into mDirtyFlags under the object
 * lock and request a rebind. executeBindings then takes and clears those bits, reads the vm,
 * derives values and writes them to the views, using higher bits in its local copy to record which
 * conditional branch was taken. Clicks on the change-list button reach the vm through mCallback1
 * and _internalCallbackOnClick.
 */
package com.zaldero.app.employer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.employer.BR;

/**
 * Implements the click-listener bridge so that a click on btnChangeList arrives at
 * _internalCallbackOnClick with source id 1.
 */
public class FragmentEmployerRecruitNotifyBindingImpl extends FragmentEmployerRecruitNotifyBinding implements com.zaldero.app.employer.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that have an id but no binding expression, keyed by id, with their slot in
        // the bindings array: slots 11 to 15 here. Slots 0 to 10 are the tagged views that
        // expressions write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldero.app.employer.R.id.fl_top_list, 11);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.et_search, 12);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.iv_clear_search, 13);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.fl_bottom_list, 14);
        sViewsWithIds.put(com.zaldero.app.employer.R.id.layer_bottom, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeLinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentEmployerRecruitNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root once and fills a 16-slot array, which matches the highest
        // slot index used, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentEmployerRecruitNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 6 is the number of observable local fields, one for each LiveData id from 0 to 5
        // that onFieldChange dispatches on. The views follow in the order the superclass
        // constructor declares them.
        super(bindingComponent, root, 6
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[15]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags after the views are captured removes the markers the layout uses to
        // locate bound views.
        this.btnBottom.setTag(null);
        this.btnChangeList.setTag(null);
        this.btnSearch.setTag(null);
        this.ivCloseSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvListTitle.setTag(null);
        // Ties this binding to the root view so that it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.zaldero.app.employer.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first executeBindings, so every view receives
        // its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so pending bits are replaced by 0x80.
                // That is enough because every recompute mask below (0xff, 0xc1, 0xc2, 0xc4, 0xc8,
                // 0xf4) includes 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from any change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable belongs to this layout. Any other id returns false so the caller
        // can tell it was not applied.
        if (BR.vm == variableId) {
            setVm((com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel Vm) {
        // The field is set before the flag, so the next executeBindings reads the new vm. Bit 0x40
        // lies in every recompute mask, so each LiveData is read again and its observer
        // registration is replaced.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that the vm property changed, then schedules the rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings: 0
        // selectedList, 1 notifyType, 2 bottomListType, 3 searchType, 4 recentContactsList, 5
        // nearbyWorkersList. Returning true marks the binding dirty, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectedList((androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>>) object, fieldId);
            case 1 :
                return onChangeVmNotifyType((androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment.NotifyType>) object, fieldId);
            case 2 :
                return onChangeVmBottomListType((androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType>) object, fieldId);
            case 3 :
                return onChangeVmSearchType((androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType>) object, fieldId);
            case 4 :
                return onChangeVmRecentContactsList((androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>>) object, fieldId);
            case 5 :
                return onChangeVmNearbyWorkersList((androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectedList(androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>> VmSelectedList, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Any other fieldId leaves the flags
        // untouched and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNotifyType(androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment.NotifyType> VmNotifyType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBottomListType(androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType> VmBottomListType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchType(androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType> VmSearchType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in mask 0xf4 but not in 0xc4. A change here recomputes the empty-state text
     * visibility but leaves the titles and button texts alone.
     */
    private boolean onChangeVmRecentContactsList(androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>> VmRecentContactsList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is likewise only in 0xf4, so nearby-worker list changes affect only the empty
     * state.
     */
    private boolean onChangeVmNearbyWorkersList(androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>> VmNearbyWorkersList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock. A change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The vm is read once into a local, so every derived value in this pass comes from the
        // same instance.
        com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>> vmSelectedList = null;
        int vmMaxSelectedNum = 0;
        java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean> vmSelectedListGetValue = null;
        int vmSelectedListSize = 0;
        boolean vmSelectedListNotEmpty = false;
        java.lang.String btnBottomText = null;
        java.lang.String selectedCountText = null;
        int selectedBarVisibility = 0;
        androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment.NotifyType> vmNotifyType = null;
        com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment.NotifyType vmNotifyTypeGetValue = null;
        boolean isMessageNotify = false;
        int btnChangeListVisibility = 0;
        androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType> vmBottomListType = null;
        com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType vmBottomListTypeGetValue = null;
        boolean isNearbyWorkers = false;
        int nearbyWorkersVisibility = 0;
        java.lang.String listTitleText = null;
        java.lang.String btnChangeListText = null;
        java.lang.String selectedTitleText = null;
        java.lang.String emptyText = null;
        androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType> vmSearchType = null;
        com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType vmSearchTypeGetValue = null;
        boolean isSearching = false;
        int searchVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>> vmNearbyWorkersList = null;
        java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean> vmNearbyWorkersListGetValue = null;
        boolean nearbyWorkersListEmpty = false;
        boolean nearbyWorkersShownEmpty = false;
        boolean isRecentContacts = false;
        androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean>> vmRecentContactsList = null;
        java.util.List<com.zaldero.app.employer.bean.WorkerOrGroupBean> vmRecentContactsListGetValue = null;
        boolean recentContactsListEmpty = false;
        boolean recentContactsShownEmpty = false;
        boolean bottomListShownEmpty = false;
        int emptyTextVisibility = 0;

        // 0xff covers all eight input bits. When none of them is set, every derivation is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is selectedList (0x1), vm (0x40) and full rebind (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.selectedList
                        vmSelectedList = vm.getSelectedList();
                        // read vm.maxSelectedNum
                        vmMaxSelectedNum = vm.getMaxSelectedNum();
                    }
                    // Attaches an observer for field 0 to the current LiveData, or drops it when
                    // the vm or the list is null, so later updates come back through
                    // onFieldChange.
                    updateLiveDataRegistration(0, vmSelectedList);


                    if (vmSelectedList != null) {
                        // read vm.selectedList.getValue()
                        vmSelectedListGetValue = vmSelectedList.getValue();
                    }


                    // read vm.selectedList.getValue().size(), 0 when absent
                    vmSelectedListSize = vmSelectedListGetValue != null ? vmSelectedListGetValue.size() : 0;
                    // Example: a list of 3 with max 10 gives size 3 and notEmpty true, so the
                    // count text is "3/10" and the bar is VISIBLE. A null vm, LiveData or value
                    // gives size 0, so the bar is GONE and both texts show 0 over the max, which
                    // is itself 0 when the vm is null.
                    vmSelectedListNotEmpty = vmSelectedListSize > 0;
                if((dirtyFlags & 0xc1L) != 0) {
                    if(vmSelectedListNotEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // "确定推送" + size + "/" + max
                    btnBottomText = (("确定推送" + vmSelectedListSize) + "/") + vmMaxSelectedNum;
                    // size + "/" + max
                    selectedCountText = (vmSelectedListSize + "/") + vmMaxSelectedNum;
                    selectedBarVisibility = ((vmSelectedListNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // 0xc2 is notifyType (0x2) plus the vm and full-rebind bits.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.notifyType
                        vmNotifyType = vm.getNotifyType();
                    }
                    updateLiveDataRegistration(1, vmNotifyType);


                    if (vmNotifyType != null) {
                        // read vm.notifyType.getValue()
                        vmNotifyTypeGetValue = vmNotifyType.getValue();
                    }


                    // read vm.notifyType.getValue() == RecruitNotifyFragment.NotifyType.MESSAGE_NOTIFY
                    isMessageNotify = (vmNotifyTypeGetValue) == (com.zaldero.app.employer.ui.fragment.recruit.RecruitNotifyFragment.NotifyType.MESSAGE_NOTIFY);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(isMessageNotify) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // INVISIBLE rather than GONE, so the button keeps its layout space when
                    // hidden. A null notifyType compares unequal to MESSAGE_NOTIFY and also hides
                    // it.
                    btnChangeListVisibility = ((isMessageNotify) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }


            // 0xf4 adds both list bits to bottomListType, vm and rebind. The empty state depends
            // on which list is showing, so a change to either list re-reads bottomListType.
            if ((dirtyFlags & 0xf4L) != 0) {

                    if (vm != null) {
                        // read vm.bottomListType
                        vmBottomListType = vm.getBottomListType();
                    }
                    updateLiveDataRegistration(2, vmBottomListType);


                    if (vmBottomListType != null) {
                        // read vm.bottomListType.getValue()
                        vmBottomListTypeGetValue = vmBottomListType.getValue();
                    }


                    // read vm.bottomListType.getValue() == GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS
                    isNearbyWorkers = (vmBottomListTypeGetValue == com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType.NEARBY_WORKERS);
                if((dirtyFlags & 0xf4L) != 0) {
                    // Bit 0x200 is set only when NEARBY_WORKERS is showing, and it gates the
                    // nearbyWorkersList read below. That list is therefore read only while it is
                    // the one displayed.
                    if(isNearbyWorkers) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // 0xc4 leaves out the list bits, so the titles and texts that depend only on the
                // list type are not rebuilt when list contents change.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(isNearbyWorkers) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xc4L) != 0) {

                        // For NEARBY_WORKERS, mboundView6 is VISIBLE and each text takes its first
                        // literal. Any other value, including null, gives GONE and the second
                        // literal. emptyText joins a prefix with the chosen list title, so it
                        // always names the list currently showing.
                        nearbyWorkersVisibility = ((isNearbyWorkers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        listTitleText = (isNearbyWorkers) ? ("附近工人") : ("最近联系");
                        btnChangeListText = (isNearbyWorkers) ? ("最近联系") : ("选择附近工人");
                        selectedTitleText = (isNearbyWorkers) ? ("已选工人") : ("已选工人与群组");
                        emptyText = ("暂无" + listTitleText);
                }
            }


            // 0xc8 is searchType (0x8) plus the vm and full-rebind bits.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.searchType
                        vmSearchType = vm.getSearchType();
                    }
                    updateLiveDataRegistration(3, vmSearchType);


                    if (vmSearchType != null) {
                        // read vm.searchType.getValue()
                        vmSearchTypeGetValue = vmSearchType.getValue();
                    }


                    // read vm.searchType.getValue() != SearchWorkerFragment.SearchType.NONE
                    isSearching = (vmSearchTypeGetValue) != (com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType.NONE);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(isSearching) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // A null searchType or vm counts as searching, because null is not equal to
                    // NONE, so both search views become VISIBLE.
                    searchVisibility = ((isSearching) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Runs only when this pass found NEARBY_WORKERS, through bit 0x200.
        if ((dirtyFlags & 0x200L) != 0) {

                if (vm != null) {
                    // read vm.nearbyWorkersList
                    vmNearbyWorkersList = vm.getNearbyWorkersList();
                }
                updateLiveDataRegistration(5, vmNearbyWorkersList);


                if (vmNearbyWorkersList != null) {
                    // read vm.nearbyWorkersList.getValue()
                    vmNearbyWorkersListGetValue = vmNearbyWorkersList.getValue();
                }


                // A null LiveData or null value counts as an empty list (size 0).
                nearbyWorkersListEmpty = (vmNearbyWorkersListGetValue != null ? vmNearbyWorkersListGetValue.size() : 0) == 0;
        }
        if ((dirtyFlags & 0xf4L) != 0) {

                // nearby workers are shown and none are present
                nearbyWorkersShownEmpty = ((isNearbyWorkers) ? (nearbyWorkersListEmpty) : (false));
            // Bit 0x400 means the nearby case did not already decide "shown and empty". Only then
            // is the recent-contacts check evaluated.
            if((dirtyFlags & 0xf4L) != 0) {
                if(nearbyWorkersShownEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // vmBottomListTypeGetValue is set in the 0xf4 block above. Every path that sets 0x400
        // passes through that block, so the value here is current.
        if ((dirtyFlags & 0x400L) != 0) {

                // read vm.bottomListType.getValue() == GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS
                isRecentContacts = (vmBottomListTypeGetValue == com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment.BottomContentType.RECENT_CONTACTS);
            if((dirtyFlags & 0x400L) != 0) {
                if(isRecentContacts) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        // recentContactsList is read and observed only when RECENT_CONTACTS is the list showing.
        if ((dirtyFlags & 0x20000000L) != 0) {

                if (vm != null) {
                    // read vm.recentContactsList
                    vmRecentContactsList = vm.getRecentContactsList();
                }
                updateLiveDataRegistration(4, vmRecentContactsList);


                if (vmRecentContactsList != null) {
                    // read vm.recentContactsList.getValue()
                    vmRecentContactsListGetValue = vmRecentContactsList.getValue();
                }


                // As with nearby workers, a null LiveData or null value counts as empty.
                recentContactsListEmpty = (vmRecentContactsListGetValue != null ? vmRecentContactsListGetValue.size() : 0) == 0;
        }
        if ((dirtyFlags & 0x400L) != 0) {

                // recent contacts are shown and none are present
                recentContactsShownEmpty = ((isRecentContacts) ? (recentContactsListEmpty) : (false));
        }
        if ((dirtyFlags & 0xf4L) != 0) {

                // Example: NEARBY_WORKERS with an empty list gives true. RECENT_CONTACTS with 2
                // entries gives false. A type that is neither, such as null, gives false, so the
                // empty text stays GONE.
                bottomListShownEmpty = ((nearbyWorkersShownEmpty) ? (true) : (recentContactsShownEmpty));
            if((dirtyFlags & 0xf4L) != 0) {
                if(bottomListShownEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                emptyTextVisibility = ((bottomListShownEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // View writes use the same masks as the computations above, so a view is written only when
        // values it depends on were recomputed in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnBottom, btnBottomText);
            this.mboundView1.setVisibility(selectedBarVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, selectedCountText);
        }
        // The listener is attached only on a full rebind, and the same callback object is reused
        // for the life of the binding.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnChangeList.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // btnChangeList receives its text under 0xc4 and its visibility under 0xc2, because
            // they depend on different LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnChangeList, btnChangeListText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, selectedTitleText);
            this.mboundView6.setVisibility(nearbyWorkersVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, emptyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvListTitle, listTitleText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.btnChangeList.setVisibility(btnChangeListVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The search button and the close icon share one visibility, so they always appear and
            // disappear together.
            this.btnSearch.setVisibility(searchVisibility);
            this.ivCloseSearch.setVisibility(searchVisibility);
        }
        if ((dirtyFlags & 0xf4L) != 0) {

            // mboundView9 gets its text under 0xc4 but its visibility under 0xf4, so list-content
            // changes update only whether it shows.
            this.mboundView9.setVisibility(emptyTextVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // When no vm has been set, the click is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // sourceId is not checked because 1 is the only callback this binding creates.
            vm.changeBottomListType();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selectedList
        flag 1 (0x2L): vm.notifyType
        flag 2 (0x4L): vm.bottomListType
        flag 3 (0x8L): vm.searchType
        flag 4 (0x10L): vm.recentContactsList
        flag 5 (0x20L): vm.nearbyWorkersList
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
      flag mapping end*/
}
