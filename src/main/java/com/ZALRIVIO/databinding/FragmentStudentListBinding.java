/*
 * Holds typed references to the views of the fragment_student_list layout, including a
 * RecyclerView list, an AutoCompleteTextView search field and a no-values TextView. bind admits a
 * root only when its tag is "layout/fragment_student_list_0", and the constructor then fills every
 * field from a single mapBindings pass. executeBindings clears the dirty flag that is set at the
 * end of construction, and it binds no data.
 */
package com.ZALRIVIO.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALRIVIO.R;

public class FragmentStudentListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public final RelativeLayout fragmentContainer;
    public final FrameLayout frame;
    public final AutoCompleteTextView mSearchViewList;
    @NonNull
    private final RelativeLayout mboundView0;
    public final RecyclerView reclrviewList;

    /**
     * Kept as a plain View and marked nullable, so the cast in the constructor succeeds whatever
     * view class carries the toolbar id. Callers that need toolbar methods must cast it
     * themselves.
     */
    @Nullable
    public final View toolbar;
    public final TextView txtNoValues;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six ids take slots 1 to 6. With slot 0 reserved for the root, the constructor
        // requests 7 entries.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.frame, 3);
        sViewsWithIds.put(R.id.mSearchView_List, 4);
        sViewsWithIds.put(R.id.reclrview_list, 5);
        sViewsWithIds.put(R.id.txt_noValues, 6);
    }

    public FragmentStudentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.fragmentContainer = (RelativeLayout) bindings[2];
        this.frame = (FrameLayout) bindings[3];
        this.mSearchViewList = (AutoCompleteTextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Cast to the support-library RecyclerView, so the layout must use that class under
        // reclrview_list or construction throws ClassCastException.
        this.reclrviewList = (RecyclerView) bindings[5];
        this.toolbar = (View) bindings[1];
        this.txtNoValues = (TextView) bindings[6];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, once all fields hold their views.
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
            // True from construction until executeBindings clears the flag, and true again after
            // each later invalidateAll.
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
            // Cleared under the same lock that invalidateAll uses to set it, so the two never
            // interleave mid-update.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public static FragmentStudentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which attaches the inflated layout to root when
        // attachToRoot is true.
        return (FragmentStudentListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_student_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentStudentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_student_list, null, false), bindingComponent);
    }

    public static FragmentStudentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStudentListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_student_list_0".equals(view.getTag())) {
            return new FragmentStudentListBinding(bindingComponent, view);
        }
        // Reached for any other tag, including null, with that tag shown in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
