/*
 * Builds fragment-scoped view models through the App component's viewModels map, which holds one
 * builder per class. The provider keeps each instance in the fragment's store, so repeated calls
 * return the same one.
 */
package com.dorroro.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import cloud.talrolor.sstream.App

/** The fragment's view model of that class, made by the app's component. */
inline fun <reified VM : ViewModel> Fragment.appViewModel(): VM = ViewModelProvider(this, object : ViewModelProvider.Factory {
    // Map.getValue throws for a class that has no builder.
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        modelClass.cast((requireActivity().application as App).component.viewModels.getValue(modelClass)(extras.createSavedStateHandle()))!!
})[VM::class.java]
