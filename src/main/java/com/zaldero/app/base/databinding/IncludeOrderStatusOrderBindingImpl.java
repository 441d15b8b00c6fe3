/*
 * Binds the include_order_status_order layout to an OrderStatusOrderView and a LiveData of its
 * Data. Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the object lock and updates only the
 * views whose inputs changed. Bit 0x1 marks data, 0x2 the view and 0x4 a full refresh, so mask 0x5
 * selects the data work and 0x6 the click listener. The data drives row visibility and the date,
 * pay type and number texts, and the view receives copyClick calls from the number row.
 */
package com.zaldero.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.util.BindingAdapter;
import com.zaldero.app.base.widget.order.OrderStatusOrderView;

public class IncludeOrderStatusOrderBindingImpl extends IncludeOrderStatusOrderBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 0x4; any
   * nonzero value means bindings are pending.
   */
  private long mDirtyFlags = -1L;

  private final android.widget.LinearLayout mboundView0;

  private final com.weldatro.framework.widget.layout.ShapeLinearLayout mboundView1;

  private final android.widget.LinearLayout mboundView2;

  private final android.widget.TextView mboundView3;

  private final android.widget.LinearLayout mboundView4;

  private final android.widget.TextView mboundView5;

  private final android.widget.LinearLayout mboundView6;

  private final android.widget.TextView mboundView7;

  /**
   * Cached and reused across rebinds, so a new view only swaps the target inside the same listener
   * object.
   */
  private OnClickListenerImpl mViewCopyClickAndroidViewViewOnClickListener;

  public IncludeOrderStatusOrderBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight views are pulled into the bindings array, matching mboundView0 through mboundView7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private IncludeOrderStatusOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 reserves one observed local field, slot 0, which setData uses for the LiveData.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    // Sets 0x4 so the first executeBindings fills both the data views and the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs, since 0x4 alone already passes both the 0x5 and 0x6 masks.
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
    // Returns false for any id other than view or data, so the caller can tell the variable does
    // not belong to this layout.
    boolean variableSet = true;
    if (BR.view == variableId) {
      setView((com.zaldero.app.base.widget.order.OrderStatusOrderView) variable);
    }
    else if (BR.data == variableId) {
      setData((androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOrderView.Data>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setView(@Nullable OrderStatusOrderView View) {
    this.mView = View;
    synchronized(this) {
      // Example: with only this bit set, 0x2 & 0x6 is nonzero and 0x2 & 0x5 is zero, so the next
      // pass rewires the click listener and leaves the texts alone.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.view);
    super.requestRebind();
  }

  public void setData(@Nullable androidx.lifecycle.MutableLiveData<OrderStatusOrderView.Data> Data) {
    // Registration in slot 0 comes before storing the field, so updates of the new LiveData reach
    // onFieldChange.
    updateLiveDataRegistration(0, (androidx.lifecycle.MutableLiveData<OrderStatusOrderView.Data>) Data);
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
            // Slot 0 is the only observed field, so any other id is reported as no change.
            return onChangeData((androidx.lifecycle.MutableLiveData<OrderStatusOrderView.Data>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeData(androidx.lifecycle.MutableLiveData<OrderStatusOrderView.Data> Data, int fieldId) {
    // Only a whole-value change (BR._all) marks data dirty; any other field id returns false and
    // triggers no rebind.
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
        // Copying and zeroing the flags inside the lock means bits set by setters running
        // meanwhile are kept for the next pass instead of lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.zaldero.app.base.widget.order.OrderStatusOrderView view = mView;
    androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusOrderView.Data> data = mData;
    com.zaldero.app.base.widget.order.OrderStatusOrderView.Data dataGetValue = null;
    long dataGetValueTime = 0;
    java.lang.String dataGetValuePayType = null;
    java.lang.String dataGetNumber = null;
    com.zaldero.app.base.widget.order.OrderStatusOrderView viewAndroidViewView = null;
    boolean dataGetValueNull = false;
    boolean dataGetValueTimeZero = false;
    boolean dataGetValuePayTypeNull = false;
    boolean dataGetNumberNull = false;
    java.lang.String dateUtilInstanceGetFormatDate = null;

    if ((dirtyFlags & 0x6L) != 0) {
        // read view
        viewAndroidViewView = view;
    }
    if ((dirtyFlags & 0x5L) != 0) {
        if (data != null) {
            // read data.getValue()
            dataGetValue = data.getValue();
        }
        // When the LiveData or its value is null, time stays 0 and the strings stay null, so every
        // gone flag below comes out true and the texts are cleared.
        if (dataGetValue != null) {
            // read data.getValue().time
            dataGetValueTime = dataGetValue.getTime();
            // read data.getValue().payType
            dataGetValuePayType = dataGetValue.getPayType();
            // read data.getValue().number
            dataGetNumber = dataGetValue.getNumber();
        }
        // read data.getValue() == null
        dataGetValueNull = (dataGetValue) == (null);
        // The date is formatted even when time is 0; that row's gone flag is true in that case.
        dateUtilInstanceGetFormatDate = com.weldatro.framework.utils.DateUtil.INSTANCE.getFormatDate(dataGetValueTime, "yyyy/MM/dd HH:mm:ss");
        // read data.getValue().time == 0
        dataGetValueTimeZero = (dataGetValueTime) == (0L);
        // read data.getValue().payType == null
        dataGetValuePayTypeNull = (dataGetValuePayType) == (null);
        // read data.getValue().number == null
        dataGetNumberNull = (dataGetNumber) == (null);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // The outer layout's flag is true only when no Data value exists, so one missing value
        // covers the whole block.
        BindingAdapter.isGone(this.mboundView0, dataGetValueNull);
        BindingAdapter.isGone(this.mboundView2, dataGetValueTimeZero);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dateUtilInstanceGetFormatDate);
        BindingAdapter.isGone(this.mboundView4, dataGetValuePayTypeNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataGetValuePayType);
        BindingAdapter.isGone(this.mboundView6, dataGetNumberNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataGetNumber);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null view the listener is cleared; otherwise the cached OnClickListenerImpl is
        // pointed at the current view and set on the number row.
        this.mboundView6.setOnClickListener(((viewAndroidViewView == null) ? null : ((mViewCopyClickAndroidViewViewOnClickListener == null) ? (mViewCopyClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewCopyClickAndroidViewViewOnClickListener).setValue(viewAndroidViewView)));
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private OrderStatusOrderView value;
      public OnClickListenerImpl setValue(OrderStatusOrderView value) {
          this.value = value;
          // Returning null for a null target lets the caller install no listener rather than one
          // that would call through a null view.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          // value is not null here, because setValue returns null and no listener is installed
          // when it is.
          value.copyClick(arg0); 
      }
  }
}
