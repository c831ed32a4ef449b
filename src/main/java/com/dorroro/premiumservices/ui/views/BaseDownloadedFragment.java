/*
 * Ties a data-binding fragment into Hilt injection. On attach it wraps the host context, lazily
 * creates a single FragmentComponentManager and injects once through the resulting component.
 * getContext and onGetLayoutInflater hand out the wrapped context, so lookups and inflated views
 * under this fragment go through the component. The view-model factory is wrapped by Hilt in the
 * same way. Attach has to come before getContext, because the wrapper is built from the context
 * seen at attach.
 */
package com.dorroro.premiumservices.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import base.BaseBindingFragment;

public abstract class BaseDownloadedFragment<T extends ViewDataBinding>
  extends BaseBindingFragment<T> implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;
  /**
   * Volatile, together with componentLock, gives double-checked locking in generatedComponent, so
   * concurrent first calls create at most one manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  public boolean disableGetContextFix = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager =  new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach, or after detach while the fix is enabled, this returns null. With the fix
    // disabled, the wrapper built at the first attach keeps being returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }
  
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // The wrapper and disableGetContextFix are set only on the first call, and later calls keep both.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrappedContext = componentContext;
    // A repeat attach is allowed only with the activity that the existing wrapper belongs to. Any
    // other activity fails the state check.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The flag makes injection run once per instance, even if both onAttach overloads are called.
    if (!injected) {
      injected = true;
      DownloadedFragmentComponent component = (DownloadedFragmentComponent) generatedComponent();
      component.inject();
    }
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      DownloadedFragmentComponent component = (DownloadedFragmentComponent) generatedComponent();
      component.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone inflates views with a context that wraps the inflater, so those views can also
    // reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
