/*
 * Wires the login layout's views to typed fields once, at construction. A static table maps six
 * view ids to slots 1 to 6 of the array that mapBindings fills, and slot 0 is the root. The layout
 * has no variables or observable fields, so the dirty flag is the only state: it is set on
 * invalidate and cleared when the bindings run, which do nothing else.
 */
package com.ZALRIVIO.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ZALRIVIO.R;

/**
 * Binding for R.layout.activity_main, the login screen. It holds one typed reference per view
 * the screen uses; the layout declares no variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * null: the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot; the constructor reads the same index back, e.g.
     * R.id.et_password maps to 4, so etPassword is bindings[4].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1L; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags;

    public final Button btnSubmitLogin;
    public final EditText etPassword;
    public final EditText etUsername;
    @NonNull
    private final RelativeLayout mboundView0;
    public final ImageView showHidePassword;
    public final Button txtSchool;
    public final Button txtStaff;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_school, 1);
        sViewsWithIds.put(R.id.txt_staff, 2);
        sViewsWithIds.put(R.id.et_username, 3);
        sViewsWithIds.put(R.id.et_password, 4);
        sViewsWithIds.put(R.id.showHidePassword, 5);
        sViewsWithIds.put(R.id.btn_submit_login, 6);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0: there are no observable local fields to watch.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The root plus the six ids mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnSubmitLogin = (Button) bindings[6];
        this.etPassword = (EditText) bindings[4];
        this.etUsername = (EditText) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag the root carried, the one bind() checked.
        this.mboundView0.setTag(null);
        this.showHidePassword = (ImageView) bindings[5];
        this.txtSchool = (Button) bindings[1];
        this.txtStaff = (Button) bindings[2];
        // Stores this binding on the root view, so it can be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which later runs executeBindings.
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
            // There is nothing to write into the views, so running the bindings only clears the
            // flag.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag names the layout and its configuration; a view from another layout fails here,
        // with its tag in the message.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false: no field change ever asks for a rebind.
        return false;
    }
}
