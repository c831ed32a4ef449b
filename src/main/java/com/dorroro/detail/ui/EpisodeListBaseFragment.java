/*
 * Connects the episode list fragment to Hilt injection. The context wrapper, created by the first
 * attach or by getContext, wraps the base fragment's context and is returned by getContext from
 * then on. generatedComponent supplies the component that injects on the first attach. The view
 * model factory and layout inflater are wrapped so that Hilt can serve them from this fragment's
 * component.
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
 * Hilt base for the episode list fragment. It builds its component on demand, wraps the host
 * context, and injects once. Its one subclass is EpisodeListFragment.
 */
public abstract class EpisodeListBaseFragment<T extends ViewDataBinding> extends base.BaseBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first null check skips the lock once the manager exists. The second check inside the
        // lock stops a racing thread from creating a second manager.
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
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so Hilt view models are built by
        // injection and other view models fall back to the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read in the same step that creates the wrapper, so the flag stays fixed for as long
            // as that wrapper lives.
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // Read before initializeComponentContext, since that call would fill the wrapper. A later
        // attach to a different activity fails here.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        EpisodeListComponent component = (EpisodeListComponent) generatedComponent();
        component.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Because the flag is set before injecting, both overloads together inject only once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        EpisodeListComponent component = (EpisodeListComponent) generatedComponent();
        component.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
