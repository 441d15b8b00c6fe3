/*
 * Renders an EmployerOrderListVO into the order status widget. setOrderBean and invalidateAll each
 * set a bit in mDirtyFlags and request a rebind. Later, executeBindings takes and clears those
 * bits under the object's lock, reads the bean, derives texts and visibilities from orderStatus
 * and payStatus, and pushes them into the views. Bit 0x1 means the bean changed and bit 0x2 means
 * everything must be redrawn. Higher bits only record which branch of a condition was taken, so
 * that each comparison runs only when a later expression needs it. The layout has no observable
 * fields, so rebinding happens only through these two calls.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

public class WidgetOrderStatusFuncBindingImpl extends WidgetOrderStatusFuncBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only line2 is located by its id, landing in slot 6 of the seven-slot bindings array; the
    // other views are found in slots 0 to 5 through their layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line2, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public WidgetOrderStatusFuncBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated hierarchy once and returns the seven views at the indexes the
    // private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WidgetOrderStatusFuncBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 local fields because the layout observes none, and casts each slot to the type its
    // field declares.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[6]
        , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[4]
        , (com.weldatro.framework.widget.textview.ShapeTextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags that mapBindings used to find the views; line2 is not touched here because
    // it was matched by id.
    this.ivOrderStatusFuncMore.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sbOrderStatusStaus.setTag(null);
    this.sbOrderStatusStep.setTag(null);
    this.tvOrderStatusProcess.setTag(null);
    this.tvOrderStatusTime.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first executeBindings fills every view even before any
    // bean is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing any pending bits; 0x2 alone is enough because every
        // view update is guarded by the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This stays nonzero until executeBindings takes the flags, starting from the all-ones
        // initial value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any other variable id, so a caller that sets variables generically can
    // tell this layout does not declare it; a value of the wrong type fails the cast.
    if (BR.orderBean == variableId) {
      setOrderBean((com.zaldero.app.base.bean.res.EmployerOrderListVO) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOrderBean(@Nullable com.zaldero.app.base.bean.res.EmployerOrderListVO OrderBean) {
    // Only the dirty bit is guarded by the lock. notifyPropertyChanged lets orderBean listeners
    // react before the rebind is scheduled.
    this.mOrderBean = OrderBean;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.orderBean);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags together under the lock means a setOrderBean that races
      // with this pass sets a fresh bit and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String orderListItemSbtn = null;
    boolean isStatus30 = false;
    int orderListItemAssistVisibel = 0;
    int orderListItemStepVisibility = 0;
    int orderListItemProgressVisibility = 0;
    boolean isStatus50 = false;
    int orderListItemCreateWorkTimeVisibility = 0;
    java.lang.String bindingbeanworkerProcess = null;
    boolean isPayStatusIsNot10 = false;
    java.lang.String bindingbeanorderListItemNextStep = null;
    boolean isStatus10 = false;
    boolean isStatus40 = false;
    boolean isStatusBelow50 = false;
    boolean isStatus50Or40 = false;
    boolean isPayStatusNot10AndStatus10 = false;
    boolean hideCreateWorkTime = true;
    boolean showProgress = false;
    boolean bindingbeanMoreFuncVisible = false;
    com.zaldero.app.base.bean.res.EmployerOrderListVO orderBean = mOrderBean;
    int bindingbeanMoreFuncVisibleViewGONEViewVISIBLE = 0;
    java.lang.Integer bindingbeanorderStatus = null;
    int bindingbeanorderStatusUnboxed = 0;
    java.lang.Integer bindingbeanpayStatus = null;
    int bindingbeanpayStatusUnboxed = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null bean every read is skipped. That leaves null texts, false flags and a raw
        // visibility of 0, which is View.VISIBLE, for sbOrderStatusStaus.
        if (orderBean != null) {
          // read bindingBean.moreFuncVisible
          bindingbeanMoreFuncVisible = orderBean.getMoreFuncVisible();
          // read bindingBean.orderStatus
          bindingbeanorderStatus = orderBean.getOrderStatus();
          // read bindingBean.orderListItemSbtn
          orderListItemSbtn = orderBean.getOrderListItemSbtn();
          // read bindingBean.orderListItemNextStep
          bindingbeanorderListItemNextStep = orderBean.getOrderListItemNextStep();
          // read bindingBean.workerProcess
          bindingbeanworkerProcess = orderBean.getWorkerProcess();
          // read bindingBean.payStatus
          bindingbeanpayStatus = orderBean.getPayStatus();
          // read bindingBean.orderListItemAssistVisibel
          orderListItemAssistVisibel = orderBean.getOrderListItemAssistVisibel();
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(bindingbeanMoreFuncVisible) {
            dirtyFlags |= 0x20000L;
        }
        else {
            dirtyFlags |= 0x10000L;
        }
      }

        // read bindingBean.moreFuncVisible ? View.VISIBLE : View.GONE
        bindingbeanMoreFuncVisibleViewGONEViewVISIBLE = ((bindingbeanMoreFuncVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read safeUnbox(bindingBean.orderStatus)
        bindingbeanorderStatusUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(bindingbeanorderStatus);
        // read safeUnbox(bindingBean.payStatus)
        bindingbeanpayStatusUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(bindingbeanpayStatus);

        // read bindingBean.orderStatus == 50
        isStatus50 = bindingbeanorderStatusUnboxed == 50;
        // read safeUnbox(bindingBean.payStatus) != 10
        isPayStatusIsNot10 = !(bindingbeanpayStatusUnboxed == 10);
      // A null orderStatus is unboxed to 0 and takes the not-50 branch. Any status other than 50
      // sets 0x10, which enables the status 40 test below.
      if((dirtyFlags & 0x3L) != 0) {
        if(isStatus50) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x8000L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x4000L;
        }
      }
      // A pay status other than 10 sets 0x8, which is the only case where the status >= 10 test is
      // needed.
      if((dirtyFlags & 0x3L) != 0) {
        if(isPayStatusIsNot10) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        // read bindingBean.orderStatus == 50 ? View.GONE : View.VISIBLE
        orderListItemStepVisibility = ((isStatus50) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }

    // Skipped at status 50, because isStatus50Or40 is already true then.
    if ((dirtyFlags & 0x10L) != 0) {
        // read bindingBean.orderStatus == 40
        isStatus40 = bindingbeanorderStatusUnboxed == 40;
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // read bindingBean.orderStatus >= 10
        isStatus10 = bindingbeanorderStatusUnboxed >= 10;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Both are short-circuit forms: pay status != 10 && status >= 10, and status == 50 ||
        // status == 40.
        isPayStatusNot10AndStatus10 = ((isPayStatusIsNot10) ? (isStatus10) : (false));
        isStatus50Or40 = ((isStatus50) ? (true) : (isStatus40));
      if((dirtyFlags & 0x3L) != 0) {
        if(isPayStatusNot10AndStatus10) {
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x400L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(isStatus50Or40) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
    }

    // Runs only when the progress text may show, adding the upper bound status < 50.
    if ((dirtyFlags & 0x800L) != 0) {
        // read bindingBean.orderStatus < 50
        isStatusBelow50 = bindingbeanorderStatusUnboxed < 50;
    }
    // Status 30 is checked only when the status is neither 50 nor 40.
    if ((dirtyFlags & 0x40L) != 0) {
        // read bindingBean.orderStatus == 30
        isStatus30 = bindingbeanorderStatusUnboxed == 30;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        hideCreateWorkTime = ((isStatus50Or40) ? (true) : (isStatus30));
        // Example: orderStatus 20 with payStatus 20 is not 50, pays other than 10, and lies within
        // 10 to 49, so progress is VISIBLE. Because 20 is not 30, 40 or 50, the time also stays
        // VISIBLE. With payStatus 10, progress is GONE whatever the status.
        showProgress = ((isPayStatusNot10AndStatus10) ? (isStatusBelow50) : (false));
      if((dirtyFlags & 0x3L) != 0) {
        if(hideCreateWorkTime) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(showProgress) {
            dirtyFlags |= 0x2000L;
        }
        else {
            dirtyFlags |= 0x1000L;
        }
      }

        // time is hidden for order status 50, 40 or 30
        orderListItemCreateWorkTimeVisibility = ((hideCreateWorkTime) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // progress is shown when pay status != 10 and 10 <= order status < 50
        orderListItemProgressVisibility = ((showProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }

    // Views are written only when the bean changed or everything was invalidated; a pass without
    // either bit leaves them untouched.
    if ((dirtyFlags & 0x3L) != 0) {
        this.ivOrderStatusFuncMore.setVisibility(bindingbeanMoreFuncVisibleViewGONEViewVISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sbOrderStatusStaus, orderListItemSbtn);
        // The bean's int goes straight to setVisibility, so it has to be a View visibility
        // constant already.
        this.sbOrderStatusStaus.setVisibility(orderListItemAssistVisibel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sbOrderStatusStep, bindingbeanorderListItemNextStep);
        // The next-step button is hidden only at order status 50.
        this.sbOrderStatusStep.setVisibility(orderListItemStepVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStatusProcess, bindingbeanworkerProcess);
        this.tvOrderStatusProcess.setVisibility(orderListItemProgressVisibility);
        this.tvOrderStatusTime.setVisibility(orderListItemCreateWorkTimeVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
