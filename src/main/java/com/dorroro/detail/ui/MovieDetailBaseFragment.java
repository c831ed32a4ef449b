/*
 * Connects the movie detail fragment to Hilt injection. The component manager is created lazily
 * under a lock, and the context wrapper is created once and returned by getContext in place of the
 * host context. On the first attach, in either onAttach overload, the component injects this
 * instance as a MovieDetailFragment. The injected flag turns every later attach into a no-op apart
 * from the activity check. The view model factory and layout inflater are routed through Hilt as
 * well.
 */
package com.dorroro.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

public abstract class MovieDetailBaseFragment<T extends ViewDataBinding> extends base.BaseBindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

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
        // Null is returned only while the base fragment has no context and the flag is still
        // false. A flag set to true lets the stored wrapper through.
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

    /**
     * Private here, and run only when no wrapper exists yet, so repeated calls keep the first
     * wrapper and flag.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A repeated attach must come from the activity found in the existing wrapper, or the
        // precondition fails.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        // The flag is set first and inject then runs. The cast requires this instance to be a
        // MovieDetailFragment, or it throws ClassCastException.
        this.injected = true;
        ((MovieDetailComponent) generatedComponent()).inject((MovieDetailFragment) this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((MovieDetailComponent) generatedComponent()).inject((MovieDetailFragment) this);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The returned inflater is a clone whose context wraps this fragment for Hilt, so views
        // inflated through it can reach the fragment's component.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
