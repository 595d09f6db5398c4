/*
 * Connects the fragment_meters view tree to the FragmentMetersBinding fields. A static table gives
 * seven view ids the slots 1 to 7, and mapBindings collects those views plus the root into an
 * 8-slot array. The private constructor casts each slot and forwards it. The binding has no
 * variables and observes no fields, so rebinding only sets and clears a single dirty flag.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class FragmentMetersBindingImpl extends FragmentMetersBinding  {

    /**
     * No included layouts, so there is nothing nested for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, so the seven slots here plus the root make the array size
        // of 8 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_address, 1);
        sViewsWithIds.put(R.id.text_address, 2);
        sViewsWithIds.put(R.id.button_change_address, 3);
        sViewsWithIds.put(R.id.button_edit_names, 4);
        sViewsWithIds.put(R.id.view_meter_types, 5);
        sViewsWithIds.put(R.id.text_empty, 6);
        sViewsWithIds.put(R.id.recycler_meters, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMetersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 must stay one larger than the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMetersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass parameters: slot 3 (button_change_address) comes
        // first and slot 7 (recycler_meters) comes third as a RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The root LinearLayout in slot 0 has its tag cleared, and setRootTag records this binding
        // on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing finer is tracked, and the lock keeps the
                // 64-bit write from being split.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is reported as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields, no field change can reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views are updated because no expressions exist, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
