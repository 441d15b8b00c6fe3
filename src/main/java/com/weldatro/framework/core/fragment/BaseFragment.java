package com.weldatro.framework.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.weldatro.framework.core.mvvm.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fragment counterpart of BaseActivity. The content view comes from setDatabindingView, else
 * getCustomContentView, else the getContentView layout. initListener runs before init, both once
 * the view exists. The fields are set in onAttach; getMContext and getMActivity read them.
 */
public abstract class BaseFragment extends Fragment implements CoroutineScope {

    /**
     * Coroutines started with launch { } in a fragment run on the main thread and end with the
     * fragment's lifecycle.
     */
    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return LifecycleOwnerKt.getLifecycleScope(this).getCoroutineContext();
    }

    protected AppCompatActivity mActivity;

    protected Context mContext;

    protected Context mApplicationContext;

    protected View mContentView;

    protected Bundle mSaveInstanceState;

    public abstract int getContentView();

    public abstract void init();

    public abstract void initListener();

    /**
     * DataBinding subclasses inflate their binding here and return its root.
     */
    @Nullable
    public View setDatabindingView() {
        return null;
    }

    @Nullable
    public View getCustomContentView() {
        return null;
    }

    /**
     * True registers this fragment with EventBus from onCreate to onDestroy; the subclass then
     * needs a @Subscribe method.
     */
    public boolean isOpenEventBus() {
        return false;
    }

    public Context getMContext() {
        return mContext;
    }

    public AppCompatActivity getMActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mApplicationContext = context.getApplicationContext();
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
        if (isOpenEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = setDatabindingView();
        if (view == null) {
            view = getCustomContentView();
        }
        if (view == null) {
            view = inflater.inflate(getContentView(), container, false);
        }
        mContentView = view;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The model is the hosting activity's, shared with it and its other fragments (screens load
     * in the activity's model and their pages observe it); it observes this fragment's lifecycle.
     */
    public <T extends BaseViewModel> T createViewModel(Class<T> cls) {
        T model = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(cls);
        getLifecycle().addObserver(model);
        return model;
    }
}
