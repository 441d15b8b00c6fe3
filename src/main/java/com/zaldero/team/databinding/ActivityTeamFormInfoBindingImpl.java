/*
 * Binds the team info form to a TeamViewModel and a FormType and keeps four of its text fields
 * two-way. The setters and the LiveData change callback set bits in mDirtyFlags and request a
 * rebind. executeBindings takes those bits under the lock and clears them, then writes only the
 * parts they mark: the team info strings into five text views, and one of two fixed button labels
 * chosen by whether formType equals FormType.UPDATE. Four inverse listeners are attached on a full
 * invalidate and copy edited text back into the current TeamWorkInfoBean. The constructor locates
 * 29 views and calls invalidateAll, so the first pass binds everything.
 */
package com.zaldero.team.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.team.BR;
import com.zaldero.team.R;

public class ActivityTeamFormInfoBindingImpl extends ActivityTeamFormInfoBinding  {

    /**
     * No included layouts, so mapBindings gets no include information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 28 of the bindings array are found by view id. Slots 0 to 6 are found through
        // tags instead, which is why the constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 7);
        sViewsWithIds.put(R.id.sv_form, 8);
        sViewsWithIds.put(R.id.tv_describe, 9);
        sViewsWithIds.put(R.id.tv_team_video_title, 10);
        sViewsWithIds.put(R.id.ll_images, 11);
        sViewsWithIds.put(R.id.tv_team_introduce_word_count, 12);
        sViewsWithIds.put(R.id.ll_record, 13);
        sViewsWithIds.put(R.id.ll_voice_container, 14);
        sViewsWithIds.put(R.id.ll_voice, 15);
        sViewsWithIds.put(R.id.iv_voice, 16);
        sViewsWithIds.put(R.id.tv_voice, 17);
        sViewsWithIds.put(R.id.tv_record_delete, 18);
        sViewsWithIds.put(R.id.tv_location_selected, 19);
        sViewsWithIds.put(R.id.cl_team_service_area, 20);
        sViewsWithIds.put(R.id.btn_area_select, 21);
        sViewsWithIds.put(R.id.iv_area_select_arrow, 22);
        sViewsWithIds.put(R.id.flow_areas, 23);
        sViewsWithIds.put(R.id.tv_welfare_title, 24);
        sViewsWithIds.put(R.id.flow_welfare, 25);
        sViewsWithIds.put(R.id.ll_welfare, 26);
        sViewsWithIds.put(R.id.tv_welfare_count, 27);
        sViewsWithIds.put(R.id.layer_bottom, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTeamFormInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 29 must be the highest slot used (28) plus one, or the casts in the
        // private constructor would index past the end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityTeamFormInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0, which executeBindings fills with
        // vm.mTeamInfo. The casts must follow the parameter order of the superclass constructor;
        // each picks the slot its view was mapped to, for example the action bar at 7.
        super(bindingComponent, root, 1
            , (com.zaldero.app.base.widget.ActionBar) bindings[7]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[21]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[6]
            , (com.weldatro.framework.widget.layout.ShapeConstraintLayout) bindings[20]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.weldatro.framework.widget.edittext.ShapeEditText) bindings[5]
            , (com.nex3z.flowlayout.FlowLayout) bindings[23]
            , (com.nex3z.flowlayout.FlowLayout) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[28]
            , (com.zaldero.app.base.widget.ImageUploadView) bindings[11]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[13]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[26]
            , (com.zaldero.app.base.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            );
        // Clear the tags that mapBindings used to find slots 0 to 6 so they do not stay on the
        // views.
        this.btnBottom.setTag(null);
        this.etTeamIntroduce.setTag(null);
        this.etTeamName.setTag(null);
        this.etTeamNumber.setTag(null);
        this.etWelfare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTeamAddress.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the root later.
        setRootTag(root);
        // Marks everything dirty so the first pass sets all text and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x8 & 0xb = 0x8 and 0x8 & 0xc = 0x8, so
                // every block in executeBindings runs, including the watcher block that only 0x8
                // reaches.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or LiveData change until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the vm and formType ids; any other id is ignored and reported as
        // not set.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.zaldero.team.ui.viewmodel.TeamViewModel) variable);
        }
        else if (BR.formType == variableId) {
            setFormType((com.zaldero.team.constant.FormType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zaldero.team.ui.viewmodel.TeamViewModel Vm) {
        // Flag 0x2 lies inside mask 0xb. The next pass therefore re-reads the team info and moves
        // the slot 0 LiveData registration to the new vm's mTeamInfo. A null vm leaves all five
        // fields bound to null.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setFormType(@Nullable com.zaldero.team.constant.FormType formType) {
        // Flag 0x4 lies only inside mask 0xc, so changing the form type recomputes the button text
        // and leaves the team info fields untouched.
        this.mFormType = formType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.formType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the vm.mTeamInfo LiveData, is registered. Any other id returns false
        // and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMTeamInfo((androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMTeamInfo(androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean> VmMTeamInfo, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1 and returns true to request a
        // rebind. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear in one locked step. A change that arrives during the pass sets new bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once so the whole pass works on the same vm and formType.
        com.zaldero.team.ui.viewmodel.TeamViewModel vm = mVm;
        com.zaldero.team.constant.FormType formType = mFormType;
        java.lang.String vmMTeamInfoName = null;
        java.lang.String vmMTeamInfoContent = null;
        java.lang.String vmMTeamInfoLocAddress = null;
        java.lang.String vmMTeamInfoOtherWelfare = null;
        java.lang.String vmMTeamInfoMaxNum = null;
        java.lang.String formTypeEqualsConstantsFormTypeUPDATEFormTypeGetActionTitleStringTiJiaoBtnBottomBtnBottomAndroidStringTiJiaoFormTypeEqualsConstantsFormTypeUPDATEFormTypeGetActionTitle = null;
        androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean> vmMTeamInfo = null;
        boolean formTypeEqualsConstantsFormTypeUPDATE = false;
        com.zaldero.team.bean.TeamWorkInfoBean vmMTeamInfoValue = null;

        // Mask 0xb covers 0x1 (LiveData changed), 0x2 (vm replaced) and 0x8 (full invalidate). For
        // example, setFormType alone leaves 0x4, and 0x4 & 0xb = 0, so the team info is not
        // re-read.
        if ((dirtyFlags & 0xbL) != 0) {


                if (vm != null) {
                    // read vm.mTeamInfo
                    vmMTeamInfo = vm.getMTeamInfo();
                }
                // Observes whichever LiveData is current in slot 0, replacing the earlier one. The
                // call happens even when vmMTeamInfo is null.
                updateLiveDataRegistration(0, vmMTeamInfo);


                if (vmMTeamInfo != null) {
                    // read vm.mTeamInfo.getValue()
                    vmMTeamInfoValue = vmMTeamInfo.getValue();
                }


                // A null anywhere in vm, mTeamInfo or its value leaves all five strings null, and
                // those nulls are written to the views below.
                if (vmMTeamInfoValue != null) {
                    // read vm.mTeamInfo.getValue().name
                    vmMTeamInfoName = vmMTeamInfoValue.getName();
                    // read vm.mTeamInfo.getValue().content
                    vmMTeamInfoContent = vmMTeamInfoValue.getContent();
                    // read vm.mTeamInfo.getValue().locAddress
                    vmMTeamInfoLocAddress = vmMTeamInfoValue.getLocAddress();
                    // read vm.mTeamInfo.getValue().otherWelfare
                    vmMTeamInfoOtherWelfare = vmMTeamInfoValue.getOtherWelfare();
                    // read vm.mTeamInfo.getValue().maxNum
                    vmMTeamInfoMaxNum = vmMTeamInfoValue.getMaxNum();
                }
        }
        // Mask 0xc covers 0x4 (formType set) and 0x8 (full invalidate).
        // FormType.UPDATE.equals(null) is false, so a null formType gets the non-update label.
        if ((dirtyFlags & 0xcL) != 0) {



                    // read FormType.UPDATE.equals(formType)
                    formTypeEqualsConstantsFormTypeUPDATE = (com.zaldero.team.constant.FormType.UPDATE.equals(formType));
            // Records the chosen branch as 0x20 or 0x10 in the local dirtyFlags copy only;
            // mDirtyFlags is not touched.
            if((dirtyFlags & 0xcL) != 0) {
                if(formTypeEqualsConstantsFormTypeUPDATE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // pick the bottom button text by form type
                formTypeEqualsConstantsFormTypeUPDATEFormTypeGetActionTitleStringTiJiaoBtnBottomBtnBottomAndroidStringTiJiaoFormTypeEqualsConstantsFormTypeUPDATEFormTypeGetActionTitle = ((formTypeEqualsConstantsFormTypeUPDATE) ? ("\u4fee\u6539\u5b8c\u6210") : ("\u6dfb\u52a0\u5de5\u79cd\u62a5\u4ef7"));
        }
        // Uses the same mask as the block above, so the label is written only when it was just
        // computed.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnBottom, formTypeEqualsConstantsFormTypeUPDATEFormTypeGetActionTitleStringTiJiaoBtnBottomBtnBottomAndroidStringTiJiaoFormTypeEqualsConstantsFormTypeUPDATEFormTypeGetActionTitle);
        }
        // Uses the same mask as the read block, so the five strings written here are always the
        // ones just read.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTeamIntroduce, vmMTeamInfoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTeamName, vmMTeamInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTeamNumber, vmMTeamInfoMaxNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWelfare, vmMTeamInfoOtherWelfare);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeamAddress, vmMTeamInfoLocAddress);
        }
        // Only invalidateAll sets 0x8, so the watchers are attached on full invalidates only.
        // Because the listeners read mVm when they fire, a later setVm needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the final argument, the inverse listener, is given; the before, on and after
            // callbacks are null. tvTeamAddress gets no watcher, so it is bound one way only.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTeamIntroduce, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTeamIntroduceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTeamName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTeamNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTeamNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTeamNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWelfare, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etWelfareandroidTextAttrChanged);
        }
    }
    /**
     * Reads the current text and writes it through setContent on the bean held by the LiveData,
     * not through setValue on the LiveData itself.
     */
    private androidx.databinding.InverseBindingListener etTeamIntroduceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mTeamInfo.getValue().content
            //         is vm.mTeamInfo.getValue().setContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTeamIntroduce);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mTeamInfo
            androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean> vmMTeamInfo = null;
            // vm
            com.zaldero.team.ui.viewmodel.TeamViewModel vm = mVm;
            // vm.mTeamInfo.getValue()
            com.zaldero.team.bean.TeamWorkInfoBean vmMTeamInfoValue = null;
            // vm.mTeamInfo.getValue() != null
            boolean vmMTeamInfoValueJavaLangObjectNull = false;
            // vm.mTeamInfo != null
            boolean vmMTeamInfoJavaLangObjectNull = false;



