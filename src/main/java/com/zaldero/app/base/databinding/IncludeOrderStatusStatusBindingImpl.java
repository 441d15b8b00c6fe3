/*
 * Binds the include_order_status_status layout to an OrderStatusStatusView and a LiveData of its
 * Data, using dirty bits 0x1 for data, 0x2 for the view and 0x4 for a full refresh. Setters and
 * LiveData callbacks set the bits and request a rebind. executeBindings reads and clears them
 * under the lock. The data supplies the name and time description texts and hides the whole layout
 * when no value exists, or hides the time description when time is negative. The view receives
 * click calls when the root layout is tapped.
 */
package com.zaldero.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.util.BindingAdapter;
import com.zaldero.app.base.widget.DinproBoldTextView;
import com.zaldero.app.base.widget.order.OrderStatusStatusView;

public class IncludeOrderStatusStatusBindingImpl extends IncludeOrderStatusStatusBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * Stays -1 until the constructor's invalidateAll sets it to 0x4.
   */
  private long mDirtyFlags = -1L;

  private final android.widget.LinearLayout mboundView0;

  private final android.widget.TextView mboundView1;

  private final DinproBoldTextView mboundView2;

  private OnClickListenerImpl mViewClickAndroidViewViewOnClickListener;

  public IncludeOrderStatusStatusBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are mapped: the root layout and its two text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IncludeOrderStatusStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One observed slot, slot 0, which setData uses for the LiveData.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (DinproBoldTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Sets 0x4 so the first pass binds texts, visibility and the click listener together.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.view == variableId) {
      setView((com.zaldero.app.base.widget.order.OrderStatusStatusView) variable);
    }
    else if (BR.data == variableId) {
      setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusStatusView.Data>) variable);
    }
    else {
      // Any other id returns false, so the caller knows this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setView(@Nullable OrderStatusStatusView View) {
    this.mView = View;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.view);
    super.requestRebind();
  }

  public void setData(@Nullable androidx.lifecycle.MutableLiveData<OrderStatusStatusView.Data> Data) {
    // Registration in slot 0 comes first, so changes in the new LiveData reach onFieldChange.
    updateLiveDataRegistration(0, (androidx.lifecycle.MutableLiveData<OrderStatusStatusView.Data>) Data);
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeData((androidx.lifecycle.MutableLiveData<OrderStatusStatusView.Data>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeData(androidx.lifecycle.MutableLiveData<OrderStatusStatusView.Data> Data, int fieldId) {
    // Only a whole-value change marks data dirty; other field ids cause no rebind.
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
    synchronized(this) {
        // Snapshot and clear under the lock; bits set after this are handled in the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.zaldero.app.base.widget.order.OrderStatusStatusView view = mView;
    androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusStatusView.Data> data = mData;
    long dataGetValueTime = 0;
    com.zaldero.app.base.widget.order.OrderStatusStatusView viewAndroidViewView = null;
    com.zaldero.app.base.widget.order.OrderStatusStatusView.Data dataGetValue = null;
    java.lang.String dataGetValueName = null;
    boolean dataGetValueTimeNegative = false;
    java.lang.String dataGetValueTimeDesc = null;
    boolean dataGetValueNull = false;

    if ((dirtyFlags & 0x6L) != 0) {
        // read view
        viewAndroidViewView = view;
    }
    if ((dirtyFlags & 0x5L) != 0) {
        if (data != null) {
            // read data.getValue()
            dataGetValue = data.getValue();
        }
        // With no value, time stays 0, which is not negative, so the time text's flag is false
        // while the root's flag is true.
        if (dataGetValue != null) {
            // read data.getValue().time
            dataGetValueTime = dataGetValue.getTime();
            // read data.getValue().name
            dataGetValueName = dataGetValue.getName();
            // read data.getValue().timeDesc
            dataGetValueTimeDesc = dataGetValue.getTimeDesc();
        }
        // read data.getValue() == null
        dataGetValueNull = (dataGetValue) == (null);
        // read data.getValue().time < 0
        dataGetValueTimeNegative = (dataGetValueTime) < (0L);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The listener is on the root; a null view clears it, otherwise the cached listener is
        // retargeted at the current view.
        this.mboundView0.setOnClickListener(((viewAndroidViewView == null) ? null : ((mViewClickAndroidViewViewOnClickListener == null) ? (mViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewClickAndroidViewViewOnClickListener).setValue(viewAndroidViewView)));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        BindingAdapter.isGone(this.mboundView0, dataGetValueNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataGetValueName);
        // The text is set before the visibility flag for the same view, and both run whenever the
        // data or full-refresh bit is set.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataGetValueTimeDesc);
        BindingAdapter.isGone(this.mboundView2, dataGetValueTimeNegative);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private OrderStatusStatusView value;
      public OnClickListenerImpl setValue(OrderStatusStatusView value) {
          this.value = value;
          // A null target yields a null listener, so none is installed.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          // value is non-null here, because a listener is installed only when setValue was given a
          // view.
          value.click(arg0); 
      }
  }
}
