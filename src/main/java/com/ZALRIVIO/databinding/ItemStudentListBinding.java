/*
 * Binds the item_student_list layout's views to typed fields, giving a row its name and contact
 * texts, check-in images and edit icon without id lookups. bind rejects any root whose tag does
 * not name this layout. The constructor maps the root plus nine id-bearing views into an array and
 * casts each slot to its field. Nothing is data-bound, so the dirty flag only marks that a binding
 * pass is still due after construction.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALRIVIO.R;

public class ItemStudentListBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its array slot; slot 0 is kept for the root, so the nine ids take 1 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits set at first; invalidateAll lowers this to 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtname_lnr, 1);
        sViewsWithIds.put(R.id.txt_personName, 2);
        sViewsWithIds.put(R.id.img_frame, 3);
        sViewsWithIds.put(R.id.edit_list, 4);
        sViewsWithIds.put(R.id.img_chckIn_white, 5);
        sViewsWithIds.put(R.id.img_chckIn_green, 6);
        sViewsWithIds.put(R.id.lnr, 7);
        sViewsWithIds.put(R.id.txt_email, 8);
        sViewsWithIds.put(R.id.txt_phneNum, 9);
    }
    @NonNull
    public final ImageView editList;
    @NonNull
    public final ImageView imgChckInGreen;
    @NonNull
    public final ImageView imgChckInWhite;
    @NonNull
    public final FrameLayout imgFrame;
    @NonNull
    public final LinearLayout lnr;
    @NonNull
    public final RelativeLayout relViewFillItem;
    @NonNull
    public final TextView txtEmail;
    @NonNull
    public final TextView txtPersonName;
    @NonNull
    public final TextView txtPhneNum;
    @NonNull
    public final LinearLayout txtnameLnr;

    public ItemStudentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 10 is the root plus the nine mapped ids; for example R.id.txt_phneNum was put
        // at 9, so bindings[9] becomes txtPhneNum. Adding a view to the map means raising this
        // count and adding a cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.editList = (ImageView) bindings[4];
        this.imgChckInGreen = (ImageView) bindings[6];
        this.imgChckInWhite = (ImageView) bindings[5];
        this.imgFrame = (FrameLayout) bindings[3];
        this.lnr = (LinearLayout) bindings[7];
        // Slot 0 is the root itself, typed here as a RelativeLayout.
        this.relViewFillItem = (RelativeLayout) bindings[0];
        // Drops the layout tag that bind required on the root.
        this.relViewFillItem.setTag(null);
        this.txtEmail = (TextView) bindings[8];
        this.txtPersonName = (TextView) bindings[2];
        this.txtPhneNum = (TextView) bindings[9];
        this.txtnameLnr = (LinearLayout) bindings[1];
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, as no variables are bound.
            mDirtyFlags = 0x1L;
        }
        // Asks for a later rebind pass instead of binding on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings has run once, and again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored; true is returned regardless.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so no rebind follows.
        return false;
    }

        @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset together under the lock so a concurrent invalidateAll is not lost
            // between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemStudentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStudentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemStudentListBinding)DataBindingUtil.<ItemStudentListBinding>inflate(inflater, com.ZALRIVIO.R.layout.item_student_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemStudentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStudentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attach, then checks the tag and builds the binding.
        return bind(inflater.inflate(com.ZALRIVIO.R.layout.item_student_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemStudentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemStudentListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one already bound and so carrying a null tag, fails here
        // with a RuntimeException.
        if (!"layout/item_student_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStudentListBinding(bindingComponent, view);
    }
}
