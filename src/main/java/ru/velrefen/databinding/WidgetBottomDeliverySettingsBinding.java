/*
 * Exposes three buttons, a checkbox, an email EditText and two TextViews of the
 * widget_bottom_delivery_settings layout. The binding is created by inflating that layout or by
 * attaching to a view already inflated from it. The overloads without a component argument supply
 * DataBindingUtil's default component and defer to the deprecated forms, which pass the layout id
 * to the base class. The constructor only assigns the views it receives.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class WidgetBottomDeliverySettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonResend;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkboxReceiveByEmail;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textStatus;

  /**
   * The three Buttons and the two TextViews share types, so the order buttonClose, buttonResend,
   * buttonSave and textAccount, textStatus must be kept by callers; a swap compiles but mislabels
   * views.
   */
  protected WidgetBottomDeliverySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonClose, Button buttonResend, Button buttonSave,
      CheckBox checkboxReceiveByEmail, EditText editEmail, TextView textAccount,
      TextView textStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.buttonResend = buttonResend;
    this.buttonSave = buttonSave;
    this.checkboxReceiveByEmail = checkboxReceiveByEmail;
    this.editEmail = editEmail;
    this.textAccount = textAccount;
    this.textStatus = textStatus;
  }

  @NonNull
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false lets root only supply layout parameters.
    return ViewDataBinding.<WidgetBottomDeliverySettingsBinding>inflateInternal(inflater, R.layout.widget_bottom_delivery_settings, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomDeliverySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent: nothing is attached and no container layout parameters apply.
    return ViewDataBinding.<WidgetBottomDeliverySettingsBinding>inflateInternal(inflater, R.layout.widget_bottom_delivery_settings, null, false, component);
  }

  public static WidgetBottomDeliverySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomDeliverySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from widget_bottom_delivery_settings.
    return (WidgetBottomDeliverySettingsBinding)bind(component, view, R.layout.widget_bottom_delivery_settings);
  }
}
