/*
 * Binds the item_eventlist_school layout's views to typed fields so callers can reach them without
 * looking them up by id. The static inflate and bind methods produce or accept a view, and bind
 * checks the root's layout tag. The constructor then maps the root and each view with an id into
 * an array and copies them into the final fields. No variables or observables are bound, so the
 * dirty flags only carry the one bit set when the object is built and cleared when bindings run.
 */
package com.ZALRIVIO.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALRIVIO.R;

public class ItemEventlistSchoolBinding extends ViewDataBinding {
    /**
     * No included sub-layouts exist, so mapBindings is handed null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 holds the root, so
     * these slots start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtname_lnr, 1);
        sViewsWithIds.put(R.id.txt_eventname, 2);
        sViewsWithIds.put(R.id.lnr, 3);
        sViewsWithIds.put(R.id.txt_city, 4);
        sViewsWithIds.put(R.id.txt_date, 5);
    }
    @NonNull
    public final LinearLayout lnr;
    @NonNull
    public final RelativeLayout relViewFillItem;
    @NonNull
    public final TextView txtCity;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtEventname;
    @NonNull
    public final LinearLayout txtnameLnr;

    public ItemEventlistSchoolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 is the root plus the five ids above; for example R.id.txt_city was put at 4,
        // so bindings[4] is the TextView cast below. A wrong count or index would misplace or lose
        // a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.lnr = (LinearLayout) bindings[3];
        this.relViewFillItem = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked on the root.
        this.relViewFillItem.setTag(null);
        this.txtCity = (TextView) bindings[4];
        this.txtDate = (TextView) bindings[5];
        this.txtEventname = (TextView) bindings[2];
        this.txtnameLnr = (LinearLayout) bindings[1];
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because this layout binds no variables.
            mDirtyFlags = 0x1L;
        }
        // Asks for a later pass that runs executeBindings, rather than binding here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, yet reports the variable as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

        @Override
    protected void executeBindings() {
        // Snapshot and reset happen under the lock, so hasPendingBindings turns false once this
        // runs.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemEventlistSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEventlistSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEventlistSchoolBinding)DataBindingUtil.<ItemEventlistSchoolBinding>inflate(inflater, com.ZALRIVIO.R.layout.item_eventlist_school, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemEventlistSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEventlistSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then validates the tag
        // and binds.
        return bind(inflater.inflate(com.ZALRIVIO.R.layout.item_eventlist_school, null, false), bindingComponent);
    }
    @NonNull
    public static ItemEventlistSchoolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemEventlistSchoolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from item_eventlist_school, and also for a root already
        // bound here, since its tag was set to null.
        if (!"layout/item_eventlist_school_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEventlistSchoolBinding(bindingComponent, view);
    }
}
