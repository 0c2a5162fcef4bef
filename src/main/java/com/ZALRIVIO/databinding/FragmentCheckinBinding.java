/*
 * Wires the check-in layout's views to typed fields once, at construction. A static table maps
 * five view ids to slots 1 to 5 of the array that mapBindings fills, and slot 0 is the root. With
 * no variables or observable fields, a dirty flag is the only state: invalidate sets it and
 * running the bindings clears it.
 */
package com.ZALRIVIO.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALRIVIO.R;

/**
 * Binding for R.layout.fragment_checkin, one student's check-in screen. It holds one typed
 * reference per view the screen fills; the layout declares no variables.
 */
public class FragmentCheckinBinding extends ViewDataBinding {
    /**
     * null: the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot the constructor reads back, e.g. R.id.urn_num maps to 4, so
     * urnNum is bindings[4].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1L; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;

    public final Button btnCheckIn;
    public final TextView contactNum;
    public final TextView email;
    @NonNull
    private final RelativeLayout mboundView0;
    public final TextView name;
    public final TextView urnNum;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.contact_num, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.urn_num, 4);
        sViewsWithIds.put(R.id.btn_check_in, 5);
    }

    public FragmentCheckinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0: there are no observable local fields to watch.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The root plus the five ids mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCheckIn = (Button) bindings[5];
        this.contactNum = (TextView) bindings[2];
        this.email = (TextView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root, the one bind() checked.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.urnNum = (TextView) bindings[4];
        // Stores this binding on the root view, so it can be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which later runs executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the initial -1L included, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // No view receives values, so running the bindings only clears the flag.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public static FragmentCheckinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's configuration is accepted; any other tag ends in a
        // RuntimeException that quotes it.
        if ("layout/fragment_checkin_0".equals(view.getTag())) {
            return new FragmentCheckinBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false: no field change ever asks for a rebind.
        return false;
    }
}
