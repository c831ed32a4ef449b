/*
 * Fragment base that gives its subclasses dependency injection by managing a component, a wrapped
 * context and a one-time injection step. generatedComponent creates the component manager lazily
 * under a lock, initializeComponentContext wraps the fragment's context once, and both onAttach
 * overloads call it before asking the component for an injector and injecting. The Activity
 * overload also checks that a re-attach uses the same activity the wrapper was built for.
 * getContext and onGetLayoutInflater hand out the wrapped context, so views and callers see the
 * component-aware context rather than the bare one.
 */
package com.dorroro.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseAppUpdateFragment<T extends ViewDataBinding> extends base.BaseBindingFragment<T> implements GeneratedComponentManager<Object> {

   public boolean disableGetContextFix;
   /**
    * Volatile so the double-checked creation below publishes a fully built manager to other
    * threads.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Guards against injecting twice when onAttach runs more than once.
    */
   public boolean injected = false;
   public ContextWrapper contextWrapper;


   @Override
   public final Object generatedComponent() {
      // The unlocked check skips the lock once the manager exists; the second check inside stops
      // two threads from each creating one.
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Returns null before the wrapper exists and super has no context. Once disableGetContextFix
      // is true, the wrapper is returned even if super.getContext() is null.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.initializeComponentContext();
      return this.contextWrapper;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory so view models made through it can come from the component.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initializeComponentContext() {
      // Only the first call builds the wrapper and reads the flag; later calls keep both even if
      // the fragment's context changes.
      if(this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
         // The flag is read from the same context the wrapper was built on.
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity context) {
      super.onAttach(context);
      String msg = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";
      boolean valid;
      // valid is true only when no wrapper exists yet or findActivity of the wrapper returns this same
      // activity. The result and message go to Preconditions.checkState.
      if(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == context) {
         valid = true;
      } else {
         valid = false;
      }

      Preconditions.checkState(valid, msg);
      this.initializeComponentContext();
      if(!this.injected) {
         this.injected = true;
         // The component must implement the generated injector interface, otherwise this cast
         // throws.
         BaseAppUpdateFragment_GeneratedInjector _injector = (BaseAppUpdateFragment_GeneratedInjector)this.generatedComponent();
         _injector.injectAppUpdateFragment();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      if(!this.injected) {
         this.injected = true;
         BaseAppUpdateFragment_GeneratedInjector _injector = (BaseAppUpdateFragment_GeneratedInjector)this.generatedComponent();
         _injector.injectAppUpdateFragment();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned around a wrapped context so inflated views see this fragment's
      // component.
      return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
   }
}
