/*
 * Wraps the three TextViews of item_meter_history_value as non-null public fields: consumption,
 * tariff and value. The static inflate overloads build the layout, and bind attaches to an
 * existing view of it. Overloads without a component pass DataBindingUtil's default component to
 * the fuller overloads, which hand the layout id to ViewDataBinding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ItemMeterHistoryValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView textConsumption;

  @NonNull
  public final TextView textTariff;

  @NonNull
  public final TextView textValue;

  /**
   * Assigns the views in parameter order, consumption then tariff then value. A subclass must pass
   * them the same way.
   */
  protected ItemMeterHistoryValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textConsumption, TextView textTariff, TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textConsumption = textConsumption;
    this.textTariff = textTariff;
    this.textValue = textValue;
  }

  @NonNull
  public static ItemMeterHistoryValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only sized with root's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterHistoryValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_meter_history_value via ViewDataBinding.inflateInternal and returns
    // its binding.
    return ViewDataBinding.<ItemMeterHistoryValueBinding>inflateInternal(inflater, R.layout.item_meter_history_value, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeterHistoryValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterHistoryValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the view is returned detached.
    return ViewDataBinding.<ItemMeterHistoryValueBinding>inflateInternal(inflater, R.layout.item_meter_history_value, null, false, component);
  }

  public static ItemMeterHistoryValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeterHistoryValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from item_meter_history_value.
    return (ItemMeterHistoryValueBinding)bind(component, view, R.layout.item_meter_history_value);
  }
}
