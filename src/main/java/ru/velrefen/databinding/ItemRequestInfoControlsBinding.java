/*
 * Gives field access to the rate button and the rate TextView of item_request_info_controls. The
 * static factories either inflate that layout or bind to a view already created from it. The
 * overloads without a component argument supply DataBindingUtil's default component and forward to
 * the fuller ones.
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

public abstract class ItemRequestInfoControlsBinding extends ViewDataBinding {
  @NonNull
  public final Button rateButton;

  @NonNull
  public final TextView requestRate;

  /**
   * Stores the button and the TextView in that order. A subclass must pass them in the same order.
   */
  protected ItemRequestInfoControlsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button rateButton, TextView requestRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateButton = rateButton;
    this.requestRate = requestRate;
  }

  @NonNull
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the view is added to root. When it is false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses ViewDataBinding.inflateInternal with R.layout.item_request_info_controls to inflate and
    // return the binding.
    return ViewDataBinding.<ItemRequestInfoControlsBinding>inflateInternal(inflater, R.layout.item_request_info_controls, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRequestInfoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no parent layout parameters.
    return ViewDataBinding.<ItemRequestInfoControlsBinding>inflateInternal(inflater, R.layout.item_request_info_controls, null, false, component);
  }

  public static ItemRequestInfoControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRequestInfoControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from item_request_info_controls for this cast to succeed.
    return (ItemRequestInfoControlsBinding)bind(component, view, R.layout.item_request_info_controls);
  }
}
