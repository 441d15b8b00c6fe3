/*
 * Builds the concrete binding for the community-setting layout: one pass over the view tree fills
 * a 27-slot array, and the private constructor casts each entry into the parent's typed fields.
 * The layout declares no variables, so the only state is mDirtyFlags, guarded by synchronizing on
 * this, plus the included problem binding in observable slot 0. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each forward to that child, so it is refreshed and
 * lifecycle-scoped together with this binding.
 */
package com.zaldero.app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.chat.BR;

public class ActivityChatCommunitySettingBindingImpl extends ActivityChatCommunitySettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 27 is the slot count, indices 0 to 26; it must equal the size passed to mapBindings in the
    // public constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(27);
    // The view in slot 2 (llGroupQa) hosts one include of the problem layout, whose binding goes
    // into slot 4.
    sIncludes.setIncludes(2, 
      new String[] {"include_employer_order_create_problem"},
      new int[] {4},
      new int[] {com.zaldero.app.base.R.layout.include_employer_order_create_problem});
    // Views reached by resource id take slots 5 to 26, after the four tagged views (0 to 3) and
    // the include (4), so each slot is used once.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zaldero.app.chat.R.id.action_bar, 5);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.sv_form, 6);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.lb_community_name, 7);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.lb_community_location, 8);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.lb_community_people_num, 9);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.input_group_admission_fee, 10);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.input_group_deposit, 11);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.ll_group_service_charge, 12);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.input_money_service, 13);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.fl_question, 14);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.ll_question, 15);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.tv_question_value, 16);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.iv_labelview_arrow, 17);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.tag_group_question, 18);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.ll_group_identity, 19);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.tag_group_identity, 20);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.input_group_credit_score, 21);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.ll_group_show, 22);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.fl_work_type, 23);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.fl_public_position, 24);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.ll_bottom, 25);
    sViewsWithIds.put(com.zaldero.app.chat.R.id.btn_complete, 26);
  }
  /**
   * The root and inner container are kept only to clear their tags; they have no id entry and are
   * reached at slots 0 and 1.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityChatCommunitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root once and returns the slot array that the private constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ActivityChatCommunitySettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the observable slot count used by includeProblem; every cast reads the slot assigned
    // above, for example bindings[5] becomes actionBar because action_bar maps to 5.
    super(bindingComponent, root, 1
      , (com.zaldero.app.base.widget.ActionBar) bindings[5]
      , (com.weldatro.framework.widget.button.ShapeButton) bindings[26]
      , (com.nex3z.flowlayout.FlowLayout) bindings[24]
      , (android.widget.FrameLayout) bindings[14]
      , (com.nex3z.flowlayout.FlowLayout) bindings[23]
      , (com.zaldero.app.base.databinding.IncludeEmployerOrderCreateProblemBinding) bindings[4]
      , (com.zaldero.app.chat.weiget.ChatSettingInputItem) bindings[10]
      , (com.zaldero.app.chat.weiget.ChatSettingInputItem) bindings[21]
      , (com.zaldero.app.chat.weiget.ChatSettingInputItem) bindings[11]
      , (com.zaldero.app.chat.weiget.ChatSettingInputView) bindings[13]
      , (android.widget.ImageView) bindings[17]
      , (com.zaldero.app.base.widget.LabelView) bindings[8]
      , (com.zaldero.app.base.widget.LabelView) bindings[7]
      , (com.zaldero.app.base.widget.LabelView) bindings[9]
      , (android.widget.LinearLayout) bindings[25]
      , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[19]
      , (com.weldatro.framework.widget.layout.ShapeRelativeLayout) bindings[2]
      , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[12]
      , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[22]
      , (android.widget.LinearLayout) bindings[15]
      , (com.zaldero.app.base.widget.TagGroupView) bindings[3]
      , (com.zaldero.app.base.widget.NestedScrollView) bindings[6]
      , (com.zaldero.app.base.widget.TagGroupView) bindings[20]
      , (com.zaldero.app.base.widget.TagGroupView) bindings[18]
      , (android.widget.TextView) bindings[16]
      );
    // Registers includeProblem as a child so its change notifications arrive in onFieldChange as
    // local field 0.
    setContainedBinding(this.includeProblem);
    // These tags served only to locate the views during mapping, so each is reset to null
    // afterwards.
    this.llGroupQa.setTag(null);
    this.llShowPosition.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so that a later bind of the same view can find it.
    setRootTag(root);
    // Schedules the first pass even though no variable is ever set, so the child gets bound.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 (0x2) stands for no variable and only makes the flags non-zero; bit 0 is set
        // separately when the child reports a change.
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, because this binding's flags do not cover its fields.
    includeProblem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work in either this binding or the child counts; checking the flags alone would
      // miss child changes.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeProblem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared for this layout, so every id is reported as accepted and the value
    // is discarded.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeProblem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the includeProblem slot; any other id reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeIncludeProblem((com.zaldero.app.base.databinding.IncludeEmployerOrderCreateProblemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeProblem(com.zaldero.app.base.databinding.IncludeEmployerOrderCreateProblemBinding IncludeProblem, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change (BR._all) sets bit 0; a single-property notification from the
      // child returns false.
      case BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the child runs, so a change arriving during executeBindingsOn
      // sets new bits instead of being wiped.
      mDirtyFlags = 0;
    }
    executeBindingsOn(includeProblem);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeProblem
    flag 1 (0x2L): null
    flag mapping end*/
}
