/*
 * Abstract binding for the search-worker fragment layout. It holds the five views the layout
 * exposes and the vm variable, and leaves setVm to a concrete subclass that records the change and
 * schedules a rebind. The static inflate and bind factories resolve the layout resource through
 * ViewDataBinding and DataBindingUtil and cast the result. Overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.zaldero.app.employer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel;

public abstract class FragmentEmployerRecruitSearchWorkerBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnChange;
    @NonNull
    public final FlowLayout flowHistory;
    @NonNull
    public final FlowLayout flowPlatform;
    @NonNull
    public final ImageView ivDeleteHistory;
    @NonNull
    public final TextView tvSearchEmpty;

    /**
     * Protected so the concrete setVm can store it. getVm returns whatever was last stored, which
     * is null until setVm is called.
     */
    @Bindable
    protected RecruitInvitedViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. Each view must
     * already be resolved from the inflated layout.
     */
    protected FragmentEmployerRecruitSearchWorkerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnChange, FlowLayout flowHistory, FlowLayout flowPlatform, ImageView ivDeleteHistory, TextView tvSearchEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChange = btnChange;
        this.flowHistory = flowHistory;
        this.flowPlatform = flowPlatform;
        this.ivDeleteHistory = ivDeleteHistory;
        this.tvSearchEmpty = tvSearchEmpty;
    }

    /**
     * Implementations are expected to store the value in mVm and request a rebind so the views
     * reflect the new model.
     */
    public abstract void setVm(@Nullable RecruitInvitedViewModel vm);

    @Nullable
    public RecruitInvitedViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentEmployerRecruitSearchWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmployerRecruitSearchWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEmployerRecruitSearchWorkerBinding>inflateInternal(inflater, com.zaldero.app.employer.R.layout.fragment_employer_recruit_search_worker, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEmployerRecruitSearchWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmployerRecruitSearchWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and false, so the view is created detached and without parent layout
        // parameters.
        return ViewDataBinding.<FragmentEmployerRecruitSearchWorkerBinding>inflateInternal(inflater, com.zaldero.app.employer.R.layout.fragment_employer_recruit_search_worker, null, false, component);
    }
    @NonNull
    public static FragmentEmployerRecruitSearchWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmployerRecruitSearchWorkerBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEmployerRecruitSearchWorkerBinding)bind(component, view, com.zaldero.app.employer.R.layout.fragment_employer_recruit_search_worker);
    }
}
