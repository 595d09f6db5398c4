/*
 * Finds the ten id-tagged views of screen_advert_details plus its LinearLayout root and passes the
 * ten to the parent in that class's field order. It keeps only a dirty flag, because the layout
 * binds no variables or expressions. After construction the flag is 1, so one rebind is requested,
 * and executeBindings later clears it without touching any view.
 */
package ru.velrefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public class ScreenAdvertDetailsBindingImpl extends ScreenAdvertDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 10 and slot 0 holds the root, so mapBindings is
        // asked for 11 slots; adding a view means a new slot and a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.advert_date, 1);
        sViewsWithIds.put(R.id.advert_title, 2);
        sViewsWithIds.put(R.id.advert_text, 3);
        sViewsWithIds.put(R.id.notifications_switch, 4);
        sViewsWithIds.put(R.id.advert_comments, 5);
        sViewsWithIds.put(R.id.comment_form, 6);
        sViewsWithIds.put(R.id.comment_photos, 7);
        sViewsWithIds.put(R.id.comment_attach_button, 8);
        sViewsWithIds.put(R.id.comment_input, 9);
        sViewsWithIds.put(R.id.comment_send_button, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ScreenAdvertDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScreenAdvertDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's alphabetical parameters; for example
        // bindings[5], registered for advert_comments, goes first as the RecyclerView.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Keeps no variables: the id and value are ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings returns false until invalidateAll runs
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
