/*
 * Exposes the title TextView and the LinearLayout of addresses from the
 * dialog_meter_selecting_address layout as typed fields, so callers reach them without
 * findViewById. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id. Both bind overloads wrap a view that is already inflated. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass resolves the views and
 * hands them to the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class DialogMeterSelectingAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewAddresses;

  /**
   * Receives views already found in the inflated hierarchy; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected DialogMeterSelectingAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textTitle, LinearLayout viewAddresses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.viewAddresses = viewAddresses;
  }

  @NonNull
  public static DialogMeterSelectingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeterSelectingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMeterSelectingAddressBinding>inflateInternal(inflater, R.layout.dialog_meter_selecting_address, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeterSelectingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeterSelectingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, and LayoutInflater then
    // ignores the root's layout_ attributes because no parent resolves them.
    return ViewDataBinding.<DialogMeterSelectingAddressBinding>inflateInternal(inflater, R.layout.dialog_meter_selecting_address, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_meter_selecting_address layout, since the
   * lookup is keyed by that layout id.
   */
  public static DialogMeterSelectingAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeterSelectingAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMeterSelectingAddressBinding)bind(component, view, R.layout.dialog_meter_selecting_address);
  }
}