            // Each link of vm, mTeamInfo and its value must be non-null. Text typed before then is
            // not stored anywhere.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMTeamInfo = vm.getMTeamInfo();

                vmMTeamInfoJavaLangObjectNull = (vmMTeamInfo) != (null);
                if (vmMTeamInfoJavaLangObjectNull) {


                    vmMTeamInfoValue = vmMTeamInfo.getValue();

                    vmMTeamInfoValueJavaLangObjectNull = (vmMTeamInfoValue) != (null);
                    if (vmMTeamInfoValueJavaLangObjectNull) {
                        vmMTeamInfoValue.setContent(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same walk as the introduce listener, writing through setName.
     */
    private androidx.databinding.InverseBindingListener etTeamNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mTeamInfo.getValue().name
            //         is vm.mTeamInfo.getValue().setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTeamName);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mTeamInfo
            androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean> vmMTeamInfo = null;
            // vm
            com.zaldero.team.ui.viewmodel.TeamViewModel vm = mVm;
            // vm.mTeamInfo.getValue()
            com.zaldero.team.bean.TeamWorkInfoBean vmMTeamInfoValue = null;
            // vm.mTeamInfo.getValue() != null
            boolean vmMTeamInfoValueJavaLangObjectNull = false;
            // vm.mTeamInfo != null
            boolean vmMTeamInfoJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMTeamInfo = vm.getMTeamInfo();

                vmMTeamInfoJavaLangObjectNull = (vmMTeamInfo) != (null);
                if (vmMTeamInfoJavaLangObjectNull) {


                    vmMTeamInfoValue = vmMTeamInfo.getValue();

                    vmMTeamInfoValueJavaLangObjectNull = (vmMTeamInfoValue) != (null);
                    if (vmMTeamInfoValueJavaLangObjectNull) {
                        vmMTeamInfoValue.setName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * maxNum is stored as the raw field text with no numeric parsing. For example "12" stays "12",
     * and an empty field stores an empty string.
     */
    private androidx.databinding.InverseBindingListener etTeamNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mTeamInfo.getValue().maxNum
            //         is vm.mTeamInfo.getValue().setMaxNum((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTeamNumber);
            // localize variables for thread safety
            // vm.mTeamInfo.getValue()
            com.zaldero.team.bean.TeamWorkInfoBean vmMTeamInfoValue = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mTeamInfo != null
            boolean vmMTeamInfoJavaLangObjectNull = false;
            // vm.mTeamInfo.getValue() != null
            boolean vmMTeamInfoValueJavaLangObjectNull = false;
            // vm
            com.zaldero.team.ui.viewmodel.TeamViewModel vm = mVm;
            // vm.mTeamInfo
            androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean> vmMTeamInfo = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMTeamInfo = vm.getMTeamInfo();

                vmMTeamInfoJavaLangObjectNull = (vmMTeamInfo) != (null);
                if (vmMTeamInfoJavaLangObjectNull) {


                    vmMTeamInfoValue = vmMTeamInfo.getValue();

                    vmMTeamInfoValueJavaLangObjectNull = (vmMTeamInfoValue) != (null);
                    if (vmMTeamInfoValueJavaLangObjectNull) {
                        vmMTeamInfoValue.setMaxNum(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same walk as the other listeners, writing through setOtherWelfare.
     */
    private androidx.databinding.InverseBindingListener etWelfareandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mTeamInfo.getValue().otherWelfare
            //         is vm.mTeamInfo.getValue().setOtherWelfare((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etWelfare);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.zaldero.team.ui.viewmodel.TeamViewModel vm = mVm;
            // vm.mTeamInfo
            androidx.lifecycle.MutableLiveData<com.zaldero.team.bean.TeamWorkInfoBean> vmMTeamInfo = null;
            // vm.mTeamInfo.getValue() != null
            boolean vmMTeamInfoValueJavaLangObjectNull = false;
            // vm.mTeamInfo != null
            boolean vmMTeamInfoJavaLangObjectNull = false;
            // vm.mTeamInfo.getValue()
            com.zaldero.team.bean.TeamWorkInfoBean vmMTeamInfoValue = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMTeamInfo = vm.getMTeamInfo();

                vmMTeamInfoJavaLangObjectNull = (vmMTeamInfo) != (null);
                if (vmMTeamInfoJavaLangObjectNull) {


                    vmMTeamInfoValue = vmMTeamInfo.getValue();

                    vmMTeamInfoValueJavaLangObjectNull = (vmMTeamInfoValue) != (null);
                    if (vmMTeamInfoValueJavaLangObjectNull) {
                        vmMTeamInfoValue.setOtherWelfare(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mTeamInfo
        flag 1 (0x2L): vm
        flag 2 (0x4L): formType
        flag 3 (0x8L): null
        flag 4 (0x10L): FormType.UPDATE.equals(formType) is false
        flag 5 (0x20L): FormType.UPDATE.equals(formType) is true
    flag mapping end*/
}
