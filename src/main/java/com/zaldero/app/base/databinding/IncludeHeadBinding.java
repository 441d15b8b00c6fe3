/*
 * Exposes the include_head layout as an abstract binding type with one bindable variable: a
 * MutableLiveData of HeadView.Data kept in mData. A subclass implements setData, which is where
 * registration and rebinding happen. getData returns the last holder that was stored without
 * reading its value. The inflate and bind overloads create or wrap the layout, using
 * DataBindingUtil's default component when none is given.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.HeadView;

public abstract class IncludeHeadBinding extends ViewDataBinding {
    /**
     * Holds the LiveData itself, not its current value; it stays null until setData stores one.
     */
    @Bindable
    protected MutableLiveData<HeadView.Data> mData;

    protected IncludeHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implemented by the concrete subclass, which decides how the new holder is observed and when
     * views rebind.
     */
    public abstract void setData(@Nullable MutableLiveData<HeadView.Data> Data);

    @Nullable
    public MutableLiveData<HeadView.Data> getData() {
        // Returns the holder as stored, which may be null.
        return mData;
    }

    @NonNull
    public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates include_head under root and attaches it only when attachToRoot is true.
        return ViewDataBinding.<IncludeHeadBinding>inflateInternal(inflater, R.layout.include_head, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The root is null and attachment is off, so the returned view is detached.
        return ViewDataBinding.<IncludeHeadBinding>inflateInternal(inflater, R.layout.include_head, null, false, component);
    }
    public static IncludeHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeHeadBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of include_head.
        return (IncludeHeadBinding)bind(component, view, R.layout.include_head);
    }
}
