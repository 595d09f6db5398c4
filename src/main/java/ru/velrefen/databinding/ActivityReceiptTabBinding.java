/*
 * Exposes the button and text view of the activity_receipt_tab layout as typed fields, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_receipt_tab, and both bind overloads end in ViewDataBinding.bind with the same
 * id. The library picks the concrete subclass from that id. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityReceiptTabBinding extends ViewDataBinding {
  @NonNull
  public final Button receiptsPayments;

  @NonNull
  public final TextView receiptsState;

  /**
   * Stores the views that the subclass has already located. The fields are final and annotated
   * non-null, so one binding always refers to the same two views.
   */
  protected ActivityReceiptTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button receiptsPayments, TextView receiptsState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiptsPayments = receiptsPayments;
    this.receiptsState = receiptsState;
  }

  @NonNull
  public static ActivityReceiptTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root at once; false uses root only for the root
    // view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiptTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiptTabBinding>inflateInternal(inflater, R.layout.activity_receipt_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReceiptTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReceiptTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached and without
    // parent-derived layout parameters, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ActivityReceiptTabBinding>inflateInternal(inflater, R.layout.activity_receipt_tab, null, false, component);
  }

  public static ActivityReceiptTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiptTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to activity_receipt_tab, the layout id passed here.
    return (ActivityReceiptTabBinding)bind(component, view, R.layout.activity_receipt_tab);
  }
}
