/*
 * Concrete binding for activity_service_info. It collects the root and nine id-tagged children in
 * one pass, then hands the children to the parent constructor. No values are bound. A single
 * dirty-flag bit, set by invalidateAll and cleared by executeBindings, tells hasPendingBindings
 * whether a rebind is still due.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ActivityServiceInfoBindingImpl extends ActivityServiceInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array that mapBindings fills. For
        // example, R.id.order_button goes to slot 9, which the constructor casts to Button for
        // orderButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.service_name, 1);
        sViewsWithIds.put(R.id.service_price, 2);
        sViewsWithIds.put(R.id.service_description, 3);
        sViewsWithIds.put(R.id.dynamic_fields_title, 4);
        sViewsWithIds.put(R.id.dynamic_fields, 5);
        sViewsWithIds.put(R.id.reviews_title, 6);
        sViewsWithIds.put(R.id.reviews, 7);
        sViewsWithIds.put(R.id.reviews_empty, 8);
        sViewsWithIds.put(R.id.order_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityServiceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 for the root and 1 to 9 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityServiceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's alphabetical parameter order, not slot order: dynamicFields
        // comes first from slot 5, and servicePrice comes last from slot 2. Changing either list
        // alone hands a view to the wrong field or fails a cast. The 0 means no fields are
        // observed, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding counts as pending until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes the flag; no view is written here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
