/*
 * Fills one list row that shows a worker's order status from an OrderStatusWorkerView.Data object.
 * The constructor resolves twelve views from the inflated root and hands the RecyclerView in slot
 * 11 to the superclass. It then forces a first full pass with invalidateAll. setData, or
 * setVariable with BR.data, stores the object, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings later takes and clears those bits under the lock,
 * reads each getter of the data once, builds display strings, and writes every view when either
 * bit was set.
 */
package com.zaldero.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zaldero.app.base.BR;
import com.zaldero.app.base.R;
import com.zaldero.app.base.util.BindingAdapter;
import com.zaldero.app.base.widget.DinproBoldTextView;
import com.zaldero.app.base.widget.HeadView;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.order.OrderStatusWorkerView;

public class ListitemOrderStatusWorkerBindingImpl extends ListitemOrderStatusWorkerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only rv_content is registered by id, at bindings slot 11. The views in slots 0 to 10 are
        // located by mapBindings through their tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_content, 11);
    }
    /**
     * Starts with every bit set, so the binding reports pending work during construction. The
     * constructor's invalidateAll then replaces this value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final HeadView headView;
    @NonNull
    private final TextView requirementView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView creditScoreView;
    @NonNull
    private final TextView orderCountView;
    @NonNull
    private final TextView sexView;
    @NonNull
    private final TextView ageView;
    @NonNull
    private final TextView roleView;
    @NonNull
    private final LinearLayout requirementLayout;
    @NonNull
    private final DinproBoldTextView moneyView;

    public ListitemOrderStatusWorkerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the array mapBindings fills, one slot per view, indexes 0 to 11,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListitemOrderStatusWorkerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are tracked, so onFieldChange never has anything to react
        // to.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headView = (HeadView) bindings[1];
        this.headView.setTag(null);
        this.requirementView = (TextView) bindings[10];
        this.requirementView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.creditScoreView = (TextView) bindings[3];
        this.creditScoreView.setTag(null);
        this.orderCountView = (TextView) bindings[4];
        this.orderCountView.setTag(null);
        this.sexView = (TextView) bindings[5];
        this.sexView.setTag(null);
        this.ageView = (TextView) bindings[6];
        this.ageView.setTag(null);
        this.roleView = (TextView) bindings[7];
        this.roleView.setTag(null);
        this.moneyView = (DinproBoldTextView) bindings[8];
        this.moneyView.setTag(null);
        this.requirementLayout = (LinearLayout) bindings[9];
        this.requirementLayout.setTag(null);

        // Ties the root view to this binding so that a later bind lookup on that view finds this
        // instance.
        setRootTag(root);
        // Runs after every view field is assigned, so the first executeBindings never reaches an
        // unset view even if data is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1 bit, and nothing is lost: executeBindings
                // tests both bits together through the 0x3 mask.
                mDirtyFlags = 0x2L;
            }
            requestRebind();
        
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same monitor that the setters and executeBindings use, so a
        // bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.data, which tells the caller the variable does not
     * belong to this layout. A non-Data object under BR.data fails with ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((OrderStatusWorkerView.Data) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setData(@Nullable OrderStatusWorkerView.Data data) {
        // There is no equality check, so passing the same object again still marks the row dirty
        // and rewrites all views.
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock: a setter that runs during this pass sets fresh bits
        // and causes another pass, instead of having its change wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean dataShowCall = false;
        java.lang.String dataHead = null;
        java.lang.String dataRequirement = null;
        int dataType = 0;
        java.lang.String dataMoney = null;
        int dataAge = 0;

        int dataSex = 0;

        int dataCreditScore = 0;

        // The age is followed by the suffix "岁", for example 25 gives "25岁".
        java.lang.String dataAgeJavaLangIntegerAge = null;
        // Set to 1 only when sex is 0, which selects "女". Any other sex value, negatives included,
        // selects "男".
        int dataSexInt1 = 0;
        // Built in two steps, prefix plus score and then the "分" suffix, for example score 85
        // gives "信用驾证:85分".
        java.lang.String dataCreditScoreJavaLangIntegerCreditScore = null;
        // True only when requirement is null. An empty string still counts as present, so isGone
        // receives false for it.
        boolean dataRequirementJavaLangObjectNullRequirement = false;
        java.lang.String dataName = null;
        // Built like the credit text, for example an order count of 12 gives "接单数:12单".
        java.lang.String dataOrderCountJavaLangIntegerOrderCount = null;
        int dataOrderCount = 0;
        // Set to 1 only when type is 0, which picks "议价". Every other type picks "抢单".
        int dataTypeInt0 = 0;
        // The money String is concatenated as it is, so "300" gives "300元".
        java.lang.String dataMoneyJavaLangIntegerMoney = null;
        // Read once into a local, so every view in this pass comes from the same object even if
        // setData runs meanwhile.
        OrderStatusWorkerView.Data data = mData;
        java.lang.String dataSexText = null;
        // Ends up as "工人" plus the type word plus " : ", for example type 1 gives "工人抢单 : ".
        java.lang.String roleViewJavaLangIntegerTypeInt0JavaLangStringNegotiablePriceJavaLangStringGrabbingSingle = null;

        // The mask 0x3 covers both a new data object (0x1) and invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With data null every local keeps its default. The pass still writes text such as
                // "0岁", "女", "工人议价 : " and "null元", and it hides the requirement layout.
                if (data != null) {
                    // read data.getHead()
                    dataHead = data.getHead();
                    // read data.getMoney()
                    dataMoney = data.getMoney();
                    // read data.getAge()
                    dataAge = data.getAge();
                    // read data.getSex()
                    dataSex = data.getSex();
                    // read data.getCreditScore()
                    dataCreditScore = data.getCreditScore();
                    // read data.getRequirement()
                    dataRequirement = data.getRequirement();
                    // read data.getShowCall()
                    dataShowCall = data.getShowCall();
                    // read data.getName()
                    dataName = data.getName();
                    // read data.getOrderCount()
                    dataOrderCount = data.getOrderCount();
                    // read data.getType()
                    dataType = data.getType();
                }


                // read (data.getMoney()) + ("元")
                dataMoneyJavaLangIntegerMoney = (dataMoney) + ("元");
                // read (data.getAge()) + ("岁")
                dataAgeJavaLangIntegerAge = (dataAge) + ("岁");
                // read (data.getSex()) == (0)
                dataSexInt1 = ((dataSex) == (0)) ? 1 : 0;
                // read ("信用驾证:") + (data.getCreditScore())
                dataCreditScoreJavaLangIntegerCreditScore = ("信用驾证:") + (dataCreditScore);
                // read (data.getRequirement()) == (null)
                dataRequirementJavaLangObjectNullRequirement = (dataRequirement) == (null);
                // read ("接单数:") + (data.getOrderCount())
                dataOrderCountJavaLangIntegerOrderCount = ("接单数:") + (dataOrderCount);
                // read (data.getType()) == (0)
                dataTypeInt0 = ((dataType) == (0)) ? 1 : 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(dataSexInt1 != 0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataTypeInt0 != 0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (data.getSex()) == (0) ? ("女") : ("男")
                dataSexText = ((dataSexInt1) != (0)) ? ("女") : ("男");
                // read ((("信用驾证:") + (data.getCreditScore())) + ("分"))
                dataCreditScoreJavaLangIntegerCreditScore = ((dataCreditScoreJavaLangIntegerCreditScore) + ("分"));
                // read ((("接单数:") + (data.getOrderCount())) + ("单"))
                dataOrderCountJavaLangIntegerOrderCount = ((dataOrderCountJavaLangIntegerOrderCount) + ("单"));
                // read (data.getType()) == (0) ? ("议价") : ("抢单")
                roleViewJavaLangIntegerTypeInt0JavaLangStringNegotiablePriceJavaLangStringGrabbingSingle = ((dataTypeInt0 != 0) ? ("议价") : ("抢单"));
                // read (((("工人") + ((data.getType()) == (0) ? ("议价") : ("抢单"))) + (" : ")))
                roleViewJavaLangIntegerTypeInt0JavaLangStringNegotiablePriceJavaLangStringGrabbingSingle = (((("工人") + ((roleViewJavaLangIntegerTypeInt0JavaLangStringNegotiablePriceJavaLangStringGrabbingSingle))) + (" : ")));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Every view is rewritten whenever bit 0x1 or 0x2 is set, and nothing is compared with
            // the previously shown values.
            this.headView.setShowCall(dataShowCall);
            this.headView.setUrl(dataHead);
            // Gets null text when requirement is null, while the layout holding it is passed true
            // for isGone below.
            TextViewBindingAdapter.setText(this.requirementView, dataRequirement);
            TextViewBindingAdapter.setText(this.nameView, dataName);
            TextViewBindingAdapter.setText(this.creditScoreView, dataCreditScoreJavaLangIntegerCreditScore);
            TextViewBindingAdapter.setText(this.orderCountView, dataOrderCountJavaLangIntegerOrderCount);
            TextViewBindingAdapter.setText(this.sexView, dataSexText);
            TextViewBindingAdapter.setText(this.ageView, dataAgeJavaLangIntegerAge);
            TextViewBindingAdapter.setText(this.roleView, roleViewJavaLangIntegerTypeInt0JavaLangStringNegotiablePriceJavaLangStringGrabbingSingle);
            TextViewBindingAdapter.setText(this.moneyView, dataMoneyJavaLangIntegerMoney);
            // Receives true exactly when requirement is null, so the layout's state follows that
            // null check and not the length of the text.
            BindingAdapter.isGone(this.requirementLayout, dataRequirementJavaLangObjectNullRequirement);
        }
    }
}
