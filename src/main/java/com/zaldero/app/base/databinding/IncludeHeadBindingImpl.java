/*
 * Binds a head layout of a root RelativeLayout, an ImageView and a ShapeImageView to a
 * MutableLiveData holding a HeadView.Data value. setData or setVariable stores the LiveData,
 * registers it as observed local field 0, sets dirty bit 0x1 and schedules a rebind; a later value
 * change comes back through onFieldChange and sets the same bit. executeBindings takes and clears
 * mDirtyFlags under the object lock, reads url and isShowCall from the current value, and pushes
 * them through BindingAdapter.imageUrl and BindingAdapter.isGone. Bit 0x2 is the full-invalidate
 * bit that invalidateAll sets.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.base.BR;

public class IncludeHeadBindingImpl extends IncludeHeadBinding {

    /**
     * Both tables are null: no included layouts and no views located by id, so mapBindings fills
     * only the three bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final ShapeImageView mboundView2;

    public IncludeHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root layout, 1 the ImageView and 2
        // the ShapeImageView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, id 0, which setData uses for the
        // data LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ShapeImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first pass even before setData: with no data, url stays null and isShowCall
        // false, so imageUrl gets null and the ShapeImageView gets gone = true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR; the single 0x2 bit still passes the 0x3 mask in
                // executeBindings, so every view value is recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is taken; any other id returns false so the caller learns this layout has
        // no such variable.
        if (BR.data == variableId) {
            setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.HeadView.Data>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.HeadView.Data> Data) {
        // Moves the observation held in local field slot 0 to the new LiveData before the field is
        // stored, so later emissions reach onFieldChange.
        updateLiveDataRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the new data property, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.HeadView.Data>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.HeadView.Data> Data, int fieldId) {
        // Only the whole-object change id marks the data bit; any other fieldId returns false and
        // leaves the flags unchanged.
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
        // Snapshot-and-clear under the lock: a change flagged while views are being set sets a
        // fresh bit and gets its own pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.HeadView.Data> data = mData;
        com.zaldero.app.base.widget.HeadView.Data dataGetValue = null;
        java.lang.String dataUrl = null;
        boolean dataIsShowCallGone = false;
        boolean dataIsShowCall = false;

        // The 0x3 mask covers the data bit and the invalidate bit, so either one reapplies both
        // views.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null LiveData or a null value leaves url null and isShowCall false.
                if (data != null) {
                    // read data.getValue()
                    dataGetValue = data.getValue();
                }


                // Example: a value with isShowCall true gives gone = false, so the ShapeImageView
                // stays visible; a missing value gives gone = true.
                if (dataGetValue != null) {
                    // read data.getValue().url
                    dataUrl = dataGetValue.getUrl();
                    // read data.getValue().isShowCall()
                    dataIsShowCall = dataGetValue.isShowCall();
                }
            // read !data.getValue().isShowCall()
            dataIsShowCallGone = !dataIsShowCall;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The url may be null here when no value is set.
            com.zaldero.app.base.util.BindingAdapter.imageUrl(this.mboundView1, dataUrl, true);
            com.zaldero.app.base.util.BindingAdapter.isGone(this.mboundView2, dataIsShowCallGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
