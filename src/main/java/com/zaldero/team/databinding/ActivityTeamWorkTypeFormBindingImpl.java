/*
 * Creates the work type form binding with no variables and no observed fields. The constructor
 * locates 19 views, passes 16 of them to the superclass, and keeps the root and two layouts in
 * private fields with their tags cleared. The dirty flag bookkeeping is still present, but
 * executeBindings only clears it, so each pass changes no views and just resets the pending state.
 */
package com.zaldero.team.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.team.R;

public class ActivityTeamWorkTypeFormBindingImpl extends ActivityTeamWorkTypeFormBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 18 are found by view id. Slots 0 to 2 are found through tags, which the
        // constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.et_team_skill_name, 4);
        sViewsWithIds.put(R.id.et_alias1, 5);
        sViewsWithIds.put(R.id.et_alias2, 6);
        sViewsWithIds.put(R.id.et_alias3, 7);
        sViewsWithIds.put(R.id.et_alias4, 8);
        sViewsWithIds.put(R.id.ll_input_price, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tv_unit, 11);
        sViewsWithIds.put(R.id.et_highlight_describe, 12);
        sViewsWithIds.put(R.id.tv_team_introduce_word_count, 13);
        sViewsWithIds.put(R.id.switch_negotiable, 14);
        sViewsWithIds.put(R.id.tv_team_video_title, 15);
        sViewsWithIds.put(R.id.ll_images, 16);
        sViewsWithIds.put(R.id.layer_bottom, 17);
        sViewsWithIds.put(R.id.btn_confirm, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeLinearLayout mboundView1;
    @NonNull
    private final com.weldatro.framework.widget.layout.ShapeLinearLayout mboundView2;

    public ActivityTeamWorkTypeFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot used (18) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityTeamWorkTypeFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange has no registered
        // source.
        super(bindingComponent, root, 0
            , (com.zaldero.app.base.widget.ActionBar) bindings[3]
            , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[18]
            , (com.zaldero.team.widget.CustomEditText) bindings[5]
            , (com.zaldero.team.widget.CustomEditText) bindings[6]
            , (com.zaldero.team.widget.CustomEditText) bindings[7]
            , (com.zaldero.team.widget.CustomEditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (com.zaldero.team.widget.CustomEditText) bindings[4]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[17]
            , (com.zaldero.app.base.widget.ImageUploadView) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zaldero.app.base.widget.SlideSwitch) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        // The root and the two shape layouts are kept privately with their tags cleared, because
        // they are not exposed as superclass fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets flag 0x1, so hasPendingBindings returns true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the single bit 0x1 rather than ORing into them.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds no variables; the argument is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets mDirtyFlags, after which hasPendingBindings returns false until the next
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
