/*
 * Exposes the views of the fragment_student_registration_form layout as fourteen typed fields; the
 * layout's root is a ScrollView. A root reaches the constructor only through bind's tag check. The
 * constructor then resolves every field from the array that mapBindings fills and requests a
 * rebind. The qualification and interested-in rows each pair a RelativeLayout, a LinearLayout, a
 * value TextView and a dropdown ImageView.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZALRIVIO.R;

public class FragmentStudentRegistrationFormBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One-bit rebind flag. It is set by the constructor and by invalidateAll, and cleared by
     * executeBindings, always under this object's lock.
     */
    private long mDirtyFlags;

    public final Button btnRegister;
    public final EditText etNotes;
    public final RelativeLayout frameIntrestedIn;
    public final RelativeLayout frameQualification;
    public final ImageView imgDropdownIntrestedIn;
    public final ImageView imgDropdownQualification;
    public final ImageView imgRegistartion;
    public final LinearLayout lnrIntrestedIn;
    public final LinearLayout lnrQualification;

    /**
     * The ScrollView root, held privately. It has no entry in the id table and always sits in slot
     * 0 of the bindings array.
     */
    @NonNull

    private final ScrollView mboundView0;
    public final TextView txtComment;
    public final TextView txtFields;
    public final TextView txtHieght;
    public final TextView txtIntrestedInValue;
    public final TextView txtQualificationValue;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order listed, from 1 to 14. For example, R.id.frame_intrestedIn is put
        // at 8, and the constructor reads bindings[8] back as frameIntrestedIn.
        sViewsWithIds.put(R.id.img_registartion, 1);
        sViewsWithIds.put(R.id.txt_hieght, 2);
        sViewsWithIds.put(R.id.frame_qualification, 3);
        sViewsWithIds.put(R.id.lnr_qualification, 4);
        sViewsWithIds.put(R.id.txt_qualification_value, 5);
        sViewsWithIds.put(R.id.img_dropdown_qualification, 6);
        sViewsWithIds.put(R.id.txt_fields, 7);
        sViewsWithIds.put(R.id.frame_intrestedIn, 8);
        sViewsWithIds.put(R.id.lnr_intrestedIn, 9);
        sViewsWithIds.put(R.id.txt_intrestedIn_value, 10);
        sViewsWithIds.put(R.id.img_dropdown_intrestedIn, 11);
        sViewsWithIds.put(R.id.txt_comment, 12);
        sViewsWithIds.put(R.id.et_notes, 13);
        sViewsWithIds.put(R.id.btn_register, 14);
    }

    public FragmentStudentRegistrationFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Fifteen entries cover slot 0 for the root plus the fourteen mapped slots.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnRegister = (Button) bindings[14];
        this.etNotes = (EditText) bindings[13];
        this.frameIntrestedIn = (RelativeLayout) bindings[8];
        this.frameQualification = (RelativeLayout) bindings[3];
        this.imgDropdownIntrestedIn = (ImageView) bindings[11];
        this.imgDropdownQualification = (ImageView) bindings[6];
        this.imgRegistartion = (ImageView) bindings[1];
        this.lnrIntrestedIn = (LinearLayout) bindings[9];
        this.lnrQualification = (LinearLayout) bindings[4];
        // Cast to ScrollView, so the layout's root must be a ScrollView or this line throws
        // ClassCastException.
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the marker tag, so bind cannot succeed a second time on the same root.
        this.mboundView0.setTag(null);
        this.txtComment = (TextView) bindings[12];
        this.txtFields = (TextView) bindings[7];
        this.txtHieght = (TextView) bindings[2];
        this.txtIntrestedInValue = (TextView) bindings[10];
        this.txtQualificationValue = (TextView) bindings[5];
        setRootTag(root);
        // Last step of construction, taken after every field is assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Nonzero means a rebind requested by invalidateAll has not yet been executed.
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
            // Read and cleared together under one lock, so a concurrent invalidateAll is never
            // lost.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public static FragmentStudentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentStudentRegistrationFormBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_student_registration_form, root, attachToRoot, bindingComponent);
    }

    public static FragmentStudentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_student_registration_form, null, false), bindingComponent);
    }

    public static FragmentStudentRegistrationFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentRegistrationFormBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the registration form's own tag passes. Any other tag, or none, reaches the
        // exception.
        if ("layout/fragment_student_registration_form_0".equals(view.getTag())) {
            return new FragmentStudentRegistrationFormBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
