/*
 * Connects the credit detail fragment to Hilt injection. The onAttach overloads and getContext all
 * go through initializeComponentContext, which creates the context wrapper and reads the flag
 * together. getContext then returns that wrapper instead of the host context. The view model
 * factory and the layout inflater are also routed through Hilt, so they work against this
 * fragment's component.
 */
package com.dorroro.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

/**
 * Hilt base for the credit detail fragment. It builds the fragment component lazily, wraps the
 * host context, and injects on the first attach only. Its one subclass is CreditDetailFragment.
 */
public abstract class CreditDetailBaseFragment<T extends ViewDataBinding> extends base.BaseBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // The flag stays false until initializeComponentContext has run, so a fragment without a
        // host context gets null here. Once the flag is true, the stored wrapper is returned even
        // without a host.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // This check runs before initializeComponentContext because the wrapper is still null on
        // the first attach. On any later attach, the wrapper's activity must be this same activity
        // or the precondition fails.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The flag is set before inject is called. A repeated attach, or a call arriving through
        // the other overload, therefore returns here and does not inject a second time.
        if (this.injected) {
            return;
        }
        this.injected = true;
        CreditDetailComponent component = (CreditDetailComponent) generatedComponent();
        component.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        CreditDetailComponent component = (CreditDetailComponent) generatedComponent();
        component.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone's context is a Hilt wrapper that carries this fragment, so views inflated
        // through it can reach the fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
