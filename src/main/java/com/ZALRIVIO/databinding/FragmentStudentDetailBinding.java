/*
 * Gives typed access to the views of the fragment_student_detail layout: eight id-bearing views
 * plus the RelativeLayout root. Callers either inflate the layout or pass an existing root to
 * bind, which checks the root's layout tag before constructing the binding. The constructor maps
 * views to slots, drops the root's marker tag and marks the binding dirty. executeBindings then
 * only clears that mark.
 */
package com.ZALRIVIO.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALRIVIO.R;

public class FragmentStudentDetailBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public final Button btnNext;
    public final TextView etContact;
    public final TextView etEmail;
    public final TextView etGender;
    public final TextView etLocation;
    public final TextView etName;
    public final ImageView img;
        @NonNull
    private final RelativeLayout mboundView0;
    public final TextView txt;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in this table run from 1 to 8. Slot 0 belongs to the root, which is why the
        // constructor asks mapBindings for 9 entries.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.txt, 2);
        sViewsWithIds.put(R.id.et_name, 3);
        sViewsWithIds.put(R.id.et_gender, 4);
        sViewsWithIds.put(R.id.et_contact, 5);
        sViewsWithIds.put(R.id.et_email, 6);
        sViewsWithIds.put(R.id.et_location, 7);
        sViewsWithIds.put(R.id.btn_next, 8);
    }

    public FragmentStudentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set. invalidateAll at the end of the constructor replaces this with
        // 1, and in either case hasPendingBindings reports true until executeBindings runs.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[8];
        // The contact, email, gender, location and name fields are TextViews. The layout views
        // under those ids must be TextView or a subclass of it for these casts to succeed.
        this.etContact = (TextView) bindings[5];
        this.etEmail = (TextView) bindings[6];
        this.etGender = (TextView) bindings[4];
        this.etLocation = (TextView) bindings[7];
        this.etName = (TextView) bindings[3];
        this.img = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind checked, so calling bind on this root again throws.
        this.mboundView0.setTag(null);
        this.txt = (TextView) bindings[2];
        // Associates this binding with the root view through the data binding library.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind is scheduled without holding this
        // object's monitor.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public static FragmentStudentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentStudentDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_student_detail, root, attachToRoot, bindingComponent);
    }

    public static FragmentStudentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root, which
        // bind then checks. The root's layout params are not resolved against any parent.
        return bind(inflater.inflate(R.layout.fragment_student_detail, null, false), bindingComponent);
    }

    public static FragmentStudentDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_student_detail_0" is accepted. A root inflated from
        // another layout carries a different tag and reaches the exception.
        if ("layout/fragment_student_detail_0".equals(view.getTag())) {
            return new FragmentStudentDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
