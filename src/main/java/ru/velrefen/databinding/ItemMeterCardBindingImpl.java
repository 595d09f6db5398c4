/*
 * Builds the item_meter_card binding in one pass. mapBindings finds all fourteen views, thirteen
 * go to the parent in the parent's parameter order, and the root LinearLayout is kept here. No
 * variables are stored and no fields are observed, so the rebind cycle tracks only a single dirty
 * bit. invalidateAll sets that bit and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ItemMeterCardBindingImpl extends ItemMeterCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 belongs to
        // the root, so these ids start at 1.
        sViewsWithIds.put(R.id.text_address, 1);
        sViewsWithIds.put(R.id.image_meter, 2);
        sViewsWithIds.put(R.id.text_meter_name, 3);
        sViewsWithIds.put(R.id.text_number_meter, 4);
        sViewsWithIds.put(R.id.views_date_verification_meter, 5);
        sViewsWithIds.put(R.id.text_date_verification_meter, 6);
        sViewsWithIds.put(R.id.views_meter_status, 7);
        sViewsWithIds.put(R.id.image_meter_status, 8);
        sViewsWithIds.put(R.id.text_meter_status, 9);
        sViewsWithIds.put(R.id.views_enter_value_period, 10);
        sViewsWithIds.put(R.id.text_date_meter_edit, 11);
        sViewsWithIds.put(R.id.button_enter_meter_value, 12);
        sViewsWithIds.put(R.id.button_meters_history, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMeterCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root at index 0 plus the thirteen ids listed above.
        // mapBindings walks root once and fills each slot from the view whose id matches.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemMeterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow sViewsWithIds, not the parameter order. For example,
        // buttonEnterMeterValue comes first in the parent's list but reads bindings[12], the slot
        // given to R.id.button_enter_meter_value. The leading 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After the root is placed at index 0 its own tag is cleared. setRootTag then records this
        // binding on root so later lookups on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point.
        // invalidateAll narrows it to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so any nonzero value means a rebind is pending. The lock
                // keeps this write ordered with the read in hasPendingBindings and the clear in
                // executeBindings.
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

    @Override
    protected void executeBindings() {
        // Clearing to 0 is the whole binding step because there are no expressions to evaluate.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
