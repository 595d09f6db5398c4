/*
 * Exposes the three TextViews and one LinearLayout of item_meter_history as non-null public
 * fields, assigned once in the protected constructor. The static inflate overloads create the
 * layout, optionally under a parent. bind attaches to a view that was already built from this
 * layout. Each overload without a component argument fills in DataBindingUtil's default component
 * before delegating.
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

public abstract class ItemMeterHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textPeriod;

  @NonNull
  public final TextView textSender;

  @NonNull
  public final LinearLayout viewValues;

  /**
   * Views are stored in parameter order: date, period, sender, then the values container. A
   * subclass must supply them in that order.
   */
  protected ItemMeterHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textDate, TextView textPeriod, TextView textSender, LinearLayout viewValues) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textDate = textDate;
    this.textPeriod = textPeriod;
    this.textSender = textSender;
    this.viewValues = viewValues;
  }

  @NonNull
  public static ItemMeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view becomes a child of root. Otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Calls ViewDataBinding.inflateInternal with R.layout.item_meter_history, which returns the
    // binding for the inflated view.
    return ViewDataBinding.<ItemMeterHistoryBinding>inflateInternal(inflater, R.layout.item_meter_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view carries no container layout
    // parameters.
    return ViewDataBinding.<ItemMeterHistoryBinding>inflateInternal(inflater, R.layout.item_meter_history, null, false, component);
  }

  public static ItemMeterHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeterHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must have been inflated from item_meter_history for the cast to this type to hold.
    return (ItemMeterHistoryBinding)bind(component, view, R.layout.item_meter_history);
  }
}
