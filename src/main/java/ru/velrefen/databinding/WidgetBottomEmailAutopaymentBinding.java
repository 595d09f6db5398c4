/*
 * Holds final references to the email-for-autopayment bottom sheet's drag panel, scroll container,
 * email input layout, input field and save button. Static factories either inflate that layout or
 * attach to a view already inflated from it. Each factory ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.widget_bottom_email_autopayment, so the object returned is the concrete
 * binding for that layout. The deprecated overloads take an explicit component, and the others
 * pass DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class WidgetBottomEmailAutopaymentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextInputLayout deliverEmailLayout;

  @NonNull
  public final EditText autopaymentEmailInput;

  @NonNull
  public final Button saveButton;

  /**
   * Each view reference is assigned once here and never changes; _localFieldCount is the number of
   * observable fields the subclass tracks, which WidgetBottomEmailAutopaymentBindingImpl gives as
   * 0.
   */
  protected WidgetBottomEmailAutopaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout dragPanel, NestedScrollView scroll,
      TextInputLayout deliverEmailLayout, EditText autopaymentEmailInput, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragPanel = dragPanel;
    this.scroll = scroll;
    this.deliverEmailLayout = deliverEmailLayout;
    this.autopaymentEmailInput = autopaymentEmailInput;
    this.saveButton = saveButton;
  }

  @NonNull
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEmailAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_email_autopayment, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root comes back unattached, and
    // the caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomEmailAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_email_autopayment, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout and creates no new views, unlike inflate.
   */
  public static WidgetBottomEmailAutopaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomEmailAutopaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetBottomEmailAutopaymentBinding)bind(component, view, R.layout.widget_bottom_email_autopayment);
  }
}
