/*
 * Exposes the views of the fragment_login layout as typed public fields. The inflate methods
 * produce the root view. bind accepts that root only if it carries the "layout/fragment_login_0"
 * tag, and then the constructor resolves every view in one pass through a static id-to-slot table.
 * A dirty flag is set at the end of construction and cleared by executeBindings. invalidateAll,
 * hasPendingBindings and executeBindings all share that flag under one lock.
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

import com.ZALRIVIO.R;

public class FragmentLoginBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind flag shared by invalidateAll, hasPendingBindings and executeBindings. It is
     * touched only under this object's lock, and any nonzero value means a rebind is due.
     */
    private long mDirtyFlags;

    public final Button btnSubmitLogin;
    public final EditText etPassword;
    public final EditText etUsername;
    public final ImageView imgLogoLogin;
    public final LinearLayout lnrName;
    public final LinearLayout lnrPasswrod;
    public final RelativeLayout lnrTags;

    @NonNull
    private final RelativeLayout mboundView0;
    public final ImageView showHidePassword;
    public final Button txtSchool;
    public final Button txtStaff;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so the ten ids here take slots 1 to 10, which is why the array size passed below is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo_login, 1);
        sViewsWithIds.put(R.id.lnr_tags, 2);
        sViewsWithIds.put(R.id.txt_school, 3);
        sViewsWithIds.put(R.id.txt_staff, 4);
        sViewsWithIds.put(R.id.lnr_name, 5);
        sViewsWithIds.put(R.id.et_username, 6);
        sViewsWithIds.put(R.id.lnr_passwrod, 7);
        sViewsWithIds.put(R.id.et_password, 8);
        sViewsWithIds.put(R.id.showHidePassword, 9);
        sViewsWithIds.put(R.id.btn_submit_login, 10);
    }

    public FragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Fills the slots in one walk of the view tree. For example, R.id.et_password is mapped to
        // 8, so bindings[8] becomes etPassword after a cast to EditText. A view of another class
        // under that id would fail the cast.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnSubmitLogin = (Button) bindings[10];
        this.etPassword = (EditText) bindings[8];
        this.etUsername = (EditText) bindings[6];
        this.imgLogoLogin = (ImageView) bindings[1];
        this.lnrName = (LinearLayout) bindings[5];
        this.lnrPasswrod = (LinearLayout) bindings[7];
        this.lnrTags = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root, so a later bind on this same view sees a
        // null tag and throws.
        this.mboundView0.setTag(null);
        this.showHidePassword = (ImageView) bindings[9];
        this.txtSchool = (Button) bindings[3];
        this.txtStaff = (Button) bindings[4];
        setRootTag(root);
        // Runs only after every field is assigned, so the rebind is requested on a complete
        // binding.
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
            // Reading and clearing happen in one locked step. An invalidateAll that lands just
            // after this still leaves the flag set for the next pass.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLoginBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }

    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_login, null, false), bindingComponent);
    }

    public static FragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails this equals check and reaches the exception,
        // whose message shows the tag found.
        if ("layout/fragment_login_0".equals(view.getTag())) {
            return new FragmentLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
