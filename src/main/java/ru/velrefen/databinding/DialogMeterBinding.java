/*
 * Gives typed access to the dialog_meter layout: two Buttons and two TextViews in final fields,
 * plus static factories to inflate it or bind an existing view. The constructor stores the four
 * views as handed in, so the order of the arguments matters. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.dialog_meter, and bind overloads end in
 * ViewDataBinding.bind. The shorter forms supply DataBindingUtil.getDefaultComponent().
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

public abstract class DialogMeterBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters follow alphabetical field order: buttonNegative, buttonPositive, textMessage,
   * textTitle. Two pairs share a type, so swapped arguments compile and cross the fields.
   */
  protected DialogMeterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonNegative, Button buttonPositive, TextView textMessage, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  /**
   * root may be null; it supplies layout params and becomes the parent only when attachToRoot is
   * true.
   */
  @NonNull
  public static DialogMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMeterBinding>inflateInternal(inflater, R.layout.dialog_meter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static DialogMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMeterBinding>inflateInternal(inflater, R.layout.dialog_meter, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_meter layout, since the result is cast to this
   * type.
   */
  public static DialogMeterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeterBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMeterBinding)bind(component, view, R.layout.dialog_meter);
  }
}
