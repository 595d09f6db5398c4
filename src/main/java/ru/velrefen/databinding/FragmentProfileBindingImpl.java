/*
 * Connects the fragment_profile view tree to the twenty FragmentProfileBinding fields. A static
 * table gives each view id a slot from 1 to 20, and mapBindings fills a 21-slot array with the
 * root FrameLayout in slot 0. The private constructor casts each slot and passes it in the
 * superclass parameter order. There are no variables or observed fields, so the dirty flag only
 * tracks whether a rebind pass is still pending.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to handle.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order in which the ids are listed here, not the order of the superclass
        // parameters: text_name gets slot 1 and sliding_parent gets slot 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_name, 1);
        sViewsWithIds.put(R.id.button_edit_name, 2);
        sViewsWithIds.put(R.id.text_phone, 3);
        sViewsWithIds.put(R.id.button_edit_phone, 4);
        sViewsWithIds.put(R.id.text_email, 5);
        sViewsWithIds.put(R.id.view_email_not_confirmed, 6);
        sViewsWithIds.put(R.id.text_email_not_confirmed, 7);
        sViewsWithIds.put(R.id.button_repeat_email, 8);
        sViewsWithIds.put(R.id.button_cancel_email, 9);
        sViewsWithIds.put(R.id.button_edit_email, 10);
        sViewsWithIds.put(R.id.text_accounts_title, 11);
        sViewsWithIds.put(R.id.button_accounts, 12);
        sViewsWithIds.put(R.id.button_add_account, 13);
        sViewsWithIds.put(R.id.text_esia, 14);
        sViewsWithIds.put(R.id.button_esia, 15);
        sViewsWithIds.put(R.id.button_info, 16);
        sViewsWithIds.put(R.id.button_help, 17);
        sViewsWithIds.put(R.id.button_logout, 18);
        sViewsWithIds.put(R.id.button_delete_profile, 19);
        sViewsWithIds.put(R.id.sliding_parent, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the twenty slots in the table plus slot 0 for the root. It must grow whenever a
        // slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This reorders the slots to match the superclass parameters. For example, slot 12
        // (button_accounts) comes first and slot 20 (sliding_parent) comes thirteenth as a
        // FrameLayout. A mismatch between two TextView slots would not fail to compile.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Slot 0 holds the root FrameLayout. Its tag is cleared after mapping, and setRootTag
        // stores this binding on the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the scheduled first pass sees every reference already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole binding. It is written under the lock because Java
                // does not guarantee that a write to a plain long is atomic.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, which is true from construction until the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, matching the 0 local fields passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions, so clearing the flag is the entire pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
