/*
 * Declares the public binding for R.layout.activity_address_selecting. It holds three views: a
 * LinearLayout, an error TextView and a ProgressBar. The protected constructor sets each one once.
 * The static inflate and bind overloads all lead to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the shorter overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityAddressSelectingBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the implementation's binding array.
   */
  @NonNull
  public final LinearLayout addresses;

  @NonNull
  public final TextView error;

  @NonNull
  public final ProgressBar progressRegistration;

  /**
   * The subclass must pass the views in this parameter order.
   */
  protected ActivityAddressSelectingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addresses, TextView error, ProgressBar progressRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addresses = addresses;
    this.error = error;
    this.progressRegistration = progressRegistration;
  }

  @NonNull
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityAddressSelectingBinding>inflateInternal(inflater, R.layout.activity_address_selecting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityAddressSelectingBinding>inflateInternal(inflater, R.layout.activity_address_selecting, null, false, component);
  }

  public static ActivityAddressSelectingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressSelectingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding for this layout id having this type.
    return (ActivityAddressSelectingBinding)bind(component, view, R.layout.activity_address_selecting);
  }
}
