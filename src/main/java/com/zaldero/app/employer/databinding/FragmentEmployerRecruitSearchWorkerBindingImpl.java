/*
 * Keeps a worker-search screen in step with a RecruitInvitedViewModel. It finds eight views once,
 * observes three LiveData values on the view model, and sets text and visibility on the views from
 * them. The vm setter and the LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits, re-reads only the values whose bits are set, and
 * applies them to the views. The ids passed to updateLiveDataRegistration must match the cases in
 * onFieldChange, and the masks in executeBindings must cover the bits those callbacks set.
 */
package com.zaldero.app.employer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.employer.BR;
import com.zaldero.app.employer.R;

public class FragmentEmployerRecruitSearchWorkerBindingImpl extends FragmentEmployerRecruitSearchWorkerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by resource id rather than by binding tag, mapped to their slots in the
        // bindings array. Slot 0 is the root and slots 1 to 4 are the tagged views, so these take
        // slots 5 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_delete_history, 5);
        sViewsWithIds.put(R.id.btn_change, 6);
        sViewsWithIds.put(R.id.flow_platform, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout searchResultLayout;
    @NonNull
    private final android.widget.LinearLayout historyContainer;

    /**
     * mapBindings walks the view tree under root once and fills an array of 8 slots. That size
     * must be at least one more than the highest slot used, which here is 7.
     */
    public FragmentEmployerRecruitSearchWorkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEmployerRecruitSearchWorkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed fields, one per LiveData case in onFieldChange.
        // Each cast must match the view type actually found at that slot, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[6]
            , (com.nex3z.flowlayout.FlowLayout) bindings[4]
            , (com.nex3z.flowlayout.FlowLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate each bound view, so the view's tag holds
        // nothing left over from binding.
        this.flowHistory.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchResultLayout = (android.widget.LinearLayout) bindings[2];
        this.searchResultLayout.setTag(null);
        this.historyContainer = (android.widget.LinearLayout) bindings[3];
        this.historyContainer.setTag(null);
        this.tvSearchEmpty.setTag(null);
        // Links this binding object to its root view.
        setRootTag(root);
        // Schedules a first pass even before setVm is called. With vm still null, both search-type
        // views come out INVISIBLE and both history views GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and it lies in all three masks (0x19, 0x1a, 0x1c). The next pass
                // therefore re-reads every value, so the plain assignment loses nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and leave the binding untouched. An object of the wrong type
        // for vm fails at the cast.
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
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x8 lies in all three masks, so a new view model causes all three LiveData to
            // be fetched again. The observers are then re-registered on the new instances.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of this binding's own vm property about the change, separately from
        // rebinding the views.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings, so 0,
        // 1 and 2 must stay paired with the keyword, search-type and history LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLastSearchKeyWord((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSearchType((androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType>) object, fieldId);
            case 2 :
                return onChangeVmHistorySearchList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLastSearchKeyWord(androidx.lifecycle.MutableLiveData<java.lang.String> VmLastSearchKeyWord, int fieldId) {
        // A LiveData change arrives as BR._all. Only that id marks the keyword dirty, and
        // returning true is what asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchType(androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType> VmSearchType, int fieldId) {
        // Same pattern for the search type, setting bit 0x2. Any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHistorySearchList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> VmHistorySearchList, int fieldId) {
        // Same pattern for the history list, setting bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while views
            // are being updated sets fresh bits, and those cause another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmSearchTypeGoneSearchResultLayoutVisibleSearchResultLayout0 = 0;
        java.lang.String vmLastSearchKeyWordGetValue1 = null;
        com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel vm = mVm;
        java.lang.String vmLastSearchKeyWordGetValue = null;
        java.util.List vmHistorySearchListGetValue = null;
        int vmSearchTypeGoneSearchResultLayout0 = 0;
        com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType vmSearchTypeGetValue = null;
        androidx.lifecycle.MutableLiveData<com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType> vmSearchType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLastSearchKeyWord = null;
        int vmSearchTypeGoneSearchResultLayout0VISIBLE = 0;
        int vmHistorySearchListGetValueSize = 0;
        boolean android_cmp = false;
        boolean vmSearchTypeSearching = false;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> vmHistorySearchList = null;

        // 0x1f covers flags 0 to 4. If none of these is set, nothing below is read.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is flags 0, 3 and 4: the keyword changed, vm was replaced, or everything
                // was invalidated. For example, a keyword emission sets only 0x1. Then 0x1 & 0x1a
                // and 0x1 & 0x1c are both 0, so only this block and the final setText run.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (vm != null) {
                            // read vm.lastSearchKeyWord
                            vmLastSearchKeyWord = vm.getLastSearchKeyWord();
                        }
                        // Re-registers under index 0 each time this block runs, so the observer
                        // follows whichever keyword LiveData the current vm returns.
                        updateLiveDataRegistration(0, vmLastSearchKeyWord);


                        if (vmLastSearchKeyWord != null) {
                            // read vm.lastSearchKeyWord.getValue()
                            vmLastSearchKeyWordGetValue = vmLastSearchKeyWord.getValue();
                        }


                        // Builds the empty-result message by placing the keyword between a fixed
                        // opening phrase and a closing phrase, each carrying one quotation mark.
                        vmLastSearchKeyWordGetValue1 = ("没有找到“") + (vmLastSearchKeyWordGetValue);
                        vmLastSearchKeyWordGetValue1 = (vmLastSearchKeyWordGetValue1) + ("”相关工种的工人");
                }
                // 0x1a is flags 1, 3 and 4: the search type changed, vm was replaced, or
                // everything was invalidated.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (vm != null) {
                            // read vm.searchType
                            vmSearchType = vm.getSearchType();
                        }
                        updateLiveDataRegistration(1, vmSearchType);


                        if (vmSearchType != null) {
                            // read vm.searchType.getValue()
                            vmSearchTypeGetValue = vmSearchType.getValue();
                        }


                        // A null search type (no vm, or no value yet) makes both comparisons
                        // false. Both views then go INVISIBLE.
                        android_cmp = vmSearchTypeGetValue == com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType.SEARCH_RESULT_EMPTY;
                        vmSearchTypeSearching = vmSearchTypeGetValue == com.zaldero.app.employer.ui.fragment.recruit.SearchWorkerFragment.SearchType.SEARCHING;

                    if((dirtyFlags & 0x1aL) != 0) {
                        if(android_cmp) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                        if(vmSearchTypeSearching) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read vm.searchType == SearchWorkerFragment.SearchType.SEARCH_RESULT_EMPTY ? View.VISIBLE : View.INVISIBLE
                    vmSearchTypeGoneSearchResultLayout0 = ((android_cmp) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                        // read vm.searchType == SearchWorkerFragment.SearchType.SEARCHING ? View.VISIBLE : View.INVISIBLE
                        vmSearchTypeGoneSearchResultLayoutVisibleSearchResultLayout0 = ((vmSearchTypeSearching) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0x1c is flags 2, 3 and 4: the history list changed, vm was replaced, or
                // everything was invalidated.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (vm != null) {
                            // read vm.historySearchList
                            vmHistorySearchList = vm.getHistorySearchList();
                        }
                        updateLiveDataRegistration(2, vmHistorySearchList);


                        if (vmHistorySearchList != null) {
                            // read vm.historySearchList.getValue()
                            vmHistorySearchListGetValue = vmHistorySearchList.getValue();
                        }


                        // A missing LiveData or a null list leaves the size at 0 and so hides the
                        // history.
                        if (vmHistorySearchListGetValue != null) {
                            // read vm.historySearchList.getValue().size()
                            vmHistorySearchListGetValueSize = vmHistorySearchListGetValue.size();
                        }


                    // read (vm.historySearchList.getValue().size()) > (0)
                    android_cmp = (vmHistorySearchListGetValueSize) > (0);

                    if((dirtyFlags & 0x1cL) != 0) {
                        if(android_cmp) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read (vm.historySearchList.getValue().size()) > (0) ? View.VISIBLE : View.GONE
                    vmSearchTypeGoneSearchResultLayout0VISIBLE = ((android_cmp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // The apply steps reuse the same masks, so a view is touched only when its value was
            // recomputed in this pass. Otherwise the local defaults would be written, and 0 equals
            // View.VISIBLE, so hidden views would be forced visible.
            this.flowHistory.setVisibility(vmSearchTypeGoneSearchResultLayout0VISIBLE);
            this.historyContainer.setVisibility(vmSearchTypeGoneSearchResultLayout0VISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.searchResultLayout.setVisibility(vmSearchTypeGoneSearchResultLayoutVisibleSearchResultLayout0);
            // tvSearchEmpty takes the SEARCH_RESULT_EMPTY visibility and searchResultLayout the
            // SEARCHING one, despite the variable names.
            this.tvSearchEmpty.setVisibility(vmSearchTypeGoneSearchResultLayout0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs only when the keyword block ran, so the text is never overwritten with the
            // local null default.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSearchEmpty, vmLastSearchKeyWordGetValue1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.lastSearchKeyWord
        flag 1 (0x2L): vm.searchType
        flag 2 (0x4L): vm.historySearchList
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): history list size > 0 is false
        flag 6 (0x40L): history list size > 0 is true
        flag 7 (0x80L): searchType == SEARCH_RESULT_EMPTY is false
        flag 8 (0x100L): searchType == SEARCH_RESULT_EMPTY is true
        flag 9 (0x200L): searchType == SEARCHING is false
        flag 10 (0x400L): searchType == SEARCHING is true
    flag mapping end*/
}
