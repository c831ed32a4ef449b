/*
 * Hilt base for data-binding fragments that are injected as RDTorrentFragment. Attach wraps the
 * host context, generatedComponent lazily builds one FragmentComponentManager, and the component
 * from that manager injects the fragment a single time. The wrapped context is then returned by
 * getContext and used to clone the layout inflater. The default view-model factory is also routed
 * through Hilt.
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

public abstract class BaseTorrentFragment<T extends ViewDataBinding>
  extends BaseBindingFragment<T> implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;
  /**
   * Read outside the lock, so it is volatile. The synchronized recheck in generatedComponent stops
   * two threads from each creating a manager.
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
    // A detached fragment with the fix enabled reports no context, just like a plain fragment.
    // Otherwise the cached wrapper is built, or reused, and returned.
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
    // Created once and never replaced, so disableGetContextFix reflects the context seen on the first
    // call.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrappedContext = componentContext;
    // The wrapper is tied to the first activity, so reattaching to a different one fails here
    // before any state is reused.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Set before injecting, so a second overload call skips injection. The cast requires the
    // runtime class to be RDTorrentFragment; any other subclass throws ClassCastException on its
    // first attach.
    if (!injected) {
      injected = true;
      ((TorrentFragmentComponent) generatedComponent()).inject((RDTorrentFragment) this);
    }
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    // Only the Context overload reaches here on newer platforms, so it repeats the same
    // wrap-then-inject sequence.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((TorrentFragmentComponent) generatedComponent()).inject((RDTorrentFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context that carries this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
