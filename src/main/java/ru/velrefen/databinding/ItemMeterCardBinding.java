/*
 * Holds typed, non-null references to the thirteen named views of the item_meter_card layout, so
 * callers reach them as fields instead of looking them up by id. These are two buttons, two
 * images, six text views and three linear layouts. The static inflate overloads create the layout
 * and return its binding, while bind wraps a view that already shows this layout. Each overload
 * without a component argument supplies DataBindingUtil's default component and delegates to the
 * fuller one. The class is abstract, so a subclass must locate the views and pass them to the
 * protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ItemMeterCardBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonEnterMeterValue;

  @NonNull
  public final Button buttonMetersHistory;

  @NonNull
  public final ImageView imageMeter;

  @NonNull
  public final ImageView imageMeterStatus;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textDateMeterEdit;

  @NonNull
  public final TextView textDateVerificationMeter;

  @NonNull
  public final TextView textMeterName;

  @NonNull
  public final TextView textMeterStatus;

  @NonNull
  public final TextView textNumberMeter;

  @NonNull
  public final LinearLayout viewsDateVerificationMeter;

  @NonNull
  public final LinearLayout viewsEnterValuePeriod;

  @NonNull
  public final LinearLayout viewsMeterStatus;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. Each view argument
   * is stored as given, so a subclass must pass the views in exactly this parameter order or the
   * fields will point at the wrong widgets.
   */
  protected ItemMeterCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEnterMeterValue, Button buttonMetersHistory, ImageView imageMeter,
      ImageView imageMeterStatus, TextView textAddress, TextView textDateMeterEdit,
      TextView textDateVerificationMeter, TextView textMeterName, TextView textMeterStatus,
      TextView textNumberMeter, LinearLayout viewsDateVerificationMeter,
      LinearLayout viewsEnterValuePeriod, LinearLayout viewsMeterStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEnterMeterValue = buttonEnterMeterValue;
    this.buttonMetersHistory = buttonMetersHistory;
    this.imageMeter = imageMeter;
    this.imageMeterStatus = imageMeterStatus;
    this.textAddress = textAddress;
    this.textDateMeterEdit = textDateMeterEdit;
    this.textDateVerificationMeter = textDateVerificationMeter;
    this.textMeterName = textMeterName;
    this.textMeterStatus = textMeterStatus;
    this.textNumberMeter = textNumberMeter;
    this.viewsDateVerificationMeter = viewsDateVerificationMeter;
    this.viewsEnterValuePeriod = viewsEnterValuePeriod;
    this.viewsMeterStatus = viewsMeterStatus;
  }

  @NonNull
  public static ItemMeterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it. With true, the inflated view becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_meter_card through ViewDataBinding.inflateInternal, which returns the
    // binding built for that layout and the given component.
    return ViewDataBinding.<ItemMeterCardBinding>inflateInternal(inflater, R.layout.item_meter_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeterCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root view gets no layout parameters from a container
    // and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeterCardBinding>inflateInternal(inflater, R.layout.item_meter_card, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ItemMeterCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeterCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so view must come from item_meter_card.
    return (ItemMeterCardBinding)bind(component, view, R.layout.item_meter_card);
  }
}
