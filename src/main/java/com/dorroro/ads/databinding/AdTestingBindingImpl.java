/*
 * Concrete binding for a layout with no variables or expressions. The static table gives each view
 * id a slot in the array that mapBindings fills, and the private constructor reads the views from
 * those slots into the superclass fields. A single dirty flag is set by invalidateAll and cleared
 * by executeBindings without touching any view, since nothing is bound.
 */
package com.dorroro.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dorroro.ads.R;

public class AdTestingBindingImpl extends AdTestingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final NestedScrollView mboundView0;

    static {
        // Slot 0 holds the root view, so the seven ids take slots 1 to 7.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.showInterstitial, 1);
        sparseIntArray.put(R.id.showBanner, 2);
        sparseIntArray.put(R.id.showNative, 3);
        sparseIntArray.put(R.id.showHouseAdDialog, 4);
        sparseIntArray.put(R.id.addView, 5);
        sparseIntArray.put(R.id.loadConfig, 6);
        sparseIntArray.put(R.id.textView, 7);
    }

    public AdTestingBindingImpl(DataBindingComponent component, View view) {
        // 8 is the number of slots: the root plus the seven views with ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private AdTestingBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        // Slot order differs from parameter order, for example loadConfig sits in slot 6 but is
        // the second view argument, so both must change together.
        super(component, view, 0, (FrameLayout) objArr[5], (AppCompatButton) objArr[6], (AppCompatButton) objArr[2], (AppCompatButton) objArr[4], (AppCompatButton) objArr[1], (AppCompatButton) objArr[3], (AppCompatTextView) objArr[7]);
        this.mDirtyFlags = -1L;
        NestedScrollView nestedScrollView = (NestedScrollView) objArr[0];
        this.mboundView0 = nestedScrollView;
        // Clears the layout tag on the root, then setRootTag records this binding on the view so
        // it can be found from the view later.
        nestedScrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, since there are no values to push to views.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 is the only bit this binding uses; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Reports every variable id as handled without storing anything.
        return true;
    }
}
