/*
 * Concrete binding for widget_bottom_payment: it finds the layout's views, hands them to the
 * parent's fields, and keeps the dirty-flag state that ViewDataBinding uses to decide when to
 * rebind. The public constructor runs mapBindings over the view tree using the id-to-slot table
 * built in the static block. The private constructor then casts each slot to its view type. No
 * variables or observable fields are bound, so setVariable, onFieldChange and executeBindings do
 * no view work.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class WidgetBottomPaymentBindingImpl extends WidgetBottomPaymentBinding  {

    /**
     * No included sub-layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root view,
     * which is why the slots start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drag_panel, 1);
        sViewsWithIds.put(R.id.scroll, 2);
        sViewsWithIds.put(R.id.basis, 3);
        sViewsWithIds.put(R.id.configuration_item_address, 4);
        sViewsWithIds.put(R.id.account_number, 5);
        sViewsWithIds.put(R.id.payment_value, 6);
        sViewsWithIds.put(R.id.insurance_container, 7);
        sViewsWithIds.put(R.id.insurance_checkbox, 8);
        sViewsWithIds.put(R.id.insurance_checkbox_text, 9);
        sViewsWithIds.put(R.id.commission_disclaimer, 10);
        sViewsWithIds.put(R.id.payment_delay, 11);
        sViewsWithIds.put(R.id.email_value, 12);
        sViewsWithIds.put(R.id.edit_text_email, 13);
        sViewsWithIds.put(R.id.email_not_verified, 14);
        sViewsWithIds.put(R.id.messege_for_email, 15);
        sViewsWithIds.put(R.id.auto_payment_container, 16);
        sViewsWithIds.put(R.id.next_payment_date, 17);
        sViewsWithIds.put(R.id.auto_payment_description, 18);
        sViewsWithIds.put(R.id.view_cashback_mir, 19);
        sViewsWithIds.put(R.id.button_open_addition_info, 20);
        sViewsWithIds.put(R.id.text_cashback_mir, 21);
        sViewsWithIds.put(R.id.googlePayButton, 22);
        sViewsWithIds.put(R.id.confirm_payment_button, 23);
        sViewsWithIds.put(R.id.offer_link, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetBottomPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the slot count: 24 id-mapped views plus the root in slot 0. It must stay one more
        // than the largest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private WidgetBottomPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each index
        // must equal the slot of that view's id; for example, account_number is slot 5 and feeds
        // accountNumber. A view of a different type in the layout fails here with a
        // ClassCastException. The 0 tells the parent that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.Button) bindings[23]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on the root view, so the
        // view can be traced back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the first rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets; any nonzero value counts as a pending
                // rebind.
                mDirtyFlags = 0x1L;
        }
        // Asks the parent to schedule executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, which matches the 0 field count passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags. No view value is set, so hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
