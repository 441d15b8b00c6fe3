/*
 * Shows an icon and a label from the funcIcon and funcText variables. Each setter stores its
 * value, sets its own dirty bit (0x1 for text, 0x2 for icon) and asks for a rebind, while
 * invalidateAll sets 0x4. executeBindings snapshots and clears the bits under the lock, then
 * updates only the view whose bit, or the refresh bit, is set.
 */
package com.zaldero.app.base.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zaldero.app.base.BR;

public class WidgetOrderImageFuncBindingImpl extends WidgetOrderImageFuncBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is registered by id, so mapBindings locates all three views through their tags,
        // which the constructor then clears.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView textView;

    public WidgetOrderImageFuncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root at 0, the icon at 1 and the text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WidgetOrderImageFuncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the refresh bit, and it is included in both masks in executeBindings, so
                // the first pass writes both views.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // funcText is checked first, then funcIcon, and any other id returns false. A value of
            // the wrong type throws ClassCastException at its cast.
            if (BR.funcText == variableId) {
                setFuncText((String) variable);
            }
            else if (BR.funcIcon == variableId) {
                setFuncIcon((Drawable) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setFuncText(@Nullable String FuncText) {
        // There is no equality check, so setting the same text again still rewrites the text view.
        this.mFuncText = FuncText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.funcText);
        super.requestRebind();
    }
    @Override
    public void setFuncIcon(@Nullable Drawable FuncIcon) {
        this.mFuncIcon = FuncIcon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.funcIcon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set by a setter after this snapshot survive and cause another pass.
            mDirtyFlags = 0;
        }
        java.lang.String funcText = mFuncText;
        Drawable funcIcon = mFuncIcon;

        // 0x6 is the icon bit plus the refresh bit. Example: after only setFuncText, the flags are
        // 0x1, and 0x1 & 0x6 is 0, so the image is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, funcIcon);
        }
        // 0x5 is the text bit plus the refresh bit, so after only setFuncIcon (flags 0x2) the text
        // view is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textView, funcText);
        }
    }
}
