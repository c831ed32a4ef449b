/*
 * Connects the episode detail fragment to Hilt injection. The shared state is the context wrapper,
 * the flag stored beside it, the component manager and the injected flag. Attaching creates the
 * wrapper if it is missing, checks that a repeated attach uses the same activity, and then injects
 * through the component from generatedComponent. getContext, the view model factory and the layout
 * inflater each hand out Hilt-aware objects built around this fragment.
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
 * Hilt base for the episode detail fragment. It creates the component lazily, wraps the host
 * context, and injects on the first attach only. Its one subclass is EpisodeDetailFragment.
 */
public abstract class EpisodeDetailBaseFragment<T extends ViewDataBinding> extends base.BaseBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile, so the unlocked null check in generatedComponent sees a fully built manager. The
     * lock object then limits creation to one manager even when two threads race.
     */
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
        // With no host context and the flag not yet set by initializeComponentContext, null is
        // returned, as the base fragment itself would do.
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
        // On the first attach the wrapper is null and the check passes. After that, attaching to
        // another activity makes the precondition fail.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both overloads reach this guard, which keeps injection to once per instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // A component of any other type fails this cast with ClassCastException.
        EpisodeDetailComponent component = (EpisodeDetailComponent) generatedComponent();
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
        EpisodeDetailComponent component = (EpisodeDetailComponent) generatedComponent();
        component.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
