/*
 * Abstract binding for the fragment_ad_testing layout that exposes its frame container, five
 * buttons and a text view as final fields. The static bind and inflate helpers all end in
 * ViewDataBinding calls with that layout id and cast the result to this type; the overloads
 * without a component argument pass null for it.
 */
package com.dorroro.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dorroro.ads.R;

public abstract class AdTestingBinding extends ViewDataBinding {

    public final FrameLayout addView;

    public final AppCompatButton loadConfig;

    public final AppCompatButton showBanner;

    public final AppCompatButton showHouseAdDialog;

    public final AppCompatButton showInterstitial;

    public final AppCompatButton showNative;

    public final AppCompatTextView textView;

    /**
     * localFieldCount is handed to ViewDataBinding, which sizes its tracking of observed fields
     * from it; the views are stored exactly as the caller supplies them.
     */
    public AdTestingBinding(Object obj, View view, int localFieldCount, FrameLayout frameLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatButton appCompatButton3, AppCompatButton appCompatButton4, AppCompatButton appCompatButton5, AppCompatTextView appCompatTextView) {
        super(obj, view, localFieldCount);
        this.addView = frameLayout;
        this.loadConfig = appCompatButton;
        this.showBanner = appCompatButton2;
        this.showHouseAdDialog = appCompatButton3;
        this.showInterstitial = appCompatButton4;
        this.showNative = appCompatButton5;
        this.textView = appCompatTextView;
    }

    public static AdTestingBinding bind(View view) {
        return bind(view, null);
    }

    public static AdTestingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static AdTestingBinding bind(View view, Object obj) {
        // The view must be the root of an inflated fragment_ad_testing layout; the cast fails if
        // the binding returned is of another type.
        return (AdTestingBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_ad_testing);
    }

    @Deprecated
    public static AdTestingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // z is passed as the attach-to-parent flag, so with viewGroup given and z false the view
        // is sized for the parent but not added to it.
        return (AdTestingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_ad_testing, viewGroup, z, obj);
    }

    public static AdTestingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static AdTestingBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view.
        return (AdTestingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_ad_testing, null, false, obj);
    }
}
