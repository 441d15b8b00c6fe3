/*
 * Fills a worker row from one Data object. It reads head, money, age, sex, credit score,
 * requirement, call flag, name, order count and type, and formats them into text for eleven
 * private views plus two exposed buttons. setData sets bit 0x1 and invalidateAll sets bit 0x2.
 * Either bit runs the data block. Bit 0x2 alone also applies a fixed visibility to btnChoose,
 * btnRemind and extraTextView. The mask starts with all bits set, so the first pass runs both
 * blocks.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;

public class ListitemOrderStatusChooseWorkerBindingImpl extends ListitemOrderStatusChooseWorkerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are mapped by id, to slots 14, 15 and 16. Slots 0 to 13 are located through
        // layout tags.
        sViewsWithIds.put(R.id.ll_container, 14);
        sViewsWithIds.put(R.id.rv_content, 15);
        sViewsWithIds.put(R.id.btn_refuse, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView extraTextView;
    @NonNull
    private final android.widget.TextView requirementText;
    @NonNull
    private final com.zaldero.app.base.widget.HeadView headView;
    @NonNull
    private final android.widget.TextView orderCountText;
    @NonNull
    private final android.widget.TextView workerLabel;
    @NonNull
    private final android.widget.LinearLayout requirementContainer;
    @NonNull
    private final android.widget.TextView ageText;
    @NonNull
    private final android.widget.TextView creditText;
    @NonNull
    private final com.zaldero.app.base.widget.DinproBoldTextView moneyText;
    @NonNull
    private final android.widget.TextView sexText;
    @NonNull
    private final android.widget.TextView nameText;

    public ListitemOrderStatusChooseWorkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The binding has seventeen slots: the root, thirteen tagged views and the three views
        // mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ListitemOrderStatusChooseWorkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnChoose and btnRemind come from tagged slots 13 and 12. btnRefuse, llContainer and
        // rvContent come from the id map, so only the tagged ones have their tag cleared below.
        super(bindingComponent, root, 0
            , (com.weldatro.framework.widget.button.ShapeButton) bindings[13]
            , (com.weldatro.framework.widget.button.ShapeButton) bindings[16]
            , (com.weldatro.framework.widget.button.ShapeButton) bindings[12]
            , (com.weldatro.framework.widget.layout.ShapeLinearLayout) bindings[14]
            , (com.zaldero.app.base.widget.RecyclerView) bindings[15]
            );
        this.btnChoose.setTag(null);
        this.btnRemind.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.extraTextView = (android.widget.TextView) bindings[11];
        this.extraTextView.setTag(null);
        this.requirementText = (android.widget.TextView) bindings[10];
        this.requirementText.setTag(null);
        this.headView = (com.zaldero.app.base.widget.HeadView) bindings[1];
        this.headView.setTag(null);
        this.orderCountText = (android.widget.TextView) bindings[4];
        this.orderCountText.setTag(null);
        this.workerLabel = (android.widget.TextView) bindings[7];
        this.workerLabel.setTag(null);
        this.requirementContainer = (android.widget.LinearLayout) bindings[9];
        this.requirementContainer.setTag(null);
        this.ageText = (android.widget.TextView) bindings[6];
        this.ageText.setTag(null);
        this.creditText = (android.widget.TextView) bindings[3];
        this.creditText.setTag(null);
        this.moneyText = (com.zaldero.app.base.widget.DinproBoldTextView) bindings[8];
        this.moneyText.setTag(null);
        this.sexText = (android.widget.TextView) bindings[5];
        this.sexText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        // Stores this binding on the root view, so a later bind on that root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone matches both the fixed-visibility test (0x2) and the data test (0x3).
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so the caller knows the variable is not handled here.
        if (BR.data == variableId) {
            setData((com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 triggers only the data block. The fixed visibilities are not reapplied on
            // each setData.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is tracked here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the mask under the lock. A concurrent setData then goes to the next
            // pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data data = mData;
        java.lang.String dataHead = null;
        java.lang.String dataRequirement = null;
        java.lang.String dataName = null;
        boolean dataShowCall = false;
        java.lang.String dataMoneyText = null;
        java.lang.String dataAgeText = null;
        java.lang.String dataSexLabel = null;
        java.lang.String dataCreditScoreText = null;
        java.lang.String dataOrderCountText = null;
        java.lang.String workerLabelText = null;
        boolean dataRequirementIsNull = false;

        // Runs when the data changed (0x1) or after invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataMoney = null;
            int dataAge = 0;
            int dataSex = 0;
            int dataCreditScore = 0;
            int dataOrderCount = 0;
            int dataType = 0;

                // With null data, every field keeps its default here: strings stay null and
                // numbers stay 0. The labels are still built from those defaults.
                if (data != null) {
                    dataHead = data.getHead();
                    dataMoney = data.getMoney();
                    dataAge = data.getAge();
                    dataSex = data.getSex();
                    dataCreditScore = data.getCreditScore();
                    dataRequirement = data.getRequirement();
                    dataShowCall = data.getShowCall();
                    dataName = data.getName();
                    dataOrderCount = data.getOrderCount();
                    dataType = data.getType();
                }

                // Java string concatenation turns a null money into the text "null" followed by
                // the suffix. A money of "120" gives "120" followed by the suffix.
                dataMoneyText = (dataMoney) + ("元");
                dataAgeText = (dataAge) + ("岁");
                // Sex 0 selects the first of the two literals below, and any other value selects
                // the second. Type 0 likewise picks the first word in workerTypeLabel. With null
                // data, both tests are true.
                boolean dataSexIsZero = (dataSex) == (0);
                java.lang.String dataCreditScoreLabel = ("信用驾证:") + (dataCreditScore);
                // Only null hides requirementContainer. An empty requirement string is not null,
                // so the container stays visible with empty text.
                dataRequirementIsNull = (dataRequirement) == (null);
                java.lang.String dataOrderCountLabel = ("接单数:") + (dataOrderCount);
                boolean dataTypeIsZero = (dataType) == (0);
            // These bits record which branch was taken, in the local copy only. Nothing later in
            // this method reads bits 0x4 to 0x20.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataSexIsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataTypeIsZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                dataSexLabel = ((dataSexIsZero) ? ("女") : ("男"));
                // Example: a credit score of 85 gives the prefix literal, then "85", then this
                // suffix. An order count of 3 gives its own prefix, then "3", then its suffix.
                dataCreditScoreText = (dataCreditScoreLabel) + ("分");
                dataOrderCountText = (dataOrderCountLabel) + ("单");
                java.lang.String workerTypeLabel = ("工人") + ((dataTypeIsZero) ? ("议价") : ("抢单"));
                // Appends a spaced colon after the type label, and workerLabel shows the result.
                workerLabelText = (workerTypeLabel) + (" : ");
        }

        // Runs only after invalidateAll, including the first pass. These views get the same
        // visibility whatever the data holds.
        if ((dirtyFlags & 0x2L) != 0) {
            com.zaldero.app.base.util.BindingAdapter.isGone(this.btnChoose, false);
            com.zaldero.app.base.util.BindingAdapter.isGone(this.btnRemind, true);
            com.zaldero.app.base.util.BindingAdapter.isGone(this.extraTextView, true);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The call flag is applied before the head URL.
            this.headView.setShowCall(dataShowCall);
            this.headView.setUrl(dataHead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requirementText, dataRequirement);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditText, dataCreditScoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCountText, dataOrderCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sexText, dataSexLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, dataAgeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workerLabel, workerLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moneyText, dataMoneyText);
            // A null requirement passes true, hiding the container. A non-null requirement passes
            // false.
            com.zaldero.app.base.util.BindingAdapter.isGone(this.requirementContainer, dataRequirementIsNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.type == 0 is false
        flag 3 (0x8L): data.type == 0 is true
        flag 4 (0x10L): data.sex == 0 is false
        flag 5 (0x20L): data.sex == 0 is true
    flag mapping end*/
}
