/*
 * Runs each fragment's start-up in a fixed order: the component in onCreate, the view from
 * initView bound in onCreateView, then initData once the activity is created. EventBus
 * registration follows, and onDestroy undoes it. Toasts use the host activity. The progress dialog
 * calls go to MyBaseArmActivity's single dialog, so the host must be one.
 */
package com.evvanor.popo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every tab and page, in the MVPArms order: the component, the view from initView with
 * its views bound, then initData. A fragment with @Subscribe methods is on EventBus while it lives.
 */
public abstract class MyBaseArmFragment extends Fragment {

    public abstract void setupFragmentComponent(AppComponent appComponent);

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setData(Object data);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before any view exists, so initView can use injected
        // fields.
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(requireContext()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        // Binds the returned view, so initView must not return null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the host's onCreate, so activity-level setup is done by then.
        initData(savedInstanceState);
        // onActivityCreated can run again when the view is rebuilt for the same fragment instance.
        // The isRegistered check stops EventBus from throwing on a second registration.
        if (MyBaseArmActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The cast fails if the host is not a MyBaseArmActivity.
     */
    public void progressDialogShow(String message) {
        ((MyBaseArmActivity) getActivity()).progressDialogShow(message);
    }

    public void progressDialogDismiss() {
        ((MyBaseArmActivity) getActivity()).progressDialogDismiss();
    }
}
