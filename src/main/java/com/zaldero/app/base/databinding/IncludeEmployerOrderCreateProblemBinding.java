/*
 * Exposes the include_employer_order_create_problem layout as an abstract binding type. It holds
 * the input field, delete row, root layout, reply tag group and title view as public final fields.
 * A concrete subclass passes these views up through the protected constructor. The static inflate
 * overloads create the layout and bind it, and the bind overloads wrap an existing view; each
 * overload without a component argument falls back to DataBindingUtil's default component.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.TagGroupView;

public abstract class IncludeEmployerOrderCreateProblemBinding extends ViewDataBinding {
    @NonNull
    public final ShapeEditText etInput;

    @NonNull
    public final LinearLayout llDelete;

    /**
     * This is the layout's root view itself, mapped from slot 0.
     */
    @NonNull
    public final ShapeLinearLayout llProblemRoot;

    @NonNull
    public final TagGroupView llReply;

    @NonNull
    public final TextView tvTitle;

    /**
     * Fields are assigned once from views the subclass has already cast; _localFieldCount is 0 in
     * the concrete subclass because nothing is observed.
     */
    protected IncludeEmployerOrderCreateProblemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ShapeEditText etInput, LinearLayout llDelete,
        ShapeLinearLayout llProblemRoot, TagGroupView llReply, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.llDelete = llDelete;
        this.llProblemRoot = llProblemRoot;
        this.llReply = llReply;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static IncludeEmployerOrderCreateProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeEmployerOrderCreateProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under root and attaches it only when attachToRoot is true.
        return ViewDataBinding.<IncludeEmployerOrderCreateProblemBinding>inflateInternal(inflater, R.layout.include_employer_order_create_problem, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeEmployerOrderCreateProblemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeEmployerOrderCreateProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The root is null and attachment is off, so the returned view is detached.
        return ViewDataBinding.<IncludeEmployerOrderCreateProblemBinding>inflateInternal(inflater, R.layout.include_employer_order_create_problem, null, false, component);
    }
    public static IncludeEmployerOrderCreateProblemBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeEmployerOrderCreateProblemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when view is the root of this layout.
        return (IncludeEmployerOrderCreateProblemBinding)bind(component, view, R.layout.include_employer_order_create_problem);
    }
}
