/*
 * Exposes seven views of the widget_bottom_autopayment layout, including Material text input views
 * and a NestedScrollView. The binding is built by inflating that layout or by binding a view
 * already inflated from it. The constructor only stores what it receives. The static methods
 * without a component argument fill in DataBindingUtil's default component and call the deprecated
 * forms, which pass the layout id to the base class.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class WidgetBottomAutopaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView autoPaymentDescription;

  @NonNull
  public final TextInputEditText autopaymentEmailInput;

  @NonNull
  public final TextInputLayout deliverEmailLayout;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final TextView nextPaymentDate;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Parameters follow the fields' alphabetical order; autoPaymentDescription and nextPaymentDate
   * are both TextViews, so swapping them would compile and mislabel the views.
   */
  protected WidgetBottomAutopaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView autoPaymentDescription,
      TextInputEditText autopaymentEmailInput, TextInputLayout deliverEmailLayout,
      RelativeLayout dragPanel, TextView nextPaymentDate, Button saveButton,
      NestedScrollView scroll) {
    // The count of locally observed fields is passed straight through to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPaymentDescription = autoPaymentDescription;
    this.autopaymentEmailInput = autopaymentEmailInput;
    this.deliverEmailLayout = deliverEmailLayout;
    this.dragPanel = dragPanel;
    this.nextPaymentDate = nextPaymentDate;
    this.saveButton = saveButton;
    this.scroll = scroll;
  }

  @NonNull
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still supplies layout parameters without adding the
    // view to root.
    return ViewDataBinding.<WidgetBottomAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_autopayment, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomAutopaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the view with no parent, so no container layout parameters apply and nothing is
    // attached.
    return ViewDataBinding.<WidgetBottomAutopaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_autopayment, null, false, component);
  }

  public static WidgetBottomAutopaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomAutopaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base routine which binding to build, and the cast assumes the view
    // came from this layout.
    return (WidgetBottomAutopaymentBinding)bind(component, view, R.layout.widget_bottom_autopayment);
  }
}
