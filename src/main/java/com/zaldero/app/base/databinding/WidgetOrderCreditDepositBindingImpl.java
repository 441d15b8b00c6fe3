/*
 * Shows the credit-deposit part of an order from an EmployerOrderStatusVO: amount, pay type, pay
 * number and deposit status text, plus the visibility of the pay-status group and two text
 * colours. setOrderBean stores the bean, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings snapshots the flags and reads the bean and its
 * OrderDepositVO only after null checks. It builds the strings and visibility, then decides
 * through intermediate bits 0x8, 0x100 and 0x200 whether both status texts use colour color_1bc47d
 * or color_9e.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;
import com.zaldero.app.base.bean.res.EmployerOrderStatusVO;
import com.zaldero.app.base.bean.res.OrderDepositVO;

public class WidgetOrderCreditDepositBindingImpl extends WidgetOrderCreditDepositBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the label, the arrow and the divider are registered by id, at slots 6, 7 and 8.
        // executeBindings writes none of them, and the constructor clears no tag on them.
        sViewsWithIds.put(R.id.tv_orderCreditDeposit_label, 6);
        sViewsWithIds.put(R.id.arrow, 7);
        sViewsWithIds.put(R.id.line2, 8);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ShapeConstraintLayout rootLayout;

    public WidgetOrderCreditDepositBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, indexes 0 to 8, as used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WidgetOrderCreditDepositBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: the arrow comes from slot 7, the label
        // from slot 6 and the status text from slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (Group) bindings[3]
            , (View) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.groupOrderCreditDepositPayStatus.setTag(null);
        this.rootLayout = (ShapeConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOrderCreditDepositPayNO.setTag(null);
        this.tvOrderCreditDepositPayType.setTag(null);
        this.tvOrderCreditDepositValue.setTag(null);
        this.tvOrderStatusZh.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh, and executeBindings reacts to it through the 0x3 mask
                // exactly as it does to a new orderBean.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id. A value that is not an EmployerOrderStatusVO fails with
        // ClassCastException at the cast.
        if (BR.orderBean == variableId) {
            setOrderBean((EmployerOrderStatusVO) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setOrderBean(@Nullable EmployerOrderStatusVO orderBean) {
        // There is no equality check, so setting the same bean again still rebinds every view.
        this.mOrderBean = orderBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orderBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        int tvOrderCreditDepositValueAndroidColorAndroidX = 0;
        int tvOrderStatusZhAndroidColorAndroidX = 0;
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock, so a setter that runs during the pass triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once, so every view in this pass comes from a single bean.
        EmployerOrderStatusVO orderStatusBean = mOrderBean;
        java.lang.String orderStatusBeanOrderDepositVOPayTypeZH = null;
        java.lang.Integer orderStatusBeanPayStatus = null;
        java.lang.Long orderStatusBeanOrderDepositVOId = null;
        OrderDepositVO orderStatusBeanOrderDepositVO = null;
        // Holds the R.string.payType prefix followed by payTypeZH, for example the prefix plus
        // "null" when the deposit object is absent.
        java.lang.String tvOrderCreditDepositPayTypeAndroidStringPayTypeOrderDepositVOPayTypeZH = null;
        java.lang.String tvOrderStatusZhOrderDepositVODepositStatusZH = null;
        // Holds the R.string.payNO prefix followed by the deposit id, which is also "null" when
        // the id or the deposit object is missing.
        java.lang.String tvOrderCreditDepositPayNOAndroidStringPayNOOrderDepositVOId = null;
        java.lang.String tvOrderCreditDepositValueOrderDepositVOMoney = null;
        java.lang.Integer orderStatusBeanOrderDepositVODepositStatus = null;
        int orderStatusBeanOrderDepositVODepositStatusValue = 0;
        boolean orderStatusBeanPayStatusEquals30 = false;
        boolean orderStatusBeanOrderDepositVODepositStatusEquals20 = false;
        // whether the deposit is shown in the highlight colour
        boolean depositStatusHighlighted = false;
        // Its default is only applied inside a later 0x3 block, and by then it has been
        // recomputed.
        int orderStatusBeanPayStatusVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves the deposit object and the pay status null. The texts then
                // end in "null", and the pay status unboxes to 0.
                if (orderStatusBean != null) {
                    // read orderStatusBean.orderDepositVO
                    orderStatusBeanOrderDepositVO = orderStatusBean.getOrderDepositVO();
                    // read orderStatusBean.payStatus
                    orderStatusBeanPayStatus = orderStatusBean.getPayStatus();
                }
                if (orderStatusBeanOrderDepositVO != null) {
                    // read orderStatusBean.orderDepositVO.money
                    tvOrderCreditDepositValueOrderDepositVOMoney = orderStatusBeanOrderDepositVO.getMoney();
                    // read orderStatusBean.orderDepositVO.payTypeZH
                    orderStatusBeanOrderDepositVOPayTypeZH = orderStatusBeanOrderDepositVO.getPayTypeZH();
                    // read orderStatusBean.orderDepositVO.id
                    orderStatusBeanOrderDepositVOId = orderStatusBeanOrderDepositVO.getId();
                    // read orderStatusBean.orderDepositVO.depositStatusZH
                    tvOrderStatusZhOrderDepositVODepositStatusZH = orderStatusBeanOrderDepositVO.getDepositStatusZH();
                }

                // safeUnbox turns a null pay status into 0, so a missing status never matches 30.
                int orderStatusBeanPayStatusValue = ViewDataBinding.safeUnbox(orderStatusBeanPayStatus);
                // read (tvOrderCreditDepositPayType.getResources().getString(R.string.payType)) + (orderStatusBean.orderDepositVO.payTypeZH)
                tvOrderCreditDepositPayTypeAndroidStringPayTypeOrderDepositVOPayTypeZH = (tvOrderCreditDepositPayType.getResources().getString(R.string.payType)) + (orderStatusBeanOrderDepositVOPayTypeZH);
                // read (tvOrderCreditDepositPayNO.getResources().getString(R.string.payNO)) + (orderStatusBean.orderDepositVO.id)
                tvOrderCreditDepositPayNOAndroidStringPayNOOrderDepositVOId = (tvOrderCreditDepositPayNO.getResources().getString(R.string.payNO)) + (orderStatusBeanOrderDepositVOId);
                // read orderStatusBean.payStatus == 30
                orderStatusBeanPayStatusEquals30 = orderStatusBeanPayStatusValue == 30;

            // Only pay status 30 goes on to read the deposit status. Bit 0x8 carries that choice
            // into the next block.
            if (orderStatusBeanPayStatusEquals30) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x400L;
            }

                // GONE for every pay status except 30, so the pay-type and pay-number group is
                // visible only at 30.
                orderStatusBeanPayStatusVisibility = ((orderStatusBeanPayStatusEquals30) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

                // Runs when bit 0x8 is set by the pay-status check above. It reads the bean and
                // its deposit object again, each after a null check.
                if (orderStatusBean != null) {
                    // read orderStatusBean.orderDepositVO
                    orderStatusBeanOrderDepositVO = orderStatusBean.getOrderDepositVO();
                }
                if (orderStatusBeanOrderDepositVO != null) {
                    // read orderStatusBean.orderDepositVO.depositStatus
                    orderStatusBeanOrderDepositVODepositStatus = orderStatusBeanOrderDepositVO.getDepositStatus();
                }

                // read orderStatusBean.orderDepositVO.depositStatus.intValue()
                orderStatusBeanOrderDepositVODepositStatusValue = ViewDataBinding.safeUnbox(orderStatusBeanOrderDepositVODepositStatus);
                // read orderStatusBean.orderDepositVO.depositStatus == 20
                orderStatusBeanOrderDepositVODepositStatusEquals20 = orderStatusBeanOrderDepositVODepositStatusValue == 20;
            // Deposit status 20 sets bit 0x200. Any other status sets 0x100, which leads to the
            // separate check for status 30 below.
            if (orderStatusBeanOrderDepositVODepositStatusEquals20) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

        // batch finished
        if ((dirtyFlags & 0x100L) != 0 && orderStatusBeanOrderDepositVODepositStatusValue == 30) {
                // Deposit status 30 also highlights. The status value here is the real one only
                // when the 0x8 block read it, otherwise it is still the default 0.
                depositStatusHighlighted = true;
        }
        // Deposit status 20 highlights. Without bit 0x8 the flag is forced to false.
        if ((dirtyFlags & 0x8L) != 0) {
            if (orderStatusBeanOrderDepositVODepositStatusEquals20) {
                    depositStatusHighlighted = true;
            }
        }
        else {
                depositStatusHighlighted = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Any pay status other than 30 clears the highlight, so the result is pay status 30
            // with deposit status 20 or 30. Example: pay 30 with deposit 10 gives false and colour
            // color_9e.
            if (!orderStatusBeanPayStatusEquals30) {
                    depositStatusHighlighted = false;
            }
            if (depositStatusHighlighted) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }

            // Both texts get the same colour resource, resolved against each view by
            // getColorFromResource.
            tvOrderStatusZhAndroidColorAndroidX = getColorFromResource(this.tvOrderStatusZh,
                    depositStatusHighlighted ? R.color.color_1bc47d : R.color.color_9e);
            tvOrderCreditDepositValueAndroidColorAndroidX = getColorFromResource(this.tvOrderCreditDepositValue,
                    depositStatusHighlighted ? R.color.color_1bc47d : R.color.color_9e);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Setting the Group's visibility shows or hides all of its referenced views together.
            this.groupOrderCreditDepositPayStatus.setVisibility(orderStatusBeanPayStatusVisibility);
            TextViewBindingAdapter.setText(this.tvOrderCreditDepositPayNO, tvOrderCreditDepositPayNOAndroidStringPayNOOrderDepositVOId);
            TextViewBindingAdapter.setText(this.tvOrderCreditDepositPayType, tvOrderCreditDepositPayTypeAndroidStringPayTypeOrderDepositVOPayTypeZH);
            // The money string is shown as it is, with no unit added, unlike the pay type and pay
            // number texts.
            TextViewBindingAdapter.setText(this.tvOrderCreditDepositValue, tvOrderCreditDepositValueOrderDepositVOMoney);
            this.tvOrderCreditDepositValue.setTextColor(tvOrderCreditDepositValueAndroidColorAndroidX);
            TextViewBindingAdapter.setText(this.tvOrderStatusZh, tvOrderStatusZhOrderDepositVODepositStatusZH);
            this.tvOrderStatusZh.setTextColor(tvOrderStatusZhAndroidColorAndroidX);
        }
    }
}
