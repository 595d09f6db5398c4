/*
 * Binds the meter input layout to its views. A static table gives each view id a slot number, and
 * mapBindings fills a 32-slot array by walking the inflated tree. The private constructor casts
 * each slot to its widget type and passes it to the superclass in that constructor's parameter
 * order. Slot 0 is the root LinearLayout, which is kept separately. There are no variables or
 * observed fields, so the dirty-flag cycle changes no views: invalidateAll sets the flag,
 * requestRebind schedules executeBindings, and executeBindings clears it. The cycle only affects
 * what hasPendingBindings reports.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class FragmentMeterInputBindingImpl extends FragmentMeterInputBinding  {

    /**
     * Null because there are no included layouts, so mapBindings has no nested bindings to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The values 1 to 31 are slots in the bindings array, not view ids, and slot 0 is kept for
        // the root, which is why 32 is passed to mapBindings. A new id here needs an unused slot,
        // a larger array size and a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_back, 1);
        sViewsWithIds.put(R.id.image_meter, 2);
        sViewsWithIds.put(R.id.text_meter_name, 3);
        sViewsWithIds.put(R.id.text_meter_number, 4);
        sViewsWithIds.put(R.id.view_hint_not_in_allowed_period, 5);
        sViewsWithIds.put(R.id.text_hint_not_in_allowed_period, 6);
        sViewsWithIds.put(R.id.text_meter_last_value_list, 7);
        sViewsWithIds.put(R.id.view_meter_value_single, 8);
        sViewsWithIds.put(R.id.text_meter_last_value, 9);
        sViewsWithIds.put(R.id.view_meter_last_value_list, 10);
        sViewsWithIds.put(R.id.text_meter_last_value_one, 11);
        sViewsWithIds.put(R.id.view_meter_last_value_two, 12);
        sViewsWithIds.put(R.id.text_meter_last_value_two, 13);
        sViewsWithIds.put(R.id.view_meter_last_value_three, 14);
        sViewsWithIds.put(R.id.text_meter_last_value_three, 15);
        sViewsWithIds.put(R.id.text_meter_name_tariff_one, 16);
        sViewsWithIds.put(R.id.edit_meter_main_value_tariff_one, 17);
        sViewsWithIds.put(R.id.edit_meter_last_value_tariff_one, 18);
        sViewsWithIds.put(R.id.text_meter_prompt_tariff_one, 19);
        sViewsWithIds.put(R.id.views_meter_input_tariff_two, 20);
        sViewsWithIds.put(R.id.text_meter_name_tariff_two, 21);
        sViewsWithIds.put(R.id.edit_meter_main_value_tariff_two, 22);
        sViewsWithIds.put(R.id.edit_meter_last_value_tariff_two, 23);
        sViewsWithIds.put(R.id.text_meter_prompt_tariff_two, 24);
        sViewsWithIds.put(R.id.views_meter_input_tariff_three, 25);
        sViewsWithIds.put(R.id.text_meter_name_tariff_three, 26);
        sViewsWithIds.put(R.id.edit_meter_main_value_tariff_three, 27);
        sViewsWithIds.put(R.id.edit_meter_last_value_tariff_three, 28);
        sViewsWithIds.put(R.id.text_meter_prompt_tariff_three, 29);
        sViewsWithIds.put(R.id.number_keyboard, 30);
        sViewsWithIds.put(R.id.button_enter_meter_value, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings returns the array of found views, and chaining to the private constructor lets
     * the superclass receive all of them in one call.
     */
    public FragmentMeterInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentMeterInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not slot order. For example, slot
        // 1 (button_back) goes first as a TextView and slot 31 (button_enter_meter_value) goes
        // second as a Button. Swapping two slots of the same type still compiles but binds the
        // wrong view. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[31]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (ru.velrefen.app.widgets.NumberKeyboard) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[20]
            );
        // The root comes from slot 0. Its tag is cleared once mapping has used it, and setRootTag
        // then attaches this binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every view reference is set, so the first scheduled rebind sees a
        // complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One bit covers the whole binding because there is nothing finer to track. The flag is
        // set under the lock before requestRebind schedules the pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, which holds from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, which matches the 0 given to the superclass, so this always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the flags, because there are no expressions to push into
        // views. The lock matters because Java does not guarantee that writes to a plain long are
        // atomic.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
